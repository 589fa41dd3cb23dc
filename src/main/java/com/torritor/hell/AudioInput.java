/*
 * Reads 16-bit mono audio from the recorder and turns it into a stream of energy values that feed
 * a ScrollBuffer. WorkerLoop calls open once on its worker thread, then calls process repeatedly,
 * then calls close. process reads a block of samples and hands it to feedSamples. feedSamples can
 * bandpass each sample, then sums absolute values over tik samples, normalizes and squares that
 * sum, and pushes the result.
 */
package com.torritor.hell;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioInput extends SignalWorker {
    AudioRecord recorder;
    int sampleRate = 44100;
    ScrollBuffer output;
    float energy = 0;
    float n = 0;
    float tik = 0;
    float bandpassCarrier = Config.getCarrier();
    ResonatorFilter bandpassFilter = new ResonatorFilter(bandpassCarrier, sampleRate, 0.0004f);
    Normalizer norm = new Normalizer();
    short[] buffer = new short[32768];

    public AudioInput(ScrollBuffer output) {
        this.output = output;
    }

    private void feedSamples(short[] buffer, int readCount) {
        // This local tik hides the field of the same name. With the default height of 14, tik is
        // 44100 / 122.5 * 7 / 14 = 180 samples for each pushed value.
        float tik = sampleRate / 122.5f * 7f / output.getHeight();
        // The filter is tuned anew when the carrier changes, so it keeps passing the carrier.
        if (bandpassCarrier != Config.getCarrier()) {
            bandpassCarrier = Config.getCarrier();
            bandpassFilter = new ResonatorFilter(bandpassCarrier, sampleRate, 0.0004f);
        }
        for (int i = 0; i < readCount; i++) {
            float v = buffer[i];
            if (Config.bandpass) v = bandpassFilter.filter(v);
            energy += Math.abs(v);
            n++;
            if (n >= tik) {
                energy = norm.normalize(energy);
                // normalize returns a value in 0..1, so squaring keeps it in 0..1 and pushes weak
                // values further toward 0.
                energy *= energy;
                output.push(energy);
                // Subtracting tik instead of zeroing n keeps the fractional remainder, so the
                // average push rate stays right when tik is not a whole number.
                n -= tik;
                energy = 0;
            }
        }

    }

    @Override
    public void open() {
        int size = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        Log.i("buffersize", "" + size);
        recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        recorder.startRecording();
    }

    @Override
    public void close() {
        recorder.stop();
        recorder.release();
        // With recorder set to null, process stops reading until open runs again.
        recorder = null;
    }

    @Override
    public void process() {
        if (recorder != null) {
            // If read returns zero or a negative count, the loop in feedSamples does not run.
            int c = recorder.read(buffer, 0, buffer.length);
            feedSamples(buffer, c);
        }
    }

}
