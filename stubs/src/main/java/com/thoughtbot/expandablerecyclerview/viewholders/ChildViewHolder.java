// Stand-in for thoughtbot expandable-recycler-view 1.4 (com.thoughtbot:expandablerecyclerview, not
// served by the registry): groups with children in one RecyclerView; a group row toggles its children.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The row of a child. */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
