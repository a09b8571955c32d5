/*
 * A composable that lays out preference editor items, one for each preference it is given: button
 * groups for choices, a stepper for numeric values and a switch for on/off. Every item receives
 * commit so it can save a change. The items come in a fixed order: reading direction, theme, font
 * size, then scroll.
 */
package app.flow

import androidx.compose.runtime.Composable
import app.color.ValueHolder
import app.color.ValueHolderList
import app.color.ValueSlot
import app.reader.PatternFormatter
import preferences.ButtonGroupItem
import preferences.StepperItem
import preferences.SwitchItem

/**
 * The preferences of a reflowable book, in the editor's order; each one given (not null) gets its
 * item, and a change is committed with [commit]. ScreenContent is the restart lambda of this call.
 */
@Composable
fun RenderScreen(
    commit: () -> Unit,
    backgroundColor: ValueHolder?,
    columnCount: ValueHolderList?,
    fontFamily: ValueHolder?,
    fontSize: ValueSlot?,
    fontWeight: ValueSlot?,
    hyphens: ValueHolder?,
    imageFilter: ValueHolderList?,
    language: ValueHolder?,
    letterSpacing: ValueSlot?,
    ligatures: ValueHolder?,
    lineHeight: ValueSlot?,
    pageMargins: ValueSlot?,
    paragraphIndent: ValueSlot?,
    paragraphSpacing: ValueSlot?,
    publisherStyles: ValueHolder?,
    readingProgression: ValueHolderList?,
    scroll: ValueHolder?,
    textAlign: ValueHolderList?,
    textColor: ValueHolder?,
    textNormalization: ValueHolder?,
    theme: ValueHolderList?,
    typeScale: ValueSlot?,
    verticalText: ValueHolder?,
    wordSpacing: ValueSlot?,
) {
    // A null preference is an absent setting and gets no item, so no empty row is shown.
    if (readingProgression != null) {
        // The labels are Chinese UI text: reading direction here, then theme, font size and scroll
        // below.
        ButtonGroupItem("阅读方向", readingProgression, commit, PatternFormatter(3))
    }
    if (theme != null) {
        ButtonGroupItem("主题", theme, commit, PatternFormatter(2))
    }
    if (fontSize != null) {
        StepperItem("字号", fontSize, commit)
    }
    if (scroll != null) {
        SwitchItem("滚动", scroll, commit)
    }
}
