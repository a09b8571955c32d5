package d9

/** kotlinx-serialization's JsonConfiguration under its optimised name. */
typealias s_2 = kotlinx.serialization.json.JsonConfiguration
