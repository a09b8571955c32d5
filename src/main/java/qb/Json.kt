/*
 * Aliases for kotlinx-serialization's JSON tree, and a helper that makes primitives.
 */
package qb

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonUnquotedLiteral

/** kotlinx-serialization's JSON tree under its optimised names. */
typealias j_2 = kotlinx.serialization.json.JsonElement
typealias u = kotlinx.serialization.json.JsonObject
typealias d = kotlinx.serialization.json.JsonArray
typealias y = kotlinx.serialization.json.JsonPrimitive

/** JSON's null, as the optimised code reaches it. */
object r {
    /**
     * The single JsonNull, exposed as a field for callers that need a static.
     */
    @JvmField
    val INSTANCE: JsonNull = JsonNull
}

/** A primitive read from the input: a string when [isString], else the literal as written. */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
fun o(content: String, isString: Boolean): JsonPrimitive =
    if (isString) JsonPrimitive(content) else JsonUnquotedLiteral(content)
