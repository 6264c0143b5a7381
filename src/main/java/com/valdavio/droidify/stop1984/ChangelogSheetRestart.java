/*
 * A composable callback that draws the changelog sheet for a captured SelfUpdate.Notes and a
 * captured callback, using the composer passed as obj. Both values of classId lead to the same
 * ChangelogSheet call with changed flags from updateChangedFlags(1), and obj2 is never read.
 */
package com.valdavio.droidify.stop1984;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChangelogSheetRestart implements Function2 {
    public final int classId;
    public final SelfUpdate.Notes notes;
    public final Function0 onDismiss;

    /**
     * The fourth argument becomes classId, and the notes and callback are kept unchanged for
     * each invocation.
     */
    public ChangelogSheetRestart(SelfUpdate.Notes notes, Function0 onDismiss, int changed, int classId) {
        this.classId = classId;
        this.notes = notes;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        if (this.classId != 0) {
            AppIcons.ChangelogSheet(notes, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        } else {
            AppIcons.ChangelogSheet(notes, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        }
        return unit;
    }
}
