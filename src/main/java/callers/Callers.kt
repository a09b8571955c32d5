// kotlin-reflect's callers: how a property accessor or field is called.
package callers

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Type

/** Calls a member; [parameterTypes] are the types of the arguments it takes. */
interface Caller {
    /**
     * Lists what each call must supply; bound callers hold their receiver, so it never appears in
     * their list.
     */
    fun parameterTypes(): List<Type>
}

/** A caller for a property with no accessors: it takes nothing. */
object EmptyCaller : Caller {
    /**
     * The list is empty, so a call supplies no arguments.
     */
    override fun parameterTypes(): List<Type> = emptyList()
}

/** A caller taking [receiver] (when not null) and then [parameters]. */
abstract class MemberCaller(private val receiver: Class<*>?, private val parameters: List<Type>) : Caller {
    /**
     * The receiver class, when there is one, comes first: a kind 0 FieldSetter on a String field
     * of class Foo lists [Foo, String], and a kind 2 one lists just [String]. A static method
     * never gets a receiver slot, even at kind 0. BoundStaticMethodCaller drops the method's first
     * parameter, because the bound receiver fills it.
     */
    override fun parameterTypes(): List<Type> = listOfNotNull(receiver) + parameters
}

/** Reads an inline class's underlying value through its unbox method, the receiver passed per call. */
class UnboxGetter(@JvmField val method: Method) : MemberCaller(method.declaringClass, emptyList())

/** Reads an inline class's underlying value of the bound [receiver]. */
class BoundUnboxGetter(@JvmField val method: Method, @JvmField val receiver: Any?) : MemberCaller(null, emptyList())

/** Reads a field; [kind] 0 takes the instance per call, 2 a static field. */
class FieldGetter(@JvmField val field: Field, @JvmField val kind: Int) :
    MemberCaller(if (kind == 0) field.declaringClass else null, emptyList())

/** Writes a field; [notNull] rejects null values; [kind] 0 takes the instance per call, 2 a static field. */
class FieldSetter(@JvmField val field: Field, @JvmField val notNull: Boolean, @JvmField val kind: Int) :
    MemberCaller(if (kind == 0) field.declaringClass else null, listOf(field.genericType))

/**
 * Holds the instance already, so its list is empty and a read needs no arguments.
 */
class BoundFieldGetter(@JvmField val field: Field, @JvmField val receiver: Any?) : MemberCaller(null, emptyList())

/**
 * Holds the instance, so the only argument listed is the value to write, typed by the field's
 * generic type; notNull is kept alongside it.
 */
class BoundFieldSetter(@JvmField val field: Field, @JvmField val notNull: Boolean, @JvmField val receiver: Any?) :
    MemberCaller(null, listOf(field.genericType))

/** Calls a method; [kind] 0 takes the instance per call, 2 a static method. */
class MethodCaller(@JvmField val method: Method, @JvmField val kind: Int) :
    MemberCaller(if (kind == 0 && !Modifier.isStatic(method.modifiers)) method.declaringClass else null, method.genericParameterTypes.toList())

/**
 * With the receiver bound, only the method's own generic parameter types are listed.
 */
class BoundMethodCaller(@JvmField val method: Method, @JvmField val receiver: Any?) :
    MemberCaller(null, method.genericParameterTypes.toList())

/** Calls a static method with the bound [receiver] as its first argument. */
class BoundStaticMethodCaller(@JvmField val method: Method, @JvmField val isCallByToValueClassMangledMethod: Boolean, @JvmField val receiver: Any?) :
    MemberCaller(null, method.genericParameterTypes.drop(1))
