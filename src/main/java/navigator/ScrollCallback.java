/*
 * Callback that ScrollPageTurner passes to runJavaScript. It receives the script's answer as a
 * string and, unless that answer parses as true, turns the page through the listener without
 * animation: kind 0 uses scrollLeft and any other kind uses scrollRight.
 */
package navigator;

import org.readium.r2.navigator.R2BasicWebView;

public final class ScrollCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final R2BasicWebView.Listener listener;
    public final boolean forward;

    public ScrollCallback(R2BasicWebView.Listener listener, boolean forward, int i) {
        this.kind = i;
        this.listener = listener;
        this.forward = forward;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // parseBoolean accepts only true, ignoring case, so null or any other answer leads
                // to the page turn.
                if (!Boolean.parseBoolean((String) obj)) {
                    ScrollPageTurner.scrollLeft(this.listener, this.forward, false);
                }
                return d7.f0_2.a;
            default:
                if (!Boolean.parseBoolean((String) obj)) {
                    ScrollPageTurner.scrollRight(this.listener, this.forward, false);
                }
                return d7.f0_2.a;
        }
    }
}
