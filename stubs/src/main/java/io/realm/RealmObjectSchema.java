// Stand-in for Realm Java (io.realm): one class of a Realm schema: its fields, which of them are
// required (not nullable) and its primary key.
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private static final class FieldInfo {
        final Object type;
        boolean required;
        boolean list;

        FieldInfo(Object type, boolean required, boolean list) {
            this.type = type;
            this.required = required;
            this.list = list;
        }
    }

    private final String className;
    private final Map<String, FieldInfo> fields = new LinkedHashMap<String, FieldInfo>();
    private String primaryKey;

    RealmObjectSchema(String className) { this.className = className; }

    public String getClassName() { return className; }

    private FieldInfo info(String fieldName) {
        FieldInfo f = fields.get(fieldName);
        if (f == null) throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        return f;
    }

    private void checkNew(String fieldName) {
        if (fields.containsKey(fieldName)) throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
    }

    /** Primitive types (and REQUIRED) make a required field; boxed types and String a nullable one. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNew(fieldName);
        // Any class is accepted here, unlike Realm, which throws IllegalArgumentException for a
        // field type it cannot store.
        boolean required = fieldType.isPrimitive() || Arrays.asList(attributes).contains(FieldAttribute.REQUIRED);
        fields.put(fieldName, new FieldInfo(fieldType, required, false));
        if (Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) addPrimaryKey(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        fields.put(fieldName, new FieldInfo(objectSchema, false, false));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNew(fieldName);
        fields.put(fieldName, new FieldInfo(primitiveType, false, true));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        fields.put(fieldName, new FieldInfo(objectSchema, false, true));
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        info(fieldName);
        if (primaryKey != null) throw new IllegalStateException("A primary key is already defined");
        primaryKey = fieldName;
        return this;
    }

    public String getPrimaryKey() { return primaryKey; }

    public boolean hasField(String fieldName) { return fields.containsKey(fieldName); }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        info(fieldName).required = !nullable;
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        info(fieldName).required = required;
        return this;
    }

    public boolean isRequired(String fieldName) { return info(fieldName).required; }

    public boolean isNullable(String fieldName) { return !info(fieldName).required; }
}
