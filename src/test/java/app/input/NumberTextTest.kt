/*
 * Checks that RangeInputFilter refuses digits beyond the Int range, and that DecimalFraction
 * prints negative values with a fixed count of decimals.
 */
package app.input

import numeric.DecimalFraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** Numbers read from a field's digits and printed as decimals. */
class NumberTextTest {
    @Test
    fun digitsThatOverflowAnIntAreRefused() {
        val set = mutableListOf<Int>()
        val filter = RangeInputFilter(null, null, object : ValueSetter {
            override fun set(receiver: Any?, value: Int): Any? = null.also { set.add(value) }
        }, "amount", false)
        // 9999999999 exceeds 2147483647, so InvalidNumber comes back and the setter never runs;
        // the maximum itself is accepted with a null result and reaches the setter once.
        assertSame(InvalidNumber, filter.filter(null, "9999999999", 0, 10))
        assertEquals(null, filter.filter(null, "2147483647", 0, 10))
        assertEquals(listOf(Int.MAX_VALUE), set)
    }

    @Test
    fun negativeDecimalsKeepTheirSignAndDigits() {
        assertEquals("-12.05", DecimalFraction(-1205, 2).toString())
        // A value below one keeps its minus sign and its leading zero: -5 with 2 decimals prints
        // -0.05.
        assertEquals("-0.05", DecimalFraction(-5, 2).toString())
        assertEquals("12.05", DecimalFraction(1205, 2).toString())
    }
}
