/*
 * Shows a full-screen, two-page image guide in a looping ViewPager with a dot indicator and a
 * launch button. onCreate sets the layout and system UI flags, then looks up the three views. It
 * wraps two drawable IDs in a LoopPagerAdapter, styles the indicator with grey and white oval dots
 * and attaches it to the pager. Last, it gives the same ID list to the button's click listener.
 */
package com.fenbefen.mx.guide

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.banner.LoopPagerAdapter
import com.factory.framework.base.BaseToolbarActivity
import com.factory.framework.ui.bannerview.ViewPagerIndicator
import com.fenbefen.mx.R
import bookmark.DispatchClickListener
import util.NameUtils

class GuideActivity : BaseToolbarActivity() {

    lateinit var viewPager: ViewPager
    lateinit var launchBtn: TextView
    lateinit var indicator: ViewPagerIndicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_guide)

        // Layout-fullscreen plus layout-stable lets the content extend under the status bar while
        // the system bars stay visible and the insets stay steady.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        viewPager = findViewById<ViewPager>(R.id.vp_guide)!!
        launchBtn = findViewById<TextView>(R.id.this_btn)!!
        
        val drawables = NameUtils.toIdList(
            R.drawable.this_icon, 
            R.drawable.guide2
        )
        
        // The same list instance is passed to the launch button's listener below, so both hold the
        // two pages in the same order.
        viewPager.adapter = LoopPagerAdapter(this, drawables)
        
        indicator = findViewById<ViewPagerIndicator>(R.id.v_Indicator)!!
        indicator.pageWidth = NameUtils.dp(7)
        indicator.radius = NameUtils.dp(7)
        indicator.roundRadius = NameUtils.dp(5)
        val color1 = Color.parseColor("#999999")
        val color2 = Color.parseColor("#ffffff")
        // Oval dots for the unselected and selected pages
        val normalDrawable = ShapeDrawable(OvalShape())
        normalDrawable.paint.color = color1
        normalDrawable.paint.isAntiAlias = true
        indicator.normalDrawable = normalDrawable
        val selectedDrawable = ShapeDrawable(OvalShape())
        selectedDrawable.paint.color = color2
        selectedDrawable.paint.isAntiAlias = true
        indicator.selectedDrawable = selectedDrawable
        indicator.setupWithViewPager(viewPager)
        
        launchBtn.setOnClickListener(
            DispatchClickListener(
                this, 
                drawables, 
                6
            )
        )
    }
    
    /**
     * Both inset hooks return false, in line with the layout-fullscreen flags set in onCreate.
     */
    override fun shouldApplyTopInset(): Boolean = false
    override fun shouldApplyBottomInset(): Boolean = false
    
}
