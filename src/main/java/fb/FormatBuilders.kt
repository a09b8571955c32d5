// kotlinx-datetime's format builders and format pieces, under the names app.reader.PatternFormatter
// calls them by (kinds 5 to 29 build the ISO and RFC 1123 formats with them). The builders are
// interfaces with only the members called; the shared formats are kotlinx-datetime's own.
package fb

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.format.DayOfWeekNames
import kotlinx.datetime.format.MonthNames

/** Appends literal text. */
interface a0_2 {
    /**
     * Inserts the text as a fixed literal.
     */
    fun d(text: String)
}

/** Appends a time part (a fraction of a second, or a whole time format). */
interface f_2 {
    fun c(part: Any?)
}

/** Appends a date part (a day of the month, or a whole date format). */
interface c {
    fun a(part: Any?)
}

/** A date: year, month number, day. */
interface z {
    fun year()
    fun monthNumber()

    /**
     * Each helper takes the builder as an argument and only calls the matching member on it.
     */
    companion object {
        fun g(builder: z) = builder.year()
        fun j(builder: z) = builder.monthNumber()
    }
}

/** A time of day. */
interface x : f_2, a0_2 {
    fun hour()
    fun minute()
    fun second()

    companion object {
        fun p(builder: x) = builder.hour()
        fun k(builder: x) = builder.minute()
        fun f(builder: x) = builder.second()
    }
}

/** A UTC offset. */
interface y : a0_2 {
    fun offsetHours()
    fun offsetMinutesOfHour()
    fun offsetSecondsOfMinute()

    companion object {
        fun o(builder: y) = builder.offsetHours()
        fun n(builder: y) = builder.offsetMinutesOfHour()
    }
}

/**
 * Builder layers: v adds date parts, w adds time parts to that, and r adds names and offsets on
 * top of w.
 */
interface v : c, z, a0_2

interface w : v, x

/** Every component: date and time, day and month names, offset. */
interface r : w, y {
    fun b(monthName: Any?)
    fun m(dayOfWeek: Any?)
    fun h(offsetFormat: Any?)
}

/** A shared format. */
interface a_2

/**
 * n0_2 implements the shared-format type, while t0_2 and s1_2 wrap formats without it.
 */
class n0_2(@JvmField val a: Any?) : a_2

class t0_2(@JvmField val a: Any?)

class s1_2(@JvmField val a: Any?)

/** The ISO date format. */
object o0 {
    /**
     * The format is created on first use and then cached; Kotlin's default lazy is synchronized.
     */
    @JvmField
    val a: Lazy<a_2> = lazy { n0_2(LocalDate.Formats.ISO) }
}

/** The ISO time format. */
object u0_2 {
    @JvmField
    val a: Lazy<t0_2?> = lazy { t0_2(LocalTime.Formats.ISO) }
}

/** The offset formats: a ISO, c four digits. */
object u1_2 {
    /**
     * a is the ISO offset format and c is the four-digit one.
     */
    @JvmField
    val a: Lazy<s1_2?> = lazy { s1_2(UtcOffset.Formats.ISO) }

    @JvmField
    val c: Lazy<s1_2?> = lazy { s1_2(UtcOffset.Formats.FOUR_DIGITS) }
}

typealias g1_2 = kotlinx.datetime.format.Padding

/** The day of the month, with its padding. */
class b0_2(val padding: g1_2)

/** The month's name. */
class x0_2(val names: MonthNames)

object z0_2 {
    /**
     * English abbreviated month names.
     */
    val b = MonthNames.ENGLISH_ABBREVIATED
}

/** The day of the week's name. */
class c0_2(val names: DayOfWeekNames)

object e0_2 {
    /**
     * English abbreviated day-of-week names.
     */
    val b = DayOfWeekNames.ENGLISH_ABBREVIATED
}

/** The fraction of a second. */
class f0_2

/** The offset's minutes and seconds: kind 0 minutes, then seconds if any; kind 1 ':' and seconds. */
class t1(private val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 0 appends the minutes and passes t1(2) to t3_2.m0. Kind 1 appends ':' and then the
     * seconds. Any other kind appends only the seconds.
     */
    override fun invoke(value: Any?): Any? {
        // Throws ClassCastException when value is not a y builder.
        val builder = value as y
        if (kind == 0) {
            builder.offsetMinutesOfHour()
            app.selrenex.t3_2.m0(builder, "", t1(2))
        } else {
            if (kind == 1) app.selrenex.t3_2.f(builder, ':')
            builder.offsetSecondsOfMinute()
        }
        // Runs only for its effect on the builder.
        return Unit
    }
}
