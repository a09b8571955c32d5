package drawable;

import android.graphics.drawable.StateListDrawable;

/** A state list drawable (the title bar's selector). */
public class SelectorDrawable extends StateListDrawable {
}
