/*
 * Decoration style carrying one tint integer; the parcel holds just that integer, and toString
 * reports the tint.
 */
package app.reader

import kotlinx.parcelize.Parcelize
import org.readium.r2.navigator.Decoration

@Parcelize
data class AnnotationMark(val tint: Int) : Decoration.Style {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeInt(tint)

    override fun toString(): String =
        "DecorationStyleAnnotationMark(tint=$tint)"
}
