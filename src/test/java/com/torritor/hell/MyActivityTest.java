package com.torritor.hell;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    @Test
    public void resumeStartsBothWorkersAndPauseStopsThem() {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MyActivity activity = controller.get();
        assertTrue(activity.hellView.audio.thread.isAlive());
        assertTrue(activity.transmitter.thread.isAlive());
        controller.pause();
        assertNull(activity.hellView.audio.thread);
        assertNull(activity.transmitter.thread);
    }
}
