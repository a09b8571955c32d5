package converters

/** A value converter, as com.bumptech.glide.d implements it. */
interface Converter {
    /** The type of the values it converts, or null when unknown. */
    fun valueType(): Class<*>?
}
