package app.json

/** A JSON format with its settings. */
interface JsonFormat

/** Other names an element may be decoded from. */
@Target(AnnotationTarget.PROPERTY)
annotation class JsonNameAlias(vararg val names: String)
