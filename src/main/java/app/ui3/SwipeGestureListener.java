/*
 * Tracks whether a SwipeRevealLayout gesture is scrolling and, once the layout's drag distance
 * reaches minDragDistance, asks the parent not to intercept touches for the rest of that gesture.
 */
package app.ui3;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.factory.framework.ui.SwipeRevealLayout;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeRevealLayout layout;
    public boolean intercepting = false;

    public SwipeGestureListener(SwipeRevealLayout swipeRevealLayout) {
        this.layout = swipeRevealLayout;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Each new touch clears both flags, ending any earlier latch.
        this.layout.scrolling = false;
        this.intercepting = false;
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        this.layout.scrolling = true;
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        SwipeRevealLayout swipeRevealLayout = this.layout;
        swipeRevealLayout.scrolling = true;
        if (swipeRevealLayout.getParent() != null) {
            // intercepting latches true and is cleared only by the next onDown.
            if (!this.intercepting) {
                this.intercepting = SwipeRevealLayout.getDragDistance(this.layout) >= this.layout.minDragDistance;
            }
            this.layout.getParent().requestDisallowInterceptTouchEvent(this.intercepting);
        }
        // Returns false so the gesture is not consumed here.
        return false;
    }
}
