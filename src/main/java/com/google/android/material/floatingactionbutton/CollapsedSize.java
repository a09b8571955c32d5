/*
 * Static accessors in Material's own package, so code elsewhere can read an extended floating
 * action button's collapsed size and padding.
 */
package com.google.android.material.floatingactionbutton;

/** Material's package-private collapsed size and padding of an ExtendedFloatingActionButton, for MultiAdapter. */
public final class CollapsedSize {
    /**
     * The class cannot be instantiated; only its static methods are used.
     */
    private CollapsedSize() {}

    public static int size(ExtendedFloatingActionButton button) {
        return button.getCollapsedSize();
    }

    public static int padding(ExtendedFloatingActionButton button) {
        return button.getCollapsedPadding();
    }
}
