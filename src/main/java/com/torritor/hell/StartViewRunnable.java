/*
 * Posted from onResume to start the HellView audio worker.
 */
package com.torritor.hell;

class StartViewRunnable implements Runnable {
    final MyActivity activity;
    StartViewRunnable(MyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.hellView.start();
    }
}
