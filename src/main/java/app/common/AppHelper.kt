/*
 * Converts failures into error streams with readable messages, builds current and epoch-based
 * instants with out-of-range values clamped to fixed bounds, parses ISO-style instant strings,
 * builds text snippets from JSON, and opens the chat screen or the login screen. AppHelper carries
 * an integer type that apply checks to choose its branch. Its remaining interface methods return
 * fixed defaults. Most of the work is in the companion object: now and ofEpochMilli pass through
 * ofEpochSecond, and parseInstant reaches the same kind of epoch-second and nanosecond pair
 * through its own calendar arithmetic.
 */
package app.common

import android.app.Activity
import android.content.Intent
import androidx.core.net.ParseException
import com.google.gson.JsonParseException
import user.DimensionUtils
import app.core.Callback
import app.error.DetailedException
import app.error.KnownException
import app.functions.ValueMapper
import app.functions.ValuePredicate
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import app.json.JsonUtils
import org.readium.r2.shared.publication.Locator.Text as HighlightSnippet
import app.parsing.InstantParseSuccess
import app.results.InstantParseFailure
import io.reactivex.rxjava3.core.Observable
import app.time.InstantParseResult
import app.time.InstantParsing
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant as InstantValue
import com.bumptech.glide.Glide.RequestOptionsFactory
import androidx.compose.ui.graphics.vector.PathBuilder
import io.reactivex.rxjava3.core.ObservableSource
import com.fenbefen.mx.chat.ChatActivity
import com.fenbefen.mx.login.LoginActivity
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The type value is fixed at construction and is read only by apply.
 */
open class AppHelper(@JvmField val type: Int) : RequestOptionsFactory, ValueMapper, ValuePredicate, Clock, Callback {

    override fun build(): ImageRequestOptions {
        return ImageRequestOptions()
    }

    /**
     * Takes wall-clock milliseconds and routes them through ofEpochMilli, so the same clamping
     * applies to the current time.
     */
    override fun now(): InstantValue {
        return ofEpochMilli(System.currentTimeMillis())
    }

    open fun scale(result: Float): Float {
        return 1.0f
    }

    /**
     * Adds one horizontal segment from the builder's current point to x = measuredWidth, y = 0;
     * the height and depth arguments are not used.
     */
    open fun offsetCanvas(measuredWidth: Float, measuredHeight: Float, measuredDepth: Float, eskere: PathBuilder) {
        eskere.lineTo(measuredWidth, 0.0f)
    }

    open fun isChatSource(): Boolean {
        return this is ChatSource
    }

    /**
     * Every branch either throws or returns an error observable, so the returned source never
     * emits a value.
     */
    override fun apply(tt: Throwable): ObservableSource<Any> {
        return when (type) {
            5 -> {
                val r = (tt as Array<*>)
                if (r.size != 3) {
                    throw IllegalArgumentException("Array of size 3 expected but got ${r.size}")
                }
                throw NullPointerException()
            }

            else -> {
                val throwable = (tt as Throwable)
                // The checks run in order and the first match wins: HTTP failures, then
                // KnownException passed through as it is, then JSON or parse failures, then
                // connection-level failures, then everything else. For example, an
                // UnknownHostException becomes "Network error, please check and try again." with
                // the original kept as its cause.
                val parseError: Exception = if (throwable is HttpException) {
                    DetailedException("Network error", throwable)
                } else if (throwable is KnownException) throwable else if (throwable is JsonParseException
                    || throwable is JSONException
                    || throwable is ParseException
                ) {
                    DetailedException("Data parsing error", throwable)
                } else if (throwable is SocketTimeoutException
                    || throwable is SSLHandshakeException
                    || throwable is UnknownHostException
                    || throwable is UnknownServiceException
                    || throwable is ConnectException
                ) {
                    DetailedException("Network error, please check and try again.", throwable)
                } else {
                    DetailedException("Unknown error", throwable)
                }
                // The mapped exception is delivered as an error signal instead of being thrown, so
                // subscribers receive it through onError.
                Observable.error<Any>(parseError)
            }
        }
    }

    override fun test(value: Any): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        @Throws(JSONException::class)
        fun parseSnippet(json: String?): HighlightSnippet {
            // A null string gives a snippet whose before, highlight and after are all null. Text
            // that org.json cannot parse makes the JSONObject constructor throw JSONException,
            // which the method declares.
            val jsonObject = if (json != null) JSONObject(json) else null
            return HighlightSnippet(
                before = jsonObject?.let { JsonUtils.optString(it, "before", false) },
                highlight = jsonObject?.let { JsonUtils.optString(it, "highlight", false) },
                after = jsonObject?.let { JsonUtils.optString(it, "after", false) },
            )
        }

        /**
         * 打开回答页面
         * @param newChat 是否新的聊天
         */
        @JvmStatic
        fun openChat(
            activity: Activity?,
            conversationId: String,
            newChat: Boolean,
            question: String? = null,
            isAskJinJu: Boolean = false,
            jinJuId: Long? = null
        ) {
            // Without a non-empty auth token the chat screen is never opened; the login screen is
            // started instead and the caller's arguments are dropped.
            if (DimensionUtils.user?.authToken.isNullOrEmpty()) {
                if (activity != null) {
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                }
                return
            }
            // A null activity makes the call a no-op on both paths, because no context is
            // available to start an activity.
            if (activity != null) {
                // ChatActivity reads these extra keys: newChat, id, question, askJinju and
                // jinjuId. A null question or jinJuId is still put under its key.
                val intent = Intent(activity, ChatActivity::class.java)
                intent.putExtra("newChat", newChat)
                intent.putExtra("id", conversationId)
                intent.putExtra("question", question)
                intent.putExtra("askJinju", isAskJinJu)
                intent.putExtra("jinjuId", jinJuId)
                activity.startActivity(intent)
            }
        }

        /**
         * Splits milliseconds into whole seconds plus a nanosecond remainder using floor
         * arithmetic, so the remainder is never negative. For example, -1500 ms gives epochSecond
         * -2 and nanos 500_000_000.
         */
        @JvmStatic
        fun ofEpochMilli(epochMilli: Long): InstantValue {
            val epochSecond = Math.floorDiv(epochMilli, 1000L)
            val nanos = (Math.floorMod(epochMilli, 1000L) * 1000000).toInt()
            // Seconds beyond the fixed bounds are clamped before the call to ofEpochSecond. The
            // upper clamp also carries the maximum nanosecond value.
            if (epochSecond < -31557014167219200L) {
                return InstantValue.fromEpochSeconds(-31557014167219200L)
            } else if (epochSecond > 31556889864403199L) {
                return InstantValue.fromEpochSeconds(31556889864403199L, 999_999_999)
            }
            // Note the argument order: the nanosecond part comes first and the seconds second.
            return ofEpochSecond(nanos, epochSecond)
        }

        /**
         * Normalizes a nanosecond adjustment of any size into the seconds. For example,
         * nanoAdjustment 1_500_000_000 with epochSecond 10 gives secondsAdjustment 1, seconds 11
         * and nanos 500_000_000. A negative adjustment floors, so -1 ns with epochSecond 10 gives
         * 9 s and 999_999_999 ns.
         */
        @JvmStatic
        fun ofEpochSecond(nanoAdjustment: Int, epochSecond: Long): InstantValue {
            val secondsAdjustment = Math.floorDiv(nanoAdjustment.toLong(), 1000000000L)
            val seconds = epochSecond + secondsAdjustment
            // On overflow of the sum, clamp towards the sign of the input
            if ((epochSecond xor seconds) < 0L && (secondsAdjustment xor epochSecond) >= 0L) {
                // This return is reached only when the addition wrapped around Long: the sum's
                // sign differs from the input's sign even though the adjustment had the same sign.
                return if (epochSecond > 0L) InstantValue.fromEpochSeconds(31556889864403199L, 999_999_999) else InstantValue.fromEpochSeconds(-31557014167219200L)
            }
            // The same fixed bounds as in ofEpochMilli apply after normalization.
            if (seconds < -31557014167219200L) {
                return InstantValue.fromEpochSeconds(-31557014167219200L)
            } else if (seconds > 31556889864403199L) {
                return InstantValue.fromEpochSeconds(31556889864403199L, 999_999_999)
            }
            // floorMod keeps the nanosecond part within 0..999_999_999 so that it pairs correctly
            // with the floored seconds.
            val nanos = Math.floorMod(nanoAdjustment.toLong(), 1000000000L).toInt()
            return InstantValue.fromEpochSeconds(seconds, nanos)
        }


        /**
         * Accepts text of the form [sign]YYYY-MM-DDTHH:MM:SS[.fraction] followed by Z or an offset
         * such as +HH, +HH:MM or +HH:MM:SS. Each check returns a failure result early from the run
         * block, and only a fully valid string reaches the arithmetic at the end.
         */
        @JvmStatic
        fun parseInstant(input: String): InstantValue {
            // The labeled run block lets every validation step leave with its own failure result,
            // and the one conversion at the end then handles both outcomes.
            val result: InstantParseResult = run parse@{
                if (input.isEmpty()) {
                    return@parse InstantParseFailure("An empty string is not a valid Instant", input)
                }

                // Optional sign before the year
                var sign = input[0]
                // A leading '+' or '-' moves the year start to index 1. Without a sign, the sign
                // is set to a space so that the rules below can tell the three cases apart.
                val yearStart: Int
                if (sign != '+' && sign != '-') {
                    yearStart = 0
                    sign = ' '
                } else {
                    yearStart = 1
                }

                // Digits are read until the first non-digit. The resulting index marks the first
                // separator after the year and is the base for every fixed position that follows.
                var year = 0
                var index = yearStart
                while (index < input.length) {
                    val c = input[index]
                    if (c < '0' || c > '9') break
                    year = year * 10 + (c - '0')
                    index++
                }
                val yearDigits = index - yearStart
                // The year is accumulated in an Int. Ten digits are allowed only when the first
                // digit is below '2', so 1999999999 fits, while larger ten-digit values could
                // exceed Int.
                if (yearDigits > 10) {
                    return@parse InstantParsing.failInstantParsing(
                        "Expected at most 10 digits for the year number, got ${yearDigits} digits",
                        input
                    )
                }
                if (yearDigits == 10 && input[yearStart] >= '2') {
                    return@parse InstantParsing.failInstantParsing(
                        "Expected at most 9 digits for the year number or year 1000000000, got ${yearDigits} digits",
                        input
                    )
                }
                // Fewer than four digits is rejected, so "995-..." fails and the year must be
                // written as "0995".
                if (yearDigits < 4) {
                    return@parse InstantParsing.failInstantParsing(
                        "The year number must be padded to 4 digits, got ${yearDigits} digits",
                        input
                    )
                }

                // A '+' sign requires more than four year digits, while '-' is accepted with four
                // digits as well, so "-0001" is valid and "+2024" is not.
                if (sign == '+' && yearDigits == 4) {
                    return@parse InstantParsing.failInstantParsing(
                        "The '+' sign at the start is only valid for year numbers longer than 4 digits",
                        input
                    )
                }
                // An unsigned year must have exactly four digits, so "12024-..." fails without a
                // '+'.
                if (sign == ' ' && yearDigits != 4) {
                    return@parse InstantParsing.failInstantParsing(
                        "A '+' or '-' sign is required for year numbers longer than 4 digits",
                        input
                    )
                }
                if (sign == '-') {
                    year = -year
                }

                // Sixteen characters must follow the year: fifteen for "-MM-DDTHH:MM:SS" and at
                // least one more for '.', 'Z' or an offset sign. The check guarantees that every
                // fixed-position read below stays within the string.
                val fractionStart = index + 16
                if (input.length < fractionStart) {
                    // Input too short for an Instant
                    return@parse InstantParsing.failInstantParsing("The input string is too short", input)
                }

                // Separators between the date and time parts
                InstantParsing.checkCharAt(input, "'-'", index) { it == '-' }?.let { return@parse it }
                // The separators sit at fixed distances from the year end: '-' at +0 and +3, 'T'
                // or 't' at +6, and ':' at +9 and +12. The first mismatch returns its failure.
                InstantParsing.checkCharAt(input, "'-'", index + 3) { it == '-' }?.let { return@parse it }
                InstantParsing.checkCharAt(input, "'T' or 't'", index + 6) { it == 'T' || it == 't' }
                    ?.let { return@parse it }
                InstantParsing.checkCharAt(input, "':'", index + 9) { it == ':' }?.let { return@parse it }
                InstantParsing.checkCharAt(input, "':'", index + 12) { it == ':' }?.let { return@parse it }
                // Each of the ten digit positions from the table is checked relative to the year
                // end before any two-digit field is read.
                for (j in 0..<10) {
                    InstantParsing.checkCharAt(input, "an ASCII digit", InstantParsing.DIGIT_POSITIONS[j] + index) {
                        it in '0'..'9'
                    }?.let { return@parse it }
                }

                // The fields are read at fixed offsets from the year end: month at +1, day at +4,
                // hour at +7, minute at +10 and second at +13. Range checks are deferred until the
                // offset has been parsed.
                val month = InstantParsing.parseTwoDigits(index + 1, input)
                val day = InstantParsing.parseTwoDigits(index + 4, input)
                val hour = InstantParsing.parseTwoDigits(index + 7, input)
                val minute = InstantParsing.parseTwoDigits(index + 10, input)
                val second = InstantParsing.parseTwoDigits(index + 13, input)

                // The index now points at the character right after the seconds, which is '.', 'Z'
                // or 'z', or an offset sign.
                index += 15

                var nanoFraction = 0
                // A fraction runs from the character after '.' until the first non-digit and must
                // have between one and nine digits. A bare "." with no digits fails.
                if (input[index] == '.') {
                    index = fractionStart
                    var fraction = 0
                    while (index < input.length) {
                        val c = input[index]
                        if (c < '0' || c > '9') break
                        fraction = fraction * 10 + (c - '0')
                        index++
                    }
                    val nanoDigits = index - fractionStart
                    if (nanoDigits !in 1..9) {
                        return@parse InstantParsing.failInstantParsing(
                            "1..9 digits are supported for the fraction of the second, got ${nanoDigits} digits",
                            input
                        )
                    }
                    // The digits read are scaled by the table entry for the positions missing out
                    // of nine, so that shorter fractions become a nanosecond count.
                    nanoFraction = fraction * InstantParsing.POW_10[9 - nanoDigits]
                }


                // After the seconds or the fraction, the string must continue with the offset;
                // ending here fails.
                if (index >= input.length) return@parse InstantParsing.failInstantParsing(
                    "The UTC offset at the end of the string is missing",
                    input
                )

                // We should have an offset.
                val offsetSeconds: Int
                val nextChar = input[index]
                if (nextChar == '+' || nextChar == '-') {
                    // The offset is taken to run to the end of the string, sign included, so its
                    // length can only be 3, 6 or 9 (+HH, +HH:MM, +HH:MM:SS). Any other length
                    // fails here or at the modulo check.
                    val offsetLength = input.length - index
                    if (offsetLength > 9) {
                        return@parse InstantParsing.failInstantParsing(
                            ("The UTC offset string \"${InstantParsing.shortenForMessage(
                                16,
                                input.substring(index)
                            )}\" is too long"), input
                        )
                    }
                    if (offsetLength % 3 != 0) {
                        return@parse InstantParsing.failInstantParsing(
                            ("Invalid UTC offset string \"${input.substring(index)}\""), input
                        )
                    }

                    // Ensure there is always a ':' between the hour and the subsequent parts
                    for (j in 0..<2) {
                        // The loop stops at the end of the string, so a short offset such as "+05"
                        // has its separator checks skipped instead of failed.
                        val sepIndex = index + InstantParsing.OFFSET_PATTERN_SEP_POS[j]
                        if (sepIndex >= input.length) break
                        if (input[sepIndex] != ':') {
                            return@parse InstantParsing.failInstantParsing(
                                ("Expected ':' at index ${sepIndex}, got '${input[sepIndex]}'"),
                                input
                            )
                        }
                    }

                    // The digit checks likewise cover only the parts that the offset's length
                    // actually contains.
                    for (j in 0..<6) {
                        val partIndex = InstantParsing.OFFSET_PATTERN_PART_POS[j] + index
                        if (partIndex >= input.length) break
                        val c = input[partIndex]
                        if (c < '0' || c > '9') {
                            return@parse InstantParsing.failInstantParsing(
                                ("Expected an ASCII digit at index ${partIndex}, got '${input[partIndex]}'"),
                                input
                            )
                        }
                    }

                    // Minutes and seconds default to 0 when the offset is too short to hold them.
                    val offsetHour = InstantParsing.parseTwoDigits(index + 1, input)
                    val offsetMinute =
                        if (offsetLength > 3) InstantParsing.parseTwoDigits(index + 4, input)
                        else 0
                    val offsetSecond =
                        if (offsetLength > 6) InstantParsing.parseTwoDigits(index + 7, input)
                        else 0

                    if (offsetMinute > 59) {
                        return@parse InstantParsing.failInstantParsing(
                            ("Expected offset-minute-of-hour in 0..59, got $offsetMinute"), input
                        )
                    }
                    if (offsetSecond > 59) {
                        return@parse InstantParsing.failInstantParsing(
                            ("Expected offset-second-of-minute in 0..59, got $offsetSecond"), input
                        )
                    }

                    // The hour may reach 18 only as exactly 18:00:00, so "+18:00" passes and
                    // "+18:01" fails.
                    if (offsetHour > 17 &&
                        (offsetHour != 18
                                || offsetMinute != 0
                                || offsetSecond != 0)
                    ) {
                        return@parse InstantParsing.failInstantParsing(
                            ("Expected an offset in -18:00..+18:00, got ${input.substring(index)}"), input
                        )
                    }
                    // For example, "-05:30" gives sum 19800, and offsetSeconds is then -19800.
                    val sum = offsetMinute * 60 + offsetHour * 3600 + offsetSecond
                    offsetSeconds = if (nextChar == '-')
                        -sum
                    else
                        sum
                } else if (nextChar == 'Z' || nextChar == 'z') {
                    // After 'Z' or 'z' nothing else may follow.
                    index++
                    if (input.length != index) {
                        return@parse InstantParsing.failInstantParsing(
                            ("Extra text after the instant at position $index"), input
                        )
                    }
                    offsetSeconds = 0
                } else {
                    return@parse InstantParsing.failInstantParsing(
                        ("Expected the UTC offset at position $index, got '${nextChar}'"),
                        input
                    )
                }

                // Validate
                if (month !in 1..12) {
                    return@parse InstantParsing.failInstantParsing(
                        ("Expected a month number in 1..12, got $month"), input
                    )
                }
                // The bitmask test also works for negative years. 2000 is a leap year, while 1900
                // is not, because it is divisible by 100 but not by 400.
                val isLeapYear = (year and 3) == 0 && (year % 100 != 0 || year % 400 == 0)
                // Day validity depends on both the month and the year, which is why this check
                // waits until both are known.
                val monthLength = when (month) {
                    2 -> if (isLeapYear) 29 else 28
                    4, 6, 9, 11 -> 30
                    else -> 31
                }
                if (day !in 1..monthLength) {
                    return@parse InstantParsing.failInstantParsing(
                        ("Expected a valid day-of-month for month $month of year $year, got $day"), input
                    )
                }
                if (hour > 23) {
                    return@parse InstantParsing.failInstantParsing(("Expected hour in 0..23, got $hour"), input)
                }
                if (minute > 59) {
                    return@parse InstantParsing.failInstantParsing(
                        ("Expected minute-of-hour in 0..59, got $minute"), input
                    )
                }
                if (second > 59) {
                    return@parse InstantParsing.failInstantParsing(
                        ("Expected second-of-minute in 0..59, got $second"), input
                    )
                }

                // Days from 0000-01-01 to the given date, then shifted to 1970-01-01
                val yearLong = year.toLong()
                // The leap-day count treats year 0 as a leap year. For 1970 this gives 719050 +
                // 493 - 20 + 5 = 719528.
                var totalDays = 365 * yearLong
                if (yearLong >= 0L) {
                    totalDays += (yearLong + 3) / 4 - (yearLong + 99) / 100 + (yearLong + 399) / 400
                } else {
                    totalDays -= yearLong / -4 - yearLong / -100 + yearLong / -400
                }
                // The formula counts each earlier month as if February had 30 days. For month 3 it
                // gives (1101 - 362) / 12 = 61, which the correction below reduces to 59 (60 in a
                // leap year).
                totalDays += (month * 367 - 362) / 12
                totalDays += day - 1
                if (month > 2) {
                    totalDays -= if (isLeapYear) 1L else 2L
                }
                // Subtracts the day count of 1970-01-01, which the example above traces:
                // 1970-01-01 gives totalDays 719528 and epochDay 0.
                val epochDay = totalDays - 719528
                val daySeconds = minute * 60 + hour * 3600 + second
                // Subtracting the offset converts local time to UTC, so 12:00 at +02:00 becomes
                // 10:00 UTC.
                val epochSeconds = epochDay * 86400 + daySeconds - offsetSeconds

                InstantParseSuccess(epochSeconds, nanoFraction)
            }
            // The success or failure result is turned into the returned value by its own
            // toInstant.
            return result.toInstant()
        }

    }

}
