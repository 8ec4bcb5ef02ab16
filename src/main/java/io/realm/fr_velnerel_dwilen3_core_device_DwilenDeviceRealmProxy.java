/*
 * Maps the DwilenDevice model onto a Realm table row with fourteen columns: eight strings, three
 * single links, a boolean, a long and a list of StoredBeacon links. Managed instances read and
 * write their row through accessors that address columns by the keys in DwilenDeviceColumnInfo,
 * alongside a ProxyState. Construction follows a fixed order: a caller fills the thread-local
 * BaseRealm.objectContext, creates the proxy, which picks up realm, row and options in
 * realm$injectObjectContext, then clears the context. Static methods import JSON, copy or merge
 * unmanaged object graphs, bulk-insert through native calls and build detached copies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen3.core.beacon.StoredBeacon;
import fr.velnerel.dwilen3.core.device.ConfigData;
import fr.velnerel.dwilen3.core.device.DwilenDevice;
import fr.velnerel.dwilen3.core.device.MonitoringData;
import fr.velnerel.dwilen3.core.device.TimeData;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The proxy subclass of DwilenDevice instantiated here for rows of the DwilenDevice table. It
 * implements the realmGet$/realmSet$ accessors so that reads and writes go to the underlying Row
 * instead of Java fields. Its instance state is only the column keys, the ProxyState and a cached
 * list wrapper; the static methods are the per-class hooks used when objects are copied, inserted
 * or read from JSON.
 */
public class fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy extends DwilenDevice
        implements RealmObjectProxy, fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface {

    /**
     * Holds the native column key of each of the fourteen DwilenDevice properties, looked up by
     * name in the realm's schema, so accessors can address columns by key instead of by name on
     * each call.
     */
    static final class DwilenDeviceColumnInfo extends ColumnInfo {
        /**
         * Each field holds the key of the property with the same name; a key is only meaningful
         * for the schema it was read from, which is why copies carry the keys over verbatim.
         */
        long idColKey;
        long comKeyColKey;
        long pinCodeColKey;
        long nameColKey;
        long appVersionColKey;
        long previousAppVersionColKey;
        long bootloaderVersionColKey;
        long hwVersionColKey;
        long monitoringDataColKey;
        long configDataColKey;
        long timeDataColKey;
        long pairedColKey;
        long lastEphemeridFileDateColKey;
        long storedBeaconsColKey;

        DwilenDeviceColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 14 matches the fourteen addColumnDetails calls below and the
            // fourteen persisted properties declared in createExpectedObjectSchemaInfo; adding a
            // property means changing all three places together.
            super(14);
            // The table is looked up under the same name that INTERNAL_CLASS_NAME and
            // getSimpleClassName return; a different name here would leave the column lookups
            // below without a matching table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DwilenDevice");
            // Both name arguments are identical for each property, so the stored column names are
            // the Java property names; each call returns the column key that the matching field
            // then caches.
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.comKeyColKey = this.addColumnDetails("comKey", "comKey", objectSchemaInfo);
            this.pinCodeColKey = this.addColumnDetails("pinCode", "pinCode", objectSchemaInfo);
            this.nameColKey = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.appVersionColKey = this.addColumnDetails("appVersion", "appVersion", objectSchemaInfo);
            this.previousAppVersionColKey = this.addColumnDetails("previousAppVersion", "previousAppVersion", objectSchemaInfo);
            this.bootloaderVersionColKey = this.addColumnDetails("bootloaderVersion", "bootloaderVersion", objectSchemaInfo);
            this.hwVersionColKey = this.addColumnDetails("hwVersion", "hwVersion", objectSchemaInfo);
            this.monitoringDataColKey = this.addColumnDetails("monitoringData", "monitoringData", objectSchemaInfo);
            this.configDataColKey = this.addColumnDetails("configData", "configData", objectSchemaInfo);
            this.timeDataColKey = this.addColumnDetails("timeData", "timeData", objectSchemaInfo);
            this.pairedColKey = this.addColumnDetails("paired", "paired", objectSchemaInfo);
            this.lastEphemeridFileDateColKey = this.addColumnDetails("lastEphemeridFileDate", "lastEphemeridFileDate", objectSchemaInfo);
            this.storedBeaconsColKey = this.addColumnDetails("storedBeacons", "storedBeacons", objectSchemaInfo);
        }

        DwilenDeviceColumnInfo(ColumnInfo src, boolean mutable) {
            // The base constructor copies the shared state and the mutable flag; the copy call
            // then transfers the fourteen subclass keys, which the base class does not know about.
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DwilenDeviceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast unchecked, so passing column info of another model class
            // raises ClassCastException rather than mixing keys from two tables.
            final DwilenDeviceColumnInfo src = (DwilenDeviceColumnInfo) rawSrc;
            final DwilenDeviceColumnInfo dst = (DwilenDeviceColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.comKeyColKey = src.comKeyColKey;
            dst.pinCodeColKey = src.pinCodeColKey;
            dst.nameColKey = src.nameColKey;
            dst.appVersionColKey = src.appVersionColKey;
            dst.previousAppVersionColKey = src.previousAppVersionColKey;
            dst.bootloaderVersionColKey = src.bootloaderVersionColKey;
            dst.hwVersionColKey = src.hwVersionColKey;
            dst.monitoringDataColKey = src.monitoringDataColKey;
            dst.configDataColKey = src.configDataColKey;
            dst.timeDataColKey = src.timeDataColKey;
            dst.pairedColKey = src.pairedColKey;
            dst.lastEphemeridFileDateColKey = src.lastEphemeridFileDateColKey;
            dst.storedBeaconsColKey = src.storedBeaconsColKey;
        }
    }

    /**
     * Built once when the class is initialised and shared by each caller of
     * getExpectedObjectSchemaInfo; it describes the table layout expected for DwilenDevice.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Passed as the public-name argument of each schema-builder call below; the internal names
     * given next to it are the ones that identify the class and its columns.
     */
    private static final String NO_ALIAS = "";

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for the fourteen persisted properties added below and no computed
        // ones.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "DwilenDevice", false, 14, 0);
        // The flags after the type mark primary key, index and required. id is the only primary
        // key; comKey and name are the other required strings, which is why their setters reject
        // null, while pinCode and the four version strings accept it.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "comKey", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "pinCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "appVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "previousAppVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "bootloaderVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "hwVersion", RealmFieldType.STRING, false, false, false);
        // Link properties point at rows of the named class's table; a link column can be empty,
        // which the link getters report as null.
        builder.addPersistedLinkProperty(NO_ALIAS, "monitoringData", RealmFieldType.OBJECT, "MonitoringData");
        builder.addPersistedLinkProperty(NO_ALIAS, "configData", RealmFieldType.OBJECT, "ConfigData");
        builder.addPersistedLinkProperty(NO_ALIAS, "timeData", RealmFieldType.OBJECT, "TimeData");
        // The boolean and integer columns are required, matching their primitive Java types; both
        // JSON importers throw instead of passing a null through to them.
        builder.addPersistedProperty(NO_ALIAS, "paired", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "lastEphemeridFileDate", RealmFieldType.INTEGER, false, false, true);
        // A LIST link column holding an ordered sequence of StoredBeacon row keys, read and
        // written through OsList in the accessors below.
        builder.addPersistedLinkProperty(NO_ALIAS, "storedBeacons", RealmFieldType.LIST, "StoredBeacon");
        return builder.build();
    }

    /**
     * Returns the description built at class load; no new object is created per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against the given schema; each call returns a new instance.
     */
    public static DwilenDeviceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DwilenDeviceColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "DwilenDevice";
    }

    /**
     * Exposes the table name as a compile-time constant for code that needs it without calling
     * getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DwilenDevice";
    }

    /**
     * Column keys supplied through the object context; assigned in realm$injectObjectContext and
     * not reassigned afterwards.
     */
    private DwilenDeviceColumnInfo columnInfo;
    /**
     * Links this proxy to its realm and row; null until realm$injectObjectContext runs, and the
     * accessors dereference it without a null check.
     */
    private ProxyState<DwilenDevice> proxyState;
    /**
     * Lazily created wrapper over the native beacon list; once built it is the instance that later
     * realmGet$storedBeacons calls on this proxy return.
     */
    private RealmList<StoredBeacon> storedBeaconsRealmList;

    /**
     * proxyState must already exist when this body runs, and only realm$injectObjectContext
     * assigns it in this class. Marking construction finished switches the setters from
     * default-value mode to ordinary validated writes.
     */
    fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context a caller filled just before constructing the proxy; the
        // construction sites in this class set it first and clear it afterwards, so no stale row
        // reaches the next proxy built on the same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DwilenDeviceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DwilenDevice>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copies whether construction-time setter calls may write defaults and which link fields
        // they must skip; the JSON importer fills the excluded list so it can set those fields
        // itself afterwards.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * id is fixed once the row exists: during construction the call is dropped, and afterwards it
     * throws after the validity check, so the key can only come from row creation.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$comKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.comKeyColKey);
    }

    /**
     * Works in two modes. While the object is being built, a write happens only if defaults are
     * accepted, and goes through the table with the default flag set; afterwards the realm is
     * checked and the value written through the row. comKey is a required column, so null throws
     * in both modes before anything is written.
     */
    public void realmSet$comKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comKey' to null.");
            }
            // The trailing true marks the value as a default, as the other construction-time table
            // writes in this class do.
            row$realm.getTable().setString(columnInfo.comKeyColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'comKey' to null.");
        }
        // A finished object writes through its row only after checkIfValid has passed.
        proxyState.getRow$realm().setString(columnInfo.comKeyColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$pinCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pinCodeColKey);
    }

    /**
     * Same two-mode pattern as comKey, but the column is nullable, so null clears the stored value
     * with setNull instead of throwing.
     */
    public void realmSet$pinCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pinCodeColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.pinCodeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pinCodeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pinCodeColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Required string like comKey: null is refused in both modes, and under construction the write
     * is skipped entirely when defaults are not accepted, before the null check is reached.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row$realm.getTable().setString(columnInfo.nameColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$appVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appVersionColKey);
    }

    /**
     * Nullable string: null is stored as a cleared value, any other string overwrites the column.
     */
    public void realmSet$appVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.appVersionColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.appVersionColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appVersionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.appVersionColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$previousAppVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.previousAppVersionColKey);
    }

    /**
     * Nullable string handled exactly like appVersion; clearing one version column has no effect
     * on the others.
     */
    public void realmSet$previousAppVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.previousAppVersionColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.previousAppVersionColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.previousAppVersionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.previousAppVersionColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$bootloaderVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bootloaderVersionColKey);
    }

    /**
     * Nullable string with the same two-mode handling; under construction with defaults refused,
     * neither null nor a value is written.
     */
    public void realmSet$bootloaderVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.bootloaderVersionColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.bootloaderVersionColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bootloaderVersionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bootloaderVersionColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$hwVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hwVersionColKey);
    }

    /**
     * Nullable string with the same two-mode handling as the other version columns.
     */
    public void realmSet$hwVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.hwVersionColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.hwVersionColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hwVersionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.hwVersionColKey, value);
    }

    @SuppressWarnings("cast")
    public MonitoringData realmGet$monitoringData() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.monitoringDataColKey)) {
            return null;
        }
        return (fr.velnerel.dwilen3.core.device.MonitoringData) proxyState.getRealm$realm().get(fr.velnerel.dwilen3.core.device.MonitoringData.class, proxyState.getRow$realm().getLink(columnInfo.monitoringDataColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction the write is skipped when defaults are refused or when the importer
     * listed monitoringData as excluded; an unmanaged value is first copied into the realm with
     * copyToRealmOrUpdate so it has a row key to link to. After construction no copy is made, so
     * the value must already pass checkValidObject, and null empties the link.
     */
    public void realmSet$monitoringData(MonitoringData value) {
        // The cast to Realm happens up front, although only the construction branch uses the
        // result.
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("monitoringData")) {
                return;
            }
            // A managed value is linked as it is; only objects without a row are copied, and the
            // copy replaces the argument so the key taken below belongs to the stored row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.monitoringDataColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // The trailing true marks the link as a default value, like the scalar
            // construction-time writes.
            row$realm.getTable().setLink(columnInfo.monitoringDataColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.monitoringDataColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.monitoringDataColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public ConfigData realmGet$configData() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.configDataColKey)) {
            return null;
        }
        return (fr.velnerel.dwilen3.core.device.ConfigData) proxyState.getRealm$realm().get(fr.velnerel.dwilen3.core.device.ConfigData.class, proxyState.getRow$realm().getLink(columnInfo.configDataColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$monitoringData: construction writes honour acceptDefaultValue and the
     * excluded fields and copy unmanaged values first, later writes require a value
     * checkValidObject accepts.
     */
    public void realmSet$configData(ConfigData value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("configData")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.configDataColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row$realm.getTable().setLink(columnInfo.configDataColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.configDataColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.configDataColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public TimeData realmGet$timeData() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.timeDataColKey)) {
            return null;
        }
        return (fr.velnerel.dwilen3.core.device.TimeData) proxyState.getRealm$realm().get(fr.velnerel.dwilen3.core.device.TimeData.class, proxyState.getRow$realm().getLink(columnInfo.timeDataColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as the other link setters, for the timeData column.
     */
    public void realmSet$timeData(TimeData value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("timeData")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.timeDataColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row$realm.getTable().setLink(columnInfo.timeDataColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.timeDataColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.timeDataColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$paired() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pairedColKey);
    }

    /**
     * A primitive argument needs no null check; under construction it writes only when defaults
     * are accepted.
     */
    public void realmSet$paired(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.pairedColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.pairedColKey, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$lastEphemeridFileDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastEphemeridFileDateColKey);
    }

    /**
     * Same two-mode pattern as paired, for the required long column.
     */
    public void realmSet$lastEphemeridFileDate(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.lastEphemeridFileDateColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastEphemeridFileDateColKey, value);
    }

    /**
     * After the validity check, the first call wraps the row's native list in a RealmList and
     * keeps it; later calls return that same instance, so additions made through it go straight to
     * the row's list.
     */
    public RealmList<StoredBeacon> realmGet$storedBeacons() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (storedBeaconsRealmList != null) {
            return storedBeaconsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storedBeaconsColKey);
            storedBeaconsRealmList = new RealmList<StoredBeacon>(StoredBeacon.class, osList, proxyState.getRealm$realm());
            return storedBeaconsRealmList;
        }
    }

    /**
     * Under construction the call returns early when defaults are refused or the field is
     * excluded; an unmanaged list is rebuilt with unmanaged items copied into the realm and
     * managed or null ones kept. Unlike the other setters this branch does not return, so both
     * modes share the write below. Outside construction items are not copied, so each must already
     * pass checkValidObject.
     */
    public void realmSet$storedBeacons(RealmList<StoredBeacon> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("storedBeacons")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<StoredBeacon> original = value;
                value = new RealmList<StoredBeacon>();
                // A fresh RealmList is filled rather than editing the caller's list, so the
                // original unmanaged list is left untouched.
                for (StoredBeacon item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storedBeaconsColKey);
        // Same size: overwrite the rows in place, otherwise rebuild the list
        if (value != null && value.size() == osList.size()) {
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                StoredBeacon linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Removing everything first makes the rebuilt list follow the order of value exactly,
            // and a null value leaves the row's list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                StoredBeacon linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Imports one JSON object. With update true, an existing row whose id matches is reused
     * through a proxy built with defaults refused; otherwise a new row is created with the JSON
     * id, and the link and list fields the JSON carries are excluded from construction-time
     * defaults. Afterwards each key present in the JSON is applied through the setters, absent
     * keys leave the row unchanged, and nested objects are imported recursively with the same
     * update flag.
     */
    public static DwilenDevice createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity four covers the three single links and the beacon list, the only names ever
        // added to it.
        final List<String> excludeFields = new ArrayList<String>(4);
        fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(DwilenDevice.class);
            final DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing, so without an id the lookup
            // is skipped, rowIndex stays NO_MATCH and the creation branch below throws for the
            // missing primary key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be filled before the proxy is constructed, since
                    // realm$injectObjectContext reads it; the finally clears it even if
                    // construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DwilenDevice.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Listing a field here makes its construction-time setter return early, so the link or
            // list is set only from the JSON further down.
            if (json.has("monitoringData")) {
                excludeFields.add("monitoringData");
            }
            if (json.has("configData")) {
                excludeFields.add("configData");
            }
            if (json.has("timeData")) {
                excludeFields.add("timeData");
            }
            if (json.has("storedBeacons")) {
                excludeFields.add("storedBeacons");
            }
            // A present but null id creates the row with a null primary key; only a missing key is
            // rejected.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy) realm.createObjectInternal(DwilenDevice.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy) realm.createObjectInternal(DwilenDevice.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) obj;
        // Each block follows the same rule: an absent key does nothing, an explicit null passes
        // null to the setter, where required fields throw, and any other value is read with the
        // matching JSONObject getter and written.
        if (json.has("comKey")) {
            if (json.isNull("comKey")) {
                objProxy.realmSet$comKey(null);
            } else {
                objProxy.realmSet$comKey((String) json.getString("comKey"));
            }
        }
        if (json.has("pinCode")) {
            if (json.isNull("pinCode")) {
                objProxy.realmSet$pinCode(null);
            } else {
                objProxy.realmSet$pinCode((String) json.getString("pinCode"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("appVersion")) {
            if (json.isNull("appVersion")) {
                objProxy.realmSet$appVersion(null);
            } else {
                objProxy.realmSet$appVersion((String) json.getString("appVersion"));
            }
        }
        if (json.has("previousAppVersion")) {
            if (json.isNull("previousAppVersion")) {
                objProxy.realmSet$previousAppVersion(null);
            } else {
                objProxy.realmSet$previousAppVersion((String) json.getString("previousAppVersion"));
            }
        }
        if (json.has("bootloaderVersion")) {
            if (json.isNull("bootloaderVersion")) {
                objProxy.realmSet$bootloaderVersion(null);
            } else {
                objProxy.realmSet$bootloaderVersion((String) json.getString("bootloaderVersion"));
            }
        }
        if (json.has("hwVersion")) {
            if (json.isNull("hwVersion")) {
                objProxy.realmSet$hwVersion(null);
            } else {
                objProxy.realmSet$hwVersion((String) json.getString("hwVersion"));
            }
        }
        if (json.has("monitoringData")) {
            if (json.isNull("monitoringData")) {
                objProxy.realmSet$monitoringData(null);
            } else {
                // The nested object is created or updated through its own proxy class and then
                // linked; a JSON null empties the link instead.
                MonitoringData monitoringDataObj = fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("monitoringData"), update);
                objProxy.realmSet$monitoringData(monitoringDataObj);
            }
        }
        if (json.has("configData")) {
            if (json.isNull("configData")) {
                objProxy.realmSet$configData(null);
            } else {
                ConfigData configDataObj = fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("configData"), update);
                objProxy.realmSet$configData(configDataObj);
            }
        }
        if (json.has("timeData")) {
            if (json.isNull("timeData")) {
                objProxy.realmSet$timeData(null);
            } else {
                TimeData timeDataObj = fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("timeData"), update);
                objProxy.realmSet$timeData(timeDataObj);
            }
        }
        if (json.has("paired")) {
            if (json.isNull("paired")) {
                // paired and lastEphemeridFileDate are required, so an explicit null throws here
                // rather than reaching a primitive setter.
                throw new IllegalArgumentException("Trying to set non-nullable field 'paired' to null.");
            } else {
                objProxy.realmSet$paired((boolean) json.getBoolean("paired"));
            }
        }
        if (json.has("lastEphemeridFileDate")) {
            if (json.isNull("lastEphemeridFileDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastEphemeridFileDate' to null.");
            } else {
                objProxy.realmSet$lastEphemeridFileDate((long) json.getLong("lastEphemeridFileDate"));
            }
        }
        if (json.has("storedBeacons")) {
            if (json.isNull("storedBeacons")) {
                objProxy.realmSet$storedBeacons(null);
            } else {
                // The stored beacon list is cleared before appending, so the JSON array replaces
                // it instead of being merged into it; each element must be a JSON object, since
                // getJSONObject is used.
                objProxy.realmGet$storedBeacons().clear();
                JSONArray array = json.getJSONArray("storedBeacons");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    StoredBeacon storedBeaconsItem = fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$storedBeacons().add(storedBeaconsItem);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged DwilenDevice, then hands it to
     * copyToRealmOrUpdate, so the device row itself is only written once the object has been read
     * completely. Keys may come in any order, unknown keys are skipped, and a null token is
     * consumed before the matching setter is called with null or an exception is thrown.
     */
    public static DwilenDevice createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final DwilenDevice obj = new DwilenDevice();
        final fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) obj;
        // Tracks whether an id key appeared at all; a null id still counts, only a missing key is
        // rejected once the object ends.
        boolean hasId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                hasId = true;
            } else if (name.equals("comKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$comKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$comKey(null);
                }
            } else if (name.equals("pinCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pinCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pinCode(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("appVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appVersion(null);
                }
            } else if (name.equals("previousAppVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$previousAppVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$previousAppVersion(null);
                }
            } else if (name.equals("bootloaderVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bootloaderVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bootloaderVersion(null);
                }
            } else if (name.equals("hwVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hwVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hwVersion(null);
                }
            } else if (name.equals("monitoringData")) {
                // Nested objects are read from the same reader position by their own proxy class
                // before being attached to the link.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$monitoringData(null);
                } else {
                    MonitoringData monitoringDataObj = fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$monitoringData(monitoringDataObj);
                }
            } else if (name.equals("configData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$configData(null);
                } else {
                    ConfigData configDataObj = fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$configData(configDataObj);
                }
            } else if (name.equals("timeData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$timeData(null);
                } else {
                    TimeData timeDataObj = fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$timeData(timeDataObj);
                }
            } else if (name.equals("paired")) {
                // Required fields reject a JSON null with an exception instead of storing a value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'paired' to null.");
                } else {
                    objProxy.realmSet$paired((boolean) reader.nextBoolean());
                }
            } else if (name.equals("lastEphemeridFileDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastEphemeridFileDate' to null.");
                } else {
                    objProxy.realmSet$lastEphemeridFileDate((long) reader.nextLong());
                }
            } else if (name.equals("storedBeacons")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$storedBeacons(null);
                } else {
                    // A fresh list is installed first and each parsed beacon appended through the
                    // getter, so the list order matches the array order.
                    objProxy.realmSet$storedBeacons(new RealmList<StoredBeacon>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        StoredBeacon item = fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$storedBeacons().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unrecognised keys have their values skipped whatever their type, so extra JSON
                // fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the id may appear anywhere among
        // the keys.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Creates the row, or updates the one whose id matches, from the fully populated unmanaged
        // object.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy over an existing row with defaults refused and nothing excluded, so
     * construction-time setter calls cannot overwrite the row's stored values; the context is
     * cleared straight after construction for the next caller on this thread.
     */
    static fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // Default values are not accepted while building the proxy for an existing row
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(DwilenDevice.class), false, Collections.<String>emptyList());
        fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy obj = new fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for storing a DwilenDevice graph. A live proxy from a realm on another thread is
     * rejected, and one already in this realm's file is returned unchanged. The cache maps source
     * objects to their stored proxies, so an object reached twice in one call is stored once. With
     * update, a row found by id is overwritten through update; otherwise, or when no row matches,
     * copy creates a new row.
     */
    public static DwilenDevice copyOrUpdate(Realm realm, DwilenDeviceColumnInfo columnInfo, DwilenDevice object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Proxies cannot cross threads, so this fails before any lookup or write.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // The same file path means the object already lives in this realm, so it is returned
            // rather than duplicated.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        // Covers objects already handled earlier in the same call, including ones reached again
        // through links.
        if (cachedRealmObject != null) {
            return (DwilenDevice) cachedRealmObject;
        }

        DwilenDevice realmObject = null;
        // canUpdate drops to false when no row holds this id, so the method creates instead of
        // updating.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(DwilenDevice.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy();
                    // The proxy is cached before update runs, so a link leading back to this
                    // device during the update reuses it instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: with update true and an id already stored, update rewrites that row; with
        // update true and a new id, or with update false, copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row for an unmanaged device. Plain columns are gathered in an OsObjectBuilder
     * and written in one createNewObject call; link and list fields are set afterwards through the
     * new proxy, each linked object taken from the cache or stored recursively with copyOrUpdate
     * and the same update flag.
     */
    public static DwilenDevice copy(Realm realm, DwilenDeviceColumnInfo columnInfo, DwilenDevice newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DwilenDevice) cachedRealmObject;
        }

        fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) newObject;

        Table table = realm.getTable(DwilenDevice.class);
        // The import flags are handed to the builder, which applies them when the row is written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.comKeyColKey, realmObjectSource.realmGet$comKey());
        builder.addString(columnInfo.pinCodeColKey, realmObjectSource.realmGet$pinCode());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.appVersionColKey, realmObjectSource.realmGet$appVersion());
        builder.addString(columnInfo.previousAppVersionColKey, realmObjectSource.realmGet$previousAppVersion());
        builder.addString(columnInfo.bootloaderVersionColKey, realmObjectSource.realmGet$bootloaderVersion());
        builder.addString(columnInfo.hwVersionColKey, realmObjectSource.realmGet$hwVersion());
        builder.addBoolean(columnInfo.pairedColKey, realmObjectSource.realmGet$paired());
        builder.addInteger(columnInfo.lastEphemeridFileDateColKey, realmObjectSource.realmGet$lastEphemeridFileDate());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // Wraps the new row so its link setters can be used; construction is already finished
        // there, so these are ordinary validated writes.
        fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        MonitoringData monitoringDataObj = realmObjectSource.realmGet$monitoringData();
        // A null source link is written as an empty link.
        if (monitoringDataObj == null) {
            realmObjectCopy.realmSet$monitoringData(null);
        } else {
            // A linked object already stored during this call is reused, so two devices sharing
            // one source object end up linking to the same row.
            MonitoringData cachemonitoringData = (MonitoringData) cache.get(monitoringDataObj);
            if (cachemonitoringData != null) {
                realmObjectCopy.realmSet$monitoringData(cachemonitoringData);
            } else {
                realmObjectCopy.realmSet$monitoringData(fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class), monitoringDataObj, update, cache, flags));
            }
        }

        ConfigData configDataObj = realmObjectSource.realmGet$configData();
        if (configDataObj == null) {
            realmObjectCopy.realmSet$configData(null);
        } else {
            ConfigData cacheconfigData = (ConfigData) cache.get(configDataObj);
            if (cacheconfigData != null) {
                realmObjectCopy.realmSet$configData(cacheconfigData);
            } else {
                realmObjectCopy.realmSet$configData(fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class), configDataObj, update, cache, flags));
            }
        }

        TimeData timeDataObj = realmObjectSource.realmGet$timeData();
        if (timeDataObj == null) {
            realmObjectCopy.realmSet$timeData(null);
        } else {
            TimeData cachetimeData = (TimeData) cache.get(timeDataObj);
            if (cachetimeData != null) {
                realmObjectCopy.realmSet$timeData(cachetimeData);
            } else {
                realmObjectCopy.realmSet$timeData(fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class), timeDataObj, update, cache, flags));
            }
        }

        RealmList<StoredBeacon> storedBeaconsList = realmObjectSource.realmGet$storedBeacons();
        // A null source list leaves the new row's list as created; a non-null one is cleared and
        // refilled in source order.
        if (storedBeaconsList != null) {
            RealmList<StoredBeacon> storedBeaconsRealmList = realmObjectCopy.realmGet$storedBeacons();
            storedBeaconsRealmList.clear();
            for (int i = 0; i < storedBeaconsList.size(); i++) {
                StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
                StoredBeacon cachestoredBeacons = (StoredBeacon) cache.get(storedBeaconsItem);
                if (cachestoredBeacons != null) {
                    storedBeaconsRealmList.add(cachestoredBeacons);
                } else {
                    storedBeaconsRealmList.add(fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.StoredBeaconColumnInfo) realm.getSchema().getColumnInfo(StoredBeacon.class), storedBeaconsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one device straight into the table through native calls, without building a proxy. An
     * object already managed by this realm is not written again and its row key is returned.
     * Otherwise the id is looked up: a matching row throws a duplicate primary key exception, so
     * insert does not overwrite; no match creates a row with that key. The row key is returned and
     * also recorded in the cache.
     */
    public static long insert(Realm realm, DwilenDevice object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(DwilenDevice.class);
        long tableNativePtr = table.getNativePtr();
        DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the lookup and goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before any link is written, so a linked object that leads back to this
        // device finds it instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$comKey = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$comKey();
        // Null strings are not written at all, so the fresh row keeps the value it was created
        // with in that column.
        if (realmGet$comKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, rowIndex, realmGet$comKey, false);
        }
        String realmGet$pinCode = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$pinCode();
        if (realmGet$pinCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, realmGet$pinCode, false);
        }
        String realmGet$name = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$appVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$appVersion();
        if (realmGet$appVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, rowIndex, realmGet$appVersion, false);
        }
        String realmGet$previousAppVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$previousAppVersion();
        if (realmGet$previousAppVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, realmGet$previousAppVersion, false);
        }
        String realmGet$bootloaderVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$bootloaderVersion();
        if (realmGet$bootloaderVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, realmGet$bootloaderVersion, false);
        }
        String realmGet$hwVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$hwVersion();
        if (realmGet$hwVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, realmGet$hwVersion, false);
        }

        MonitoringData monitoringDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
        // A linked object is inserted first unless the cache already has its key, and the link
        // then stores that key; a null link is left as the new row has it.
        if (monitoringDataObj != null) {
            Long cachemonitoringData = cache.get(monitoringDataObj);
            if (cachemonitoringData == null) {
                cachemonitoringData = fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.insert(realm, monitoringDataObj, cache);
            }
            // The trailing false marks these native writes as ordinary values rather than
            // defaults.
            Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex, cachemonitoringData, false);
        }

        ConfigData configDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
        if (configDataObj != null) {
            Long cacheconfigData = cache.get(configDataObj);
            if (cacheconfigData == null) {
                cacheconfigData = fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.insert(realm, configDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, rowIndex, cacheconfigData, false);
        }

        TimeData timeDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
        if (timeDataObj != null) {
            Long cachetimeData = cache.get(timeDataObj);
            if (cachetimeData == null) {
                cachetimeData = fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.insert(realm, timeDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex, cachetimeData, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$paired(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$lastEphemeridFileDate(), false);

        RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
        if (storedBeaconsList != null) {
            // Items are appended in source order; a beacon already in the cache is linked by its
            // recorded key rather than inserted again.
            OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedBeaconsColKey);
            for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
                Long cacheitem = cache.get(storedBeaconsItem);
                if (cacheitem == null) {
                    cacheitem = fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insert(realm, storedBeaconsItem, cache);
                }
                storedBeaconsOsList.addRow(cacheitem);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, column info and native pointer are fetched once, then each
     * object goes through the same steps. Objects already in the cache, whether earlier in the
     * iterator or reached as a link, are skipped; objects already managed by this realm only have
     * their row key recorded. A duplicate id still throws, which ends the iteration.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DwilenDevice.class);
        long tableNativePtr = table.getNativePtr();
        DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
        long pkColumnKey = columnInfo.idColKey;
        DwilenDevice object = null;
        while (objects.hasNext()) {
            object = (DwilenDevice) objects.next();
            // Skipping cached objects keeps a device that appears twice, or one already inserted
            // through a link, from reaching the duplicate primary key check.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$comKey = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$comKey();
            if (realmGet$comKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, rowIndex, realmGet$comKey, false);
            }
            String realmGet$pinCode = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$pinCode();
            if (realmGet$pinCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, realmGet$pinCode, false);
            }
            String realmGet$name = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }
            String realmGet$appVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$appVersion();
            if (realmGet$appVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, rowIndex, realmGet$appVersion, false);
            }
            String realmGet$previousAppVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$previousAppVersion();
            if (realmGet$previousAppVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, realmGet$previousAppVersion, false);
            }
            String realmGet$bootloaderVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$bootloaderVersion();
            if (realmGet$bootloaderVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, realmGet$bootloaderVersion, false);
            }
            String realmGet$hwVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$hwVersion();
            if (realmGet$hwVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, realmGet$hwVersion, false);
            }

            MonitoringData monitoringDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
            if (monitoringDataObj != null) {
                Long cachemonitoringData = cache.get(monitoringDataObj);
                if (cachemonitoringData == null) {
                    cachemonitoringData = fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.insert(realm, monitoringDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex, cachemonitoringData, false);
            }

            ConfigData configDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
            if (configDataObj != null) {
                Long cacheconfigData = cache.get(configDataObj);
                if (cacheconfigData == null) {
                    cacheconfigData = fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.insert(realm, configDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, rowIndex, cacheconfigData, false);
            }

            TimeData timeDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
            if (timeDataObj != null) {
                Long cachetimeData = cache.get(timeDataObj);
                if (cachetimeData == null) {
                    cachetimeData = fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.insert(realm, timeDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex, cachetimeData, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$paired(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$lastEphemeridFileDate(), false);

            RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
            if (storedBeaconsList != null) {
                OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedBeaconsColKey);
                for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
                    Long cacheitem = cache.get(storedBeaconsItem);
                    if (cacheitem == null) {
                        cacheitem = fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insert(realm, storedBeaconsItem, cache);
                    }
                    storedBeaconsOsList.addRow(cacheitem);
                }
            }

        }
    }

    /**
     * Like insert, but a row already holding the id is reused and overwritten instead of rejected.
     * Each column is written even when the source value is null: strings are cleared with setNull
     * and empty links nullified, so values from the earlier row do not survive. Linked objects go
     * through their own insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, DwilenDevice object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(DwilenDevice.class);
        long tableNativePtr = table.getNativePtr();
        DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing row is created; an existing one keeps its key and is overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$comKey = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$comKey();
        if (realmGet$comKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, rowIndex, realmGet$comKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.comKeyColKey, rowIndex, false);
        }
        // Clearing on null is what sets this apart from insert: a source with no pinCode erases a
        // previously stored one.
        String realmGet$pinCode = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$pinCode();
        if (realmGet$pinCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, realmGet$pinCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, false);
        }
        String realmGet$name = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$appVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$appVersion();
        if (realmGet$appVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, rowIndex, realmGet$appVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appVersionColKey, rowIndex, false);
        }
        String realmGet$previousAppVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$previousAppVersion();
        if (realmGet$previousAppVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, realmGet$previousAppVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, false);
        }
        String realmGet$bootloaderVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$bootloaderVersion();
        if (realmGet$bootloaderVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, realmGet$bootloaderVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, false);
        }
        String realmGet$hwVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$hwVersion();
        if (realmGet$hwVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, realmGet$hwVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, false);
        }

        MonitoringData monitoringDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
        if (monitoringDataObj != null) {
            Long cachemonitoringData = cache.get(monitoringDataObj);
            if (cachemonitoringData == null) {
                cachemonitoringData = fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, monitoringDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex, cachemonitoringData, false);
        } else {
            // A null source link empties the stored link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex);
        }

        ConfigData configDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
        if (configDataObj != null) {
            Long cacheconfigData = cache.get(configDataObj);
            if (cacheconfigData == null) {
                cacheconfigData = fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, configDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, rowIndex, cacheconfigData, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.configDataColKey, rowIndex);
        }

        TimeData timeDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
        if (timeDataObj != null) {
            Long cachetimeData = cache.get(timeDataObj);
            if (cachetimeData == null) {
                cachetimeData = fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.insertOrUpdate(realm, timeDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex, cachetimeData, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$paired(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$lastEphemeridFileDate(), false);

        // The list wrapper is built even when the source list is null, since the else branch below
        // still needs it to empty the list.
        OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedBeaconsColKey);
        RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
        // Example: a stored list of two beacons and a source list of two rewrites both positions
        // with setRow; a source of three, or null, removes the two entries and then appends the
        // source items, if any.
        if (storedBeaconsList != null && storedBeaconsList.size() == storedBeaconsOsList.size()) {
            int objectCount = storedBeaconsList.size();
            for (int i = 0; i < objectCount; i++) {
                StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
                Long cacheItemIndex = cache.get(storedBeaconsItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
                }
                storedBeaconsOsList.setRow(i, cacheItemIndex);
            }
        } else {
            // After removeAll a null source leaves the list empty, so a device without a beacon
            // list has its stored beacons unlinked.
            storedBeaconsOsList.removeAll();
            if (storedBeaconsList != null) {
                for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
                    Long cacheItemIndex = cache.get(storedBeaconsItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
                    }
                    storedBeaconsOsList.addRow(cacheItemIndex);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, sharing the table lookup across the iterator; cached objects
     * are skipped, objects already in this realm only have their key recorded, and the other
     * devices overwrite or create the row for their id as in the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DwilenDevice.class);
        long tableNativePtr = table.getNativePtr();
        DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
        long pkColumnKey = columnInfo.idColKey;
        DwilenDevice object = null;
        while (objects.hasNext()) {
            object = (DwilenDevice) objects.next();
            // The cache check makes a device that occurs twice in the iterator, or was reached
            // earlier as a link, be written only once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$comKey = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$comKey();
            if (realmGet$comKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, rowIndex, realmGet$comKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.comKeyColKey, rowIndex, false);
            }
            String realmGet$pinCode = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$pinCode();
            if (realmGet$pinCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, realmGet$pinCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, false);
            }
            String realmGet$name = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            String realmGet$appVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$appVersion();
            if (realmGet$appVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, rowIndex, realmGet$appVersion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.appVersionColKey, rowIndex, false);
            }
            String realmGet$previousAppVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$previousAppVersion();
            if (realmGet$previousAppVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, realmGet$previousAppVersion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, false);
            }
            String realmGet$bootloaderVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$bootloaderVersion();
            if (realmGet$bootloaderVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, realmGet$bootloaderVersion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, false);
            }
            String realmGet$hwVersion = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$hwVersion();
            if (realmGet$hwVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, realmGet$hwVersion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, false);
            }

            MonitoringData monitoringDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
            if (monitoringDataObj != null) {
                Long cachemonitoringData = cache.get(monitoringDataObj);
                if (cachemonitoringData == null) {
                    cachemonitoringData = fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, monitoringDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex, cachemonitoringData, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex);
            }

            ConfigData configDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
            if (configDataObj != null) {
                Long cacheconfigData = cache.get(configDataObj);
                if (cacheconfigData == null) {
                    cacheconfigData = fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, configDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, rowIndex, cacheconfigData, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.configDataColKey, rowIndex);
            }

            TimeData timeDataObj = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
            if (timeDataObj != null) {
                Long cachetimeData = cache.get(timeDataObj);
                if (cachetimeData == null) {
                    cachetimeData = fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.insertOrUpdate(realm, timeDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex, cachetimeData, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$paired(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$lastEphemeridFileDate(), false);

            OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedBeaconsColKey);
            RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
            // Same reconciliation as the single-object form: equal sizes overwrite positions in
            // place, anything else rebuilds the list.
            if (storedBeaconsList != null && storedBeaconsList.size() == storedBeaconsOsList.size()) {
                int objectCount = storedBeaconsList.size();
                for (int i = 0; i < objectCount; i++) {
                    StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
                    Long cacheItemIndex = cache.get(storedBeaconsItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
                    }
                    storedBeaconsOsList.setRow(i, cacheItemIndex);
                }
            } else {
                storedBeaconsOsList.removeAll();
                if (storedBeaconsList != null) {
                    for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
                        Long cacheItemIndex = cache.get(storedBeaconsItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
                        }
                        storedBeaconsOsList.addRow(cacheItemIndex);
                    }
                }
            }

        }
    }

    /**
     * Copies a managed device into plain unmanaged objects, following links up to maxDepth levels.
     * Past that depth, or for a null input, null is returned, so links beyond the limit come back
     * null. The cache records each copied object with the smallest depth it was reached at, so
     * shared or cyclic links yield one copy per object.
     */
    public static DwilenDevice createDetachedCopy(DwilenDevice realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DwilenDevice unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DwilenDevice();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at this depth or shallower is reused. If it is now reached
            // at a shallower depth, the same instance is refilled from here so links cut off
            // before can be followed further. Example: first reached at depth 2 with maxDepth 2,
            // then at depth 1: minDepth drops to 1 and its links are copied at depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (DwilenDevice) cachedObject.object;
            }
            unmanagedObject = (DwilenDevice) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }

        fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface realmSource = (fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Scalar fields are copied into the unmanaged instance, the primary key included, since
        // the copy has no row to take it from.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$comKey(realmSource.realmGet$comKey());
        unmanagedCopy.realmSet$pinCode(realmSource.realmGet$pinCode());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$appVersion(realmSource.realmGet$appVersion());
        unmanagedCopy.realmSet$previousAppVersion(realmSource.realmGet$previousAppVersion());
        unmanagedCopy.realmSet$bootloaderVersion(realmSource.realmGet$bootloaderVersion());
        unmanagedCopy.realmSet$hwVersion(realmSource.realmGet$hwVersion());

        // Deep copy of monitoringData
        unmanagedCopy.realmSet$monitoringData(fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.createDetachedCopy(realmSource.realmGet$monitoringData(), currentDepth + 1, maxDepth, cache));

        // Deep copy of configData
        unmanagedCopy.realmSet$configData(fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.createDetachedCopy(realmSource.realmGet$configData(), currentDepth + 1, maxDepth, cache));

        // Deep copy of timeData
        unmanagedCopy.realmSet$timeData(fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.createDetachedCopy(realmSource.realmGet$timeData(), currentDepth + 1, maxDepth, cache));
        // Example: with maxDepth 0 the three nested copies above are requested at depth 1, which
        // exceeds the limit, so all three links are null; paired and lastEphemeridFileDate are
        // copied regardless of depth.
        unmanagedCopy.realmSet$paired(realmSource.realmGet$paired());
        unmanagedCopy.realmSet$lastEphemeridFileDate(realmSource.realmGet$lastEphemeridFileDate());

        // Deep copy of storedBeacons
        if (currentDepth == maxDepth) {
            // At the depth limit the list becomes null rather than empty, which keeps a cut-off
            // list distinguishable from a device with no beacons.
            unmanagedCopy.realmSet$storedBeacons(null);
        } else {
            RealmList<StoredBeacon> managedstoredBeaconsList = realmSource.realmGet$storedBeacons();
            RealmList<StoredBeacon> unmanagedstoredBeaconsList = new RealmList<StoredBeacon>();
            // The new list is attached before it is filled; items are copied at the next depth in
            // stored order.
            unmanagedCopy.realmSet$storedBeacons(unmanagedstoredBeaconsList);
            int nextDepth = currentDepth + 1;
            int size = managedstoredBeaconsList.size();
            for (int i = 0; i < size; i++) {
                StoredBeacon item = fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.createDetachedCopy(managedstoredBeaconsList.get(i), nextDepth, maxDepth, cache);
                unmanagedstoredBeaconsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with the fields of newObject. All columns, including id, the
     * three links and the beacon list, are staged in an OsObjectBuilder and written in one
     * updateExistingTopLevelObject call. Linked objects come from the cache or are stored with
     * copyOrUpdate in update mode. The object returned is the proxy passed in, which now reads the
     * new values.
     */
    static DwilenDevice update(Realm realm, DwilenDeviceColumnInfo columnInfo, DwilenDevice realmObject, DwilenDevice newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) realmObject;
        fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface) newObject;
        Table table = realm.getTable(DwilenDevice.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id staged here equals the key copyOrUpdate used to find this row, so the primary key
        // does not change.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.comKeyColKey, realmObjectSource.realmGet$comKey());
        builder.addString(columnInfo.pinCodeColKey, realmObjectSource.realmGet$pinCode());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.appVersionColKey, realmObjectSource.realmGet$appVersion());
        builder.addString(columnInfo.previousAppVersionColKey, realmObjectSource.realmGet$previousAppVersion());
        builder.addString(columnInfo.bootloaderVersionColKey, realmObjectSource.realmGet$bootloaderVersion());
        builder.addString(columnInfo.hwVersionColKey, realmObjectSource.realmGet$hwVersion());

        MonitoringData monitoringDataObj = realmObjectSource.realmGet$monitoringData();
        if (monitoringDataObj == null) {
            // A null link is staged as empty, replacing any stored link.
            builder.addNull(columnInfo.monitoringDataColKey);
        } else {
            MonitoringData cachemonitoringData = (MonitoringData) cache.get(monitoringDataObj);
            if (cachemonitoringData != null) {
                builder.addObject(columnInfo.monitoringDataColKey, cachemonitoringData);
            } else {
                builder.addObject(columnInfo.monitoringDataColKey, fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy.MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class), monitoringDataObj, true, cache, flags));
            }
        }

        ConfigData configDataObj = realmObjectSource.realmGet$configData();
        if (configDataObj == null) {
            builder.addNull(columnInfo.configDataColKey);
        } else {
            ConfigData cacheconfigData = (ConfigData) cache.get(configDataObj);
            if (cacheconfigData != null) {
                builder.addObject(columnInfo.configDataColKey, cacheconfigData);
            } else {
                builder.addObject(columnInfo.configDataColKey, fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy.ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class), configDataObj, true, cache, flags));
            }
        }

        TimeData timeDataObj = realmObjectSource.realmGet$timeData();
        if (timeDataObj == null) {
            builder.addNull(columnInfo.timeDataColKey);
        } else {
            TimeData cachetimeData = (TimeData) cache.get(timeDataObj);
            if (cachetimeData != null) {
                builder.addObject(columnInfo.timeDataColKey, cachetimeData);
            } else {
                builder.addObject(columnInfo.timeDataColKey, fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_TimeDataRealmProxy.TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class), timeDataObj, true, cache, flags));
            }
        }
        builder.addBoolean(columnInfo.pairedColKey, realmObjectSource.realmGet$paired());
        builder.addInteger(columnInfo.lastEphemeridFileDateColKey, realmObjectSource.realmGet$lastEphemeridFileDate());

        RealmList<StoredBeacon> storedBeaconsList = realmObjectSource.realmGet$storedBeacons();
        if (storedBeaconsList != null) {
            RealmList<StoredBeacon> storedBeaconsManagedCopy = new RealmList<StoredBeacon>();
            for (int i = 0; i < storedBeaconsList.size(); i++) {
                StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
                StoredBeacon cachestoredBeacons = (StoredBeacon) cache.get(storedBeaconsItem);
                if (cachestoredBeacons != null) {
                    storedBeaconsManagedCopy.add(cachestoredBeacons);
                } else {
                    storedBeaconsManagedCopy.add(fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxy.StoredBeaconColumnInfo) realm.getSchema().getColumnInfo(StoredBeacon.class), storedBeaconsItem, true, cache, flags));
                }
            }
            // The list is replaced as a whole by the stored items, in source order.
            builder.addObjectList(columnInfo.storedBeaconsColKey, storedBeaconsManagedCopy);
        } else {
            // A null source list stages an empty list, so the row's existing beacons are unlinked.
            builder.addObjectList(columnInfo.storedBeaconsColKey, new RealmList<StoredBeacon>());
        }

        // Staged values reach the row only with this call; linked objects stored by copyOrUpdate
        // above were written earlier.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy aDwilenDevice = (fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aDwilenDevice.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Null paths are equal only to each other.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two frozen snapshots of the same row taken at different versions compare unequal here.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDwilenDevice.proxyState.getRow$realm().getTable().getName();
        // Tables are compared by name, with null names equal only to each other.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The row key is compared last, after the realm and table checks that give it meaning.
        if (proxyState.getRow$realm().getObjectKey() != aDwilenDevice.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

}
