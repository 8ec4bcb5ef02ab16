// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.realm.rx.CollectionChange;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Live results: they query again after every write to their store. Iterating goes over a snapshot. */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private boolean loaded;
    private List<E> cache;
    private int seen;

    RealmResults(Realm realm, RealmQuery<E> query, boolean loaded) {
        this.realm = realm;
        this.query = query;
        this.loaded = loaded;
    }

    List<E> list() {
        if (!loaded) return Collections.emptyList();
        int version = realm.store.version;
        if (cache == null || seen != version) {
            cache = query.run();
            seen = version;
        }
        return cache;
    }

    /** An async query has come in: its listeners are told once, with no changes. */
    void loaded() {
        loaded = true;
        realm.store.initial(this);
    }

    @Override
    public E get(int index) {
        return list().get(index);
    }

    @Override
    public int size() {
        return list().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(list()).iterator();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(list());
        for (E o : all) realm.store.remove(o);
        return !all.isEmpty();
    }

    public boolean deleteLastFromRealm() {
        List<E> all = list();
        if (all.isEmpty()) return false;
        realm.store.remove(all.get(all.size() - 1));
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.watch(realm, this, listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        realm.store.watch(realm, this, listener);
    }

    public void removeAllChangeListeners() {
        realm.store.unwatch(this, null);
    }

    /** Emits these results now and after each commit that changes them. */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            RealmChangeListener<RealmResults<E>> listener = emitter::onNext;
            addChangeListener(listener);
            emitter.setCancellable(() -> realm.store.unwatch(this, listener));
            emitter.onNext(this);
        }, BackpressureStrategy.LATEST);
    }

    public Observable<CollectionChange<RealmResults<E>>> asChangesetObservable() {
        return Observable.create(emitter -> {
            OrderedRealmCollectionChangeListener<RealmResults<E>> listener =
                    (results, changes) -> emitter.onNext(new CollectionChange<>(results, changes));
            addChangeListener(listener);
            emitter.setCancellable(() -> realm.store.unwatch(this, listener));
            emitter.onNext(new CollectionChange<>(this, null));
        });
    }
}
