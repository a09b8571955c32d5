package app.mediatype

/** A media type with its parameters in written order (ModelCreator kind 22). */
class MediaType(val type: String?, val subtype: String?, val parameters: Map<String?, String?>)
