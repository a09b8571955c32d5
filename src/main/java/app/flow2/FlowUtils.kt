package app.flow2

import xa.c1_2
import xa.q1_2
import xa.r
import za.d

object FlowUtils {
	/**
	 * Awaits the upstream's result, then hands it on together with the other arguments.
	 */
	@JvmStatic
	suspend fun collectWithRetry(
		upstream: c1_2,
		retryPolicy: d,
		downstream: q1_2
	): Any? {
		// The upstream is passed both directly and through r.o.
		return r.w(upstream,
			retryPolicy,
			downstream,
			r.o(upstream))
	}
}
