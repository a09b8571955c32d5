/*
 * Forwards a ConfirmDialog button click to the caller's listener with the matching DialogInterface
 * button code, then dismisses the dialog.
 */
package app.ui3;

import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int action;
    public final ConfirmDialog dialog;
    public final DialogInterface.OnClickListener listener;

    public DialogButtonClickListener(ConfirmDialog confirmDialog, DialogInterface.OnClickListener onClickListener, int action) {
        this.action = action;
        this.dialog = confirmDialog;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Action 0, the confirm button, sends BUTTON_POSITIVE (-1) and tolerates a null
            // listener.
            case 0:
                ConfirmDialog confirmDialog = this.dialog;
                DialogInterface.OnClickListener onClickListener = this.listener;
                if (onClickListener != null) {
                    onClickListener.onClick(confirmDialog, -1);
                }
                confirmDialog.dismiss();
                return;
            // Any other action sends BUTTON_NEGATIVE (-2) without a null check; ConfirmDialog
            // builds action 1 only when its listener is non-null.
            default:
                ConfirmDialog confirmDialog2 = this.dialog;
                DialogInterface.OnClickListener onClickListener2 = this.listener;
                onClickListener2.onClick(confirmDialog2, -2);
                confirmDialog2.dismiss();
                return;
        }
    }
}
