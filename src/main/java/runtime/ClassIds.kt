/*
 * Maps Java classes to kotlin-reflect class ids.
 */
package runtime

import naming.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

object ClassIds {
    /** The class id of a (possibly nested) Java class. */
    @JvmStatic
    fun classIdOf(klass: Class<*>): ClassId {
        val outer = klass.declaringClass
        // Recurses up declaringClass, so Outer.Inner becomes Outer's top-level id with Inner
        // nested inside it. Anonymous and local classes have no declaring class, so they are taken
        // as top level.
        return if (outer == null) ClassId.topLevel(FqName(klass.name))
        else classIdOf(outer).createNestedClassId(Name.identifier(klass.simpleName))
    }
}
