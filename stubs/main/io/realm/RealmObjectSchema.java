// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

/** One class of a store being migrated: its field names, and transform() over its stored objects. */
public class RealmObjectSchema {
    private final RealmStore store;
    private final String className;
    final Class<?> clazz;
    private final Set<String> fields = new LinkedHashSet<>();

    RealmObjectSchema(RealmStore store, String className, Class<?> clazz) {
        this.store = store;
        this.className = className;
        this.clazz = clazz;
        if (clazz != null) fields.addAll(RealmStore.fields(clazz).keySet());
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private RealmObjectSchema check(String fieldName) {
        if (!fields.contains(fieldName)) throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        return this;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        fields.add(fieldName);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        check(fieldName).fields.remove(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        check(currentFieldName).fields.remove(currentFieldName);
        fields.add(newFieldName);
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        return check(fieldName);
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return check(fieldName);
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return check(fieldName);
    }

    public boolean hasField(String fieldName) {
        return fields.contains(fieldName);
    }

    public RealmObjectSchema transform(Function function) {
        if (clazz != null) for (Object o : store.table(clazz)) function.apply(new DynamicRealmObject(store, o));
        return this;
    }
}
