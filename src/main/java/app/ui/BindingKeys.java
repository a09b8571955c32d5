/*
 * Binding id to name lookup that holds only id 0, mapped to "_all".
 */
package app.ui;

import android.util.SparseArray;

public abstract class BindingKeys {

    public static final SparseArray<String> names = new SparseArray<>(1);

    static {
        names.put(0, "_all");
    }
}
