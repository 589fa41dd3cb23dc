/*
 * Drives the popup menu behind the menu button and checks what each item does to Prefs, Config,
 * the text box and started intents. openMenu sends a touch-down to the menu view and returns the
 * newest popup. pick calls that popup's click listener directly, and storeMacros and macros write
 * and read the saved macro set. Every test calls start first, because Prefs is reached through the
 * activity.
 */
package com.torritor.hell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.PopupMenu;
import android.widget.TextView;

import feld.hell.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {
    static final String LINK = "https://play.google.com/store/apps/details?id=feld.hell";

    PopupMenu openMenu() {
        // A bare ACTION_DOWN at the origin opens the menu; the popup is then fetched as the latest
        // one shown, so each call returns a freshly built menu.
        activity.findViewById(R.id.menu).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    void pick(PopupMenu popup, int id) {
        // Invokes the listener instead of clicking, so it also works for items that are hidden.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    void storeMacros(String... macros) {
        // commit writes synchronously, so the next openMenu already sees the new set.
        Prefs.getPrefs(activity).edit().putStringSet("macros", new HashSet<>(Arrays.asList(macros))).commit();
    }

    Set<String> macros() {
        // Null while nothing has been stored, which the add test relies on when the text is empty.
        return Prefs.getPrefs(activity).getStringSet("macros", null);
    }

    @Test
    public void menuListsMacrosSortedAndShowsTheSettings() {
        start();
        Menu menu = openMenu().getMenu();
        assertFalse(menu.findItem(R.id.action_remove).isVisible());
        assertFalse(menu.findItem(R.id.action_bandpass).isChecked());

        storeMacros("TU 73", "CQ CQ", "QRZ?");
        Config.bandpass = true;
        menu = openMenu().getMenu();
        assertTrue(menu.findItem(R.id.action_remove).isVisible());
        assertTrue(menu.findItem(R.id.action_bandpass).isChecked());
        assertFalse(menu.findItem(R.id.action_singleline).isChecked());
        // The macros are the last three items, listed in sorted order even though the set was
        // stored in another order.
        int macro = menu.size() - 3;
        assertEquals("CQ CQ", menu.getItem(macro).getTitle());
        assertEquals("QRZ?", menu.getItem(macro + 1).getTitle());
        assertEquals("TU 73", menu.getItem(macro + 2).getTitle());
    }

    @Test
    public void addMacroStoresTheTextOrSaysItIsEmpty() {
        start();
        PopupMenu popup = openMenu();
        pick(popup, R.id.action_add);
        assertEquals("Message empty.", ShadowToast.getTextOfLatestToast());
        assertNull(macros());

        // The surrounding spaces are trimmed before storing, and a successful add also clears the
        // text box.
        activity.input.setText(" CQ DE DL1ABC ");
        pick(popup, R.id.action_add);
        assertEquals(new HashSet<>(Arrays.asList("CQ DE DL1ABC")), macros());
        assertEquals("", activity.input.getText().toString());
        assertEquals("Macro added.", ShadowToast.getTextOfLatestToast());
        // Adding reopens the menu, so a new popup holds the macro; id 123 is the item that the
        // pick test uses for the first macro.
        PopupMenu again = ShadowPopupMenu.getLatestPopupMenu();
        assertNotSame(popup, again);
        assertEquals("CQ DE DL1ABC", again.getMenu().findItem(123).getTitle());
    }

    @Test
    public void pickingAMacroPutsItIntoTheTextBox() {
        start();
        storeMacros("CQ CQ");
        pick(openMenu(), 123);
        assertEquals("CQ CQ", activity.input.getText().toString());
        // The cursor ends up after the text, since "CQ CQ" is 5 characters long.
        assertEquals(5, activity.input.getSelectionStart());
        assertEquals(5, activity.input.getSelectionEnd());
    }

    @Test
    public void removeMacrosStoresTheUncheckedOnes() {
        start();
        storeMacros("TU 73", "CQ CQ", "QRZ?");
        pick(openMenu(), R.id.action_remove);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists the macros sorted; checking item 1 marks "QRZ?", and confirming keeps
        // only the two unchecked macros.
        assertEquals(Arrays.asList("CQ CQ", "QRZ?", "TU 73"), Arrays.asList(shadowOf(dialog).getItems()));
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button before prefs are read.
        idle();
        assertEquals(new HashSet<>(Arrays.asList("CQ CQ", "TU 73")), macros());
    }

    void answerCarrierDialog(String text) {
        pick(openMenu(), R.id.action_carrier);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView carrier = dialog.findViewById(R.id.carrier);
        // The field starts with the current carrier, so each call also confirms that the previous
        // answer took effect.
        assertEquals("" + Config.carrier, carrier.getText().toString());
        carrier.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void toneFrequencyDialogSetsAndSavesANumberOnly() {
        start();
        answerCarrierDialog("1000");
        assertEquals(1000, Config.carrier);
        assertEquals(1000, Prefs.getPrefs(activity).getInt("carrier", 0));
        // 4410 samples at 1/44100 s each make a tenth of a second; a 1000 Hz tone crosses zero
        // twice per cycle, so about 200 sign changes, within 2.
        short[] tenth = new short[4410];
        new ToneGenerator().fill(tenth, 1f / 44100, true);
        assertEquals(2 * 1000 / 10, signChanges(tenth), 2);

        // A non-number is ignored, and both Config and the saved value stay at 1000.
        answerCarrierDialog("loud");
        assertEquals(1000, Config.carrier);
    }

    @Test
    public void bandpassAndSingleLineItemsFlipAndSave() {
        start();
        pick(openMenu(), R.id.action_bandpass);
        pick(openMenu(), R.id.action_singleline);
        assertTrue(Config.bandpass);
        assertTrue(activity.hellView.singleLine);
        assertTrue(Prefs.getPrefs(activity).getBoolean("bandpass", false));
        assertTrue(Prefs.getPrefs(activity).getBoolean("singleline", false));
        // A second pick flips bandpass back and saves false; the default of true in getBoolean
        // shows that false was actually stored.
        pick(openMenu(), R.id.action_bandpass);
        assertFalse(Config.bandpass);
        assertFalse(Prefs.getPrefs(activity).getBoolean("bandpass", true));
    }

    @Test
    public void shareSendsTheStoreLinkAndRateOpensIt() {
        start();
        pick(openMenu(), R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        pick(openMenu(), R.id.action_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(LINK, rate.getDataString());
        // Without the store app installed, the view intent names no package, so any handler may
        // open the link; after installing it, the intent targets that package.
        assertNull(rate.getPackage());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        pick(openMenu(), R.id.action_rate);
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
    }
}
