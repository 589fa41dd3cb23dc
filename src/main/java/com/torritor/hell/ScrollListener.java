/*
 * Turns finger drags on HellView into whole-sample steps of scrollOffset.
 */
package com.torritor.hell;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollListener extends GestureDetector.SimpleOnGestureListener {
    float fractionY;
    float fractionX;
    final HellView view;

    ScrollListener(HellView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch starts with no leftover fraction.
        fractionY = 0;
        fractionX = 0;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Converts view pixels into bitmap cells using the size of the last frame drawn.
        float tikXf = view.columns * 1f / view.getWidth();
        float tikYf = view.rows * 1f / view.getHeight();
        fractionX += distanceX * tikXf;
        fractionY += distanceY * tikYf;
        // Only vertical movement scrolls. Dragging down gives a negative distanceY and raises the
        // offset.
        int intDistance = -(int) fractionY;
        // Keeps the leftover fraction, so slow drags still add up. For example, 0.4 three times
        // makes one step on the third event.
        fractionY -= (int) fractionY;
        fractionX -= (int) fractionX;
        view.scrollOffset += intDistance;
        return true;
    }
}
