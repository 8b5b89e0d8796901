// Stand-in for thoughtbot expandable-recycler-view 1.4 (com.thoughtbot:expandablerecyclerview, not
// served by the registry): groups with children in one RecyclerView; a group row toggles its children.
package com.thoughtbot.expandablerecyclerview.models;

/** A flat list position resolved to its group and, for a child row, the child's index. */
public class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public int groupPos;
    public int childPos;
    public int flatListPos;
    public int type;

    public static ExpandableListPosition obtain(int type, int groupPos, int childPos, int flatListPos) {
        ExpandableListPosition p = new ExpandableListPosition();
        p.type = type;
        p.groupPos = groupPos;
        p.childPos = childPos;
        p.flatListPos = flatListPos;
        return p;
    }
}
