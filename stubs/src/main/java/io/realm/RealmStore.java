// Stand-in for Realm Java (io.realm): the in-memory object store behind a RealmConfiguration.
// Objects are kept per model class in insertion order; a field marked @PrimaryKey makes insertOrUpdate
// replace the object with the same key. Storing an object also stores the model objects it links
// to (object fields and RealmList fields), as Realm does.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<Class<?>, List<RealmObject>>();

    /** The model class of an object: the first class below RealmObject's direct subclasses chain. */
    static Class<?> modelClass(Class<?> type) {
        Class<?> c = type;
        while (c.getSuperclass() != null && c.getSuperclass() != RealmObject.class && RealmObject.class.isAssignableFrom(c.getSuperclass())) {
            c = c.getSuperclass();
        }
        return c;
    }

    static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Invalid field name: '" + name + "' not found in class '" + type.getSimpleName() + "'.");
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> type) {
        for (Field f : fields(type)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    synchronized boolean contains(RealmObject object) {
        List<RealmObject> table = tables.get(modelClass(object.getClass()));
        if (table == null) return false;
        for (RealmObject o : table) if (o == object) return true;
        return false;
    }

    synchronized void remove(RealmObject object) {
        List<RealmObject> table = tables.get(modelClass(object.getClass()));
        if (table == null) return;
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
        object.realmStore = null;
    }

    synchronized void removeAll(Class<?> type) {
        List<RealmObject> table = tables.remove(modelClass(type));
        if (table != null) for (RealmObject o : table) o.realmStore = null;
    }

    /** A detached deep copy of a model object (linked objects and lists copied too). */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object, IdentityHashMap<Object, Object> done) {
        if (!(object instanceof RealmObject)) return object;
        Object already = done.get(object);
        if (already != null) return (E) already;
        try {
            java.lang.reflect.Constructor<?> c = object.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            Object copy = c.newInstance();
            done.put(object, copy);
            for (Field f : fields(object.getClass())) {
                Object v = read(object, f);
                if (v instanceof RealmObject) {
                    v = copy(v, done);
                } else if (v instanceof RealmList) {
                    RealmList<Object> list = new RealmList<Object>();
                    for (Object item : (RealmList<?>) v) list.add(copy(item, done));
                    v = list;
                }
                f.set(copy, v);
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName() + ": a model class needs a no-argument constructor", e);
        }
    }

    synchronized boolean isEmpty() {
        for (List<RealmObject> table : tables.values()) if (!table.isEmpty()) return false;
        return true;
    }

    synchronized void clear() {
        for (List<RealmObject> table : tables.values()) for (RealmObject o : table) o.realmStore = null;
        tables.clear();
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> type) {
        List<RealmObject> table = tables.get(modelClass(type));
        return table == null ? new ArrayList<E>() : new ArrayList<E>((List<E>) (List<?>) table);
    }

    /**
     * Stores object (and what it links to). With update, an object with the same primary key is
     * replaced; without, a duplicate primary key is an error.
     */
    synchronized <E> E put(E object, boolean update) {
        // The very object passed in becomes the stored object and is returned, unlike Realm, whose
        // copyToRealm returns a separate managed copy and leaves the given object unmanaged. Plain
        // field writes on that object later reach the store directly, with no write transaction
        // involved.
        put(object, update, new IdentityHashMap<Object, Boolean>());
        return object;
    }

    private void put(Object object, boolean update, IdentityHashMap<Object, Boolean> seen) {
        if (!(object instanceof RealmObject) || seen.containsKey(object)) return;
        seen.put(object, Boolean.TRUE);
        RealmObject realmObject = (RealmObject) object;
        Class<?> type = modelClass(object.getClass());
        List<RealmObject> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<RealmObject>();
            tables.put(type, table);
        }
        boolean stored = false;
        for (RealmObject o : table) if (o == realmObject) stored = true;
        if (!stored) {
            Field pk = primaryKey(type);
            if (pk != null) {
                Object key = read(object, pk);
                for (int i = 0; i < table.size(); i++) {
                    Object other = read(table.get(i), pk);
                    if (key == null ? other == null : key.equals(other)) {
                        if (!update) {
                            // A duplicate key throws IllegalArgumentException here, unlike Realm,
                            // which throws RealmPrimaryKeyConstraintException.
                            throw new IllegalArgumentException("Primary key value already exists: " + key + " .(" + type.getSimpleName() + ")");
                        }
                        // With update, the stored object that has the same key is detached and the
                        // new object takes its place. Realm instead writes the new values into the
                        // existing row, so objects already read from that row see the change.
                        table.get(i).realmStore = null;
                        table.remove(i);
                        break;
                    }
                }
            }
            table.add(realmObject);
            realmObject.realmStore = this;
        }
        for (Field f : fields(object.getClass())) {
            Object value = read(object, f);
            if (value instanceof RealmObject) {
                put(value, true, seen);
            } else if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) put(item, true, seen);
            }
        }
    }
}
