/*
 * Holds one peopleCards row, read from SelectRecords by column name. It is a user's card as raw
 * json text, with its updated and cleared integers and its changedKeys text.
 */
package com.eltenix.analytics.internal.domain.events.people

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of peopleCards. */
data class PeopleCard(
    val id: Long,
    val userId: Long?,
    val json: String?,
    val updated: Long,
    val cleared: Long,
    val changedKeys: String?
) : DbModel {
    companion object {
        /**
         * updated and cleared use !!, so a NULL in either throws NullPointerException.
         */
        fun init(records: SelectRecords) = PeopleCard(
            records.long("_id")!!,
            records.long("userId"),
            records.text("json"),
            records.long("updated")!!,
            records.long("cleared")!!,
            records.text("changedKeys")
        )
    }
}
