package app.annotation

/** A highlight's note text (ModelCreator kind 15). */
class AnnotationLabel(val text: String?)
