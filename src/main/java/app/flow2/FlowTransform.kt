@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.flow2

import kotlin.coroutines.jvm.internal.SuspendLambda
import app.lambda.BinaryCallback
import app.functions.Callback
import app.mapping.ValueMapper
import kotlinx.coroutines.flow.internal.AbortFlowException as a_2

// Kotlin's function and kotlinx.coroutines' collector, under the names the code uses.
private typealias e = Function<*>
private typealias j_2 = kotlinx.coroutines.flow.FlowCollector<Any?>

/**
 * Collector that runs its action on each value before passing a value on to [upstream];
 * [mode] selects how the action is applied.
 */
class FlowTransform : j_2 {
	
	@JvmField
	val mode: Int
	@JvmField
	val upstream: j_2
	@JvmField
	val action: Any
	
	/**
	 * Mode 0 expects a ValueMapper and mode 1 a Callback. Mode 2 treats the action as a predicate.
	 * Any other mode runs the action only for its effect.
	 */
	constructor(
		upstream: j_2,
		action: e,
		mode: Int
	) : super() {
		this.mode = mode
		this.upstream = upstream
		this.action = action
	}
	
	/**
	 * This constructor always uses mode 2. The action must be a SuspendLambda, or the cast throws.
	 */
	constructor(
		upstream: j_2,
		action: BinaryCallback
	) : super() {
		@Suppress("LocalVariableName")
		val mode = 2
		this.mode = mode
		this.upstream = upstream
		this.action = action as SuspendLambda
	}
	
	@Suppress("UNCHECKED_CAST")
	override suspend fun emit(value: Any?) {
		when (mode) {
			0 -> { // map
				val mapped = (action as ValueMapper).invoke(value)
				upstream.emit(mapped)
			}
			1 -> { // map
				val mapped = (action as Callback).invoke(value)
				upstream.emit(mapped)
			}
			2 -> { // emit while the predicate holds, otherwise abort
				val pretyped = action as SuspendLambda
				if ((pretyped as suspend (Any?) -> Boolean)(value)) {
					upstream.emit(value)
				} else {
					// The first value that fails the predicate is not emitted, and throwing a_2
					// tagged with this collector aborts.
					throw a_2(this)
				}
			}
			else -> { // run the action, then emit the unchanged value
				(action as suspend (Any?) -> Any?)(value)
				upstream.emit(value)
			}
		}
	}
	
}
