/*
 * Lets Compose rerun the update notices dialog when it recomposes. The stored list and callback
 * are captured once. invoke receives the composer and a flags argument and calls
 * AppIcons.UpdateNoticesDialog again with the same inputs. It ignores the incoming flags and
 * passes freshly built ones.
 */
package com.valdavio.droidify.stop1984;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition entry for the update notices dialog. */
public final class UpdateNoticesDialogFunction implements Function2 {
    public final int classId;
    public final List notices;
    public final Function0 onDismiss;

    public UpdateNoticesDialogFunction(List notices, Function0 onDismiss, int changed, int classId) {
        // Only the fourth argument becomes classId; the list and callback go to their own fields.
        this.classId = classId;
        this.notices = notices;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Any classId, 0 or otherwise, takes the same path and draws the same dialog.
        switch (this.classId) {
            case 0:
                // updateChangedFlags(1) sets the force bit, so the dialog body runs again rather
                // than being skipped as unchanged.
                AppIcons.UpdateNoticesDialog(notices, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            default:
                AppIcons.UpdateNoticesDialog(notices, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}
