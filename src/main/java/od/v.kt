package od

/** The reading direction of a presentation. */
typealias v = app.color.ReadingDirection
