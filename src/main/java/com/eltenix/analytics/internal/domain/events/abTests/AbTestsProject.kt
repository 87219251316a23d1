/*
 * Holds one abTestProject row, a project's version with its userProperties text, read from
 * SelectRecords by column name.
 */
package com.eltenix.analytics.internal.domain.events.abTests

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of abTestProject. */
data class AbTestsProject(
    val id: Long,
    val projectId: Long,
    val version: Long,
    val userProperties: String?
) : DbModel {
    companion object {
        /**
         * _id, projectId and version all use !!, so any of them reading as null throws
         * NullPointerException.
         */
        fun init(records: SelectRecords) = AbTestsProject(
            records.long("_id")!!,
            records.long("projectId")!!,
            records.long("version")!!,
            records.text("userProperties")
        )
    }
}
