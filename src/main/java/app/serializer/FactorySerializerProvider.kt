/*
 * Serializer provider that passes the type-argument serializers to a callback and casts whatever
 * it returns to a nullable KSerializer.
 */
package app.serializer

import kotlin.Function1 as Callback
import kotlinx.serialization.KSerializer as b_2

class FactorySerializerProvider(val provider: Callback<List<b_2<*>>, Any?>) : SerializerProvider() {
    override fun serializerFor(typeArgumentsSerializers: List<b_2<*>>): b_2<*>? {
        return provider.invoke(typeArgumentsSerializers) as b_2<*>?
    }
}
