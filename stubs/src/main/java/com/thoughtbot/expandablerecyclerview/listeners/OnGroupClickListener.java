// Stand-in for thoughtbot expandable-recycler-view 1.4 (com.thoughtbot:expandablerecyclerview, not
// served by the registry): groups with children in one RecyclerView; a group row toggles its children.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    /** Returns whether the group is now expanded. */
    boolean onGroupClick(int flatPos);
}
