/*
 * Feeds every touch both to a GestureDetector, whose fling callback picks a swipe direction, and
 * to the view's own handling. Subclasses override the two empty swipe methods to act on the
 * result.
 */
package com.eltavia.helperclasses;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onSwipeLeft or onSwipeRight on a horizontal fling. The view still gets every touch, so
 * a scrolling text or ScrollView keeps scrolling.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    /**
     * Both limits are in pixels along x and in pixels per second. For example, a fling with dx
     * -150, dy 40 and velocity -800 calls onSwipeLeft, while a dx of 80 is too short and does
     * nothing.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Because this listener returns true, Android does not call the view's onTouchEvent
        // itself, so it is called here by hand to keep clicks and scrolling working.
        v.onTouchEvent(event);
        // Taken here even where the view itself would let the press go, so the fling is seen.
        return true;
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // A mostly vertical move never counts, because the horizontal distance must beat the
            // vertical one.
            if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffX > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
                return true;
            }
            return false;
        }
    }
}
