/*
 * Click action that records an index as the selected one and then notifies a listener with it.
 * Both constructors fill the same three fields, taking them in a different order, and every id
 * runs the same body.
 */
package com.pelvarel.mobileapp.universalapplication.common.ui;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectIndexAction implements Function0 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int id;
    public final int index;
    public final Function1 onSelect;
    public final MutableIntState selectedIndex;

    public SelectIndexAction(int i2, Function1 function1, MutableIntState mutableIntState, int i3) {
        this.id = i3;
        this.index = i2;
        this.onSelect = function1;
        this.selectedIndex = mutableIntState;
    }

    /**
     * Same fields as the other constructor, with the state first. The last parameter is always the
     * id.
     */
    public SelectIndexAction(MutableIntState mutableIntState, int i2, Function1 function1, int i3) {
        this.id = i3;
        this.selectedIndex = mutableIntState;
        this.index = i2;
        this.onSelect = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The state is set before the listener runs, so a listener reading selectedIndex
                // already sees the new value. The index is boxed as an Integer for Function1.
                this.selectedIndex.setIntValue(this.index);
                this.onSelect.invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
            case 1:
                this.selectedIndex.setIntValue(this.index);
                this.onSelect.invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
            case 2:
                this.selectedIndex.setIntValue(this.index);
                this.onSelect.invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
            default:
                this.selectedIndex.setIntValue(this.index);
                this.onSelect.invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
        }
    }
}
