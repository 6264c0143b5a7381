/*
 * A composable callback that runs one of three permission or restriction dialogs again with the
 * same two captured callbacks. classId picks the dialog: 0 gives the background-access dialog,
 * 1 the restrictions dialog, and anything else the notification-access dialog. The obj2 flags are
 * not read; each call instead passes updateChangedFlags(1).
 */
package com.valdavio.droidify.stop1984;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PermissionDialogRestart implements Function2 {
    public final int classId;
    public final Function0 onConfirm;
    public final Function0 onDismiss;

    /**
     * The fourth argument becomes classId.
     */
    public PermissionDialogRestart(Function0 onConfirm, Function0 onDismiss, int changed, int classId) {
        this.classId = classId;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        switch (this.classId) {
            case 0:
                AppIcons.BackgroundAccessDialog(onConfirm, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                AppIcons.RestrictionsDialog(onConfirm, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                AppIcons.NotificationAccessDialog(onConfirm, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return unit;
    }
}
