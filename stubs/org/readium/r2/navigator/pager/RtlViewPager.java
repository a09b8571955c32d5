// Replaces the navigator's RtlViewPager (readium kotlin-toolkit, not served here): the ViewPager
// whose RtlPagerAdapter and RtlPageChangeListener mirror page positions in right-to-left mode.
package org.readium.r2.navigator.pager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Readium's pager reverses its adapter in right-to-left mode; this stub never mirrors page
 * positions.
 */
public class RtlViewPager extends ViewPager {
    public static int staticMarker;

    public RtlViewPager(Context context) {
        super(context);
    }

    public boolean isRtlMode() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The adapter a scroll is measured against. */
    public static PagerAdapter scrollAdapter(RtlViewPager pager) {
        return pager.getAdapter();
    }

    /** The adapter a selected position is mirrored against. */
    public static PagerAdapter selectionAdapter(RtlViewPager pager) {
        return pager.getAdapter();
    }
}
