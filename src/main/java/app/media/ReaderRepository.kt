package app.media

/** Parcelled reader entry: three strings around an optional number (ModelCreator kind 21). */
class ReaderRepository(val a: String?, val b: String?, val number: Int?, val c: String?, val d: String?)
