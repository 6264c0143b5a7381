/*
 * A composable callback that draws the changelog sheet for a captured SelfUpdate.Notes and a
 * captured callback, using the composer passed as obj. Both values of $r8$classId lead to the same
 * ChangelogSheet call with changed flags from updateChangedFlags(1), and obj2 is never read.
 */
package com.valdavio.droidify.stop1984;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChangelogKt$$ExternalSyntheticLambda0 implements Function2 {
    public final int $r8$classId;
    public final SelfUpdate.Notes f$0;
    public final Function0 f$1;

    /**
     * The fourth argument becomes $r8$classId, and the notes and callback are kept unchanged for
     * each invocation.
     */
    public ChangelogKt$$ExternalSyntheticLambda0(SelfUpdate.Notes selfUpdate$Notes, Function0 function0, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = selfUpdate$Notes;
        this.f$1 = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.f$1;
        SelfUpdate.Notes selfUpdate$Notes = this.f$0;
        GapComposer gapComposer = (GapComposer) obj;
        if (i != 0) {
            AppIcons.ChangelogSheet(selfUpdate$Notes, function0, gapComposer, RecomposeScopeImplKt.updateChangedFlags(1));
        } else {
            AppIcons.ChangelogSheet(selfUpdate$Notes, function0, gapComposer, RecomposeScopeImplKt.updateChangedFlags(1));
        }
        return unit;
    }
}
