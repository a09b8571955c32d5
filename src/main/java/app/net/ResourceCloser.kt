package app.net

import app.lambda.ActionHandler
import app.resources.ClosableResource
import kotlin.jvm.internal.Ref
import okhttp3.internal.ws.RealWebSocket

/**
 * Kinds 0 and 1 both close the referenced resource and do nothing when it is null; any other kind
 * hands the reference to RealWebSocket.c.
 */
class ResourceCloser(
	@JvmField val target: Ref.ObjectRef<*>,
	@JvmField val kind: Int
) : ActionHandler {
	override fun invoke(): Any? {
		when (this.kind) {
			0 -> {
				(this.target.element as ClosableResource?)?.close()
				return Unit
			}

			1 -> {
				(this.target.element as ClosableResource?)?.close()
				return Unit
			}

			else -> {
				return RealWebSocket.c(this.target as Ref.ObjectRef<Any?>)
			}
		}
	}
}
