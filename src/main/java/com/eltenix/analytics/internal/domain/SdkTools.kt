/*
 * Holds one sdkTools row, an id with optional metadata text, read from SelectRecords by column
 * name.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of sdkTools. */
data class SdkTools(
    val id: Long,
    val metadata: String?
) : DbModel {
    companion object {
        /**
         * A NULL or non-integer _id throws NullPointerException.
         */
        fun init(records: SelectRecords) = SdkTools(
            records.long("_id")!!,
            records.text("metadata")
        )
    }
}
