/*
 * Abstractions of a reflected property for code that needs its descriptor, its declaring container
 * and its bound receiver, plus a shared mode flag and a nullability check.
 */
package app.selrenex

import java.lang.reflect.Field
import java.lang.reflect.Method
import kreflect.Visibility
import types.KotlinType

/** kotlin-reflect's property implementation, as com.bumptech.glide.d makes its callers. */
interface PropertyHolder {
    /**
     * Gives the descriptor that holds the property's details; the holder itself adds only whether
     * a receiver is bound.
     */
    fun descriptor(): Descriptor

    /** Whether a receiver is bound to it. */
    fun isBound(): Boolean

    /** The property's descriptor. */
    interface Descriptor {
        val proto: Any?
        val container: Container
        val visibility: Visibility?
        val parameters: List<Any?>
        val returnType: KotlinType
        val isLocal: Boolean

        /** Whether it is the property holding an inline class's underlying value. */
        val isUnderlyingOfInlineClass: Boolean

        /**
         * The nullable return leaves room for a property that has no backing field.
         */
        fun javaField(): Field?

        /** The receiver bound to the property, if any. */
        fun boundReceiver(): Any?
    }

    /** The class or file declaring the property. */
    interface Container {
        /**
         * The lookup takes a JVM method name and descriptor string; the nullable result leaves
         * callers to handle a method that is not found.
         */
        fun findMethod(name: String, descriptor: String): Method?
    }
}

/** A declaration container for top-level declarations (a file facade); only used as a type. */
interface TopLevelDeclaration

/** A value parameter with its type. */
interface ParameterDescriptor {
    fun type(): KotlinType?
}

/** A type parameter as a classifier, with its descriptor. */
interface TypeParameterDescriptor : kreflect.Classifier {
    /**
     * Bridges a classifier to its descriptor, which is nullable and so may be absent.
     */
    val descriptor: descriptors.ClassifierDescriptor?
}

/** The switch between descriptor-based and classifier-based reflected types. */
object FlagHolder {
    @JvmField
    var enabled: Boolean = false
}

/** A declaration whose structure reflection can't handle. */
class IllegalStructureException(message: String) : Exception(message)

object ReturnTypeHelper {
    /**
     * Reads only the type's marked-nullable flag, and JvmStatic lets Java callers ask without the
     * object instance.
     */
    @JvmStatic
    fun isNullable(type: KotlinType): Boolean = type.isMarkedNullable
}
