/*
 * When Remove is pressed, replaces the stored macro set with the entries of macroArray that are
 * still unchecked.
 */
package com.torritor.hell;

import android.content.DialogInterface;

import java.util.TreeSet;

class RemoveMacrosListener implements DialogInterface.OnClickListener {
    final MenuItemHandler handler;
    final String[] macroArray;
    final boolean[] selected;

    RemoveMacrosListener(MenuItemHandler handler, String[] macroArray, boolean[] selected) {
        this.handler = handler;
        this.macroArray = macroArray;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Builds the kept set instead of deleting entries. If every macro is checked, an empty set
        // is stored.
        TreeSet<String> old = new TreeSet<>();
        for (int j = 0; j < macroArray.length; j++) {
            if (!selected[j])
                old.add(macroArray[j]);
        }
        // Overwrites the whole stored set with entries from the list captured when the dialog
        // opened.
        Prefs.getPrefs(handler.activity.getApplicationContext()).edit().putStringSet("macros", old).commit();

    }
}
