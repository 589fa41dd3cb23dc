/*
 * A ring buffer of 14 * 448 = 6272 values that AudioInput writes and HellView reads directly.
 */
package com.torritor.hell;

public class ScrollBuffer {
    int height = 14;
    int width = 448;
    float[] data = new float[height * width];
    int index = 0;

    public int getHeight() {
        return height;
    }

    public void push(float v) {
        data[index] = v;
        index++;
        if (index >= data.length) index = 0;
        // Each push clears the slot 49 ahead. After enough pushes, the 50 slots from index onward
        // stay zero, which leaves a blank gap between the newest and oldest data.
        int idx2 = index + 49;
        if (idx2 >= data.length) idx2 -= data.length;
        data[idx2] = 0;
    }

    public int getWidth() {
        return width;
    }

    public float[] getData() {
        return data;
    }
}
