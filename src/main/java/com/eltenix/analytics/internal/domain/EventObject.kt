/*
 * Holds one events row, whose event body stays as the raw eventJson text, read from SelectRecords
 * by column name.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of events. */
data class EventObject(
    val id: Long,
    val userId: Long?,
    val code: String?,
    val eventJson: String?
) : DbModel {
    companion object {
        /**
         * Only _id is required. A NULL or non-integer _id throws NullPointerException.
         */
        fun init(records: SelectRecords) = EventObject(
            records.long("_id")!!,
            records.long("userId"),
            records.text("code"),
            records.text("eventJson")
        )
    }
}
