/*
 * Static reflection and language helpers. isCjkLanguage compares only the part before the first
 * hyphen, lowercased, so "ZH-Hant" and "ko" match while "zhx" does not.
 */
package ktypes

import app.selrenex.PropertyHolder
import kreflect.ClassReference

object TypeUtils {
    /** Whether it is a local property, which has no accessors to call. */
    @JvmStatic
    fun hasNoAccessors(descriptor: PropertyHolder.Descriptor): Boolean = descriptor.isLocal

    /** Whether [language] is Chinese, Japanese or Korean, e.g. "zh-Hant" or "ja". */
    @JvmStatic
    fun isCjkLanguage(language: String): Boolean =
        language.substringBefore('-').lowercase() in setOf("zh", "ja", "ko")

    /**
     * Reads the type parameters from kotlin.reflect for the given class.
     */
    @JvmStatic
    fun typeParameters(klass: ClassReference): List<*> = klass.typeParameters
}
