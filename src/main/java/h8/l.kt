package h8

/** kotlin-reflect's DeclarationDescriptor under its optimised name. */
typealias l = kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
