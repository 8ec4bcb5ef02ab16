// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

/** Passed to RealmObjectChangeListener; the app reads none of its members. */
public class ObjectChangeSet {
}
