/*
 * Gives kotlin-reflect's internal TypeSubstitution a package-local name.
 */
package substitution

typealias TypeSubstitution = kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
