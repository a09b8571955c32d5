/*
 * Constant annotation arguments, each holding its value in a.
 */
package q9

/** A constant argument of an annotation, its value [a]. */
open class g_2(val a: Any?)

/** A class literal argument: its value is the literal's class. */
class t(value: f_2) : g_2(r(value))

/** The class [a] of a class literal argument. */
class r(val a: f_2)

/** An enum entry argument: its value is the enum's class id and the entry's name. */
class i(enumClassId: l9.b_2, enumEntryName: l9.e) : g_2(enumClassId to enumEntryName)

/** A class literal read from a class file, its class id [a]; only used as a type. */
interface f_2 {
    /**
     * The class id is the only value the literal exposes.
     */
    val a: l9.b_2
}
