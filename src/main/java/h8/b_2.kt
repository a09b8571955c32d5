package h8

/** kotlin-reflect's CallableDescriptor under its optimised name. */
typealias b_2 = kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
