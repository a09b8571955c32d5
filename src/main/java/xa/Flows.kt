/*
 * Maps kotlinx-coroutines flow types, typed to Any?, and a repository of flow operators to short
 * aliases used elsewhere.
 */
package xa

/** kotlinx-coroutines' Flow and FlowCollector under their optimised names. */
typealias c1_2 = kotlinx.coroutines.flow.Flow<Any?>
typealias q1_2 = kotlinx.coroutines.flow.FlowCollector<Any?>

/** The flow operators gathered in PreferenceRepository, under their optimised name. */
typealias r = app.flow.PreferenceRepository
