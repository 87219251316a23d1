/*
 * Holds a Context and declares no members of its own.
 */
package com.eltenix.analytics.internal.platform.repository.playservice

import android.content.Context

internal class ReferrerClient(private val context: Context)
