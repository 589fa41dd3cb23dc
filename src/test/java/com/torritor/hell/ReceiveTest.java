/*
 * Feeds synthetic microphone audio through ShadowAudioRecord and checks what HellView stores and
 * draws. hearE plays three copies of the 'E' glyph's steps at 180 samples per step, then waits for
 * the real audio thread to push 294 values. wrongCells draws the view into a Screen that captures
 * the cell colors and compares each cell with its step. Other tests check the layout sizes and
 * drag scrolling.
 */
package com.torritor.hell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class ReceiveTest extends AppTest {
    /** Keeps the cells that onDraw hands to drawBitmap. */
    static class Screen extends Canvas {
        /**
         * Holds the array passed in, not a copy, taken at draw time.
         */
        int[] cells;

        @Override
        public void drawBitmap(int[] colors, int offset, int stride, int x, int y, int width, int height,
                boolean hasAlpha, Paint paint) {
            cells = colors;
        }
    }

    static final String E = SendTest.steps('E');

    /**
     * The microphone hears 'E' three times, keyed on and off at carrier, over a steady tone at
     * other (none when 0), then nothing.
     */
    void hearE(int carrier, int other) throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Stops after 3 * 98 steps of 180 samples, which is 52920 samples; every later
                // read returns 0, giving the trailing silence.
                int n = Math.min(size, 3 * 98 * 180 - sample);
                for (int i = 0; i < n; i++, sample++) {
                    // Each step lasts 180 samples, so sample 360 falls in step 2 of the glyph.
                    boolean on = E.charAt(sample / 180 % 98) == '1';
                    data[offset + i] = (short) ((on ? 15000 * Math.sin(2 * Math.PI * carrier * sample / 44100) : 0)
                            + 15000 * Math.sin(2 * Math.PI * other * sample / 44100));
                }
                return n;
            }
        });
        start();
        // Polls for about ten seconds at most, because the audio thread fills the buffer on its
        // own.
        for (int i = 0; i < 1000 && activity.hellView.buffer.index < 3 * 98; i++) Thread.sleep(10);
        controller.pause();
        assertEquals(3 * 98, activity.hellView.buffer.index);
    }

    Screen draw(int width, int height) {
        activity.hellView.layout(0, 0, width, height);
        Screen screen = new Screen();
        activity.hellView.draw(screen);
        return screen;
    }

    /** Values whose cell in the first strip is not lit as the step heard 49 values before. */
    int wrongCells() {
        Screen screen = draw(355, 609);
        int wrong = 0;
        // Value k is drawn in column k / 14, row 13 - k % 14.
        for (int k = 49; k < 3 * 98; k++) {
            // For example, k = 49 lands in column 49 / 14 = 3, row 13 - 7 = 6.
            int cell = screen.cells[k / 14 + (13 - k % 14) * activity.hellView.columns];
            // Values come out 49 pushes late (see RulesTest), so the first 49 are skipped and
            // value k is compared with step k - 49; a cell counts as lit when its low byte is
            // above 128.
            if ((E.charAt((k - 49) % 98) == '1') != ((cell & 0xff) > 128)) wrong++;
        }
        return wrong;
    }

    @Test
    public void heardStepsLightTheirCellsInTheFirstStrip() throws Exception {
        hearE(1800, 0);
        assertEquals(0, wrongCells());
        // Bandpass is off by default, so the filter's velocity is expected to stay exactly zero.
        assertEquals(0, activity.hellView.audio.bandpassFilter.velocity, 0);
    }

    @Test
    public void bandpassFollowsTheSavedCarrierPastASteadyToneOnTheOldOne() throws Exception {
        Config.bandpass = true;
        // The carrier is set only in prefs, while Config still holds 1800 until onResume reads the
        // saved value.
        Prefs.getPrefs(RuntimeEnvironment.getApplication()).edit().putInt("carrier", 1000).commit();
        hearE(1000, 1800);
        // Tuned to 1800 Hz, the steady tone lights about two thirds of the cells; the resonator
        // still blurs a few edges at 1000 Hz.
        assertTrue(wrongCells() < 49);
    }

    @Test
    public void singleLineDrawsMoreNarrowerStrips() {
        start();
        HellView view = activity.hellView;
        // 609 / 355 * 448 / 14 = 54.9: 7 strips of 1 + 2 * 14 rows, 448 / 7 + 7 columns.
        draw(355, 609);
        assertEquals(71, view.columns);
        assertEquals(203, view.rows);
        // Single line: sqrt(2 * 54.9) = 10.5, so 10 strips of 1 + 14 rows.
        view.singleLine = true;
        draw(355, 609);
        assertEquals(51, view.columns);
        assertEquals(150, view.rows);
    }

    @Test
    public void downwardDragRaisesScrollOffset() {
        start();
        HellView view = activity.hellView;
        draw(355, 609);
        // All events share one down time, and each move's event time grows with y.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 300; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 300, 0));
        // 200 pixels at 3 a row, less the touch slop.
        assertTrue(view.scrollOffset > 0);
    }
}
