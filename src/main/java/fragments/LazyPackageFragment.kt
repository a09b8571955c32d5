/*
 * Contracts for a package fragment that looks up its classes through a context's resolver.
 */
package fragments

import descriptors.ContainerDeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import reflect.JavaClassRef

/** A package fragment whose classes are resolved lazily through its context. */
interface LazyPackageFragment {
    val context: Context

    interface Context {
        /**
         * The resolver comes from the context, not from the fragment itself.
         */
        val resolver: Resolver
    }

    interface Resolver {
        /**
         * Returns null when the class cannot be resolved.
         */
        fun resolveClass(classId: ClassId, javaClass: JavaClassRef): ContainerDeclarationDescriptor?
    }
}
