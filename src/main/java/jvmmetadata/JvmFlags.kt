/*
 * Reads single bits of a Flagged metadata's jvmFlags through delegated Boolean properties;
 * companionFieldFlag reads bit 0, and an owner that is not Flagged always reads false.
 */
package jvmmetadata

/** The JVM flags of a property's metadata. */
object JvmFlags {
    /** Set when a property's field was moved out of an interface's companion. */
    @JvmField
    val companionFieldFlag = Flag(0)

    /** The delegated flag properties' slots; a [Flag] reads only its own bit. */
    @JvmField
    val flagProperties: Array<Any?> = arrayOfNulls(8)

    /** Metadata that carries JVM flags. */
    interface Flagged {
        val jvmFlags: Int
    }

    /** One bit of the JVM flags. */
    class Flag(private val offset: Int) {
        /**
         * Example: jvmFlags 5 (binary 101) gives true at offsets 0 and 2 and false at offset 1.
         */
        operator fun getValue(proto: Any?, property: Any?): Boolean =
            proto is Flagged && (proto.jvmFlags shr offset and 1) != 0
    }
}
