/*
 * Holds a dozen small composable bodies in one two-argument function. classId chooses the body
 * when invoke runs, and function0 is the action each body wires up. Most ids draw a text button
 * labelled by a prebuilt composable lambda. Id 1 draws a top app bar that contains a new instance
 * of this class with id 2, which draws a back button. Every body follows the same protocol: it
 * reads the flags argument, asks the composer whether it must run, and otherwise skips to the end
 * of its group.
 */
package com.valdavio.droidify.stop1984;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ScrimKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;

import com.valdavio.droidify.compose.components.BackButtonKt;
import com.valdavio.droidify.compose.settings.components.SettingHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Small composable bodies (buttons, top bar, back button), selected by classId. */
public final class UpdateNoticesComposables implements Function2 {
    /**
     * Ids 0 to 10 are handled explicitly, and any other value falls through to the default button
     * body.
     */
    public final int classId;
    /**
     * This is the only behaviour each body adds: it is the button's onClick, or the back button's
     * action, and it is passed through without being wrapped.
     */
    public final Function0 function0;

    public UpdateNoticesComposables(int classId, Function0 function0) {
        this.classId = classId;
        this.function0 = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Function0 function0 = this.function0;
        Unit unit = Unit.INSTANCE;
        // Starts false on every call; each case sets it true when the low two flag bits are
        // anything other than 2.
        boolean changed = false;
        switch (i) {
            case 0:
                int iIntValue = (Integer) obj2;
                GapComposer composer = (GapComposer) obj;
                // For example, flags 2 leave changed false and the force bit clear, so the
                // composer may skip; flags 0, 1 or 3 all set changed to true.
                if ((iIntValue & 3) != 2) {
                    changed = true;
                }
                // shouldExecute gets the force bit (flags & 1) and the changed test. When it
                // returns false, skipToGroupEnd must still be called so the composer's groups stay
                // balanced.
                if (composer.shouldExecute(iIntValue & 1, changed)) {
                    ComposableLambdaImpl composableLambdaImplRememberComposableLambda = AppIcons.lambda$669255188;
                    // The label is a shared AppIcons lambda, not built here, so it is not
                    // reallocated per call. The two trailing masks are the same in every button
                    // case, so a new case can copy them and change only the label.
                    ScrimKt.TextButton(function0, null, false, null, null, null, composableLambdaImplRememberComposableLambda, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                int iIntValue2 = (Integer) obj2;
                GapComposer composer2 = (GapComposer) obj;
                if ((iIntValue2 & 3) != 2) {
                    changed = true;
                }
                if (composer2.shouldExecute(iIntValue2 & 1, changed)) {
                    // The nested id-2 instance gets the same function0, so the back button
                    // triggers this bar's callback. The lambda is remembered under a fixed key so
                    // one object survives recompositions rather than being rebuilt each time.
                    ComposableLambdaImpl composableLambdaImplRememberComposableLambda2 = Expect_jvmKt.rememberComposableLambda(-508831769, new UpdateNoticesComposables(2, function0), composer2);
                    // Apart from the nested lambda, only null and zero arguments are passed, so
                    // every other bar setting is left to TopAppBar.
                    AppBarKt.TopAppBar_gNPyAyM(null, composableLambdaImplRememberComposableLambda2, null, 0.0f, null, null, null, composer2, 390);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                int iIntValue3 = (Integer) obj2;
                GapComposer composer3 = (GapComposer) obj;
                if ((iIntValue3 & 3) != 2) {
                    changed = true;
                }
                if (composer3.shouldExecute(iIntValue3 & 1, changed)) {
                    // function0 goes straight to BackButton as its action; the flags are 0 because
                    // this body has no parameters of its own to report.
                    BackButtonKt.BackButton(function0, null, composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                int iIntValue4 = (Integer) obj2;
                GapComposer composer4 = (GapComposer) obj;
                if ((iIntValue4 & 3) != 2) {
                    changed = true;
                }
                if (composer4.shouldExecute(iIntValue4 & 1, changed)) {
                    // Cases 3 to 5 take their labels from SettingHeaderKt, while the other button
                    // cases use lambdas held on AppIcons.
                    ComposableLambdaImpl composableLambdaImpl2 = SettingHeaderKt._lambda$_1493395968;
                    ScrimKt.TextButton(function0, null, false, null, null, null, composableLambdaImpl2, composer4, 805306368, 510);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                int iIntValue5 = (Integer) obj2;
                GapComposer composer5 = (GapComposer) obj;
                if ((iIntValue5 & 3) != 2) {
                    changed = true;
                }
                if (composer5.shouldExecute(iIntValue5 & 1, changed)) {
                    ComposableLambdaImpl composableLambdaImpl3 = SettingHeaderKt.lambda$853471140;
                    ScrimKt.TextButton(function0, null, false, null, null, null, composableLambdaImpl3, composer5, 805306368, 510);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                int iIntValue6 = (Integer) obj2;
                GapComposer composer6 = (GapComposer) obj;
                if ((iIntValue6 & 3) != 2) {
                    changed = true;
                }
                if (composer6.shouldExecute(iIntValue6 & 1, changed)) {
                    ComposableLambdaImpl composableLambdaImpl4 = SettingHeaderKt.lambda$48702227;
                    ScrimKt.TextButton(function0, null, false, null, null, null, composableLambdaImpl4, composer6, 805306368, 510);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                int iIntValue7 = (Integer) obj2;
                GapComposer composer7 = (GapComposer) obj;
                if ((iIntValue7 & 3) != 2) {
                    changed = true;
                }
                if (composer7.shouldExecute(iIntValue7 & 1, changed)) {
                    ComposableLambdaImpl composableLambdaImpl5 = AppIcons.lambda$341974072;
                    ScrimKt.TextButton(function0, null, false, null, null, null, composableLambdaImpl5, composer7, 805306368, 510);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            case 7:
                int iIntValue8 = (Integer) obj2;
                GapComposer composer8 = (GapComposer) obj;
                if ((iIntValue8 & 3) != 2) {
                    changed = true;
                }
                if (composer8.shouldExecute(iIntValue8 & 1, changed)) {
                    // Case 7 differs from cases 0, 6, 8, 9 and 10 only in which AppIcons label it
                    // reads.
                    ComposableLambdaImpl composableLambdaImpl6 = AppIcons._lambda$_242797578;
                    ScrimKt.TextButton(function0, null, false, null, null, null, composableLambdaImpl6, composer8, 805306368, 510);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case 8:
                int iIntValue9 = (Integer) obj2;
                GapComposer composer9 = (GapComposer) obj;
                if ((iIntValue9 & 3) != 2) {
                    changed = true;
                }
                if (composer9.shouldExecute(iIntValue9 & 1, changed)) {
                    ComposableLambdaImpl composableLambdaImpl7 = AppIcons.lambda$1207551587;
                    ScrimKt.TextButton(function0, null, false, null, null, null, composableLambdaImpl7, composer9, 805306368, 510);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            case 9:
                int iIntValue10 = (Integer) obj2;
                GapComposer composer10 = (GapComposer) obj;
                if ((iIntValue10 & 3) != 2) {
                    changed = true;
                }
                if (composer10.shouldExecute(iIntValue10 & 1, changed)) {
                    ComposableLambdaImpl composableLambdaImpl8 = AppIcons._lambda$_2140377823;
                    ScrimKt.TextButton(function0, null, false, null, null, null, composableLambdaImpl8, composer10, 805306368, 510);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            case 10:
                int iIntValue11 = (Integer) obj2;
                GapComposer composer11 = (GapComposer) obj;
                if ((iIntValue11 & 3) != 2) {
                    changed = true;
                }
                if (composer11.shouldExecute(iIntValue11 & 1, changed)) {
                    ComposableLambdaImpl composableLambdaImpl9 = AppIcons._lambda$_756781826;
                    ScrimKt.TextButton(function0, null, false, null, null, null, composableLambdaImpl9, composer11, 805306368, 510);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            // Reached for classId 11 and for any id not listed, so an unknown id still draws a
            // button instead of failing.
            default:
                int iIntValue12 = (Integer) obj2;
                GapComposer gapComposer = (GapComposer) obj;
                if ((iIntValue12 & 3) != 2) {
                    changed = true;
                }
                if (gapComposer.shouldExecute(iIntValue12 & 1, changed)) {
                    ComposableLambdaImpl composableLambdaImpl10 = AppIcons._lambda$_467962436;
                    ScrimKt.TextButton(function0, null, false, null, null, null, composableLambdaImpl10, gapComposer, 805306368, 510);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
