/*
 * Applies window insets for either the reader or the chat screen, casting the untyped target to
 * that screen's type.
 */
package app.reader

import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import app.ui2.applyInsetsPadding
import com.fenbefen.mx.chat.ChatActivity
import com.fenbefen.readium.reader.VisualReaderFragment

// kind 0 pads the reader container, any other kind hands the insets to the chat screen.
class InsetsListener(
    val target: Any,
    val kind: Int,
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets =
        when (kind) {
            0 -> {
                val fragment = target as VisualReaderFragment
                // Insets padding applies only while the navigator fragment is hidden; otherwise
                // padding resets to zero.
                if (fragment.navigatorFragment.isHidden) {
                    view.applyInsetsPadding(insets, fragment.requireActivity() as AppCompatActivity)
                } else {
                    view.setPadding(0, 0, 0, 0)
                }
                // Insets are returned unchanged, so views further down still receive them.
                insets
            }
            else -> ChatActivity.applyImeInsets(target as ChatActivity, view, insets)
        }
}
