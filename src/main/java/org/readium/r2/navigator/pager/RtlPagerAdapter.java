/*
 * Wraps another PagerAdapter so an RtlViewPager can show it in reverse order. Each callback that
 * takes a position asks the pager for its RTL mode on every call and, when the mode is on, remaps
 * the index with GeneralUtilsKt.remainingPages against the wrapped adapter. Item creation, titles
 * and widths go straight to the wrapped adapter, while destroyItem and setPrimaryItem pass the
 * remapped index up to PagerAdapterWrapper, which forwards it. Count, saved state and observers
 * come unchanged from PagerAdapterWrapper.
 */
package org.readium.r2.navigator.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.util2.GeneralUtilsKt;

// Mirrors every page position while the pager runs right to left.
public final class RtlPagerAdapter extends PagerAdapterWrapper
{
    public final RtlViewPager pager;

    @Override
    public final void destroyItem(View view, int i, Object obj)
    {
        int marker = RtlViewPager.staticMarker;
        // instantiateItem and destroyItem remap the same way, so the wrapped adapter sees the same
        // index when an item is created and when it is destroyed.
        i = pager.isRtlMode() ? GeneralUtilsKt.remainingPages(adapter, i, 1) : i;
        super.destroyItem(view, i, obj);
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        int marker = RtlViewPager.staticMarker;
        i = pager.isRtlMode() ? GeneralUtilsKt.remainingPages(adapter, i, 1) : i;
        super.destroyItem(viewgroup, i, obj);
    }

    @Override
    public final int getItemPosition(Object obj)
    {
        PagerAdapter pageradapter = adapter;
        int j = pageradapter.getItemPosition(obj);
        int marker = RtlViewPager.staticMarker;
        if (pager.isRtlMode())
        {
            // Only real indexes are remapped. In RTL mode both POSITION_UNCHANGED (-1) and
            // POSITION_NONE (-2) come back as POSITION_NONE, so the ViewPager treats the item as
            // gone and rebuilds it.
            if (j != -1 && j != -2)
            {
                return GeneralUtilsKt.remainingPages(pageradapter, j, 1);
            }
            return -2;
        }
        return j;
    }

    @Override
    public final CharSequence getPageTitle(int i)
    {
        int marker = RtlViewPager.staticMarker;
        i = pager.isRtlMode() ? GeneralUtilsKt.remainingPages(adapter, i, 1) : i;
        return adapter.getPageTitle(i);
    }

    @Override
    public final float getPageWidth(int i)
    {
        int marker = RtlViewPager.staticMarker;
        // Widths are looked up by the remapped index, so each page keeps its own width after the
        // order is reversed.
        i = pager.isRtlMode() ? GeneralUtilsKt.remainingPages(adapter, i, 1) : i;
        return adapter.getPageWidth(i);
    }

    @Override
    public final Object instantiateItem(View view, int i)
    {
        int marker = RtlViewPager.staticMarker;
        i = pager.isRtlMode() ? GeneralUtilsKt.remainingPages(adapter, i, 1) : i;
        return adapter.instantiateItem(view, i);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        int marker = RtlViewPager.staticMarker;
        i = pager.isRtlMode() ? GeneralUtilsKt.remainingPages(adapter, i, 1) : i;
        return adapter.instantiateItem(viewgroup, i);
    }

    @Override
    public final void setPrimaryItem(View view, int i, Object obj)
    {
        int marker = RtlViewPager.staticMarker;
        i = pager.isRtlMode() ? GeneralUtilsKt.remainingPages(adapter, i, 1) : i;
        super.setPrimaryItem(view, i, obj);
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewgroup, int i, Object obj)
    {
        int marker = RtlViewPager.staticMarker;
        i = pager.isRtlMode() ? GeneralUtilsKt.remainingPages(adapter, i, 1) : i;
        super.setPrimaryItem(viewgroup, i, obj);
    }

    /**
     * The super call registers the change observer on the wrapped adapter before pager is assigned
     * on the next line.
     */
    public RtlPagerAdapter(RtlViewPager rtlviewpager, PagerAdapter pageradapter)
    {
        super(pageradapter);
        pager = rtlviewpager;
    }
}
