package com.google.android.material.tabs

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/** The app's own tab strip beside Material's TabLayout; AnimationUpdater's kind 3 scrolls it. */
open class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs)
