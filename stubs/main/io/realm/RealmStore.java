// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One database (what Realm keeps in a file): the stored objects per model class. Objects read from it are the stored
 * instances themselves, so edits made to them in a transaction are kept; copies in and out are deep.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Every object and list ever stored, with its store; an object no longer in its store's tables was deleted. */
    static final Map<Object, RealmStore> OWNER = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    final RealmConfiguration configuration;
    long schemaVersion;
    Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    final Set<Object> live = Collections.newSetFromMap(new IdentityHashMap<>());
    final Map<Thread, Realm> instances = new HashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();
    final List<Watcher> watchers = new CopyOnWriteArrayList<>();
    /** Raised by every write, so live results know to query again. */
    volatile int version;
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object[]> savedValues;
    private Map<List<Object>, List<Object>> savedLists;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.schemaVersion = configuration.schemaVersion;
    }

    /** Opens the store at the configuration's path, migrating it when it holds an older schema version. */
    static synchronized RealmStore open(RealmConfiguration c) {
        RealmStore store = STORES.get(c.path);
        java.io.File file = new java.io.File(c.path); // Realm keeps a file there, never empty (the log zips copy it)
        if (!file.exists()) try { file.getParentFile().mkdirs(); java.nio.file.Files.write(file.toPath(), "realm".getBytes()); } catch (java.io.IOException ignored) { }
        if (store == null) {
            store = new RealmStore(c);
            STORES.put(c.path, store);
        } else if (store.schemaVersion < c.schemaVersion) {
            if (c.deleteIfMigrationNeeded) {
                store.tables.clear();
                store.live.clear();
            } else if (c.migration != null) {
                store.writeLock.lock();
                try {
                    c.migration.migrate(new DynamicRealm(store), store.schemaVersion, c.schemaVersion);
                } finally {
                    store.writeLock.unlock();
                }
            }
            store.schemaVersion = c.schemaVersion;
            store.version++;
        }
        return store;
    }

    static synchronized void drop(RealmStore store) {
        STORES.remove(store.configuration.path);
    }

    // ---- model reflection

    /** The persisted fields of a model class by name: all instance fields but @Ignore, transient and synthetic ones. */
    static synchronized Map<String, Field> fields(Class<?> c) {
        Map<String, Field> map = FIELDS.get(c);
        if (map != null) return map;
        map = new LinkedHashMap<>();
        for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.getName().contains("$")
                        || f.isAnnotationPresent(Ignore.class) || map.containsKey(f.getName())) continue;
                f.setAccessible(true);
                map.put(f.getName(), f);
            }
        }
        FIELDS.put(c, map);
        return map;
    }

    static Field field(Class<?> c, String name) {
        Field f = fields(c).get(name);
        if (f == null) throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + c.getSimpleName());
        return f;
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c).values()) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value at a field path such as "device.id" (null when a link on the way is null). */
    static Object path(Object o, String path) {
        for (String name : path.split("\\.")) {
            if (o == null) return null;
            o = get(field(o.getClass(), name), o);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<E> c) {
        try {
            java.lang.reflect.Constructor<E> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (ReflectiveOperationException e) {
            try { // a model class without a no-arg constructor: every persisted field is set right after
                Field u = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                u.setAccessible(true);
                Object unsafe = u.get(null);
                return (E) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, c);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException("Cannot create " + c, e2);
            }
        }
    }

    static boolean isManaged(Object o) {
        return OWNER.containsKey(o);
    }

    static boolean isValid(Object o) {
        RealmStore s = OWNER.get(o);
        if (s == null) return true;
        synchronized (s) {
            return s.live.contains(o);
        }
    }

    static RealmStore of(Object o) {
        RealmStore s = OWNER.get(o);
        if (s == null) throw new IllegalArgumentException("Object not managed by Realm");
        return s;
    }

    // ---- table access

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread())
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    void checkClass(Class<?> c) {
        if (configuration.classes != null && !configuration.classes.contains(c))
            throw new IllegalArgumentException(c.getSimpleName() + " is not part of the schema for this Realm");
    }

    synchronized List<Object> table(Class<?> c) {
        return new ArrayList<>(tables.getOrDefault(c, Collections.emptyList()));
    }

    synchronized Object find(Class<?> c, Field pk, Object key) {
        for (Object o : tables.getOrDefault(c, Collections.emptyList()))
            if (RealmQuery.same(get(pk, o), key, true)) return o;
        return null;
    }

    synchronized void add(Object o) {
        checkWrite();
        checkClass(o.getClass());
        tables.computeIfAbsent(o.getClass(), k -> new ArrayList<>()).add(o);
        live.add(o);
        OWNER.put(o, this);
        version++;
    }

    synchronized void remove(Object o) {
        checkWrite();
        if (!live.remove(o)) throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        tables.get(o.getClass()).removeIf(x -> x == o);
        version++;
    }

    synchronized void clear(Class<?> c) {
        checkWrite();
        List<Object> t = tables.remove(c);
        if (t != null) t.forEach(live::remove);
        version++;
    }

    // ---- copies

    /** Copies an object graph into the store (stored objects are kept as they are), updating by primary key. */
    @SuppressWarnings("unchecked")
    synchronized <E> E copyIn(E o, boolean update, Map<Object, Object> done) {
        if (o == null || OWNER.get(o) == this) return o;
        if (done.containsKey(o)) return (E) done.get(o);
        checkWrite();
        Class<E> c = (Class<E>) o.getClass();
        checkClass(c);
        Field pk = primaryKey(c);
        E target = pk == null ? null : (E) find(c, pk, get(pk, o));
        if (target != null && !update)
            throw new IllegalArgumentException("Primary key value already exists: " + get(pk, o));
        boolean created = target == null;
        if (created) target = newInstance(c);
        done.put(o, target);
        for (Field f : fields(c).values()) set(f, target, copyValue(get(f, o), update, done, true));
        if (created) add(target);
        else version++;
        return target;
    }

    /** A detached deep copy of a stored object (a copied object graph keeps its shape). */
    @SuppressWarnings("unchecked")
    <E> E copyOut(E o, Map<Object, Object> done) {
        if (o == null) return null;
        if (done.containsKey(o)) return (E) done.get(o);
        E copy = newInstance((Class<E>) o.getClass());
        done.put(o, copy);
        for (Field f : fields(o.getClass()).values()) set(f, copy, copyValue(get(f, o), false, done, false));
        return copy;
    }

    @SuppressWarnings("unchecked")
    private Object copyValue(Object v, boolean update, Map<Object, Object> done, boolean in) {
        if (v instanceof RealmModel) return in ? copyIn(v, update, done) : copyOut(v, done);
        if (v instanceof Date) return new Date(((Date) v).getTime());
        if (v instanceof byte[]) return ((byte[]) v).clone();
        if (v instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : ((List<Object>) v).toArray()) list.add(copyValue(e, update, done, in));  // a snapshot: another thread's commit may settle the list meanwhile
            if (in) OWNER.put(list, this);
            return list;
        }
        return v;
    }

    static <E> E detach(E o) {
        if (!isManaged(o) || !isValid(o)) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        return of(o).copyOut(o, new IdentityHashMap<>());
    }

    // ---- transactions

    synchronized void begin() {
        savedTables = new LinkedHashMap<>();
        savedValues = new IdentityHashMap<>();
        savedLists = new IdentityHashMap<>();
        tables.forEach((c, t) -> {
            savedTables.put(c, new ArrayList<>(t));
            for (Object o : t) {
                Collection<Field> fs = fields(c).values();
                Object[] values = new Object[fs.size()];
                int i = 0;
                for (Field f : fs) {
                    Object v = values[i++] = get(f, o);
                    if (v instanceof RealmList) savedLists.put(listOf(v), new ArrayList<>(listOf(v)));
                }
                savedValues.put(o, values);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object v) {
        return (List<Object>) v;
    }

    /** Puts back what the store held when the transaction began. */
    synchronized void rollback() {
        tables = savedTables;
        live.clear();
        tables.values().forEach(live::addAll);
        savedValues.forEach((o, values) -> {
            int i = 0;
            for (Field f : fields(o.getClass()).values()) set(f, o, values[i++]);
        });
        savedLists.forEach((list, content) -> {
            list.clear();
            list.addAll(content);
        });
        savedTables = null;
        version++;
    }

    /**
     * At commit, as Realm does when a managed object is given an object or list item: new objects linked from stored
     * ones are copied in, and links to deleted objects are cleared.
     */
    synchronized void settle() {
        savedTables = null;
        savedValues = null;
        savedLists = null;
        Map<Object, Object> done = new IdentityHashMap<>();
        for (Object o : new ArrayList<>(live)) {
            for (Field f : fields(o.getClass()).values()) {
                Object v = get(f, o);
                if (v instanceof RealmModel) set(f, o, settled(v, done));
                else if (v instanceof RealmList) {
                    List<Object> list = listOf(v);
                    OWNER.put(list, this);
                    for (int i = list.size() - 1; i >= 0; i--) {
                        Object e = list.get(i);
                        if (!(e instanceof RealmModel)) continue;
                        Object s = settled(e, done);
                        if (s == null) list.remove(i);
                        else if (s != e) list.set(i, s);
                    }
                }
            }
        }
        version++;
    }

    private Object settled(Object v, Map<Object, Object> done) {
        if (!isManaged(v)) return copyIn(v, primaryKey(v.getClass()) != null, done);
        return live.contains(v) || OWNER.get(v) != this ? v : null;
    }

    // ---- listeners

    /** A change listener on results or on one object, with what it saw when last told. */
    static final class Watcher {
        final Realm realm;
        final Object target;
        final Object listener;
        final Looper looper = Looper.myLooper();
        List<Object> seen;
        List<List<Object>> prints;

        Watcher(Realm realm, Object target, Object listener) {
            this.realm = realm;
            this.target = target;
            this.listener = listener;
        }
    }

    void watch(Realm realm, Object target, Object listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        Watcher w = new Watcher(realm, target, listener);
        synchronized (this) {
            look(w);
        }
        watchers.add(w);
    }

    void unwatch(Object target, Object listener) {
        watchers.removeIf(w -> w.target == target && (listener == null || w.listener == listener));
    }

    /** Records what the watcher sees now; true when that differs from what it saw before. */
    private List<int[]> look(Watcher w) {
        List<Object> now = w.target instanceof RealmResults
                ? new ArrayList<>(((RealmResults<?>) w.target).list())
                : live.contains(w.target) ? Collections.singletonList(w.target) : Collections.emptyList();
        List<List<Object>> prints = new ArrayList<>();
        for (Object o : now) prints.add(print(o));
        List<Object> before = w.seen;
        List<List<Object>> printsBefore = w.prints;
        w.seen = now;
        w.prints = prints;
        if (before == null) return null;
        List<Integer> deletions = new ArrayList<>(), insertions = new ArrayList<>(), changes = new ArrayList<>();
        for (int i = 0; i < before.size(); i++) if (indexOf(now, before.get(i)) < 0) deletions.add(i);
        for (int i = 0; i < now.size(); i++) {
            int j = indexOf(before, now.get(i));
            if (j < 0) insertions.add(i);
            else if (!printsBefore.get(j).equals(prints.get(i))) changes.add(i);
        }
        if (deletions.isEmpty() && insertions.isEmpty() && changes.isEmpty()) return null;
        List<int[]> result = new ArrayList<>();
        for (List<Integer> l : List.of(deletions, insertions, changes))
            result.add(l.stream().mapToInt(Integer::intValue).toArray());
        return result;
    }

    private static int indexOf(List<Object> list, Object o) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == o) return i;
        return -1;
    }

    /** The object's values, with those of the objects it links to: as in Realm, their changes are its changes. */
    private static List<Object> print(Object o) {
        return print(o, 0);
    }

    private static List<Object> print(Object o, int depth) {
        List<Object> values = new ArrayList<>();
        for (Field f : fields(o.getClass()).values()) values.add(printed(get(f, o), depth));
        return values;
    }

    private static Object printed(Object v, int depth) {
        if (v instanceof RealmModel && depth < 4) return Arrays.asList(v, print(v, depth + 1));
        if (!(v instanceof List)) return v;
        List<Object> items = new ArrayList<>();
        for (Object e : (List<?>) v) items.add(printed(e, depth));
        return items;
    }

    /** After a commit: tells each listener whose results or object changed, on its own thread. */
    void notifyWatchers() {
        for (Watcher w : watchers) {
            if (w.realm.isClosed()) {
                watchers.remove(w);
                continue;
            }
            List<int[]> change;
            synchronized (this) {
                change = look(w);
            }
            if (change != null) deliver(w, new OrderedCollectionChangeSet(change.get(0), change.get(1)));
        }
    }

    /** Async results came in: their listeners start from what is there now and are told once, with no changes. */
    void initial(Object target) {
        int[] none = new int[0];
        for (Watcher w : watchers) {
            if (w.target != target) continue;
            synchronized (this) {
                look(w);
            }
            deliver(w, new OrderedCollectionChangeSet(none, none));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void deliver(Watcher w, OrderedCollectionChangeSet change) {
        Runnable call = () -> {
            Object l = w.listener;
            if (l instanceof RealmChangeListener) ((RealmChangeListener) l).onChange(w.target);
            else if (l instanceof OrderedRealmCollectionChangeListener)
                ((OrderedRealmCollectionChangeListener) l).onChange(w.target, change);
            else ((RealmObjectChangeListener) l).onChange((RealmModel) w.target, new ObjectChangeSet());
        };
        if (w.looper == null || w.looper == Looper.myLooper()) call.run();
        else new Handler(w.looper).post(call);
    }
}
