/*
 * Wraps a UserError as the failing LoadResult variant, exposed as loadError.
 */
package app.reader

import reader.UserError

class LoadErrorResult(
    error: UserError
) : LoadResult() {
    val loadError: UserError = error
}
