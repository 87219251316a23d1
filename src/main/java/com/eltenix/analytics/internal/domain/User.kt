/*
 * Holds one users row, tied to a project by projectId, read from SelectRecords by column name.
 * _id, projectId and level are required.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of users. */
data class User(
    val id: Long,
    val projectId: Long,
    val level: Long,
    val sessionId: Long?,
    val userId: String?,
    val previousUserId: String?,
    val lastForegroundTime: Long?,
    val lastBackgroundTime: Long?,
    val isDefaultUser: Long?,
    val isResourceAggregationEnable: Long?
) : DbModel {
    companion object {
        /**
         * userId here is the text column, separate from the integer _id, and may be null. level,
         * like _id and projectId, throws NullPointerException when it reads as null.
         */
        fun init(records: SelectRecords) = User(
            records.long("_id")!!,
            records.long("projectId")!!,
            records.long("level")!!,
            records.long("sessionId"),
            records.text("userId"),
            records.text("previousUserId"),
            records.long("lastForegroundTime"),
            records.long("lastBackgroundTime"),
            records.long("isDefaultUser"),
            records.long("isResourceAggregationEnable")
        )
    }
}
