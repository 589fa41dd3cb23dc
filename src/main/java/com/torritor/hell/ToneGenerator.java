/*
 * Fills a buffer with a sine at the carrier frequency. Its amplitude eases toward 1 while active
 * is true and toward 0 otherwise.
 */
package com.torritor.hell;

public class ToneGenerator implements ToneSource {
    float envelope = 0;
    double phase = 0;

    @Override
    public void fill(short[] buffer, float samplePeriod, boolean active) {
        float c = Config.getCarrier();
        float target = active ? 1 : 0;
        for (int i = 0; i < buffer.length; i++) {
            // Each sample moves the envelope 0.5% of the way toward the target, so the tone rises
            // and falls gradually instead of jumping.
            envelope *= 0.995f;
            envelope += 0.005f * target;
            // A peak of 30000 stays inside the range of short.
            buffer[i] = (short) (Math.sin(phase) * envelope * 30000);
            phase += 2 * Math.PI * samplePeriod * c;
        }
    }
}
