/*
 * Answers device questions by forwarding most properties to AndroidConstants, AndroidContextAPI or
 * ElteNixUdid, and computes only the device type, screen size, DPI and resolution here. Every
 * property is a getter, so each read queries the platform again and nothing is cached. deviceType
 * tries platform checks first and only then falls back to deviceByScreen, which reads
 * screenInches.
 */
package com.eltenix.analytics.internal.platform.repository

import com.eltenix.analytics.internal.platform.repository.android.AndroidConstants
import com.eltenix.analytics.internal.platform.repository.android.AndroidContextAPI
import com.eltenix.analytics.internal.platform.repository.android.Resolution
import com.eltenix.analytics.internal.platform.repository.utils.ElteNixUdid
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sqrt

class DeviceRepository(
    private val androidConstants: AndroidConstants,
    private val androidContextAPI: AndroidContextAPI,
    private val elteNixUdid: ElteNixUdid
) : IDeviceRepository {

    /** Private Members */

    private fun deviceByScreen(): DeviceType {
        // The upper bounds are inclusive: exactly 2.0 is a watch, 7.0 a phone and 20.0 a tablet,
        // and anything larger is a TV. Zero maps to unknown.
        val value = screenInches
        return when {
            value == 0.0 -> DeviceType.UNKNOWN
            (0 < value) && (value <= 2) -> DeviceType.WATCH
            (2 < value) && (value <= 7) -> DeviceType.PHONE
            (7 < value) && (value <= 20) -> DeviceType.TABLET
            else -> DeviceType.TV
        }
    }

    private fun round(value: Double): Double {
        val precision = 2
        val scale = 10.0.pow(precision)
        // Keeps two decimals by scaling, rounding and scaling back: 6.5795 becomes 657.95, then
        // 658, then 6.58.
        return (value * scale).roundToLong().toDouble() / scale
    }

    /** Overrides */

    override val androidId: String get() = androidContextAPI.getAndroidId()

    override val deviceType: Int
        get() {
            // The first match wins, so a simulator is never reported as a watch. A hinge-angle
            // sensor marks a phone before the TV check runs. A false or null TV answer falls
            // through to the screen-size bucket.
            val deviceType: DeviceType = when {
                androidContextAPI.isSimulator() -> DeviceType.SIMULATOR
                androidContextAPI.isWatch() -> DeviceType.WATCH
                androidContextAPI.hasSensorHingeAngle() -> DeviceType.PHONE
                androidContextAPI.isTV() == true -> DeviceType.TV
                else -> deviceByScreen()
            }
            return deviceType.type
        }

    override val deviceVersionKey: String get() = androidConstants.getDeviceVersionKey()

    override val eltenixUDID: String get() = elteNixUdid.getCustomUDID()

    override val language: String get() = androidContextAPI.getLocale()

    override val macAddress: String get() = androidContextAPI.getMacAddress()

    override val manufacturer: String get() = androidConstants.getManufacturer()

    override val model: String get() = androidConstants.getModel()

    override val ODIN: String get() = androidContextAPI.getODIN()

    override val osKey: String get() = ANDROID_OS_KEY

    /**
     * Density is a multiple of the 160 baseline, so a density of 2.625 gives 420.
     */
    override val screenDPI: Int get() = (androidContextAPI.getMetricsDensity() * DEFAULT_DENSITY).toInt()

    override val screenInches: Double
        get() {
            val (x, y) = androidContextAPI.getWindowServiceScreenResolution()
            // Pixels divided by dots per inch give inches per side. For example, 1080 and 2400 px
            // at 400 dpi give 2.7 and 6.0, a diagonal of about 6.58, which counts as a phone.
            val width = (x / androidContextAPI.getMetricsXDPI()).toDouble()
            val height = (y / androidContextAPI.getMetricsYDPI()).toDouble()
            return round(sqrt(width.pow(2) + height.pow(2)))
        }

    override val screenResolution: String
        get() {
            val (x, y) = androidContextAPI.getWindowServiceScreenResolution()
            // The larger side comes first, so a portrait 1080 by 2400 screen reads 2400x1080.
            val (landscapeX, landscapeY) = Resolution(max(x, y), min(x, y))
            return "${landscapeX}x$landscapeY"
        }

    override val timezoneOffset: Int get() = androidConstants.getTimezoneOffset()

    override val userAgent: String get() = androidContextAPI.getUserAgent()

    override val isRooted: Boolean get() = androidConstants.isRooted()

    /** Companion */

    companion object {
        private const val DEFAULT_DENSITY = 160.0f
        private const val ANDROID_OS_KEY = "Android"
    }
}
