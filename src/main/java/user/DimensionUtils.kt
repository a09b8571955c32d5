/*
 * One process-wide mutable slot for the current user, shared by every reader.
 */
package user

import com.fenbefen.mx.login.bean.AppConfigUser

/**
 * The logged-in user, or null when logged out.
 */
object DimensionUtils {
    var user: AppConfigUser? = null
}
