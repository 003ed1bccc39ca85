package com.dratetor.event.task;

/**
 * UI runs on the main looper, DEFAULT on the calling thread, BACKGROUND on a worker thread.
 */
public enum ThreadToken {
    UI, DEFAULT, BACKGROUND
}
