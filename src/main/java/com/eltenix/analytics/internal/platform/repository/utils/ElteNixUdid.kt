package com.eltenix.analytics.internal.platform.repository.utils

import java.util.UUID

class ElteNixUdid {
    /** A new random UUID on every call. A caller that needs a stable one keeps it in elteNixUuid. */
    fun getCustomUDID(): String = UUID.randomUUID().toString()
}
