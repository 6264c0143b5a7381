/*
 * A composable callback that runs one of three permission or restriction dialogs again with the
 * same two captured callbacks. $r8$classId picks the dialog: 0 gives the background-access dialog,
 * 1 the restrictions dialog, and anything else the notification-access dialog. The obj2 flags are
 * not read; each call instead passes updateChangedFlags(1).
 */
package com.valdavio.droidify.stop1984;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BackgroundAccessKt$$ExternalSyntheticLambda2 implements Function2 {
    public final int $r8$classId;
    public final Function0 f$0;
    public final Function0 f$1;

    /**
     * The fourth argument becomes $r8$classId.
     */
    public BackgroundAccessKt$$ExternalSyntheticLambda2(Function0 function0, Function0 function02, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = function0;
        this.f$1 = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.f$1;
        // f$0 is passed first and f$1 second, matching the order in which the constructor received
        // them.
        Function0 function02 = this.f$0;
        GapComposer gapComposer = (GapComposer) obj;
        switch (i) {
            case 0:
                AppIcons.BackgroundAccessDialog(function02, function0, gapComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                AppIcons.RestrictionsDialog(function02, function0, gapComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                AppIcons.NotificationAccessDialog(function02, function0, gapComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return unit;
    }
}
