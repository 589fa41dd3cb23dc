/*
 * A view that draws the ScrollBuffer samples as a grey-scale image, fed by its own AudioInput
 * worker. start and stop run that worker. Every onDraw builds a new bitmap, then calls invalidate,
 * so frames are drawn continuously. The samples form vertical strips that are height pixels tall,
 * and the strips wrap into stacked lines. Each line shows a second copy shifted by one strip,
 * except in singleLine mode. The first strips of the next line are also repeated past the end of
 * each line. scrollOffset, which ScrollListener changes, shifts which sample lands in each slot.
 */
package com.torritor.hell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

public class HellView extends View {
    ScrollBuffer buffer = new ScrollBuffer();
    AudioInput audio = new AudioInput(buffer);
    Paint paint;
    int columns;
    int rows;
    int scrollOffset = 0;
    boolean singleLine = false;

    public void start() {
        audio.start();
    }

    public void stop() {
        audio.stop();

    }

    public HellView(Context context) {
        super(context);
        initPaint();
    }

    public HellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setFilterBitmap(true);
        paint.setDither(false);
        paint.setColor(Color.WHITE);


        // detector is handed a ScrollListener, which changes scrollOffset; TouchForwarder passes
        // every touch to it.
        GestureDetector detector = new GestureDetector(getContext(), new ScrollListener(this));
        this.setOnTouchListener(new TouchForwarder(this, detector));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // s sets how many lines the buffer is split into. For a view 1080 wide and 1920 tall:
        // sqrt(1920/1080 * 448/14) is about 7.54, so s is 7. In singleLine mode, 7.54 * 1.414
        // gives 10.
        double ratio = Math.sqrt(1f * getHeight() / getWidth() * buffer.getWidth() / buffer.getHeight());
        int s = (int) (singleLine ? ratio * Math.sqrt(2) : ratio);
        s = Math.min(16, Math.max(1, s));
        int width = buffer.getWidth() / s;
        int height = buffer.getHeight();
        // The 7 extra columns hold the start of the next line. With s of 7, width is 64 and
        // columns is 71.
        columns = width + 7;
        // Each of the s lines takes 1 separator row plus height rows, or 2*height rows when
        // doubled. With s of 7 that gives 7*2*14 + 7 = 203 rows.
        rows = (singleLine ? 1 : 2) * s * buffer.getHeight() + s;

        float[] data = buffer.getData();
        int[] imagedata = new int[columns * rows];
        for (int i = 0; i < data.length; i++) {
            // The while loops wrap any offset, however large, back into the data range.
            int index = i + scrollOffset;
            while (index < 0) index += data.length;
            while (index >= data.length) index -= data.length;
            int intensity = (int) (data[index] * 255);
            if (intensity < 0) intensity = 0;
            if (intensity > 255) intensity = 255;
            // Opaque ARGB grey with equal red, green and blue.
            int color = (intensity << 16 | intensity << 8 | intensity) | 0xff000000;
            // Odd passes draw the shifted second copy (skipped in single-line mode),
            // the last two passes repeat the sample at the start of the next line.
            for (int j = 0; j < 4; j++) {
                // x is the bitmap row and y the bitmap column. The first sample of each strip goes
                // in the bottom row of its band.
                int x = height - 1 - (i % height);
                int y = i / height;
                if ((j & 1) == 1) {
                    x += height;
                    y++;
                    if (singleLine) continue;
                }
                // row is the line the strip falls in. Each later line moves down by one full band.
                int row = y / width;
                x += row * (1 + height * (singleLine ? 1 : 2));
                y %= width;
                if (j > 1) {
                    y += width;
                    x -= 1 + height * (singleLine ? 1 : 2);
                }
                // The repeated copy of the first line has nowhere above to go, so it wraps to the
                // bottom of the bitmap.
                if (x < 0) x += rows;
                if (y < columns && x < rows) {
                    imagedata[y + x * columns] = color;
                }
            }
        }
        canvas.save();
        // Stretches the small bitmap so that it fills the whole view.
        canvas.scale(getWidth() * 1f / columns, getHeight() * 1f / rows);
        canvas.drawBitmap(imagedata, 0, columns, 0, 0, columns, rows, false, paint);
        canvas.restore();
        invalidate();
    }
}
