package q8

/** kotlin-reflect's PropertyDescriptor under its optimised name. */
typealias d1_2 = kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
