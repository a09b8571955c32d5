/*
 * Wraps a java.time.LocalDateTime so that comparison, equality, hashing, printing and Java
 * serialization all go by the wrapped value. kotlinx.serialization writes it as an ISO-8601 string
 * through the imported serializer, and compareTo agrees with equals.
 */
package datetime

import kotlinx.serialization.Serializable as SerializableWith
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer as LocalDateTimeSerializer

/**
 * Wrapper around java.time.LocalDateTime.
 */
@SerializableWith(with = LocalDateTimeSerializer::class)
public class LocalDateTimeValue(@JvmField public val dateTime: java.time.LocalDateTime) :
    Comparable<LocalDateTimeValue>, java.io.Serializable {
    override fun compareTo(other: LocalDateTimeValue): Int = dateTime.compareTo(other.dateTime)
    override fun equals(other: Any?): Boolean = this === other || (other is LocalDateTimeValue && dateTime == other.dateTime)
    override fun hashCode(): Int = dateTime.hashCode()
    override fun toString(): String = dateTime.toString()
    public companion object {
        // MIN and MAX wrap the extreme java.time values, so compareTo puts every other instance
        // between them.
        public val MIN: LocalDateTimeValue = LocalDateTimeValue(java.time.LocalDateTime.MIN)
        public val MAX: LocalDateTimeValue = LocalDateTimeValue(java.time.LocalDateTime.MAX)
    }
}
