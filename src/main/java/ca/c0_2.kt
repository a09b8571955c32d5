package ca

/** kotlin-reflect's KotlinType under its optimised name. */
typealias c0_2 = kotlin.reflect.jvm.internal.impl.types.KotlinType
