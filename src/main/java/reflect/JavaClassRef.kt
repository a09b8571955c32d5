/*
 * Wraps a Java class to get kotlin-reflect's class id and dotted name.
 */
package reflect

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName

/** A Java class as kotlin-reflect looks it up. */
class JavaClassRef(val raw: Class<*>) {
    fun classId(): ClassId = ReflectClassUtilKt.getClassId(raw)

    /** The qualified name; null for a local or anonymous class. */
    fun fqName(): FqName? = if (raw.isAnonymousClass || raw.isLocalClass) null else classId().asSingleFqName()
}
