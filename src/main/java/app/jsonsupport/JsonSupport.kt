/*
 * Holds a descriptor check run before JSON names are read, whose empty body never throws, and the
 * exception raised for JSON that a descriptor does not fit.
 */
package app.jsonsupport

import app.descriptor.Descriptor
import app.json.JsonFormat

object JsonDescriptorChecks {
    /** Checks [descriptor] against [json]'s settings before its names are read; none to check here. */
    @JvmStatic
    fun verify(descriptor: Descriptor, json: JsonFormat) {
    }
}

/** Invalid JSON or a descriptor that does not fit it; [offset] is where in the input, 0 when none. */
class JsonFormatException(message: String, val offset: Int) : IllegalArgumentException(message)
