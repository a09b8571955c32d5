/*
 * Routes a click to one of several actions chosen by the kind number, casting target and arg to
 * the types that kind needs. Kinds 0 to 2 pass the clicked bookmark, the highlight, or the pair's
 * second value to an adapter callback. Kind 3 shows a note dialog with a share button, 4 passes a
 * tip to a view's optional itemClick, 5 runs a nested listener and then sets a toggle, and 6 steps
 * through the guide pager. Kind 7 calls a function with a Ref's current element, and any other
 * kind confirms a MessageDialog.
 */
package bookmark

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fenbefen.mx.R
import com.fenbefen.mx.chat.bean.JinjuTip
import com.fenbefen.mx.chat.widget.JinjuTipView
import com.fenbefen.mx.guide.GuideActivity
import com.fenbefen.mx.main.MainActivity
import android.content.DialogInterface.OnClickListener as LoginListener
import app.login.MessageDialog
import kotlin.jvm.internal.Ref
import app.model.Bookmark
import app.model.Highlight
import prefs.PreferenceStore as AppPrefs
import app.ui2.ShareTextClickListener
import widget.Toggle

class DispatchClickListener constructor(
  private val target: Any?,
  private val arg: Any?,
  private val kind: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val adapter = target as BookmarkAdapter
        val bookmark = arg as Bookmark

        adapter.onBookmarkSelectedRequested.invoke(bookmark)
      }
      1 -> {
        val handler = target as HighlightAdapter
        val highlight = arg as Highlight

        handler.onHighlightSelectedRequested.invoke(highlight)
      }
      2 -> {
        val handler = target as PairAdapter
        val value = arg as Pair<*, *>

        handler.onItemClicked.invoke(value.second)
      }
      3 -> {
        val activity = target as Activity
        @Suppress("UNCHECKED_CAST")
        val textHolder = arg as Ref.ObjectRef<CharSequence>

        AlertDialog.Builder(activity)
          .setTitle(R.string.general_note)
          .setMessage(textHolder.element)
          .setPositiveButton(R.string.str_share, ShareTextClickListener(activity, textHolder))
          .setNegativeButton(R.string.str_ok, null)
          .show()
      }
      4 -> {
        val view1 = target as JinjuTipView
        val tip = arg as JinjuTip

        view1.itemClick?.invoke(tip)
      }
      5 -> {
        val toggle = target as Toggle
        val listener = arg as DispatchClickListener

        // The nested listener runs first; the toggle is set to state 1 only after it returns.
        listener.onClick(view)
        toggle.setState(1)
      }
      6 -> {
        val activity = target as GuideActivity
        val steps = arg as List<*>

        val pager = activity.viewPager
        val currentIndex = pager.currentItem

        // On the last page the launch flag is saved and MainActivity replaces the guide: with 3
        // steps, a click on index 2 finishes, while a click on 0 or 1 moves forward one page.
        if (currentIndex == steps.size - 1) {
          try {
            val preferences = AppPrefs.prefs
            val editor = preferences.edit()
            editor.putBoolean("app_launch", true)
            // commit writes synchronously; any failure is swallowed, so the guide still moves on
            // to MainActivity.
            editor.commit()
          } catch (ignored: Throwable) {
          }

          activity.startActivity(Intent(activity, MainActivity::class.java))
          activity.finish()
        } else {
          activity.viewPager.setCurrentItem(currentIndex + 1)
        }
      }
      7 -> {
        @Suppress("UNCHECKED_CAST")
        val action = target as (View, Any?) -> Unit
        val handler = arg as Ref.ObjectRef<*>

        action.invoke(view, handler.element)
      }
      else -> {
        val listener = target as LoginListener
        val dialog = arg as MessageDialog

        // -1 is DialogInterface.BUTTON_POSITIVE, so the listener sees a positive-button press
        // before the dialog is dismissed.
        listener.onClick(dialog, -1)
        dialog.dismiss()
      }
    }
  }
}
