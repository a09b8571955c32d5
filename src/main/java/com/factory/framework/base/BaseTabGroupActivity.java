/*
 * Switches between tab pages that share one container view, showing one BaseTabOptionFragment at a
 * time and hiding the rest. onCreate copies the subclass's TabInfo entries into tabs, keyed by
 * position. The first selectTab call wires click listeners on the tab buttons and creates the
 * retained pages. Each selectTab call then creates the requested page if needed and passes it to
 * showFragment, which updates the tab views, hides and deactivates the previous page, and shows
 * and activates the new one. currentIndex is saved with the instance state and reapplied in the
 * next onResume, and onDestroy removes every created fragment first.
 */
package com.factory.framework.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.reader.dispatch.TabClickListener;
import com.fenbefen.mx.R;

import list.TabInfo;

public abstract class BaseTabGroupActivity extends BaseToolbarActivity {
    /*方式1：使用一个ViewGroup容器存放多个Fragment*/
    public ViewGroup tabContainer;
    public BaseTabOptionFragment currentFragment;
    public int currentIndex;
    public final SparseArray<TabInfo> tabs = new SparseArray<>();
    public boolean initialized;
    public boolean pendingRestore = false;

    public void onCreate(Bundle state) {
        // On recreation only the index is read here; pendingRestore makes the next onResume call
        // selectTab with it once.
        if (state != null) {
            this.currentIndex = state.getInt("currentIndex");
            this.pendingRestore = true;
        }
        super.onCreate(state);

        TabInfo[] tabs = this.createTabs();

        for (int i = 0; i < tabs.length; i++) {
            TabInfo src = tabs[i];
            // Each TabInfo is copied, so the fragment and view fields set later belong to this
            // activity's copy, not to the array the subclass returned.
            TabInfo dst = new TabInfo(src.fragmentClass, src.viewId, src.retained);
            dst.view = src.view;
            this.tabs.put(i, dst);
        }
    }

    public abstract TabInfo[] createTabs();

    public final void onDestroy() {
        for (int i = 0; i < this.tabs.size(); i++) {
            TabInfo t = this.tabs.get(i);
            // Each created fragment is removed in its own transaction; commitAllowingStateLoss is
            // used because instance state may already have been saved by this point.
            if (t != null && t.fragment != null) {
                FragmentManager fm = this.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.remove(t.fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

        this.tabs.clear();

        super.onDestroy();
    }

    public final void onResume() {
        super.onResume();

        if (this.pendingRestore) {
            this.pendingRestore = false;
            this.selectTab(this.currentIndex);
        }

        // The active check skips a page that is already active, such as one just activated by the
        // restored selectTab above.
        if (currentFragment != null && currentFragment.activityCreated && !currentFragment.active) {
            currentFragment.activate();
        }
    }

    public final void onPause() {
        super.onPause();

        if (currentFragment != null && currentFragment.activityCreated) {
            currentFragment.deactivate();
        }
    }

    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", this.currentIndex);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.currentFragment != null) {
            this.currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void addFragment(int i) {
        TabInfo t = this.tabs.get(i);
        // Does nothing for an index with no tab or a tab whose fragment already exists, so
        // repeated calls for one tab create it only once.
        if (t != null && t.fragment == null) {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment f = Fragment.instantiate(this, t.fragmentClass.getName());
            BaseTabOptionFragment option = (BaseTabOptionFragment) f;
            option.index = i;
            // A retained tab's fragment starts with restored set, which makes its first activate
            // call clear that flag and return without activating.
            option.active = false;
            if (t.retained) {
                option.restored = true;
            }
            t.fragment = option;
            if (!f.isAdded()) {
                ft.add(R.id.fragment_container, f);
            }
            // 点击tab的监听器
            if (t.viewId != -1) {
                t.view = this.tabContainer.findViewById(t.viewId);
                t.view.setOnClickListener(this.tabClickListener);
            }
            // 隐藏不当前可见的fragment
            ft.hide(f);
            ft.commitAllowingStateLoss();
        }
    }

    public final void selectTab(int i) {
        // First call only: looks up tab_container, binds each tab button and creates all retained
        // fragments, walking the indices from last to first.
        if (!this.initialized) {
            this.tabContainer = (ViewGroup) findViewById(R.id.tab_container);

            // 添加点击Tab按钮的监听器和创建需要保留的fragment
            for (int j = this.tabs.size() - 1; j >= 0; --j) {
                if (this.tabs.get(j).viewId != -1) {
                    this.tabs.get(j).view = this.tabContainer.findViewById(this.tabs.get(j).viewId);
                    this.tabs.get(j).view.setOnClickListener(this.tabClickListener);
                }
                if (this.tabs.get(j).retained) {
                    this.addFragment(j);
                }
            }
            this.initialized = true;
        }
        // An out-of-range index only performs the setup and leaves the shown page unchanged.
        if (i >= 0 && i < this.tabs.size()) {
            this.addFragment(i);
            this.showFragment(this.tabs.get(i).fragment);
        }
    }

    public final boolean showFragment(BaseTabOptionFragment fragment) {
        // Selecting the page already shown returns false and changes nothing.
        if (fragment == this.currentFragment) {
            return false;
        } else {
            for (int j = 0; j < this.tabs.size(); ++j) {
                View tabView = this.tabs.get(j).view;
                Fragment fragment1 = this.tabs.get(j).fragment;
                if (fragment == fragment1) {
                    if (tabView != null) {
                        tabView.setSelected(true);
                        // Each tab view is expected to contain R.id.tab_bottom_item_indicator,
                        // whose selected state follows the tab's.
                        tabView.findViewById(R.id.tab_bottom_item_indicator).setSelected(true);
                    }

                    this.currentIndex = j;
                } else if (tabView != null) {
                    tabView.setSelected(false);
                    tabView.findViewById(R.id.tab_bottom_item_indicator).setSelected(false);
                }
            }

            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The previous page is kept in a local so it can still be deactivated and hidden after
            // the field points at the new page.
            BaseTabOptionFragment currentFragment = this.currentFragment;
            this.currentFragment = fragment;
            if (currentFragment != null) {
                currentFragment.deactivate();
                ft.hide(currentFragment);
                currentFragment.setMenuVisible(false);
            }

            // A page whose activity is not created yet is shown without activate being called.
            if (fragment.activityCreated) {
                fragment.activate();
            }

            ft.show(this.currentFragment);
            fragment.setMenuVisible(true);
            ft.commitAllowingStateLoss();

            return true;
        }
    }

    /**
     * Shared by every tab button bound in selectTab and addFragment.
     */
    public final TabClickListener tabClickListener = new TabClickListener(this, 2);
}
