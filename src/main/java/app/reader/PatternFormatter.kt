/*
 * A single function object whose behaviour is fixed by kind when it is constructed. Invoke casts
 * its argument to the type that kind expects, then returns either a String (kinds 0 to 4) or Unit
 * (every other kind, which only makes calls on the builder it is given). Builder kinds compose by
 * constructing fresh PatternFormatter instances for other kinds and handing them to t3_2 helpers.
 * One call can therefore fan out, as kind 10 reaches kinds 6, 7, 8, 9, 16, 17 and 18. Apart from
 * the immutable kind, the class holds no state.
 */
package app.reader

import app.selrenex.t3_2
import fb.s1_2
import fb.t1
import fb.u1_2
import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.preferences.ReadingProgression
import org.readium.r2.navigator.preferences.Spread
import org.readium.r2.navigator.preferences.Theme

/**
 * 按 kind 分派的函数集合：
 * 0、1 生成装饰的 HTML 模板，2、4 把枚举转换为显示文字，3 返回枚举名，
 * 其余用于构建日期时间格式。
 */
class PatternFormatter(
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * An argument of the wrong type for the chosen kind fails its cast with ClassCastException
     * rather than yielding null.
     */
    override fun invoke(value: Any?): Any? {
        // Any kind outside 0 to 28, negatives included, falls to the else branch.
        return when (kind) {
            0 -> {
                // 页码装饰模板
                val pattern = value as Decoration
                // This is a safe cast, so a decoration whose style is not PageNumberStyle gives a
                // null label. The string template renders that label as the text "null".
                val patternArgs = pattern.style as? PageNumberStyle
                """
            <div><span class="testapp-page-number" style="background-color: var(--RS__backgroundColor) !important">${patternArgs?.label}</span></div>"
            """
            }
            1 -> {
                // 批注标记模板，无样式时用黄色
                val pattern = value as Decoration
                val patternArgs = pattern.style as? AnnotationMark
                // Masking with 0xFFFFFF drops the top byte before six hex digits are formatted.
                // The default -256 is 0xFFFFFF00, which becomes "#FFFF00", and a tint of
                // 0x80FF0000 becomes "#FF0000".
                val color = "#%06X".format((patternArgs?.tint ?: -256) and 0xFFFFFF)
                """
            <div><div data-activable="1" class="testapp-annotation-mark" style="background-color: ${color} !important"/></div>"
            """
            }
            2 -> {
                val theme = value as Theme
                // The label is chosen by ordinal, so an ordinal above 2 throws
                // NoWhenBranchMatchedException.
                when (theme.ordinal) {
                    0 -> "浅色"
                    1 -> "深色"
                    2 -> "护眼"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> {
                val vReader = value as ReadingProgression
                // Returns the constant name as declared, with no translation, unlike kinds 2 and
                // 4.
                vReader.name
            }
            4 -> {
                val autoReaderFragment = value as Spread
                // Also keyed by ordinal; an ordinal above 2 throws.
                when (autoReaderFragment.ordinal) {
                    0 -> "Auto"
                    1 -> "Never"
                    2 -> "Always"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            5 -> {
                val builder = value as fb.r
                val offsetFormat = fb.o0.a.value as fb.a_2
                // builder.a runs only when the value read from fb.o0.a is an fb.n0_2; otherwise
                // this step is skipped and the remaining calls still run.
                if (offsetFormat is fb.n0_2) {
                    builder.a(offsetFormat.a)
                }
                // Kind 11 (adds 't') goes in the array and kind 12 (adds 'T') is the separate
                // argument.
                t3_2.a(builder, arrayOf<(Any?) -> Any?>(PatternFormatter(11)), PatternFormatter(12))
                fb.x.p(builder)
                t3_2.f(builder, ':')
                fb.x.k(builder)
                t3_2.f(builder, ':')
                fb.x.f(builder)
                // Kind 13 appends '.' and then calls builder.c. Kind 15 calls builder.h only when
                // u1_2.a holds a non-null value.
                t3_2.m0(builder, "", PatternFormatter(13))
                t3_2.a(builder, arrayOf<(Any?) -> Any?>(PatternFormatter(14)), PatternFormatter(15))
                Unit
            }
            6 -> {
                val builder: fb.a0_2 = value as fb.r
                // The local is declared as fb.a0_2 while the cast is to fb.r, so fb.r must be
                // assignable to fb.a0_2.
                builder.d("UT")
                Unit
            }
            7 -> {
                val builder: fb.a0_2 = value as fb.r
                builder.d("Z")
                Unit
            }
            8 -> {
                val builder = value as fb.r
                t3_2.m0(builder, "GMT", PatternFormatter(9))
                Unit
            }
            9 -> {
                val builder = value as fb.r
                // When this value is null, the kind does nothing beyond its cast.
                val offset = u1_2.c.value as s1_2?
                if (offset != null) {
                    builder.h(offset.a)
                }
                Unit
            }
            10 -> {
                val builder = value as fb.r
                // Kind 16 does nothing beyond its cast. Kind 17 calls builder.m and then appends
                // ", ".
                t3_2.a(builder, arrayOf<(Any?) -> Any?>(PatternFormatter(16)), PatternFormatter(17))
                builder.a(hb.d(fb.b0_2(fb.g1_2.NONE)))
                t3_2.f(builder, ' ')
                builder.b(hb.d(fb.x0_2(fb.z0_2.b)))
                t3_2.f(builder, ' ')
                fb.z.g(builder)
                t3_2.f(builder, ' ')
                fb.x.p(builder)
                t3_2.f(builder, ':')
                fb.x.k(builder)
                // Kind 18 adds ':' and calls fb.x.f, the same steps kind 26 starts with.
                t3_2.m0(builder, "", PatternFormatter(18))
                builder.d(" ")
                // Kinds 6 ("UT") and 7 ("Z") go in the array. Kind 8 is passed separately and
                // hands kind 9 to t3_2.m0 along with "GMT".
                t3_2.a(
                    builder,
                    arrayOf<(Any?) -> Any?>(PatternFormatter(6), PatternFormatter(7)),
                    PatternFormatter(8)
                )
                Unit
            }
            11 -> {
                val builder = value as fb.r
                t3_2.f(builder, 't')
                Unit
            }
            12 -> {
                val builder = value as fb.r
                t3_2.f(builder, 'T')
                Unit
            }
            13 -> {
                val builder: fb.f_2 = value as fb.r
                t3_2.f(builder, '.')
                builder.c(hb.d(fb.f0_2()))
                Unit
            }
            14 -> {
                val builder = value as fb.r
                fb.y.o(builder)
                Unit
            }
            15 -> {
                val builder = value as fb.r
                val offset = u1_2.a.value as s1_2?
                if (offset != null) {
                    builder.h(offset.a)
                }
                Unit
            }
            16 -> {
                // Only checks the argument type: a value that is not fb.r throws
                // ClassCastException, and otherwise nothing happens.
                value as fb.r
                Unit
            }
            17 -> {
                val builder = value as fb.r
                builder.m(hb.d(fb.c0_2(fb.e0_2.b)))
                builder.d(", ")
                Unit
            }
            18 -> {
                val builder = value as fb.r
                t3_2.f(builder, ':')
                fb.x.f(builder)
                Unit
            }
            19 -> {
                val builder = value as fb.v
                fb.z.g(builder)
                fb.z.j(builder)
                (builder as fb.c).a(hb.d(fb.b0_2(fb.g1_2.ZERO)))
                Unit
            }
            // Kinds 19 and 20 make the same builder calls; 20 differs only by putting '-' between
            // the first three.
            20 -> {
                val builder = value as fb.v
                fb.z.g(builder)
                t3_2.f(builder, '-')
                fb.z.j(builder)
                t3_2.f(builder, '-')
                (builder as fb.c).a(hb.d(fb.b0_2(fb.g1_2.ZERO)))
                Unit
            }
            21 -> {
                val builder = value as fb.w
                val dateFormat = fb.o0.a.value as fb.a_2
                // The same optional step as in kind 5, reading fb.o0.a but reaching a through a
                // cast to fb.c.
                if (dateFormat is fb.n0_2) {
                    (builder as fb.c).a(dateFormat.a)
                }
                t3_2.a(builder, arrayOf<(Any?) -> Any?>(PatternFormatter(22)), PatternFormatter(23))
                // The value is nullable, so builder.c runs only when fb.u0_2.a holds a value.
                val timeFormat = fb.u0_2.a.value as fb.t0_2?
                if (timeFormat != null) {
                    (builder as fb.f_2).c(timeFormat.a)
                }
                Unit
            }
            22 -> {
                val builder = value as fb.w
                t3_2.f(builder, 't')
                Unit
            }
            23 -> {
                val builder = value as fb.w
                t3_2.f(builder, 'T')
                Unit
            }
            24 -> {
                val builder = value as fb.x
                fb.x.p(builder)
                t3_2.f(builder, ':')
                fb.x.k(builder)
                // Kind 25 only checks the type. Kind 26 adds ':', calls fb.x.f, then hands kind 27
                // to t3_2.m0, and kind 27 repeats kind 13's '.' step.
                t3_2.a(builder, arrayOf<(Any?) -> Any?>(PatternFormatter(25)), PatternFormatter(26))
                Unit
            }
            25 -> {
                value as fb.x
                Unit
            }
            26 -> {
                val builder = value as fb.x
                t3_2.f(builder, ':')
                fb.x.f(builder)
                t3_2.m0(builder, "", PatternFormatter(27))
                Unit
            }
            27 -> {
                val builder = value as fb.x
                t3_2.f(builder, '.')
                (builder as fb.f_2).c(hb.d(fb.f0_2()))
                Unit
            }
            28 -> {
                val builder = value as fb.y
                fb.y.o(builder)
                t3_2.f(builder, ':')
                fb.y.n(builder)
                // t1(1) here and t1(0) below are built anew on every call, like each nested
                // PatternFormatter.
                t3_2.m0(builder, "", t1(1))
                Unit
            }
            else -> {
                // Reached for kind 29 and above as well as for negative kinds, so an unexpected
                // kind uses this sequence rather than throwing.
                val builder = value as fb.y
                fb.y.o(builder)
                t3_2.n0(builder, t1(0))
                Unit
            }
        }
    }
}
