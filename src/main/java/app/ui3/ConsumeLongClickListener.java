/*
 * Reports every long click as consumed by returning true.
 */
package app.ui3;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
