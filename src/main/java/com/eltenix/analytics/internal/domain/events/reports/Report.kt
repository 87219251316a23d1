/*
 * Holds one reports row, a user's packagesJson text under a required uuid, read from SelectRecords
 * by column name.
 */
package com.eltenix.analytics.internal.domain.events.reports

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of reports. */
data class Report(
    val id: Long,
    val userId: Long?,
    val packagesJson: String?,
    val uuid: String
) : DbModel {
    companion object {
        /**
         * uuid is read with text and !!, so a NULL or integer uuid throws NullPointerException.
         */
        fun init(records: SelectRecords) = Report(
            records.long("_id")!!,
            records.long("userId"),
            records.text("packagesJson"),
            records.text("uuid")!!
        )
    }
}
