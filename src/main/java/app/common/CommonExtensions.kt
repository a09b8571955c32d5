/*
 * Static helpers, callable from Java, for reading an optional string out of a JSON object and for
 * building a descriptor through a caller's builder block.
 */
package app.common

import app.descriptor.BuiltDescriptor
import app.descriptor.Descriptor
import app.descriptor.DescriptorKind
import org.json.JSONObject

object CommonExtensions {

    /** The string at [name], or null when it is missing or JSON null; [remove] takes it out of [json]. */
    @JvmStatic
    fun optNullableString(json: JSONObject, name: String, remove: Boolean): String? {
        // isNull is true both for a missing key and for an explicit JSON null, so optString runs
        // only on a present value; for example a stored number 5 comes back as "5".
        val value = if (json.isNull(name)) null else json.optString(name)
        // Removal happens after the read, so the value is still returned when it is taken out.
        if (remove) json.remove(name)
        return value
    }

    /** A descriptor named [serialName] of [kind], its elements added by [builder]; [typeParameters] are not kept. */
    @JvmStatic
    fun buildDescriptor(serialName: String, kind: DescriptorKind, typeParameters: Array<Descriptor>, builder: (BuiltDescriptor) -> Unit): Descriptor =
        BuiltDescriptor(serialName, kind).also(builder)
}
