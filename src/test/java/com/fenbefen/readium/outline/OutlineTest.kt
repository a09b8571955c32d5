/*
 * Exercises the reader's outline on the bundled book: the bookmarks, table of contents and
 * highlights tabs, and also footnote popups and external links from the navigator. Each test opens
 * ReaderActivity through ReaderScreen.open and seeds data through the view model or navigator. It
 * then opens the outline from the bar's overflow with outline(), which picks a tab and waits for
 * its list to show a given number of rows. A row tap is checked by waiting for the outline
 * fragment to be removed, then reading the navigator's current locator. ReaderScreen.until drives
 * the main looper for every wait.
 */
package com.fenbefen.readium.outline

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.performSuspending
import app.highlights.HighlightQuery
import app.model.Highlight
import app.model.ReadingEntry
import bookmark.TabSpec
import com.fenbefen.mx.R
import com.fenbefen.readium.reader.EpubReaderFragment
import com.fenbefen.readium.reader.ReaderActivity
import com.fenbefen.readium.reader.ReaderScreen
import com.fenbefen.readium.reader.ReaderScreen.find
import com.fenbefen.readium.reader.ReaderScreen.tapInOverflow
import com.fenbefen.readium.reader.ReaderScreen.tapMenuItem
import com.fenbefen.readium.reader.ReaderScreen.until
import com.fenbefen.readium.reader.ReaderScreen.windows
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.util.Url
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import registry.AppRegistry

@RunWith(RobolectricTestRunner::class)
class OutlineTest {

    private fun openReader(): ReaderActivity = ReaderScreen.open().get()

    /**
     * The reader fragment must be an EpubReaderFragment whose navigator already exists.
     */
    private fun navigator(activity: ReaderActivity) = (activity.readerFragment as EpubReaderFragment).navigator!!

    /**
     * Gives the locator of the reading-order item at index. For example, index 3 is the fourth
     * item, which the highlights test expects to be OEBPS/text/ch4.xhtml.
     */
    private fun chapter(activity: ReaderActivity, index: Int): Locator =
        activity.viewModel.publication.let { it.locatorFromLink(it.readingOrder[index])!! }

    /** The outline opened from the bar, on the tab [tab]: its list once it shows [rows] rows. */
    private fun outline(activity: ReaderActivity, tab: TabSpec, rows: Int): RecyclerView {
        // The outline is opened by its title in the overflow menu and found later by its fragment
        // tag, outline.
        tapInOverflow(activity, activity.getString(R.string.reader_outline))
        until { activity.supportFragmentManager.findFragmentByTag("outline")?.view != null }
        val outline = activity.supportFragmentManager.findFragmentByTag("outline") as OutlineFragment
        // The tab is picked by TabSpec's ordinal, so TabSpec's order must match both the tab
        // layout and pageClasses.
        outline.requireView().requireViewById<TabLayout>(R.id.outline_tab_layout).getTabAt(tab.ordinal)!!.select()
        // The page is looked up among the outline's child fragments by exact class. It is queried
        // again on each call because the page may appear only after the tab is selected.
        val page: () -> Fragment? = { outline.childFragmentManager.fragments.firstOrNull { it.javaClass == pageClasses[tab.ordinal] } }
        // childCount counts the rows laid out, so the expected number must fit on screen. A count
        // of 0 waits for an empty list.
        until { page()?.view?.requireViewById<RecyclerView>(R.id.list_view)?.childCount == rows }
        return page()!!.requireView().requireViewById(R.id.list_view)
    }

    /**
     * This list is indexed by TabSpec ordinal.
     */
    private val pageClasses = listOf(NavigationFragment::class.java, BookmarksFragment::class.java, HighlightsFragment::class.java)

    private fun closed(activity: ReaderActivity) = activity.supportFragmentManager.findFragmentByTag("outline") == null

    private fun text(row: View, id: Int) = row.requireViewById<TextView>(id).text.toString()

    /**
     * Runs HighlightQuery through Room's performSuspending as read-only and outside a transaction,
     * blocking for the list. This lets tests wait on stored state rather than on the UI.
     */
    private fun highlights(activity: ReaderActivity): List<Highlight> = runBlocking {
        val dao = AppRegistry.bookRepository.dao
        @Suppress("UNCHECKED_CAST")
        performSuspending(dao.database, true, false, HighlightQuery(activity.bookId, dao, 0)) as List<Highlight>
    }

    @Test
    fun bookmarksListGoesAndDeletes() {
        val activity = openReader()
        val navigator = navigator(activity)
        val model = activity.viewModel
        // On the bundled book, one page turn from the start lands in chapter 2.
        activity.binding.actionButton.performClick()
        until { navigator.currentLocator.value.href.toString() == "OEBPS/text/ch2.xhtml" }
        runBlocking { model.insertBookmark(navigator.currentLocator.value) }
        // A position in neither the table of contents nor the reading order (the nav document).
        val nav = navigator.currentLocator.value.let { it.copy(href = Url("OEBPS/nav.xhtml")!!, locations = it.locations.copy(progression = 0.5)) }
        runBlocking { model.insertBookmark(nav) }
        // Going back means the later tap on chapter 2's row has to move the navigator again.
        navigator.goBackward()

        // In reading order: the nav document (no resource index) first, then chapter 2.
        val list = outline(activity, TabSpec.Bookmarks, 2)
        val outside = list.getChildAt(0)
        // The nav document has no table-of-contents entry, so its title shows as *Title Missing*.
        assertEquals("*Title Missing*", text(outside, R.id.bookmark_chapter_title))
        assertEquals("50% through resource", text(outside, R.id.bookmark_progress))
        val row = list.getChildAt(1)
        assertEquals("第二章 山路", text(row, R.id.bookmark_chapter_title))
        assertEquals("0% through resource", text(row, R.id.bookmark_progress))
        // The expected date text is built from the row's own creation time with the same short
        // format, so the check does not depend on the current clock.
        val created = (list.adapter as bookmark.BookmarkAdapter).currentList[1].creation
        assertEquals(DateTimeFormat.shortDateTime().print(DateTime(created)), text(row, R.id.bookmark_progress_description))

        // A tap goes there and closes the outline.
        row.performClick()
        until { closed(activity) }
        assertEquals("OEBPS/text/ch2.xhtml", navigator.currentLocator.value.href.toString())

        // The row menu deletes.
        outline(activity, TabSpec.Bookmarks, 2).getChildAt(1).requireViewById<View>(R.id.bookmark_delete).performClick()
        tapMenuItem(activity.getString(R.string.reader_delete))
        // Only the nav document's bookmark is left, now as row 0.
        val left = outline(activity, TabSpec.Bookmarks, 1)
        assertEquals("*Title Missing*", text(left.getChildAt(0), R.id.bookmark_chapter_title))
    }

    @Test
    fun tableOfContentsNestsAndGoes() {
        val activity = openReader()
        val list = outline(activity, TabSpec.Contents, 5)
        // Asked again while shown, the outline stays one.
        tapInOverflow(activity, activity.getString(R.string.reader_outline))
        // idleFor runs anything the second tap posted within 200 ms before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is OutlineFragment })

        // The five rows include 溪边, which the indentation checks show is nested under the row
        // before it.
        val rows = (0 until 5).map { list.getChildAt(it) }
        assertEquals(listOf("第一章 晨光", "第二章 山路", "溪边", "第三章 夜读", "第四章 远方"), rows.map { text(it, R.id.navigation_text_view) })
        // A top-level entry has an indentation view of zero width, and a nested entry has a wider
        // one.
        assertEquals(0, rows[1].requireViewById<View>(R.id.indentation).width)
        assertTrue(rows[2].requireViewById<View>(R.id.indentation).width > 0)

        rows[3].performClick()
        // This waits for both conditions because the chapter title follows the navigator
        // asynchronously.
        until { closed(activity) && activity.viewModel.currentChapterTitle.value == "第三章 夜读" }
        assertEquals("OEBPS/text/ch3.xhtml", navigator(activity).currentLocator.value.href.toString())
        // Once the outline closes, the reader fragment must be visible again.
        assertFalse(activity.readerFragment.isHidden)
    }

    @Test
    fun highlightsListGoesAndDeletes() {
        val activity = openReader()
        val locator = chapter(activity, 3).copy(text = Locator.Text(highlight = "一片星空"))
        // toInt narrows the Long literal to the 32-bit Int colour that addHighlight takes.
        activity.viewModel.addHighlight(locator, ReadingEntry.HIGHLIGHT, 0xFFF9EF7D.toInt(), "")
        // The save happens off the main thread, so the test waits on the database before opening
        // the outline.
        until { highlights(activity).size == 1 }

        val row = outline(activity, TabSpec.Highlights, 1).getChildAt(0)
        assertEquals("一片星空", text(row, R.id.highlight_text))
        row.performClick()
        until { closed(activity) }
        assertEquals("OEBPS/text/ch4.xhtml", navigator(activity).currentLocator.value.href.toString())

        // The outline is reopened after the row tap closed it. The delete button opens a menu, and
        // the delete is confirmed through reader_delete.
        outline(activity, TabSpec.Highlights, 1).getChildAt(0).requireViewById<View>(R.id.highlight_delete).performClick()
        tapMenuItem(activity.getString(R.string.reader_delete))
        until { highlights(activity).isEmpty() }
        // Waits for the highlights tab to show no rows.
        outline(activity, TabSpec.Highlights, 0)
    }

    @Test
    fun footnoteShowsInPopup() {
        val activity = openReader()
        val navigator = navigator(activity)
        // Index 2 is the third reading-order item, ch3.xhtml, where the link #fn1 is activated.
        navigator.go(chapter(activity, 2))
        // The footnote link is expected to report false. The position stays in ch3, as checked
        // below.
        assertFalse(navigator.activateLink("#fn1"))
        // Every window is searched because the popup is not part of the activity's window.
        val popup: () -> View? = { windows().firstNotNullOfOrNull { find(it) { v -> v.id == R.id.tv_question } } }
        until { popup() != null }
        assertEquals("煤油灯：旧时常见的照明用具，玻璃罩下是一根浸在煤油里的棉芯。", (popup() as TextView).text.toString())
        assertEquals("OEBPS/text/ch3.xhtml", navigator.currentLocator.value.href.toString())
        // The close button is found from the popup's own root view.
        popup()!!.rootView.requireViewById<View>(R.id.bt_close).performClick()
        until { popup() == null }
    }

    @Test
    fun externalLinkOpensInCustomTab() {
        val activity = openReader()
        val navigator = navigator(activity)
        navigator.go(chapter(activity, 3))
        // Activating an http link must start a view intent instead of moving in the book.
        navigator.activateLink("http://example.com/stars")
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://example.com/stars", intent.dataString)
        // CustomTabsIntent always puts EXTRA_SESSION, so its presence shows a Custom Tabs launch
        // rather than a plain view intent.
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }
}
