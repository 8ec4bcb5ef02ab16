// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** A stored object seen by field name during a migration; names its class no longer has are kept aside. */
public class DynamicRealmObject {
    private final RealmStore store;
    private final Object object;
    private final Map<String, Object> others = new HashMap<>();

    DynamicRealmObject(RealmStore store, Object object) {
        this.store = store;
        this.object = object;
    }

    public void set(String fieldName, Object value) {
        Field f = RealmStore.fields(object.getClass()).get(fieldName);
        if (f == null) {
            others.put(fieldName, value);
            return;
        }
        Class<?> t = f.getType();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (t == int.class || t == Integer.class) value = n.intValue();
            else if (t == long.class || t == Long.class) value = n.longValue();
            else if (t == double.class || t == Double.class) value = n.doubleValue();
            else if (t == float.class || t == Float.class) value = n.floatValue();
        }
        RealmStore.set(f, object, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        set(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setDate(String fieldName, Date value) {
        set(fieldName, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String fieldName) {
        Field f = RealmStore.fields(object.getClass()).get(fieldName);
        return (T) (f == null ? others.get(fieldName) : RealmStore.get(f, object));
    }

    public void deleteFromRealm() {
        store.remove(object);
    }
}
