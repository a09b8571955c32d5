/*
 * Tracks whether a tab page is active, hidden or paused, so that host activities can switch it on
 * and off. activate and deactivate set active and flip the paired paused and hidden flags through
 * markShown and markHidden. When the page is not yet visible, activate also clears the menu of
 * this page's toolbar, or of a parent tab page's toolbar. Lazy loading starts from the first
 * onResume or from setUserVisibleHint, gated by canLoadLazily, which adds the active requirement
 * to the base check. index is saved with the instance state and used to put a recreated fragment
 * back into the hosting BaseTabGroupActivity's tab table.
 */
package com.factory.framework.base;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import list.TabInfo;

public abstract class BaseTabOptionFragment extends BaseFragment {
    public boolean active = false;
    public boolean paused = false;
    public boolean hidden = false;
    public boolean firstResumed = false;
    public boolean viewCreated2 = false;
    public boolean restored = false;
    public boolean visible;
    public int index;
    public Toolbar toolbar2;

    @Override
    public final boolean canLoadLazily() {
        return super.canLoadLazily() && active;
    }

    /**
     * A hidden page is left alone, so repeated deactivate calls do nothing until activate shows it
     * again.
     */
    public final void deactivate() {
        if (!hidden) {
            active = false;
            if (activityCreated) {
                markHidden();
            }
        }
    }

    public final void activate() {
        // markShown sets paused, so after one activate, further calls return here until markHidden
        // runs.
        if (paused) {
            return;
        }

        // A restored page skips one activation; the flag is kept only under a
        // BaseScrollTabGroupFragment parent, where every activate returns here.
        if (restored) {
            // nested
            Fragment f = getParentFragment();
            if (f != null && f instanceof BaseScrollTabGroupFragment) {
                // keep the restored flag
            } else {
                restored = false;
            }
            return;
        }
        if (activityCreated) {
            active = true;
            // visible holds the last value accepted by setMenuVisible, so the menu is cleared only
            // when the page was not already visible.
            if (!visible) {
                // 清空当前toolbar菜单
                if (this.toolbar2 == null) {
                    this.toolbar2 = this.toolbar;
                }
                Toolbar tb2 = this.toolbar2;

                if (tb2 == null) {
                    Fragment f = getParentFragment();
                    if (f != null && f instanceof BaseTabOptionFragment) {
                        tb2 = ((BaseTabOptionFragment) f).toolbar;
                    } else {
                        getActivity();
                        tb2 = null;
                    }
                }

                if (tb2 != null) {
                    if (this instanceof BaseScrollTabGroupFragment) {
                        ((BaseScrollTabGroupFragment) this).prepareToolbar();
                    }
                    Menu menu = tb2.getMenu();
                    menu.clear();
                }
            }
        }
        // markShown runs even when the activity is not created, so such a page becomes paused and
        // ignores later activate calls.
        markShown();

        setMenuVisible(true);
    }

    public void markHidden() {
        this.paused = false;
        this.hidden = true;
    }

    public void markShown() {
        // 处于阻塞状态，不再执行，直到调用了markHidden/deactivate
        this.paused = true;
        this.hidden = false;
    }

    public final void setMenuVisible(boolean visibleToUser) {
        // Values are recorded only after onCreateView has run; earlier calls are dropped.
        if (this.viewCreated2) {
            this.visible = visibleToUser;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View root = super.onCreateView(inflater, container, state);
        this.viewCreated2 = true;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // fragment正在恢复状态
        if (savedInstanceState != null && getActivity() instanceof BaseTabGroupActivity) {
            SparseArray<TabInfo> array = ((BaseTabGroupActivity) getActivity()).tabs;
            // The class check registers the recreated fragment only into a slot declared for its
            // own type.
            if (array.get(index).fragmentClass == this.getClass()) {
                array.get(index).fragment = this;
            }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (state != null) {
            this.index = state.getInt("fragmentIndex");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentIndex", this.index);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResumed) {
            // The first resume uses the base check without the active requirement, so a page can
            // load before any host activates it.
            if (super.canLoadLazily()) {
                lazyLoad();
                lazyLoaded = true;

                activate();
            } else if (lazyLoaded && active) {
                activate();
            }
            firstResumed = true;
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (this.canLoadLazily()) {
                lazyLoad();
                lazyLoaded = true;
                activate();
            } else if (lazyLoaded && active) {
                activate();
            }
        }
    }
}
