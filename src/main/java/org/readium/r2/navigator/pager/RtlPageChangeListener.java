/*
 * Sits between an RtlViewPager and a listener. Scroll-state changes pass through untouched, while
 * in RTL mode page positions and offsets are rewritten before forwarding. Scroll callbacks use the
 * adapter from scrollAdapter and selection callbacks use the one from selectionAdapter. When that
 * adapter is null, or the pager is not in RTL mode, the original values are forwarded.
 */
package org.readium.r2.navigator.pager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util2.GeneralUtilsKt;

public final class RtlPageChangeListener
    implements ViewPager.OnPageChangeListener
{
    public final RtlViewPager pager;
    public final ViewPager.OnPageChangeListener delegate;

    @Override
    public final void onPageScrollStateChanged(int i)
    {
        delegate.onPageScrollStateChanged(i);
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
        RtlViewPager rtlviewpager = pager;
        int k = rtlviewpager.getWidth();
        PagerAdapter pageradapter = RtlViewPager.scrollAdapter(rtlviewpager);
        if (rtlviewpager.isRtlMode() && pageradapter != null)
        {
            int l = pageradapter.getCount();
            float f1 = k;
            // For example, with five full-width pages, a 1000-pixel pager, position 1 and a
            // 300-pixel offset, i1 starts at 300. One loop step gives position 2 and -700, so the
            // listener reports position 2, offset 700 and fraction 0.7.
            int i1 = (int)((1.0F - pageradapter.getPageWidth(i)) * f1) + j;
            // Walk forward until the scrolled offset is used up, then mirror the position.
            while (i < l && i1 > 0)
            {
                i++;
                i1 -= (int)(pageradapter.getPageWidth(i) * f1);
            }
            // With no offset the loop is skipped, so position 0 of five becomes 4 with offset 0
            // and fraction 0. The i < l test stops the walk at the last page.
            i = l - i - 1;
            j = -i1;
            // The fraction divides by the width of the mirrored page, not the page the walk
            // started from.
            f = (float)j / (pageradapter.getPageWidth(i) * f1);
        }
        delegate.onPageScrolled(i, f, j);
    }

    @Override
    public final void onPageSelected(int i)
    {
        RtlViewPager rtlviewpager = pager;
        PagerAdapter pageradapter = RtlViewPager.selectionAdapter(rtlviewpager);
        // In RTL mode the selected index is remapped through remainingPages with step 1. Otherwise
        // it passes through unchanged.
        i = rtlviewpager.isRtlMode() && pageradapter != null ? GeneralUtilsKt.remainingPages(pageradapter, i, 1) : i;
        delegate.onPageSelected(i);
    }

    public RtlPageChangeListener(RtlViewPager rtlviewpager, ViewPager.OnPageChangeListener onpagechangelistener)
    {
        pager = rtlviewpager;
        delegate = onpagechangelistener;
    }
}
