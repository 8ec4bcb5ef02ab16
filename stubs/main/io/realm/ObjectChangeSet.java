// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

public class ObjectChangeSet {
    private final boolean deleted;

    ObjectChangeSet(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
