/*
 * Wraps a FileNotFoundException as a file-access error with a fixed message.
 */
package fileaccess

import common.ErrorCause
import java.io.FileNotFoundException

class FileNotFoundError(exception: FileNotFoundException) : FileAccessException("File not found.", ErrorCause(exception))
