/*
 * Callback pair announcing that a step count went up or down.
 */
package com.welsavel.pelvarel.launchlocator.launch.storeselect;

public interface StepChangeListener {
    public void onIncrement();

    public void onDecrement();
}
