// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/** The object calls: a stored object is managed, and valid until it is deleted. */
public abstract class RealmObject implements RealmModel {
    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.isManaged(object);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return RealmStore.isValid(object);
    }

    /** Objects are never loaded asynchronously here. */
    public static <E extends RealmModel> boolean isLoaded(E object) {
        return true;
    }

    public static <E extends RealmModel> boolean load(E object) {
        return true;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore.of(object).remove(object);
    }

    /** This thread's instance on the object's store. */
    public static Realm getRealm(RealmModel object) {
        return Realm.on(RealmStore.of(object));
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        RealmStore store = RealmStore.of(object);
        store.watch(Realm.on(store), object, listener);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        RealmStore store = RealmStore.of(object);
        store.watch(Realm.on(store), object, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmChangeListener<E> listener) {
        RealmStore.of(object).unwatch(object, listener);
    }

    /** Emits the object now and after each commit that changes or deletes it. */
    public static <E extends RealmModel> Flowable<E> asFlowable(E object) {
        return Flowable.create(emitter -> {
            RealmChangeListener<E> listener = emitter::onNext;
            addChangeListener(object, listener);
            emitter.setCancellable(() -> removeChangeListener(object, listener));
            emitter.onNext(object);
        }, BackpressureStrategy.LATEST);
    }
}
