/*
 * Routes Realm's per-class operations for six model classes to the proxy class that belongs to
 * each one. Every method compares the incoming Class, class name or object against the same six
 * classes in a fixed order. It passes the call to the static method of the matching proxy, or
 * throws the exception from getMissingProxyClassException when nothing matches. The only shared
 * state is the unmodifiable MODEL_CLASSES set, built once when the class loads. newInstance is the
 * one method that also touches outside state: it fills the object context from BaseRealm around
 * building a proxy and then clears it. For methods that receive an object, the model class comes
 * from the object itself, taking the superclass when the object is a proxy.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class Dwilen2RemovableModuleMediator extends RealmProxyMediator {

    /**
     * The six model classes this mediator serves, shared with every caller through
     * getModelClasses. It is filled once in the static block below and wrapped so that callers
     * cannot change it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 6 gives a backing table of 8 buckets with a resize threshold of 8
        // × 0.75 = 6, so the six adds below fit without rehashing.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(6);
        modelClasses.add(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class);
        modelClasses.add(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class);
        modelClasses.add(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class);
        modelClasses.add(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class);
        modelClasses.add(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class);
        modelClasses.add(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class);
        // Only the unmodifiable wrapper is kept, so after class loading the set cannot be changed
        // through MODEL_CLASSES.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, pairing each model class with the schema description its
     * proxy reports. Nothing is cached here, so every caller gets a map of its own.
     */
    @Override
    @SuppressWarnings("cast")
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(6);
        // Each proxy class is named from the model's full name, with dots turned into underscores
        // and "RealmProxy" appended. For example, the BluetoothInfo model in the beacon package
        // pairs with the proxy whose name ends in beacon_BluetoothInfoRealmProxy, and the same
        // pairing holds in every method below.
        infoMap.put(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class, fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class, fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class, fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class, fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class, fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class, fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column description for one model class by passing the schema info to that
     * class's proxy. checkClass validates the argument before the comparisons run, and a class
     * that is not one of the six falls through to the exception at the end.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // The test uses equals on the exact Class, so a subclass of a model class matches none of
        // these branches and ends in the missing-proxy exception.
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when clazz equals none of the six model classes.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to its short name. These six strings must stay in step with getClazzImpl,
     * which maps the same strings back. For example, DwilenFileR.class gives "DwilenFileR", and
     * "DwilenFileR" gives DwilenFileR.class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Each returned string is the model's simple class name, the same text
        // clazz.getSimpleName() would give for this branch.
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
            return "BluetoothInfo";
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
            return "DwilenBeacon";
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
            return "WifiOnlyInfo";
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
            return "DwilenLogEntry";
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
            return "DwilenCurrentFirmwareFlash";
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
            return "DwilenFileR";
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reverse of getSimpleClassNameImpl. Matching goes through String.equals, so it is exact and
     * case-sensitive: "bluetoothinfo" finds no branch and throws.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName validates the name before any of the string comparisons below.
        checkClassName(className);

        if (className.equals("BluetoothInfo")) {
            return fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class;
        }
        if (className.equals("DwilenBeacon")) {
            return fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class;
        }
        if (className.equals("WifiOnlyInfo")) {
            return fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class;
        }
        if (className.equals("DwilenLogEntry")) {
            return fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class;
        }
        if (className.equals("DwilenCurrentFirmwareFlash")) {
            return fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class;
        }
        if (className.equals("DwilenFileR")) {
            return fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class;
        }
        // Thrown with the string itself, because no Class exists for a name that matched nothing.
        throw getMissingProxyClassException(className);
    }

    /**
     * Only DwilenCurrentFirmwareFlash and DwilenFileR report a primary key; the other four give
     * false. For example, DwilenFileR.class gives true and WifiOnlyInfo.class gives false.
     * isAssignableFrom also accepts subclasses, so a proxy of either of those two also gives true.
     * A class outside the six gives false here instead of an exception.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class.isAssignableFrom(clazz)
            || fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class.isAssignableFrom(clazz);
    }

    /**
     * Builds a new proxy instance for clazz, bound to the given row. The object context is filled
     * with the realm, row, column info, default-value flag and excluded fields before the proxy is
     * constructed, so those values are in place while it is built.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is taken from BaseRealm.objectContext and reused rather than created here,
        // which is why it must be emptied again on the way out.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context has been set, so even when it throws, the finally
            // block still clears the context.
            checkClass(clazz);

            if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
                // clazz.cast checks the new proxy against the requested type. The proxy's
                // superclass is the model class, so the cast succeeds in the matching branch.
                return clazz.cast(new fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy());
            }
            if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
                return clazz.cast(new fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy());
            }
            if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
                return clazz.cast(new fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy());
            }
            if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
                return clazz.cast(new fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy());
            }
            if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
                return clazz.cast(new fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy());
            }
            if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
                return clazz.cast(new fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy());
            }
            // Thrown inside the try, so the finally block still clears the context.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing on every exit, normal or exceptional, keeps this call's row and column info
            // from staying in the context for a later construction.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set rather than a copy, so repeated calls return the same
     * object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj, the update flag, the cache and the import flags to the matching proxy's
     * copyOrUpdate, along with the column info the realm's schema holds for that class. It returns
     * the proxy's result cast to the model type.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For a managed BluetoothInfo, the object is an instance of its proxy class, so
        // getSuperclass() yields BluetoothInfo.class. An unmanaged one created with new is already
        // BluetoothInfo.class. Both reach this branch.
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
            // The column info from realm.getSchema() is cast to the proxy's own column-info type,
            // because that proxy's copyOrUpdate takes that type as its second argument.
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.BluetoothInfoColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class), (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo) obj, update, cache, flags));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
            // Every branch has the same shape: look up the column info for the class, cast obj to
            // the model type, call the proxy, then check the result with clazz.cast.
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.DwilenBeaconColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class), (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon) obj, update, cache, flags));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.WifiOnlyInfoColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class), (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo) obj, update, cache, flags));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.DwilenLogEntryColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class), (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry) obj, update, cache, flags));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.DwilenCurrentFirmwareFlashColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class), (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash) obj, update, cache, flags));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.DwilenFileRColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class), (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR) obj, update, cache, flags));
        }
        // Reached for an object whose resolved class is none of the six.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Writes one object and returns the long that the proxy's insert returns. Unlike copyOrUpdate,
     * no managed object is handed back, and the cache maps objects to long values instead of
     * proxies.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // In this if/else-if chain exactly one branch runs, or the final else throws. The order of
        // the tests does not change the outcome, because each compares against a different class.
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo) object, cache);
        } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon) object, cache);
        } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo) object, cache);
        } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry) object, cache);
        } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash) object, cache);
        } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, routing every element by the class of the first one. The first
     * element goes through that proxy's single-object insert. Any remaining elements are handed,
     * as the same iterator, to that proxy's iterator insert, so the collection is treated as
     * holding one model class. An empty collection writes nothing and throws nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is passed to both the first-element call and the
        // iterator call, so entries added by one are visible to the other.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // False for an empty collection; the method then ends having only created the iterator and
        // the map.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            // The same routing test as the single-object insert, applied to the first element
            // only.
            if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo) object, cache);
            } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon) object, cache);
            } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo) object, cache);
            } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry) object, cache);
            } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash) object, cache);
            } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.insert(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the iterator call receives
            // only elements 2 to n. For three objects, element 1 goes through the call above and
            // elements 2 and 3 go through the proxy's iterator insert. With one element this test
            // fails and nothing more is written.
            if (iterator.hasNext()) {
                // The class chosen from the first element decides this branch too; later elements
                // are not tested here.
                if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Uses the same class resolution and routing as the single-object insert, but calls each
     * proxy's insertOrUpdate and returns the long that proxy returns.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo) obj, cache);
        } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon) obj, cache);
        } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo) obj, cache);
        } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry) obj, cache);
        } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash) obj, cache);
        } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
            return fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, using the same routing as the collection insert. Element
     * 1 goes through the single-object call and the rest through the same proxy's iterator call,
     * with one shared cache for both. An empty collection has no effect.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The capacity equals objects.size(), so it is zero for an empty collection, which never
        // reaches a use of the map.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo) object, cache);
            } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon) object, cache);
            } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo) object, cache);
            } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry) object, cache);
            } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash) object, cache);
            } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
                fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.insertOrUpdate(realm, (fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Runs only when a second element exists; the branch is again chosen by the first
            // element's class.
            if (iterator.hasNext()) {
                if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
                    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object from a JSONObject through the matching proxy, passing update
     * through unchanged. Any JSONException raised by the proxy reaches the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Runs before the proxy sees json, so a class that fails the check never starts parsing.
        checkClass(clazz);

        // clazz.cast checks the proxy's result against the requested type before it is returned.
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Streaming counterpart of createOrUpdateUsingJsonObject. It reads the object from the
     * JsonReader through the matching proxy, takes no update flag, and lets any IOException
     * propagate.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Validates clazz before any token is read from reader, so a rejected class leaves the
        // reader where it was.
        checkClass(clazz);

        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Makes a copy of realmObject through the matching proxy. It passes 0 as the starting depth,
     * maxDepth as the limit, and the cache unchanged.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class always comes from getSuperclass() with no instanceof test, so the argument is
        // expected to be a proxy. For a proxy of BluetoothInfo, the superclass is
        // BluetoothInfo.class and this first branch runs.
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
            // Casting realmObject to the model type succeeds for a proxy, because the proxy
            // extends that model class.
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxy.createDetachedCopy((fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxy.createDetachedCopy((fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy.createDetachedCopy((fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxy.createDetachedCopy((fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxy.createDetachedCopy((fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
            return clazz.cast(fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxy.createDetachedCopy((fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR) realmObject, 0, maxDepth, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reports that none of the six classes is embedded: each branch returns false. Any other class
     * throws the missing-proxy exception instead of returning false, and the test uses exact class
     * equality, unlike hasPrimaryKeyImpl.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
            return false;
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
            return false;
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
            return false;
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
            return false;
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
            return false;
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
            return false;
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Ends in an exception on every path. A matching class throws the not-embedded exception with
     * its full name, consistent with isEmbedded returning false for all six. Any other class
     * throws the missing-proxy exception.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedRealmObject, E managedRealmObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The managed object is a generated proxy, so its superclass is the model class
        Class<?> clazz = managedRealmObject.getClass().getSuperclass();

        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo.class)) {
            // The string passed is the model's fully qualified name, the same text clazz.getName()
            // gives in this branch.
            throw getNotEmbeddedClassException("fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.BluetoothInfo");
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon");
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo");
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry");
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenCurrentFirmwareFlash");
        }
        if (clazz.equals(fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR");
        }
        // Reached when the managed object's superclass is none of the six model classes.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns true unconditionally; no state in this class affects the answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
