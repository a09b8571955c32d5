/*
 * Reads optional fields from org.json objects, and each reader can delete the field after taking
 * its value, so later readers see the object without it. It also casts an opaque property proto to
 * its JVM getter and setter signatures, which fails with ClassCastException for any other type.
 */
package util

import org.json.JSONArray
import org.json.JSONObject

/** JSON and property-signature helpers, as com.bumptech.glide.d calls them. */
object Helpers {
    /** A property's JVM getter and setter signatures. */
    interface PropertySignature {
        val getter: MethodSignature?
        val setter: MethodSignature?
    }

    /** A method's name and JVM descriptor. */
    interface MethodSignature {
        val name: String
        val descriptor: String
    }

    /** The JVM signature the property [proto] holds. */
    @JvmStatic
    fun propertySignatureOf(proto: Any?): PropertySignature = proto as PropertySignature

    /** The string at [name], or null when missing or null; [remove] takes it out of [obj]. */
    @JvmStatic
    fun optNullableString(obj: JSONObject, name: String, remove: Boolean): String? {
        // isNull is true both for a missing key and for JSON null; a value of another type, such
        // as the number 5, gives null rather than "5".
        val value = if (obj.isNull(name)) null else obj.opt(name) as? String
        // Removal comes after the read, so the value is kept; a non-string value that came back as
        // null is removed too.
        if (remove) obj.remove(name)
        return value
    }

    /** The strings at [name], an array or a single string; empty when missing. */
    @JvmStatic
    fun optStringList(obj: JSONObject, name: String, remove: Boolean): List<String> {
        val value = obj.opt(name)
        if (remove) obj.remove(name)
        // Array elements that are not strings are skipped, so ["a", 1, null] gives ["a"].
        return when (value) {
            is JSONArray -> (0 until value.length()).mapNotNull { value.opt(it) as? String }
            is String -> listOf(value)
            else -> emptyList()
        }
    }

    /**
     * Only JSON numbers count: the string "1.5" gives null, not 1.5.
     */
    @JvmStatic
    fun optNullableDouble(obj: JSONObject, name: String, remove: Boolean): Double? {
        val value = (obj.opt(name) as? Number)?.toDouble()
        if (remove) obj.remove(name)
        return value
    }

    /**
     * Non-integral numbers truncate toward zero, so 2.9 gives 2; a string digit value gives null.
     */
    @JvmStatic
    fun optNullableInt(obj: JSONObject, name: String, remove: Boolean): Int? {
        val value = (obj.opt(name) as? Number)?.toInt()
        if (remove) obj.remove(name)
        return value
    }

    /** The object's entries as a map. */
    @JvmStatic
    fun toMap(obj: JSONObject): Map<String, Any> =
        obj.keys().asSequence().associateWith { obj.get(it) }
}
