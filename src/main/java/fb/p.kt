/*
 * Mutable fields an instant is split into before formatting, grouped as date, time and offset;
 * every field stays null until set, so a field that is not set is distinct from a field set to 0.
 */
package fb

/** AM or PM of a 12-hour clock. */
enum class h { AM, PM }

/** The fields an instant is split into for formatting: date [Fields.a], time [Fields.b], offset [Fields.c]. */
class p(@JvmField val a: Fields) {
    class Fields(@JvmField val a: DateFields, @JvmField val b: TimeFields, @JvmField val c: OffsetFields)

    /** The year [a] and the month number [b]. */
    class YearMonthFields {
        @JvmField var a: Int? = null
        /**
         * The month is held as a number, not a Month.
         */
        @JvmField var b: Int? = null
    }

    /** The year and month [a], day of month [b], day of week number [c] and day of year [d]. */
    class DateFields(@JvmField val a: YearMonthFields) {
        @JvmField var b: Int? = null
        @JvmField var c: Int? = null
        @JvmField var d: Int? = null
    }

    /** Hour [a], hour of a 12-hour clock [b], AM or PM [c], minute [d], second [e], nanosecond [f]. */
    class TimeFields {
        /**
         * The 24-hour value, the 12-hour value and AM or PM are separate fields, and setting one
         * never fills in the others.
         */
        @JvmField var a: Int? = null
        @JvmField var b: Int? = null
        @JvmField var c: h? = null
        @JvmField var d: Int? = null
        @JvmField var e: Int? = null
        @JvmField var f: Int? = null
    }

    /** Whether the offset is negative [a], and its hours [b], minutes [c] and seconds [d]. */
    class OffsetFields {
        /**
         * The sign is kept apart from the parts, so an offset of -00:30 can have b = 0 and c = 30.
         */
        @JvmField var a: Boolean? = null
        @JvmField var b: Int? = null
        @JvmField var c: Int? = null
        @JvmField var d: Int? = null
    }
}
