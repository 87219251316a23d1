/*
 * Holds one subscriptions row, a project's alreadySendRestoreEvent integer, read from
 * SelectRecords by column name.
 */
package com.eltenix.analytics.internal.domain.events.correncyPayment

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long

/** A row of subscriptions. */
data class SubscriptionInfo(
    val id: Long,
    val projectId: Long,
    val alreadySendRestoreEvent: Long
) : DbModel {
    companion object {
        /**
         * Every column here is required, so any of the three reading as null throws
         * NullPointerException.
         */
        fun init(records: SelectRecords) = SubscriptionInfo(
            records.long("_id")!!,
            records.long("projectId")!!,
            records.long("alreadySendRestoreEvent")!!
        )
    }
}
