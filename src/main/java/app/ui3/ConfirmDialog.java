/*
 * Builds a confirm dialog from a layout, sized to 85% of the display width and wrapping its
 * content height, and lets callers set the labels and handlers of its two buttons. Button clicks
 * go through DialogButtonClickListener, which reports the button to the caller's listener and
 * dismisses the dialog.
 */
package app.ui3;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.mx.R;

public final class ConfirmDialog extends Dialog {
    public final TextView titleView;
    public final TextView messageView;
    public final TextView cancelView;
    public final TextView confirmView;
    public final ImageView iconView;

    public ConfirmDialog(Activity activity) {
        super(activity, R.style.ConfirmDialog);
        setContentView((int) R.layout.confirm_dialog);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -2 is WRAP_CONTENT; on a 1080-pixel-wide display the width becomes 918.
        attributes.height = -2;
        attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.85d);
        getWindow().setAttributes(attributes);
        this.titleView = (TextView) findViewById(R.id.title);
        this.messageView = (TextView) findViewById(R.id.contentTextView);
        this.cancelView = (TextView) findViewById(R.id.cancel);
        this.confirmView = (TextView) findViewById(R.id.confirm);
        this.iconView = (ImageView) findViewById(R.id.dialogFooterImage);
        this.cancelView.setOnClickListener(new androidx.navigation.g_2(this, 9));
    }

    public final void setCancelButton(String str, DialogInterface.OnClickListener onClickListener) {
        TextView textView = this.cancelView;
        textView.setText(str);
        // An empty label hides the button (8 is GONE); a non-empty label does not make it visible
        // again.
        if (str.length() <= 0) {
            textView.setVisibility(8);
        }
        // With a null listener the click handler set in the constructor stays in place.
        if (onClickListener != null) {
            textView.setOnClickListener(new DialogButtonClickListener(this, onClickListener, 1));
        }
    }

    public final void setConfirmButton(String str, DialogInterface.OnClickListener onClickListener) {
        TextView textView = this.confirmView;
        // 0 is VISIBLE; the listener may be null here because the confirm path checks it before
        // calling.
        textView.setVisibility(0);
        textView.setText(str);
        textView.setOnClickListener(new DialogButtonClickListener(this, onClickListener, 0));
    }
}
