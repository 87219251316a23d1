package com.eltenix.analytics.internal.platform.repository.android

/**
 * A screen size in pixels: width x, height y.
 */
data class Resolution(val x: Int, val y: Int)
