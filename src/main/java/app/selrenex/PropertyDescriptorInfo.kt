/*
 * Reflected-property plumbing: a property record feeds a getter that calls the method its
 * signature names, and a lazy initializer that gives that getter or the value of the receiver's
 * delegate field.
 */
package app.selrenex

/** The class or package a reflected property belongs to; only used as a type. */
interface MemberOwner

/** What reads a reflected property's value. */
interface PropertyAccessor {
    fun call(): Any?
}

/**
 * A reflected property: its [container], the JVM [signature] of its getter (e.g.
 * "getTitle()Ljava/lang/String;"), the receiver it is bound to and its [descriptor].
 */
abstract class PropertyDescriptorInfo(
    val container: MemberOwner,
    val signature: String,
    val boundReceiver: Any?,
    val descriptor: q8.d1_2,
) {
    abstract fun caller(): PropertyAccessor
}

/** The getter of [property]: calls the JVM getter its signature names on the bound receiver. */
class KPropertyGetterImpl(val property: PropertyDescriptorInfo) : y7.s_2<Any?>, PropertyAccessor {
    override fun call(): Any? {
        // The non-null assertion throws NullPointerException for a property with no bound
        // receiver.
        val receiver = property.boundReceiver!!
        // The method name is the signature up to '(', so "getTitle()Ljava/lang/String;" looks up
        // the public no-argument method getTitle.
        return receiver.javaClass.getMethod(property.signature.substringBefore('(')).invoke(receiver)
    }
}

/**
 * LazyProperty's lazy values: kind 0 its getter, any other kind its delegate (the receiver's
 * "<name>$delegate" field, null when there is none).
 */
class LazyInitializer(val property: PropertyDescriptorInfo, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 0) return KPropertyGetterImpl(property)
        // With no bound receiver there is no field to read, so the delegate is null.
        val receiver = property.boundReceiver ?: return null
        val name = property.descriptor.name.asString() + "\$delegate"
        // declaredFields searches only the receiver's own class and none of its superclasses.
        val field = receiver.javaClass.declaredFields.firstOrNull { it.name == name } ?: return null
        field.isAccessible = true
        return field.get(receiver)
    }
}
