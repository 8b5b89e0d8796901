// Stand-in for Realm Java (io.realm): base class of model objects. An object stored in the
// in-memory store knows its store, so it can delete itself.
package io.realm;

public abstract class RealmObject {
    transient RealmStore realmStore;

    public final boolean isManaged() { return realmStore != null; }

    /** Unmanaged objects are always valid; stored ones until they are deleted. */
    public final boolean isValid() { return realmStore == null || realmStore.contains(this); }

    public final boolean isLoaded() { return true; }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.remove(this);
    }

    public static void deleteFromRealm(RealmObject object) { object.deleteFromRealm(); }

    public static boolean isValid(RealmObject object) { return object != null && object.isValid(); }
}
