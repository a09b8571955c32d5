/*
 * Checks the reader's settings sheet and its bookmark action. The settings test reaches the
 * Compose content inside the sheet's dialog by walking the views to a RootForTest and flattening
 * its semantics tree. It clicks the 深色 node through its OnClick action. It then checks the theme
 * in the navigator, in the DataStore, and after the book is reopened. The bookmark test taps the
 * bar twice and reads the BOOKMARKS table directly to confirm there is one row.
 */
package com.fenbefen.readium.reader.preferences

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenbefen.mx.App
import com.fenbefen.mx.R
import com.fenbefen.readium.reader.EpubReaderFragment
import com.fenbefen.readium.reader.ReaderActivity
import com.fenbefen.readium.reader.ReaderScreen
import com.fenbefen.readium.reader.ReaderScreen.tapInOverflow
import com.fenbefen.readium.reader.ReaderScreen.until
import com.fenbefen.readium.reader.ReaderScreen.tapOnBar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.navigator.preferences.Theme
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import registry.AppRegistry

@RunWith(RobolectricTestRunner::class)
class ReaderMenuTest {

    /**
     * The controller is kept so the settings test can destroy the first activity before reopening
     * the book.
     */
    private lateinit var controller: ActivityController<ReaderActivity>

    private fun openReader(): EpubReaderFragment {
        controller = ReaderScreen.open()
        return controller.get().readerFragment as EpubReaderFragment
    }

    /** The semantics nodes of the Compose content under [view]. */
    private fun nodes(view: View): List<SemanticsNode> {
        // Lists a node and then all its descendants, each parent before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Only Compose roots contribute nodes. Other view groups are searched through, and other
        // leaf views give nothing.
        return when (view) {
            is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    /**
     * Joins the node's Text entries with ", ". A node without text gives an empty string.
     */
    private fun SemanticsNode.text(): String =
        config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    @Test
    fun settingsSheetSavesAndAppliesTheTheme() {
        val fragment = openReader()
        tapInOverflow(controller.get(), controller.get().getString(R.string.reader_settings))
        // The sheet is a child fragment of the reader fragment, tagged Settings.
        until { fragment.childFragmentManager.findFragmentByTag("Settings") != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("Settings") as MainPreferencesBottomSheetDialogFragment
        until { sheet.dialog?.isShowing == true }
        val root = sheet.dialog!!.window!!.decorView
        // Waits until the sheet's Compose content has a node with the text 设置.
        until { nodes(root).any { it.text() == "设置" } }

        // The theme's 深色 button: saved, then submitted to the navigator.
        val dark = nodes(root).first { it.text() == "深色" && SemanticsActions.OnClick in it.config }
        // The semantics click action is invoked directly, without touch input.
        dark.config[SemanticsActions.OnClick].action!!.invoke()
        until { fragment.navigator!!.preferences.theme == Theme.DARK }
        // Reads the DataStore's current snapshot and searches every stored value for the theme in
        // JSON, so the key it is stored under does not matter.
        val saved = runBlocking { AppRegistry.dataStore.data.first() }.asMap().values
        assertTrue(saved.any { it.toString().contains("\"theme\":\"DARK\"") })

        // Opened again, the book is in the dark theme.
        controller.pause().stop().destroy()
        // Waits until the repository has dropped the book's store, so the reopening below loads
        // the book again rather than reusing the open one.
        until { AppRegistry.readerRepository.stores[App.bundledBookId] == null }
        // The dark theme must come back from storage.
        assertEquals(Theme.DARK, openReader().navigator!!.preferences.theme)
    }

    @Test
    fun addsABookmarkOnce() {
        val fragment = openReader()
        // The bookmark is expected at the position the book opens on.
        val href = fragment.navigator!!.currentLocator.value.href.toString()
        fun bookmarks(): List<String> {
            val cursor = AppRegistry.bookRepository.dao.database.openHelper.readableDatabase
                .query("SELECT RESOURCE_HREF FROM BOOKMARKS WHERE BOOK_ID = ?", arrayOf<Any>(App.bundledBookId))
            // Reads the href of every row. The sequence ends when the cursor has no more rows, and
            // use closes the cursor.
            return cursor.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
        }

        tapOnBar(controller.get(), controller.get().getString(R.string.reader_bookmark))
        // Success is signalled by the toast, after which the table must hold exactly this one
        // href.
        until { ShadowToast.getTextOfLatestToast() == "已添加书签" }
        assertEquals(listOf(href), bookmarks())

        // The same position again: already there.
        tapOnBar(controller.get(), controller.get().getString(R.string.reader_bookmark))
        // A second tap at the same position shows the already-exists toast and adds no row.
        until { ShadowToast.getTextOfLatestToast() == "书签已存在" }
        assertEquals(listOf(href), bookmarks())
    }
}
