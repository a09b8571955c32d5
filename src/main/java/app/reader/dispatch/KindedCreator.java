/*
 * A Parcelable creator whose kind picks the type read back: kind 23 builds an EncryptionInfo, and
 * any other kind a pager SavedState.
 */
package app.reader.dispatch;

import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.EncryptionInfo;
import org.readium.r2.navigator.pager.SavedState;

/**
 * Parcelable creators chosen by kind (also named app.manifest.ParcelCreator): 10 reads the
 * right-to-left pager's SavedState, 23 an EncryptionInfo in the order its writeToParcel writes.
 */
public final class KindedCreator<T> implements Parcelable.ClassLoaderCreator<T> {
    public final int kind;

    public KindedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public T createFromParcel(Parcel parcel) {
        // The loader-less entry delegates with a null loader, so both entry points share one kind
        // switch.
        return createFromParcel(parcel, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel parcel, ClassLoader loader) {
        if (kind == 23) {
            String algorithm = parcel.readString();
            String compression = parcel.readString();
            // A zero int marks a null length; any other int means a long follows.
            Long originalLength = parcel.readInt() == 0 ? null : parcel.readLong();
            // Java evaluates arguments left to right, so the last two strings are read after the
            // length, in constructor order.
            return (T) new EncryptionInfo(algorithm, compression, originalLength, parcel.readString(), parcel.readString());
        }
        // Any kind other than 23 falls through to SavedState, which gets the caller's class
        // loader.
        return (T) new SavedState(parcel, loader);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        // The array's element type follows the same kind switch as createFromParcel.
        return (T[]) (kind == 23 ? new EncryptionInfo[size] : new SavedState[size]);
    }
}
