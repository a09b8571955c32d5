/*
 * Points the app's API and stream URLs at a local ApiServer, logs in a new user on it, and waits
 * on the main looper for work that finishes on other threads. Test classes call startServer once,
 * before any logIn, because logIn sends its requests at once and blocks on each answer. logIn then
 * leaves the user in DimensionUtils and the token in PreferenceStore, where the screens read them.
 * await pumps the looper between checks, so callbacks posted back to the main thread run while it
 * waits.
 */
package com.fenbefen.mx.chat

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.ApiHolder
import com.fenbefen.mx.App
import kotlinx.coroutines.runBlocking
import org.readium.r2.shared.util.toUrl
import registry.AppRegistry
import java.io.File
import com.fenbefen.mx.login.api.LoginApi
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceStore
import server.ApiServer
import user.DimensionUtils
import java.util.concurrent.atomic.AtomicInteger

/** The chat tests' stand-in server, a logged-in user each, and waiting on the main looper. */
object ChatTestSupport {
    /**
     * Shared by every caller in the test JVM, so each logIn gets a number no earlier call used.
     */
    private val phones = AtomicInteger(0)

    fun startServer(): ApiServer = ApiServer.start(0).also {
        // Both properties get the same server URL, read back after the server has started.
        System.setProperty("mx.api.url", it.url())
        System.setProperty("mx.stream.url", it.url())
    }

    /** A new user logged in on the server and stored as the login screen stores it. */
    fun logIn() {
        // "%08d" pads the counter to eight digits, so the first call gives 13700000001, an
        // 11-digit number.
        val phone = "137%08d".format(phones.incrementAndGet())
        val api = ApiHolder.createService(LoginApi::class.java)
        // The code comes from the server and goes straight into login; each call blocks on its
        // first emission, and !! throws if the answer has no data.
        val code = api.authcode("+86-$phone").blockingFirst().data!!
        val user = api.login("+86-$phone", code).blockingFirst().data!!
        DimensionUtils.user = user
        PreferenceStore.put("login_token", user.authToken)
    }

    /** Waits until this app's start has imported the bundled book and recorded its id (the import runs in the background). */
    fun awaitBundledBook() {
        // The href is built the same way the import records it, so the lookup matches the bundled
        // copy in filesDir.
        val href = File(ApplicationProvider.getApplicationContext<App>().filesDir, "mx.epub").toUrl().toString()
        // findByHref suspends, so runBlocking runs it inside each poll; before the import its id
        // is null and the check stays false.
        await("the bundled book") { runBlocking { AppRegistry.bookRepository.findByHref(href)?.id } == App.bundledBookId }
    }

    /** Runs the main looper until [done] holds (requests answer on other threads), 15 s at most. */
    fun await(what: String, done: () -> Boolean) {
        // Wall-clock deadline 15 s ahead; looper time does not advance here, only queued tasks
        // run.
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
            // Runs what is already queued on the main thread before done is checked, so results
            // posted back from network threads are seen.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }
}
