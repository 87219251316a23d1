/*
 * Reads the host app's package name, version and install source from the PackageManager on every
 * access, and returns fixed SDK values. API-level checks pick either the current platform call or
 * its deprecated older form. A failed or null lookup falls back to 0 or an empty string.
 */
package com.eltenix.analytics.internal.platform.repository.android

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.eltenix.analytics.internal.modues.analytics.SdkConstraints

internal class AndroidApplication(private val context: Context) {

    /** Properties */

    val packageName: String
        get() = context.packageName

    val versionCode: Long
        get() = try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists from Android P onward. Older releases only expose the int
            // versionCode, which is widened here.
            when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                true -> packageInfo.longVersionCode
                false -> @Suppress("DEPRECATION") packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_VERSION_CODE
        }

    val versionName: String
        get() = try {
            // A null versionName, or either of the caught exceptions, yields an empty string.
            packageManager.getPackageInfo(context.packageName, 0).versionName ?: DEFAULT_VERSION_NAME
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_VERSION_NAME
        } catch (e: IllegalStateException) {
            DEFAULT_VERSION_NAME
        }

    val sdkVersionName: String
        get() = SdkConstraints.sdkVersion

    val sdkVersionCode: Long
        get() = 1L

    val installSource: String
        get() = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            true -> packageManager.getInstallSourceInfo(context.packageName).initiatingPackageName ?: DEFAULT_INSTALL_SOURCE
            false -> @Suppress("DEPRECATION") packageManager.getInstallerPackageName(context.packageName) ?: DEFAULT_INSTALL_SOURCE
        }

    val platformEngine: String
        get() = "Unity"

    /** Private Members */

    private val packageManager: PackageManager
        get() = context.packageManager

    /** Companion */
    companion object {
        private const val DEFAULT_VERSION_CODE = 0L
        private const val DEFAULT_VERSION_NAME = ""
        private const val DEFAULT_INSTALL_SOURCE = ""
    }
}
