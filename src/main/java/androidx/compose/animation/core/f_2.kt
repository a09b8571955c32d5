/*
 * Acts as a single-argument function that selects one of nine behaviours by caseIndex (19 to 27),
 * treating firstArg and secondArg as captured values and block as the call argument. Cases 19 to
 * 21 forward to unlock or DAO insert calls. Case 22 fills date, time and offset fields from an
 * epoch-second count and a zone. Cases 23 to 26 update a held value and then run a callback. Case
 * 27 reports an error and returns a new wrapper object.
 */
package androidx.compose.animation.core


import androidx.compose.runtime.MutableState
import androidx.sqlite.SQLiteConnection

import app.AppContextHolder

import channel.ChannelSender

import app.color.Color2
import app.color.ValueHolder
import app.color.ValueHolderList

import crypto.DaoHolder
import crypto.EntityInsertRecord
import crypto.Passphrase

import datetime.c0_2

import effect.EffectHolder
import effect.ScopedEffectRunner

import failure.ErrorBase

import fb.h

import app.io.StringSource

import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime


import tip.TipBinding


// Runs one of the captured lambdas, chosen by caseIndex.
class f_2(
    @JvmField val firstArg: Any?, @JvmField val secondArg: Any?, @JvmField val caseIndex: Int
) : s7.l<Any?, Any?> {
    /**
     * Each caseIndex fixes the types expected for firstArg, secondArg and block, and a mismatched
     * pairing fails with ClassCastException at the cast. Other indexes are refused.
     */
    override fun invoke(block: Any?): Any? {
        // Read before dispatch; cases 19 to 26 all return this same value, while case 27 returns
        // its own object.
        val unitR = d7.f0_2.a
        when (caseIndex) {
            19 -> {
                (firstArg as db.f_2).unlock((secondArg as db.b_2).b)
                return unitR
            }

            20 -> {
                // block must be the open connection, so the insert runs on the caller's
                // connection.
                val connection = block as SQLiteConnection
                (firstArg as DaoHolder).entityDao.insert(
                    connection,
                    secondArg as EntityInsertRecord
                )
                return unitR
            }

            21 -> {
                val connection = block as SQLiteConnection
                (firstArg as DaoHolder).passphraseDao.insert(
                    connection,
                    secondArg as Passphrase
                )
                return unitR
            }

            22 -> {
                val self = firstArg as ra.f_2
                val holder = secondArg as c0_2
                val scope = block as fb.p
                val spec = scope.a
                // 315569520000 seconds are 10000 Gregorian years: convert within one such period,
                // then add the whole periods back to the year
                val epochSeconds = self.a % 315569520000L
                // Its a is passed as the epoch second and its b as the nanosecond adjustment.
                val ldt = m3.f_2.e(self.b, epochSeconds)
                val localDateTime: LocalDateTime
                try {
                    // holder.a serves as the zone here and again as the offset read at 136, so
                    // both use one offset.
                    localDateTime = LocalDateTime.ofInstant(
                        Instant.ofEpochSecond(
                            ldt.a,
                            ldt.b.toLong()
                        ), holder.a
                    )
                } catch (ex: DateTimeException) {
                    // Any out-of-range instant leaves the fields unchanged, since nothing is
                    // written before this point.
                    throw d7.g_2(ex, 2)
                }

                val dateFields = spec.a
                val localDate = eb.q(localDateTime.toLocalDate())
                val wrappedLocalDate = localDate.a
                dateFields.a.a = wrappedLocalDate.year
                dateFields.a.b = localDate.b().ordinal + 1
                dateFields.b = wrappedLocalDate.dayOfMonth
                dateFields.c = localDate.a().ordinal + 1
                dateFields.d = wrappedLocalDate.dayOfYear
                val yearFields = dateFields.a

                val timeFields = spec.b
                val time = eb.w(localDateTime.toLocalTime())
                val value = time.a
                timeFields.a = value.hour
                // Gives a 12-hour clock, for example hour 0 → (0+11)%12+1 = 12, hour 13 → 1 and
                // hour 12 → 12.
                timeFields.b = (value.hour + 11) % 12 + 1
                timeFields.c = if (value.hour >= 12) h.PM else h.AM
                timeFields.d = value.minute
                timeFields.e = value.second
                timeFields.f = value.nano

                val offsetFields = spec.c
                val offset = holder.a
                // The sign is stored apart from the magnitude, for example −19800 gives negative
                // true, then 5 hours, 30 minutes and 0 seconds.
                offsetFields.a = offset.totalSeconds < 0
                val t = Math.abs(offset.totalSeconds)
                offsetFields.b = t / 3600
                offsetFields.c = t / 60 % 60
                offsetFields.d = t % 60

                // Needs the year set at 118 first. For example, self.a = 631139040005 converts 5
                // seconds and adds 2 × 10000 = 20000 years. For a negative count, the remainder
                // and quotient both round toward zero, so they stay consistent.
                yearFields.a = yearFields.a!! + (self.a / 315569520000L * 10000).toInt()

                return unitR
            }

            23 -> {
                val action = secondArg as s7.a_2
                (firstArg as ValueHolder).set(block as Color2)
                action.invoke()
                return unitR
            }

            24 -> {
                val action = secondArg as s7.a_2
                (firstArg as TipBinding).set(block)
                action.invoke()
                return unitR
            }

            25 -> {
                val old = firstArg as s7.l<Color2, Unit?>
                val swState = secondArg as MutableState<Boolean>
                val intValue = block as Int
                // The switch is turned off before the colour is forwarded, so the callback never
                // sees it still on.
                swState.value = false
                old.invoke(Color2(intValue))
                return unitR
            }

            26 -> {
                val value = firstArg as ValueHolderList
                val action = secondArg as s7.a_2
                // Choosing the current value again resets the holder instead of setting it. The
                // action runs in both cases.
                if (block == value.value) {
                    AppContextHolder.reset(value)
                } else {
                    value.set(block)
                }
                action.invoke()
                return unitR
            }

            27 -> {
                val context = firstArg as EffectHolder
                val err = block as ErrorBase
                // The handler gets the channel captured as secondArg together with the error.
                context.handler.invoke(secondArg as ChannelSender<Any?>, err)
                return StringSource(ScopedEffectRunner(0, context, null))
            }

            else -> throw UnsupportedOperationException("case $caseIndex")
        }
    }
}
