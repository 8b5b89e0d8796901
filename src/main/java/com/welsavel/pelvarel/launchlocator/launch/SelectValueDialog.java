/*
 * Shows a titled single-choice list built from the string array given to newInstance, pre-checks
 * the row that matches the current value, and records the last row tapped; onFinish then passes
 * that row's string to the target fragment. The pick travels as an index. newInstance turns the
 * current value into a position in the arguments, onCreateView reads it back and updates it on
 * each tap, and onFinish maps it back through values.
 */
package com.welsavel.pelvarel.launchlocator.launch;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.WelsaVel;

/**
 * Lets the user pick one value (a launch's size) from a list; "OK" hands the pick to the target
 * fragment, which implements {@link OnValueSelectedListener}.
 */
public class SelectValueDialog extends DialogFragment {

    /**
     * Implemented by the target fragment to receive the chosen entry of values.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(String value);
    }

    static final String ARG_TITLE = "title";
    static final String ARG_VALUES = "values";
    static final String ARG_SELECTED = "selected";

    ListView listView;
    private String[] values;
    /**
     * -1 means no row is chosen, and onFinish then delivers nothing.
     */
    private int selected = -1;

    public static SelectValueDialog newInstance(String title, String[] values, String selectedValue, Fragment target) {
        SelectValueDialog d = new SelectValueDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_VALUES, values);
        // The loop does not stop at a match, so the last case-insensitive match wins. With no
        // match, or a null selectedValue, pos stays -1. Example: values {"8", "9", "10"} with "9"
        // gives pos 1.
        int pos = -1;
        for (int i = 0; values != null && i < values.length; i++) {
            if (values[i].equalsIgnoreCase(selectedValue)) {
                pos = i;
            }
        }
        args.putInt(ARG_SELECTED, pos);
        d.setArguments(args);
        d.setTargetFragment(target, 0);
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        values = args.getStringArray(ARG_VALUES);
        // Read again from the arguments each time the view is built.
        selected = args.getInt(ARG_SELECTED, -1);

        View v = inflater.inflate(R.layout.dialog_select_value_welsavel, container, false);
        TextView title = (TextView) v.findViewById(R.id.dialogTitle);
        title.setTypeface(WelsaVel.getDefaultTypeFace());
        title.setText(args.getString(ARG_TITLE));

        listView = (ListView) v.findViewById(R.id.valueList);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice, values == null ? new String[0] : values));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
            }
        });
        if (selected >= 0) {
            listView.setItemChecked(selected, true);
            // Posted so the scroll runs later on the UI thread, once the list is attached.
            listView.post(new ScrollToPositionRunnable(this, selected, 0));
        }

        v.findViewById(R.id.btnConfirm).setOnClickListener(new ConfirmClickListener(this));
        v.findViewById(R.id.btnCancel).setOnClickListener(new DismissClickListener(this));
        return v;
    }

    /** Hands the selected value (if any) to the target fragment. */
    void onFinish() {
        Fragment target = getTargetFragment();
        // All three checks must pass: a chosen row, a value array, and a target that implements
        // the listener. Otherwise the pick is dropped without notice.
        if (selected >= 0 && values != null && target instanceof OnValueSelectedListener) {
            ((OnValueSelectedListener) target).onValueSelected(values[selected]);
        }
    }
}
