package app.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.callback.ActionHandler

class CallbackSpan(@JvmField val action: ActionHandler) : ClickableSpan() {
	/**
	 * Runs the action on every click; the span adds no other behaviour.
	 */
	override fun onClick(widget: View) {
		action.invoke()
	}

	// Leaves the text style unchanged (no link colour or underline).
	override fun updateDrawState(ds: TextPaint) = Unit
}
