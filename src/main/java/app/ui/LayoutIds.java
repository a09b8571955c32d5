/*
 * Maps two layout tag strings to their integer layout resource ids so they can be looked up by
 * name.
 */
package app.ui;

import java.util.HashMap;

public abstract class LayoutIds {

    public static final HashMap<String, Integer> ids = new HashMap<>(2);

    static {
        ids.put("layout/fragment_bookmark_0", 2131427407);
        ids.put("layout/fragment_country_code_0", 2131427408);
    }
}
