/*
 * Holds one autoPurchasesMarks row, an orderId with its optional projectId, read from
 * SelectRecords by column name.
 */
package com.eltenix.analytics.internal.domain.events.autoPurchases

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of autoPurchasesMarks. */
data class AutoPurchasesMark(
    val id: Long,
    val projectId: Long?,
    val orderId: String?
) : DbModel {
    companion object {
        /**
         * Only _id is required. projectId and orderId may be null, so a mark without an order
         * still builds.
         */
        fun init(records: SelectRecords) = AutoPurchasesMark(
            records.long("_id")!!,
            records.long("projectId"),
            records.text("orderId")
        )
    }
}
