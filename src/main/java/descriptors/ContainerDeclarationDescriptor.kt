/*
 * Both lookups are nullable: innerScope may give no scope, and resolveClass returns Any?, so
 * callers cast the result and check it for null.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.ClassId

/** A class descriptor whose inner classes can be looked up. */
interface ContainerDeclarationDescriptor {
    fun innerScope(): InnerScope?
}

/** The inner classes of a class. */
interface InnerScope {
    fun resolveClass(classId: ClassId, location: NoLookupLocation): Any?
}
