/*
 * Handles every choice in the popup menu. Add stores the input text as a macro. Items with id 123,
 * which showMacroMenu builds one per macro, copy that macro's text into the input. Remove opens a
 * checklist whose selected array is shared by MultiChoiceListener and RemoveMacrosListener. The
 * other items open the store page, share a store link, toggle bandpass or single-line mode, or
 * edit the carrier. The settings items save the preferences right away.
 */
package com.torritor.hell;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import feld.hell.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class MenuItemHandler implements PopupMenu.OnMenuItemClickListener {
    final MyActivity activity;

    MenuItemHandler(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_add) {
            String newMacro = activity.input.getText().toString().trim();
            if (newMacro.isEmpty()) {
                activity.showToast("Message empty.");
                return true;
            }

            Set<String> macros = Prefs.getPrefs(activity.getApplicationContext()).
                    getStringSet("macros", new HashSet<String>());
            // The set returned by getStringSet must not be modified, so the new macro goes into a
            // copy. Adding an existing macro again changes nothing.
            macros = new HashSet<>(macros);
            macros.add(newMacro);
            Prefs.getPrefs(activity.getApplicationContext()).edit().putStringSet("macros", macros).commit();
            activity.input.setText("");
            activity.showToast("Macro added.");
            // Reopens the menu so that the new macro appears at once.
            activity.showMacroMenu();
        }
        if (id == 123) {
            activity.input.setText(menuItem.getTitle());
            // Puts the cursor after the inserted macro.
            activity.input.setSelection(activity.input.getText().length());
        }
        if (id == R.id.action_remove) {
            Set<String> macros = Prefs.getPrefs(activity.getApplicationContext())
                    .getStringSet("macros", new HashSet<String>());
            // Sorting gives the checklist the same order as the macro items in showMacroMenu.
            macros = new TreeSet<>(macros);
			final String[] macroArray = new String[macros.size()];
			macros.toArray(macroArray);
            // All entries start unchecked. MultiChoiceListener writes them and
            // RemoveMacrosListener reads them when Remove is pressed.
            boolean[] selected = new boolean[macroArray.length];
            new AlertDialog.Builder(activity)
                    .setTitle("Select Macros to remove")
                    .setMultiChoiceItems(macroArray, selected, new MultiChoiceListener(this, selected))
                    .setPositiveButton("Remove", new RemoveMacrosListener(this, macroArray, selected)).setNegativeButton("Cancel", null).show();
        }

        if (id == R.id.action_rate) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                // If the store app is installed, the intent is limited to it. Otherwise any app
                // that can view the link handles it.
                List<ApplicationInfo> installedApplications = activity.getPackageManager().getInstalledApplications(0);
                for (ApplicationInfo ai : installedApplications) {
                    if (ai.packageName.equals("com.android.vending")) {
                        intent.setPackage("com.android.vending");
                    }
                }
                activity.startActivity(intent);
            } catch (Throwable t) {
                Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            sendIntent.setType("text/plain");
            activity.startActivity(sendIntent);
        }
        if (id == R.id.action_bandpass) {
            Config.bandpass = !Config.bandpass;
            activity.savePrefs();
        }
        if (id == R.id.action_singleline) {
            activity.hellView.singleLine = !activity.hellView.singleLine;
            activity.savePrefs();
        }
        if (id == R.id.action_carrier) {
            View v = activity.getLayoutInflater().inflate(R.layout.carrier_dialog, null);
            final TextView tv = v.findViewById(R.id.carrier);
            tv.setText(""+Config.carrier);
            new AlertDialog.Builder(activity)
                    .setTitle("Tone Frequency")
                    .setView(v)
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton("OK", new CarrierDialogListener(this, tv)).show();
        }

        // Returns true for every item, so each click counts as handled.
        return true;
    }
}
