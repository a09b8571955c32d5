package app.reader.dispatch

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.CustomTabLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.opensource.svgaplayer.SVGAImageView
import java.lang.ref.WeakReference

/**
 * 按 kind 分派的动画更新监听器
 */
class AnimationUpdater(
    @JvmField val target: Any, // 目标对象可以是不同的类型
    @JvmField val kind: Int // 标记类型，用来区分不同的处理方式
) : ValueAnimator.AnimatorUpdateListener {

    // 构造函数1: 传入一个弱引用的 SVGAImageView
    constructor(svgaImageView: SVGAImageView) : this(WeakReference(svgaImageView), 5)

    /**
     * 动画更新监听器的实现, 标记类型
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The kind must match the target's type, or the first frame throws ClassCastException.
        // Kinds 1, 3 and 4 expect Int animated values; kinds 0, 2 and 6 expect Float.
        when (kind) {
            0 -> {
                val scale = animation.animatedValue as Float
                val textView = target as TextView
                textView.scaleX = scale
                textView.scaleY = scale
            }
            1 -> {
                val collapsingToolbarLayout = target as CollapsingToolbarLayout
                val alpha = animation.animatedValue as Int
                collapsingToolbarLayout.setScrimAlpha(alpha)
            }
            2 -> {
                val slideOffset = animation.animatedValue as Float
                val bottomSheetBehavior = target as BottomSheetBehavior<*>
                // 使用可空操作符避免空指针问题
                bottomSheetBehavior.n?.setInterpolation(slideOffset)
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
            // The view is held weakly, so the animator does not keep it alive; once it is
            // collected, frames are skipped.
            5 -> {
                val weakReference = target as WeakReference<SVGAImageView>
                weakReference.get()?.let { SVGAImageView.c(it, animation) }
            }
            6 -> {
                val textInputLayout = target as TextInputLayout
                val fraction = animation.animatedValue as Float
                // 访问 B0 并调用相应的方法
                textInputLayout.B0.A(fraction)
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
