/*
 * Converts a Kotlin class reference to its Java Class for Java callers.
 */
package app.reflection

import kotlin.reflect.KClass

object ReflectionUtils2 {
    /** The Java class of [klass]. */
    fun toJavaClass(klass: KClass<*>): Class<*> = klass.java
}
