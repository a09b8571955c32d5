// Replaces Readium's org.readium.r2.navigator.Decoration with its Style, Style.Highlight and
// Style.Underline, and DecorableNavigator's decoration listener (readium kotlin-toolkit, not served
// here). Style extends the app's navigator.NavigatorState (an empty Parcelable).
package org.readium.r2.navigator

import android.graphics.PointF
import android.graphics.RectF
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

/** A navigator drawing decorations, telling each group's listeners of a tap on one of the group's. */
interface DecorableNavigator {

    /**
     * Only adding a listener is declared here; Readium's DecorableNavigator also declares
     * applyDecorations and removeDecorationListener.
     */
    fun addDecorationListener(group: String, listener: Listener)

    interface Listener {
        /** Whether the tap on [event]'s decoration was handled. */
        fun onDecorationActivated(event: OnActivatedEvent): Boolean
    }

    data class OnActivatedEvent(val decoration: Decoration, val group: String, val rect: RectF?, val point: PointF?)
}

private fun writeTint(dest: Parcel, tint: Int, isActive: Boolean) {
    dest.writeInt(tint)
    dest.writeInt(if (isActive) 1 else 0)
}

private inline fun <reified T> creator(crossinline read: (Parcel) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = read(source)
    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
