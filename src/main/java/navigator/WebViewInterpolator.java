package navigator;

import android.view.animation.Interpolator;

import org.readium.r2.navigator.R2WebView;

public final class WebViewInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float f2) {
        // Interpolation is fully delegated to the static R2WebView.c.
        return R2WebView.c(f2);
    }
}
