package org.readium.r2.navigator.pager;

import android.view.View;

/**
 * Gives a fixed answer per kind and never looks at the view.
 */
public final class ConstantLongClickListener
    implements View.OnLongClickListener
{
    public final int kind;

    public ConstantLongClickListener(int i)
    {
        kind = i;
    }

    // Kind 0 leaves the long click unhandled; any other kind consumes it.
    @Override
    public final boolean onLongClick(View view)
    {
        switch (kind)
        {
        case 0:
            return false;

        default:
            return true;
        }
    }
}
