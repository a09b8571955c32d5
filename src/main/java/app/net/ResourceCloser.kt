package app.net

import app.callback.ActionHandler
import app.resources.ClosableResource
import kotlin.jvm.internal.Ref

/**
 * Kinds 0 and 1 (the chat screen's and the regenerate action's stream) both close the referenced
 * resource and do nothing when it is null.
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
		}
		return Unit
	}
}
