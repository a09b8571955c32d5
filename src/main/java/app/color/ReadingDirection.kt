package app.color

/** The direction pages turn in: left to right, or right to left. */
enum class ReadingDirection { LTR, RTL }
