package navigator;

import android.view.animation.Interpolator;

import org.readium.r2.navigator.R2WebView;

public final class WebViewInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float f2) {
        // Interpolation is fully delegated to the static R2WebView.c.
        // ViewPager's quintic ease-out, which R2WebView scrolls with.
        f2 -= 1.0f;
        return f2 * f2 * f2 * f2 * f2 + 1.0f;
    }
}
