@file:JvmName("WindowUtils")

package app.ui2

import android.app.Activity
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat

/**
 * Insets are read ignoring visibility, so padding stays fixed as bars show or hide. Top inset 24
 * plus action bar 56 gives top padding 80. Throws without a support action bar.
 */
fun View.applyInsetsPadding(insets: WindowInsets, activity: AppCompatActivity) {
    val windowInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, this)
    val sysWindowInsets = windowInsets.getInsetsIgnoringVisibility(
        WindowInsetsCompat.Type.systemBars()
    )
    setPadding(
        sysWindowInsets.left,
        sysWindowInsets.top + activity.getSupportActionBar()!!.height,
        sysWindowInsets.right,
        sysWindowInsets.bottom)
}


/**
 * These flags only change layout: content extends behind the status and navigation bars.
 */
fun Activity.hideSystemUi() {
    window.decorView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}
