// Stand-in for thoughtbot expandable-check-recycler-view 1.4 (com.thoughtbot:expandablecheckrecyclerview,
// not served by the registry): expandable groups whose children can be checked.
package com.thoughtbot.expandablecheckrecyclerview;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildrenCheckStateChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

/** Keeps the groups' checked children and tells the adapter which rows to redraw. */
public class ChildCheckController {
    public ExpandableList expandableList;
    public OnChildrenCheckStateChangedListener childrenUpdateListener;

    public ChildCheckController(ExpandableList expandableList, OnChildrenCheckStateChangedListener listener) {
        this.expandableList = expandableList;
        this.childrenUpdateListener = listener;
    }

    public void onChildCheckChanged(boolean checked, ExpandableListPosition listPos) {
        CheckedExpandableGroup group = (CheckedExpandableGroup) expandableList.groups.get(listPos.groupPos);
        group.onChildClicked(listPos.childPos, checked);
        if (childrenUpdateListener != null) {
            childrenUpdateListener.updateChildrenCheckState(expandableList.getFlattenedGroupIndex(listPos) + 1, group.getItemCount());
        }
    }

    public boolean isChildChecked(ExpandableListPosition listPos) {
        CheckedExpandableGroup group = (CheckedExpandableGroup) expandableList.groups.get(listPos.groupPos);
        return group.isChildChecked(listPos.childPos);
    }

    public void clearCheckStates() {
        for (int i = 0; i < expandableList.groups.size(); i++) {
            ((CheckedExpandableGroup) expandableList.groups.get(i)).clearSelections();
        }
    }
}
