/*
 * Click handler for the send button. It does the same as the keyboard send action.
 */
package com.torritor.hell;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final MyActivity activity;

    SendClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendText();
    }
}
