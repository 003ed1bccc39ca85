package com.dratetor.event.task;

/**
 * A task for ThreadExecutors; run() calls execute().
 */
public abstract class ExecRunnable implements Runnable {

    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
