/*
 * Material's page-change listener bound to a TabLayout, so scrolling and selecting pages moves the
 * tab indicator and changes the selected tab.
 */
package listeners;

import com.google.android.material.tabs.TabLayout;

/** Turning a page selects its tab (Material's listener). */
public final class TabLayoutPageListener extends TabLayout.TabLayoutOnPageChangeListener {
    public TabLayoutPageListener(TabLayout tabLayout) {
        super(tabLayout);
    }
}
