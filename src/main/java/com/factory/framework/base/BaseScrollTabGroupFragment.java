package com.factory.framework.base;

/**
 * A tab fragment that hosts tabs of its own. BaseTabOptionFragment keeps a nested tab's restored
 * flag inside one, and lets it set up the shared toolbar before its menu is cleared.
 */
public abstract class BaseScrollTabGroupFragment extends BaseTabOptionFragment {
    /** Sets up the toolbar this group's tabs share; nothing by default. */
    public void prepareToolbar() {
    }
}
