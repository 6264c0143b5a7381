/*
 * Keeps one mutable state flow for the whole process; it holds null until an outcome is first
 * stored.
 */
package com.valdavio.droidify.stop1984;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowImpl;

/** Process-wide cell holding the latest sync attempt. */
public abstract class SyncOutcomes {
    public static final StateFlowImpl latest = FlowKt.MutableStateFlow(null);

}
