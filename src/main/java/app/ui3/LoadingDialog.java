/*
 * Non-cancellable loading dialog that shows an optional message taken from info.text and hides the
 * message view when that text is empty.
 */
package app.ui3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.input.InputInfo;

import com.fenbefen.mx.R;

public final class LoadingDialog extends Dialog {
    public InputInfo info;
    public TextView messageView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ndk_download_loading);
        this.messageView = (TextView) findViewById(R.id.waitNdkText);
        View view = (LinearLayout) findViewById(R.id.loadingLinearLayout);
        // info is read here without a null check, so it must be set before the dialog is first
        // shown.
        InputInfo inputInfo = this.info;
        if (!TextUtils.isEmpty(inputInfo.text)) {
            this.messageView.setText(inputInfo.text);
            this.messageView.setVisibility(0);
        } else {
            this.messageView.setVisibility(8);
        }
        // Neither outside touches nor the back key can dismiss it; closing is left to code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        view.setBackgroundResource(R.drawable.storyline_bg_download_ndk);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
