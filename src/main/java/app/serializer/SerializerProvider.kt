/*
 * An abstract lookup of a serializer from the serializers of a class's type arguments; its result
 * may be null.
 */
package app.serializer

import kotlinx.serialization.KSerializer

/** Gives the serializer for a contextual class, fixed or built from its type arguments' serializers. */
abstract class SerializerProvider {
    abstract fun serializerFor(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?
}
