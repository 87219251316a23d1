/*
 * Holds one abTestExperiments row for a project, read from SelectRecords by column name. Its dates
 * are integers, and parameters and conditions stay as raw text.
 */
package com.eltenix.analytics.internal.domain.events.abTests

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of abTestExperiments. */
data class AbTestsExperiment(
    val id: Long,
    val projectId: Long,
    val experimentId: Long?,
    val creationDate: Long?,
    val updateDate: Long?,
    val completionDate: Long?,
    val isTesting: Long,
    val parameters: String?,
    val conditions: String?
) : DbModel {
    companion object {
        /**
         * _id, projectId and isTesting use !!, so any of them being NULL, missing or stored as
         * text throws NullPointerException.
         */
        fun init(records: SelectRecords) = AbTestsExperiment(
            records.long("_id")!!,
            records.long("projectId")!!,
            records.long("experimentId"),
            records.long("creationDate"),
            records.long("updateDate"),
            records.long("completionDate"),
            records.long("isTesting")!!,
            records.text("parameters"),
            records.text("conditions")
        )
    }
}
