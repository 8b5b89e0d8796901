// Stand-in for thoughtbot expandable-recycler-view 1.4 (com.thoughtbot:expandablerecyclerview, not
// served by the registry): groups with children in one RecyclerView; a group row toggles its children.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/** The groups and which of them are expanded; maps between flat rows and group/child positions. */
@SuppressWarnings("rawtypes")
public class ExpandableList {
    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups == null ? 0 : groups.size()];
    }

    public List<? extends ExpandableGroup> getGroups() { return groups; }

    @SuppressWarnings("unchecked")
    public void setGroups(List groups) {
        this.groups = groups;
        if (expandedGroupIndexes.length != size()) expandedGroupIndexes = new boolean[size()];
    }

    private int size() { return groups == null ? 0 : groups.size(); }

    /** Rows of a group: its header, plus its children while expanded. */
    public int numberOfVisibleItemsInGroup(int group) {
        return expandedGroupIndexes[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < size(); i++) count += numberOfVisibleItemsInGroup(i);
        return count;
    }

    public ExpandableListPosition getUnflattenedPosition(int flPos) {
        int adapted = flPos;
        for (int i = 0; i < size(); i++) {
            int groupItemCount = numberOfVisibleItemsInGroup(i);
            if (adapted == 0) {
                return ExpandableListPosition.obtain(ExpandableListPosition.GROUP, i, -1, flPos);
            } else if (adapted < groupItemCount) {
                return ExpandableListPosition.obtain(ExpandableListPosition.CHILD, i, adapted - 1, flPos);
            }
            adapted -= groupItemCount;
        }
        throw new RuntimeException("Unknown state: flat position " + flPos);
    }

    /** The flat row of a group's header. */
    public int getFlattenedGroupIndex(ExpandableListPosition listPosition) {
        return getFlattenedGroupIndex(listPosition.groupPos);
    }

    public int getFlattenedGroupIndex(int groupIndex) {
        int runningTotal = 0;
        for (int i = 0; i < groupIndex; i++) runningTotal += numberOfVisibleItemsInGroup(i);
        return runningTotal;
    }

    public ExpandableGroup getExpandableGroup(ExpandableListPosition listPosition) {
        return groups.get(listPosition.groupPos);
    }
}
