/*
 * Types for serializing a pattern; the builder lambda ignores its kind and leaves the descriptor
 * as it is.
 */
package app.regex

import app.descriptor.BuiltDescriptor

/** Serializes a regular expression's pattern. */
interface PatternSerializer

/** The builder block of [serializer]'s descriptor (kind 0): it adds no elements. */
class RegexMatcher(val serializer: PatternSerializer, val kind: Int) : (BuiltDescriptor) -> Unit {
    override fun invoke(descriptor: BuiltDescriptor) {
    }
}
