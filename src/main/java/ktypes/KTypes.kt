package ktypes

import kreflect.ClassReference
import kreflect.Classifier
import types.KotlinType

/** A reflected type; only used as a type. */
interface AbstractKType

/** A reflected type made from a descriptor's [type]. */
class DescriptorKType(@JvmField val type: KotlinType, @JvmField val computeJavaType: (() -> java.lang.reflect.Type)?) : AbstractKType

/** A reflected type made from a classifier and its arguments. */
class ClassifierKType(
    @JvmField val classifier: Classifier,
    @JvmField val arguments: List<*>,
    @JvmField val isMarkedNullable: Boolean,
    @JvmField val annotations: List<*>,
    @JvmField val abbreviation: Any?,
    @JvmField val isDefinitelyNotNull: Boolean,
    @JvmField val isNothingType: Boolean,
    @JvmField val isSuspendFunctionType: Boolean,
    @JvmField val mutableCollectionClass: ClassReference?,
    @JvmField val computeJavaType: (() -> java.lang.reflect.Type)?,
) : AbstractKType
