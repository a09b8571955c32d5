/*
 * A single yes-or-no equality test between two type constructors.
 */
package typecheck

import typeinfo.TypeConstructor

/** kotlin-reflect's check whether two type constructors are equal. */
interface TypeConstructorEquality {
    fun isEqual(c1: TypeConstructor, c2: TypeConstructor): Boolean
}
