/*
 * Adapts the declaresDefaultValue check on a ValueParameter into a one-argument callback,
 * returning the Boolean as Any? so it fits Callback's signature.
 */
package app.filter

import kotlin.Function1 as Callback
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor as ValueParameter
import kotlin.jvm.internal.FunctionReferenceImpl

object DeclaresDefaultValueRef :
    FunctionReferenceImpl(1, ValueParameter::class.java, "declaresDefaultValue", "declaresDefaultValue()Z", 0),
    Callback<ValueParameter, Any?> {
    override fun invoke(parameter: ValueParameter): Any? {
        return parameter.declaresDefaultValue()
    }
}
