package com.raldevex.android.async;

/**
 * Lifecycle state of a {@link BackgroundTask}.
 */
public enum Status {
    /**
     * The task has not been executed yet.
     */
    PENDING,

    /**
     * The task is running.
     */
    RUNNING,

    /**
     * The task has finished.
     */
    FINISHED
}
