/*
 * Builds each platform repository on its first access and keeps that one instance for later reads.
 * All of them share the Context passed in. Nothing is created up front, so a repository that is
 * never read never touches its platform service.
 */
package com.eltenix.analytics.internal.platform.repository

import android.content.Context
import com.eltenix.analytics.internal.platform.repository.android.AndroidApplication
import com.eltenix.analytics.internal.platform.repository.android.AndroidConstants
import com.eltenix.analytics.internal.platform.repository.android.AndroidContextAPI
import com.eltenix.analytics.internal.platform.repository.playservice.ReferrerClient
import com.eltenix.analytics.internal.platform.repository.utils.ElteNixUdid
import kotlin.LazyThreadSafetyMode.PUBLICATION

class RepositoryDI(val context: Context) {

    /** Application */

    internal val applicationRepository: ApplicationRepository by lazy(PUBLICATION) {
        // PUBLICATION lets concurrent first reads each run this initializer, but only the first
        // finished value is stored and returned to every caller. Because of this, the constructors
        // here may run more than once.
        ApplicationRepository(androidApplication = AndroidApplication(context))
    }

    internal val deviceRepository: DeviceRepository by lazy(PUBLICATION) {
        DeviceRepository(
            androidConstants = AndroidConstants(),
            androidContextAPI = AndroidContextAPI(context),
            elteNixUdid = ElteNixUdid()
        )
    }

    /** Google Play Services */
    internal val googleApiRepository: GoogleApiRepository by lazy(PUBLICATION) {
        GoogleApiRepository(
            context = context
        )
    }

    /** Play Service */
    internal val playServiceRepository: PlayServiceRepository by lazy(PUBLICATION) {
        PlayServiceRepository(
            referrerClient = ReferrerClient(context)
        )
    }

    /** Huawei Api */
    internal val huaweiApiRepository: HuaweiApiRepository by lazy(PUBLICATION) {
        HuaweiApiRepository(
            context = context
        )
    }
}
