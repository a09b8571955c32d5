/*
 * View saved state that carries one Bundle through a Parcel alongside the parent's saved state.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import app.reader.dispatch.StateCreator;

public final class BundleSavedState extends AbsSavedState {

    public static final Creator<BundleSavedState> CREATOR = new StateCreator(3);
    /**
     * Stays null after the Parcelable constructor until a caller assigns it.
     */
    public Bundle bundle;

    public BundleSavedState(Parcelable superState) {
        super(superState);
    }

    public BundleSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Read order must mirror writeToParcel: the parent state first, then the bundle.
        bundle = source.readBundle(loader);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeBundle(bundle);
    }
}
