/*
 * Wraps a ReferrerClient and declares no members of its own.
 */
package com.eltenix.analytics.internal.platform.repository

import com.eltenix.analytics.internal.platform.repository.playservice.ReferrerClient

internal class PlayServiceRepository(private val referrerClient: ReferrerClient)
