/*
 * Routes each overridden mediator operation to the proxy class of one of fourteen model classes.
 * It compares the requested class against each model class in turn and calls that proxy's static
 * method for the same purpose. Schema setup goes through the expected-schema map and column-info
 * creation. Object creation, copying, inserting, JSON import and detaching first settle the model
 * class, taken from the argument or from the object's runtime class, then delegate. A proxy
 * instance is recognised by implementing RealmObjectProxy and is mapped back to its model class
 * through its superclass. The only state is the unmodifiable model-class set, and each class must
 * appear in every dispatch chain, because a class missing from a chain ends in the missing-proxy
 * exception.
 */
package io.realm;

import android.util.JsonReader;

import fr.velnerel.dwilen4.core.beacon.StoredBeacon;
import fr.velnerel.dwilen4.core.beacon.StoredZip;
import fr.velnerel.dwilen4.core.device.ConfigData;
import fr.velnerel.dwilen4.core.device.DwilenBootloader;
import fr.velnerel.dwilen4.core.device.DwilenDevice;
import fr.velnerel.dwilen4.core.device.DwilenEphemerid;
import fr.velnerel.dwilen4.core.device.DwilenFirmware;
import fr.velnerel.dwilen4.core.device.LastError;
import fr.velnerel.dwilen4.core.device.MonitoringData;
import fr.velnerel.dwilen4.core.device.TimeData;
import fr.velnerel.dwilen4.core.file.DwilenFile;
import fr.velnerel.dwilen4.core.model.DeviceInfoRealmClass;
import fr.velnerel.dwilen4.core.model.Dw3State;
import fr.velnerel.dwilen4.core.model.Dw4ScreenMonitoringModel;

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
 * Registers itself as a Realm module and implements the mediator contract for the classes in
 * MODEL_CLASSES. Most methods match with exact Class.equals checks, so a subclass of a model class
 * that is not itself listed is rejected. hasPrimaryKeyImpl is the one method here that uses
 * isAssignableFrom and so also accepts such subclasses. Adding or removing a model class means
 * editing the set, the schema map and every chain below together.
 */
@RealmModule
class Dwilen4ModuleMediator extends RealmProxyMediator {

    /**
     * Holds the fourteen model classes this mediator handles. The static block fills it and wraps
     * it unmodifiable, so getModelClasses can hand out this same instance without any caller being
     * able to add or remove entries. Because a HashSet sits underneath, iteration order is not the
     * order of the add calls below.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // With the default 0.75 load factor, an initial capacity of 14 rounds up to 16 buckets
        // that hold 12 entries, so the 13th add triggers one resize, which costs only time. A
        // duplicate add would be ignored silently, leaving the set smaller than the dispatch
        // chains.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(14);
        modelClasses.add(DwilenFile.class);
        modelClasses.add(DeviceInfoRealmClass.class);
        modelClasses.add(Dw4ScreenMonitoringModel.class);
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
        // Only the wrapped view is stored, and nothing references the modifiable local set after
        // this line, so the contents stay fixed for the life of the class.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on every call, pairing each model class with the schema description its
     * own proxy reports. The keys are the same fourteen classes as MODEL_CLASSES. A class added to
     * the set but not here would have no expected schema entry.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(14);
        // Each value must come from the proxy of the class used as its key, since a swapped pair
        // would describe one table with another class's schema.
        infoMap.put(DwilenFile.class, fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DeviceInfoRealmClass.class, fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Dw4ScreenMonitoringModel.class, fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Dw3State.class, fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DwilenDevice.class, fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LastError.class, fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DwilenFirmware.class, fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MonitoringData.class, fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConfigData.class, fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DwilenEphemerid.class, fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DwilenBootloader.class, fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TimeData.class, fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoredBeacon.class, fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoredZip.class, fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.getExpectedObjectSchemaInfo());
        // The map is new on each call, so a caller that modifies it affects neither later calls
        // nor MODEL_CLASSES.
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo osSchemaInfo) {
        // The inherited checkClass runs first, so an argument it rejects never reaches the
        // comparisons below.
        checkClass(clazz);

        // Each branch passes the shared OsSchemaInfo to the proxy's own factory, which returns
        // that table's column info. Matching is by exact class and the fourteen classes are
        // distinct, so branch order does not change the result. A DwilenFile request returns from
        // this first branch and the rest are never evaluated.
        if (clazz.equals(DwilenFile.class)) {
            return fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(DeviceInfoRealmClass.class)) {
            return fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
            return fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(Dw3State.class)) {
            return fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(DwilenDevice.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(LastError.class)) {
            return fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(DwilenFirmware.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(MonitoringData.class)) {
            return fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(ConfigData.class)) {
            return fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(DwilenEphemerid.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(DwilenBootloader.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(TimeData.class)) {
            return fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(StoredBeacon.class)) {
            return fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.createColumnInfo(osSchemaInfo);
        }
        if (clazz.equals(StoredZip.class)) {
            return fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.createColumnInfo(osSchemaInfo);
        }
        // Reached only when clazz matched none of the fourteen branches. The helper builds the
        // exception and this line throws it, so the method never returns null.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to the name string used for its table. Each string must equal the one
     * tested in getClazzImpl for the same class. For example, DwilenFile.class gives "DwilenFile",
     * which getClazzImpl maps back to DwilenFile.class, and a mismatch would break that round
     * trip.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The names are plain literals, independent of the Java package, so moving a model class
        // to another package leaves its table name unchanged.
        if (clazz.equals(DwilenFile.class)) {
            return "DwilenFile";
        }
        if (clazz.equals(DeviceInfoRealmClass.class)) {
            return "DeviceInfoRealmClass";
        }
        if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
            return "Dw4ScreenMonitoringModel";
        }
        if (clazz.equals(Dw3State.class)) {
            return "Dw3State";
        }
        if (clazz.equals(DwilenDevice.class)) {
            return "DwilenDevice";
        }
        if (clazz.equals(LastError.class)) {
            return "LastError";
        }
        if (clazz.equals(DwilenFirmware.class)) {
            return "DwilenFirmware";
        }
        if (clazz.equals(MonitoringData.class)) {
            return "MonitoringData";
        }
        if (clazz.equals(ConfigData.class)) {
            return "ConfigData";
        }
        if (clazz.equals(DwilenEphemerid.class)) {
            return "DwilenEphemerid";
        }
        if (clazz.equals(DwilenBootloader.class)) {
            return "DwilenBootloader";
        }
        if (clazz.equals(TimeData.class)) {
            return "TimeData";
        }
        if (clazz.equals(StoredBeacon.class)) {
            return "StoredBeacon";
        }
        if (clazz.equals(StoredZip.class)) {
            return "StoredZip";
        }
        // Unlisted classes end here; no fallback to Class.getSimpleName is attempted.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Inverse of getSimpleClassNameImpl: turns a stored class name back into its model class.
     * Matching uses String.equals, so it is exact and case-sensitive; "dwilenFile", or
     * "DwilenFile" with a trailing space, falls through to the exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // The className.equals calls below need a non-null name, and the inherited name check runs
        // before any of them.
        checkClassName(className);

        // Each name occurs once in this chain, so at most one branch can match, and the order
        // mirrors getSimpleClassNameImpl only for readability.
        if (className.equals("DwilenFile")) {
            return DwilenFile.class;
        }
        if (className.equals("DeviceInfoRealmClass")) {
            return DeviceInfoRealmClass.class;
        }
        if (className.equals("Dw4ScreenMonitoringModel")) {
            return Dw4ScreenMonitoringModel.class;
        }
        if (className.equals("Dw3State")) {
            return Dw3State.class;
        }
        if (className.equals("DwilenDevice")) {
            return DwilenDevice.class;
        }
        if (className.equals("LastError")) {
            return LastError.class;
        }
        if (className.equals("DwilenFirmware")) {
            return DwilenFirmware.class;
        }
        if (className.equals("MonitoringData")) {
            return MonitoringData.class;
        }
        if (className.equals("ConfigData")) {
            return ConfigData.class;
        }
        if (className.equals("DwilenEphemerid")) {
            return DwilenEphemerid.class;
        }
        if (className.equals("DwilenBootloader")) {
            return DwilenBootloader.class;
        }
        if (className.equals("TimeData")) {
            return TimeData.class;
        }
        if (className.equals("StoredBeacon")) {
            return StoredBeacon.class;
        }
        if (className.equals("StoredZip")) {
            return StoredZip.class;
        }
        // Uses the string overload of the helper, since no Class object exists for an unknown
        // name.
        throw getMissingProxyClassException(className);
    }

    /**
     * Reports true for each listed class and, through isAssignableFrom, for any subclass of one,
     * which includes the proxy classes. Any other class yields false instead of an exception. No
     * checkClass call guards this method, so a null clazz throws from the first isAssignableFrom
     * call.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return DwilenFile.class.isAssignableFrom(clazz) ||
                DeviceInfoRealmClass.class.isAssignableFrom(clazz) ||
                Dw4ScreenMonitoringModel.class.isAssignableFrom(clazz) ||
                Dw3State.class.isAssignableFrom(clazz) ||
                DwilenDevice.class.isAssignableFrom(clazz) ||
                LastError.class.isAssignableFrom(clazz) ||
                DwilenFirmware.class.isAssignableFrom(clazz) ||
                MonitoringData.class.isAssignableFrom(clazz) ||
                ConfigData.class.isAssignableFrom(clazz) ||
                DwilenEphemerid.class.isAssignableFrom(clazz) ||
                DwilenBootloader.class.isAssignableFrom(clazz) ||
                TimeData.class.isAssignableFrom(clazz) ||
                StoredBeacon.class.isAssignableFrom(clazz) ||
                StoredZip.class.isAssignableFrom(clazz);
    }

    /**
     * Creates a proxy object bound to an existing row. The realm, row, column info, default-value
     * flag and excluded fields are not passed to the proxy constructor. They are placed in the
     * shared object context first, and the parameterless proxy is built while the context holds
     * them.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // Fetched once, so the set below and the clear in the finally block act on the same
        // context object.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is set before checkClass, so even a rejected class goes through the
            // finally block and leaves the context cleared. baseRealm must be a BaseRealm, or this
            // cast fails with a ClassCastException.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(DwilenFile.class)) {
                // clazz.cast checks that the new proxy is an instance of the requested model class
                // and returns it typed as E, with no unchecked cast.
                return clazz.cast(new fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy());
            }
            if (clazz.equals(DeviceInfoRealmClass.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy());
            }
            if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy());
            }
            if (clazz.equals(Dw3State.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy());
            }
            if (clazz.equals(DwilenDevice.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy());
            }
            if (clazz.equals(LastError.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_device_LastErrorRealmProxy());
            }
            if (clazz.equals(DwilenFirmware.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy());
            }
            if (clazz.equals(MonitoringData.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy());
            }
            if (clazz.equals(ConfigData.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy());
            }
            if (clazz.equals(DwilenEphemerid.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy());
            }
            if (clazz.equals(DwilenBootloader.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy());
            }
            if (clazz.equals(TimeData.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_device_TimeDataRealmProxy());
            }
            if (clazz.equals(StoredBeacon.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy());
            }
            if (clazz.equals(StoredZip.class)) {
                return clazz.cast(new fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs on every exit, normal return or exception, so the realm and row set above are
            // not left in the context for the next object created through it.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set built in the static block, not a copy, so repeated calls
     * give the same instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm, or updates the existing object when update is true, through the
     * proxy's copyOrUpdate. The column info is looked up in realm's schema for the model class and
     * cast to the proxy's own ColumnInfo subtype, and cache and flags are passed on unchanged. No
     * checkClass call is made, so a null obj fails the instanceof test and then throws a
     * NullPointerException on getClass.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object is an instance of a proxy class that extends the model class, so its
        // superclass is the model class; an unmanaged object is already an instance of the model
        // class. For example, a managed DwilenFile reports the DwilenFile proxy as its class, and
        // getSuperclass yields DwilenFile.class, the key the branches below compare with.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(DwilenFile.class)) {
            // This cast holds only while the schema returns column info of the DwilenFile proxy's
            // ColumnInfo subtype for DwilenFile; any other subtype raises a ClassCastException
            // here.
            return clazz.cast(fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.DwilenFileColumnInfo) realm.getSchema().getColumnInfo(DwilenFile.class), (DwilenFile) obj, update, cache, flags));
        }
        else if (clazz.equals(DeviceInfoRealmClass.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.DeviceInfoRealmClassColumnInfo) realm.getSchema().getColumnInfo(DeviceInfoRealmClass.class), (DeviceInfoRealmClass) obj, update, cache, flags));
        }
        else if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.Dw4ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw4ScreenMonitoringModel.class), (Dw4ScreenMonitoringModel) obj, update, cache, flags));
        }
        else if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class), (Dw3State) obj, update, cache, flags));
        }
        else if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class), (DwilenDevice) obj, update, cache, flags));
        }
        else if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.LastErrorColumnInfo) realm.getSchema().getColumnInfo(LastError.class), (LastError) obj, update, cache, flags));
        }
        else if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.DwilenFirmwareColumnInfo) realm.getSchema().getColumnInfo(DwilenFirmware.class), (DwilenFirmware) obj, update, cache, flags));
        }
        else if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class), (MonitoringData) obj, update, cache, flags));
        }
        else if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class), (ConfigData) obj, update, cache, flags));
        }
        else if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.DwilenEphemeridColumnInfo) realm.getSchema().getColumnInfo(DwilenEphemerid.class), (DwilenEphemerid) obj, update, cache, flags));
        }
        else if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.DwilenBootloaderColumnInfo) realm.getSchema().getColumnInfo(DwilenBootloader.class), (DwilenBootloader) obj, update, cache, flags));
        }
        else if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class), (TimeData) obj, update, cache, flags));
        }
        else if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.StoredBeaconColumnInfo) realm.getSchema().getColumnInfo(StoredBeacon.class), (StoredBeacon) obj, update, cache, flags));
        }
        else if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.StoredZipColumnInfo) realm.getSchema().getColumnInfo(StoredZip.class), (StoredZip) obj, update, cache, flags));
        }
        else {
            // An unmanaged instance of a class that only extends a listed model class keeps its
            // own class in the resolution above, matches no branch and ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through the proxy's insert and returns the long the proxy reports. The
     * class is resolved as in copyOrUpdate. The caller's cache map is handed through unchanged, so
     * callers that share one map across several calls share whatever the proxies record in it.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked")
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Once this equality holds, clazz is object's own class or its direct superclass, so the
        // cast to DwilenFile cannot fail.
        if (clazz.equals(DwilenFile.class)) {
            return fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.insert(realm, (DwilenFile) object, cache);
        }
        else if (clazz.equals(DeviceInfoRealmClass.class)) {
            return fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.insert(realm, (DeviceInfoRealmClass) object, cache);
        }
        else if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
            return fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.insert(realm, (Dw4ScreenMonitoringModel) object, cache);
        }
        else if (clazz.equals(Dw3State.class)) {
            return fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.insert(realm, (Dw3State) object, cache);
        }
        else if (clazz.equals(DwilenDevice.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.insert(realm, (DwilenDevice) object, cache);
        }
        else if (clazz.equals(LastError.class)) {
            return fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.insert(realm, (LastError) object, cache);
        }
        else if (clazz.equals(DwilenFirmware.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.insert(realm, (DwilenFirmware) object, cache);
        }
        else if (clazz.equals(MonitoringData.class)) {
            return fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.insert(realm, (MonitoringData) object, cache);
        }
        else if (clazz.equals(ConfigData.class)) {
            return fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.insert(realm, (ConfigData) object, cache);
        }
        else if (clazz.equals(DwilenEphemerid.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.insert(realm, (DwilenEphemerid) object, cache);
        }
        else if (clazz.equals(DwilenBootloader.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.insert(realm, (DwilenBootloader) object, cache);
        }
        else if (clazz.equals(TimeData.class)) {
            return fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.insert(realm, (TimeData) object, cache);
        }
        else if (clazz.equals(StoredBeacon.class)) {
            return fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insert(realm, (StoredBeacon) object, cache);
        }
        else if (clazz.equals(StoredZip.class)) {
            return fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.insert(realm, (StoredZip) object, cache);
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using one map shared by all elements. The first element decides
     * which proxy handles every element, and the remaining elements are not inspected here.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Initial capacity is the collection size, and the map is local to this call, so no
        // entries carry over into a later insert. objects must be non-null, because iterator() and
        // size() are called on it directly.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // An empty collection skips everything: nothing is inserted, no exception is raised and
        // the method returns.
        if (iterator.hasNext()) {
            //  access the first element to figure out the concrete class the insert
            //  should be routed to
            object = iterator.next();
            @SuppressWarnings("unchecked")
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ?
                    object.getClass().getSuperclass() :
                    object.getClass());

            if (clazz.equals(DwilenFile.class)) {
                // The first element goes through the single-object insert with the shared cache,
                // just as the one-object overload would handle it.
                fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.insert(realm, (DwilenFile) object, cache);
            } else if (clazz.equals(DeviceInfoRealmClass.class)) {
                fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.insert(realm, (DeviceInfoRealmClass) object, cache);
            } else if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
                fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.insert(realm, (Dw4ScreenMonitoringModel) object, cache);
            } else if (clazz.equals(Dw3State.class)) {
                fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.insert(realm, (Dw3State) object, cache);
            } else if (clazz.equals(DwilenDevice.class)) {
                fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.insert(realm, (DwilenDevice) object, cache);
            } else if (clazz.equals(LastError.class)) {
                fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.insert(realm, (LastError) object, cache);
            } else if (clazz.equals(DwilenFirmware.class)) {
                fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.insert(realm, (DwilenFirmware) object, cache);
            } else if (clazz.equals(MonitoringData.class)) {
                fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.insert(realm, (MonitoringData) object, cache);
            } else if (clazz.equals(ConfigData.class)) {
                fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.insert(realm, (ConfigData) object, cache);
            } else if (clazz.equals(DwilenEphemerid.class)) {
                fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.insert(realm, (DwilenEphemerid) object, cache);
            } else if (clazz.equals(DwilenBootloader.class)) {
                fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.insert(realm, (DwilenBootloader) object, cache);
            } else if (clazz.equals(TimeData.class)) {
                fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.insert(realm, (TimeData) object, cache);
            } else if (clazz.equals(StoredBeacon.class)) {
                fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insert(realm, (StoredBeacon) object, cache);
            } else if (clazz.equals(StoredZip.class)) {
                fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.insert(realm, (StoredZip) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // After next() above, the iterator already stands past the first element, so the
            // proxy's iterator overload receives only the rest. With [a, b, c] of DwilenFile, a is
            // inserted by the branch above and b and c by this call; with one element, hasNext is
            // false and this block is skipped.
            if (iterator.hasNext()) {
                // Later elements are dispatched by the first element's class without any check of
                // their own, so a collection that mixes model classes hands every element to the
                // first element's proxy.
                if (clazz.equals(DwilenFile.class)) {
                    fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeviceInfoRealmClass.class)) {
                    fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
                    fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Dw3State.class)) {
                    fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenDevice.class)) {
                    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LastError.class)) {
                    fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenFirmware.class)) {
                    fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MonitoringData.class)) {
                    fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConfigData.class)) {
                    fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenEphemerid.class)) {
                    fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DwilenBootloader.class)) {
                    fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TimeData.class)) {
                    fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredBeacon.class)) {
                    fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredZip.class)) {
                    fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Insert-or-update counterpart of the single insert: the same class resolution and
     * pass-through cache, returning the long the proxy's insertOrUpdate reports.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked")
        Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(DwilenFile.class)) {
            return fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.insertOrUpdate(realm, (DwilenFile) obj, cache);
        }
        else if (clazz.equals(DeviceInfoRealmClass.class)) {
            return fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.insertOrUpdate(realm, (DeviceInfoRealmClass) obj, cache);
        }
        else if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
            return fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.insertOrUpdate(realm, (Dw4ScreenMonitoringModel) obj, cache);
        }
        else if (clazz.equals(Dw3State.class)) {
            return fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, (Dw3State) obj, cache);
        }
        else if (clazz.equals(DwilenDevice.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.insertOrUpdate(realm, (DwilenDevice) obj, cache);
        }
        else if (clazz.equals(LastError.class)) {
            return fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.insertOrUpdate(realm, (LastError) obj, cache);
        }
        else if (clazz.equals(DwilenFirmware.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.insertOrUpdate(realm, (DwilenFirmware) obj, cache);
        }
        else if (clazz.equals(MonitoringData.class)) {
            return fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, (MonitoringData) obj, cache);
        }
        else if (clazz.equals(ConfigData.class)) {
            return fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, (ConfigData) obj, cache);
        }
        else if (clazz.equals(DwilenEphemerid.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.insertOrUpdate(realm, (DwilenEphemerid) obj, cache);
        }
        else if (clazz.equals(DwilenBootloader.class)) {
            return fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.insertOrUpdate(realm, (DwilenBootloader) obj, cache);
        }
        else if (clazz.equals(TimeData.class)) {
            return fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.insertOrUpdate(realm, (TimeData) obj, cache);
        }
        else if (clazz.equals(StoredBeacon.class)) {
            return fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, (StoredBeacon) obj, cache);
        }
        else if (clazz.equals(StoredZip.class)) {
            return fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, (StoredZip) obj, cache);
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same two-stage shape as the collection insert, but each stage calls insertOrUpdate. The
     * first element is handled alone, then the advanced iterator goes to the same proxy for the
     * rest, all sharing one fresh cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A new map for each call, so entries never carry over between collections.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // Empty input returns without touching the realm.
        if (iterator.hasNext()) {
            //  access the first element to figure out the concrete class the insert
            //  should be routed to
            object = iterator.next();
            @SuppressWarnings("unchecked")
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ?
                    object.getClass().getSuperclass() :
                    object.getClass());

            if (clazz.equals(DwilenFile.class)) {
                fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.insertOrUpdate(realm, (DwilenFile) object, cache);
            } else if (clazz.equals(DeviceInfoRealmClass.class)) {
                fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.insertOrUpdate(realm, (DeviceInfoRealmClass) object, cache);
            } else if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
                fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.insertOrUpdate(realm, (Dw4ScreenMonitoringModel) object, cache);
            } else if (clazz.equals(Dw3State.class)) {
                fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, (Dw3State) object, cache);
            } else if (clazz.equals(DwilenDevice.class)) {
                fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.insertOrUpdate(realm, (DwilenDevice) object, cache);
            } else if (clazz.equals(LastError.class)) {
                fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.insertOrUpdate(realm, (LastError) object, cache);
            } else if (clazz.equals(DwilenFirmware.class)) {
                fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.insertOrUpdate(realm, (DwilenFirmware) object, cache);
            } else if (clazz.equals(MonitoringData.class)) {
                fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, (MonitoringData) object, cache);
            } else if (clazz.equals(ConfigData.class)) {
                fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, (ConfigData) object, cache);
            } else if (clazz.equals(DwilenEphemerid.class)) {
                fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.insertOrUpdate(realm, (DwilenEphemerid) object, cache);
            } else if (clazz.equals(DwilenBootloader.class)) {
                fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.insertOrUpdate(realm, (DwilenBootloader) object, cache);
            } else if (clazz.equals(TimeData.class)) {
                fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.insertOrUpdate(realm, (TimeData) object, cache);
            } else if (clazz.equals(StoredBeacon.class)) {
                fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, (StoredBeacon) object, cache);
            } else if (clazz.equals(StoredZip.class)) {
                fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, (StoredZip) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection; otherwise the iterator starts at the second
            // element.
            if (iterator.hasNext()) {
                if (clazz.equals(DwilenFile.class)) {
                    fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DeviceInfoRealmClass.class)) {
                    fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
                    fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Dw3State.class)) {
                    fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenDevice.class)) {
                    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LastError.class)) {
                    fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenFirmware.class)) {
                    fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MonitoringData.class)) {
                    fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConfigData.class)) {
                    fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenEphemerid.class)) {
                    fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DwilenBootloader.class)) {
                    fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TimeData.class)) {
                    fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredBeacon.class)) {
                    fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredZip.class)) {
                    fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object from a JSONObject through the proxy's JSON factory, passing the
     * update flag on unchanged. checkClass runs before any dispatch, and a JSONException from the
     * proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(DwilenFile.class)) {
            // The proxy returns its result typed as the model class, and clazz.cast re-types it as
            // E, which succeeds because clazz is that same class.
            return clazz.cast(fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(DeviceInfoRealmClass.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reads one object from an Android JsonReader; unlike the JSONObject path, there is no update
     * flag. The reader goes straight to the proxy, which consumes it, and an IOException from
     * reading propagates unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(DwilenFile.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(DeviceInfoRealmClass.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Builds an unmanaged copy of a managed object through the proxy's createDetachedCopy. It
     * passes 0 as the starting depth and maxDepth as the limit, and passes the cache map on
     * unchanged.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth,
                                                          Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate, there is no instanceof test, and the superclass is taken
        // unconditionally, so realmObject is expected to be a proxy instance. Given an unmanaged
        // DwilenFile, getSuperclass returns DwilenFile's own parent rather than DwilenFile; that
        // matches no branch unless the parent is itself listed, and the method throws.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(DwilenFile.class)) {
            // The literal 0 is the depth of this top-level object, and maxDepth is forwarded
            // unchanged as the limit.
            return clazz.cast(fr_velnerel_dwilen4_core_file_DwilenFileRealmProxy.createDetachedCopy((DwilenFile) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(DeviceInfoRealmClass.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxy.createDetachedCopy((DeviceInfoRealmClass) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy.createDetachedCopy((Dw4ScreenMonitoringModel) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(Dw3State.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.createDetachedCopy((Dw3State) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(DwilenDevice.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy.createDetachedCopy((DwilenDevice) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(LastError.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.createDetachedCopy((LastError) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(DwilenFirmware.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenFirmwareRealmProxy.createDetachedCopy((DwilenFirmware) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(MonitoringData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.createDetachedCopy((MonitoringData) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ConfigData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.createDetachedCopy((ConfigData) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(DwilenEphemerid.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxy.createDetachedCopy((DwilenEphemerid) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(DwilenBootloader.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxy.createDetachedCopy((DwilenBootloader) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(TimeData.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.createDetachedCopy((TimeData) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(StoredBeacon.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.createDetachedCopy((StoredBeacon) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(StoredZip.class)) {
            return clazz.cast(fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxy.createDetachedCopy((StoredZip) realmObject, 0, maxDepth, cache));
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers false for each of the fourteen classes, so none is treated as embedded. An unlisted
     * class throws rather than returning false, and with no checkClass guard, a null clazz fails
     * at the first equals call.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(DwilenFile.class)) {
            return false;
        }
        if (clazz.equals(DeviceInfoRealmClass.class)) {
            return false;
        }
        if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
            return false;
        }
        if (clazz.equals(Dw3State.class)) {
            return false;
        }
        if (clazz.equals(DwilenDevice.class)) {
            return false;
        }
        if (clazz.equals(LastError.class)) {
            return false;
        }
        if (clazz.equals(DwilenFirmware.class)) {
            return false;
        }
        if (clazz.equals(MonitoringData.class)) {
            return false;
        }
        if (clazz.equals(ConfigData.class)) {
            return false;
        }
        if (clazz.equals(DwilenEphemerid.class)) {
            return false;
        }
        if (clazz.equals(DwilenBootloader.class)) {
            return false;
        }
        if (clazz.equals(TimeData.class)) {
            return false;
        }
        if (clazz.equals(StoredBeacon.class)) {
            return false;
        }
        if (clazz.equals(StoredZip.class)) {
            return false;
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Every listed class throws the not-embedded exception, matching isEmbedded answering false
     * for all of them, so this method never returns normally. The class comes from managedObject's
     * superclass, which assumes managedObject is a proxy instance.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject,
                                                              E managedObject,
                                                              Map<RealmModel, RealmObjectProxy> cache,
                                                              Set<ImportFlag> flags) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        if (clazz.equals(DwilenFile.class)) {
            // Nothing ties this literal to the Class object it names, so it has to be edited by
            // hand whenever the model class is renamed or moved to another package.
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.file.DwilenFile");
        }
        else if (clazz.equals(DeviceInfoRealmClass.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.model.DeviceInfoRealmClass");
        }
        else if (clazz.equals(Dw4ScreenMonitoringModel.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.model.Dw4ScreenMonitoringModel");
        }
        else if (clazz.equals(Dw3State.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.model.Dw3State");
        }
        else if (clazz.equals(DwilenDevice.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.device.DwilenDevice");
        }
        else if (clazz.equals(LastError.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.device.LastError");
        }
        else if (clazz.equals(DwilenFirmware.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.device.DwilenFirmware");
        }
        else if (clazz.equals(MonitoringData.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.device.MonitoringData");
        }
        else if (clazz.equals(ConfigData.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.device.ConfigData");
        }
        else if (clazz.equals(DwilenEphemerid.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.device.DwilenEphemerid");
        }
        else if (clazz.equals(DwilenBootloader.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.device.DwilenBootloader");
        }
        else if (clazz.equals(TimeData.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.device.TimeData");
        }
        else if (clazz.equals(StoredBeacon.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.beacon.StoredBeacon");
        }
        else if (clazz.equals(StoredZip.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.dwilen4.core.beacon.StoredZip");
        }
        else {
            // Reached for a managed object whose superclass is none of the listed classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * A fixed true; nothing in this mediator changes it.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
