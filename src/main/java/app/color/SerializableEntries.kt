/*
 * Gives each entry object a serializer that is built lazily, writes an empty structure and reads
 * back the same singleton. EntrySerializer does the work and each object only holds its cached
 * instance; ValueSerializer is itself an object and can be used directly.
 */
package app.color

import app.core.LazyValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// The types whose serializers the holders in this package hand out. Nothing in the project
// reads their fields, so each is a field-less object written as an empty structure.

/** Serializes [instance] as an empty structure named [name]; reading gives [instance] back. */
open class EntrySerializer<T : Any>(name: String, private val instance: T) : KSerializer<T> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(name)

    /**
     * The structure is opened and closed with nothing written in between, which in JSON gives {}.
     */
    override fun serialize(encoder: Encoder, value: T) =
        encoder.beginStructure(descriptor).endStructure(descriptor)

    override fun deserialize(decoder: Decoder): T {
        // The structure is consumed before the singleton is returned, which leaves the decoder
        // positioned after it.
        decoder.beginStructure(descriptor).endStructure(descriptor)
        return instance
    }
}

object Background {
    /**
     * The serializer is built on first use, and its descriptor carries the object's name.
     */
    @JvmField val cachedSerializer = LazyValue { EntrySerializer("Background", Background) }
}

object Metadata {
    @JvmField val cachedSerializer = LazyValue { EntrySerializer("Metadata", Metadata) }
}

object ListEntry {
    @JvmField val cachedSerializer = LazyValue { EntrySerializer("ListEntry", ListEntry) }
}

object NodeEntry {
    @JvmField val cachedSerializer = LazyValue { EntrySerializer("NodeEntry", NodeEntry) }
}

object PairEntry {
    @JvmField val cachedSerializer = LazyValue { EntrySerializer("PairEntry", PairEntry) }
}

object SerializableEntry {
    @JvmField val cachedSerializer = LazyValue { EntrySerializer("SerializableEntry", SerializableEntry) }
}

object ValueHolderEntry {
    @JvmField val cachedSerializer = LazyValue { EntrySerializer("ValueHolderEntry", ValueHolderEntry) }
}

object Value

object ValueSerializer : EntrySerializer<Value>("Value", Value)
