/*
 * Runs a subclass's open, repeated process and close on one daemon thread through WorkerLoop.
 */
package com.torritor.hell;

abstract class SignalWorker {
    WorkerLoop runnable;
    Thread thread;

    public void stop() {
        if (thread != null) {
            // Clearing the flag ends the loop after the current process call. join then waits
            // until close has run.
            runnable.running = false;
            runnable = null;
            try {
                thread.join();
            } catch (Exception ex) {
            }
            thread = null;
        }
    }

    public void start() {
        // Calling start while a thread exists does nothing.
        if (thread == null) {
            runnable = new WorkerLoop(this);
            thread = new Thread(runnable);
            thread.setDaemon(true);
            thread.start();
        }
    }

    abstract void open();

    abstract void close();

    abstract void process();
}
