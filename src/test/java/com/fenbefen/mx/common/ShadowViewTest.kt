/*
 * Checks that ShadowView draws its child when it is laid out at 300x300 and drawn into a
 * bitmap-backed canvas, by counting the child's onDraw calls.
 */
package com.fenbefen.mx.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShadowViewTest {
    @Test
    fun drawsItsChildrenOverTheShadow() {
        val shadow = ShadowView(ApplicationProvider.getApplicationContext(), null)
        var drawn = 0
        shadow.addView(object : View(shadow.context) {
            override fun onDraw(canvas: Canvas) { drawn++ }
        }.apply { setWillNotDraw(false) })
        shadow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        shadow.layout(0, 0, 300, 300)
        shadow.draw(Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)))
        // Exactly 1 means the child is drawn once in the single draw pass, neither skipped nor
        // drawn twice.
        assertEquals(1, drawn)
    }
}
