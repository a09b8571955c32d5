/*
 * Computes a width and height that keep width equal to height times ratio within Android measure
 * specs, then serves them through getters. measure must run first; each getter throws
 * IllegalStateException while its value is still null.
 */
package app.ui3;

import android.view.View;

public final class AspectRatioMeasurer {
    public Integer width = null;
    public Integer height = null;
    public final double ratio;

    public AspectRatioMeasurer(double ratio) {
        this.ratio = ratio;
    }

    public final int getMeasuredHeight() {
        Integer num = this.height;
        if (num != null) {
            return num.intValue();
        }
        throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
    }

    public final int getMeasuredWidth() {
        Integer num = this.width;
        if (num != null) {
            return num.intValue();
        }
        throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
    }

    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int maxHeight = Integer.MAX_VALUE;
        // Mode 0 is MeasureSpec.UNSPECIFIED, so that side gets no limit (Integer.MAX_VALUE).
        if (widthMode == 0) {
            maxWidth = Integer.MAX_VALUE;
        } else {
            maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != 0) {
            maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        }
        // 1073741824 is MeasureSpec.EXACTLY; when both sides are exact the ratio is ignored.
        if (heightMode == 1073741824 && widthMode == 1073741824) {
            this.width = maxWidth;
            this.height = maxHeight;
            return;
        }
        double ratio = this.ratio;
        // One exact side fixes that side and derives the other, capped by its own limit: exact
        // height 200, ratio 1.5 and width limit 400 give width 300.
        if (heightMode == 1073741824) {
            this.width = (int) Math.min((double) maxWidth, ((double) maxHeight) * ratio);
            this.height = maxHeight;
            return;
        }
        if (widthMode == 1073741824) {
            this.height = (int) Math.min((double) maxHeight, ((double) maxWidth) / ratio);
            this.width = maxWidth;
            return;
        }
        // Neither side exact: use the full height if its scaled width fits, else the full width.
        // Ratio 1.5 in a 300x300 box gives 300x200.
        double availableWidth = maxWidth;
        double scaledWidth = ((double) maxHeight) * ratio;
        if (availableWidth > scaledWidth) {
            this.height = maxHeight;
            this.width = (int) scaledWidth;
            return;
        }
        this.width = maxWidth;
        this.height = (int) (availableWidth / ratio);
    }
}
