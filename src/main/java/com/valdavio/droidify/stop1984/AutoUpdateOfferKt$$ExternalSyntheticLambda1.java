/*
 * Draws one text button whose click forwards the value of a captured MutableState to a captured
 * callback. $r8$classId picks both the button label and the cast used by the click handler: id 0
 * pairs with handler id 3, id 1 with handler id 1 (String), and any other id with handler id 2.
 * The composer passes itself as obj and the changed flags as obj2. The click handler is stored in
 * the composer's remembered slot so recompositions reuse it.
 */
package com.valdavio.droidify.stop1984;

import androidx.compose.material3.ScrimKt;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;

import com.valdavio.droidify.compose.settings.components.SettingHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AutoUpdateOfferKt$$ExternalSyntheticLambda1 implements Function2 {
    public final int $r8$classId;
    public final Function1 f$0;
    public final MutableState f$1;

    public AutoUpdateOfferKt$$ExternalSyntheticLambda1(Function1 function1, MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.f$0 = function1;
        this.f$1 = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
        MutableState mutableState = this.f$1;
        Function1 function1 = this.f$0;
        switch (i) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                // The second argument is false only when the low two bits of the flags are exactly
                // 2, for example flags 2 gives false and flags 0 or 1 gives true. With that and
                // bit 0, shouldExecute decides whether to draw; otherwise skipToGroupEnd keeps the
                // previous output.
                if (gapComposer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    boolean changed = gapComposer.changed(function1);
                    Object rememberedValue = gapComposer.rememberedValue();
                    // The handler is rebuilt only when function1 differs from the one recorded at
                    // the last composition, or when the slot still holds the Composer.Empty
                    // sentinel on first composition. The state is not part of this check; the
                    // handler reads it at click time.
                    if (changed || rememberedValue == neverEqualPolicy) {
                        rememberedValue = new StateValueCallback(function1, mutableState, 3);
                        gapComposer.updateRememberedValue(rememberedValue);
                    }
                    // The remembered handler becomes onClick, and the button content is a fixed
                    // composable from AppIcons.
                    ScrimKt.TextButton((Function0) rememberedValue, null, false, null, null, null, AppIcons.lambda$495527150, gapComposer, 805306368, 510);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            case 1:
                GapComposer gapComposer2 = (GapComposer) obj;
                // Same skip rule as case 0: flags with low bits 2 skip the group.
                if (gapComposer2.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    boolean changed2 = gapComposer2.changed(function1);
                    Object rememberedValue2 = gapComposer2.rememberedValue();
                    if (changed2 || rememberedValue2 == neverEqualPolicy) {
                        // Handler id 1 casts the state value to String rather than Boolean.
                        rememberedValue2 = new StateValueCallback(function1, mutableState, 1);
                        gapComposer2.updateRememberedValue(rememberedValue2);
                    }
                    // The label for this variant comes from SettingHeaderKt rather than AppIcons.
                    ScrimKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, SettingHeaderKt._lambda$_2051036203, gapComposer2, 805306368, 510);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
            default:
                GapComposer gapComposer3 = (GapComposer) obj;
                if (gapComposer3.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    boolean changed3 = gapComposer3.changed(function1);
                    Object rememberedValue3 = gapComposer3.rememberedValue();
                    if (changed3 || rememberedValue3 == neverEqualPolicy) {
                        // Handler id 2 forwards a Boolean like case 0, but shows a different
                        // AppIcons label.
                        rememberedValue3 = new StateValueCallback(function1, mutableState, 2);
                        gapComposer3.updateRememberedValue(rememberedValue3);
                    }
                    ScrimKt.TextButton((Function0) rememberedValue3, null, false, null, null, null, AppIcons.lambda$65868844, gapComposer3, 805306368, 510);
                } else {
                    gapComposer3.skipToGroupEnd();
                }
                return unit;
        }
    }
}
