/*
 * h hands the parcel to AbsSavedState and starts its fields at zero, an empty list and false; j_2
 * only takes a parcel.
 */
package com.google.android.material.slider

import android.os.Parcel
import androidx.customview.view.AbsSavedState

/** A slider's saved state: from, to, values, step size and focus flag (ModelCreator kind 12). */
class h(source: Parcel) : AbsSavedState(source, null) {
    var a: Float = 0f
    var b: Float = 0f
    var c: ArrayList<Float> = ArrayList()
    var d: Float = 0f
    var g: Boolean = false
}

/** A range slider's saved state read back from its parcel (ModelCreator kind 13). */
class j_2(parcel: Parcel)
