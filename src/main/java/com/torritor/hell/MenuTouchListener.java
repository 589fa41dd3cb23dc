/*
 * Opens the macro menu when the menu view is pressed down. It returns true for every event, so the
 * view takes the whole gesture.
 */
package com.torritor.hell;

import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {
    final MyActivity activity;

    MenuTouchListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showMacroMenu();
        }
        return true;
    }
}
