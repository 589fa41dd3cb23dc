/*
 * Checks the activity lifecycle: resuming starts the audio input and transmitter threads, and
 * pausing stops them and clears their fields. It also checks that settings changed during one run
 * are saved and come back when a new activity resumes after Config has been reset.
 */
package com.torritor.hell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest extends AppTest {
    @Test
    public void resumeStartsBothWorkersAndPauseStopsThem() {
        start();
        assertTrue(activity.hellView.audio.thread.isAlive());
        assertTrue(activity.transmitter.thread.isAlive());
        // Pausing nulls both thread fields, which is why AppTest.stop tests the transmitter thread
        // before pausing.
        controller.pause();
        assertNull(activity.hellView.audio.thread);
        assertNull(activity.transmitter.thread);
    }

    @Test
    public void settingsSurviveARestart() {
        start();
        Config.carrier = 1000;
        Config.bandpass = true;
        activity.hellView.singleLine = true;
        // The settings have to be saved somewhere in this pause, stop and destroy sequence, since
        // resetConfig then clears Config.
        controller.pause().stop().destroy();
        // A new process begins with the defaults; onResume restores the saved settings.
        resetConfig();
        start();
        assertEquals(1000, Config.carrier);
        assertTrue(Config.bandpass);
        assertTrue(activity.hellView.singleLine);
    }
}
