package com.dratetor.router.internal;

import android.util.Log;

/**
 * Writes the router's log to logcat under the tag "router".
 */
public enum DefaultLogger implements Debugger.Logger {
    INSTANCE;

    @Override
    public void log(String message) {
        Log.i("router", message);
    }
}
