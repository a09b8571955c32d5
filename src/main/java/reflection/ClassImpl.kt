/*
 * Exposes a class implementation's classifier descriptor and class kind to reflection code.
 */
package reflection

import descriptors.ClassifierDescriptor
import metadata.ClassKind

/** kotlin-reflect's class implementation: its descriptor and kind. */
interface ClassImpl {
    fun descriptor(): ClassifierDescriptor

    fun kind(): ClassKind
}
