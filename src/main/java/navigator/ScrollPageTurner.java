/*
 * Coroutine lambda with three behaviours chosen by kind. Kinds 0 and 1 turn a page left or right
 * for an R2BasicWebView, and kind 2 forwards a Boolean scroll mode into an R2EpubPageFragment's
 * web view. invoke builds a fresh instance through create and runs invokeSuspend once straight
 * away; no branch suspends, so every call finishes before it returns. The static scrollLeft and
 * scrollRight helpers, which ScrollCallback also uses, translate a screen direction into one of
 * two EpubNavigatorFragment calls depending on the reading direction.
 */
package navigator;

import app.color.ReadingDirection;
import app.reader.dispatch.DispatchingDelegate;
import org.readium.r2.navigator.R2BasicWebView;
import org.readium.r2.navigator.epub.EpubNavigatorFragment;
import org.readium.r2.navigator.pager.R2EpubPageFragment;
import xa.e1_2;
import xa.y1_2;

public final class ScrollPageTurner extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Chooses the branch in create, invoke and invokeSuspend; every value other than 0 and 1 takes
     * the fragment path.
     */
    public final int kind;
    public final Object view;
    /**
     * Not final because create stores the received scroll mode here for kind 2; for kinds 0 and 1
     * it is the forward flag passed on to each page turn.
     */
    public boolean forward;

    // Kind 0 turns the page to the left, kind 1 to the right.
    public ScrollPageTurner(R2BasicWebView view, boolean forward, kotlin.coroutines.Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.view = view;
        this.forward = forward;
    }

    // Passes the received scroll mode on to the fragment's web view.
    public ScrollPageTurner(R2EpubPageFragment fragment, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.kind = 2;
        this.view = fragment;
    }

    /**
     * The listener must be a DispatchingDelegate whose delegate is an EpubNavigatorFragment, or
     * the casts throw ClassCastException. In RTL it calls l, otherwise m, passing animated before
     * forward. scrollRight swaps the two, so a left turn in RTL and a right turn in LTR reach the
     * same method.
     */
    public static final void scrollLeft(R2BasicWebView.Listener link, boolean forward, boolean animated) {
        DispatchingDelegate dispatcher = (DispatchingDelegate) link;
        EpubNavigatorFragment navigator = (EpubNavigatorFragment) dispatcher.delegate;
        if (dispatcher.getPresentation() == ReadingDirection.RTL) {
            navigator.l(animated, forward);
        } else {
            navigator.m(animated, forward);
        }
    }

    public static final void scrollRight(R2BasicWebView.Listener link, boolean forward, boolean animated) {
        DispatchingDelegate dispatcher = (DispatchingDelegate) link;
        EpubNavigatorFragment navigator = (EpubNavigatorFragment) dispatcher.delegate;
        if (dispatcher.getPresentation() == ReadingDirection.RTL) {
            navigator.m(animated, forward);
        } else {
            navigator.l(animated, forward);
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        switch (kind) {
            case 0:
                return new ScrollPageTurner((R2BasicWebView)view, forward, completion, 0);
            case 1:
                return new ScrollPageTurner((R2BasicWebView)view, forward, completion, 1);
            default:
                ScrollPageTurner pageTurner = new ScrollPageTurner((R2EpubPageFragment)view, completion);
                pageTurner.forward = (Boolean)value;
                return pageTurner;
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        kotlin.Unit unit;
        switch (kind) {
            case 0:
                ScrollPageTurner pageTurner1 = (ScrollPageTurner) create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion);
                unit = d7.f0_2.a;
                pageTurner1.invokeSuspend(unit);
                return unit;
            case 1:
                ScrollPageTurner pageTurner = (ScrollPageTurner) create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion);
                unit = d7.f0_2.a;
                pageTurner.invokeSuspend(unit);
                return unit;
            default:
                Boolean flag = (Boolean)value;
                // Unboxing here makes a null value fail before create is reached.
                flag.booleanValue();
                pageTurner1 = (ScrollPageTurner) create(flag, (kotlin.coroutines.Continuation) completion);
                unit = d7.f0_2.a;
                pageTurner1.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        kotlin.Unit unit = d7.f0_2.a;
        Object view = this.view;
        boolean forward = this.forward;
        switch (kind) {
            case 0:
                Object coroutineSuspended = i7.a_2.COROUTINE_SUSPENDED;
                oc.g_2.P0(result);
                R2BasicWebView webView = (R2BasicWebView) view;
                R2BasicWebView.Listener listener = webView.getListener();
                // && binds tighter than ||, so nothing happens when there is no listener, or when
                // scroll mode is on and page turns are disabled while scrolling.
                if (listener == null || webView.getScrollMode() && webView.getDisablePageTurnsWhileScrolling()) {
                    // Do nothing
                } else if (webView.getScrollMode()) {
                    scrollLeft(listener, forward, true);
                } else if (!webView.canScrollHorizontally(-1)) {
                    // In paginated mode, canScrollHorizontally(-1) is false at the left edge, so
                    // the page turns at once without animation instead of asking the script.
                    scrollLeft(listener, forward, false);
                } else {
                    // Otherwise the page script is asked first, for example
                    // readium.scrollLeft(true); concatenation writes the flag as true or false.
                    // ScrollCallback turns the page natively only if the answer does not parse as
                    // true.
                    webView.runJavaScript(
                        "readium.scrollLeft(" + forward + ");",
                        new ScrollCallback(listener, forward, 0)
                    );
                }
                return unit;
            case 1:
                coroutineSuspended = i7.a_2.COROUTINE_SUSPENDED;
                oc.g_2.P0(result);
                webView = (R2BasicWebView) view;
                listener = webView.getListener();
                if (listener == null || webView.getScrollMode() && webView.getDisablePageTurnsWhileScrolling()) {
                    // Do nothing
                } else if (webView.getScrollMode()) {
                    scrollRight(listener, forward, true);
                } else if (!webView.canScrollHorizontally(1)) {
                    // Mirror of the left case: canScrollHorizontally(1) is false at the right
                    // edge.
                    scrollRight(listener, forward, false);
                } else {
                    webView.runJavaScript(
                        "readium.scrollRight(" + forward + ");",
                        new ScrollCallback(listener, forward, 1)
                    );
                }
                return unit;
            default:
                coroutineSuspended = i7.a_2.COROUTINE_SUSPENDED;
                oc.g_2.P0(result);
                // Reads the fragment's web view from field b; if it or its scroll mode flow is
                // null, the mode is dropped silently.
                webView = ((R2EpubPageFragment) view).b;
                if (webView != null) {
                    e1_2 flow = webView.getScrollModeFlow$readium_navigator();
                    if (flow != null) {
                        // Here forward carries the scroll mode set by create, not a direction.
                        Boolean value = forward;
                        ((y1_2)flow).k(null, value);
                    }
                }
                return unit;
        }
    }
}
