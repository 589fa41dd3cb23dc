/*
 * Applies the number typed into the carrier dialog when OK is pressed, then saves the preferences.
 */
package com.torritor.hell;

import android.content.DialogInterface;
import android.widget.TextView;

class CarrierDialogListener implements DialogInterface.OnClickListener {
    final MenuItemHandler handler;
    final TextView tv;

    CarrierDialogListener(MenuItemHandler handler, TextView tv) {
        this.handler = handler;
        this.tv = tv;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // If the text is not an integer, carrier keeps its old value, and the preferences are
            // still saved.
            Config.carrier = Integer.parseInt(tv.getText().toString());
        } catch (Exception ex) {
        }
        handler.activity.savePrefs();
    }
}
