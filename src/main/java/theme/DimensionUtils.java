/*
 * An abstract style that supplies colour state lists for the normal, pressed and focused text
 * states, plus background and ripple drawables. The last three methods take a Context, so
 * subclasses build those drawables from the caller's context.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** A title bar style: the colours and drawables app.ripple.RippleStyle gives per variant. */
public abstract class DimensionUtils {
    public abstract ColorStateList textColor();

    public abstract ColorStateList textColorPressed();

    public abstract ColorStateList textColorFocused();

    public abstract Drawable backgroundColor();

    public abstract Drawable rippleColor();

    public abstract Drawable rippleForeground(Context context);

    public abstract Drawable rippleBackground(Context context);

    public abstract Drawable selectableDrawable(Context context);
}
