package com.eltenix.analytics.internal.storage.sqlite

/** One column's value as SQLite holds it. The schema stores INTEGER, TEXT and NULL only. */
sealed class SqlValue {
    data class Integer(val value: Long) : SqlValue()
    data class Text(val value: String) : SqlValue()
    object Null : SqlValue()
}

/** The column's integer, or null when it is NULL, not an integer, or not in the row. */
internal fun SelectRecords.long(name: String): Long? = (getEventValue(name) as? SqlValue.Integer)?.value

/** The column's text, or null when it is NULL, not text, or not in the row. */
internal fun SelectRecords.text(name: String): String? = (getEventValue(name) as? SqlValue.Text)?.value
