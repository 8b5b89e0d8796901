// Stand-in for Realm Java (io.realm): the classes of a Realm schema, as migrations edit them.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<String, RealmObjectSchema>();

    /** The class of that name, or null when the schema has none. */
    public RealmObjectSchema get(String className) { return className == null ? null : classes.get(className); }

    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) throw new IllegalArgumentException("Null or empty class names are not allowed");
        if (classes.containsKey(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    public boolean contains(String className) { return classes.containsKey(className); }
}
