/*
 * Wraps a java.time.LocalTime so that comparison, equality, hashing, printing and Java
 * serialization all go by the wrapped time. kotlinx.serialization writes it as an ISO-8601 string
 * through the imported serializer.
 */
package datetime

import kotlinx.serialization.Serializable as SerializableWith
import kotlinx.datetime.serializers.LocalTimeIso8601Serializer as LocalTimeSerializer

/**
 * Wrapper around java.time.LocalTime.
 */
@SerializableWith(with = LocalTimeSerializer::class)
public class LocalTimeValue(@JvmField public val time: java.time.LocalTime) :
    Comparable<LocalTimeValue>, java.io.Serializable {
    override fun compareTo(other: LocalTimeValue): Int = time.compareTo(other.time)
    override fun equals(other: Any?): Boolean = this === other || (other is LocalTimeValue && time == other.time)
    override fun hashCode(): Int = time.hashCode()
    override fun toString(): String = time.toString()

    public companion object {
        // MIN is midnight and MAX is one nanosecond before midnight, so compareTo orders every
        // other instance between them.
        public val MIN: LocalTimeValue = LocalTimeValue(java.time.LocalTime.MIN)
        public val MAX: LocalTimeValue = LocalTimeValue(java.time.LocalTime.MAX)
    }
}
