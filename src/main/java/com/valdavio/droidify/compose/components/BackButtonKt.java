/*
 * Draws a back button as a 36 by 40 IconButton whose icon content is a composable lambda built
 * once. It skips its body when Compose reports no relevant change, and it registers a restart
 * block that re-invokes it with the same click function and flags.
 */
package com.valdavio.droidify.compose.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt$$ExternalSyntheticLambda4;
import androidx.compose.material3.ScrimKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.text.SaversKt$$ExternalSyntheticLambda3;

import kotlin.jvm.functions.Function0;

public abstract class BackButtonKt {
    /**
     * Built once in the static initializer, so every BackButton call shares the same content
     * instance.
     */
    public static final ComposableLambdaImpl _lambda$_365228636;

    static {
        SaversKt$$ExternalSyntheticLambda3 content = new SaversKt$$ExternalSyntheticLambda3(27);
        _lambda$_365228636 = new ComposableLambdaImpl(-365228636, false, content);
    }

    public static final void BackButton(Function0 function, Modifier modifier, GapComposer composer, int i) {
        function.getClass();
        composer.startRestartGroup(-1913103230);
        // Change bits are 4 if the click lambda instance changed and 2 if it did not. For example,
        // with i = 0 and an unchanged lambda, changed = 0x32 and 0x32 & 0x13 = 18, so the body is
        // skipped unless bit 0 forces execution.
        int changed = (composer.changedInstance(function) ? 4 : 2) | i | 0x30;
        if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
            // Only the click function's change bits (changed & 0xe) are forwarded to IconButton.
            ScrimKt.IconButton(function, SizeKt.size_VpY3zN4(companion, 36.0f, 40.0f), false, null, null, _lambda$_365228636, composer, changed & 0xe | 0x180000, 60);
            // The restart block below therefore captures the plain Modifier companion and not the
            // modifier that was passed in.
            modifier = companion;
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composer.endRestartGroup();
        // A null scope means nothing can restart this group, so no block is attached.
        if (endRestartGroup != null) {
            endRestartGroup.block = new ButtonKt$$ExternalSyntheticLambda4(i, 23, function, modifier);
        }
    }
}
