// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/** Names a store: its path (Realm.init's files dir + name), schema version, migration and module classes. */
public class RealmConfiguration {
    final String path;
    final long schemaVersion;
    final RealmMigration migration;
    final boolean deleteIfMigrationNeeded;
    final boolean inMemory;
    /** Model classes the modules list, or null when any class is accepted (no module, or allClasses). */
    final Set<Class<?>> classes;

    RealmConfiguration(Builder b) {
        path = new File(b.dir, b.name).getAbsolutePath();
        schemaVersion = b.schemaVersion;
        migration = b.migration;
        deleteIfMigrationNeeded = b.deleteIfMigrationNeeded;
        inMemory = b.inMemory;
        classes = b.classes;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private final File dir;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteIfMigrationNeeded;
        private boolean inMemory;
        private Set<Class<?>> classes;

        public Builder() {
            if (Realm.dir == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            dir = Realm.dir;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            classes = new LinkedHashSet<>();
            Object[] all = new Object[additionalModules.length + 1];
            all[0] = baseModule;
            System.arraycopy(additionalModules, 0, all, 1, additionalModules.length);
            for (Object module : all) {
                RealmModule m = module.getClass().getAnnotation(RealmModule.class);
                if (m == null) throw new IllegalArgumentException(module.getClass() + " is not a RealmModule");
                if (m.allClasses()) {
                    classes = null;
                    break;
                }
                for (Class<?> c : m.classes()) classes.add(c);
            }
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteIfMigrationNeeded = true;
            return this;
        }

        public Builder inMemory() {
            inMemory = true;
            return this;
        }

        /** Compacting has no meaning for an in-memory store. */
        public Builder compactOnLaunch() {
            return this;
        }

        public Builder compactOnLaunch(CompactOnLaunchCallback callback) {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
