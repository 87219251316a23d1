/*
 * Holds one tutorialMarkEntry row, an optional step for an optional userId, read from
 * SelectRecords by column name.
 */
package com.eltenix.analytics.internal.domain.events.tutorial

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long

/** A row of tutorialMarkEntry. */
data class TutorialMark(
    val id: Long,
    val userId: Long?,
    val step: Long?
) : DbModel {
    companion object {
        /**
         * Only _id is required. step reads as null when its column is NULL.
         */
        fun init(records: SelectRecords) = TutorialMark(
            records.long("_id")!!,
            records.long("userId"),
            records.long("step")
        )
    }
}
