package com.torritor.hell;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android would, with Robolectric as the host: MyActivity is created and
 * resumed, then paused and destroyed. Run it with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MyActivity activity = controller.get();
        System.out.println("Hell is running: audio input " + activity.hellView.audio.thread.isAlive()
                + ", transmitter " + activity.transmitter.thread.isAlive()
                + ", carrier " + Config.carrier + " Hz");
        controller.pause().destroy();
    }
}
