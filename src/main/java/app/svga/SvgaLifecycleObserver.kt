/*
 * Ties an MMSVGAImageView's release to a LifecycleOwner. Construction registers this observer, and
 * ON_DESTROY stops the view's playback and removes the view's own lifecycle observer and this one.
 * The view is held weakly. If it has already been collected, only this observer is removed.
 */
package app.svga

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.factory.framework.svga.MMSVGAImageView
import java.lang.ref.WeakReference
import java.util.Objects

/** 动画组件生命周期感知器 */
class SvgaLifecycleObserver(val owner: LifecycleOwner, observer: MMSVGAImageView) : LifecycleObserver {

    /** 绑定的视图引用（弱引用，避免内存泄漏） */
    val ref = WeakReference(observer)

    init {
        // 绑定页面生命周期（页面销毁时自行释放）
        owner.lifecycle.addObserver(this)
    }

    /** 释放播放控件 */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyEvent() {
        Objects.toString(ref.get())
        // 提前开启禁止播放标志
        ref.get().also {
            if (it != null) {
                it.mStopPlay = true
                // 关闭所有动画播放
                it.stopAnimation(true)
                // 解除生命周期绑定
                it.lifecycleObserver?.run {
                    owner.lifecycle.removeObserver(this)
                }
            }
        }
        // 解除自身的生命周期绑定
        owner.lifecycle.removeObserver(this)
    }

}
