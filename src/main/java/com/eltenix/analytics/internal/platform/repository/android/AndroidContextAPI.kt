/*
 * Reads device facts that need a Context or the Build fields: the Android ID and its hash, the MAC
 * address, the user agent, the locale language, device-kind signals and screen metrics. Each call
 * asks the platform again and keeps nothing, so results follow runtime changes. Each kind check
 * gives one signal and leaves choosing a DeviceType to its caller.
 */
package com.eltenix.analytics.internal.platform.repository.android

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import java.security.MessageDigest

class AndroidContextAPI(private val context: Context) {

    /**
     * Falls back to an empty string when the setting is unset, so the result is never null.
     */
    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** ODIN-1: the SHA-1 of the Android ID as lower-case hex. */
    fun getODIN(): String = MessageDigest.getInstance("SHA-1")
        .digest(getAndroidId().toByteArray())
        .joinToString("") { "%02x".format(it) }

    /**
     * Returns an empty string when there is no WifiManager or no connection info. On Android 6 and
     * later the platform hands apps a fixed placeholder address, not the real one.
     */
    fun getMacAddress(): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        @Suppress("DEPRECATION")
        return wifiManager?.connectionInfo?.macAddress ?: ""
    }

    /**
     * Returns the JVM's http.agent property, read on each call, or an empty string when that
     * property is unset.
     */
    fun getUserAgent(): String = System.getProperty("http.agent") ?: ""

    /**
     * Returns only the language code, such as en, without the region.
     */
    fun getLocale(): String {
        val configuration = context.resources.configuration
        // locales exists from API 24. Older releases have the single locale.
        return when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            true -> configuration.locales[0]
            false -> @Suppress("DEPRECATION") configuration.locale
        }.language
    }

    /**
     * True when any usual emulator marker shows in the build fingerprint, hardware, model,
     * manufacturer or product, for example a fingerprint starting with generic.
     */
    fun isSimulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
            Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion") ||
            Build.PRODUCT.contains("sdk_gphone") || Build.PRODUCT == "google_sdk"

    fun isWatch(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)

    /** TYPE_HINGE_ANGLE exists from API 30, so older releases have no hinge sensor. */
    fun hasSensorHingeAngle(): Boolean = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        true -> (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)
            ?.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) != null
        false -> false
    }

    /** Null when there is no UiModeManager to ask. */
    fun isTV(): Boolean? = (context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)
        ?.let { it.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION }

    /**
     * Density is the scale factor, 1.0 at 160 dpi. xdpi and ydpi are the physical pixels per inch
     * along each axis.
     */
    fun getMetricsDensity(): Float = context.resources.displayMetrics.density

    fun getMetricsXDPI(): Float = context.resources.displayMetrics.xdpi

    fun getMetricsYDPI(): Float = context.resources.displayMetrics.ydpi

    /** The display's real size in pixels, system bars included. */
    fun getWindowServiceScreenResolution(): Resolution {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // maximumWindowMetrics exists from API 30. Older releases ask the display for its real size.
        return when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            true -> windowManager.maximumWindowMetrics.bounds.let { Resolution(it.width(), it.height()) }
            // getRealSize fills the Point in place with the full display size, not just the app's
            // area.
            false -> Point().also { @Suppress("DEPRECATION") windowManager.defaultDisplay.getRealSize(it) }
                .let { Resolution(it.x, it.y) }
        }
    }
}
