// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The classes a store holds, by simple name. Objects here are instances of the app's model classes, which already have
 * the newest fields, so schema edits only keep the names; transform() and removing a class act on the stored objects.
 */
public class RealmSchema {
    private final RealmStore store;
    private final Map<String, Class<?>> known = new LinkedHashMap<>();
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
        Set<Class<?>> all = new LinkedHashSet<>(store.tables.keySet());
        if (store.configuration.classes != null) all.addAll(store.configuration.classes);
        for (Class<?> c : all) known.put(c.getSimpleName(), c);
        for (Class<?> c : store.tables.keySet()) classes.put(c.getSimpleName(), new RealmObjectSchema(store, c.getSimpleName(), c));
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema schema = new RealmObjectSchema(store, className, known.get(className));
        classes.put(className, schema);
        return schema;
    }

    public RealmObjectSchema createWithPrimaryKeyField(String className, String primaryKeyFieldName, Class<?> fieldType,
                                                       FieldAttribute... attributes) {
        return create(className).addField(primaryKeyFieldName, fieldType, attributes).addPrimaryKey(primaryKeyFieldName);
    }

    public void remove(String className) {
        RealmObjectSchema schema = classes.remove(className);
        if (schema != null && schema.clazz != null) store.clear(schema.clazz);
    }
}
