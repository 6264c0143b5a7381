/*
 * Lets Compose rerun the update notices dialog when it recomposes. The stored list and callback
 * are captured once. invoke receives the composer and a flags argument and calls
 * AppIcons.UpdateNoticesDialog again with the same inputs. It ignores the incoming flags and
 * passes freshly built ones.
 */
package com.valdavio.droidify.stop1984;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition entry for the update notices dialog. */
public final class UpdateNoticesDialogFunction implements Function2 {
    public final int classId;
    public final List list;
    public final Function0 function0;

    public UpdateNoticesDialogFunction(List list, Function0 function0, int i, int i2) {
        // Only the fourth argument becomes classId; the list and callback go to their own fields.
        this.classId = i2;
        this.list = list;
        this.function0 = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.function0;
        List list = this.list;
        GapComposer composer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        // Any classId, 0 or otherwise, takes the same path and draws the same dialog.
        switch (i) {
            case 0:
                // updateChangedFlags(1) sets the force bit, so the dialog body runs again rather
                // than being skipped as unchanged.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppIcons.UpdateNoticesDialog(list, function0, composer, iUpdateChangedFlags);
                return unit;
            default:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                AppIcons.UpdateNoticesDialog(list, function0, composer, iUpdateChangedFlags2);
                return unit;
        }
    }
}
