/*
 * A set of composable and layout callbacks that each capture one MutableState, chosen by
 * $r8$classId. Id 0 draws the auto-update offer body: an explanatory paragraph above a row with a
 * checkbox and a "don't remind again" label bound to a Boolean state. Id 1 is not composable: it
 * takes two IntRects, computes a transform origin from how they overlap, and writes it into the
 * state. Ids 2 to 5 draw a Box that runs composable content held in the state, two text buttons,
 * and an outlined text field bound to a String state. Every composable branch emits layout nodes
 * with the same fixed sequence of composer calls.
 */
package com.valdavio.droidify.stop1984;

import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ChipKt$$ExternalSyntheticLambda1;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.ScrimKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TooltipKt$$ExternalSyntheticLambda0;
import androidx.compose.material3.TooltipKt$$ExternalSyntheticLambda7;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.Modifier$_CC;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.TransformOrigin;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.ComposeUiNode$Companion$SetModifier$1;
import androidx.compose.ui.node.LayoutNode$Companion$Constructor$1;
import androidx.compose.ui.node.OwnerSnapshotObserver$onCommitAffectingLayout$1;
import androidx.compose.ui.semantics.AppendedSemanticsElement;
import androidx.compose.ui.text.SaversKt$$ExternalSyntheticLambda0;
import androidx.compose.ui.unit.IntRect;

import com.valdavio.droidify.compose.settings.ComposableSingletons$SettingsScreenKt;
import com.valdavio.droidify.compose.settings.components.SettingHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AutoUpdateOfferKt$$ExternalSyntheticLambda3 implements Function2 {
    public final int $r8$classId;
    public final MutableState f$0;

    public AutoUpdateOfferKt$$ExternalSyntheticLambda3(MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.f$0 = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        NeverEqualPolicy neverEqualPolicy = Composer$Companion.Empty;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.f$0;
        switch (i) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                // The draw-or-skip decision uses the same rule as the button renderers: changed
                // flags whose low two bits equal 2 may let the composer skip the whole group.
                if (gapComposer.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // Children are stacked vertically with 12 dp between them and aligned to the
                    // start edge.
                    ColumnMeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(new Arrangement$SpacedAligned(12.0f, new SaversKt$$ExternalSyntheticLambda0(2)), Alignment$Companion.Start, gapComposer, 6);
                    long compositeKeyHashCode = gapComposer.compositeKeyHashCode;
                    // Folds the 64-bit key hash into an int by XOR-ing its high and low halves,
                    // for example 0x0000000100000002 becomes 1 ^ 2 = 3.
                    int i2 = (int) (compositeKeyHashCode ^ (compositeKeyHashCode >>> 32));
                    PersistentCompositionLocalHashMap currentCompositionLocalScope = gapComposer.currentCompositionLocalScope();
                    Modifier materialized = AbsoluteAlignment.materializeModifier(gapComposer, Modifier$Companion.$$INSTANCE);
                    ComposeUiNode.Companion.getClass();
                    LayoutNode$Companion$Constructor$1 constructor = ComposeUiNode$Companion.Constructor;
                    // During the first composition (inserting) a new layout node is built with the
                    // constructor; on later passes the existing node is reused. Either way, the
                    // node must exist before the updates below run.
                    gapComposer.startReusableNode();
                    if (gapComposer.inserting) {
                        gapComposer.createNode(constructor);
                    } else {
                        gapComposer.useNode();
                    }
                    ComposeUiNode$Companion$SetModifier$1 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
                    // Measure policy, composition locals, key hash and modifier are applied in
                    // this order. set_impl writes a value only when it is new or changed, while
                    // init_impl writes the key hash only when the node is created.
                    Updater.set_impl(gapComposer, columnMeasurePolicy, setMeasurePolicy);
                    ComposeUiNode$Companion$SetModifier$1 setResolvedCompositionLocals = ComposeUiNode$Companion.SetResolvedCompositionLocals;
                    Updater.set_impl(gapComposer, currentCompositionLocalScope, setResolvedCompositionLocals);
                    ComposeUiNode$Companion$SetModifier$1 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
                    Updater.init_impl(gapComposer, Integer.valueOf(i2), setCompositeKeyHash);
                    OwnerSnapshotObserver$onCommitAffectingLayout$1 applyOnDeactivatedNodeAssertion = ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion;
                    Updater.reconcile_impl(gapComposer, applyOnDeactivatedNodeAssertion);
                    ComposeUiNode$Companion$SetModifier$1 setModifier = ComposeUiNode$Companion.SetModifier;
                    Updater.set_impl(gapComposer, materialized, setModifier);
                    // The paragraph explains that the app can install new versions by itself in
                    // the background and then show what changed, and that otherwise each update
                    // must be installed by hand.
                    TextKt.Text_Nvy7gAk("StopManager может ставить новые версии сам, без вашего участия: приложение обновится в фоне, а после этого покажет, что изменилось. Если не включать, обновление придётся ставить руками каждый раз.", null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 0, 0, 262142);
                    // The row fills the full width, spaces its children 8 dp apart and centres
                    // them vertically, so the checkbox lines up with its label.
                    FillElement fillMaxWidth = SizeKt.FillWholeMaxWidth;
                    BiasAlignment$Vertical centerVertically = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(new Arrangement$SpacedAligned(8.0f, new SaversKt$$ExternalSyntheticLambda0(2)), centerVertically, gapComposer, 54);
                    long compositeKeyHashCode2 = gapComposer.compositeKeyHashCode;
                    int i3 = (int) (compositeKeyHashCode2 ^ (compositeKeyHashCode2 >>> 32));
                    PersistentCompositionLocalHashMap currentCompositionLocalScope2 = gapComposer.currentCompositionLocalScope();
                    Modifier materialized2 = AbsoluteAlignment.materializeModifier(gapComposer, fillMaxWidth);
                    gapComposer.startReusableNode();
                    if (gapComposer.inserting) {
                        gapComposer.createNode(constructor);
                    } else {
                        gapComposer.useNode();
                    }
                    Updater.set_impl(gapComposer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(gapComposer, currentCompositionLocalScope2, setResolvedCompositionLocals);
                    // Modifier$_CC.m applies the key hash and the reconcile step for the row node,
                    // which case 0's column does with two separate calls.
                    Modifier$_CC.m(i3, gapComposer, setCompositeKeyHash, gapComposer, applyOnDeactivatedNodeAssertion);
                    Updater.set_impl(gapComposer, materialized2, setModifier);
                    // The checkbox state is read from f$0, which is the same object as
                    // mutableState.
                    boolean booleanValue = ((Boolean) this.f$0.getValue()).booleanValue();
                    Object rememberedValue = gapComposer.rememberedValue();
                    // The change handler has no key, so it is built once on first composition and
                    // then reused for the life of this group.
                    if (rememberedValue == neverEqualPolicy) {
                        rememberedValue = new TooltipKt$$ExternalSyntheticLambda7(mutableState, 12);
                        gapComposer.updateRememberedValue(rememberedValue);
                    }
                    ScrimKt.Checkbox(booleanValue, (Function1) rememberedValue, null, false, null, gapComposer, 48);
                    // The label next to the checkbox reads "Don't remind again".
                    TextKt.Text_Nvy7gAk("Больше не напоминать", null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 6, 0, 262142);
                    // The first end(true) closes the row node and the second closes the column
                    // node. They must match the two startReusableNode calls, innermost first.
                    gapComposer.end(true);
                    gapComposer.end(true);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            case 1:
                // Transform origin at the middle of the overlap of both bounds, relative to the second one.
                IntRect intRect = (IntRect) obj;
                // In this branch obj and obj2 are bounds, not a composer and flags. The result is
                // written into the state instead of being drawn.
                IntRect intRect2 = (IntRect) obj2;
                float dropdownMenuVerticalPadding = MenuKt.DropdownMenuVerticalPadding;
                int left2 = intRect2.left;
                int bottom2 = intRect2.bottom;
                int right2 = intRect2.right;
                int top2 = intRect2.top;
                int right = intRect.right;
                int top = intRect.top;
                int bottom = intRect.bottom;
                int left = intRect.left;
                // Height starts at 1.0 and stays there when the second rectangle lies entirely
                // above the first, that is when bottom2 <= top.
                float height = 1.0f;
                float width;
                // Horizontal fraction: 0 when the second rectangle starts at or right of the
                // first's right edge, 1 when it ends at or left of the first's left edge, and 0
                // when it has zero width.
                if (left2 < right) {
                    if (right2 <= left) {
                        width = 1.0f;
                    } else if (intRect2.getWidth() != 0) {
                        int max = Math.max(left, left2);
                        // Worked example: first rectangle left 0, right 100; second left 50, right
                        // 150. The overlap is 50..100, its midpoint (100+50)/2 = 75, minus 50
                        // gives 25, and 25/100 = 0.25. The sum is halved with integer division, so
                        // odd sums round down.
                        width = (float) ((Math.min(intRect.right, right2) + max) / 2 - left2) / intRect2.getWidth();
                    } else {
                        width = 0.0f;
                    }
                } else {
                    width = 0.0f;
                }
                // Vertical fraction follows the same rule: 0 when the second rectangle starts at
                // or below the first's bottom edge, and 0 for zero height.
                if (top2 < bottom) {
                    if (bottom2 > top) {
                        if (intRect2.getHeight() != 0) {
                            int max = Math.max(top, top2);
                            // With top 0, bottom 50 and top2 20, bottom2 120: the overlap is
                            // 20..50, (50+20)/2 = 35, minus 20 gives 15, and 15/100 = 0.15.
                            height = (float) ((Math.min(bottom, bottom2) + max) / 2 - top2) / intRect2.getHeight();
                        } else {
                            height = 0.0f;
                        }
                    }
                } else {
                    height = 0.0f;
                }
                // Both fractions are packed into one long and boxed as a TransformOrigin. Storing
                // it in the state lets readers of that state pick up the new origin.
                long transformOrigin = ColorKt.TransformOrigin(width, height);
                mutableState.setValue(new TransformOrigin(transformOrigin));
                return unit;
            case 2:
                GapComposer gapComposer2 = (GapComposer) obj;
                if (gapComposer2.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // The semantics block has no key, so it is created once and attached to the
                    // box through AppendedSemanticsElement.
                    Object rememberedValue2 = gapComposer2.rememberedValue();
                    if (rememberedValue2 == neverEqualPolicy) {
                        rememberedValue2 = new ChipKt$$ExternalSyntheticLambda1(27);
                        gapComposer2.updateRememberedValue(rememberedValue2);
                    }
                    AppendedSemanticsElement appendedSemanticsElement = new AppendedSemanticsElement((Function1) rememberedValue2, false);
                    // The box aligns its child to the top start and does not propagate the minimum
                    // constraints. It then goes through the same node creation and update sequence
                    // as the column.
                    MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
                    long compositeKeyHashCode3 = gapComposer2.compositeKeyHashCode;
                    int i4 = (int) (compositeKeyHashCode3 ^ (compositeKeyHashCode3 >>> 32));
                    PersistentCompositionLocalHashMap currentCompositionLocalScope3 = gapComposer2.currentCompositionLocalScope();
                    Modifier composed = AbsoluteAlignment.materializeModifier(gapComposer2, appendedSemanticsElement);
                    ComposeUiNode.Companion.getClass();
                    LayoutNode$Companion$Constructor$1 constructor2 = ComposeUiNode$Companion.Constructor;
                    gapComposer2.startReusableNode();
                    if (gapComposer2.inserting) {
                        gapComposer2.createNode(constructor2);
                    } else {
                        gapComposer2.useNode();
                    }
                    Updater.set_impl(gapComposer2, boxMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(gapComposer2, currentCompositionLocalScope3, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.init_impl(gapComposer2, Integer.valueOf(i4), ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(gapComposer2, ComposeUiNode$Companion.ApplyOnDeactivatedNodeAssertion);
                    Updater.set_impl(gapComposer2, composed, ComposeUiNode$Companion.SetModifier);
                    ((Function2) mutableState.getValue()).invoke(gapComposer2, 0);
                    // A single end(true) closes the box node opened by startReusableNode above.
                    gapComposer2.end(true);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
            case 3:
                GapComposer gapComposer3 = (GapComposer) obj;
                if (gapComposer3.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    Object rememberedValue4 = gapComposer3.rememberedValue();
                    if (rememberedValue4 == neverEqualPolicy) {
                        // The click handler captures the state and is remembered without a key, so
                        // it is created only on first composition.
                        rememberedValue4 = new TooltipKt$$ExternalSyntheticLambda0(mutableState, 8);
                        gapComposer3.updateRememberedValue(rememberedValue4);
                    }
                    // The button label comes from the settings screen composables.
                    ScrimKt.TextButton((Function0) rememberedValue4, null, false, null, null, null, ComposableSingletons$SettingsScreenKt._lambda$_1813234531, gapComposer3, 805306374, 510);
                } else {
                    gapComposer3.skipToGroupEnd();
                }
                return unit;
            case 4:
                GapComposer gapComposer4 = (GapComposer) obj;
                if (gapComposer4.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    // The field shows the current String in the state and is redrawn whenever that
                    // value changes.
                    String str = (String) mutableState.getValue();
                    Object rememberedValue5 = gapComposer4.rememberedValue();
                    if (rememberedValue5 == neverEqualPolicy) {
                        // The value-change handler is remembered once and built around the same
                        // state the field reads.
                        rememberedValue5 = new TooltipKt$$ExternalSyntheticLambda7(mutableState, 7);
                        gapComposer4.updateRememberedValue(rememberedValue5);
                    }
                    // The label slot is a fixed composable from the settings screen; every other
                    // parameter is left at its default except one boolean set to true.
                    ScrimKt.OutlinedTextField(str, (Function1) rememberedValue5, null, false, null, ComposableSingletons$SettingsScreenKt._lambda$_385376131, null, null, null, null, null, true, 0, 0, null, null, gapComposer4, 1572912, 12582912, 8257468);
                } else {
                    gapComposer4.skipToGroupEnd();
                }
                return unit;
            default:
                GapComposer gapComposer5 = (GapComposer) obj;
                if (gapComposer5.shouldExecute(((Integer) obj2) & 1, (((Integer) obj2) & 3) != 2)) {
                    Object rememberedValue6 = gapComposer5.rememberedValue();
                    if (rememberedValue6 == neverEqualPolicy) {
                        // Same pattern as case 3, with a different handler id and a label from
                        // SettingHeaderKt.
                        rememberedValue6 = new TooltipKt$$ExternalSyntheticLambda0(mutableState, 13);
                        gapComposer5.updateRememberedValue(rememberedValue6);
                    }
                    ScrimKt.TextButton((Function0) rememberedValue6, null, false, null, null, null, SettingHeaderKt._lambda$_1845213911, gapComposer5, 805306374, 510);
                } else {
                    gapComposer5.skipToGroupEnd();
                }
                return unit;
        }
    }
}
