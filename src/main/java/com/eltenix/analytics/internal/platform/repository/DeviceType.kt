/*
 * Each device kind carries the Int that deviceType reports.
 */
package com.eltenix.analytics.internal.platform.repository

enum class DeviceType(val type: Int) {
    UNKNOWN(0),
    WATCH(1),
    PHONE(2),
    TABLET(3),
    TV(4),
    SIMULATOR(5)
}
