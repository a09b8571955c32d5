/*
 * Checks that App.onCreate sets DimensionUtils.user from the JSON stored under login_user, and
 * leaves it null when that pref is absent or empty. The test calls onCreate three times on the
 * same application, so each step sets the pref and the shared user field before the next call.
 */
package com.fenbefen.mx.login

import androidx.test.core.app.ApplicationProvider
import com.fenbefen.mx.App
import com.fenbefen.mx.login.bean.AppConfigUser
import json.GsonHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceStore
import user.DimensionUtils

/** Issue 6, job 9: the app restores the logged-in user from pref login_user at start. */
@RunWith(RobolectricTestRunner::class)
class SessionRestoreTest {

    @Test
    fun startRestoresTheStoredUserOnlyWhenOneIsStored() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Nothing stored: nobody is logged in.
        DimensionUtils.user = null
        // Robolectric has already created the application before the test, so each direct call
        // here runs the restore step again on the same instance.
        app.onCreate()
        assertNull(DimensionUtils.user)

        // What the login screen stores under login_user.
        val stored = AppConfigUser("12", "星火用户", "token-12", "+86-13800000012", 0, null)
        PreferenceStore.put("login_user", GsonHolder.gson.toJson(stored))
        app.onCreate()
        // assertEquals compares with equals, so the object read back from JSON must equal the one
        // written.
        assertEquals(stored, DimensionUtils.user)

        // Log out stores an empty login_user: the next start has no user.
        DimensionUtils.user = null
        PreferenceStore.put("login_user", "")
        app.onCreate()
        assertNull(DimensionUtils.user)
    }
}
