/*
 * Material's tab listener bound to a ViewPager: selecting a tab sets the pager's current item to
 * that tab's position.
 */
package list;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** Selecting a tab shows its page (Material's listener; kind 0 is the only one used). */
public final class ViewPagerTabSelectListener extends TabLayout.ViewPagerOnTabSelectedListener {
    public final int kind;

    public ViewPagerTabSelectListener(ViewPager viewPager, int kind) {
        super(viewPager);
        this.kind = kind;
    }
}
