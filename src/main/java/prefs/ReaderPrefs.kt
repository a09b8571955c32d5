package prefs

/** The direction pages turn in. */
enum class ReadingProgression { LTR, RTL }

/** A filter for images in the night theme. */
enum class ImageFilter { DARKEN, INVERT }

/** The text alignment chosen in the reader settings. */
enum class TextAlignment { CENTER, JUSTIFY, START, END, LEFT, RIGHT }
