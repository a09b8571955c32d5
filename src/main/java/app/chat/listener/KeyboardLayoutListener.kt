/*
 * Keeps the chat input container above the soft keyboard. On each global layout pass, it measures
 * how much of the content view lies below the window's visible frame. It then sets the container's
 * bottom margin to that amount, or to 10dp when no keyboard is judged present.
 */
package app.chat.listener

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenbefen.mx.chat.ChatActivity
import util.NameUtils

class KeyboardLayoutListener(
    private val contentView: View,
    private val activity: ChatActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        contentView.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = contentView.height
        // 隐藏的高度
        val isKeyboardUp = screenHeight - visibleFrame.bottom
        val layoutParams =
            (activity.binding.inputContainer as FrameLayout).layoutParams as ConstraintLayout.LayoutParams
        // Up to 200dp hidden counts as no keyboard and keeps a fixed 10dp margin
        if (isKeyboardUp <= NameUtils.dp(200)) {
            layoutParams.bottomMargin = NameUtils.dp(10)
        } else {
            layoutParams.bottomMargin = isKeyboardUp
        }
        (activity.binding.inputContainer as FrameLayout).layoutParams = layoutParams
    }

}
