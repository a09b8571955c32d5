package app.util

import app.input.ValuePredicate
import app.state.Describable
import kotlin.jvm.internal.Intrinsics

/**
 * Holds a value that is reported as the existing value on a conflict and matched by equality.
 * With [kind] 1 the value must not be null.
 */
class ConflictPredicate(value: Any?, kind: Int) : Describable, ValuePredicate {
	
	@JvmField
	val value: Any?
	
	init {
		when (kind) {
			1 -> {
				// Kind 1 rejects null. Other kinds accept it, and test then matches only null.
				Intrinsics.checkNotNullParameter(value, "conflicting")
				this.value = value
			}
			else -> this.value = value
		}
	}
	
	override fun describe(): String {
		return "attempted to overwrite the existing value '$value'"
	}
	
	override fun test(candidate: Any?): Boolean {
		// Matching uses equals, so distinct but equal objects match.
		return candidate == value
	}
	
}
