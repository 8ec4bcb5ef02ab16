// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A thread's handle on a store. As in Realm, getInstance on one thread hands back the same instance and counts the
 * calls; it is closed when close() has been called as many times.
 */
public class Realm implements Closeable {
    static File dir;
    private static RealmConfiguration defaultConfiguration;
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "realm-async");
        thread.setDaemon(true);
        return thread;
    });

    final RealmStore store;
    private final RealmConfiguration configuration;
    private int count;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** Stores go under the context's files dir; the first call for a dir also sets the default configuration. */
    public static synchronized void init(Context context) {
        File files = context.getFilesDir();
        if (files.equals(dir)) return;
        dir = files;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        RealmStore store = RealmStore.open(configuration);
        synchronized (store) {
            Realm realm = store.instances.get(Thread.currentThread());
            if (realm == null) {
                realm = new Realm(store, configuration);
                store.instances.put(Thread.currentThread(), realm);
            }
            realm.count++;
            return realm;
        }
    }

    public static int getLocalInstanceCount(RealmConfiguration configuration) {
        RealmStore store = RealmStore.open(configuration);
        synchronized (store) {
            Realm realm = store.instances.get(Thread.currentThread());
            return realm == null ? 0 : realm.count;
        }
    }

    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        RealmStore store = RealmStore.open(configuration);
        synchronized (store) {
            int n = 0;
            for (Realm realm : store.instances.values()) n += realm.count;
            return n;
        }
    }

    /** This thread's open instance on the store, opened (and counted) when there is none. */
    static Realm on(RealmStore store) {
        synchronized (store) {
            Realm realm = store.instances.get(Thread.currentThread());
            if (realm != null) return realm;
        }
        return getInstance(store.configuration);
    }

    @Override
    public void close() {
        if (closed) return;
        if (--count > 0) return;
        if (inTransaction) cancelTransaction();
        closed = true;
        synchronized (store) {
            store.instances.remove(Thread.currentThread());
            if (configuration.inMemory && store.instances.isEmpty()) RealmStore.drop(store);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    public String getPath() {
        return configuration.path;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** Results are live, so there is nothing to catch up on. */
    public void refresh() {
        checkOpen();
    }

    // ---- transactions

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        store.writeLock.lock();
        inTransaction = true;
        store.begin();
    }

    public void commitTransaction() {
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        try {
            store.settle();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
        store.notifyWatchers();
    }

    public void cancelTransaction() {
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        store.rollback();
        inTransaction = false;
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /** Runs the transaction on a background thread with its own instance; the callbacks come back to this thread. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        ASYNC.execute(() -> {
            Throwable error = null;
            try (Realm realm = getInstance(configuration)) {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                error = e;
            }
            Throwable failure = error;
            Runnable callback = () -> {
                if (failure == null && onSuccess != null) onSuccess.onSuccess();
                else if (failure != null && onError != null) onError.onError(failure);
            };
            if (looper == null) callback.run();
            else new Handler(looper).post(callback);
        });
    }

    // ---- reads

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        store.checkClass(clazz);
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return RealmStore.detach(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E o : objects) {
            if (!RealmStore.isManaged(o) || !RealmStore.isValid(o))
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            copies.add(store.copyOut(o, done));
        }
        return copies;
    }

    // ---- writes

    public <E extends RealmModel> E copyToRealm(E object) {
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E o : objects) stored.add(store.copyIn(o, true, done));
        return stored;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        copyToRealmOrUpdate(new ArrayList<RealmModel>(objects));
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        java.lang.reflect.Field pk = RealmStore.primaryKey(clazz);
        if (pk == null) throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key");
        if (store.find(clazz, pk, primaryKeyValue) != null)
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        E o = RealmStore.newInstance(clazz);
        RealmStore.set(pk, o, primaryKeyValue);
        store.add(o);
        return o;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.checkClass(clazz);
        store.clear(clazz);
    }

    public void deleteAll() {
        for (Class<?> c : new ArrayList<>(store.tables.keySet())) store.clear(c);
    }
}
