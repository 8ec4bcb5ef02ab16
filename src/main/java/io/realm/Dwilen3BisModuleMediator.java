/*
 * Routes Realm's per-model operations for twelve model classes to the matching proxy classes, and
 * serves as the lookup table between each model class, its simple-name string and its proxy. Most
 * methods work out a model class, either from the caller or from an object, where a proxy instance
 * is mapped to its superclass. They then compare it by exact equality against the twelve classes
 * in one fixed order and forward to that class's proxy, either a static method or a no-argument
 * constructor. A class outside the set ends in the inherited missing-proxy exception. The only
 * shared state is the unmodifiable MODEL_CLASSES set built once in the static initializer, plus
 * the BaseRealm object context that newInstance fills before building a proxy and clears
 * afterwards. Adding a model class means extending the set, the schema map and every dispatch
 * chain together, including the name mapping in both directions.
 */
package io.realm;

import android.util.JsonReader;

import fr.velnerel.dwilen3bis.core.beacon.StoredBeacon;
import fr.velnerel.dwilen3bis.core.beacon.StoredZip;
import fr.velnerel.dwilen3bis.core.device.ConfigData;
import fr.velnerel.dwilen3bis.core.device.DwilenBootloader;
import fr.velnerel.dwilen3bis.core.device.DwilenDevice;
import fr.velnerel.dwilen3bis.core.device.DwilenEphemerid;
import fr.velnerel.dwilen3bis.core.device.DwilenFirmware;
import fr.velnerel.dwilen3bis.core.device.LastError;
import fr.velnerel.dwilen3bis.core.device.MonitoringData;
import fr.velnerel.dwilen3bis.core.device.TimeData;
import fr.velnerel.dwilen3bis.core.file.DwilenFile;
import fr.velnerel.dwilen3bis.core.model.Dw3State;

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

/**
 * Mediator to expose only the classes defined in this library module.
 */
@RealmModule
class Dwilen3BisModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the twelve model classes this module serves; getModelClasses hands out this
     * very instance, so it must never be replaced or exposed in mutable form after the static
     * initializer runs.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 12 matches the number of classes added below; the set is filled
        // completely here and only then wrapped, so no reference to the mutable set leaves the
        // initializer.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(12);
        modelClasses.add(DwilenFile.class);
        modelClasses.add(Dw3State.class);
        modelClasses.add(DwilenDevice.class);
        modelClasses.add(LastError.class);
        modelClasses.add(DwilenFirmware.class);
        modelClasses.add(MonitoringData.class);
        modelClasses.add(ConfigData.class);
        modelClasses.add(DwilenEphemerid.class);
        modelClasses.add(DwilenBootloader.class);
        modelClasses.add(TimeData.class);
        modelClasses.add(StoredBeacon.class);
        modelClasses.add(StoredZip.class);
        // Wrapping with Collections.unmodifiableSet makes any add or remove through MODEL_CLASSES
        // throw UnsupportedOperationException, so the class list can change only by editing this
        // initializer.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each model class with the schema its proxy reports
     * as expected. Because the map is freshly created, a caller may change it without affecting
     * later calls. The keys must stay the same twelve classes as MODEL_CLASSES: a class in the set
     * but missing here would give null from map.get.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the twelve entries put below, one per model class.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(12);
        map.put(DwilenFile.class, fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Dw3State.class, fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DwilenDevice.class, fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LastError.class, fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DwilenFirmware.class, fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.getExpectedObjectSchemaInfo());
        map.put(MonitoringData.class, fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ConfigData.class, fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DwilenEphemerid.class, fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DwilenBootloader.class, fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TimeData.class, fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.getExpectedObjectSchemaInfo());
        map.put(StoredBeacon.class, fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.getExpectedObjectSchemaInfo());
        // StoredBeacon and StoredZip get schema entries like every other class even though
        // hasPrimaryKeyImpl leaves them out, so being in the schema and having a primary key are
        // independent here.
        map.put(StoredZip.class, fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Produces the column info for one model class by asking that class's proxy to build it from
     * the given schema info. checkClass runs first. The chain then compares with equals, so only
     * the exact model class matches; a proxy class or any other subclass would match no branch.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // The branch order affects only how many comparisons run before a match, not which branch
        // is taken, because a class can equal at most one of the twelve constants.
        if (clazz.equals(DwilenFile.class)) {
            return fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Dw3State.class)) {
            return fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DwilenDevice.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LastError.class)) {
            return fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DwilenFirmware.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MonitoringData.class)) {
            return fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConfigData.class)) {
            return fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DwilenBootloader.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TimeData.class)) {
            return fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoredBeacon.class)) {
            return fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoredZip.class)) {
            return fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class outside the twelve; throwing here means a caller never
            // receives a null column info.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the string name used for it. Each returned string is the class's
     * simple name; getClazzImpl performs the exact reverse mapping, so any change to a string here
     * needs the same change there or the round trip breaks.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(DwilenFile.class)) {
            // Example of the round trip: DwilenFile.class yields "DwilenFile", and
            // getClazzImpl("DwilenFile") yields DwilenFile.class again.
            return "DwilenFile";
        } else if (clazz.equals(Dw3State.class)) {
            return "Dw3State";
        } else if (clazz.equals(DwilenDevice.class)) {
            return "DwilenDevice";
        } else if (clazz.equals(LastError.class)) {
            return "LastError";
        } else if (clazz.equals(DwilenFirmware.class)) {
            return "DwilenFirmware";
        } else if (clazz.equals(MonitoringData.class)) {
            return "MonitoringData";
        } else if (clazz.equals(ConfigData.class)) {
            return "ConfigData";
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return "DwilenEphemerid";
        } else if (clazz.equals(DwilenBootloader.class)) {
            return "DwilenBootloader";
        } else if (clazz.equals(TimeData.class)) {
            return "TimeData";
        } else if (clazz.equals(StoredBeacon.class)) {
            return "StoredBeacon";
        } else if (clazz.equals(StoredZip.class)) {
            return "StoredZip";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reverse of getSimpleClassNameImpl. checkClassName runs first, and matching then uses
     * case-sensitive String.equals on the simple name only.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        // "dwilenfile" in lower case, or the fully qualified
        // "fr.velnerel.dwilen3bis.core.file.DwilenFile", matches no branch and reaches the
        // exception at the end.
        if (className.equals("DwilenFile")) {
            return DwilenFile.class;
        } else if (className.equals("Dw3State")) {
            return Dw3State.class;
        } else if (className.equals("DwilenDevice")) {
            return DwilenDevice.class;
        } else if (className.equals("LastError")) {
            return LastError.class;
        } else if (className.equals("DwilenFirmware")) {
            return DwilenFirmware.class;
        } else if (className.equals("MonitoringData")) {
            return MonitoringData.class;
        } else if (className.equals("ConfigData")) {
            return ConfigData.class;
        } else if (className.equals("DwilenEphemerid")) {
            return DwilenEphemerid.class;
        } else if (className.equals("DwilenBootloader")) {
            return DwilenBootloader.class;
        } else if (className.equals("TimeData")) {
            return TimeData.class;
        } else if (className.equals("StoredBeacon")) {
            return StoredBeacon.class;
        } else if (className.equals("StoredZip")) {
            return StoredZip.class;
        } else {
            // Thrown with the unmatched name rather than returning null, so callers never get a
            // missing class back.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports whether a model class has a primary key. Ten classes are listed, and StoredBeacon
     * and StoredZip are absent, so for those two the answer is false. isAssignableFrom also
     * accepts subclasses, so a proxy class such as the DwilenDevice proxy answers the same as
     * DwilenDevice. There is no checkClass call, so a class from outside the module yields false
     * instead of an exception.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // The leading false does not change the result; it only starts the OR chain, which stops
        // at the first class that matches.
        return
            false ||
            DwilenFile.class.isAssignableFrom(clazz) ||
            Dw3State.class.isAssignableFrom(clazz) ||
            DwilenDevice.class.isAssignableFrom(clazz) ||
            LastError.class.isAssignableFrom(clazz) ||
            DwilenFirmware.class.isAssignableFrom(clazz) ||
            MonitoringData.class.isAssignableFrom(clazz) ||
            ConfigData.class.isAssignableFrom(clazz) ||
            DwilenEphemerid.class.isAssignableFrom(clazz) ||
            DwilenBootloader.class.isAssignableFrom(clazz) ||
            TimeData.class.isAssignableFrom(clazz);
    }

    /**
     * Constructs a proxy for clazz bound to the given realm and row. The proxies are built with no
     * constructor arguments, so the realm, row, column info, default-value flag and excluded
     * fields reach the new object only through the object context set just before construction.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here. This step is
            // already inside the try, so a failing cast still leads to the context being cleared.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is filled but inside the try, so a rejected class
            // still leaves the context cleared by the finally block.
            checkClass(clazz);

            if (clazz.equals(DwilenFile.class)) {
                // clazz.cast returns the new proxy typed as E; it succeeds because the proxy is a
                // subclass of the model class that matched.
                return clazz.cast(new fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy());
            } else if (clazz.equals(Dw3State.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy());
            } else if (clazz.equals(DwilenDevice.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy());
            } else if (clazz.equals(LastError.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy());
            } else if (clazz.equals(DwilenFirmware.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy());
            } else if (clazz.equals(MonitoringData.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy());
            } else if (clazz.equals(ConfigData.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy());
            } else if (clazz.equals(DwilenEphemerid.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy());
            } else if (clazz.equals(DwilenBootloader.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy());
            } else if (clazz.equals(TimeData.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy());
            } else if (clazz.equals(StoredBeacon.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy());
            } else if (clazz.equals(StoredZip.class)) {
                return clazz.cast(new fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on success and on every exception keeps this call's realm, row and column
            // info from remaining in the context for whatever uses it next.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so every call yields the same
     * instance and the same twelve classes.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates it when update is true. The object goes to its
     * class's proxy together with that class's column info looked up in the realm schema. The
     * cache map and import flags are passed through unchanged, so the proxy and any nested calls
     * share them.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Example of the routing: a managed DwilenDevice is an instance of the DwilenDevice proxy,
        // whose superclass DwilenDevice.class matches the DwilenDevice branch, while an unmanaged
        // DwilenDevice matches that branch directly through getClass.
        if (clazz.equals(DwilenFile.class)) {
            // The schema's column info is cast to the proxy's own column-info subtype; the cast
            // assumes the schema holds the DwilenFileColumnInfo that this proxy's createColumnInfo
            // produces for DwilenFile.
            return clazz.cast(fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.DwilenFileColumnInfo) realm.getSchema().getColumnInfo(DwilenFile.class), (DwilenFile) obj, update, cache, flags));
        } else if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class), (Dw3State) obj, update, cache, flags));
        } else if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class), (DwilenDevice) obj, update, cache, flags));
        } else if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.LastErrorColumnInfo) realm.getSchema().getColumnInfo(LastError.class), (LastError) obj, update, cache, flags));
        } else if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.DwilenFirmwareColumnInfo) realm.getSchema().getColumnInfo(DwilenFirmware.class), (DwilenFirmware) obj, update, cache, flags));
        } else if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class), (MonitoringData) obj, update, cache, flags));
        } else if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class), (ConfigData) obj, update, cache, flags));
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.DwilenEphemeridColumnInfo) realm.getSchema().getColumnInfo(DwilenEphemerid.class), (DwilenEphemerid) obj, update, cache, flags));
        } else if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.DwilenBootloaderColumnInfo) realm.getSchema().getColumnInfo(DwilenBootloader.class), (DwilenBootloader) obj, update, cache, flags));
        } else if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class), (TimeData) obj, update, cache, flags));
        } else if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.StoredBeaconColumnInfo) realm.getSchema().getColumnInfo(StoredBeacon.class), (StoredBeacon) obj, update, cache, flags));
        } else if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.StoredZipColumnInfo) realm.getSchema().getColumnInfo(StoredZip.class), (StoredZip) obj, update, cache, flags));
        } else {
            // An object whose derived class is none of the twelve is rejected without touching the
            // realm.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into the realm through its proxy's insert and returns the long that proxy
     * produces. Unlike copyOrUpdate, no column info is looked up here and no object is returned.
     * The caller's cache map is handed straight to the proxy.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The class is derived in the same way as in copyOrUpdate, so managed and unmanaged
        // instances of one model reach the same branch.
        if (clazz.equals(DwilenFile.class)) {
            return fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.insert(realm, (DwilenFile) object, cache);
        } else if (clazz.equals(Dw3State.class)) {
            return fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.insert(realm, (Dw3State) object, cache);
        } else if (clazz.equals(DwilenDevice.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.insert(realm, (DwilenDevice) object, cache);
        } else if (clazz.equals(LastError.class)) {
            return fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.insert(realm, (LastError) object, cache);
        } else if (clazz.equals(DwilenFirmware.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.insert(realm, (DwilenFirmware) object, cache);
        } else if (clazz.equals(MonitoringData.class)) {
            return fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.insert(realm, (MonitoringData) object, cache);
        } else if (clazz.equals(ConfigData.class)) {
            return fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.insert(realm, (ConfigData) object, cache);
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.insert(realm, (DwilenEphemerid) object, cache);
        } else if (clazz.equals(DwilenBootloader.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.insert(realm, (DwilenBootloader) object, cache);
        } else if (clazz.equals(TimeData.class)) {
            return fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.insert(realm, (TimeData) object, cache);
        } else if (clazz.equals(StoredBeacon.class)) {
            return fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insert(realm, (StoredBeacon) object, cache);
        } else if (clazz.equals(StoredZip.class)) {
            return fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insert(realm, (StoredZip) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert. The proxy is chosen once, from the first element's class. The first element
     * goes through the single-object insert, and the rest of the collection is handed to that same
     * proxy's bulk insert through the shared iterator.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both phases: after next() takes the first element, the iterator
        // already stands at the second one when it is passed to the bulk insert.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache map, sized to the collection, is shared by the single insert of the first
        // element and the bulk insert of the rest, so both phases record into the same map; a
        // capacity of 0 for an empty collection is allowed.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no class is derived, no proxy is called and
        // nothing is inserted.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // For performance introspecting the first object, we expect all
            // objects to be of the same type.
            if (clazz.equals(DwilenFile.class)) {
                fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.insert(realm, (DwilenFile) object, cache);
            } else if (clazz.equals(Dw3State.class)) {
                fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.insert(realm, (Dw3State) object, cache);
            } else if (clazz.equals(DwilenDevice.class)) {
                fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.insert(realm, (DwilenDevice) object, cache);
            } else if (clazz.equals(LastError.class)) {
                fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.insert(realm, (LastError) object, cache);
            } else if (clazz.equals(DwilenFirmware.class)) {
                fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.insert(realm, (DwilenFirmware) object, cache);
            } else if (clazz.equals(MonitoringData.class)) {
                fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.insert(realm, (MonitoringData) object, cache);
            } else if (clazz.equals(ConfigData.class)) {
                fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.insert(realm, (ConfigData) object, cache);
            } else if (clazz.equals(DwilenEphemerid.class)) {
                fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.insert(realm, (DwilenEphemerid) object, cache);
            } else if (clazz.equals(DwilenBootloader.class)) {
                fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.insert(realm, (DwilenBootloader) object, cache);
            } else if (clazz.equals(TimeData.class)) {
                fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.insert(realm, (TimeData) object, cache);
            } else if (clazz.equals(StoredBeacon.class)) {
                fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insert(realm, (StoredBeacon) object, cache);
            } else if (clazz.equals(StoredZip.class)) {
                fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insert(realm, (StoredZip) object, cache);
            } else {
                // A first element of an unknown class aborts the whole call before any later
                // element is read.
                throw getMissingProxyClassException(clazz);
            }
            // Taken only when more than one element exists. With three StoredZip objects, for
            // example, the first goes through the single insert above and the bulk insert below
            // consumes the second and third; a one-element collection stops here.
            if (iterator.hasNext()) {
                // The branch follows the first element's class; the remaining elements are not
                // examined here but are all passed to the bulk insert of that same proxy.
                if (clazz.equals(DwilenFile.class)) {
                    fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Dw3State.class)) {
                    fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenDevice.class)) {
                    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LastError.class)) {
                    fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenFirmware.class)) {
                    fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MonitoringData.class)) {
                    fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConfigData.class)) {
                    fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenEphemerid.class)) {
                    fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenBootloader.class)) {
                    fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TimeData.class)) {
                    fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredBeacon.class)) {
                    fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredZip.class)) {
                    fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of insert that calls the proxy's insertOrUpdate instead of insert.
     * It returns the proxy's long result unchanged and passes the caller's cache through.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The same exact-class routing as insert, so each model class reaches the same proxy in
        // both methods; only the proxy method called differs.
        if (clazz.equals(DwilenFile.class)) {
            return fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.insertOrUpdate(realm, (DwilenFile) obj, cache);
        } else if (clazz.equals(Dw3State.class)) {
            return fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, (Dw3State) obj, cache);
        } else if (clazz.equals(DwilenDevice.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.insertOrUpdate(realm, (DwilenDevice) obj, cache);
        } else if (clazz.equals(LastError.class)) {
            return fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.insertOrUpdate(realm, (LastError) obj, cache);
        } else if (clazz.equals(DwilenFirmware.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.insertOrUpdate(realm, (DwilenFirmware) obj, cache);
        } else if (clazz.equals(MonitoringData.class)) {
            return fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, (MonitoringData) obj, cache);
        } else if (clazz.equals(ConfigData.class)) {
            return fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, (ConfigData) obj, cache);
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.insertOrUpdate(realm, (DwilenEphemerid) obj, cache);
        } else if (clazz.equals(DwilenBootloader.class)) {
            return fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.insertOrUpdate(realm, (DwilenBootloader) obj, cache);
        } else if (clazz.equals(TimeData.class)) {
            return fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.insertOrUpdate(realm, (TimeData) obj, cache);
        } else if (clazz.equals(StoredBeacon.class)) {
            return fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, (StoredBeacon) obj, cache);
        } else if (clazz.equals(StoredZip.class)) {
            return fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, (StoredZip) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk counterpart of insertOrUpdate with the same two-phase routing as the bulk insert. The
     * first element picks the proxy and gets the single-object call, and whatever remains in the
     * iterator goes to that proxy's bulk call.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A single cache spans the whole collection and is shared by both phases, exactly as in
        // the bulk insert.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection calls nothing and writes nothing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // For performance introspecting the first object, we expect all
            // objects to be of the same type.
            if (clazz.equals(DwilenFile.class)) {
                fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.insertOrUpdate(realm, (DwilenFile) object, cache);
            } else if (clazz.equals(Dw3State.class)) {
                fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, (Dw3State) object, cache);
            } else if (clazz.equals(DwilenDevice.class)) {
                fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.insertOrUpdate(realm, (DwilenDevice) object, cache);
            } else if (clazz.equals(LastError.class)) {
                fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.insertOrUpdate(realm, (LastError) object, cache);
            } else if (clazz.equals(DwilenFirmware.class)) {
                fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.insertOrUpdate(realm, (DwilenFirmware) object, cache);
            } else if (clazz.equals(MonitoringData.class)) {
                fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, (MonitoringData) object, cache);
            } else if (clazz.equals(ConfigData.class)) {
                fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, (ConfigData) object, cache);
            } else if (clazz.equals(DwilenEphemerid.class)) {
                fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.insertOrUpdate(realm, (DwilenEphemerid) object, cache);
            } else if (clazz.equals(DwilenBootloader.class)) {
                fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.insertOrUpdate(realm, (DwilenBootloader) object, cache);
            } else if (clazz.equals(TimeData.class)) {
                fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.insertOrUpdate(realm, (TimeData) object, cache);
            } else if (clazz.equals(StoredBeacon.class)) {
                fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, (StoredBeacon) object, cache);
            } else if (clazz.equals(StoredZip.class)) {
                fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, (StoredZip) object, cache);
            } else {
                // An unknown first element stops the call before the iterator is advanced further.
                throw getMissingProxyClassException(clazz);
            }
            // With two ConfigData objects, the first goes through the single call above and the
            // second through the bulk call below; a one-element list ends after the first call.
            if (iterator.hasNext()) {
                if (clazz.equals(DwilenFile.class)) {
                    fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Dw3State.class)) {
                    fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenDevice.class)) {
                    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LastError.class)) {
                    fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenFirmware.class)) {
                    fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MonitoringData.class)) {
                    fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConfigData.class)) {
                    fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenEphemerid.class)) {
                    fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenBootloader.class)) {
                    fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TimeData.class)) {
                    fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredBeacon.class)) {
                    fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredZip.class)) {
                    fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of clazz from a JSONObject. The realm, the JSON and the update
     * flag go unchanged to that class's proxy, and any JSONException the proxy raises propagates
     * to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Here the class comes from the caller rather than from an instance, so no superclass step
        // applies: it is checked with checkClass and must equal the model class itself to match a
        // branch.
        checkClass(clazz);

        if (clazz.equals(DwilenFile.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from an Android JsonReader through its proxy. Unlike the
     * JSONObject variant there is no update flag, and any IOException raised while reading
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // Checked the same way as in createOrUpdateUsingJsonObject before any reading starts, so
        // an unknown class fails before the reader is touched.
        checkClass(clazz);

        if (clazz.equals(DwilenFile.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a detached copy of realmObject through its proxy, passing 0 as the starting depth
     * together with maxDepth and the shared cache. The class is always taken from the superclass,
     * without the instanceof test used in the copy and insert methods, so realmObject is expected
     * to be a proxy instance.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // A managed TimeData, for instance, is a TimeData proxy whose superclass TimeData.class
        // selects the TimeData branch.
        if (clazz.equals(DwilenFile.class)) {
            // 0 is the depth of the object passed in; the proxy receives maxDepth unchanged
            // alongside it.
            return clazz.cast(fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxy.createDetachedCopy((DwilenFile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.createDetachedCopy((Dw3State) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy.createDetachedCopy((DwilenDevice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.createDetachedCopy((LastError) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxy.createDetachedCopy((DwilenFirmware) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.createDetachedCopy((MonitoringData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.createDetachedCopy((ConfigData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxy.createDetachedCopy((DwilenEphemerid) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_DwilenBootloaderRealmProxy.createDetachedCopy((DwilenBootloader) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.createDetachedCopy((TimeData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.createDetachedCopy((StoredBeacon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.createDetachedCopy((StoredZip) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Each of the twelve classes answers false, so none of these models is embedded. Only a class
     * outside the set reaches the exception instead of a false result.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(DwilenFile.class)) {
            return false;
        } else if (clazz.equals(Dw3State.class)) {
            return false;
        } else if (clazz.equals(DwilenDevice.class)) {
            return false;
        } else if (clazz.equals(LastError.class)) {
            return false;
        } else if (clazz.equals(DwilenFirmware.class)) {
            return false;
        } else if (clazz.equals(MonitoringData.class)) {
            return false;
        } else if (clazz.equals(ConfigData.class)) {
            return false;
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return false;
        } else if (clazz.equals(DwilenBootloader.class)) {
            return false;
        } else if (clazz.equals(TimeData.class)) {
            return false;
        } else if (clazz.equals(StoredBeacon.class)) {
            return false;
        } else if (clazz.equals(StoredZip.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Each of the twelve classes ends in a not-embedded exception, consistent with isEmbedded
     * returning false for every one, so no branch performs an update. The class comes from
     * managedObject's superclass; unmanagedObject, realm, cache and flags are not read.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        if (clazz.equals(DwilenFile.class)) {
            // The string passed is the fully qualified name of the matched class, so the exception
            // states which model was treated as embedded.
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.file.DwilenFile");
        } else if (clazz.equals(Dw3State.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.model.Dw3State");
        } else if (clazz.equals(DwilenDevice.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.device.DwilenDevice");
        } else if (clazz.equals(LastError.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.device.LastError");
        } else if (clazz.equals(DwilenFirmware.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.device.DwilenFirmware");
        } else if (clazz.equals(MonitoringData.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.device.MonitoringData");
        } else if (clazz.equals(ConfigData.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.device.ConfigData");
        } else if (clazz.equals(DwilenEphemerid.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.device.DwilenEphemerid");
        } else if (clazz.equals(DwilenBootloader.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.device.DwilenBootloader");
        } else if (clazz.equals(TimeData.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.device.TimeData");
        } else if (clazz.equals(StoredBeacon.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.beacon.StoredBeacon");
        } else if (clazz.equals(StoredZip.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3bis.core.beacon.StoredZip");
        } else {
            // A managed object whose class is outside the twelve gets the missing-proxy exception
            // instead of the not-embedded one.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true; no state or argument is consulted.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
