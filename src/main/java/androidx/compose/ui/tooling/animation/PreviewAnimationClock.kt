package androidx.compose.ui.tooling.animation

/** The clock of Compose's animation preview (ui-tooling, not on the class path); only used as a type. */
interface PreviewAnimationClock
