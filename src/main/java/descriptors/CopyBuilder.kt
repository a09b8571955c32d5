/*
 * Short aliases for kotlin-reflect's descriptor types, plus a fluent builder for copies. Each with
 * call returns a DescriptorCopyBuilder, so the calls chain one after another. buildDescriptor ends
 * the chain and gives the new FunctionDescriptor.
 */
package descriptors

import annotations.Annotations
import names.Name
import substitution.TypeSubstitution
import types.KotlinType

/**
 * As typealiases these add no new types, so values pass freely between the short and full names.
 */
typealias ClassDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
typealias DeclarationOwner = kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
typealias FunctionDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
typealias MemberKind = kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind
typealias Modality = kotlin.reflect.jvm.internal.impl.descriptors.Modality
typealias Visibility = kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility

/** Builds a copy of a function descriptor, each with* call setting one part of it. */
interface DescriptorCopyBuilder {
    fun withoutChanges(): DescriptorCopyBuilder
    fun withSubstitution(substitution: TypeSubstitution): DescriptorCopyBuilder
    fun withParameters(parameters: List<*>): DescriptorCopyBuilder
    fun withOwner(owner: DeclarationOwner): DescriptorCopyBuilder
    fun withDefaults(): DescriptorCopyBuilder
    fun withFlags(): DescriptorCopyBuilder
    fun withName(name: Name): DescriptorCopyBuilder
    fun withNoTypeParameters(): DescriptorCopyBuilder
    fun withReceiver(): DescriptorCopyBuilder
    fun withModality(modality: Modality): DescriptorCopyBuilder
    fun withType(type: KotlinType): DescriptorCopyBuilder
    fun withVisibility(visibility: Visibility): DescriptorCopyBuilder
    fun preserveSource(): DescriptorCopyBuilder
    fun withKind(memberKind: MemberKind): DescriptorCopyBuilder
    fun withUserData(): DescriptorCopyBuilder
    fun withAdditionalAnnotations(additionalAnnotations: Annotations): DescriptorCopyBuilder
    /**
     * Call it last; the calls before it only set up what the copy will be.
     */
    fun buildDescriptor(): FunctionDescriptor
}
