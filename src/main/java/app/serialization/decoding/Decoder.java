/*
 * Declares a decoder with one read per primitive type and String, plus reads for enums and nulls.
 * Entry points for structures, inline values and serializer-driven values use
 * kotlinx.serialization descriptors and strategies.
 */
package app.serialization.decoding;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;

public interface Decoder
{
    public abstract CompositeDecoder beginStructure(SerialDescriptor serialdescriptor);

    public abstract boolean decodeBoolean();

    public abstract byte decodeByte();

    public abstract char decodeChar();

    public abstract double decodeDouble();

    public abstract int decodeEnum(SerialDescriptor serialdescriptor);

    public abstract float decodeFloat();

    /**
     * Returns a Decoder of this same interface, so inline values are read through the same set of
     * methods.
     */
    public abstract Decoder decodeInline(SerialDescriptor serialdescriptor);

    public abstract int decodeInt();

    public abstract long decodeLong();

    /**
     * Pairs with decodeNull, so a caller can tell a present value from an absent one.
     */
    public abstract boolean decodeNotNullMark();

    public abstract Void decodeNull();

    public abstract Object decodeSerializableValue(DeserializationStrategy deserializationstrategy);

    public abstract short decodeShort();

    public abstract String decodeString();
}
