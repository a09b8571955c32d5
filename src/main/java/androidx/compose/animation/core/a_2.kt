package androidx.compose.animation.core

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

// Stood for two captured lambdas, chosen by caseIndex; none is left (see invoke).
class a_2(
    @JvmField val caseIndex: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?
) : (Any?) -> Any? {
    override fun invoke(block: Any?): Any? {
        // Both branches called members the optimiser made inside Compose's animation library,
        // which no real library has, and no caller selects one.
        throw IllegalStateException("no lambda body for case $caseIndex")
    }
}
