/*
 * The body of the worker thread: it calls open once, calls process while running is true, then
 * calls close.
 */
package com.torritor.hell;

class WorkerLoop implements Runnable {
    final SignalWorker owner;
    /**
     * volatile makes a change made by stop on another thread visible to this loop.
     */
    volatile boolean running;

    WorkerLoop(SignalWorker owner) {
        this.owner = owner;
        running = true;
    }

    @Override
    public void run() {
        owner.open();

        while (running) {
            try {
                owner.process();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        owner.close();
    }

}
