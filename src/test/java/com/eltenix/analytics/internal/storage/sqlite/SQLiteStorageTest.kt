/*
 * Checks SQLiteStorage under Robolectric: the tables a fresh database gets, the upgrade of a
 * version-2 file, how selected rows map to domain models, how SelectRecords looks up columns, and
 * that column steps do nothing on a current schema. The tests reach the database through the
 * application context, and the upgrade test writes the file that SQLiteStorage then opens.
 */
package com.eltenix.analytics.internal.storage.sqlite

import android.database.sqlite.SQLiteDatabase
import com.eltenix.analytics.internal.domain.DeviceIdentifiers
import com.eltenix.analytics.internal.domain.User
import com.eltenix.analytics.internal.domain.events.abTests.AbTestsExperiment
import com.eltenix.analytics.internal.domain.events.abTests.AbTestsExperimentState
import com.eltenix.analytics.internal.storage.EventParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SQLiteStorageTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The column names come from the cursor of the query itself, so this works on an empty table
     * too.
     */
    private fun SQLiteDatabase.columns(table: String) = rawQuery("SELECT * FROM $table", null).use { it.columnNames.toList() }

    private fun SQLiteDatabase.indexCount(table: String) = rawQuery("PRAGMA INDEX_LIST('$table')", null).use { it.count }

    @Test
    fun `a new database has every table and column`() {
        val db = SQLiteStorage(context).readableDatabase
        // Each of these tables must have _id as its first column.
        for (table in listOf("abTestProject", "abTestExperiments", "abTestExperimentsState", "autoPurchasesMarks")) {
            assertEquals(table, "_id", db.columns(table).first())
        }
        // containsAll ignores column order and any extra columns.
        assertTrue(db.columns("deviceIdentifiers").containsAll(listOf("eltenixIdTimestamp", "isValid")))
    }

    @Test
    fun `an older database is upgraded step by step, keeping its rows`() {
        // The parent directory is created first, so the file can be made at the exact path
        // SQLiteStorage opens.
        val file = context.getDatabasePath(SQLiteStorage.DATABASE_NAME).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            SQLiteContracts.createTables().forEach(db::execSQL)
            db.execSQL("CREATE INDEX users_userId ON users (userId)")
            db.execSQL("INSERT INTO users (projectId, userId) VALUES (?, ?)", arrayOf<Any>(1, "player"))
            db.execSQL("INSERT INTO deviceIdentifiers (projectId, uuid) VALUES (?, ?)", arrayOf<Any>(1, "device"))
            db.version = 2
        }
        val storage = SQLiteStorage(context)
        // After the upgrade, users has no index left.
        assertEquals(0, storage.readableDatabase.indexCount("users"))
        assertEquals(listOf(User(1, 1, 1, null, "player", null, null, null, null, null)), storage.select("users"))
        assertEquals(
            listOf(DeviceIdentifiers(1, 1, null, null, null, null, "device", null, 1)),
            storage.select("deviceIdentifiers")
        )
        assertEquals("_id", storage.readableDatabase.columns("autoPurchasesMarks").first())
    }

    @Test
    fun `rows read back as the models of their tables`() {
        val storage = SQLiteStorage(context)
        val db = storage.writableDatabase
        // Only a few columns are set, so the rest hold the values the model shows as null or 0.
        db.execSQL("INSERT INTO abTestExperiments (projectId, experimentId, parameters) VALUES (?, ?, ?)", arrayOf<Any>(1, 7, "{}"))
        db.execSQL("INSERT INTO abTestExperimentsState (experimentId, runAbility) VALUES (?, ?)", arrayOf<Any>(7, "yes"))
        db.execSQL("INSERT INTO abTestExperimentsState (experimentId, runAbility) VALUES (?, ?)", arrayOf<Any>(8, "no"))
        assertEquals(
            listOf(AbTestsExperiment(1, 1, 7, null, null, null, 0, "{}", null)),
            storage.select("abTestExperiments")
        )
        assertEquals(
            listOf(AbTestsExperimentState(2, null, 8, "no", null)),
            storage.select("abTestExperimentsState", "experimentId = ?", "8")
        )
    }

    @Test
    fun `a table without a model or a missing column has no value`() {
        val records = SelectRecords(listOf(EventParam("_id", SqlValue.Integer(1)), EventParam("uuid", SqlValue.Null)))
        // A column that is present but holds SQL NULL gives SqlValue.Null, while an absent column
        // gives Kotlin null.
        assertEquals(SqlValue.Null, records.getEventValue("uuid"))
        assertNull(records.getEventValue("isValid"))
        // A table name with no model mapping makes modelCast throw.
        assertThrows(UnsupportedOperationException::class.java) { records.modelCast("messagingCategory") }
    }

    @Test
    fun `column steps change nothing when their column is there`() {
        val db = SQLiteStorage(context).readableDatabase
        // On a database that already has these columns, both steps return no statements.
        assertEquals(listOf<String>(), SQLiteContracts.updateV3(db))
        assertEquals(listOf<String>(), SQLiteContracts.updateV6(db))
    }
}
