/*
 * Writes a Color2 as its int value and reads it back by wrapping the decoded int, so every int
 * round-trips.
 */
package app.color

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A Color2 as its int. */
object Color2Serializer : KSerializer<Color2> {

    /**
     * An INT primitive descriptor, so formats such as JSON write a bare number.
     */
    override val descriptor = PrimitiveSerialDescriptor("Color2", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: Color2) = encoder.encodeInt(value.value)

    override fun deserialize(decoder: Decoder): Color2 = Color2(decoder.decodeInt())
}
