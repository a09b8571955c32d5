/*
 * Handles a WebView value callback by casting the value to String and then discarding it. It then
 * posts a runnable, built from the page controller, onto the WebView to run 500 milliseconds
 * later.
 */
package org.readium.r2.navigator.pager;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class ScriptCallback
    implements ValueCallback
{
    public final WebView webView;
    public final PageController target;

    @Override
    public final void onReceiveValue(Object obj)
    {
        obj = (String)obj;
        obj = new com.bumptech.glide.n(target, 6);
        webView.postDelayed(((Runnable) (obj)), 500L);
    }

    public ScriptCallback(WebView webview, PageController pagecontroller)
    {
        webView = webview;
        target = pagecontroller;
    }
}
