// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

/** Indices of deleted rows (in the results before) and of inserted rows (in the results after). */
public class OrderedCollectionChangeSet {
    private final int[] deletions, insertions;

    OrderedCollectionChangeSet(int[] deletions, int[] insertions) {
        this.deletions = deletions;
        this.insertions = insertions;
    }

    public int[] getDeletions() {
        return deletions;
    }

    public int[] getInsertions() {
        return insertions;
    }
}
