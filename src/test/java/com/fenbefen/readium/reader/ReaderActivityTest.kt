package com.fenbefen.readium.reader

import android.content.Intent
import android.graphics.RectF
import android.os.Looper
import androidx.room.util.performSuspending
import androidx.test.core.app.ApplicationProvider
import app.highlights.HighlightQuery
import app.model.Highlight
import com.fenbefen.mx.App
import com.fenbefen.mx.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.util.toUrl
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import registry.AppRegistry

@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {

    /** Runs the main looper (and lets background database work finish) until [done], 20 s at most. */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private lateinit var controller: org.robolectric.android.controller.ActivityController<ReaderActivity>

    private fun openReader(): ReaderActivity {
        val app = ApplicationProvider.getApplicationContext<App>()
        val href = File(app.filesDir, "mx.epub").toUrl().toString()
        until { runBlocking { AppRegistry.bookRepository.findByHref(href)?.id }.let { it != null && it == App.FIRST_BUILD_TIME } }
        val intent = Intent(app, ReaderActivity::class.java).putExtra("bookId", App.FIRST_BUILD_TIME)
        controller = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup()
        val activity = controller.get()
        until { activity.supportFragmentManager.findFragmentByTag("reader") != null }
        return activity
    }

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
        val locator = navigator.currentLocator.value.copy(text = Locator.Text(highlight = "山路"))
        navigator.select(locator)
        fragment.showHighlightPopup(RectF(10f, 100f, 110f, 130f), null)
        until { fragment.highlightPopup?.isShowing == true }
        fragment.highlightPopup!!.contentView!!.requireViewById<android.view.View>(R.id.btn_yellow).performClick()
        until { highlights(activity).size == before + 1 }
        val saved = highlights(activity).last()
        assertEquals(fragment.highlightColors[R.id.btn_yellow], saved.tint)
        until { navigator.decorations["highlights"].orEmpty().any { it.id == "${saved.id}-highlight" } }

        // Its popup shows the note button; the note is saved and marked.
        fragment.showHighlightPopup(RectF(10f, 100f, 110f, 130f), saved.id)
        until { fragment.highlightPopup?.isShowing == true }
        val popup = fragment.highlightPopup!!.contentView!!
        until { popup.requireViewById<android.view.View>(R.id.btn_note).visibility == android.view.View.VISIBLE }
        fragment.highlightPopup!!.dismiss()
        assertEquals(null, fragment.model.selectedHighlightId.value)

        fragment.model.selectedHighlightId.set(saved.id)
        fragment.model.addAnnotation(saved.toLocator(), saved.style, saved.tint, "一条笔记")
        until { highlights(activity).single { it.id == saved.id }.annotation == "一条笔记" }
        until { navigator.decorations["highlights"].orEmpty().any { it.id == "${saved.id}-annotation" } }

    }
}
