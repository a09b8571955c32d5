/*
 * Supplies a class member scope whose declared functions are exactly one synthetic clone. It
 * extends h. computeDeclaredFunctions builds a new descriptor on each call and returns it as a
 * one-element list. The descriptor is named by CLONE_NAME and owned by the containing class.
 * recordLookup forwards to ResolutionScope's default body.
 */
package platform

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Modality as z
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope as h
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class CloneFunctions(storageManager: StorageManager, containingDeclaration: ClassDescriptor) :
    h(storageManager, containingDeclaration) {

    override fun computeDeclaredFunctions(): List<SimpleFunctionDescriptorImpl> {
        // The descriptor is created as a DECLARATION with an empty annotation list and NO_SOURCE,
        // so it is not tied to any source element.
        val function = SimpleFunctionDescriptorImpl.create(containingClass, AnnotationsImpl(emptyList()), CLONE_NAME, CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE)
        containingClass.thisAsReceiverParameter.let {
            // The arguments are passed in order: a null extension receiver, the class's own
            // receiver as dispatch receiver, three empty lists, a return type of Any taken from
            // the class's built-ins, OPEN modality and PROTECTED visibility.
            function.initialize(
                null,
                it,
                emptyList(),
                emptyList(),
                emptyList(),
                DescriptorUtilsKt.getBuiltIns(containingClass).anyType,
                z.OPEN,
                DescriptorVisibilities.PROTECTED
            )
        }
        return listOf(function)
    }

    // kotlin-reflect carries no Kotlin metadata, so the interface's default body is named here.
    override fun recordLookup(name: Name, location: LookupLocation) = ResolutionScope.DefaultImpls.recordLookup(this, name, location)

    companion object {
        val CLONE_NAME: Name = Name.identifier("clone")
    }
}
