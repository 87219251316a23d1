/*
 * Holds one abTestExperimentsState row, read from SelectRecords by column name. It pairs a userId
 * with an experimentId, and runAbility and involvement stay as text.
 */
package com.eltenix.analytics.internal.domain.events.abTests

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of abTestExperimentsState. */
data class AbTestsExperimentState(
    val id: Long,
    val userId: Long?,
    val experimentId: Long?,
    val runAbility: String?,
    val involvement: String?
) : DbModel {
    companion object {
        /**
         * Only _id is required. Every other column reads as null when it is absent or of the other
         * storage type.
         */
        fun init(records: SelectRecords) = AbTestsExperimentState(
            records.long("_id")!!,
            records.long("userId"),
            records.long("experimentId"),
            records.text("runAbility"),
            records.text("involvement")
        )
    }
}
