/*
 * Gives the SDK one place to read the host app's package, version, SDK version, install source and
 * engine name, all taken from AndroidApplication.
 */
package com.eltenix.analytics.internal.platform.repository

import com.eltenix.analytics.internal.platform.repository.android.AndroidApplication

/**
 * Hands on AndroidApplication's values, read through on each access.
 */
internal class ApplicationRepository(private val androidApplication: AndroidApplication) {
    /**
     * The custom getters keep no cache, so a change in the package manager, such as a new install
     * source, shows on the next read.
     */
    val packageName: String get() = androidApplication.packageName
    val versionCode: Long get() = androidApplication.versionCode
    val versionName: String get() = androidApplication.versionName
    val sdkVersionName: String get() = androidApplication.sdkVersionName
    val sdkVersionCode: Long get() = androidApplication.sdkVersionCode
    val installSource: String get() = androidApplication.installSource
    val platformEngine: String get() = androidApplication.platformEngine
}
