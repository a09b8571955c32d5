/*
 * An ArrayList used as an ElementSet whose object lookups and removal search only for Element
 * instances. Any other argument, null included, returns false or -1 without a search.
 */
package app.collect;

import java.util.ArrayList;

public final class TypedArrayList extends ArrayList implements ElementSet {
    @Override
    public final boolean contains(final Object o) {
        return !(o instanceof Element) ? false : super.contains(o);
    }

    @Override
    public final int indexOf(final Object o) {
        return !(o instanceof Element) ? -1 : super.indexOf(o);
    }

    @Override
    public final int lastIndexOf(final Object o) {
        return !(o instanceof Element) ? -1 : super.lastIndexOf(o);
    }

    @Override
    public final boolean remove(final Object o) {
        return !(o instanceof Element) ? false : super.remove(o);
    }

    public TypedArrayList(final int n) {
        super(n);
    }
}
