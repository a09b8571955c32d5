/*
 * Two-argument predicate that is true only when both arguments equal the stored pair, in order.
 */
package app.meta

class PairMatcher(
    val first: h8.b_2,
    val second: h8.b_2,
) : s7.p {

    override fun invoke(arg1: Any?, arg2: Any?): Any {
        return arg1 as h8.l? == first && arg2 as h8.l? == second
    }
}
