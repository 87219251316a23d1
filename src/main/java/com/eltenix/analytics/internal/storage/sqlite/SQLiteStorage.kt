package com.eltenix.analytics.internal.storage.sqlite

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.EventParam

/**
 * The SDK's SQLite store. A new database gets createTables and then every upgrade step, since
 * createTables leaves out what the steps add. An older one runs each step after its version once.
 */
class SQLiteStorage(context: Context, name: String? = DATABASE_NAME) :
    SQLiteOpenHelper(context, name, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        SQLiteContracts.createTables().forEach(db::execSQL)
        onUpgrade(db, CREATE_TABLES_VERSION, DATABASE_VERSION)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        for (version in oldVersion + 1..newVersion) {
            when (version) {
                3 -> SQLiteContracts.updateV3(db).forEach(db::execSQL)
                4 -> SQLiteContracts.updateV4().forEach(db::execSQL)
                5 -> SQLiteContracts.updateV5(db)
                6 -> SQLiteContracts.updateV6(db).forEach(db::execSQL)
                7 -> SQLiteContracts.updateV7().forEach(db::execSQL)
            }
        }
    }

    /**
     * Reads the rows of tableName that match selection, whose ? take selectionArgs, as models.
     * A table with no model throws UnsupportedOperationException.
     */
    fun select(tableName: String, selection: String? = null, vararg selectionArgs: String): List<DbModel> =
        readableDatabase.query(tableName, null, selection, selectionArgs, null, null, null).use { cursor ->
            val rows = mutableListOf<DbModel>()
            while (cursor.moveToNext()) {
                val records = SelectRecords(List(cursor.columnCount) { EventParam(cursor.getColumnName(it), cursor.sqlValue(it)) })
                rows.add(records.modelCast(tableName))
            }
            rows
        }

    private fun Cursor.sqlValue(index: Int): SqlValue = when (getType(index)) {
        Cursor.FIELD_TYPE_NULL -> SqlValue.Null
        Cursor.FIELD_TYPE_INTEGER -> SqlValue.Integer(getLong(index))
        else -> SqlValue.Text(getString(index))
    }

    companion object {
        const val DATABASE_NAME = "eltenix.db"
        const val DATABASE_VERSION = 7

        /** The version whose schema is createTables alone. */
        private const val CREATE_TABLES_VERSION = 2
    }
}
