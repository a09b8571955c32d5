/*
 * Continuation for R2BasicWebView.scrollToLocator. It stores the resumed result, sets the label's
 * sign bit and calls scrollToLocator again with a null first argument and itself so the call can
 * continue.
 */
package navigator;

import org.readium.r2.navigator.R2BasicWebView;

public final class ScrollToLocatorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final R2BasicWebView view;
    public Object result;
    public int label;

    public ScrollToLocatorContinuation(R2BasicWebView view, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.view = view;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return view.scrollToLocator(null, this);
    }
}
