package com.eltenix.analytics.internal.storage

import com.eltenix.analytics.internal.storage.sqlite.SqlValue

/** One column of a row: its name and its value. */
data class EventParam(val name: String, val value: SqlValue)
