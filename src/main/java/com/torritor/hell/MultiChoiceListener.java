/*
 * Writes each checkbox change in the remove dialog into the shared selected array, at the same
 * index as in macroArray.
 */
package com.torritor.hell;

import android.content.DialogInterface;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final MenuItemHandler handler;
    final boolean[] selected;

    MultiChoiceListener(MenuItemHandler handler, boolean[] selected) {
        this.handler = handler;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        selected[which] = isChecked;
    }
}
