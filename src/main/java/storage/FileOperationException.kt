/*
 * IOException subtype whose constructors format messages; source a, target b and message exists
 * give "a -> b: exists", or "a: exists" with no target.
 */
package storage

import java.io.File
import java.io.IOException

internal open class FileOperationException : IOException {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(message: String, statusCode: Int, cause: IOException) : super("$message, status code: $statusCode", cause)
    constructor(source: File, target: File?, message: String) : super("$source${if (target != null) " -> $target" else ""}: $message")
}
