/*
 * Collects played buffers in a static list shared with SendTest, which clears the list and sets
 * limit before each run.
 */
package com.torritor.hell;

import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Test shadow standing in for the host's speaker: keeps each short[] that an AudioTrack plays,
 * from the first one that holds a sound on, up to limit writes.
 */
@Implements(AudioTrack.class)
public class Speaker extends ShadowAudioTrack {
    static final List<short[]> played = new ArrayList<>();
    static int limit;

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        // Copies the written range, because the caller's array may be reused for the next write.
        short[] samples = Arrays.copyOfRange(data, offset, offset + size);
        // Writes arrive on the transmitter's thread, not the test's, so the check and the add
        // happen together under the list's lock.
        synchronized (played) {
            if (played.size() < limit && (!played.isEmpty() || AppTest.signChanges(samples) > 0)) {
                played.add(samples);
            }
        }
        // Reports the whole size as written whether or not the buffer was kept.
        return size;
    }
}
