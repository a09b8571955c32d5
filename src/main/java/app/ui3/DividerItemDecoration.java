/*
 * Draws straight divider lines along chosen edges of a view, with colour, edges and margins read
 * from XML attributes. initAttributes builds the shared Paint and must run before drawDividers,
 * which uses that Paint for every line.
 */
package app.ui3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.lifecycle.StyleableIds;
import appcontext.AppContextHolder;

import com.fenbefen.mx.R;

public final class DividerItemDecoration {
    public Paint dividerPaint = null;
    /**
     * -1 means unset for the colour and all four margins; a margin below zero lets the line run to
     * the view's edge.
     */
    public int dividerColor = -1;
    public boolean drawTop = false;
    public boolean drawBottom = true;
    public boolean drawLeft = false;
    public boolean drawRight = false;
    public int leftMargin = -1;
    public int topMargin = -1;
    public int rightMargin = -1;
    public int bottomMargin = -1;

    public final void initAttributes(Context context, AttributeSet attributeSet, boolean thinLine) {
        if (attributeSet != null) {
            // Indices into the dividerLine styleable array; boolean and margin reads default to
            // the current field values, so absent attributes keep them.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.dividerLine);
            this.dividerColor = obtainStyledAttributes.getColor(0, -1);
            this.drawTop = obtainStyledAttributes.getBoolean(5, this.drawTop);
            this.drawBottom = obtainStyledAttributes.getBoolean(1, this.drawBottom);
            this.drawLeft = obtainStyledAttributes.getBoolean(3, this.drawLeft);
            this.drawRight = obtainStyledAttributes.getBoolean(4, this.drawRight);
            this.leftMargin = obtainStyledAttributes.getDimensionPixelSize(7, this.leftMargin);
            this.topMargin = obtainStyledAttributes.getDimensionPixelSize(9, this.topMargin);
            this.rightMargin = obtainStyledAttributes.getDimensionPixelSize(8, this.rightMargin);
            this.bottomMargin = obtainStyledAttributes.getDimensionPixelSize(6, this.bottomMargin);
            // -1 also serves as the unset marker, so an attribute resolving to -1 likewise takes
            // the fallback colour resource.
            if (this.dividerColor == -1) {
                this.dividerColor = context.getResources().getColor(2131034145);
            }
            // Returns the TypedArray to the framework's pool; it must not be read after this.
            obtainStyledAttributes.recycle();
        }
        // The Paint is built even without attributes, and then keeps colour -1.
        Paint paint = new Paint();
        this.dividerPaint = paint;
        // A thin line is a fixed 2 pixels; otherwise the width comes from the divider_line_height
        // dimension.
        paint.setStrokeWidth(thinLine ? 2.0f : (float) AppContextHolder.context.getResources().getDimensionPixelSize(R.dimen.divider_line_height));
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setColor(this.dividerColor);
        this.dividerPaint.setStyle(Paint.Style.FILL);
    }

    public final void drawDividers(View view, Canvas canvas) {
        // Does nothing, not even save and restore, when no edge is enabled.
        if (this.drawTop || this.drawBottom || this.drawLeft || this.drawRight) {
            canvas.save();
            int width = view.getWidth();
            int height = view.getHeight();
            int left = this.leftMargin;
            if (left < 0) {
                left = 0;
            }
            // Example: width 100 with leftMargin 16 and rightMargin 8 gives top and bottom lines
            // from x 16 to 92.
            int right = width;
            if (this.rightMargin >= 0) {
                right = width - this.rightMargin;
            }
            int top = this.topMargin;
            if (top < 0) {
                top = 0;
            }
            int bottom = height;
            if (this.bottomMargin >= 0) {
                bottom = height - this.bottomMargin;
            }
            // Margins shorten the lines; the lines themselves stay on the view's edges.
            if (this.drawTop) {
                canvas.drawLine((float) left, 1.0f, (float) right, 1.0f, this.dividerPaint);
            }
            if (this.drawBottom) {
                // The bottom line sits at height - 1 so it falls inside the view's bounds.
                canvas.drawLine((float) left, (float) (height - 1), (float) right, (float) (height - 1), this.dividerPaint);
            }
            if (this.drawLeft) {
                canvas.drawLine(1.0f, (float) top, 1.0f, (float) bottom, this.dividerPaint);
            }
            if (this.drawRight) {
                canvas.drawLine((float) (width - 1), (float) top, (float) (width - 1), (float) bottom, this.dividerPaint);
            }
            canvas.restore();
        }
    }
}
