/*
 * Continuation for R2BasicWebView.findFirstVisibleLocator$readium_navigator. It keeps the resumed
 * result and a state label; on resumption it sets the label's sign bit and calls that method again
 * with itself so it can carry on.
 */
package navigator;

import org.json.JSONException;
import org.readium.r2.navigator.R2BasicWebView;

public final class FirstVisibleLocatorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final R2BasicWebView view;
    public Object result;
    public int label;

    public FirstVisibleLocatorContinuation(R2BasicWebView view, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.view = view;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return view.findFirstVisibleLocator$readium_navigator(this);
    }
}
