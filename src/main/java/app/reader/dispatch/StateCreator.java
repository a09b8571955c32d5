/*
 * A Parcelable creator that always rebuilds a BundleSavedState from the parcel, whatever its kind.
 */
package app.reader.dispatch;

import android.os.Parcel;
import android.os.Parcelable;

import app.savedstate.BundleSavedState;

/**
 * Shared saved-state creator; kind picks the state type (BundleSavedState is kind 3, the only one
 * created here).
 */
public final class StateCreator implements Parcelable.ClassLoaderCreator<BundleSavedState> {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public BundleSavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new BundleSavedState(source, loader);
    }

    @Override
    public BundleSavedState createFromParcel(Parcel source) {
        // Reading without a class loader passes null to the same constructor the loader-aware
        // entry uses.
        return new BundleSavedState(source, null);
    }

    @Override
    public BundleSavedState[] newArray(int size) {
        // Arrays are of BundleSavedState, matching the type createFromParcel returns.
        return new BundleSavedState[size];
    }
}
