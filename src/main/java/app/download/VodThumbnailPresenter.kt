package app.download

/** A failed request: the response's [status] (null when none came), or the [cause] thrown. */
class VodThumbnailPresenter(val status: Int?, cause: Throwable?) : Exception("Network failure with status $status", cause)
