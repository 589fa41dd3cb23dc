/*
 * The main screen. It connects the input field, send button and menu view to their listeners, and
 * it saves and loads the preferences. onResume loads carrier, bandpass and singleline, posts the
 * start of the HellView audio worker, then starts the transmitter. onPause stops both workers.
 * savePrefs is called after each menu change to a setting, and again in onDestroy.
 */
package com.torritor.hell;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import feld.hell.R;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class MyActivity extends Activity {

    HellView hellView;
    CwTransmitter transmitter = new CwTransmitter();
    EditText input;
    View sendButton;

    void sendText() {
        String s = input.getText().toString().trim();
        // Whitespace-only input is not sent.
        if (s.length() > 0)
            transmitter.setText(s);
        // Selecting all the text lets the next typing replace the message just sent.
        input.selectAll();
    }

    void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    void savePrefs() {
        Prefs.getPrefs(this).edit().putInt("carrier", Config.carrier).putBoolean("bandpass", Config.bandpass).putBoolean("singleline", hellView.singleLine).commit();
    }

    void loadPrefs() {
        // Passing the current values as defaults keeps carrier 1800, bandpass off and double lines
        // until something has been saved.
        Config.carrier = Prefs.getPrefs(this).getInt("carrier", Config.carrier);
        Config.bandpass = Prefs.getPrefs(this).getBoolean("bandpass", Config.bandpass);
        hellView.singleLine = Prefs.getPrefs(this).getBoolean("singleline", hellView.singleLine);
    }


    void showMacroMenu() {
        PopupMenu popup = new PopupMenu(this, findViewById(R.id.menu));
        popup.getMenuInflater()
                .inflate(R.menu.my, popup.getMenu());
        Set<String> strings = Prefs.getPrefs(getApplicationContext()).getStringSet("macros", new HashSet<String>());
        // A sorted copy shows the macros in alphabetical order.
        strings = new TreeSet<>(strings);
        for (String s : strings) {
            // Id 123 is how MenuItemHandler recognizes a macro item.
            popup.getMenu().add(0, 123, 10, s);
        }
        // With no macros stored, the Remove item is hidden.
        if (strings.isEmpty()) popup.getMenu().findItem(R.id.action_remove).setVisible(false);
        popup.getMenu().findItem(R.id.action_bandpass).setChecked(Config.bandpass);
        popup.getMenu().findItem(R.id.action_singleline).setChecked(hellView.singleLine);
        popup.setOnMenuItemClickListener(new MenuItemHandler(this));
        popup.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        hellView = findViewById(R.id.hellView);
        input = findViewById(R.id.editText);
        sendButton = findViewById(R.id.button);
        sendButton.setOnClickListener(new SendClickListener(this));
        input.setOnEditorActionListener(new ImeSendListener(this));
        findViewById(R.id.menu).setOnTouchListener(new MenuTouchListener(this));


    }

    @Override
    protected void onDestroy() {
        savePrefs();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        transmitter.stop();
        hellView.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPrefs();
        // The start is queued on the view's UI thread rather than run during onResume.
        hellView.post(new StartViewRunnable(this));
        transmitter.start();
    }

}
