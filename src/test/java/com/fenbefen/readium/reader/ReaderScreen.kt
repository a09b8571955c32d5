/*
 * Shared helpers for the reader tests: opening the bundled book, waiting on a condition while
 * driving the main looper frame by frame, and finding and tapping views across all windows. until
 * is the waiting step every other helper builds on, so each tap first waits for its target to
 * appear. windows and find let tests reach popups and popup menus that sit outside the activity's
 * window.
 */
package com.fenbefen.readium.reader

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.test.core.app.ApplicationProvider
import com.fenbefen.mx.App
import com.fenbefen.mx.chat.ChatTestSupport
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Taps on what the reader screen shows: its bar (the action mode's items while one shows) and popup menus. */
object ReaderScreen {

    /** Runs the main looper (frames included) until [done], 20 s at most. */
    fun until(done: () -> Boolean) {
        // The deadline uses wall time. Each round advances the looper's clock by 16 ms so frame
        // callbacks and delayed posts run, then sleeps 10 ms to let other threads progress.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    /** Opens the bundled book (once the app's start has imported it) and waits for its reader fragment. */
    fun open(): ActivityController<ReaderActivity> {
        // Opening before the app's start has imported the book would find no book for
        // bundledBookId.
        ChatTestSupport.awaitBundledBook()
        val intent = Intent(ApplicationProvider.getApplicationContext<App>(), ReaderActivity::class.java)
            .putExtra("bookId", App.bundledBookId)
        // setup() brings the activity to resumed. The reader fragment is added later and is
        // awaited by its tag, reader.
        val controller = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup()
        until { controller.get().supportFragmentManager.findFragmentByTag("reader") != null }
        return controller
    }

    /** The windows on screen (the activity's, popups, popup menus). */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }

    /**
     * Searches depth-first, checking a parent before its children. Returns the first match, or
     * null when nothing under view matches.
     */
    fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }

    /** Taps the item [title] shown on the bar of [activity]. */
    fun tapOnBar(activity: Activity, title: String) {
        // The search is repeated on each call. It matches only shown ActionMenuItemViews whose
        // text is exactly title, so items hidden in the overflow are skipped.
        val item = { find(activity.window.decorView) { it is ActionMenuItemView && it.isShown && it.text == title } }
        until { item() != null }
        item()!!.performClick()
    }

    /** Taps the bar's overflow button of [activity], then its item [title]. */
    fun tapInOverflow(activity: Activity, title: String) {
        // The overflow button is found by appcompat's content description for it.
        val more = activity.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description)
        val button = { find(activity.window.decorView) { it.isShown && it.contentDescription == more } }
        until { button() != null }
        button()!!.performClick()
        tapMenuItem(title)
    }

    /** Taps the item [title] of the popup menu on screen. */
    fun tapMenuItem(title: String) {
        // The popup menu appears as a ListView in its own window, so the wait covers the time it
        // takes to open.
        until { windows().any { find(it) { v -> v is ListView } != null } }
        val list = windows().firstNotNullOf { find(it) { v -> v is ListView } } as ListView
        // The position is chosen by the adapter item's title. first throws if no item has that
        // title.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == title }
        // The row's view is taken with getChildAt(position), so the item must be among the rows
        // laid out.
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
    }
}
