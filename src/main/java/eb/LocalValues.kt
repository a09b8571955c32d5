/*
 * Wrappers over java.time values.
 */
package eb

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.Month

/** A date [a], with its month and its day of the week. */
class q(@JvmField val a: LocalDate) {
    /**
     * Both accessors read the held LocalDate, so they always agree with it.
     */
    fun b(): Month = a.month

    fun a(): DayOfWeek = a.dayOfWeek
}

/** A time of day [a]. */
class w(@JvmField val a: LocalTime)
