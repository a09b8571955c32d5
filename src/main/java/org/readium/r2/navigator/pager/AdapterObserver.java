/*
 * Listens for data set changes and acts on them according to a kind fixed at construction. For
 * kind 0 the target is the PagerAdapterWrapper that registered the observer, and both a change and
 * an invalidation are relayed to that wrapper's own observers. For kind 1 and any other kind,
 * whose target is a HorizontalScrollView, both callbacks return without doing anything.
 */
package org.readium.r2.navigator.pager;

import android.database.DataSetObserver;
import android.widget.HorizontalScrollView;

import com.google.android.material.tabs.TabLayout;

// Kind 0 forwards to a PagerAdapterWrapper; the tab layouts' kinds called an optimiser-made member and do nothing.
public final class AdapterObserver extends DataSetObserver
{
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged()
    {
        switch (kind)
        {
        case 0:
            {
                PagerAdapterWrapper pageradapterwrapper = (PagerAdapterWrapper)target;
                // A null target is skipped, so nothing is relayed.
                if (pageradapterwrapper != null)
                {
                    PagerAdapterWrapper.dispatchDataSetChanged(pageradapterwrapper);
                }
                return;
            }

        case 1:
            return;

        default:
            return;
        }
    }

    @Override
    public final void onInvalidated()
    {
        switch (kind)
        {
        case 0:
            // For kind 0, invalidation takes the same path as a change.
            onChanged();
            return;

        case 1:
            return;

        default:
            return;
        }
    }

    /**
     * Kind 0 should come only from the wrapper constructor, because onChanged casts the target to
     * PagerAdapterWrapper.
     */
    public AdapterObserver(HorizontalScrollView horizontalscrollview, int i)
    {
        super();
        kind = i;
        target = horizontalscrollview;
    }

    public AdapterObserver(PagerAdapterWrapper pageradapterwrapper)
    {
        super();
        kind = 0;
        target = pageradapterwrapper;
    }
}
