package app.reader

import reader.UserError as ArgsWrapper

/**
 * The error passed in is exposed as loadError with no check or conversion.
 */
class LoadErrorResult(
    error: ArgsWrapper
) : LoadResult() {
    val loadError: ArgsWrapper = error
}
