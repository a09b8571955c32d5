/*
 * Confirms the highlight dialog. It takes the selection's locator, this listener's color id and
 * the typed note, records them as a HIGHLIGHT annotation through the fragment's view model, and
 * then runs the same HighlightDialogHelper.finish step that ConfirmClickListener uses.
 */
package app.reader;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.model.ReadingEntry;

import com.fenbefen.readium.reader.VisualReaderFragment;

public final class HighlightDialogClickListener implements View.OnClickListener {
   public final VisualReaderFragment fragment;
   public final org.readium.r2.navigator.Selection store;
   public final int colorId;
   public final EditText noteInput;
   public final AlertDialog dialog;
   public final FragmentActivity activity;

   public HighlightDialogClickListener(VisualReaderFragment fragment, org.readium.r2.navigator.Selection store, int colorId, EditText noteInput, AlertDialog dialog, FragmentActivity activity) {
      this.fragment = fragment;
      this.store = store;
      this.colorId = colorId;
      this.noteInput = noteInput;
      this.dialog = dialog;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      VisualReaderFragment fragment = this.fragment;
      ReaderViewModel viewModel = fragment.getViewModel();
      // The locator is read from the selection at click time, so it reflects the selection this
      // listener was built with.
      org.readium.r2.shared.publication.Locator link = this.store.getLocator();
      ReadingEntry entry = ReadingEntry.HIGHLIGHT;
      EditText noteInput = this.noteInput;
      // The field's current text is saved as it stands; an empty field stores an empty note
      // string.
      String note = noteInput.getText().toString();
      viewModel.addAnnotation(link, entry, this.colorId, note);
      // The annotation is added before finish runs, so the note text has already been read before
      // the helper handles the field and the dialog.
      HighlightDialogHelper.finish(this.dialog, fragment, this.activity, noteInput);
   }
}
