/*
 * Walks through the library from an app's side under Robolectric. It builds the repositories from
 * the application Context and prints every device and app value. It then opens the SQLite store,
 * inserts one project and two users, and prints the rows that select reads back.
 */
package com.eltenix.analytics.internal

import com.eltenix.analytics.internal.platform.repository.RepositoryDI
import com.eltenix.analytics.internal.storage.sqlite.SQLiteStorage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * How an app uses this library: Robolectric plays the host and hands over the Context.
 * Run it alone with `mvn test -Dtest=Example`; it prints and asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        // The platform's part: an app installed by adb has no installer.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, null)

        // Each repository read below comes from this one RepositoryDI built on the Context.
        val repositories = RepositoryDI(context)
        with(repositories.deviceRepository) {
            println("deviceType=$deviceType screenDPI=$screenDPI screenInches=$screenInches screenResolution=$screenResolution")
            println("androidId='$androidId' ODIN=$ODIN eltenixUDID=$eltenixUDID macAddress=$macAddress userAgent='$userAgent'")
            println("language=$language manufacturer=$manufacturer model=$model deviceVersionKey=$deviceVersionKey")
            println("osKey=$osKey timezoneOffset=$timezoneOffset isRooted=$isRooted")
        }
        with(repositories.applicationRepository) {
            println("packageName=$packageName versionCode=$versionCode versionName=$versionName")
            println("sdkVersionName=$sdkVersionName sdkVersionCode=$sdkVersionCode installSource='$installSource' platformEngine=$platformEngine")
        }

        val storage = SQLiteStorage(context)
        // Opening writableDatabase runs onCreate on first use, which creates the tables before the
        // inserts below.
        val db = storage.writableDatabase
        db.execSQL("INSERT INTO projects (applicationKey, applicationVersion) VALUES (?, ?)", arrayOf<Any?>("example-key", "1.7.8"))
        // projectId 1 points at the project inserted just above, the first row in its table.
        db.execSQL("INSERT INTO users (projectId, userId) VALUES (?, ?)", arrayOf<Any?>(1, "player-1"))
        // A NULL userId still builds a User, because that field is nullable and only _id,
        // projectId and level are required.
        db.execSQL("INSERT INTO users (projectId, userId) VALUES (?, ?)", arrayOf<Any?>(1, null))
        (storage.select("projects") + storage.select("users")).forEach(::println)
        // close releases the database that the helper opened.
        storage.close()
    }
}
