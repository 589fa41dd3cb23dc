package com.torritor.hell;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch on the view to detector.onTouchEvent and consumes it.
 */
class TouchForwarder implements View.OnTouchListener {
    final HellView view;
    final GestureDetector detector;

    TouchForwarder(HellView view, GestureDetector detector) {
        this.view = view;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
