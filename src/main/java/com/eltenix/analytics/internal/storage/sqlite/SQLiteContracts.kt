/*
 * Holds the SQLite schema for the analytics storage as CREATE TABLE strings and hands them out in
 * batches, one batch per schema step. createTables returns the base set. updateV3, updateV4,
 * updateV6 and updateV7 return further statements for the caller to run, while updateV5 runs its
 * rebuild directly on the given database. Every CREATE uses IF NOT EXISTS, and the column-adding
 * steps first check the live columns, so running a step a second time leaves the schema as it is.
 * Most tables link to a projects or users row through its _id.
 */
package com.eltenix.analytics.internal.storage.sqlite

import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns

object SQLiteContracts : BaseColumns{

    /**
     * The projects row is the root record that users, deviceIdentifiers, the mark tables,
     * subscriptions and the A/B test tables point at; applicationKey is UNIQUE, so one key maps to
     * at most one project.
     */
    private const val createTableProjects = "CREATE TABLE IF NOT EXISTS projects (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "applicationKey TEXT NOT NULL UNIQUE,\n" +
            "activeUserId INTEGER,\n" +
            "trackingAvailable INTEGER,\n" +
            "applicationBundle TEXT,\n" +
            "applicationVersion TEXT,\n" +
            "applicationBuildVersion TEXT,\n" +
            "configuration TEXT DEFAULT '{}' NOT NULL,\n" +
            "isReferralSent TEXT,\n" +
            "savedTime INTEGER,\n" +
            "categoriesVersion INTEGER,\n" +
            "isMigrated INTEGER DEFAULT 0 NOT NULL\n" +
            ");"

    /**
     * Events, reports, level and currency resources, tutorial marks, people cards and experiment
     * state all hang off a users _id through a nullable userId column.
     */
    private const val createTableEvents = "CREATE TABLE IF NOT EXISTS events (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "userId INTEGER CONSTRAINT events_users_id_fk REFERENCES users(_id),\n" +
            "code TEXT,\n" +
            "eventJson TEXT\n" +
            ");"

    /**
     * Builds the users schema under any table name, so updateV5 can create an identical copy named
     * usersTemp. The column order here must match the live users table, because the rebuild copies
     * rows with SELECT * and names no columns.
     */
    private fun createUserTable(tableName: String): String{
        return "CREATE TABLE IF NOT EXISTS $tableName (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "projectId INTEGER NOT NULL CONSTRAINT users_projects_id_fk REFERENCES projects (_id),\n" +
                "level INTEGER DEFAULT 1 NOT NULL,\n" +
                "sessionId INTEGER,\n" +
                "userId TEXT,\n" +
                "previousUserId TEXT,\n" +
                "lastForegroundTime INTEGER,\n" +
                "lastBackgroundTime INTEGER,\n" +
                "isDefaultUser INTEGER,\n" +
                "isResourceAggregationEnable INTEGER \n" +
                ");"
    }

    private const val createTableReports = "CREATE TABLE IF NOT EXISTS reports (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "userId INTEGER CONSTRAINT reports_users_id_fk REFERENCES users(_id),\n" +
            "packagesJson TEXT,\n" +
            "uuid TEXT DEFAULT '{}' NOT NULL\n" +
            ");"

    private const val createTableLevelResources = "CREATE TABLE IF NOT EXISTS levelResource (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "userId INTEGER CONSTRAINT levelResource_users_id_fk REFERENCES users(_id),\n" +
            "type INTEGER NOT NULL,\n" +
            "name TEXT,\n" +
            "amount INTEGER NOT NULL\n" +
            ");"

    private const val createTableCurrencyAccrualResources = "CREATE TABLE IF NOT EXISTS currencyAccrualResources (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "userId INTEGER CONSTRAINT currencyAccrualResources_users_id_fk REFERENCES users(_id),\n" +
            "type INTEGER NOT NULL,\n" +
            "name TEXT,\n" +
            "amount INTEGER NOT NULL,\n" +
            "source TEXT,\n" +
            "timestamp INTEGER NOT NULL\n" +
            ");"

    /**
     * The base deviceIdentifiers schema has no eltenixIdTimestamp or isValid column; updateV3 and
     * updateV6 add them later.
     */
    private const val createTableDeviceIdentifiers = "CREATE TABLE IF NOT EXISTS deviceIdentifiers (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "projectId INTEGER NOT NULL CONSTRAINT identifiers_projects_id_fk REFERENCES projects (_id),\n" +
            "deviceIdentifier TEXT,\n" +
            "previousDeviceIdentifier TEXT,\n" +
            "eltenixId INTEGER,\n" +
            "crossPlatformEltenixId INTEGER,\n" +
            "uuid TEXT\n" +
            ");"

    private const val createElteNixUuidEntry = "CREATE TABLE IF NOT EXISTS elteNixUuid (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \nuuid TEXT\n);"

    private const val createTablePaymentMarks = "CREATE TABLE IF NOT EXISTS paymentMarks (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "projectId INTEGER CONSTRAINT realPaymentMarks_projects_id_fk REFERENCES projects(_id),\n" +
            "orderId TEXT\n" +
            ");"

    private const val createTableAutoPurchasesMarks = "CREATE TABLE IF NOT EXISTS autoPurchasesMarks (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "projectId INTEGER CONSTRAINT autoPurchasesMarks_projects_id_fk REFERENCES projects(_id),\n" +
            "orderId TEXT\n" +
            ");"

    private const val createTableTutorialMarks = "CREATE TABLE IF NOT EXISTS tutorialMarkEntry (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "userId INTEGER CONSTRAINT tutorialMarkEntry_users_id_fk REFERENCES users(_id),\n" +
            "step INTEGER\n" +
            ");"

    /**
     * A new card row starts with json as an empty JSON array and both updated and cleared at 0.
     */
    private const val createPeopleCardEntry = "CREATE TABLE IF NOT EXISTS peopleCards (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "userId INTEGER CONSTRAINT peopleCardEntry_users_id_fk REFERENCES  users(_id),\n" +
            "json TEXT DEFAULT '[]',\n" +
            "updated INTEGER DEFAULT 0 NOT NULL,\n" +
            "cleared INTEGER DEFAULT 0 NOT NULL,\n" +
            "changedKeys TEXT\n" +
            ");"

    private const val createTableMessagingCategory = "CREATE TABLE IF NOT EXISTS messagingCategory (\n" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "identifier TEXT,\n" +
            "buttons TEXT" +
            ");"

    private const val createSdkToolsTable =
        "CREATE TABLE IF NOT EXISTS sdkTools (\n" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "metadata TEXT DEFAULT '[]');"

    private const val createSubscriptionTable =
        "CREATE TABLE IF NOT EXISTS subscriptions (\n" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "projectId INTEGER NOT NULL CONSTRAINT identifiers_projects_id_fk REFERENCES projects (_id),\n" +
            "alreadySendRestoreEvent INTEGER DEFAULT 0 NOT NULL \n" +
                ");"

    private const val createTableAbTestsProject = "CREATE TABLE IF NOT EXISTS abTestProject (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "projectId INTEGER NOT NULL CONSTRAINT abTests_id_fk REFERENCES projects (_id),\n" +
            "version INTEGER NOT NULL,\n" +
            "userProperties TEXT\n" +
            ");"

    private const val createTableAbTestExperiments = "CREATE TABLE IF NOT EXISTS abTestExperiments (\n" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "projectId INTEGER NOT NULL CONSTRAINT abtest_experiments_state_id_fk REFERENCES projects (_id),\n" +
            "experimentId INTEGER,\n" +
            "creationDate INTEGER, \n" +
            "updateDate INTEGER, \n" +
            "completionDate INTEGER, \n" +
            "isTesting INTEGER DEFAULT 0 NOT NULL, \n" +
            "parameters TEXT, \n" +
            "conditions TEXT \n" +
            ");"

    private const val createTableAbTestExperimentsState = "CREATE TABLE IF NOT EXISTS abTestExperimentsState (\n" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
            "userId INTEGER CONSTRAINT experimentsStateEntry_users_id_fk REFERENCES users(_id) ,\n" +
            "experimentId INTEGER CONSTRAINT experimentsStateEntry_exp_id_fk REFERENCES abTestExperiments(_id) ,\n" +
            "runAbility TEXT, \n" +
            "involvement TEXT \n" +
            ");"

    /**
     * Base schema, with projects first and users second, ahead of the tables that reference them.
     * The A/B test tables and autoPurchasesMarks are not in this list; they come only from
     * updateV4 and updateV7.
     */
    internal fun createTables()  = listOf(
        createTableProjects,
        createUserTable("users"),
        createTableEvents,
        createTableReports,
        createTableLevelResources,
        createTableCurrencyAccrualResources,
        createTableDeviceIdentifiers,
        createElteNixUuidEntry,
        createTablePaymentMarks,
        createTableTutorialMarks,
        createPeopleCardEntry,
        createTableMessagingCategory,
        createSdkToolsTable,
        createSubscriptionTable
    )

    /**
     * Returns the ALTER for eltenixIdTimestamp only when deviceIdentifiers lacks that column, so a
     * second run gives an empty list. The column set comes from the cursor, which reports column
     * names even when the table has no rows.
     */
    internal fun updateV3(db: SQLiteDatabase): List<String> {
        val cursor = db.rawQuery("SELECT * FROM deviceIdentifiers", null)
        val columns = cursor.columnNames
        cursor.close()

        return if (!columns.contains("eltenixIdTimestamp"))
            listOf(updateIdentifiersTable)
        else
            listOf()
    }

    /**
     * abTestExperimentsState references abTestExperiments, so the experiments table is listed
     * ahead of it.
     */
    internal fun updateV4(): List<String> = listOf(
        createTableAbTestsProject,
        createTableAbTestExperiments,
        createTableAbTestExperimentsState
    )

    // If the users table has an index, rebuild the table without it
    internal fun updateV5(db: SQLiteDatabase){
        val query = "PRAGMA INDEX_LIST('users')"
        val cursor = db.rawQuery(query, null)
        var index = ""
        if (cursor.moveToFirst()){
            do{
                index = cursor.getString(cursor.getColumnIndex("name"))
            }while (cursor.moveToNext())
        }
        cursor.close()
        if (index.isNotEmpty()){
            // The rows go into a fresh table built from createUserTable, which declares no UNIQUE
            // column and so gets no index. The old table is then dropped, which also drops its
            // indexes, and the copy is renamed to users. The _id values are copied unchanged, so
            // rows in other tables that point at users keep their links.
            db.execSQL(createUserTable("usersTemp"))
            db.execSQL("INSERT INTO usersTemp SELECT * FROM users")
            db.execSQL("DROP TABLE IF EXISTS users")
            db.execSQL("ALTER TABLE usersTemp RENAME TO users")
        }
    }

    /**
     * Same column check as updateV3, here for isValid. The added column defaults to 1, so existing
     * identifier rows read as 1 after the ALTER.
     */
    internal fun updateV6(db: SQLiteDatabase): List<String> {
        val cursor = db.rawQuery("SELECT * FROM deviceIdentifiers", null)
        val columns = cursor.columnNames
        cursor.close()

        return if (!columns.contains("isValid"))
            listOf(updateIdentifiersTableAddIsValidField)
        else
            listOf()
    }

    /**
     * autoPurchasesMarks has the same shape as paymentMarks: one orderId per row, linked to a
     * project.
     */
    internal fun updateV7(): List<String> = listOf(createTableAutoPurchasesMarks)

    private const val updateIdentifiersTable = "ALTER TABLE deviceIdentifiers ADD COLUMN eltenixIdTimestamp INTEGER"
    private const val updateIdentifiersTableAddIsValidField = "ALTER TABLE deviceIdentifiers ADD COLUMN isValid INTEGER DEFAULT 1"
}
