package com.torritor.hell;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch on the view to detector.a and consumes it.
 */
class TouchForwarder implements View.OnTouchListener {
    final HellView view;
    final android.support.v4.g.d detector;

    TouchForwarder(HellView view, android.support.v4.g.d detector) {
        this.view = view;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.a(event);
        return true;
    }
}
