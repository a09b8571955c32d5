/*
 * Turns a zone ID string or a ZoneId into a TimeZoneValue, and picks a FixedOffsetTimeZone when
 * the zone's offset never changes. parse adjusts the string, then hands the result to fromZoneId.
 * Only DateTimeException, thrown for an unknown or malformed ID, becomes the imported
 * IllegalTimeZoneException; any other exception is rethrown unchanged.
 */
package datetime

import java.time.DateTimeException
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.datetime.IllegalTimeZoneException as TimeZoneNotSupportedException
import kotlinx.datetime.UtcOffset as UtcOffsetHolder
import kotlinx.serialization.KSerializer as Serializer
import kotlinx.datetime.serializers.TimeZoneSerializer

/**
 * Time zone factory.
 */
public class TimeZoneFactory {
    public fun serializer(): Serializer<*> = TimeZoneSerializer

    public companion object {
        /**
         * Constructs a [TimeZoneValue] from its ID.
         *
         * @throws TimeZoneNotSupportedException if the time zone with the given [zoneId] is not supported or is incorrect
         */
        @JvmStatic
        public fun parse(zoneId: String): TimeZoneValue = try {
            // A lowercase "z" is mapped to "Z" because ZoneId.of accepts only the uppercase form
            // for UTC.
            val id = ZoneId.of(if (zoneId == "z") "Z" else zoneId)
            fromZoneId(id)
        } catch (e: Exception) {
            if (e is DateTimeException) {
                throw TimeZoneNotSupportedException(e)
            } else {
                throw e
            }
        }

        @JvmStatic
        public fun fromZoneId(zoneId: ZoneId): TimeZoneValue {
            if (zoneId is ZoneOffset) return FixedOffsetTimeZone(UtcOffsetHolder(zoneId), zoneId)
            // An ArrayIndexOutOfBoundsException while reading the rules counts as "not fixed", so
            // such a zone becomes a plain TimeZoneValue.
            val isFixedOffset = try { zoneId.rules.isFixedOffset } catch (e: ArrayIndexOutOfBoundsException) { false }
            return if (isFixedOffset) {
                // For example, "Etc/GMT+1" has fixed rules and normalizes to the offset -01:00,
                // while the original region ID is still passed on.
                FixedOffsetTimeZone(UtcOffsetHolder(zoneId.normalized() as ZoneOffset), zoneId)
            } else {
                TimeZoneValue(zoneId)
            }
        }
    }
}
