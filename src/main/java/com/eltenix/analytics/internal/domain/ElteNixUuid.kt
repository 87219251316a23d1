/*
 * Holds one elteNixUuid row, an id with an optional uuid text, read from SelectRecords by column
 * name.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of elteNixUuid. */
data class ElteNixUuid(
    val id: Long,
    val uuid: String?
) : DbModel {
    companion object {
        /**
         * A NULL or non-integer _id throws NullPointerException.
         */
        fun init(records: SelectRecords) = ElteNixUuid(
            records.long("_id")!!,
            records.text("uuid")
        )
    }
}
