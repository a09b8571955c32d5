package core

/** Why a publication could not be opened: the [cause] thrown. */
class OpenException(val cause: Throwable)

/** Thrown when a publication could not be opened. */
class OpenFailureException(val error: OpenException) : Exception(error.cause)
