/*
 * Keeps one mutable state flow for the whole process; it holds null until an outcome is first
 * stored.
 */
package com.valdavio.droidify.stop1984;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Process-wide cell holding the latest sync attempt. */
public abstract class SyncOutcomes {
    public static final MutableStateFlow<SyncOutcome> latest = StateFlowKt.MutableStateFlow(null);

}
