package com.eltenix.analytics.internal.modues.analytics

internal object SdkConstraints {
    /** The version name that goes with sdkVersionCode 1. */
    const val sdkVersion = "1.0.0"
}
