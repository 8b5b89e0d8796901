// Stand-in for thoughtbot expandable-recycler-view 1.4 (com.thoughtbot:expandablerecyclerview, not
// served by the registry): groups with children in one RecyclerView; a group row toggles its children.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A titled group of children. */
public class ExpandableGroup<T extends Parcelable> implements Parcelable {
    private String title;
    private List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() { return title; }

    public List<T> getItems() { return items; }

    public int getItemCount() { return items == null ? 0 : items.size(); }

    @SuppressWarnings("unchecked")
    protected ExpandableGroup(Parcel in) {
        title = in.readString();
        // A group written with null items comes back with an empty list here, unlike the library,
        // which writes a has-items flag and restores null.
        items = new ArrayList<>();
        int n = in.readInt();
        for (int i = 0; i < n; i++) items.add((T) in.readParcelable(getClass().getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(getItemCount());
        for (int i = 0; i < getItemCount(); i++) dest.writeParcelable(items.get(i), flags);
    }

    @Override
    public int describeContents() { return 0; }

    @SuppressWarnings("rawtypes")
    public static final Creator<ExpandableGroup> CREATOR = new Creator<ExpandableGroup>() {
        @Override public ExpandableGroup createFromParcel(Parcel in) { return new ExpandableGroup(in); }
        @Override public ExpandableGroup[] newArray(int size) { return new ExpandableGroup[size]; }
    };
}
