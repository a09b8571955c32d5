/*
 * Holds one catalog entry and writes it to a Parcel in the exact field order that its CREATOR,
 * ModelCreator(0), reads back.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Catalog(
        val id: Long?,
        val title: String,
        val href: String,
        val type: Int) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id is written as flag 0 alone. Otherwise flag 1 comes first and the long follows
        // it.
        if (id == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(title)
        dest.writeString(href)
        dest.writeInt(type)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Catalog> = ModelCreator(0) as Parcelable.Creator<Catalog>
    }

}
