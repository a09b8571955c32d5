/*
 * Window helpers that read the current window bounds and switch an activity's status bar to dark
 * icons for light backgrounds.
 */
package app.reader.dispatch

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.factory.framework.base.BaseToolbarActivity

/**
 * 状态栏工具类
 *
 */
object StatusBarUtils {

    @JvmStatic
    fun getWindowBounds(windowManager: WindowManager): Rect {
        // currentWindowMetrics exists only from API 30, so callers on older devices must not reach
        // this call.
        return windowManager.currentWindowMetrics.bounds
    }

    /**
     * 应用"浅色状态栏"样式，对于 Android 11+ 和 Android 10 及以下进行不同处理
     */
    @JvmStatic
    fun applyLightStatusBar(activity: BaseToolbarActivity) {
        // 获取当前 Activity 的 Window
        val window: Window = activity.window

        // 让布局延伸到状态栏下方
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // 对于 Android 11+，使用 WindowInsetsController 的新 API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The value and the mask are both the light flag, so only that bit changes, and the
            // safe call skips the update when no controller is returned.
            window.decorView.windowInsetsController?.setSystemBarsAppearance(
                android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            // 对于 Android 10 及以下，使用 systemUiVisibility 方法
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
