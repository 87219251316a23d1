/*
 * Checks what RepositoryDI hands out under Robolectric: each repository is built only once, and
 * deviceType picks a kind from platform signals and screen size. It also checks the screen
 * metrics, and that device and application values are read from the platform on each access. The
 * tests restore the default time zone and http.agent themselves.
 */
package com.eltenix.analytics.internal.platform.repository

import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorManager
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSensor
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class RepositoryDITest {

    private val context = RuntimeEnvironment.getApplication()
    private val repositoryDI = RepositoryDI(context)
    /**
     * device and application are taken once here and are read again after the platform changes.
     * That is how these tests show the values are read through.
     */
    private val device = repositoryDI.deviceRepository
    private val application = repositoryDI.applicationRepository

    @Test
    fun `builds each repository once`() {
        // assertSame compares references, so these pass only if each getter returns one cached
        // instance.
        assertSame(repositoryDI.applicationRepository, repositoryDI.applicationRepository)
        assertSame(repositoryDI.deviceRepository, repositoryDI.deviceRepository)
        assertSame(repositoryDI.googleApiRepository, repositoryDI.googleApiRepository)
        assertSame(repositoryDI.playServiceRepository, repositoryDI.playServiceRepository)
        assertSame(repositoryDI.huaweiApiRepository, repositoryDI.huaweiApiRepository)
    }

    @Test
    fun `device type of Robolectric's screen is phone`() {
        // Robolectric's default screen is 320 by 470 px at 160 dpi, about 3.55 inches across. That
        // sits in the phone range, above 2 and up to 7 inches.
        assertEquals(DeviceType.PHONE.type, device.deviceType)
    }

    @Test
    fun `device type checks run in order`() {
        // 1000 by 1000 dp at the default 160 dpi is about 1414 px, or 8.8 inches across, which is
        // in the tablet range.
        RuntimeEnvironment.setQualifiers("w1000dp-h1000dp")
        assertEquals(DeviceType.TABLET.type, device.deviceType)
        // The UiModeManager lookup on this Context gives null, so isTV returns null and the size
        // check still decides.
        val uiModeManagerless = object : ContextWrapper(context) {
            override fun getSystemService(name: String): Any? =
                if (name == Context.UI_MODE_SERVICE) null else super.getSystemService(name)
        }
        assertEquals(DeviceType.TABLET.type, RepositoryDI(uiModeManagerless).deviceRepository.deviceType)
        // Each step adds one signal and keeps the earlier ones, so each result shows a check
        // outranking the one before. TV outranks size, the hinge sensor outranks TV, the watch
        // feature outranks the hinge, and an emulator fingerprint outranks the watch.
        shadowOf(context.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        assertEquals(DeviceType.TV.type, device.deviceType)
        shadowOf(context.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HINGE_ANGLE))
        assertEquals(DeviceType.PHONE.type, device.deviceType)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_WATCH, true)
        assertEquals(DeviceType.WATCH.type, device.deviceType)
        ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64")
        assertEquals(DeviceType.SIMULATOR.type, device.deviceType)
    }

    @Test
    fun `screen diagonal buckets include their upper bounds`() {
        // At 160 dpi a diagonal of 320 px is 2 inches; 192 by 256 px is exactly that.
        val buckets = listOf(
            "w192dp-h256dp" to DeviceType.WATCH, "w193dp-h257dp" to DeviceType.PHONE,
            "w672dp-h896dp" to DeviceType.PHONE, "w673dp-h897dp" to DeviceType.TABLET,
            "w1920dp-h2560dp" to DeviceType.TABLET, "w1921dp-h2561dp" to DeviceType.TV
        )
        // Each pair sits exactly at a bound and just over it at 160 dpi. 672 by 896 is 1120 px, or
        // 7 inches, and 1920 by 2560 is 3200 px, or 20 inches, so a bound itself counts for the
        // smaller kind.
        for ((qualifiers, expected) in buckets) {
            RuntimeEnvironment.setQualifiers(qualifiers)
            assertEquals(qualifiers, expected.type, device.deviceType)
        }
    }

    @Test
    fun `screen metrics`() {
        assertEquals(160, device.screenDPI)
        // The square root of 320 squared plus 470 squared is about 568.6 px, and divided by 160
        // that is about 3.554, rounded to two decimals.
        assertEquals(3.55, device.screenInches, 0.0)
        // Portrait 320 by 470 prints as 470x320, larger side first, so turning to landscape leaves
        // the string unchanged.
        assertEquals("470x320", device.screenResolution)
        RuntimeEnvironment.setQualifiers("+land")
        assertEquals("470x320", device.screenResolution)
        RuntimeEnvironment.setQualifiers("xhdpi")
        assertEquals(320, device.screenDPI)
    }

    @Test
    fun `device values read through to the platform`() {
        assertEquals("", device.androidId)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "abc")
        assertEquals("abc", device.androidId)
        // ODIN follows the new androidId at once, so the hash is worked out on each read.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", device.ODIN)
        // Two reads differ, so eltenixUDID is not kept between reads.
        assertNotEquals(device.eltenixUDID, device.eltenixUDID)
        assertEquals("02:00:00:00:00:00", device.macAddress)
        assertEquals("", device.userAgent)
        // http.agent is a JVM-wide property, so it is cleared right after to keep other tests
        // unaffected.
        System.setProperty("http.agent", "Dalvik/2.1.0")
        assertEquals("Dalvik/2.1.0", device.userAgent)
        System.clearProperty("http.agent")
        assertEquals("en", device.language)
        ShadowBuild.setManufacturer("Zenvidor")
        ShadowBuild.setModel("Z1")
        assertEquals("Zenvidor", device.manufacturer)
        assertEquals("Z1", device.model)
        assertEquals("15", device.deviceVersionKey)
        assertEquals("Android", device.osKey)
        val timeZone = TimeZone.getDefault()
        // GMT+03:00 has no daylight saving, so the offset is exactly 3 hours, 10800 seconds. The
        // old default is put back after.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))
        assertEquals(3 * 3600, device.timezoneOffset)
        TimeZone.setDefault(timeZone)
        assertEquals(false, device.isRooted)
        ShadowBuild.setTags("release-keys,test-keys")
        assertEquals(true, device.isRooted)
    }

    @Test
    fun `application values come from the manifest`() {
        // As for an app installed by adb: the package manager knows no installer.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, null)
        assertEquals("com.zenvidor.coindozer", application.packageName)
        assertEquals(146L, application.versionCode)
        assertEquals("1.7.8", application.versionName)
        assertEquals("1.0.0", application.sdkVersionName)
        assertEquals(1L, application.sdkVersionCode)
        assertEquals("", application.installSource)
        assertEquals("Unity", application.platformEngine)
    }

    @Test
    fun `application values read through to the package manager`() {
        val packageManager = shadowOf(context.packageManager)
        // Setting versionName to null in the package info shows that the getter falls back to an
        // empty string and rereads on each access.
        packageManager.getInternalMutablePackageInfo(context.packageName).versionName = null
        assertEquals("", application.versionName)
        packageManager.setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        assertEquals("com.android.vending", application.installSource)
    }
}
