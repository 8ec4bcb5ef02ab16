// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

import java.util.ArrayList;

/** A plain list; the lists of stored objects are the stored ones (managed). */
public class RealmList<E> extends ArrayList<E> {
    /** Deletes the listed objects from their store and empties the list. */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) return false;
        RealmStore store = RealmStore.of(this);
        for (E o : this) store.remove(o);
        clear();
        return true;
    }
}
