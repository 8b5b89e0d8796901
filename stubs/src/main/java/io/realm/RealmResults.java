// Stand-in for Realm Java (io.realm): the objects a query found (a snapshot list).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) { this.items = new ArrayList<E>(items); }

    @Override
    public E get(int index) { return items.get(index); }

    @Override
    public int size() { return items.size(); }

    /** Throws IndexOutOfBoundsException when there are no results, as Realm does. */
    public E first() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return items.get(0);
    }

    public E first(E defaultValue) { return items.isEmpty() ? defaultValue : items.get(0); }

    public E last() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return items.get(items.size() - 1);
    }

    public boolean isLoaded() { return true; }

    public boolean load() { return true; }

    public boolean isValid() { return true; }

    /** Deletes every found object from the store; true when there was something to delete. */
    public boolean deleteAllFromRealm() {
        boolean any = false;
        for (E item : items) {
            if (item instanceof RealmObject && ((RealmObject) item).isManaged()) {
                ((RealmObject) item).deleteFromRealm();
                any = true;
            }
        }
        return any;
    }
}
