package app.reader;

import android.widget.PopupWindow;

import com.fenbefen.readium.reader.VisualReaderFragment;

public final class HighlightPopupDismissListener implements PopupWindow.OnDismissListener {
   public final VisualReaderFragment fragment;

   public HighlightPopupDismissListener(VisualReaderFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss() {
       // Clears the selected highlight when the popup closes, so no stale selection lingers.
       this.fragment.getViewModel().getSelectedHighlightId().set(null);
   }
}
