/*
 * Tests ReaderActivity's page turns, highlight creation, note and colour edits, deletion, copying
 * of the selection, and closing the book on exit. Each test opens the bundled book with
 * ReaderScreen.open and keeps the controller for lifecycle steps. It drives the
 * EpubReaderFragment's navigator directly: navigator.select makes a selection, then clickInPopup
 * opens the highlight popup and clicks one of its buttons. Results are checked both in the
 * highlights table, read through Room, and in the navigator's highlights decoration group. Both
 * checks go through until, because saving and redecorating happen asynchronously.
 */
package com.fenbefen.readium.reader

import android.app.AlertDialog
import android.content.ClipboardManager
import android.graphics.RectF
import android.os.Looper
import android.widget.EditText
import androidx.room.util.performSuspending
import app.highlights.HighlightQuery
import app.model.Highlight
import com.fenbefen.mx.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.navigator.Decoration
import org.readium.r2.shared.publication.Locator
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import registry.AppRegistry

@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {

    /** Runs the main looper (and lets background database work finish) until [done], 20 s at most. */
    private fun until(done: () -> Boolean) {
        // The deadline uses wall time because idle() runs only tasks already due and does not
        // advance the looper's clock. A condition that is never met fails with timed out.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The controller is kept so leavingTheReaderClosesTheBook can drive pause, stop and destroy on
     * the same activity.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<ReaderActivity>

    private fun openReader(): ReaderActivity {
        controller = ReaderScreen.open()
        return controller.get()
    }

    /**
     * Reads the stored highlights through Room's performSuspending as read-only and outside a
     * transaction, blocking until the list arrives.
     */
    private fun highlights(activity: ReaderActivity): List<Highlight> = runBlocking {
        val dao = AppRegistry.bookRepository.dao
        @Suppress("UNCHECKED_CAST")
        performSuspending(dao.database, true, false, HighlightQuery(activity.bookId, dao, 0)) as List<Highlight>
    }

    @Test
    fun opensTurnsPagesAndHighlights() {
        val activity = openReader()
        val fragment = activity.readerFragment as EpubReaderFragment
        val navigator = fragment.navigator!!
        assertTrue(activity.bookOpened)
        assertEquals("OEBPS/text/ch1.xhtml", navigator.currentLocator.value.href.toString())

        // The action button turns the page; the chapter title follows from the table of contents.
        activity.binding.actionButton.performClick()
        until { fragment.model.currentChapterTitle.value == "第二章 山路" }
        assertEquals("OEBPS/text/ch2.xhtml", navigator.currentLocator.value.href.toString())

        // A selection, then the yellow button: a new highlight, shown as a decoration.
        val before = highlights(activity).size
        // The selection is the current locator with 山路 as its highlight text, handed to the
        // navigator directly.
        val locator = navigator.currentLocator.value.copy(text = Locator.Text(highlight = "山路"))
        navigator.select(locator)
        // A null id makes clickInPopup open the popup from the bar's 高亮 item for the current
        // selection.
        clickInPopup(fragment, null, R.id.btn_yellow)
        // The count is compared with before, so highlights left by earlier steps do not matter.
        until { highlights(activity).size == before + 1 }
        val saved = highlights(activity).last()
        // The saved tint must equal the colour the fragment maps to btn_yellow.
        assertEquals(fragment.highlightColors[R.id.btn_yellow], saved.tint)
        // A decoration's id is the highlight id plus -highlight, and the note mark below uses
        // -annotation.
        until { navigator.decorations["highlights"].orEmpty().any { it.id == "${saved.id}-highlight" } }

        // Its popup's note button opens the note dialog; OK saves the note, which gets its mark.
        clickInPopup(fragment, saved.id, R.id.btn_note)
        until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText("一条笔记")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button closes the dialog at once. The save itself is awaited below.
        assertFalse(dialog.isShowing)
        until { highlights(activity).single { it.id == saved.id }.annotation == "一条笔记" }
        until { navigator.decorations["highlights"].orEmpty().any { it.id == "${saved.id}-annotation" } }

        // Its popup's green button changes its colour.
        val green = fragment.highlightColors.getValue(R.id.btn_green)
        clickInPopup(fragment, saved.id, R.id.btn_green)
        until { highlights(activity).single { it.id == saved.id }.tint == green }
        // Both the id and the Highlight style with the new tint must match before the wait ends.
        until { navigator.decorations["highlights"].orEmpty().any { it.id == "${saved.id}-highlight" && it.style == Decoration.Style.Highlight(green) } }
    }

    @Test
    fun deletesAHighlight() {
        val activity = openReader()
        val fragment = activity.readerFragment as EpubReaderFragment
        val navigator = fragment.navigator!!
        navigator.select(navigator.currentLocator.value.copy(text = Locator.Text(highlight = "第一章")))
        clickInPopup(fragment, null, R.id.btn_yellow)
        until { highlights(activity).isNotEmpty() }
        // single() fails if more than one highlight was saved.
        val saved = highlights(activity).single()
        until { navigator.decorations["highlights"].orEmpty().isNotEmpty() }

        clickInPopup(fragment, saved.id, R.id.btn_delete)
        until { highlights(activity).isEmpty() && navigator.decorations["highlights"].orEmpty().isEmpty() }
        // Deleting also dismisses the highlight popup.
        assertFalse(fragment.highlightPopup!!.isShowing)
    }

    @Test
    fun copiesTheSelection() {
        val activity = openReader()
        val fragment = activity.readerFragment as EpubReaderFragment
        val navigator = fragment.navigator!!
        navigator.select(navigator.currentLocator.value.copy(text = Locator.Text(highlight = "第一章")))
        // 复制 is found among the items the selection's action mode shows on the bar.
        ReaderScreen.tapOnBar(activity, "复制")
        until { ShadowToast.getTextOfLatestToast() == "已复制" }
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        // The clipboard must hold only the selection's highlight text.
        assertEquals("第一章", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun leavingTheReaderClosesTheBook() {
        val activity = openReader()
        val publication = activity.viewModel.publication
        val repository = AppRegistry.readerRepository
        // While the book is open, it has a store in the reader repository keyed by its id.
        assertTrue(repository.stores.containsKey(activity.bookId))

        activity.finish()
        // Under Robolectric, finish alone does not destroy the activity. The controller drives
        // pause, stop and destroy so that the teardown runs.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(repository.stores.containsKey(activity.bookId))
        // Its file is closed: no resource of it can be read any more.
        assertThrows(IllegalStateException::class.java) { publication.get(publication.readingOrder[0]) }
    }

    /** Opens the highlight popup (the selection's 高亮, else a tap on [highlightId]'s highlight) and clicks its button [id]. */
    private fun clickInPopup(fragment: VisualReaderFragment, highlightId: Long?, id: Int) {
        // With an id, the highlight is tapped through activateDecoration on a fixed rect. The call
        // repeats until the navigator reports it handled, because the decoration may not be
        // applied yet.
        if (highlightId == null) {
            ReaderScreen.tapOnBar(fragment.requireActivity(), "高亮")
        } else {
            until { fragment.navigator!!.activateDecoration("highlights", "$highlightId-highlight", RectF(10f, 100f, 110f, 130f)) }
        }
        until { fragment.highlightPopup?.isShowing == true }
        // The buttons get their listeners once the saved highlight has been looked up.
        val button = fragment.highlightPopup!!.contentView!!.requireViewById<android.view.View>(id)
        // The click waits for a listener so that it is not lost on a button that is not yet wired.
        until { button.hasOnClickListeners() }
        button.performClick()
    }
}
