/*
 * Runs a Runnable on the thread that a ThreadToken names: the main looper for UI, a shared cached
 * pool for BACKGROUND, and the calling thread for anything else.
 */
package com.dratetor.event.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutors {

    /**
     * A cached pool reuses idle threads and creates new ones without bound.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    private ThreadExecutors() {
        throw new IllegalStateException();
    }

    /**
     * UI runs at once when already on the main looper, else it is posted there.
     */
    public static void run(Runnable runnable, ThreadToken token) {
        switch (token) {
            case UI:
                // Already on the main thread, UI work runs at once and synchronously instead of
                // being posted.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runnable.run();
                } else {
                    mainHandler().post(runnable);
                }
                break;
            case BACKGROUND:
                BACKGROUND.execute(runnable);
                break;
            default:
                runnable.run();
                break;
        }
    }

    /**
     * Synchronized, so only one main-looper Handler is ever created and shared.
     */
    private static synchronized Handler mainHandler() {
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
