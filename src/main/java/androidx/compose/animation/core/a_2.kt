package androidx.compose.animation.core

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

import ua.y

// Runs one of two captured lambdas, chosen by caseIndex.
class a_2(
    @JvmField val caseIndex: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?
) : s7.l<Any?, Any?> {
    /**
     * caseIndex 0 expects block to be an AnimationScope. Every other value falls to the second
     * branch and needs a non-null Long, so a mismatched index fails at the cast.
     */
    override fun invoke(block: Any?): Any? {
        when (caseIndex) {
            0 -> return `Animatable$runAnimation$2`.d(
                firstArg as Animatable<*, *>,
                secondArg as AnimationState<*, *>,
                thirdArg as s7.l<Animatable<*, *>, Unit?>,
                fourthArg as Ref.BooleanRef,
                block as AnimationScope<*, *>
            )

            else -> return `InfiniteTransition$run$1$1`.d(
                firstArg as MutableState<Long?>,
                secondArg as InfiniteTransition,
                thirdArg as Ref.FloatRef,
                fourthArg as y,
                block as Long
            )
        }
    }
}
