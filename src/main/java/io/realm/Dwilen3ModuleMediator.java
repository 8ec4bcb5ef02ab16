/*
 * Acts as the RealmProxyMediator for thirteen model classes, sending every schema, creation, copy,
 * insert, JSON and detach request to the static method of the same name on that class's proxy.
 * Each method first settles on one model class, taken from a Class argument, from a simple-name
 * string, or from an object's runtime class. For an object that is a RealmObjectProxy, it steps up
 * to the superclass. It then walks an equals chain in a fixed order to find the matching proxy.
 * The only shared state is the unmodifiable MODEL_CLASSES set, plus the BaseRealm object context,
 * which newInstance fills and clears around proxy construction. A class outside the thirteen ends
 * in the exception from getMissingProxyClassException, except in hasPrimaryKeyImpl, which returns
 * false instead.
 */
package io.realm;

import android.util.JsonReader;

import fr.velnerel.dwilen3.core.beacon.StoredBeacon;
import fr.velnerel.dwilen3.core.beacon.StoredZip;
import fr.velnerel.dwilen3.core.device.ConfigData;
import fr.velnerel.dwilen3.core.device.DwilenBootloader;
import fr.velnerel.dwilen3.core.device.DwilenDevice;
import fr.velnerel.dwilen3.core.device.DwilenEphemerid;
import fr.velnerel.dwilen3.core.device.DwilenFirmware;
import fr.velnerel.dwilen3.core.device.LastError;
import fr.velnerel.dwilen3.core.device.MonitoringData;
import fr.velnerel.dwilen3.core.device.TimeData;
import fr.velnerel.dwilen3.core.file.DwilenFile;
import fr.velnerel.dwilen3.core.model.Dw3ScreenMonitoringModel;
import fr.velnerel.dwilen3.core.model.Dw3State;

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
class Dwilen3ModuleMediator extends RealmProxyMediator {

    /**
     * Holds the thirteen model classes this mediator can route. It is built once when the class is
     * initialised and never changes afterwards. getModelClasses hands out this same instance to
     * every caller, so it must stay consistent with the branches in every method below.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 13 matches the thirteen add calls that follow. HashSet drops
        // duplicates, so listing a class twice would not raise an error, but the set would hold
        // one entry fewer than the number of add lines.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(13);
        modelClasses.add(DwilenFile.class);
        modelClasses.add(Dw3ScreenMonitoringModel.class);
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
        // Wrapping in unmodifiableSet makes add, remove or clear through getModelClasses throw
        // UnsupportedOperationException. The local modelClasses reference goes out of scope here,
        // so the unmodifiable view is the only way to reach the backing set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call. It pairs each model class with the schema description
     * its proxy reports from getExpectedObjectSchemaInfo. The keys must be the same thirteen
     * classes as MODEL_CLASSES, because the other methods route only those. Since each call
     * returns a fresh map, a caller may change it without affecting later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The capacity of 13 matches the thirteen put calls below. Each key is the model class
        // itself, not its proxy class.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(13);
        infoMap.put(DwilenFile.class, fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Dw3ScreenMonitoringModel.class, fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Dw3State.class, fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DwilenDevice.class, fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LastError.class, fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DwilenFirmware.class, fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MonitoringData.class, fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConfigData.class, fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DwilenEphemerid.class, fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DwilenBootloader.class, fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TimeData.class, fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoredBeacon.class, fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoredZip.class, fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column layout for one model class by asking that class's proxy to read it out of
     * the given OsSchemaInfo. The proxy-specific ColumnInfo subclass it yields is the same type
     * that copyOrUpdate later casts realm.getSchema().getColumnInfo(...) back to.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison. After that, the equals chain matches only the
        // exact model class, never a subclass or a proxy class.
        checkClass(clazz);

        if (clazz.equals(DwilenFile.class)) {
            return fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
            return fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Dw3State.class)) {
            return fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DwilenDevice.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LastError.class)) {
            return fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DwilenFirmware.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MonitoringData.class)) {
            return fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConfigData.class)) {
            return fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DwilenBootloader.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TimeData.class)) {
            return fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoredBeacon.class)) {
            return fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoredZip.class)) {
            return fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // A class that passed checkClass but equals none of the thirteen models ends here,
            // with the exception built by getMissingProxyClassException.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to its unqualified name string. Each literal here must equal the matching
     * literal in getClazzImpl, so that class to name to class round-trips. For example,
     * DwilenDevice.class gives "DwilenDevice", and getClazzImpl("DwilenDevice") gives back
     * DwilenDevice.class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Validation comes first. The chain then uses exact class equality, so a proxy class such
        // as the DwilenDevice proxy does not match the DwilenDevice branch.
        checkClass(clazz);

        if (clazz.equals(DwilenFile.class)) {
            return "DwilenFile";
        } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
            return "Dw3ScreenMonitoringModel";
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
     * The reverse of getSimpleClassNameImpl: it turns an unqualified name into the model class.
     * String.equals is case-sensitive and matches the whole string. So "DwilenDevice" resolves,
     * while "dwilenDevice" or a fully qualified name falls through to
     * getMissingProxyClassException.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName runs before the comparisons, so any rejection it makes happens before the
        // chain is walked.
        checkClassName(className);

        if (className.equals("DwilenFile")) {
            return DwilenFile.class;
        } else if (className.equals("Dw3ScreenMonitoringModel")) {
            return Dw3ScreenMonitoringModel.class;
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
            // This uses the String overload of getMissingProxyClassException, because no Class
            // object exists for an unknown name.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Answers true for each of the thirteen model classes and for any class assignable to one of
     * them, such as its proxy subclass. Unlike the other dispatchers, it uses isAssignableFrom
     * instead of equals and calls no check method. An unrelated class therefore gets false rather
     * than an exception. Every class accepted by the other methods yields true here.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return DwilenFile.class.isAssignableFrom(clazz)
                || Dw3ScreenMonitoringModel.class.isAssignableFrom(clazz)
                || Dw3State.class.isAssignableFrom(clazz)
                || DwilenDevice.class.isAssignableFrom(clazz)
                || LastError.class.isAssignableFrom(clazz)
                || DwilenFirmware.class.isAssignableFrom(clazz)
                || MonitoringData.class.isAssignableFrom(clazz)
                || ConfigData.class.isAssignableFrom(clazz)
                || DwilenEphemerid.class.isAssignableFrom(clazz)
                || DwilenBootloader.class.isAssignableFrom(clazz)
                || TimeData.class.isAssignableFrom(clazz)
                || StoredBeacon.class.isAssignableFrom(clazz)
                || StoredZip.class.isAssignableFrom(clazz);
    }

    /**
     * Creates a proxy instance for a model class bound to the given realm, row and column info.
     * The binding values do not go to the proxy constructor. They are placed in BaseRealm's object
     * context for exactly as long as the constructor runs.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once. The same instance filled on the next line is the one
        // cleared in the finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before any proxy is constructed.
            // baseRealm is declared as Object, so passing anything that is not a BaseRealm throws
            // ClassCastException here. The finally block still clears the context in that case.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // If checkClass throws, the context set just above is still cleared by the finally
            // block. A rejected class therefore leaves no stale realm or row behind for the next
            // newInstance call.
            checkClass(clazz);

            if (clazz.equals(DwilenFile.class)) {
                // clazz.cast succeeds because clazz equals DwilenFile.class here, and the proxy
                // constructed is assignable to it. The same reasoning holds for every branch
                // below, each pairing one model class with its own proxy.
                return clazz.cast(new fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy());
            } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy());
            } else if (clazz.equals(Dw3State.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy());
            } else if (clazz.equals(DwilenDevice.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy());
            } else if (clazz.equals(LastError.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_device_LastErrorRealmProxy());
            } else if (clazz.equals(DwilenFirmware.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy());
            } else if (clazz.equals(MonitoringData.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy());
            } else if (clazz.equals(ConfigData.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy());
            } else if (clazz.equals(DwilenEphemerid.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy());
            } else if (clazz.equals(DwilenBootloader.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy());
            } else if (clazz.equals(TimeData.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_device_TimeDataRealmProxy());
            } else if (clazz.equals(StoredBeacon.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy());
            } else if (clazz.equals(StoredZip.class)) {
                return clazz.cast(new fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy());
            } else {
                // Reached only for a class that passed checkClass but is not one of the thirteen
                // models. The finally block runs before the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing runs on both the normal return and every exception path. This keeps one
            // call's realm, row, column info, default-value flag and excluded field list from
            // staying in the context after newInstance returns.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so repeated calls return the same
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates the stored copy when update is true, through the
     * proxy of the object's model class. Unlike createColumnInfo, it calls no checkClass. The
     * class comes from the object itself, and an unrecognised class ends in
     * getMissingProxyClassException.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Worked example: a managed StoredBeacon is an instance of the StoredBeacon proxy class,
        // whose superclass is StoredBeacon. The resolution step above therefore yields
        // StoredBeacon.class, and the equals check matches. An unmanaged StoredBeacon skips the
        // superclass step and yields StoredBeacon.class directly. Either way, the same branch
        // handles it.
        if (clazz.equals(DwilenFile.class)) {
            // The column info comes from the realm's current schema and is cast to the DwilenFile
            // proxy's own ColumnInfo subclass. That subclass is the type createColumnInfo produces
            // for DwilenFile. The update flag, cache map and import flags are passed through
            // unchanged.
            return clazz.cast(fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.DwilenFileColumnInfo) realm.getSchema().getColumnInfo(DwilenFile.class), (DwilenFile) obj, update, cache, flags));
        } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.Dw3ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw3ScreenMonitoringModel.class), (Dw3ScreenMonitoringModel) obj, update, cache, flags));
        } else if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class), (Dw3State) obj, update, cache, flags));
        } else if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class), (DwilenDevice) obj, update, cache, flags));
        } else if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.LastErrorColumnInfo) realm.getSchema().getColumnInfo(LastError.class), (LastError) obj, update, cache, flags));
        } else if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.DwilenFirmwareColumnInfo) realm.getSchema().getColumnInfo(DwilenFirmware.class), (DwilenFirmware) obj, update, cache, flags));
        } else if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class), (MonitoringData) obj, update, cache, flags));
        } else if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class), (ConfigData) obj, update, cache, flags));
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.DwilenEphemeridColumnInfo) realm.getSchema().getColumnInfo(DwilenEphemerid.class), (DwilenEphemerid) obj, update, cache, flags));
        } else if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.DwilenBootloaderColumnInfo) realm.getSchema().getColumnInfo(DwilenBootloader.class), (DwilenBootloader) obj, update, cache, flags));
        } else if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class), (TimeData) obj, update, cache, flags));
        } else if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.StoredBeaconColumnInfo) realm.getSchema().getColumnInfo(StoredBeacon.class), (StoredBeacon) obj, update, cache, flags));
        } else if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.StoredZipColumnInfo) realm.getSchema().getColumnInfo(StoredZip.class), (StoredZip) obj, update, cache, flags));
        } else {
            // Reached when the object's resolved class is not one of the thirteen models. For
            // example, this happens for a proxy whose superclass is some other RealmModel.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its model's proxy and returns the long that the proxy's insert
     * produces. The class is resolved from the object exactly as in copyOrUpdate. The caller's
     * cache, which maps objects to long values, is passed through so related inserts in the same
     * operation can share it.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Dispatch uses exact class equality on the resolved class. There is no checkClass call,
        // so an unknown type surfaces only as the getMissingProxyClassException thrown at the end
        // of the chain.
        if (clazz.equals(DwilenFile.class)) {
            return fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.insert(realm, (DwilenFile) object, cache);
        } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
            return fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.insert(realm, (Dw3ScreenMonitoringModel) object, cache);
        } else if (clazz.equals(Dw3State.class)) {
            return fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.insert(realm, (Dw3State) object, cache);
        } else if (clazz.equals(DwilenDevice.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.insert(realm, (DwilenDevice) object, cache);
        } else if (clazz.equals(LastError.class)) {
            return fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.insert(realm, (LastError) object, cache);
        } else if (clazz.equals(DwilenFirmware.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.insert(realm, (DwilenFirmware) object, cache);
        } else if (clazz.equals(MonitoringData.class)) {
            return fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.insert(realm, (MonitoringData) object, cache);
        } else if (clazz.equals(ConfigData.class)) {
            return fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.insert(realm, (ConfigData) object, cache);
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.insert(realm, (DwilenEphemerid) object, cache);
        } else if (clazz.equals(DwilenBootloader.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.insert(realm, (DwilenBootloader) object, cache);
        } else if (clazz.equals(TimeData.class)) {
            return fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.insert(realm, (TimeData) object, cache);
        } else if (clazz.equals(StoredBeacon.class)) {
            return fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insert(realm, (StoredBeacon) object, cache);
        } else if (clazz.equals(StoredZip.class)) {
            return fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.insert(realm, (StoredZip) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection. It routes by the first element's class only, then hands the rest
     * of the iterator to that class's proxy. An empty collection does nothing and returns without
     * error. A one-element collection is handled entirely by the single-object branch.
     */
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both stages. The element consumed for routing is not seen again by
        // the bulk call, so each element is inserted exactly once.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the first single insert and the bulk
        // insert of the rest. Objects recorded while inserting the first element are therefore
        // visible while inserting the others.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // On an empty collection this test fails, and the method returns having created only the
        // empty cache. No proxy is called and nothing is inserted.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Worked example: for a list of three DwilenFile objects, the first goes through this
            // single-object insert. The iterator then sits at the second element, and the bulk
            // call below receives elements two and three.
            if (clazz.equals(DwilenFile.class)) {
                fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.insert(realm, (DwilenFile) object, cache);
            } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
                fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.insert(realm, (Dw3ScreenMonitoringModel) object, cache);
            } else if (clazz.equals(Dw3State.class)) {
                fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.insert(realm, (Dw3State) object, cache);
            } else if (clazz.equals(DwilenDevice.class)) {
                fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.insert(realm, (DwilenDevice) object, cache);
            } else if (clazz.equals(LastError.class)) {
                fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.insert(realm, (LastError) object, cache);
            } else if (clazz.equals(DwilenFirmware.class)) {
                fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.insert(realm, (DwilenFirmware) object, cache);
            } else if (clazz.equals(MonitoringData.class)) {
                fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.insert(realm, (MonitoringData) object, cache);
            } else if (clazz.equals(ConfigData.class)) {
                fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.insert(realm, (ConfigData) object, cache);
            } else if (clazz.equals(DwilenEphemerid.class)) {
                fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.insert(realm, (DwilenEphemerid) object, cache);
            } else if (clazz.equals(DwilenBootloader.class)) {
                fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.insert(realm, (DwilenBootloader) object, cache);
            } else if (clazz.equals(TimeData.class)) {
                fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.insert(realm, (TimeData) object, cache);
            } else if (clazz.equals(StoredBeacon.class)) {
                fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insert(realm, (StoredBeacon) object, cache);
            } else if (clazz.equals(StoredZip.class)) {
                fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.insert(realm, (StoredZip) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // This test skips the bulk call when the collection held a single element. Only the
            // first-element insert above has run in that case.
            if (iterator.hasNext()) {
                if (clazz.equals(DwilenFile.class)) {
                    // The remaining elements go to the proxy chosen from the first element's
                    // class. They are not routed one by one, so each is handled as that class.
                    fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
                    fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Dw3State.class)) {
                    fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenDevice.class)) {
                    fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LastError.class)) {
                    fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenFirmware.class)) {
                    fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MonitoringData.class)) {
                    fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConfigData.class)) {
                    fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenEphemerid.class)) {
                    fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenBootloader.class)) {
                    fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TimeData.class)) {
                    fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredBeacon.class)) {
                    fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredZip.class)) {
                    fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This cannot be reached for a class that failed the first chain, since that
                    // chain already threw. Both chains list the same thirteen classes, so they
                    // must be kept identical.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts one object, or updates the existing stored one, through its model's proxy. It
     * returns the long the proxy yields. Class resolution and the shared cache work as in the
     * single-object insert, and an unknown class ends in getMissingProxyClassException.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(DwilenFile.class)) {
            return fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.insertOrUpdate(realm, (DwilenFile) obj, cache);
        } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
            return fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.insertOrUpdate(realm, (Dw3ScreenMonitoringModel) obj, cache);
        } else if (clazz.equals(Dw3State.class)) {
            return fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, (Dw3State) obj, cache);
        } else if (clazz.equals(DwilenDevice.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.insertOrUpdate(realm, (DwilenDevice) obj, cache);
        } else if (clazz.equals(LastError.class)) {
            return fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.insertOrUpdate(realm, (LastError) obj, cache);
        } else if (clazz.equals(DwilenFirmware.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.insertOrUpdate(realm, (DwilenFirmware) obj, cache);
        } else if (clazz.equals(MonitoringData.class)) {
            return fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, (MonitoringData) obj, cache);
        } else if (clazz.equals(ConfigData.class)) {
            return fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, (ConfigData) obj, cache);
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.insertOrUpdate(realm, (DwilenEphemerid) obj, cache);
        } else if (clazz.equals(DwilenBootloader.class)) {
            return fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.insertOrUpdate(realm, (DwilenBootloader) obj, cache);
        } else if (clazz.equals(TimeData.class)) {
            return fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.insertOrUpdate(realm, (TimeData) obj, cache);
        } else if (clazz.equals(StoredBeacon.class)) {
            return fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, (StoredBeacon) obj, cache);
        } else if (clazz.equals(StoredZip.class)) {
            return fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, (StoredZip) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, following the same two-stage pattern as the collection
     * insert. The first element is routed by its own class, and all remaining elements go through
     * that same proxy's iterator-based insertOrUpdate. An empty collection changes nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A single cache sized to the collection is shared across the first element and the rest.
        // Nothing is written through it before the first proxy call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element alone decides the branch, both for its own insertOrUpdate and for
            // the bulk call that follows.
            if (clazz.equals(DwilenFile.class)) {
                fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.insertOrUpdate(realm, (DwilenFile) object, cache);
            } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
                fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.insertOrUpdate(realm, (Dw3ScreenMonitoringModel) object, cache);
            } else if (clazz.equals(Dw3State.class)) {
                fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, (Dw3State) object, cache);
            } else if (clazz.equals(DwilenDevice.class)) {
                fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.insertOrUpdate(realm, (DwilenDevice) object, cache);
            } else if (clazz.equals(LastError.class)) {
                fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.insertOrUpdate(realm, (LastError) object, cache);
            } else if (clazz.equals(DwilenFirmware.class)) {
                fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.insertOrUpdate(realm, (DwilenFirmware) object, cache);
            } else if (clazz.equals(MonitoringData.class)) {
                fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, (MonitoringData) object, cache);
            } else if (clazz.equals(ConfigData.class)) {
                fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, (ConfigData) object, cache);
            } else if (clazz.equals(DwilenEphemerid.class)) {
                fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.insertOrUpdate(realm, (DwilenEphemerid) object, cache);
            } else if (clazz.equals(DwilenBootloader.class)) {
                fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.insertOrUpdate(realm, (DwilenBootloader) object, cache);
            } else if (clazz.equals(TimeData.class)) {
                fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.insertOrUpdate(realm, (TimeData) object, cache);
            } else if (clazz.equals(StoredBeacon.class)) {
                fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, (StoredBeacon) object, cache);
            } else if (clazz.equals(StoredZip.class)) {
                fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, (StoredZip) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // This is skipped when only one element was present, so a one-element collection costs
            // a single proxy call.
            if (iterator.hasNext()) {
                if (clazz.equals(DwilenFile.class)) {
                    // Every element left in the iterator is handed to the proxy picked from the
                    // first element's class.
                    fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
                    fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Dw3State.class)) {
                    fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenDevice.class)) {
                    fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LastError.class)) {
                    fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenFirmware.class)) {
                    fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MonitoringData.class)) {
                    fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConfigData.class)) {
                    fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenEphemerid.class)) {
                    fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenBootloader.class)) {
                    fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TimeData.class)) {
                    fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredBeacon.class)) {
                    fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredZip.class)) {
                    fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object from a JSONObject, or updates the existing one when update is true,
     * through the proxy of the requested class. The result is cast back to the requested type. Any
     * JSONException thrown by the proxy propagates unchanged to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class argument is checked before dispatch. The chain then needs an exact model
        // class, not a proxy subclass.
        checkClass(clazz);

        if (clazz.equals(DwilenFile.class)) {
            // The realm, JSON object and update flag go to the proxy as given. clazz.cast then
            // narrows the result to the caller's type, which holds because clazz equals
            // DwilenFile.class in this branch.
            return clazz.cast(fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached for a class that passed checkClass but has no branch. No JSON has been read
            // by then.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object by reading the streaming JsonReader through the proxy of the requested
     * class. How far the reader advances is up to that proxy. Any IOException from reading
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Validation happens before the reader is passed anywhere. A rejected class therefore
        // leaves the reader where the caller left it.
        checkClass(clazz);

        if (clazz.equals(DwilenFile.class)) {
            // The reader and realm are handed to the proxy unchanged, and the created object is
            // cast back to the requested type.
            return clazz.cast(fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a detached, unmanaged copy of a managed object through its model's proxy, limited to
     * maxDepth levels of nesting. Unlike copyOrUpdate, it always takes the superclass. realmObject
     * must therefore be a proxy instance: for a plain model object, the superclass is the model's
     * parent type, which matches no branch unless that parent is itself one of the thirteen
     * models.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Worked example: a managed TimeData is a TimeData proxy instance whose superclass is
        // TimeData.class. Resolution gives TimeData.class, and the TimeData branch further down is
        // taken.
        if (clazz.equals(DwilenFile.class)) {
            // The depth argument 0 marks the object passed in as the starting level, with maxDepth
            // as the limit. The cache map is passed through so the proxy can track copies made
            // during this call.
            return clazz.cast(fr_velnerel_dwilen3_core_file_DwilenFileRealmProxy.createDetachedCopy((DwilenFile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy.createDetachedCopy((Dw3ScreenMonitoringModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.createDetachedCopy((Dw3State) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy.createDetachedCopy((DwilenDevice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.createDetachedCopy((LastError) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxy.createDetachedCopy((DwilenFirmware) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.createDetachedCopy((MonitoringData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.createDetachedCopy((ConfigData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxy.createDetachedCopy((DwilenEphemerid) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxy.createDetachedCopy((DwilenBootloader) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.createDetachedCopy((TimeData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.createDetachedCopy((StoredBeacon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxy.createDetachedCopy((StoredZip) realmObject, 0, maxDepth, cache));
        } else {
            // An object whose superclass is not one of the thirteen models, such as an unmanaged
            // instance, ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Every one of the thirteen models answers false, so none is an embedded type. The check uses
     * exact equals, so a proxy class or any other class throws instead of returning false. This
     * differs from hasPrimaryKeyImpl, which accepts subclasses and returns false for unknown
     * types.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(DwilenFile.class)) {
            return false;
        } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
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
            // Any class other than the thirteen exact model classes, including their proxy
            // subclasses, ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Every path through this method throws; it never returns normally. Each of the thirteen
     * models reports false from isEmbedded, so its branch raises the not-embedded exception. Any
     * other class raises the missing-proxy exception.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        // The exception carries the fully qualified model name, not the simple name that
        // getSimpleClassNameImpl returns. Each string in this chain names the class in its own
        // condition.
        if (clazz.equals(DwilenFile.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.file.DwilenFile");
        } else if (clazz.equals(Dw3ScreenMonitoringModel.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.model.Dw3ScreenMonitoringModel");
        } else if (clazz.equals(Dw3State.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.model.Dw3State");
        } else if (clazz.equals(DwilenDevice.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.device.DwilenDevice");
        } else if (clazz.equals(LastError.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.device.LastError");
        } else if (clazz.equals(DwilenFirmware.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.device.DwilenFirmware");
        } else if (clazz.equals(MonitoringData.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.device.MonitoringData");
        } else if (clazz.equals(ConfigData.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.device.ConfigData");
        } else if (clazz.equals(DwilenEphemerid.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.device.DwilenEphemerid");
        } else if (clazz.equals(DwilenBootloader.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.device.DwilenBootloader");
        } else if (clazz.equals(TimeData.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.device.TimeData");
        } else if (clazz.equals(StoredBeacon.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.beacon.StoredBeacon");
        } else if (clazz.equals(StoredZip.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen3.core.beacon.StoredZip");
        } else {
            // Reached when managedObject's superclass is none of the thirteen models.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns true, whatever model classes are registered.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
