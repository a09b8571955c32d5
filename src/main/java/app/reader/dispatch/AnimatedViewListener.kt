/*
 * A callback receiving each animator frame together with the view that frame should change.
 */
package app.reader.dispatch

import android.animation.ValueAnimator
import android.view.View

/** Applies one animation frame to a view. */
interface AnimatedViewListener {
    fun onViewAnimationUpdate(animation: ValueAnimator, target: View)
}
