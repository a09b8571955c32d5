package app.reader.dispatch

import android.os.Parcelable

/** A dispatcher's saved state. */
interface DispatchState : Parcelable
