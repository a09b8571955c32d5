/*
 * A one-method contract that writes newValue into target and returns what target then holds.
 */
package jb

/** A property of a value: [h] sets [newValue] on [target] and gives back the value it then holds. */
interface a_2 {
    fun h(target: Any?, newValue: Any?): Any?
}
