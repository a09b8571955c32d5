package fileaccess

import common.ErrorCause

/**
 * Wraps any other exception as the cause behind a fixed message.
 */
class IoError(exception: Exception) : FileAccessException("An unexpected IO error occurred on the filesystem.", ErrorCause(exception))
