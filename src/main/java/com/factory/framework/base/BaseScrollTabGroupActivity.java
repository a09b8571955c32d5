/*
 * Hosts BaseTabOptionFragment pages in a ViewPager with a matching TabLayout. onCreate takes the
 * layout and page list from the subclass, stores each page in fragments and in fragmentMap keyed
 * by position, and adds one tab per page. It then connects page-change and tab-select listeners
 * between the pager and the tab bar. onResume and onPause activate or deactivate only the page at
 * the pager's current item. The static switchTab moves the active state from the page at
 * currentIndex to a new index, and onDestroy detaches and clears the view references.
 */
package com.factory.framework.base;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import constants.ResourceConstants;

import com.fenbefen.mx.R;

import com.google.android.material.tabs.TabLayout;

import list.TabPagerAdapter;
import list.ViewPagerTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.TabLayoutPageListener;

public abstract class BaseScrollTabGroupActivity extends BaseToolbarActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pageChangeListener;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(getLayoutId());

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        List fragments = createFragments();
        // Each page is registered under its index and gets a tab.
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            // Every entry returned by createFragments must be a BaseTabOptionFragment, or this
            // cast throws.
            BaseTabOptionFragment item = (BaseTabOptionFragment) fragments.get(i);
            this.fragments.add(item);
            this.fragmentMap.put(i, item);
            tabLayout.addTab(tabLayout.newTab());
        }
        // Keeps every other page alive offscreen; for 3 pages the limit is 2.
        viewPager.setOffscreenPageLimit(this.fragments.size() - 1);

        // 添加页面选择监听器
        pageChangeListener = new TabPagerAdapter(this, viewPager, this.fragments);
        viewPager.addOnPageChangeListener(new TabLayoutPageListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new ViewPagerTabSelectListener(viewPager, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (viewPager != null) {
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
                pageChangeListener = null;
            }
            viewPager = null;
        }
        tabLayout = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Falls back to index 0 once onDestroy has cleared viewPager, and only a page whose
        // activity is already created is touched.
        int index = viewPager != null ? viewPager.getCurrentItem() : 0;
        BaseTabOptionFragment f = (BaseTabOptionFragment) fragmentMap.get(index);
        if (f != null && f.activityCreated) {
            f.activate();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        int index = viewPager != null ? viewPager.getCurrentItem() : 0;
        BaseTabOptionFragment f = (BaseTabOptionFragment) fragmentMap.get(index);
        if (f != null && f.activityCreated) {
            f.deactivate();
        }
    }

    /**
     * 获取当前activity布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 页面列表
     */
    public abstract List createFragments();

    /*方式1：使用viewpager和fragment*/
    public final ArrayList fragments = new ArrayList<>();
    public final HashMap fragmentMap = new HashMap<>();
    /**
     * -1 means no page has been made current yet, so switchTab skips deactivation while it is
     * negative.
     */
    public int currentIndex = -1;

    public static void switchTab(BaseScrollTabGroupActivity activity, int index) {
        int constant = ResourceConstants.value;

        // On the first switch this looks up key -1 and gets null, so no page is deactivated.
        BaseTabOptionFragment currentFragment = (BaseTabOptionFragment) activity.fragmentMap.get(activity.currentIndex);
        BaseTabOptionFragment nextFragment = (BaseTabOptionFragment) activity.fragmentMap.get(index);
        // 将之前的Fragment设置为不活动的
        if (activity.currentIndex >= 0 && activity.currentIndex != index && currentFragment != null) {
            currentFragment.deactivate();
            currentFragment.setMenuVisible(false);
        }
        if (nextFragment == null) {
            return;
        }
        // 新的fragment设置为活动的
        nextFragment.active = true;
        // When lazy loading is not yet allowed, the page stays marked active so its own onResume
        // or setUserVisibleHint can activate it later.
        if (nextFragment.canLoadLazily()) {
            nextFragment.lazyLoad();
            nextFragment.lazyLoaded = true;
            nextFragment.activate();
        }

        // Reached only when a page exists at index; a missing page returns early and leaves
        // currentIndex at the old value.
        activity.currentIndex = index;
    }
}
