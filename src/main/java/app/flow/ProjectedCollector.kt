/*
 * A pass-through collector that forwards every value unchanged, tagged with an owner and a kind.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

/** The collector MappedFlow kinds 0 to 2 put before [downstream]; values go on unchanged. */
class ProjectedCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val owner: PreferenceRepository,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
