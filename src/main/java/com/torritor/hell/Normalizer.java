package com.torritor.hell;

class Normalizer {

    /**
     * Output lags input by 50 calls; for nonnegative input it falls in 0..1.
     */
    float[] buffer = new float[200];
    int index = 0;

    // Returns the value from 50 samples ago divided by the maximum of the last 200 samples.
    public float normalize(float input) {

        buffer[index] = input;
        index = (index + 1) % buffer.length;

        float max = 0;
        for (int i = 0; i < buffer.length; i++) {
            if (buffer[i] > max) max = buffer[i];
        }
        int j = index - 50;
        if (j < 0) j += buffer.length;
        float c = buffer[j];
        // With only zeros in the window, c is 0 too; 0 keeps the output in 0..1.
        return max == 0 ? 0 : c / max;
    }
}
