/*
 * Adds highlight, note and copy handling on top of the navigator fragment found by NAVIGATOR_TAG.
 * onViewCreated binds that fragment before super, syncs decorations, listens for taps on the
 * highlights group and passes every current locator to the model. The selection menu and
 * decoration taps both lead to showHighlightPopup, whose work runs in ReaderPopupCoroutine. The
 * note dialog loads the highlight, marks it as selected and hands its buttons to listener objects.
 */
package com.fenbefen.readium.reader

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.room.util.performSuspending
import app.highlights.HighlightQuery
import app.importer.ReaderActionLambda
import app.model.Highlight
import app.model.ReadingEntry
import app.reader.ConfirmClickListener
import app.reader.HighlightDialogClickListener
import app.reader.HighlightStyleAction
import app.reader.ReaderPopupCoroutine
import app.reader.ReaderViewModel
import app.reader.copyLocator
import app.reader.syncDecorations
import com.fenbefen.mx.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.readium.r2.navigator.DecorableNavigator
import org.readium.r2.navigator.Selection
import org.readium.r2.navigator.epub.EpubNavigatorFragment

/**
 * A reader fragment that shows the book in a navigator: highlights with the popup, notes, copy,
 * footnotes.
 */
abstract class VisualReaderFragment : BaseReaderFragment() {

    /** The view model (one object, also called model). */
    val viewModel: ReaderViewModel get() = model

    /** The navigator's fragment in navigator_container. */
    lateinit var navigatorFragment: Fragment

    /**
     * Null until onViewCreated assigns navigatorFragment, and also when the tagged fragment is not
     * an EpubNavigatorFragment, so callers use ?.
     */
    override val navigator: EpubNavigatorFragment?
        get() = if (this::navigatorFragment.isInitialized) navigatorFragment as? EpubNavigatorFragment else null

    /** The highlight popup last shown (null until the first one). */
    var highlightPopup: PopupWindow? = null

    /** The colour buttons of the highlight popup and their tints. */
    val highlightColors: Map<Int, Int> = mapOf(
        R.id.btn_yellow to Color.rgb(249, 239, 125),
        R.id.btn_green to Color.rgb(173, 247, 123),
        R.id.btn_blue to Color.rgb(124, 198, 247),
        R.id.btn_pink to Color.rgb(249, 152, 197),
        R.id.btn_purple to Color.rgb(196, 160, 249),
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reader, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated, so navigator already returns the fragment while the
        // base class sets up; the !! throws if no child carries NAVIGATOR_TAG by then.
        navigatorFragment = childFragmentManager.findFragmentByTag(NAVIGATOR_TAG)!!
        super.onViewCreated(view, savedInstanceState)
        syncDecorations()
        // Only decorations in the highlights group reach decorationListener, and both the listener
        // and the locator collection are skipped when navigator is null.
        navigator?.let { navigator ->
            navigator.addDecorationListener("highlights", decorationListener)
            viewLifecycleOwner.lifecycleScope.launch {
                // Every locator the navigator reports, the current one included, goes to the model
                // for as long as the view lives.
                navigator.currentLocator.collect { model.onJumpToLocator(it) }
            }
        }
    }

    /** Sets the colour of the active highlight, or saves the selection as a new highlight of that colour. */
    suspend fun applyHighlightColor(id: Long?, style: ReadingEntry, tint: Int) {
        val scope: CoroutineScope = viewLifecycleOwner.lifecycleScope
        HighlightStyleAction(id, this, style, tint).invoke(scope)
    }

    /** Shows the reader again after the outline (back stack popped). */
    fun refresh() {
        // Requesting insets again makes the view rerun its window insets handling once it is back
        // on screen.
        view?.requestApplyInsets()
    }

    /** Shows the highlight popup at [rect] for the saved highlight [highlightId], or for the selection when null. */
    fun showHighlightPopup(rect: RectF, highlightId: Long?) {
        // viewLifecycleOwner throws when there is no view, so this may only be called while the
        // view exists, and the coroutine is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            ReaderPopupCoroutine(0, this@VisualReaderFragment, highlightId, rect, ReadingEntry.HIGHLIGHT).invoke()
        }
    }

    /** A tap on a saved highlight (its decoration's extras hold its id) opens its popup. */
    val decorationListener = object : DecorableNavigator.Listener {
        override fun onDecorationActivated(event: DecorableNavigator.OnActivatedEvent): Boolean {
            // A tap with no rect returns false, leaving the event unhandled; otherwise the tap is
            // consumed once the popup is requested.
            showHighlightPopup(event.rect ?: return false, event.decoration.extras["id"] as Long)
            return true
        }
    }

    /** The text selection's menu: highlight (the popup) or copy. */
    val selectionCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
            // onActionItemClicked tells these two entries apart by ITEM_HIGHLIGHT and ITEM_COPY.
            menu.add(Menu.NONE, ITEM_HIGHLIGHT, Menu.NONE, "高亮")
            menu.add(Menu.NONE, ITEM_COPY, Menu.NONE, "复制")
            return true
        }

        // Returning false means the menu is not changed after it is created.
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean = false

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
            viewLifecycleOwner.lifecycleScope.launch {
                // Every item other than copy is treated as highlight.
                if (item.itemId == ITEM_COPY) {
                    copyLocator()
                } else {
                    // If the selection is already gone, the coroutine ends here and the action
                    // mode stays open.
                    val selection = navigator?.currentSelection() ?: return@launch
                    // A selection with no rect still gets a popup, placed in a fixed box 200 px
                    // wide and 40 px tall whose top is 100 px down.
                    showHighlightPopup(selection.rect ?: RectF(0f, 100f, 200f, 140f), null)
                }
                // Closes the selection mode after the copy, or once the popup has been requested.
                mode?.finish()
            }
            // Returns true at once for every item, while the actual work happens in the coroutine.
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}
    }

    /** Opens the note dialog of the saved highlight [highlightId]: save stores the note, cancel closes. */
    fun showNoteDialog(highlightId: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            val dao = model.bookRepository.dao
            // Loads the highlight through Room's performSuspending on the DAO's database; an id
            // with no row gives null, and no dialog opens.
            val highlight = performSuspending(dao.database, true, false, HighlightQuery(highlightId, dao, 1)) as Highlight?
                ?: return@launch
            // Records which highlight is being edited before the dialog opens.
            model.selectedHighlightId.set(highlightId)
            val activity = requireActivity()
            // The input field starts out holding the existing note text.
            val input = EditText(activity).apply { setText(highlight.annotation) }
            // The buttons get null listeners here because getButton returns a button only after
            // show().
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.general_note)
                .setView(input)
                .setPositiveButton(R.string.str_ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            // Setting the button's own click listener after show() stops the dialog from closing
            // by itself when the button is pressed.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                HighlightDialogClickListener(this@VisualReaderFragment, Selection(highlight.toLocator()), highlight.tint, input, dialog, activity)
            )
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                ConfirmClickListener(dialog, this@VisualReaderFragment, activity, input)
            )
        }
    }

    /** Shows a footnote's text over the page (ReaderActionLambda case 4). */
    fun showFootnote(text: CharSequence) {
        // Invoked directly with NoContinuation rather than launched, so the call is not tied to
        // any lifecycle scope.
        ReaderActionLambda(this, text, null, 4).invoke(null, NoContinuation)
    }

    companion object {
        /**
         * The add in EpubReaderFragment and the lookup in onViewCreated both rely on this tag, so
         * they must use the same value.
         */
        const val NAVIGATOR_TAG = "navigator"
        const val ITEM_HIGHLIGHT = 1
        const val ITEM_COPY = 2
    }
}

/** A continuation for a lambda body that never suspends. */
internal object NoContinuation : kotlin.coroutines.Continuation<Any?> {
    /**
     * Gives the lambda no dispatcher or job through this continuation.
     */
    override val context = kotlin.coroutines.EmptyCoroutineContext
    /**
     * Ignores the outcome, so any value or exception passed to resumeWith is dropped.
     */
    override fun resumeWith(result: Result<Any?>) {}
}
