/*
 * Gives kotlin-reflect's internal FunctionDescriptorImpl a short name in this package.
 */
package impl

typealias FunctionDescriptorImpl = kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl
