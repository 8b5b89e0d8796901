/*
 * Shows three numbered step markers in a horizontal row and tracks how many are complete.
 * currentStep runs from -1, meaning none, to 2, meaning all three. updateSteps is the one place
 * that enables the markers up to and including that index and stores the new value. setCurrentStep
 * jumps straight to a step, while incrementStep and decrementStep move one step at a time and stop
 * at either end.
 */
package com.welsavel.pelvarel.launchlocator.launch.storeselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvarel.approved.R;

public class StoreSelectStepRow extends LinearLayout {

    public static final int NUM_STEPS = 3;
    private StoreSelectStepView stepOne;
    private StoreSelectStepView stepTwo;
    private StoreSelectStepView stepThree;

    private int currentStep = -1;

    public StoreSelectStepRow(Context context) {
        super(context);
        init(context);
    }

    public StoreSelectStepRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StoreSelectStepRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        setOrientation(LinearLayout.HORIZONTAL);

        View v = LayoutInflater.from(context).inflate(R.layout.item_store_select_step_row, this, true);

        stepOne = (StoreSelectStepView) v.findViewById(R.id.stepOne);
        stepTwo = (StoreSelectStepView) v.findViewById(R.id.stepTwo);
        stepThree = (StoreSelectStepView) v.findViewById(R.id.stepThree);

        stepOne.setText(R.string.one);
        stepTwo.setText(R.string.two);
        stepThree.setText(R.string.three);
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int step) {
        // Values outside -1 to 2 are ignored, leaving the row unchanged.
        if (step >= -1 && step <= 2) {
            updateSteps(step);
            invalidate();
        }
    }

    private void updateSteps(int nextStep) {
        switch (nextStep) {
            case -1:
                stepOne.setEnabled(false);
                stepTwo.setEnabled(false);
                stepThree.setEnabled(false);
                break;
            case 0:
                stepOne.setEnabled(true);
                stepTwo.setEnabled(false);
                stepThree.setEnabled(false);
                break;
            case 1:
                stepOne.setEnabled(true);
                stepTwo.setEnabled(true);
                stepThree.setEnabled(false);
                break;
            case 2:
                stepOne.setEnabled(true);
                stepTwo.setEnabled(true);
                stepThree.setEnabled(true);
                break;

            default:
                return;
        }

        // Reached only for a matched case, so an unknown step leaves currentStep as it was.
        currentStep = nextStep;
    }

    public void incrementStep() {
        // Example: at step 2 the next step is 3, which is not below NUM_STEPS, so nothing changes.
        int nextStep = currentStep + 1;
        if (nextStep < NUM_STEPS) {
            updateSteps(nextStep);
        }
    }

    public void decrementStep() {
        // At -1 the next step would be -2, so decrementing stops there.
        int nextStep = currentStep - 1;
        if (nextStep >= -1) {
            updateSteps(nextStep);
        }
    }
}
