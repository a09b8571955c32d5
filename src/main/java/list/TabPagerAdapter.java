/*
 * Serves a list of fragments as ViewPager pages and passes each selected page to the activity's
 * tab switching. The constructor attaches itself to the pager as both adapter and page-change
 * listener, so building it wires up the pager fully. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the fragment of the visible page is resumed.
 */
package list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.factory.framework.base.BaseScrollTabGroupActivity;

import java.util.List;

/**
 * The activity's fragments as the pages of its pager; selecting a page switches the activity's
 * tab.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    public final BaseScrollTabGroupActivity activity;
    public final List fragments;

    public TabPagerAdapter(BaseScrollTabGroupActivity activity, ViewPager viewPager, List fragments) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.fragments = fragments;
        // The fields are assigned first because setAdapter may ask for getCount straight away.
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for positions 0 through getCount() - 1, and an entry that is not a
        // Fragment fails this cast.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is passed as the tab index, so pages and tabs must be in the same order.
        BaseScrollTabGroupActivity.switchTab(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
