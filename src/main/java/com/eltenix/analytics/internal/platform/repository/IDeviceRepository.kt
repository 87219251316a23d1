/*
 * Lists the device facts the SDK reads, each as a plain property, so a caller needs no Android API
 * of its own.
 */
package com.eltenix.analytics.internal.platform.repository

interface IDeviceRepository {
    val androidId: String
    /**
     * This holds a DeviceType.type number, not the enum.
     */
    val deviceType: Int
    val deviceVersionKey: String
    val eltenixUDID: String
    val language: String
    val macAddress: String
    val manufacturer: String
    val model: String
    val ODIN: String
    val osKey: String
    val screenDPI: Int
    val screenInches: Double
    val screenResolution: String
    val timezoneOffset: Int
    val userAgent: String
    val isRooted: Boolean
}
