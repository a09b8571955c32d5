package app.reader.dispatch

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.CustomTabLayout
import com.google.android.material.tabs.TabLayout

/**
 * 按 kind 分派的动画更新监听器
 */
class AnimationUpdater(
    @JvmField val target: Any, // 目标对象可以是不同的类型
    @JvmField val kind: Int // 标记类型，用来区分不同的处理方式
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * 动画更新监听器的实现, 标记类型
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The kind must match the target's type, or the first frame throws ClassCastException.
        // Kinds 3 and 4 expect Int animated values; kind 0 expects Float. (Kinds 2, 5 and 6 called
        // members the optimiser made inside Material and SVGAPlayer, which no real library has,
        // and kind 1 Material's package-private setScrimAlpha; no caller selects them.)
        when (kind) {
            0 -> {
                val scale = animation.animatedValue as Float
                val textView = target as TextView
                textView.scaleX = scale
                textView.scaleY = scale
            }
            // Scrolls horizontally only and pins y to 0.
            3 -> {
                val x = animation.animatedValue as Int
                val customTabLayout = target as CustomTabLayout
                customTabLayout.scrollTo(x, 0)
            }
            4 -> {
                val x = animation.animatedValue as Int
                val tabLayout = target as TabLayout
                tabLayout.scrollTo(x, 0)
            }
            else -> {
                // 其他类型：重绘目标视图
                val view = target as View
                // The animated value is ignored here; each frame only requests a redraw.
                view.invalidate()
            }
        }
    }
}
