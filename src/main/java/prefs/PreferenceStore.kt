/*
 * App-wide key-value settings kept in private shared preferences.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

/**
 * The app's key-value settings: consent, login token and user, device id, cached daily quote.
 */
object PreferenceStore {
    /**
     * Fetched again from the application context on every access, so AppContextHolder.context must
     * be set before first use.
     */
    val prefs: SharedPreferences
        get() = AppContextHolder.context.getSharedPreferences("mx_prefs", Context.MODE_PRIVATE)

    fun put(key: String, value: String) {
        // apply() updates memory at once and writes to disk in the background, without reporting
        // failure.
        prefs.edit().putString(key, value).apply()
    }
}
