package android.support.v4.os

import android.os.Parcel

/** A result receiver read back from its parcel (ModelCreator kind 8). */
class e(parcel: Parcel)
