/*
 * Dialog button handler for the launch consent flow; it picks its action from the stored which
 * value, not from the button index Android passes. Values 0 and 2 record acceptance through
 * LaunchActivity.savePrivacyAccepted, and any value above 2 or below 0 finishes the activity.
 * Value 1 builds a second ConfirmDialog that cannot be cancelled. Its message links two phrases to
 * WebLinkAction, and its buttons reuse this class with values 2 and 3.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import appcontext.AppContextHolder;

import app.ui3.ConfirmDialog;

import com.fenbefen.mx.LaunchActivity;

import spans.Metrics;

public final class TermsDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the action; the onClick parameter of the same name shadows it, so the switch reads
     * this.which.
     */
    public final int which;
    public final LaunchActivity activity;

    public TermsDialogListener(LaunchActivity host, int i) {
        this.which = i;
        this.activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LaunchActivity act = this.activity;
        switch (this.which) {
            case 0: {
                int mode = LaunchActivity.mode;
                act.savePrivacyAccepted();
                return;
            }
            case 1: {
                int mode = LaunchActivity.mode;
                int color = ContextCompat.getColor(AppContextHolder.context, 2131034250);
                SpannableStringBuilder builder = new SpannableStringBuilder(act.getPrivacyDeclineText());
                // Each call gets a phrase, the colour from the resource and a WebLinkAction (kind
                // 2, then kind 3) to run when tapped.
                Metrics.applyClickableSpan(builder, "\u300a\u7528\u6237\u534f\u8bae\u300b", color, new WebLinkAction(act, 2));
                Metrics.applyClickableSpan(builder, "\u300a\u9690\u79c1\u653f\u7b56\u300b", color, new WebLinkAction(act, 3));
                ConfirmDialog confirmDialog = new ConfirmDialog(act);
                TextView titleView = confirmDialog.titleView;
                // A visibility of 0 is View.VISIBLE, which shows the title and the icon views.
                titleView.setVisibility(0);
                titleView.setText("\u6e29\u99a8\u63d0\u793a");
                ImageView iconView = confirmDialog.iconView;
                iconView.setVisibility(0);
                iconView.setImageResource(2131165408);
                int length = builder.length();
                TextView messageView = confirmDialog.messageView;
                // The message view is made visible only when the text is non-empty, but the text
                // is set in either case.
                if (length != 0) {
                    messageView.setVisibility(0);
                }
                messageView.setText(builder);
                confirmDialog.setConfirmButton("\u540c\u610f\u5e76\u7ee7\u7eed", new TermsDialogListener(act, 2));
                confirmDialog.setCancelButton("\u653e\u5f03\u4f7f\u7528", new TermsDialogListener(act, 3));
                // Back presses and outside taps are both disabled, so the user has to pick one of
                // the two buttons.
                confirmDialog.setCancelable(false);
                confirmDialog.setCanceledOnTouchOutside(false);
                // Without LinkMovementMethod, the clickable spans in the message would not respond
                // to taps.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                confirmDialog.show();
                return;
            }
            case 2: {
                int mode = LaunchActivity.mode;
                act.savePrivacyAccepted();
                return;
            }
            default: {
                int mode = LaunchActivity.mode;
                act.finish();
                return;
            }
        }
    }
}
