/*
 * A Parcelable snapshot of a pager: the parent view's saved state plus one position int.
 * writeToParcel writes the parcelable first and the int second. The parcel constructor must read
 * them in that same order.
 */
package org.readium.r2.navigator.pager;

import android.os.Parcel;
import android.os.Parcelable;

import app.reader.dispatch.KindedCreator;

public final class SavedState
    implements Parcelable
{
    /**
     * The creator comes from KindedCreator with kind 10.
     */
    public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new KindedCreator(10);
    public final Parcelable superState;
    public final int position;

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeParcelable(superState, i);
        parcel.writeInt(position);
    }

    public SavedState(Parcel parcel, ClassLoader classloader)
    {
        // When no loader is supplied, the class's own loader is used to read the nested state.
        if (classloader == null)
        {
            classloader = getClass().getClassLoader();
        }
        superState = parcel.readParcelable(classloader);
        position = parcel.readInt();
    }

    public SavedState(Parcelable parcelable, int i)
    {
        superState = parcelable;
        position = i;
    }
}
