package notifications

/** The error a notification carries. */
class ErrorNotification(@JvmField val error: Throwable?)
