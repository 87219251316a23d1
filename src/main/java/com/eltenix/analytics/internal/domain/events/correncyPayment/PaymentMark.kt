/*
 * Holds one paymentMarks row, read from SelectRecords by column name. It has the same shape as an
 * autoPurchasesMarks row.
 */
package com.eltenix.analytics.internal.domain.events.correncyPayment

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of paymentMarks. */
data class PaymentMark(
    val id: Long,
    val projectId: Long?,
    val orderId: String?
) : DbModel {
    companion object {
        /**
         * Only _id is required. A NULL _id throws NullPointerException.
         */
        fun init(records: SelectRecords) = PaymentMark(
            records.long("_id")!!,
            records.long("projectId"),
            records.text("orderId")
        )
    }
}
