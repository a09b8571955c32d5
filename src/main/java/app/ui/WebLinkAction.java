/*
 * Function0 that opens WebViewActivity on one of two fixed pages chosen by kind, always with an
 * empty title. Kinds 0 and 2 load the first URL, and kind 1 or any other kind loads the second.
 * TermsDialogListener uses kinds 2 and 3 for the links in its message.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.fenbefen.mx.LaunchActivity;
import com.fenbefen.mx.common.ui.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebLinkAction implements Function0 {

    /**
     * Any value other than 0, 1 and 2 falls to the default branch, including the 3 that
     * TermsDialogListener passes.
     */
    public final int kind;
    public final LaunchActivity activity;

    public WebLinkAction(LaunchActivity host, int kind) {
        this.kind = kind;
        this.activity = host;
    }

    @Override
    public Object invoke() {
        Activity activity = this.activity;
        switch (kind) {
            case 0: {
                int mode = LaunchActivity.mode;
                // With a null host nothing is launched, but the call still returns Unit.
                if (activity != null) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    // The page address goes under the key_url extra and an empty string under
                    // key_title.
                    intent.putExtra("key_url", "https://www.company.example/app/cn/terms.html");
                    intent.putExtra("key_title", "");
                    activity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int mode = LaunchActivity.mode;
                if (activity != null) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("key_url", "https://www.company.example/app/cn/privacy.html");
                    intent.putExtra("key_title", "");
                    activity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                int mode = LaunchActivity.mode;
                if (activity != null) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("key_url", "https://www.company.example/app/cn/terms.html");
                    intent.putExtra("key_title", "");
                    activity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            // The default branch, reached with kind 3 from the decline dialog, opens the same page
            // as kind 1.
            default: {
                int mode = LaunchActivity.mode;
                if (activity != null) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("key_url", "https://www.company.example/app/cn/privacy.html");
                    intent.putExtra("key_title", "");
                    activity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
