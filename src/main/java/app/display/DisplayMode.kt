package app.display

/** A display mode, parcelled by its name (ModelCreator kind 23). */
enum class DisplayMode

/** A display option, parcelled by its name (ModelCreator kind 24). */
enum class DisplayOption
