/*
 * Holds one class id, made once when the object is first used.
 */
package d8

object b_2 {
    /** The class id of java.lang.annotation.Repeatable. */
    @JvmField
    val b = l9.b_2("java/lang/annotation/Repeatable")
}
