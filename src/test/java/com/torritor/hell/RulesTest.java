/*
 * Plain JUnit checks of the signal pieces without an Android host: Normalizer's delay and scaling,
 * ScrollBuffer's wraparound and blank gap, and ResonatorFilter's selectivity.
 */
package com.torritor.hell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest {
    @Test
    public void normalizerLagsFortyNineCallsAndScalesByTheLast200() {
        Normalizer norm = new Normalizer();
        float[] out = new float[251];
        // Inputs are 2 at call 0, 4 at call 1, 1 at call 201 and 0 otherwise; each input is
        // returned 49 calls later, divided by the window maximum, so out[49] = 2 / 4 and out[50] =
        // 4 / 4.
        for (int t = 0; t < out.length; t++) out[t] = norm.normalize(t == 0 ? 2 : t == 1 ? 4 : t == 201 ? 1 : 0);
        for (int t = 2; t < 49; t++) assertEquals(0, out[t], 0);
        assertEquals(0.5f, out[49], 0);
        assertEquals(1f, out[50], 0);
        // By call 250 the 2 and the 4 have left the window, so the 1 is the maximum.
        assertEquals(1f, out[250], 0);
    }

    @Test
    public void scrollBufferWrapsAndKeepsABlankGapAheadOfTheNewest() {
        ScrollBuffer buffer = new ScrollBuffer();
        // 6272 pushes fill the buffer once, so 10 more leave index at 10.
        for (int i = 0; i < 6272 + 10; i++) buffer.push(1);
        assertEquals(10, buffer.index);
        // The newest value sits just before index, and the 50 slots from index onward read zero
        // even though every push was 1.
        assertEquals(1, buffer.getData()[9], 0);
        for (int i = 10; i <= 10 + 49; i++) assertEquals(0, buffer.getData()[i], 0);
        assertEquals(1, buffer.getData()[60], 0);
    }

    static float response(float frequency) {
        ResonatorFilter filter = new ResonatorFilter(1800, 44100, 0.0004f);
        float peak = 0;
        for (int i = 0; i < 44100; i++) {
            float out = filter.filter((float) Math.sin(2 * Math.PI * frequency * i / 44100));
            // Only the second half of the second counts, after the filter has settled.
            if (i > 22050) peak = Math.max(peak, Math.abs(out));
        }
        return peak;
    }

    @Test
    public void resonatorPassesItsOwnFrequencyFarMoreThanADistantOne() {
        // At an octave above its own frequency, the output must be more than ten times weaker.
        assertTrue(response(1800) > 10 * response(3600));
    }
}
