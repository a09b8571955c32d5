/*
 * Gathers small callbacks for view animation, Rx thread switching, window insets, corner sizing
 * and error handling, with kind choosing the behaviour in the stream, insets and animation
 * methods. Stream transformation can unwrap BaseResponse values through SharedHelper before the
 * thread switch.
 */
package app.reader.dispatch

import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.google.android.material.shape.AbsoluteCornerSize as AbsoluteCornerDimension
import app.common.AppHelper
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize as CornerDimension
import com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator as CornerDimensionOperator
import app.core.SharedHelper
import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy as UncaughtErrorHandler
import listeners.ViewEventListener
import reactive.EventStream
import reactive.StreamTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 这个类实现了多个接口
 */
class UtilityDispatcher(@JvmField val kind: Int) :
    AnimatedViewListener, ObjectConstructor<Any?>, StreamTransformer, CornerDimensionOperator, ViewEventListener,
    OnApplyWindowInsetsListener, UncaughtErrorHandler {

    /**
     * 函数式接口的实现，忽略异常
     */
    override fun handle(throwable: Throwable) {
    }


    /**
     * 为上游流切换线程：kind 12 先解包响应，kind 13 只解包响应
     */
    override fun apply(upstream: EventStream): EventStream {
        // Kinds 0, 1, 2 and any unlisted kind all subscribe on the io scheduler and deliver on the
        // Android main thread, and a null main-thread scheduler throws NullPointerException while
        // the chain is built.
        return when (this.kind) {
            0 -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null"))
            1 -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null"))
            2 -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null"))

            // map comes before onErrorResumeNext, so an ApiException thrown by SharedHelper.apply
            // for a failed response goes to the AppHelper(7) fallback instead of straight to the
            // subscriber.
            12 ->
                upstream.map(SharedHelper(7))
                    .onErrorResumeNext(AppHelper(7))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null"))

            // No scheduler is set, so this stream runs on whatever threads the upstream or the
            // caller's own subscribeOn and observeOn choose.
            13 ->
                upstream.map(SharedHelper(7))
                    .onErrorResumeNext(AppHelper(7))

            else -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null"))
        }
    }

    /**
     * 按 kind 返回对应的对象构造结果
     */
    override fun construct(): Any? {
        // Every branch called optimiser-made ConstructorConstructor members that Gson does not
        // have, and no caller uses this class as an ObjectConstructor.
        throw IllegalStateException("UtilityDispatcher($kind) constructs no object")
    }

    /**
     * 函数式接口实现，应用窗口内边距
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // For kind 19, a status bar top of 63 and a navigation bar bottom of 126 give padding
        // (left, 63, right, 126), while other kinds set only the bottom padding.
        if (this.kind == 19) {
            val systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars())
            val statusBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars())
            // Padding is replaced rather than added, so repeated inset dispatches do not make it
            // grow.
            view.setPadding(view.paddingLeft, statusBars.top, view.paddingRight, systemBars.bottom)
            // Insets are returned unconsumed, so child views still receive them.
            return insets
        } else {
            val systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBars.bottom)
            return insets
        }
    }

    /**
     * 将绝对圆角尺寸包装为受限尺寸，其他尺寸原样返回
     */
    override fun apply(args: CornerDimension): CornerDimension {
        // The safe cast returns any non-absolute size unchanged, so the cast that follows cannot
        // fail.
        val data: CornerDimension = args as? AbsoluteCornerDimension
            ?: return args

        val original = data as AbsoluteCornerDimension

        return ClampedCornerSize.createFromCornerSize(original)
    }

    /**
     * 函数式接口的实现，动画应用
     */
    override fun onViewAnimationUpdate(animation: ValueAnimator, target: View) {
        // Every kind casts the animated value to Float, so the animator must produce floats: kind
        // 0 moves the view vertically, kind 1 scales both axes equally, and any other kind sets
        // alpha.
        when (this.kind) {
            0 -> target.translationY = animation.animatedValue as Float
            1 -> {
                val scale = animation.animatedValue as Float
                target.scaleX = scale
                target.scaleY = scale
            }
            else -> target.alpha = animation.animatedValue as Float
        }
    }
}
