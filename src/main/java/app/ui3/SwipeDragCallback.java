/*
 * Drives a SwipeRevealLayout's drag: it keeps mainView between its closed position and one
 * secondaryView size away along the axis of dragEdge, moves secondaryView with it in mode 1, and
 * on release opens or closes the layout. dragEdge 1 and 2 slide mainView right or left, 4 and 8
 * slide it down or up; other values allow no movement. Every capture goes to mainView, and nothing
 * is captured while dragLocked is set.
 */
package app.ui3;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.factory.framework.ui.SwipeRevealLayout;

public final class SwipeDragCallback extends ViewDragHelper.Callback {
    public final SwipeRevealLayout layout;

    public SwipeDragCallback(SwipeRevealLayout swipeRevealLayout) {
        this.layout = swipeRevealLayout;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        SwipeRevealLayout swipeRevealLayout = this.layout;
        int dragEdge = swipeRevealLayout.dragEdge;
        if (dragEdge == 1) {
            // Example: closedRect.left 0 and a 120-pixel secondaryView give a range of 0 to 120,
            // so a proposed left of -30 returns 0 and 200 returns 120.
            return Math.max(Math.min(left, swipeRevealLayout.secondaryView.getWidth() + swipeRevealLayout.closedRect.left), swipeRevealLayout.closedRect.left);
        } else if (dragEdge != 2) {
            // Returning the current left blocks horizontal motion for vertical edges.
            return view.getLeft();
        } else {
            // Mirror range: closedRect.left minus the secondaryView width up to closedRect.left,
            // for example -120 to 0.
            return Math.max(Math.min(left, swipeRevealLayout.closedRect.left), swipeRevealLayout.closedRect.left - swipeRevealLayout.secondaryView.getWidth());
        }
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        SwipeRevealLayout swipeRevealLayout = this.layout;
        int dragEdge = swipeRevealLayout.dragEdge;
        if (dragEdge == 4) {
            // Same clamp on the vertical axis: mainView may move down by at most the secondaryView
            // height.
            return Math.max(Math.min(top, swipeRevealLayout.secondaryView.getHeight() + swipeRevealLayout.closedRect.top), swipeRevealLayout.closedRect.top);
        } else if (dragEdge != 8) {
            // Horizontal edges keep the current top, so there is no vertical motion.
            return view.getTop();
        } else {
            return Math.max(Math.min(top, swipeRevealLayout.closedRect.top), swipeRevealLayout.closedRect.top - swipeRevealLayout.secondaryView.getHeight());
        }
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        super.onEdgeDragStarted(edgeFlags, pointerId);
        SwipeRevealLayout swipeRevealLayout = this.layout;
        if (!swipeRevealLayout.dragLocked) {
            int dragEdge = swipeRevealLayout.dragEdge;
            // Capture pairs dragEdge 2 with edge flag 1, 1 with 2, 8 with 4 and 4 with 8; any
            // other edge start is ignored.
            if ((dragEdge == 2 && edgeFlags == 1) || ((dragEdge == 1 && edgeFlags == 2) || ((dragEdge == 8 && edgeFlags == 4) || (dragEdge == 4 && edgeFlags == 8)))) {
                swipeRevealLayout.dragHelper.captureChildView(swipeRevealLayout.mainView, pointerId);
            }
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
        SwipeRevealLayout swipeRevealLayout = this.layout;
        Rect closedRect = swipeRevealLayout.closedRect;
        if (state == 0) {
            int dragEdge = swipeRevealLayout.dragEdge;
            if (dragEdge == 1 || dragEdge == 2) {
                swipeRevealLayout.mainView.getLeft();
                int closedLeft = closedRect.left;
                return;
            }
            swipeRevealLayout.mainView.getTop();
            int closedTop = closedRect.top;
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(view, left, top, dx, dy);
        SwipeRevealLayout swipeRevealLayout = this.layout;
        // In mode 1 secondaryView is shifted by the same delta as mainView so both slide together;
        // in other modes it stays put.
        if (swipeRevealLayout.mode == 1) {
            int dragEdge = swipeRevealLayout.dragEdge;
            if (dragEdge == 1 || dragEdge == 2) {
                swipeRevealLayout.secondaryView.offsetLeftAndRight(dx);
            } else {
                swipeRevealLayout.secondaryView.offsetTopAndBottom(dy);
            }
        }
        if (swipeRevealLayout.mainView.getLeft() == swipeRevealLayout.lastLeft) {
            swipeRevealLayout.mainView.getTop();
            int lastTop = swipeRevealLayout.lastTop;
        }
        swipeRevealLayout.lastLeft = swipeRevealLayout.mainView.getLeft();
        swipeRevealLayout.lastTop = swipeRevealLayout.mainView.getTop();
        // Schedules a redraw on the next animation frame so the moved views are drawn.
        ViewCompat.postInvalidateOnAnimation(swipeRevealLayout);
    }

    @Override
    public final void onViewReleased(View view, float xvel, float yvel) {
        boolean flingUp;
        boolean flingDown;
        boolean aboveMiddle;
        int velocityX = (int) xvel;
        SwipeRevealLayout swipeRevealLayout = this.layout;
        // Converted velocities are compared against minFlingVelocity in both directions; between
        // -min and +min no fling is recognised and position decides.
        boolean flingRight = SwipeRevealLayout.convertVelocity(swipeRevealLayout, velocityX) >= swipeRevealLayout.minFlingVelocity;
        boolean flingLeft = SwipeRevealLayout.convertVelocity(swipeRevealLayout, velocityX) <= (-swipeRevealLayout.minFlingVelocity);
        int velocityY = (int) yvel;
        if (SwipeRevealLayout.convertVelocity(swipeRevealLayout, velocityY) <= (-swipeRevealLayout.minFlingVelocity)) {
            flingUp = true;
        } else {
            flingUp = false;
        }
        if (SwipeRevealLayout.convertVelocity(swipeRevealLayout, velocityY) >= swipeRevealLayout.minFlingVelocity) {
            flingDown = true;
        } else {
            flingDown = false;
        }
        int middleX = SwipeRevealLayout.getHorizontalMidpoint(swipeRevealLayout);
        int middleY = SwipeRevealLayout.getVerticalMidpoint(swipeRevealLayout);
        // No open or close call is made when dragEdge is none of 1, 2, 4 and 8.
        int dragEdge = swipeRevealLayout.dragEdge;
        // For each edge a fling wins over position: a fling toward the open side opens, away from
        // it closes; without one, a mainView side is compared with the layout midpoint.
        if (dragEdge == 1) {
            if (flingRight) {
                swipeRevealLayout.open(true);
            } else if (flingLeft) {
                swipeRevealLayout.close(true);
            } else if (swipeRevealLayout.mainView.getLeft() < middleX) {
                swipeRevealLayout.close(true);
            } else {
                swipeRevealLayout.open(true);
            }
        } else if (dragEdge == 2) {
            if (flingRight) {
                swipeRevealLayout.close(true);
            } else if (flingLeft) {
                swipeRevealLayout.open(true);
            } else if (swipeRevealLayout.mainView.getRight() < middleX) {
                swipeRevealLayout.open(true);
            } else {
                swipeRevealLayout.close(true);
            }
        } else if (dragEdge == 4) {
            if (flingUp) {
                swipeRevealLayout.close(true);
            } else if (flingDown) {
                swipeRevealLayout.open(true);
            } else if (swipeRevealLayout.mainView.getTop() < middleY) {
                swipeRevealLayout.close(true);
            } else {
                swipeRevealLayout.open(true);
            }
        } else if (dragEdge == 8) {
            if (flingUp) {
                swipeRevealLayout.open(true);
            } else if (flingDown) {
                swipeRevealLayout.close(true);
            } else {
                // A bottom above middleY opens, otherwise it closes.
                if (swipeRevealLayout.mainView.getBottom() < middleY) {
                    aboveMiddle = true;
                } else {
                    aboveMiddle = false;
                }
                if (aboveMiddle) {
                    swipeRevealLayout.open(true);
                } else {
                    swipeRevealLayout.close(true);
                }
            }
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        // A locked layout refuses every capture.
        if (this.layout.dragLocked) {
            return false;
        }
        SwipeRevealLayout swipeRevealLayout = this.layout;
        // Captures mainView directly whatever child was touched, and returns false so the helper
        // does not capture the touched child itself.
        swipeRevealLayout.dragHelper.captureChildView(swipeRevealLayout.mainView, pointerId);
        return false;
    }
}
