/*
 * Click listener that passes its dialog, reader fragment, activity and note field to
 * HighlightDialogHelper.finish. Unlike HighlightDialogClickListener, it adds no annotation first,
 * so pressing it only runs the helper's finishing step.
 */
package app.reader;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.fenbefen.readium.reader.VisualReaderFragment;

public final class ConfirmClickListener implements View.OnClickListener {
   public final AlertDialog dialog;
   public final VisualReaderFragment fragment;
   public final FragmentActivity activity;
   public final EditText noteInput;

   public ConfirmClickListener(AlertDialog dialog, VisualReaderFragment fragment, FragmentActivity activity, EditText noteInput) {
      this.dialog = dialog;
      this.fragment = fragment;
      this.activity = activity;
      this.noteInput = noteInput;
   }

   @Override
   public final void onClick(View v) {
      HighlightDialogHelper.finish(this.dialog, this.fragment, this.activity, this.noteInput);
   }
}
