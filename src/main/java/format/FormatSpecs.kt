// kotlinx-datetime's format builders and formats for a date, a date-time, a time and a UTC offset,
// under the names androidx.window.embedding.s_2 (kinds 23 to 28 and its default) builds them by:
// a block (app.reader.PatternFormatter or OffsetFormatBlock) appends to the builder, whose
// structure then makes the format.
package format

import app.selrenex.t3_2
import structure.FormatStructure

/** Appends each component and literal to [structure] as it is called. */
abstract class FormatBuilder(@JvmField val structure: FormatStructure) : fb.r {
    /**
     * Every builder call appends to structure.pieces in call order: literal text as itself, named
     * components as their names, and parts or formats as the objects passed, so the order of calls
     * is the order of the format.
     */
    override fun d(text: String) { structure.pieces.add(text) }
    override fun c(part: Any?) { structure.pieces.add(part) }
    override fun a(part: Any?) { structure.pieces.add(part) }
    override fun year() { structure.pieces.add("year") }
    override fun monthNumber() { structure.pieces.add("monthNumber") }
    override fun hour() { structure.pieces.add("hour") }
    override fun minute() { structure.pieces.add("minute") }
    override fun second() { structure.pieces.add("second") }
    override fun offsetHours() { structure.pieces.add("offsetHours") }
    override fun offsetMinutesOfHour() { structure.pieces.add("offsetMinutesOfHour") }
    override fun offsetSecondsOfMinute() { structure.pieces.add("offsetSecondsOfMinute") }
    override fun b(monthName: Any?) { structure.pieces.add(monthName) }
    override fun m(dayOfWeek: Any?) { structure.pieces.add(dayOfWeek) }
    override fun h(offsetFormat: Any?) { structure.pieces.add(offsetFormat) }

    /**
     * Returns the same structure, not a copy, so builder calls made afterwards still change it.
     */
    fun build(): FormatStructure = structure
}

/**
 * These subclasses differ only in type, and each one accepts every component, because
 * FormatBuilder implements r.
 */
class DateFormatSpecBuilder(structure: FormatStructure) : FormatBuilder(structure)

class TimeFormatSpecBuilder(structure: FormatStructure) : FormatBuilder(structure)

class DateTimeFormatSpecBuilder(structure: FormatStructure) : FormatBuilder(structure)

class OffsetFormatSpecBuilder(structure: FormatStructure) : FormatBuilder(structure)

/**
 * Each spec wraps a finished structure.
 */
class DateFormatSpec(@JvmField val structure: FormatStructure)

class TimeFormatSpec(@JvmField val structure: FormatStructure)

class DateTimeFormatSpec(@JvmField val structure: FormatStructure)

class OffsetFormatSpec(@JvmField val structure: FormatStructure)

/**
 * The UTC offset formats: kind 3 ISO (+05:30, "Z" for zero), 5 ISO basic (+0530), 4 four digits
 * (+0530, +0000); kinds 0 to 2 are their parts. A lowercase "z" parses as zero.
 */
class OffsetFormatBlock(private val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 0 appends a literal "z". Kinds 1 and 2 pass "Z" and PatternFormatter 28 or 29 to
     * t3_2.m0. Kinds 3 and 5 pass OffsetFormatBlock(0) and OffsetFormatBlock(1) or (2) to t3_2.a.
     * Any other kind, such as 4, appends the hours and then the minutes.
     */
    override fun invoke(value: Any?): Any? {
        // Throws ClassCastException when value is not an offset builder.
        val builder = value as fb.y
        when (kind) {
            0 -> builder.d("z")
            1 -> t3_2.m0(builder, "Z", app.reader.PatternFormatter(28))
            2 -> t3_2.m0(builder, "Z", app.reader.PatternFormatter(29))
            3 -> t3_2.a(builder, arrayOf<(Any?) -> Any?>(OffsetFormatBlock(0)), OffsetFormatBlock(1))
            5 -> t3_2.a(builder, arrayOf<(Any?) -> Any?>(OffsetFormatBlock(0)), OffsetFormatBlock(2))
            else -> {
                fb.y.o(builder)
                fb.y.n(builder)
            }
        }
        return Unit
    }
}
