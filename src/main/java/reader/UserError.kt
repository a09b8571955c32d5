/*
 * A user-facing error: a resource message plus an optional underlying error.
 */
package reader

import androidx.annotation.StringRes
import org.readium.r2.shared.util.Error

/** An error told to the user: a string resource with its arguments, and the error behind it. */
class UserError(val content: Content, val cause: Error?) {

    /**
     * cause follows the varargs, so it must be passed by name. For example, UserError(id, "a", 3)
     * stores args ["a", 3] and a null cause.
     */
    constructor(@StringRes resId: Int, vararg args: Any?, cause: Error? = null) : this(Content(resId, arrayOf(*args)), cause)

    class Content(@StringRes val resId: Int, val args: Array<Any?>)
}
