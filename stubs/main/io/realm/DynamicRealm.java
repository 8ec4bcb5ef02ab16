// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

/** What a RealmMigration gets: the schema of the store being migrated. */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
