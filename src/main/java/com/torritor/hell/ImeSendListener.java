/*
 * Sends the typed text when the soft keyboard fires its send action. It returns true only for that
 * action and false for all others.
 */
package com.torritor.hell;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ImeSendListener implements TextView.OnEditorActionListener {
    final MyActivity activity;

    ImeSendListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.sendText();
            return true;
        }
        return false;
    }
}
