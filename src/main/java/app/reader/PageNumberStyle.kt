/*
 * A decoration style carrying one text label, written to a parcel as a single string.
 */
package app.reader

import kotlinx.parcelize.Parcelize
import org.readium.r2.navigator.Decoration

/** The style of a page number decoration: its [label]. */
@Parcelize
data class PageNumberStyle(val label: String) : Decoration.Style {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeString(label)
}
