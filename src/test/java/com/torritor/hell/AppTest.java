/*
 * Shared base for the Robolectric tests. resetConfig puts the static Config back to its defaults
 * before each test, start builds and resumes MyActivity and then drains the main looper, and stop
 * tears the activity down afterwards. Tests must call start before they touch activity or
 * controller. signChanges lets tests estimate a tone's frequency from its samples.
 */
package com.torritor.hell;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MyActivity as the host does and stops its worker threads after each test; Config is
 * static, so each test begins from its defaults as a new process would.
 */
abstract class AppTest {
    ActivityController<MyActivity> controller;
    MyActivity activity;

    @Before
    public void resetConfig() {
        Config.carrier = 1800;
        Config.bandpass = false;
    }

    MyActivity start() {
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        idle();
        activity = controller.get();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        if (activity == null || activity.isDestroyed()) return;
        // Pauses only while the transmitter thread is running; a test that has already paused
        // leaves that field null, and this check keeps the activity from being paused twice.
        if (activity.transmitter.thread != null) controller.pause();
        controller.stop().destroy();
    }

    /** Sign changes of the nonzero samples: twice the tone's frequency times the duration. */
    static int signChanges(short[] samples) {
        int count = 0;
        int last = 0;
        for (short s : samples) {
            // Zeros are skipped and last keeps the latest nonzero sample, so silent gaps between
            // keyed steps add no crossings; for example 5, 0, -3 counts one change.
            if (s != 0 && last != 0 && (s > 0) != (last > 0)) count++;
            if (s != 0) last = s;
        }
        return count;
    }
}
