// ComposeUiNode is internal (published for Compose's inline Layout), which these copies of
// Layout's inlined body name.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package android.support.v4.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Intrinsics

/**
 * Splits pieces of Compose's inline Layout body and several formatting steps into plain functions.
 * setLayoutState, initNodeKeyAndModifier and invokeAndEndNode act on the node the caller's
 * composer is currently building: the first two write values into it through Updater, and the
 * third runs the content and closes the node, so it must come after the node's values are set. The
 * other functions are self-contained. Some fold one field into a running hash, some compute a
 * float formula, and the rest build strings, either in a fresh buffer or by appending to the
 * caller's StringBuilder.
 */
fun setLayoutState(companion: ComposeUiNode.Companion, composer: Composer, policy: MeasurePolicy, localsComposer: Composer, localMap: CompositionLocalMap): Unit {
    // Updater.set applies the policy to the node only when it is first inserted or when the stored
    // value differs from the last one.
    Updater<ComposeUiNode>(composer).set(policy, companion.SetMeasurePolicy)
    Updater<ComposeUiNode>(localsComposer).set(localMap, companion.SetResolvedCompositionLocals)
}

/**
 * Dp.toString prints the value with a ".dp" ending. For example, dp 4f with suffix ", " appends
 * "4.0.dp, " to sb.
 */
fun appendDp(sb: StringBuilder, suffix: String, dp: Float): Unit {
    sb.append(Dp(dp).toString())
    sb.append(suffix)
}

/**
 * content gets key as its int argument and runs before endNode, so any children it emits are
 * nested inside the open node. The result says whether a composition trace is running, checked
 * after the node is closed.
 */
fun invokeAndEndNode(composer: Composer, key: Int, content: (Composer, Int) -> Unit): Boolean {
    content.invoke(composer, key)
    composer.endNode()
    return isTraceInProgress()
}

/**
 * Example: value 2, scale 3, offset 1, factor 0.5 gives (6 + 1) * 0.5 = 3.5.
 */
fun scaleAndOffset(value: Float, scale: Float, offset: Float, factor: Float): Float {
    return (value * scale + offset) * factor
}

/**
 * angle is in radians. Example: angle π/2, scale 2, offset 1 gives 1 * 2 + 1 = 3.0.
 */
fun sinScaleOffset(angle: Double, scale: Double, offset: Double): Double {
    return (Math.sin(angle) * scale) + offset
}

/**
 * Example: (5 - 3) * 2 + 1 = 5.
 */
fun diffScaleOffset(a: Float, b: Float, c: Float, d: Float): Float {
    return (a - b) * c + d
}

/**
 * One hash-combining step: seed is the running hash and multiplier the spread factor. Int
 * arithmetic wraps on overflow, and 0f and -0f hash differently.
 */
fun hashFloat(value: Float, seed: Int, multiplier: Int): Int {
    return (value.hashCode() + seed) * multiplier
}

/**
 * Boolean.hashCode is 1231 for true and 1237 for false, so the two cases always give different
 * steps.
 */
fun hashBoolean(seed: Int, multiplier: Int, value: Boolean): Int {
    return (value.hashCode() + seed) * multiplier
}

/**
 * The Long is read as a packed Color, so the step hashes that 64-bit value.
 */
fun hashColor(color: Long, seed: Int, multiplier: Int): Int {
    return (Color(color.toULong()).hashCode() + seed) * multiplier
}

/**
 * Writes name → value into properties, but the return value is info.properties, which need not be
 * the same sequence that was passed in.
 */
fun addInspectorProperty(value: Boolean, properties: ValueElementSequence, name: String, info: InspectorInfo): ValueElementSequence {
    properties[name] = value
    return info.properties
}

/**
 * name is only the expression text that the NullPointerException would carry if the check failed.
 * The char is appended to the caller's buffer, which keeps it.
 */
fun appendCharToString(value: Char, name: String, sb: StringBuilder): String {
    sb.append(value)
    val result = sb.toString()
    Intrinsics.checkNotNullExpressionValue(result, name)
    return result
}

fun concatInt(value: Int, prefix: String): String {
    return prefix + value
}

/**
 * Mutates sb, and the result contains everything already in it. Example: sb "id=", value 42,
 * suffix ";" gives "id=42;".
 */
fun appendLongAndString(value: Long, suffix: String, sb: StringBuilder): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

fun concatIntChar(prefix: String, value: Int, suffix: Char): String {
    return prefix + value + suffix
}

fun concatStrings(prefix: String, suffix: String): String {
    return prefix + suffix
}

fun concatThreeStrings(a: String, b: String, c: String): String {
    return a + b + c
}

/**
 * Floats use Java's decimal form, so 1.5f appends "1.5".
 */
fun appendFloatChar(sb: StringBuilder, value: Float, suffix: Char): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

fun appendIntChar(sb: StringBuilder, value: Int, suffix: Char): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

fun appendBooleanChar(sb: StringBuilder, value: Boolean, suffix: Char): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

/**
 * Starts a new builder, so the caller's strings are untouched. Example: "n=", 7, "!" gives "n=7!".
 */
fun buildIntAndStrings(value: Int, prefix: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

/**
 * first and second are only checked, never appended; a null one throws NullPointerException naming
 * firstName or secondName. A null content appends the text "null".
 */
fun appendCheckedSequences(first: CharSequence?, firstName: String, second: CharSequence?, secondName: String, content: CharSequence?): StringBuilder {
    Intrinsics.checkNotNullParameter(first, firstName)
    Intrinsics.checkNotNullParameter(second, secondName)
    return StringBuilder().append(content)
}

fun appendCheckedFunction(sequence: CharSequence?, sequenceName: String, formatter: Function1<*, *>?, formatterName: String, content: CharSequence?): StringBuilder {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(formatter, formatterName)
    return StringBuilder().append(content)
}

fun appendCheckedAction(sequence: CharSequence?, sequenceName: String, action: Function2<*, *, *>?, actionName: String, content: CharSequence?): StringBuilder {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(action, actionName)
    return StringBuilder().append(content)
}

/**
 * Example: "a", 10, "/", 3, "b" gives "a10/3b".
 */
fun buildMixedString(prefix: String, maxSize: Int, middle: String, currentTime: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(maxSize).append(middle).append(currentTime).append(suffix)
}

fun concatTwoStrings(a: String, b: String): StringBuilder {
    return StringBuilder().append(a).append(b)
}

fun concatThreeBuilder(a: String, b: String, c: String): StringBuilder {
    return StringBuilder(a).append(b).append(c)
}

fun initNodeKeyAndModifier(companion: ComposeUiNode.Companion, composer: Composer, keyHash: Int, reconcileComposer: Composer): ComposeUiNode.(Modifier) -> Unit {
    // The key hash is stored on the node under construction. The modifier setter is returned
    // rather than applied.
    Updater<ComposeUiNode>(composer).set(keyHash, companion.SetCompositeKeyHash)
    // set applies the key hash when the node is inserted or the hash changed (Compose UI 1.7.8
    // has no init taking a value, and no deactivated-node assertion to reconcile on
    // reconcileComposer). The returned setter is left for the caller to apply.
    return companion.SetModifier
}

/**
 * a + b wraps on Int overflow, and the callback's result is discarded.
 */
fun invokeWithSum(a: Int, b: Int, callback: (Int) -> Any?) {
    callback.invoke(a + b)
}

fun appendColorString(color: Long, suffix: String, sb: StringBuilder) {
    sb.append(Color(color.toULong()).toString())
    sb.append(suffix)
}

/**
 * restore pops the canvas state saved earlier. size is then set back so later drawing in this
 * scope uses the given size.
 */
fun restoreAndResize(drawContext: DrawContext, size: Size) {
    drawContext.canvas.restore()
    drawContext.size = size
}
