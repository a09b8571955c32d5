package navigator

import org.readium.r2.navigator.R2BasicWebView

/** What a web view of the navigator tells (Readium's R2BasicWebView listener); DispatchingDelegate is one. */
interface Link : R2BasicWebView.Listener
