/*
 * Builds one of several formatting or reflection objects picked by a, making a fresh object on
 * each invoke call with nothing cached. Values 17 to 20 give case-insensitive java.time
 * formatters, and 21 and 22 use reflection. Values 23 to 28 run a numbered block on a new builder
 * over FormatStructure(0) and wrap the built result in a spec, and any other value takes the else
 * branch.
 */
package androidx.window.embedding

import app.reader.PatternFormatter as BuilderBlock
import download.SdkClassHolder
import format.DateFormatSpec
import format.DateFormatSpecBuilder
import format.DateTimeFormatSpec
import format.DateTimeFormatSpecBuilder
import format.FormatBuilder
import format.OffsetFormatBlock
import format.OffsetFormatSpec
import format.OffsetFormatSpecBuilder
import format.TimeFormatSpec
import format.TimeFormatSpecBuilder
import app.callback.ActionHandler
import java.time.format.DateTimeFormatterBuilder
import java.time.format.SignStyle
import java.time.temporal.ChronoField
import structure.FormatStructure

class s_2(@JvmField val a: Int) : ActionHandler {
    // Creates the object selected by the factory index.
    override fun invoke(): Any = when (a) {
        // appendOffsetId prints offsets such as +05:30 or +05:30:15, and Z for a zero offset.
        17 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter()
        // Lowercase mm and ss are printed only when non-zero and with no colon, so +05:30 prints
        // +0530, +01:00 prints +01, and zero prints Z.
        18 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter()
        // Hours and minutes are always printed without a colon, so +01:00 prints +0100 and a zero
        // offset prints +0000 rather than Z.
        19 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter()
        // The year takes 4 to 10 digits, and EXCEEDS_PAD adds a plus sign only past four digits:
        // year 987 with month 7 prints 0987-07, and year 12345 prints +12345-07.
        20 -> DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).appendLiteral('-')
            .appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter()
        // Reflection failures, such as a missing no-argument constructor, are thrown out of invoke
        // unchanged.
        21 -> SdkClassHolder.getSdkClass().getDeclaredConstructor().newInstance()
        // Returns the Class object itself, not an instance, and ClassNotFoundException propagates
        // if the class is absent.
        22 -> Class.forName("org.readium.lcp.sdk.Lcp")
        23 -> {
            val block = BuilderBlock(20)
            val builder: FormatBuilder = DateFormatSpecBuilder(FormatStructure(0))
            // The block must run before build(), because build() only sees what the block has
            // added to the builder.
            block.invoke(builder)
            DateFormatSpec(builder.build())
        }
        24 -> {
            val block = BuilderBlock(19)
            val builder: FormatBuilder = DateFormatSpecBuilder(FormatStructure(0))
            block.invoke(builder)
            DateFormatSpec(builder.build())
        }
        25 -> {
            val block = BuilderBlock(21)
            val builder: FormatBuilder = TimeFormatSpecBuilder(FormatStructure(0))
            block.invoke(builder)
            TimeFormatSpec(builder.build())
        }
        26 -> {
            val block = BuilderBlock(24)
            val builder: FormatBuilder = DateTimeFormatSpecBuilder(FormatStructure(0))
            block.invoke(builder)
            DateTimeFormatSpec(builder.build())
        }
        27 -> {
            val block = OffsetFormatBlock(3)
            val builder: FormatBuilder = OffsetFormatSpecBuilder(FormatStructure(0))
            block.invoke(builder)
            OffsetFormatSpec(builder.build())
        }
        28 -> {
            val block = OffsetFormatBlock(5)
            val builder: FormatBuilder = OffsetFormatSpecBuilder(FormatStructure(0))
            block.invoke(builder)
            OffsetFormatSpec(builder.build())
        }
        else -> {
            val block = OffsetFormatBlock(4)
            val builder: FormatBuilder = OffsetFormatSpecBuilder(FormatStructure(0))
            block.invoke(builder)
            OffsetFormatSpec(builder.build())
        }
    }
}
