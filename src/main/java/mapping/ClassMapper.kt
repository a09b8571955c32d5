/*
 * Maps one class descriptor to another, returning null when there is none.
 */
package mapping

import descriptors.ClassDescriptor

/** Maps a class to the one standing for it; null when it maps to none. */
interface ClassMapper {
    fun mapClass(descriptor: ClassDescriptor): ClassDescriptor?
}
