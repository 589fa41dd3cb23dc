/*
 * Tests the transmit path while the Speaker shadow catches what AudioTrack plays. steps looks up a
 * character in CwTransmitter.glyphTable, where each entry's first character is the key and the
 * rest are its '0' and '1' steps. toneOn classifies each 180-sample step from the envelope at its
 * two ends.
 */
package com.torritor.hell;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Speaker.class)
public class SendTest extends AppTest {
    static String steps(char key) {
        for (String entry : CwTransmitter.glyphTable) {
            if (entry.charAt(0) == key) return entry.substring(1);
        }
        // An unknown key fails the test at once.
        throw new AssertionError(key);
    }

    /** A step plays the tone when its envelope rises or holds instead of decaying. */
    static boolean toneOn(short[] step) {
        int first = 0;
        int last = 0;
        for (int i = 0; i < 25; i++) {
            first = Math.max(first, Math.abs(step[i]));
            last = Math.max(last, Math.abs(step[step.length - 1 - i]));
        }
        // last must exceed 50, so a nearly silent step counts as off; a step whose end peak falls
        // below 90% of its start peak is decaying and also counts as off.
        return last > 50 && last >= 0.9 * first;
    }

    @Test
    public void sendButtonSpellsAndPadsTextAndBlankTextChangesNothing() {
        start();
        activity.input.setText("Grüße 73");
        activity.sendButton.performClick();
        // Umlauts and ß are spelled out, letters are uppercased, and one space is added at each
        // end.
        assertEquals(" GRUESSE 73 ", activity.transmitter.text);
        activity.input.setText("   ");
        activity.sendButton.performClick();
        assertEquals(" GRUESSE 73 ", activity.transmitter.text);
    }

    @Test
    public void keyboardSendPlaysEachCharactersStepsAtTheCarrier() throws Exception {
        // After the first tone step of 'E': the rest of 'E', '#' as the table's last entry ('.'),
        // the padding ' ', then ' ' past the text's end for as long as the text would take again.
        String e = steps('E');
        String expected = e.substring(e.indexOf('1')) + steps('.') + steps(' ') + steps(' ') + steps(' ');
        Speaker.played.clear();
        // Speaker keeps at most this many writes, starting from the first one that has sound,
        // which is why expected begins at the first '1' of 'E'.
        Speaker.limit = expected.length();
        start();
        activity.input.setText("e#");
        activity.input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(" E# ", activity.transmitter.text);
        // Polls for about ten seconds at most while the transmitter thread plays.
        for (int i = 0; i < 1000 && Speaker.played.size() < expected.length(); i++) Thread.sleep(10);
        assertEquals(expected.length(), Speaker.played.size());
        StringBuilder heard = new StringBuilder();
        for (short[] step : Speaker.played) {
            assertEquals(180, step.length);
            heard.append(toneOn(step) ? '1' : '0');
        }
        assertEquals(expected, heard.toString());
        // The first ten steps are the tone's first run: 1800 samples at 1800 Hz.
        short[] run = new short[1800];
        for (int i = 0; i < 10; i++) System.arraycopy(Speaker.played.get(i), 0, run, i * 180, 180);
        // 1800 samples at 1800 Hz make 1800 * 1800 / 44100 ≈ 73.5 cycles, so about 147 sign
        // changes, within 2.
        assertEquals(2.0 * 1800 * 1800 / 44100, signChanges(run), 2);
    }
}
