package com.eltenix.analytics.internal.platform.repository.android

import android.os.Build
import java.io.File
import java.util.TimeZone

class AndroidConstants {

    fun getDeviceVersionKey(): String = Build.VERSION.RELEASE

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getModel(): String = Build.MODEL

    /** The default time zone's offset from UTC at this moment, daylight saving included, in seconds. */
    fun getTimezoneOffset(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000

    /** An su binary in one of the usual system paths, or a build signed with test keys. */
    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }

    companion object {
        private val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
        )
    }
}
