/*
 * Holds a Context and declares no members of its own.
 */
package com.eltenix.analytics.internal.platform.repository

import android.content.Context

internal class HuaweiApiRepository(private val context: Context)
