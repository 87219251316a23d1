/*
 * Holds one projects row, read from SelectRecords by column name. _id, applicationKey,
 * configuration and isMigrated must be present, and the rest may be null.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of projects. */
data class Project(
    val id: Long,
    val applicationKey: String,
    val activeUserId: Long?,
    val trackingAvailable: Long?,
    val applicationBundle: String?,
    val applicationVersion: String?,
    val applicationBuildVersion: String?,
    val configuration: String,
    val isReferralSent: String?,
    val savedTime: Long?,
    val categoriesVersion: Long?,
    val isMigrated: Long
) : DbModel {
    companion object {
        /**
         * Each !! throws NullPointerException when its column is NULL, absent or of the other
         * storage type. isReferralSent is read with text, unlike the integer isMigrated, so an
         * integer stored in it comes back null.
         */
        fun init(records: SelectRecords) = Project(
            records.long("_id")!!,
            records.text("applicationKey")!!,
            records.long("activeUserId"),
            records.long("trackingAvailable"),
            records.text("applicationBundle"),
            records.text("applicationVersion"),
            records.text("applicationBuildVersion"),
            records.text("configuration")!!,
            records.text("isReferralSent"),
            records.long("savedTime"),
            records.long("categoriesVersion"),
            records.long("isMigrated")!!
        )
    }
}
