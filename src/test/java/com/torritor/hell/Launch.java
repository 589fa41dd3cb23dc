/*
 * Smoke run that starts the activity through AppTest and prints whether its audio input and
 * transmitter threads are alive, along with the carrier in use.
 */
package com.torritor.hell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric as the host: MyActivity is created and
 * resumed, then paused and destroyed after the line is printed. Run it with
 * mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends AppTest {
    @Test
    public void run() {
        start();
        // Both thread fields are set only while the activity is resumed, so this line must follow
        // start().
        System.out.println("Hell is running: audio input " + activity.hellView.audio.thread.isAlive()
                + ", transmitter " + activity.transmitter.thread.isAlive()
                + ", carrier " + Config.carrier + " Hz");
    }
}
