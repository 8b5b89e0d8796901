// Stand-in for thoughtbot expandable-check-recycler-view 1.4 (com.thoughtbot:expandablecheckrecyclerview,
// not served by the registry): expandable groups whose children can be checked.
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/** A child row with a Checkable; a tap toggles it and reports the new state. */
public abstract class CheckableChildViewHolder extends ChildViewHolder implements View.OnClickListener {
    private OnChildCheckChangedListener listener;
    private Checkable checkable;

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void onBindViewHolder(int flatPos, boolean checked) {
        checkable = getCheckable();
        checkable.setChecked(checked);
        if (checkable instanceof View && checkable != itemView) ((View) checkable).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (checkable == null) checkable = getCheckable();
        checkable.toggle();
        if (listener != null) listener.onChildCheckChanged(v, checkable.isChecked(), getAdapterPosition());
    }

    public void setOnChildCheckedListener(OnChildCheckChangedListener listener) {
        this.listener = listener;
    }

    public abstract Checkable getCheckable();
}
