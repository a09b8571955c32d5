/*
 * Extension properties expose private AppBarLayout state by reflection; topInset derives from the
 * reflected insets and is 0 until any insets are stored.
 */
package app.reader.dispatch

import android.graphics.drawable.Drawable
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout

/** The window insets the app bar last took (Material's private AppBarLayout.lastInsets). */
var AppBarLayout.l_2: WindowInsetsCompat?
    get() = lastInsetsField.get(this) as WindowInsetsCompat?
    set(value) = lastInsetsField.set(this, value)

/** The app bar's status bar foreground. */
val AppBarLayout.C: Drawable?
    get() = statusBarForeground

/** The top inset the app bar takes (Material's package-private AppBarLayout.getTopInset). */
val AppBarLayout.topInset: Int
    get() = l_2?.systemWindowInsetTop ?: 0

/**
 * Resolved once when this file's class loads; getDeclaredField throws NoSuchFieldException if the
 * field is absent, and setAccessible lets get and set pass the private modifier.
 */
private val lastInsetsField = AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }
