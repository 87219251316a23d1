/*
 * Holds one levelResource row, a named amount of some type for a user. It is shaped like a
 * currency accrual but has no source or timestamp.
 */
package com.eltenix.analytics.internal.domain.events.currencyAccrual

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of levelResource. */
data class LevelResource(
    val id: Long,
    val userId: Long?,
    val type: Long,
    val name: String?,
    val amount: Long
) : DbModel {
    companion object {
        /**
         * _id, type and amount use !!, so any of them reading as null throws NullPointerException.
         */
        fun init(records: SelectRecords) = LevelResource(
            records.long("_id")!!,
            records.long("userId"),
            records.long("type")!!,
            records.text("name"),
            records.long("amount")!!
        )
    }
}
