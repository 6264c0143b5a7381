/*
 * Shares a fixed three-minute spacing and a process-wide flag that callers read and set to decide
 * when a foreground re-sync runs.
 */
package com.valdavio.droidify.stop1984;

import java.util.concurrent.TimeUnit;

/** Foreground re-sync trigger and its per-process latch. */
public abstract class ForegroundSync {
    // Minimum interval between foreground re-syncs: three minutes.
    public static final long INTERVAL_MS = TimeUnit.MINUTES.toMillis(3);
    /**
     * It is volatile so a write on one thread is seen by readers on others, and it starts false in
     * every new process.
     */
    public static volatile boolean syncedInThisProcess;

}
