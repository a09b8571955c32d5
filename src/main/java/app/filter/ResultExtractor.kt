/*
 * Callback that returns the result of calling e_3 on its argument.
 */
package app.filter

import kotlin.Function1 as Callback
import h8.l

object ResultExtractor : Callback<l, Any?> {
    override fun invoke(descriptor: l): Any? {
        return descriptor.e_3()
    }
}
