/*
 * Parcelable date-picker values: q is a month stored as two ints, and e is a start point stored as
 * one long. Each takes its CREATOR from ModelCreator with its own kind number. b_2 groups optional
 * months and a validator with a first-day-of-week int.
 */
package com.google.android.material.datepicker

import android.os.Parcel
import android.os.Parcelable
import app.model.ModelCreator

/** A calendar month (ModelCreator kind 11). */
class q(val year: Int, val month: Int) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes year and then month, so whatever reads the parcel back must read the two ints in that
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeInt(month)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<q> = ModelCreator(11) as Parcelable.Creator<q>

        /**
         * Lets Java callers build a month through a static method.
         */
        @JvmStatic
        fun a(year: Int, month: Int): q = q(year, month)
    }
}

/** A date validator accepting dates from [point] on (ModelCreator kind 10). */
class e(val point: Long) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The single long is the whole parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(point)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<e> = ModelCreator(10) as Parcelable.Creator<e>
    }
}

/** A date picker's bounds: first and last month, validator, month to open at, first day of week (kind 9). */
class b_2(val start: q?, val end: q?, val validator: e?, val openAt: q?, val firstDayOfWeek: Int)
