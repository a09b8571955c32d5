package app.events

/** The settings MultiAdapter kind 14 starts from: three flags and four values. */
class EventConfig(
    val first: Boolean,
    val second: Boolean,
    val third: Boolean,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
)
