/*
 * Holds one deviceIdentifiers row. init copies each column out of a SelectRecords by name, and the
 * columns mapped to non-null fields must be present.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.long
import com.eltenix.analytics.internal.storage.sqlite.text

/** A row of deviceIdentifiers. */
data class DeviceIdentifiers(
    val id: Long,
    val projectId: Long,
    val deviceIdentifier: String?,
    val previousDeviceIdentifier: String?,
    val eltenixId: Long?,
    val crossPlatformEltenixId: Long?,
    val uuid: String?,
    val eltenixIdTimestamp: Long?,
    val isValid: Long?
) : DbModel {
    companion object {
        /**
         * _id and projectId use !!, so a row where either is NULL, missing or not an integer
         * throws NullPointerException. The other columns just come back null.
         */
        fun init(records: SelectRecords) = DeviceIdentifiers(
            records.long("_id")!!,
            records.long("projectId")!!,
            records.text("deviceIdentifier"),
            records.text("previousDeviceIdentifier"),
            records.long("eltenixId"),
            records.long("crossPlatformEltenixId"),
            records.text("uuid"),
            records.long("eltenixIdTimestamp"),
            records.long("isValid")
        )
    }
}
