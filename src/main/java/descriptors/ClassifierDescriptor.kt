/*
 * One method, whose non-null return type means it always gives a type constructor.
 */
package descriptors

import types.TypeConstructor

/** A class or type parameter descriptor, with its type constructor. */
interface ClassifierDescriptor {
    fun getTypeConstructor(): TypeConstructor
}
