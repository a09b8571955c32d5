package e8

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/** kotlin-reflect's KotlinBuiltIns type checks under their optimised names. */
object i {
    /** Whether [type] is kotlin.Nothing. */
    @JvmStatic
    fun E(type: Any?): Boolean = KotlinBuiltIns.isNothing(type as KotlinType)

    /** Whether [type] is kotlin.Any or kotlin.Any?. */
    @JvmStatic
    fun x(type: Any?): Boolean = KotlinBuiltIns.isAnyOrNullableAny(type as KotlinType)

    /** Whether [type] is the class named [fqName]. */
    @JvmStatic
    fun D(type: Any?, fqName: Any?): Boolean =
        KotlinBuiltIns.isTypeConstructorForGivenClass((type as KotlinType).constructor, fqName as FqNameUnsafe)
}

/** The built-in classes' names (kotlin-reflect's StandardNames.FqNames). */
object o {
    /** kotlin.Unit. */
    @JvmField
    val d: Any = StandardNames.FqNames.unit
}
