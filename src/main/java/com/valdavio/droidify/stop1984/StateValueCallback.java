/*
 * Click callback that reads the current value of a MutableState and passes it to a stored
 * one-argument function, then returns Unit. classId only picks the cast: id 1 treats the value
 * as a String, and every other id treats it as a Boolean. The button renderers keep it in a
 * remembered slot, so the state is read when the button is clicked, not when it is drawn.
 */
package com.valdavio.droidify.stop1984;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateValueCallback implements Function0 {
    public final int classId;
    public final Function1 callback;
    public final MutableState state;

    public StateValueCallback(Function1 function1, MutableState mutableState, int classId) {
        this.classId = classId;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        Function1 function1 = this.callback;
        switch (this.classId) {
            case 0:
                // Calling booleanValue() unboxes the value, so a null state value throws
                // NullPointerException before function1 runs; a value of another type fails the
                // cast.
                Boolean bool = (Boolean) mutableState.getValue();
                bool.booleanValue();
                function1.invoke(bool);
                return unit;
            case 1:
                // The String case does no unboxing, so a null string reaches function1 unchanged.
                function1.invoke((String) mutableState.getValue());
                return unit;
            case 2:
                Boolean bool2 = (Boolean) mutableState.getValue();
                bool2.booleanValue();
                function1.invoke(bool2);
                return unit;
            default:
                Boolean bool3 = (Boolean) mutableState.getValue();
                bool3.booleanValue();
                function1.invoke(bool3);
                return unit;
        }
    }
}
