// Readium CSS's configuration types (readium kotlin-toolkit, not served), as
// com.bumptech.glide.d builds them from the reader settings.
package css

import prefs.ReadingProgression

/** The stylesheets set for a script and direction. */
enum class Stylesheets { Default, Rtl, CjkVertical, CjkHorizontal }

/** The layout: language, stylesheets and reading progression. */
class Layout(
    @JvmField val language: String?,
    @JvmField val stylesheets: Stylesheets,
    @JvmField val readingProgression: ReadingProgression,
)

/**
 * Paged or scrolling display; UserProperties takes it as the nullable view.
 */
enum class View { PAGED, SCROLL }

/**
 * AUTO, one column or two; UserProperties takes it as colCount.
 */
enum class ColumnCount { AUTO, ONE, TWO }

/**
 * Only night and sepia are listed, so a null appearance is the only other choice UserProperties
 * can hold.
 */
enum class Appearance { NIGHT, SEPIA }

/**
 * START follows the text direction, while LEFT and RIGHT stay fixed whatever the direction.
 */
enum class TextAlign { START, LEFT, RIGHT, JUSTIFY }

/**
 * The two CSS hyphens keywords of the same names; a null in UserProperties leaves the property
 * unset.
 */
enum class Hyphens { NONE, AUTO }

/**
 * The CSS font-variant-ligatures keywords none and common; UserProperties holds one of them or
 * null.
 */
enum class Ligatures { NONE, COMMON }

/** A CSS length. */
interface Length

/** A colour, as an ARGB int. */
class Color(@JvmField val value: Int)

/** A percentage, 1.0 being 100%. */
class Percent(@JvmField val value: Double) : Length

/** A length in rem. */
class Rem(@JvmField val value: Double) : Length

/** A font family and the families standing for it. */
class FontFamilyDeclaration(@JvmField val fontFamily: String, @JvmField val alternates: List<String>)

/** The user settings as Readium CSS properties. */
class UserProperties(
    @JvmField val view: View?,
    @JvmField val colCount: ColumnCount?,
    @JvmField val pageMargins: Double?,
    @JvmField val appearance: Appearance?,
    @JvmField val darkenImages: Boolean,
    @JvmField val invertImages: Boolean,
    @JvmField val textColor: Color?,
    @JvmField val backgroundColor: Color?,
    @JvmField val fontOverride: Boolean,
    @JvmField val fontFamily: Set<String>?,
    @JvmField val fontSize: Percent?,
    @JvmField val advancedSettings: Boolean,
    @JvmField val typeScale: Double?,
    @JvmField val textAlign: TextAlign?,
    @JvmField val lineHeight: Any?,
    @JvmField val paraSpacing: Rem?,
    @JvmField val paraIndent: Rem?,
    @JvmField val wordSpacing: Rem?,
    @JvmField val letterSpacing: Rem?,
    @JvmField val hyphens: Hyphens?,
    @JvmField val ligatures: Ligatures?,
    @JvmField val a11yNormalize: Boolean,
    @JvmField val overrides: Map<String, String>,
)

/** The whole Readium CSS configuration. */
class CssConfig(
    @JvmField val layout: Layout,
    @JvmField val rsProperties: Any?,
    @JvmField val userProperties: UserProperties,
    @JvmField val fontFamilyDeclarations: List<FontFamilyDeclaration>,
    @JvmField val googleFonts: List<Any>,
    @JvmField val assetsBaseHref: Any?,
)
