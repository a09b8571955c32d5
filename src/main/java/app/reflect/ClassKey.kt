/*
 * Wraps a KClass so keys compare and hash by that class alone; toString prints the matching Java
 * class name.
 */
package app.reflect

import app.reflection.ReflectionUtils2
import kotlin.reflect.KClass

class ClassKey(val klass: KClass<*>) {
    override fun equals(other: Any?): Boolean =
        other is ClassKey && klass == other.klass

    override fun hashCode(): Int = klass.hashCode()

    override fun toString(): String = ReflectionUtils2.toJavaClass(klass).name
}
