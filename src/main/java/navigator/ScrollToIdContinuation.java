/*
 * Continuation for R2BasicWebView.scrollToId. It stores the resumed result, sets the label's sign
 * bit and calls scrollToId again with a null first argument and itself so the call can continue.
 */
package navigator;

import org.readium.r2.navigator.R2BasicWebView;

public final class ScrollToIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final R2BasicWebView view;
    public Object result;
    public int label;

    public ScrollToIdContinuation(R2BasicWebView view, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.view = view;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return view.scrollToId(null, this);
    }
}
