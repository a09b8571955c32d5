/*
 * Serializer provider that ignores the type-argument serializers and always returns the one it was
 * built with. Equality and hashing follow that serializer alone.
 */
package app.serializer

import kotlinx.serialization.KSerializer as b_2

class FixedSerializerProvider(val serializer: b_2<*>) : SerializerProvider() {
    override fun serializerFor(typeArgumentsSerializers: List<b_2<*>>): b_2<*>? {
        return serializer
    }

    override fun hashCode(): Int = serializer.hashCode()

    override fun equals(other: Any?): Boolean {
        return other is FixedSerializerProvider && other.serializer == serializer
    }
}
