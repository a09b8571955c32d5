/*
 * Wraps a SecurityException as a file-access error with a fixed message.
 */
package fileaccess

import common.ErrorCause

class AccessDeniedError(exception: SecurityException) : FileAccessException("You are not allowed to access this file.", ErrorCause(exception))
