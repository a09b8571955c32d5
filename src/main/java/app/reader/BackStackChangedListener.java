/*
 * Reacts to fragment back stack changes in one of three ways chosen by kind, and the target's type
 * must match that kind because each branch casts it. Kind 0 hides the system UI when the reader
 * fragment is hidden, or refreshes it otherwise, and then requests insets. Kind 1 asks the reader
 * activity to restore its state. Any other kind refreshes the target fragment.
 */
package app.reader;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.fenbefen.readium.reader.ReaderActivity;
import com.fenbefen.readium.reader.VisualReaderFragment;

import app.ui2.WindowUtils;

public final class BackStackChangedListener implements FragmentManager.OnBackStackChangedListener {
   public final Object target;
   public final int kind;

   public BackStackChangedListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onBackStackChanged() {
      Object target = this.target;
      switch (this.kind) {
         case 0:
            InsetsHolder holder = (InsetsHolder) target;
            VisualReaderFragment fragment = holder.fragment;
            if (fragment.isHidden()) {
               WindowUtils.hideSystemUi(holder.activity);
            } else {
               fragment.refresh();
            }

            ((FrameLayout) holder.layout.contentView).requestApplyInsets();
            break;
         case 1:
            ((ReaderActivity) target).restoreState();
            break;
         default:
            ((VisualReaderFragment) target).refresh();
            break;
      }

   }
}
