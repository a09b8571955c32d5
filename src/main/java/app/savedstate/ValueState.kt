/*
 * A view's saved state read from a parcel, with a nullable int that starts null.
 */
package app.savedstate

import android.os.Parcel
import androidx.customview.view.AbsSavedState

/** A view's saved state holding one value (ModelCreator kind 25). */
class ValueState(source: Parcel) : AbsSavedState(source, null) {
    var value: Int? = null
}
