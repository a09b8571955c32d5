/*
 * Supplies text colors, background colors and press/focus state drawables picked by a fixed
 * integer variant: the existing comments mark 0 as the light theme and 1 as the dark one, and
 * every other value, negative included, takes the last branch. Every getter builds its result on
 * each call, and the variant is set once in the constructor. rippleForeground and rippleBackground
 * return identical selectors per variant and stay overridable, which lets a subclass substitute
 * theme drawables while the other getters are final.
 */
package app.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import drawable.SelectorDrawable;
import theme.DimensionUtils;

/** 按 variant 提供主题颜色与点击效果 **/
public class RippleStyle extends DimensionUtils {
    /**
     * Colors are ARGB: 0xccffffff is white at alpha 204 of 255, about 80%, while the fallback
     * branch uses opaque white in all three text getters.
     */
    @Override public final ColorStateList textColor() {
        if (variant == 0) {
            // 浅色主题
            return ColorStateList.valueOf(0xff666666);
        } else if (variant == 1) {
            // 深色主题
            return ColorStateList.valueOf(0xccffffff);
        } else {
            return ColorStateList.valueOf(0xffffffff);
        }
    }

    @Override public final ColorStateList textColorPressed() {
        if (variant == 0) {
            // 浅色主题
            return ColorStateList.valueOf(0xff222222);
        } else if (variant == 1) {
            // 深色主题
            return ColorStateList.valueOf(0xeeffffff);
        } else {
            return ColorStateList.valueOf(0xffffffff);
        }
    }

    @Override public final ColorStateList textColorFocused() {
        if (variant == 0) {
            // 浅色主题
            return ColorStateList.valueOf(0xffa4a4a4);
        } else if (variant == 1) {
            // 深色主题
            return ColorStateList.valueOf(0xccffffff);
        } else {
            return ColorStateList.valueOf(0xffffffff);
        }
    }

    /**
     * The fallback variant gets color 0, fully transparent, so whatever lies behind the view shows
     * through.
     */
    @Override public final ColorDrawable backgroundColor() {
        if (variant == 0) {
            // 浅色主题
            return new ColorDrawable(0xffececec);
        } else if (variant == 1) {
            // 深色主题
            return new ColorDrawable(0xff000000);
        } else {
            return new ColorDrawable(0);
        }
    }

    @Override public final ColorDrawable rippleColor() {
        if (variant == 0) {
            return new ColorDrawable(0xffffffff);
        } else if (variant == 1) {
            return new ColorDrawable(0xff000000);
        } else {
            return new ColorDrawable(0);
        }
    }

    // 按下与获得焦点时显示半透明遮罩
    @Override public Drawable rippleForeground(Context context) {
        // StateListDrawable picks the first added state set the view's state matches, so pressed
        // is checked before focused, and the empty set, which matches any state, must stay last or
        // it would hide the others.
        if (variant == 0) {
            ColorDrawable transparentFg = new ColorDrawable(Color.TRANSPARENT);

            // 0x0c000000 is black at alpha 12 of 255, about 5%; the pressed and focused layers
            // share one color here, as they do in each branch.
            ColorDrawable lightFg = new ColorDrawable(0x0c000000);

            ColorDrawable darkFg = new ColorDrawable(0x0c000000);

            StateListDrawable rippleFg;

            rippleFg = new SelectorDrawable();

            rippleFg.addState(new int[] { android.R.attr.state_pressed }, darkFg);
            rippleFg.addState(new int[] { android.R.attr.state_focused }, lightFg);
            rippleFg.addState(new int[] { }, transparentFg);

            return rippleFg;
        } else if (variant == 1) {
            ColorDrawable transparentFg = new ColorDrawable(Color.TRANSPARENT);

            // White at alpha 102 of 255, that is 40%.
            ColorDrawable lightFg = new ColorDrawable(0x66ffffff);

            ColorDrawable darkFg = new ColorDrawable(0x66ffffff);

            StateListDrawable rippleFg;

            rippleFg = new SelectorDrawable();

            rippleFg.addState(new int[] { android.R.attr.state_pressed }, darkFg);
            rippleFg.addState(new int[] { android.R.attr.state_focused }, lightFg);
            rippleFg.addState(new int[] { }, transparentFg);

            return rippleFg;
        } else {
            ColorDrawable transparentFg = new ColorDrawable(Color.TRANSPARENT);

            // Black at alpha 34 of 255, about 13%.
            ColorDrawable lightFg = new ColorDrawable(0x22000000);

            ColorDrawable darkFg = new ColorDrawable(0x22000000);

            StateListDrawable rippleFg;

            rippleFg = new SelectorDrawable();

            rippleFg.addState(new int[] { android.R.attr.state_pressed }, darkFg);
            rippleFg.addState(new int[] { android.R.attr.state_focused }, lightFg);
            rippleFg.addState(new int[] { }, transparentFg);

            return rippleFg;
        }
    }

    /**
     * Builds the same selectors as rippleForeground, state order and colors included; the two are
     * kept identical, so a change made to only one leaves them differing.
     */
    @Override public Drawable rippleBackground(Context context) {
        if (variant == 0) {
            ColorDrawable transparentFg = new ColorDrawable(Color.TRANSPARENT);

            ColorDrawable lightFg = new ColorDrawable(0x0c000000);

            ColorDrawable darkFg = new ColorDrawable(0x0c000000);

            StateListDrawable rippleBg;

            rippleBg = new SelectorDrawable();

            rippleBg.addState(new int[] { android.R.attr.state_pressed }, darkFg);
            rippleBg.addState(new int[] { android.R.attr.state_focused }, lightFg);
            rippleBg.addState(new int[] { }, transparentFg);

            return rippleBg;
        } else if (variant == 1) {
            ColorDrawable transparentFg = new ColorDrawable(Color.TRANSPARENT);

            ColorDrawable lightFg = new ColorDrawable(0x66ffffff);

            ColorDrawable darkFg = new ColorDrawable(0x66ffffff);

            StateListDrawable rippleBg;

            rippleBg = new SelectorDrawable();

            rippleBg.addState(new int[] { android.R.attr.state_pressed }, darkFg);
            rippleBg.addState(new int[] { android.R.attr.state_focused }, lightFg);
            rippleBg.addState(new int[] { }, transparentFg);

            return rippleBg;
        } else {
            ColorDrawable transparentFg = new ColorDrawable(Color.TRANSPARENT);

            ColorDrawable lightFg = new ColorDrawable(0x22000000);

            ColorDrawable darkFg = new ColorDrawable(0x22000000);

            StateListDrawable rippleBg;

            rippleBg = new SelectorDrawable();

            rippleBg.addState(new int[] { android.R.attr.state_pressed }, darkFg);
            rippleBg.addState(new int[] { android.R.attr.state_focused }, lightFg);
            rippleBg.addState(new int[] { }, transparentFg);

            return rippleBg;
        }
    }

    @Override public final Drawable selectableDrawable(Context context) {
        // Loads a drawable by fixed resource id with the context's theme; variant 1 and every
        // other variant share the same id, and only variant 0 uses a different one.
        if (variant == 0) {
            // 浅色主题
            return context.getResources().getDrawable(2131165308,
                        context.getTheme());
        } else if (variant == 1) {
            // 深色主题
            return context.getResources().getDrawable(2131165309,
                        context.getTheme());
        } else {
            return context.getResources().getDrawable(2131165309,
                        context.getTheme());
        }
    }

    /* 创建变种应用主题 */
    public RippleStyle(int variant) {
        super();
        // variant is final and set only here, so one instance always answers for one variant; a
        // different look needs a new instance.
        this.variant = variant;
    }

    public final int variant;
}
