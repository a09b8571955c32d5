package util

import android.view.View

object Metrics {
    /** Sets [listener] as the view's click listener. */
    @JvmStatic
    fun setClickAction(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }
}
