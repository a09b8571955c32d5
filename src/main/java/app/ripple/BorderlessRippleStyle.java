/*
 * Swaps in the theme's borderless selectable background for both ripple layers, keeping the
 * parent's variant-based selectors as the fallback.
 */
package app.ripple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/** 优先使用主题中的无边框点击效果 无法解析时使用父类的效果
**/
public final class BorderlessRippleStyle extends RippleStyle {
    public static Drawable borderlessBackground(Context context) {
        TypedValue tv = new TypedValue();
        // With resolveRefs true, a theme reference is followed to its final value so resourceId is
        // filled in; if the theme lacks the attribute this returns false, the method returns null
        // and callers fall back.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, tv, true)) {
            int resId = tv.resourceId;
            return context.getResources().getDrawable(resId, context.getTheme());
        }
        return null;
    }

    /**
     * Looks the theme up afresh on each call instead of caching the result.
     */
    @Override public final android.graphics.drawable.Drawable rippleForeground(Context context) {
        Drawable borderlessBg = borderlessBackground(context);
        if (borderlessBg != null)
            return borderlessBg;
        return super.rippleForeground(context);
    }

    @Override public final android.graphics.drawable.Drawable rippleBackground(Context context) {
        Drawable borderlessBg = borderlessBackground(context);
        if (borderlessBg != null)
            return borderlessBg;
        return super.rippleBackground(context);
    }

    public BorderlessRippleStyle(int variant) {
        super(variant);
    }
}
