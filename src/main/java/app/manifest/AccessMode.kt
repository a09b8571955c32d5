/*
 * Parcelable wrapper around a single access-mode string, with predefined constants for the known
 * modes. Because it is a data class, equality follows the string, so AccessMode("tactile") equals
 * the tactile constant.
 */
package app.manifest

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccessMode(val value: String) : Parcelable {
    // Written by hand: the build runs without the parcelize compiler plugin.
    override fun describeContents(): Int = 0

    /**
     * The parcel holds only the value string, and the flags argument is ignored.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeString(value)


    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
        // machinery looks for it.
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AccessMode> = app.model.ModelCreator(26) as android.os.Parcelable.Creator<AccessMode>

        val auditory = AccessMode("auditory")
        val chartOnVisual = AccessMode("chartOnVisual")
        val chemOnVisual = AccessMode("chemOnVisual")
        val colorDependent = AccessMode("colorDependent")
        val diagramOnVisual = AccessMode("diagramOnVisual")
        val mathOnVisual = AccessMode("mathOnVisual")
        val musicOnVisual = AccessMode("musicOnVisual")
        val tactile = AccessMode("tactile")
        val textOnVisual = AccessMode("textOnVisual")
        val textual = AccessMode("textual")
        val visual = AccessMode("visual")
    }
}
