// Replaces Readium's org.readium.r2.navigator.Decoration with its Style, Style.Highlight and
// Style.Underline (readium kotlin-toolkit, not served here). Style is the first commit's
// navigator.NavigatorState (an empty Parcelable).
package org.readium.r2.navigator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import navigator.NavigatorState
import org.readium.r2.shared.publication.Locator

data class Decoration(
    val id: String,
    val locator: Locator,
    val style: Style,
    val extras: Map<String, Any> = emptyMap(),
) {
    interface Style : NavigatorState {

        data class Highlight(@ColorInt val tint: Int, val isActive: Boolean = false) : Style {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) = writeTint(dest, tint, isActive)

            companion object {
                @JvmField
                val CREATOR = creator { Highlight(it.readInt(), it.readInt() != 0) }
            }
        }

        data class Underline(@ColorInt val tint: Int, val isActive: Boolean = false) : Style {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) = writeTint(dest, tint, isActive)

            companion object {
                @JvmField
                val CREATOR = creator { Underline(it.readInt(), it.readInt() != 0) }
            }
        }
    }
}

private fun writeTint(dest: Parcel, tint: Int, isActive: Boolean) {
    dest.writeInt(tint)
    dest.writeInt(if (isActive) 1 else 0)
}

private inline fun <reified T> creator(crossinline read: (Parcel) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = read(source)
    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
