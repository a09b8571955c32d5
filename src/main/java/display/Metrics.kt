/*
 * Looks up the display metrics through the application context.
 */
package display

import android.util.DisplayMetrics
import appcontext.AppContextHolder

object Metrics {
    /** The app's display metrics. */
    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = AppContextHolder.context.resources.displayMetrics
}
