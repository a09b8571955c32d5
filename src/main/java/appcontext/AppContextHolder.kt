/*
 * context is lateinit, so reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package appcontext

import android.content.Context

/**
 * The application context, set by App.onCreate and read wherever code has no context of its own.
 */
object AppContextHolder {
    lateinit var context: Context
}
