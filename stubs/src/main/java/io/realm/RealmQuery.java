// Stand-in for Realm Java (io.realm): a query over the objects of one model class. Conditions and
// the sort order are kept on the query (as Realm does); findAll/findFirst run it on the store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {
    private interface Condition { boolean matches(Object object); }

    private final RealmStore store;
    private final Class<E> type;
    private final List<Condition> conditions = new ArrayList<Condition>();
    private Comparator<Object> order;

    RealmQuery(RealmStore store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    private RealmQuery<E> equal(String fieldName, final Object value, final boolean wanted) {
        final Field field = RealmStore.field(type, fieldName);
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object v = RealmStore.read(object, field);
                boolean eq = value == null ? v == null : (v instanceof Number && value instanceof Number
                        ? ((Number) v).doubleValue() == ((Number) value).doubleValue() : value.equals(v));
                return eq == wanted;
            }
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) { return equal(fieldName, value, true); }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) { return equal(fieldName, value, true); }

    public RealmQuery<E> equalTo(String fieldName, Integer value) { return equal(fieldName, value, true); }

    public RealmQuery<E> equalTo(String fieldName, Long value) { return equal(fieldName, value, true); }

    public RealmQuery<E> equalTo(String fieldName, Double value) { return equal(fieldName, value, true); }

    public RealmQuery<E> notEqualTo(String fieldName, String value) { return equal(fieldName, value, false); }

    public RealmQuery<E> sort(String fieldName) { return sort(fieldName, Sort.ASCENDING); }

    /** Nulls sort first in ascending order, last in descending order. */
    public RealmQuery<E> sort(String fieldName, final Sort sortOrder) {
        final Field field = RealmStore.field(type, fieldName);
        order = new Comparator<Object>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(Object a, Object b) {
                Comparable va = (Comparable) RealmStore.read(a, field);
                Comparable vb = (Comparable) RealmStore.read(b, field);
                int c = va == null ? (vb == null ? 0 : -1) : (vb == null ? 1 : va.compareTo(vb));
                return sortOrder == Sort.DESCENDING ? -c : c;
            }
        };
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<E>();
        for (E object : store.all(type)) {
            boolean ok = true;
            for (Condition c : conditions) {
                if (!c.matches(object)) {
                    ok = false;
                    break;
                }
            }
            if (ok) found.add(object);
        }
        if (order != null) Collections.sort(found, order);
        // The list is a copy taken at this call and does not change after later writes to the
        // store, unlike Realm, whose RealmResults are live and update themselves to reflect later
        // changes.
        return new RealmResults<E>(found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() { return findAll().size(); }
}
