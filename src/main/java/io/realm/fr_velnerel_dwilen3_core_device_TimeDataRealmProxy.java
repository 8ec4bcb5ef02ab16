/*
 * Maps the TimeData model onto a Realm table whose string macAdress column is the primary key and
 * whose nine other columns are nullable dates. TimeDataColumnInfo resolves each column's key from
 * the runtime schema. Each proxy instance then reads and writes its bound Row through those keys,
 * guarded by checkIfValid on its realm. The static helpers move data the other way: JSON objects
 * and streams, unmanaged TimeData instances and iterators of them are matched on macAdress and
 * either become new rows or overwrite existing ones. A thread-local object context must be filled
 * just before a proxy is constructed and cleared afterwards, because construction takes its realm,
 * row and column info from it. createDetachedCopy reverses the direction and copies a managed row
 * back into a plain TimeData.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen3.core.device.TimeData;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of TimeData whose accessors read and write the bound database row through proxyState
 * and columnInfo instead of the fields inherited from TimeData. Both fields must be set by
 * realm$injectObjectContext before any accessor runs.
 */
public class fr_velnerel_dwilen3_core_device_TimeDataRealmProxy extends TimeData
    implements RealmObjectProxy, fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface {

    /**
     * Holds the column key of each TimeData property as looked up in an open schema. The keys come
     * from the schema rather than being fixed, so they are resolved per schema and then copied
     * wherever the info is duplicated.
     */
    static final class TimeDataColumnInfo extends ColumnInfo {
        /**
         * One key per persisted property, read by every accessor and by the static copy and insert
         * helpers. Adding a property to TimeData means adding a field here, a lookup in the first
         * constructor and a line in copy(ColumnInfo, ColumnInfo).
         */
        long macAdressColKey;
        long lastConnectionTryColKey;
        long lastConnectionColKey;
        long lastDisconnectionColKey;
        long lastFirmwareUpdateColKey;
        long lastBootloaderUpdateColKey;
        long lastUpdateColKey;
        long lastSynchronisationDateColKey;
        long pairDateColKey;
        long pauseEndTimeColKey;

        TimeDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 matches the ten addColumnDetails calls below.
            super(10);
            // Looks up the table by the same internal name used by createExpectedObjectSchemaInfo,
            // getSimpleClassName and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TimeData");
            // Both name arguments are identical because each field is stored under its own name.
            // The returned key is what later Row and Table calls take.
            this.macAdressColKey = addColumnDetails("macAdress", "macAdress", objectSchemaInfo);
            this.lastConnectionTryColKey = addColumnDetails("lastConnectionTry", "lastConnectionTry", objectSchemaInfo);
            this.lastConnectionColKey = addColumnDetails("lastConnection", "lastConnection", objectSchemaInfo);
            this.lastDisconnectionColKey = addColumnDetails("lastDisconnection", "lastDisconnection", objectSchemaInfo);
            this.lastFirmwareUpdateColKey = addColumnDetails("lastFirmwareUpdate", "lastFirmwareUpdate", objectSchemaInfo);
            this.lastBootloaderUpdateColKey = addColumnDetails("lastBootloaderUpdate", "lastBootloaderUpdate", objectSchemaInfo);
            this.lastUpdateColKey = addColumnDetails("lastUpdate", "lastUpdate", objectSchemaInfo);
            this.lastSynchronisationDateColKey = addColumnDetails("lastSynchronisationDate", "lastSynchronisationDate", objectSchemaInfo);
            this.pairDateColKey = addColumnDetails("pairDate", "pairDate", objectSchemaInfo);
            this.pauseEndTimeColKey = addColumnDetails("pauseEndTime", "pauseEndTime", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The superclass copies its own state, then copy(src, this) fills
         * in the ten key fields, which exist only in this subclass.
         */
        TimeDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a TimeDataColumnInfo rather than a plain ColumnInfo, so the typed keys survive
         * when the info is duplicated. The mutable flag is passed straight through.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TimeDataColumnInfo(this, mutable);
        }

        /**
         * Casts both arguments, so it throws ClassCastException if either is not a
         * TimeDataColumnInfo. Every key field must be listed here, or the copy would keep the long
         * default of zero for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            TimeDataColumnInfo src = (TimeDataColumnInfo) rawSrc;
            TimeDataColumnInfo dst = (TimeDataColumnInfo) rawDst;
            dst.macAdressColKey = src.macAdressColKey;
            dst.lastConnectionTryColKey = src.lastConnectionTryColKey;
            dst.lastConnectionColKey = src.lastConnectionColKey;
            dst.lastDisconnectionColKey = src.lastDisconnectionColKey;
            dst.lastFirmwareUpdateColKey = src.lastFirmwareUpdateColKey;
            dst.lastBootloaderUpdateColKey = src.lastBootloaderUpdateColKey;
            dst.lastUpdateColKey = src.lastUpdateColKey;
            dst.lastSynchronisationDateColKey = src.lastSynchronisationDateColKey;
            dst.pairDateColKey = src.pairDateColKey;
            dst.pauseEndTimeColKey = src.pauseEndTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and shared by every caller of
     * getExpectedObjectSchemaInfo. It describes the schema the model declares, not what an opened
     * file contains.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the realm this proxy is bound to. Set only by realm$injectObjectContext and
     * read by every accessor.
     */
    private TimeDataColumnInfo columnInfo;
    /**
     * Links this proxy to its realm and row and tracks whether construction is still in progress.
     * It stays null until realm$injectObjectContext runs, which is also how that method detects
     * that it has already run.
     */
    private ProxyState<TimeData> proxyState;

    /**
     * Package-private, so proxies are built from within io.realm, as the static helpers here do
     * after filling the thread's object context. The body dereferences proxyState, so
     * realm$injectObjectContext must already have set it. Marking construction finished switches
     * the setters from the default-value path to the validated path.
     */
    fr_velnerel_dwilen3_core_device_TimeDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: once proxyState exists the context is not read again, so a
        // later call cannot rebind this proxy to a different row.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and is filled by objectContext.set just before a proxy is
        // constructed (see newProxyInstance). It must therefore be read on that same thread before
        // it is cleared.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast holds only if the context was set with TimeData's column info; otherwise this
        // throws ClassCastException.
        this.columnInfo = (TimeDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TimeData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Lets the setters decide, during construction, whether to write values. Every
        // objectContext.set call in this class passes false here, so proxies built by these
        // helpers skip construction-time writes.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * No null check, unlike the date getters, because macAdress is declared REQUIRED in
     * createExpectedObjectSchemaInfo. checkIfValid runs first, so an unusable realm is reported
     * before the row is touched.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$macAdress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.macAdressColKey);
    }

    /**
     * During construction the call does nothing. After construction every call throws, even one
     * that passes the current value.
     */
    @Override
    public void realmSet$macAdress(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
        } else {
            // Validity is checked before throwing, so a realm that fails checkIfValid reports that
            // failure instead of the primary key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'macAdress' cannot be changed after object was created.");
        }
    }

    /**
     * Nullable date column: isNull is tested first, so an empty cell comes back as null rather
     * than going through getDate.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$lastConnectionTry() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastConnectionTryColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastConnectionTryColKey);
    }

    /**
     * There are two write paths. While the proxy is under construction, the value is written only
     * if the context allowed defaults, and it goes straight through the Table with the row's
     * object key and a trailing true. After construction, the realm is validated and the Row
     * itself is written. In both paths null clears the cell, which the schema allows because the
     * column is NOT_REQUIRED.
     */
    @Override
    public void realmSet$lastConnectionTry(Date value) {
        if (proxyState.isUnderConstruction()) {
            // Proxies built by the helpers in this file are constructed with acceptDefaultValue
            // false. Any call made while constructing such a proxy returns here and leaves the
            // stored value as it is.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastConnectionTryColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastConnectionTryColKey, row.getObjectKey(), value, true);
            }
        } else {
            // Outside construction every write is validated first; a realm that fails checkIfValid
            // throws before anything is written.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastConnectionTryColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastConnectionTryColKey, value);
            }
        }
    }

    /**
     * Same null-first read as realmGet$lastConnectionTry, against lastConnectionColKey.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$lastConnection() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastConnectionColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastConnectionColKey);
    }

    /**
     * Same two-phase write as realmSet$lastConnectionTry: a default-gated Table write while under
     * construction, a validated Row write afterwards, and null clearing the cell.
     */
    @Override
    public void realmSet$lastConnection(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastConnectionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastConnectionColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastConnectionColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastConnectionColKey, value);
            }
        }
    }

    /**
     * Reads lastDisconnection, returning null for an empty cell instead of calling getDate.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$lastDisconnection() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastDisconnectionColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastDisconnectionColKey);
    }

    /**
     * Writes lastDisconnection. Under construction it writes only when defaults are accepted;
     * otherwise it writes after checkIfValid. null clears the cell.
     */
    @Override
    public void realmSet$lastDisconnection(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastDisconnectionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastDisconnectionColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastDisconnectionColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastDisconnectionColKey, value);
            }
        }
    }

    /**
     * lastFirmwareUpdate is nullable, so the cell is tested with isNull before getDate.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$lastFirmwareUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastFirmwareUpdateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastFirmwareUpdateColKey);
    }

    /**
     * Construction-time calls are dropped unless acceptDefaultValue is set. Later calls validate
     * the realm and write through the Row, storing null as an empty cell.
     */
    @Override
    public void realmSet$lastFirmwareUpdate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastFirmwareUpdateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastFirmwareUpdateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastFirmwareUpdateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastFirmwareUpdateColKey, value);
            }
        }
    }

    /**
     * Null-aware read of lastBootloaderUpdate, checked for validity first like every accessor
     * here.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$lastBootloaderUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastBootloaderUpdateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastBootloaderUpdateColKey);
    }

    /**
     * lastBootloaderUpdate setter with the same gating as the other date setters: the
     * acceptDefaultValue flag decides construction-time writes, and checkIfValid guards the rest.
     */
    @Override
    public void realmSet$lastBootloaderUpdate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastBootloaderUpdateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastBootloaderUpdateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastBootloaderUpdateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastBootloaderUpdateColKey, value);
            }
        }
    }

    /**
     * Returns null when lastUpdate is unset; the isNull test keeps empty cells from reaching
     * getDate.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$lastUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastUpdateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastUpdateColKey);
    }

    /**
     * Writes lastUpdate; in both phases a null value calls setNull rather than setDate.
     */
    @Override
    public void realmSet$lastUpdate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastUpdateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastUpdateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastUpdateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastUpdateColKey, value);
            }
        }
    }

    /**
     * Reads lastSynchronisationDate with the same validity check and null test as the other dates.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$lastSynchronisationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastSynchronisationDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastSynchronisationDateColKey);
    }

    /**
     * lastSynchronisationDate setter. Proxies constructed by this file's helpers drop
     * construction-time calls, because they pass acceptDefaultValue false.
     */
    @Override
    public void realmSet$lastSynchronisationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastSynchronisationDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastSynchronisationDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastSynchronisationDateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastSynchronisationDateColKey, value);
            }
        }
    }

    /**
     * pairDate read: null for an empty cell, otherwise the stored Date.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$pairDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pairDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.pairDateColKey);
    }

    /**
     * pairDate write, following the same split between construction and after construction as the
     * other date setters.
     */
    @Override
    public void realmSet$pairDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pairDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.pairDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pairDateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.pairDateColKey, value);
            }
        }
    }

    /**
     * pauseEndTime read, the last of the nine nullable date columns.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$pauseEndTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pauseEndTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.pauseEndTimeColKey);
    }

    /**
     * pauseEndTime write; as with every date column, null is a legal value and clears the cell.
     */
    @Override
    public void realmSet$pauseEndTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pauseEndTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.pauseEndTimeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pauseEndTimeColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.pauseEndTimeColKey, value);
            }
        }
    }

    /**
     * Declares the TimeData table as the model expects it: ten persisted properties in the same
     * order as the column info, none of them indexed, with macAdress the only primary key and the
     * only required one. The 10 matches the addPersistedProperty calls below; no properties are
     * added against the trailing 0.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "TimeData", false, 10, 0);
        // Declared REQUIRED, which matches the macAdress getter reading without a null check.
        builder.addPersistedProperty(NO_ALIAS, "macAdress", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.NOT_INDEXED, Property.REQUIRED);
        // Every date is NOT_REQUIRED, which lets the setters and insertOrUpdate store null in
        // these columns.
        builder.addPersistedProperty(NO_ALIAS, "lastConnectionTry", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "lastConnection", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "lastDisconnection", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "lastFirmwareUpdate", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "lastBootloaderUpdate", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "lastUpdate", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "lastSynchronisationDate", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "pairDate", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "pauseEndTime", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation; callers get the same object each
     * time.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info for the given schema; the key lookups happen in the
     * TimeDataColumnInfo constructor.
     */
    public static TimeDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TimeDataColumnInfo(schemaInfo);
    }

    /**
     * Creates or updates one managed TimeData from a JSONObject. With update true and a non-null
     * macAdress that already exists, the existing row is wrapped and its dates are overwritten.
     * Otherwise a new object is created; that requires the macAdress key to be present, though its
     * value may be JSON null. Dates are touched only for keys present in the JSON: an absent key
     * leaves the stored value, JSON null clears it, a string is parsed by JsonUtils.stringToDate,
     * and anything else is read with getLong as milliseconds since the epoch.
     */
    public static TimeData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Nothing is excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        TimeData obj = null;
        if (update) {
            Table table = realm.getTable(TimeData.class);
            TimeDataColumnInfo columnInfo = (TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class);
            long pkColumnIndex = columnInfo.macAdressColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for an absent key. Either way no
            // lookup is made, rowIndex stays NO_MATCH and the code falls through to creation.
            if (!json.isNull("macAdress")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("macAdress"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads its realm and row from this thread-local context, so
                // the context is set just before construction. It is cleared in finally so a
                // failed construction cannot leave a stale row behind for the next proxy on this
                // thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TimeData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_dwilen3_core_device_TimeDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no existing row matched; obj is non-null here only if an
        // existing row was wrapped.
        if (obj == null) {
            // has, unlike isNull, tells an absent key apart from a JSON null. An explicit null
            // value therefore passes this check and the object is created with a null key.
            if (!json.has("macAdress")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAdress'.");
            }
            obj = json.isNull("macAdress") ? realm.createObjectInternal(TimeData.class, null, true, excludeFields) : realm.createObjectInternal(TimeData.class, json.getString("macAdress"), true, excludeFields);
        }
        // Setters on the managed object write to its row, so each date below is stored as soon as
        // it is set.
        final fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) obj;
        if (json.has("lastConnectionTry")) {
            if (json.isNull("lastConnectionTry")) {
                objProxy.realmSet$lastConnectionTry(null);
            } else {
                // Dates accept two JSON forms. A number such as 1000 becomes new Date(1000), one
                // second after the epoch, while a string is parsed by JsonUtils.stringToDate.
                Object timestamp = json.get("lastConnectionTry");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastConnectionTry(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastConnectionTry(new Date(json.getLong("lastConnectionTry")));
                }
            }
        }
        // Same absent, null, string and number handling as lastConnectionTry. The blocks write
        // separate columns, so their order does not affect the result.
        if (json.has("lastConnection")) {
            if (json.isNull("lastConnection")) {
                objProxy.realmSet$lastConnection(null);
            } else {
                Object timestamp = json.get("lastConnection");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastConnection(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastConnection(new Date(json.getLong("lastConnection")));
                }
            }
        }
        if (json.has("lastDisconnection")) {
            if (json.isNull("lastDisconnection")) {
                objProxy.realmSet$lastDisconnection(null);
            } else {
                Object timestamp = json.get("lastDisconnection");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastDisconnection(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastDisconnection(new Date(json.getLong("lastDisconnection")));
                }
            }
        }
        if (json.has("lastFirmwareUpdate")) {
            if (json.isNull("lastFirmwareUpdate")) {
                objProxy.realmSet$lastFirmwareUpdate(null);
            } else {
                Object timestamp = json.get("lastFirmwareUpdate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastFirmwareUpdate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastFirmwareUpdate(new Date(json.getLong("lastFirmwareUpdate")));
                }
            }
        }
        if (json.has("lastBootloaderUpdate")) {
            if (json.isNull("lastBootloaderUpdate")) {
                objProxy.realmSet$lastBootloaderUpdate(null);
            } else {
                Object timestamp = json.get("lastBootloaderUpdate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastBootloaderUpdate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastBootloaderUpdate(new Date(json.getLong("lastBootloaderUpdate")));
                }
            }
        }
        if (json.has("lastUpdate")) {
            if (json.isNull("lastUpdate")) {
                objProxy.realmSet$lastUpdate(null);
            } else {
                Object timestamp = json.get("lastUpdate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastUpdate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastUpdate(new Date(json.getLong("lastUpdate")));
                }
            }
        }
        if (json.has("lastSynchronisationDate")) {
            if (json.isNull("lastSynchronisationDate")) {
                objProxy.realmSet$lastSynchronisationDate(null);
            } else {
                Object timestamp = json.get("lastSynchronisationDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastSynchronisationDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastSynchronisationDate(new Date(json.getLong("lastSynchronisationDate")));
                }
            }
        }
        if (json.has("pairDate")) {
            if (json.isNull("pairDate")) {
                objProxy.realmSet$pairDate(null);
            } else {
                Object timestamp = json.get("pairDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$pairDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$pairDate(new Date(json.getLong("pairDate")));
                }
            }
        }
        // pauseEndTime follows the same rules. Strings never reach getLong, because the instanceof
        // test catches them first.
        if (json.has("pauseEndTime")) {
            if (json.isNull("pauseEndTime")) {
                objProxy.realmSet$pauseEndTime(null);
            } else {
                Object timestamp = json.get("pauseEndTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$pauseEndTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$pauseEndTime(new Date(json.getLong("pauseEndTime")));
                }
            }
        }
        // Returns the managed object, whether it was found or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into a plain, unmanaged TimeData and hands it to
     * realm.copyToRealmOrUpdate only at the end, so nothing is written until the whole object has
     * been read. Unlike createOrUpdateUsingJsonObject, there is no update flag: the result always
     * goes through copyToRealmOrUpdate.
     */
    @SuppressWarnings("cast")
    public static TimeData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain TimeData, not this proxy class, so the realmSet$ calls below run
        // TimeData's own accessors rather than the row-writing ones above.
        final TimeData obj = new TimeData();
        final fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The primary key must appear, but a JSON null is accepted and set as null; the flag
            // is set in both cases.
            if (name.equals("macAdress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$macAdress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$macAdress(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("lastConnectionTry")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastConnectionTry((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastConnectionTry((java.util.Date) new Date(timestamp));
                    }
                } else {
                    // Any other token is read with nextString and parsed. Numbers were handled
                    // above, so a token that is neither a string nor a number, such as a boolean,
                    // makes nextString throw.
                    objProxy.realmSet$lastConnectionTry(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastConnection")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastConnection((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastConnection((java.util.Date) new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastConnection(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastDisconnection")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastDisconnection((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastDisconnection((java.util.Date) new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastDisconnection(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastFirmwareUpdate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastFirmwareUpdate((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastFirmwareUpdate((java.util.Date) new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastFirmwareUpdate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastBootloaderUpdate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastBootloaderUpdate((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastBootloaderUpdate((java.util.Date) new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastBootloaderUpdate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastUpdate")) {
                // Each date key repeats the null, number and string branches independently. A key
                // that appears twice in the stream is applied twice, so the last occurrence wins.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastUpdate((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastUpdate((java.util.Date) new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastUpdate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastSynchronisationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastSynchronisationDate((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastSynchronisationDate((java.util.Date) new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastSynchronisationDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("pairDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pairDate((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$pairDate((java.util.Date) new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$pairDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("pauseEndTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pauseEndTime((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$pauseEndTime((java.util.Date) new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$pauseEndTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects and
                // arrays included, so the reader stays aligned.
                reader.skipValue();
            }
        }
        // The primary key check runs only after the whole object has been consumed, so the reader
        // is past the closing brace even when this throws.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAdress'.");
        }
        // The merge with any existing row happens here, keyed by the macAdress read above.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing Row in a new proxy. The context carries the realm, the row and TimeData's
     * column info into the constructor, and it is cleared right after so it does not leak into the
     * next construction on this thread. copy uses this to return a freshly created row as a
     * managed object.
     */
    static fr_velnerel_dwilen3_core_device_TimeDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TimeData.class), false, Collections.<String> emptyList());
        fr_velnerel_dwilen3_core_device_TimeDataRealmProxy obj = new fr_velnerel_dwilen3_core_device_TimeDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Turns any TimeData into a managed one in realm. Non-frozen proxies of this realm are
     * returned unchanged, and proxies from another thread are rejected; frozen proxies and proxies
     * from other realm files are copied. When update is true and a row with the same macAdress
     * exists, that row is wrapped and overwritten by update. In every other case copy creates a
     * new row.
     */
    public static TimeData copyOrUpdate(Realm realm, TimeDataColumnInfo columnInfo, TimeData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path comparison, so a same-file object from another thread is
                // refused rather than returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object is already managed here, so it is
                // returned as is and is not cached.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the managed objects made for them during one call chain, so
        // an object reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TimeData) cachedRealmObject;
        }

        TimeData realmObject = null;
        // canUpdate starts as update and is turned off when no row matches; it then chooses
        // between update and copy at the end.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TimeData.class);
            long pkColumnIndex = columnInfo.macAdressColKey;
            String value = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$macAdress();
            long rowIndex = Table.NO_MATCH;
            // Both branches issue the same search; a null key is looked up as null rather than
            // skipped.
            if (value == null) {
                rowIndex = table.findFirstString(pkColumnIndex, null);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No match turns the update into a plain copy, which creates the row with this
            // macAdress.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The same set, construct and clear sequence as newProxyInstance, wrapped in
                    // try/finally. The wrapper is cached before update runs, so a repeated
                    // reference resolves to it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_dwilen3_core_device_TimeDataRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, update true with a matching row sends the source to update. update true
        // with no match, or update false, sends it to copy, which receives update unchanged.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all ten values of newObject through one OsObjectBuilder and
     * returns a proxy over it. A cached result is returned as is, and flags are handed to the
     * builder unchanged.
     */
    public static TimeData copy(Realm realm, TimeDataColumnInfo columnInfo, TimeData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TimeData) cachedRealmObject;
        }

        fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) newObject;

        Table table = realm.getTable(TimeData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.macAdressColKey, realmObjectSource.realmGet$macAdress());
        builder.addDate(columnInfo.lastConnectionTryColKey, realmObjectSource.realmGet$lastConnectionTry());
        builder.addDate(columnInfo.lastConnectionColKey, realmObjectSource.realmGet$lastConnection());
        builder.addDate(columnInfo.lastDisconnectionColKey, realmObjectSource.realmGet$lastDisconnection());
        builder.addDate(columnInfo.lastFirmwareUpdateColKey, realmObjectSource.realmGet$lastFirmwareUpdate());
        builder.addDate(columnInfo.lastBootloaderUpdateColKey, realmObjectSource.realmGet$lastBootloaderUpdate());
        builder.addDate(columnInfo.lastUpdateColKey, realmObjectSource.realmGet$lastUpdate());
        builder.addDate(columnInfo.lastSynchronisationDateColKey, realmObjectSource.realmGet$lastSynchronisationDate());
        builder.addDate(columnInfo.pairDateColKey, realmObjectSource.realmGet$pairDate());
        builder.addDate(columnInfo.pauseEndTimeColKey, realmObjectSource.realmGet$pauseEndTime());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The new row is wrapped through the thread context and cached under the source object, so
        // later references in the same call map to this copy.
        io.realm.fr_velnerel_dwilen3_core_device_TimeDataRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts one TimeData as a new row without building a proxy and returns the row's object key.
     * An object already managed in this realm returns its existing key. Otherwise the macAdress
     * must not exist yet, or throwDuplicatePrimaryKeyException is called. Only non-null dates are
     * written, so a null date leaves the new row's cell as created.
     */
    public static long insert(Realm realm, TimeData object, Map<RealmModel, Long> cache) {
        if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if(proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TimeData.class);
        long tableNativePtr = table.getNativePtr();
        TimeDataColumnInfo columnInfo = (TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class);
        long pkColumnIndex = columnInfo.macAdressColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$macAdress();
        // A null key is not searched for: rowIndex stays NO_MATCH and the row is created with a
        // null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates the row with its primary key already set; the returned value is the new
            // row's key, which every write below uses.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written, mapping the source object to its row key for the
        // caller.
        cache.put(object, rowIndex);
        Date realmGet$lastConnectionTry = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastConnectionTry();
        if (realmGet$lastConnectionTry != null) {
            // getTime gives milliseconds since the epoch. The value is written straight to the
            // native table through its pointer, without going through a Row.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
        }
        Date realmGet$lastConnection = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastConnection();
        if (realmGet$lastConnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
        }
        Date realmGet$lastDisconnection = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastDisconnection();
        if (realmGet$lastDisconnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
        }
        Date realmGet$lastFirmwareUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastFirmwareUpdate();
        if (realmGet$lastFirmwareUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, realmGet$lastFirmwareUpdate.getTime(), false);
        }
        Date realmGet$lastBootloaderUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastBootloaderUpdate();
        if (realmGet$lastBootloaderUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, realmGet$lastBootloaderUpdate.getTime(), false);
        }
        Date realmGet$lastUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, realmGet$lastUpdate.getTime(), false);
        }
        Date realmGet$lastSynchronisationDate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastSynchronisationDate();
        if (realmGet$lastSynchronisationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
        }
        Date realmGet$pairDate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$pairDate();
        if (realmGet$pairDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairDateColKey, rowIndex, realmGet$pairDate.getTime(), false);
        }
        Date realmGet$pauseEndTime = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$pauseEndTime();
        if (realmGet$pauseEndTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, realmGet$pauseEndTime.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, its pointer and the column info are fetched once for the
     * whole iterator. Objects already in cache are skipped, and managed objects of this realm are
     * recorded with their own key. Each remaining object gets a new row with the same duplicate
     * check and null-skipping writes as the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TimeData.class);
        long tableNativePtr = table.getNativePtr();
        TimeDataColumnInfo columnInfo = (TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class);
        long pkColumnIndex = columnInfo.macAdressColKey;
        TimeData object = null;
        while (objects.hasNext()) {
            object = (TimeData) objects.next();
            // Because cached objects are skipped, an instance that appears twice in the iterator
            // is inserted once, and its second occurrence does not trigger the duplicate key
            // check.
            if(!cache.containsKey(object)) {
                if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if(proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // continue skips the column writes, since the row already holds this
                        // object's values.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$macAdress();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Two different objects with the same macAdress in one batch fail here on the
                    // second, after the first one's row has been created.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Date realmGet$lastConnectionTry = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastConnectionTry();
                if (realmGet$lastConnectionTry != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
                }
                Date realmGet$lastConnection = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastConnection();
                if (realmGet$lastConnection != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
                }
                Date realmGet$lastDisconnection = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastDisconnection();
                if (realmGet$lastDisconnection != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
                }
                Date realmGet$lastFirmwareUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastFirmwareUpdate();
                if (realmGet$lastFirmwareUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, realmGet$lastFirmwareUpdate.getTime(), false);
                }
                Date realmGet$lastBootloaderUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastBootloaderUpdate();
                if (realmGet$lastBootloaderUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, realmGet$lastBootloaderUpdate.getTime(), false);
                }
                Date realmGet$lastUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastUpdate();
                if (realmGet$lastUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, realmGet$lastUpdate.getTime(), false);
                }
                Date realmGet$lastSynchronisationDate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastSynchronisationDate();
                if (realmGet$lastSynchronisationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
                }
                Date realmGet$pairDate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$pairDate();
                if (realmGet$pairDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairDateColKey, rowIndex, realmGet$pairDate.getTime(), false);
                }
                Date realmGet$pauseEndTime = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$pauseEndTime();
                if (realmGet$pauseEndTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, realmGet$pauseEndTime.getTime(), false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same macAdress is reused instead of raising a
     * duplicate error, and every date is written. A non-null date sets the timestamp and a null
     * one calls nativeSetNull, so values left over in a reused row are cleared. For example, a
     * stored pairDate with a source pairDate of null ends up null here, whereas insert would throw
     * for that existing key.
     */
    public static long insertOrUpdate(Realm realm, TimeData object, Map<RealmModel, Long> cache) {
        if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if(proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TimeData.class);
        long tableNativePtr = table.getNativePtr();
        TimeDataColumnInfo columnInfo = (TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class);
        long pkColumnIndex = columnInfo.macAdressColKey;
        String primaryKeyValue = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$macAdress();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; a match keeps rowIndex pointing at the existing row,
        // which the writes below overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Date realmGet$lastConnectionTry = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastConnectionTry();
        if (realmGet$lastConnectionTry != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
        } else {
            // Explicit null write, needed because the row may be reused and still hold an older
            // date.
            Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, false);
        }
        Date realmGet$lastConnection = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastConnection();
        if (realmGet$lastConnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, false);
        }
        Date realmGet$lastDisconnection = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastDisconnection();
        if (realmGet$lastDisconnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, false);
        }
        Date realmGet$lastFirmwareUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastFirmwareUpdate();
        if (realmGet$lastFirmwareUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, realmGet$lastFirmwareUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, false);
        }
        Date realmGet$lastBootloaderUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastBootloaderUpdate();
        if (realmGet$lastBootloaderUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, realmGet$lastBootloaderUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, false);
        }
        Date realmGet$lastUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, realmGet$lastUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, false);
        }
        Date realmGet$lastSynchronisationDate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastSynchronisationDate();
        if (realmGet$lastSynchronisationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, false);
        }
        Date realmGet$pairDate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$pairDate();
        if (realmGet$pairDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairDateColKey, rowIndex, realmGet$pairDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pairDateColKey, rowIndex, false);
        }
        Date realmGet$pauseEndTime = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$pauseEndTime();
        if (realmGet$pauseEndTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, realmGet$pauseEndTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skipping of cached objects and same-realm
     * proxies as the batch insert. Rows are reused when macAdress matches, and every date column
     * is written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TimeData.class);
        long tableNativePtr = table.getNativePtr();
        TimeDataColumnInfo columnInfo = (TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class);
        long pkColumnIndex = columnInfo.macAdressColKey;
        TimeData object = null;
        while (objects.hasNext()) {
            object = (TimeData) objects.next();
            // Only the same instance is skipped. A different object carrying an already-seen
            // macAdress still reaches the lookup below and updates that row.
            if(!cache.containsKey(object)) {
                if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if(proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$macAdress();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Two objects sharing a macAdress in one batch end up on one row, which holds the
                // dates of whichever came last.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Date realmGet$lastConnectionTry = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastConnectionTry();
                if (realmGet$lastConnectionTry != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
                } else {
                    // Null dates clear the cell, as in the single-object form.
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, false);
                }
                Date realmGet$lastConnection = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastConnection();
                if (realmGet$lastConnection != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, false);
                }
                Date realmGet$lastDisconnection = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastDisconnection();
                if (realmGet$lastDisconnection != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, false);
                }
                Date realmGet$lastFirmwareUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastFirmwareUpdate();
                if (realmGet$lastFirmwareUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, realmGet$lastFirmwareUpdate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, false);
                }
                Date realmGet$lastBootloaderUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastBootloaderUpdate();
                if (realmGet$lastBootloaderUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, realmGet$lastBootloaderUpdate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, false);
                }
                Date realmGet$lastUpdate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastUpdate();
                if (realmGet$lastUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, realmGet$lastUpdate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, false);
                }
                Date realmGet$lastSynchronisationDate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$lastSynchronisationDate();
                if (realmGet$lastSynchronisationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, false);
                }
                Date realmGet$pairDate = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$pairDate();
                if (realmGet$pairDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairDateColKey, rowIndex, realmGet$pairDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pairDateColKey, rowIndex, false);
                }
                Date realmGet$pauseEndTime = ((fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) object).realmGet$pauseEndTime();
                if (realmGet$pauseEndTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, realmGet$pauseEndTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed TimeData into a new unmanaged one, reusing earlier copies through cache.
     * Returns null for a null object or once currentDepth exceeds maxDepth: with maxDepth 0, a
     * call at depth 0 copies and a call at depth 1 returns null. All ten values, macAdress
     * included, are read through the proxy getters, so the source's realm must pass checkIfValid.
     */
    public static TimeData createDetachedCopy(TimeData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TimeData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TimeData();
            // Cached before the fields are filled, together with the depth at which it was first
            // reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TimeData) cachedObject.object;
            }
            // The refill path keeps the same unmanaged instance and records the shallower depth.
            // For example, a copy first made at depth 2 and reached now at depth 1 is refilled and
            // minDepth becomes 1, while a later visit at depth 3 just returns it.
            unmanagedObject = (TimeData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface realmSource = (fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedCopy is a plain TimeData, so this call runs TimeData's own setter, not this
        // proxy's primary key guard.
        unmanagedCopy.realmSet$macAdress(realmSource.realmGet$macAdress());
        unmanagedCopy.realmSet$lastConnectionTry(realmSource.realmGet$lastConnectionTry());
        unmanagedCopy.realmSet$lastConnection(realmSource.realmGet$lastConnection());
        unmanagedCopy.realmSet$lastDisconnection(realmSource.realmGet$lastDisconnection());
        unmanagedCopy.realmSet$lastFirmwareUpdate(realmSource.realmGet$lastFirmwareUpdate());
        unmanagedCopy.realmSet$lastBootloaderUpdate(realmSource.realmGet$lastBootloaderUpdate());
        unmanagedCopy.realmSet$lastUpdate(realmSource.realmGet$lastUpdate());
        unmanagedCopy.realmSet$lastSynchronisationDate(realmSource.realmGet$lastSynchronisationDate());
        unmanagedCopy.realmSet$pairDate(realmSource.realmGet$pairDate());
        unmanagedCopy.realmSet$pauseEndTime(realmSource.realmGet$pauseEndTime());
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject, macAdress
     * included, through one OsObjectBuilder, and returns realmObject itself. copyOrUpdate calls
     * this only after finding a row whose macAdress equals the source's, so the key written is the
     * one already stored.
     */
    static TimeData update(Realm realm, TimeDataColumnInfo columnInfo, TimeData realmObject, TimeData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) realmObject;
        fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface) newObject;
        Table table = realm.getTable(TimeData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.macAdressColKey, realmObjectSource.realmGet$macAdress());
        builder.addDate(columnInfo.lastConnectionTryColKey, realmObjectSource.realmGet$lastConnectionTry());
        builder.addDate(columnInfo.lastConnectionColKey, realmObjectSource.realmGet$lastConnection());
        builder.addDate(columnInfo.lastDisconnectionColKey, realmObjectSource.realmGet$lastDisconnection());
        builder.addDate(columnInfo.lastFirmwareUpdateColKey, realmObjectSource.realmGet$lastFirmwareUpdate());
        builder.addDate(columnInfo.lastBootloaderUpdateColKey, realmObjectSource.realmGet$lastBootloaderUpdate());
        builder.addDate(columnInfo.lastUpdateColKey, realmObjectSource.realmGet$lastUpdate());
        builder.addDate(columnInfo.lastSynchronisationDateColKey, realmObjectSource.realmGet$lastSynchronisationDate());
        builder.addDate(columnInfo.pairDateColKey, realmObjectSource.realmGet$pairDate());
        builder.addDate(columnInfo.pauseEndTimeColKey, realmObjectSource.realmGet$pauseEndTime());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns a fixed text for an invalid object instead of reading the row, which would fail
     * checkIfValid. Otherwise the format is TimeData =
     * proxy[{macAdress:value},{lastConnectionTry:null},...], with fields in column order and null
     * dates shown as the word null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TimeData = proxy[");
        stringBuilder.append("{macAdress:");
        // macAdress is appended directly; StringBuilder writes a null String as null anyway.
        stringBuilder.append(realmGet$macAdress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastConnectionTry:");
        // Each getter runs twice, once for the test and once for the value, and a non-null Date is
        // appended through its own toString.
        stringBuilder.append(realmGet$lastConnectionTry() != null ? realmGet$lastConnectionTry() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastConnection:");
        stringBuilder.append(realmGet$lastConnection() != null ? realmGet$lastConnection() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastDisconnection:");
        stringBuilder.append(realmGet$lastDisconnection() != null ? realmGet$lastDisconnection() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastFirmwareUpdate:");
        stringBuilder.append(realmGet$lastFirmwareUpdate() != null ? realmGet$lastFirmwareUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastBootloaderUpdate:");
        stringBuilder.append(realmGet$lastBootloaderUpdate() != null ? realmGet$lastBootloaderUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdate:");
        stringBuilder.append(realmGet$lastUpdate() != null ? realmGet$lastUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastSynchronisationDate:");
        stringBuilder.append(realmGet$lastSynchronisationDate() != null ? realmGet$lastSynchronisationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pairDate:");
        stringBuilder.append(realmGet$pairDate() != null ? realmGet$pairDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pauseEndTime:");
        stringBuilder.append(realmGet$pauseEndTime() != null ? realmGet$pauseEndTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers and other proxies access to this proxy's realm and row; it is null
     * until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its values: realm path, table name and object key, combined
     * with the 17 and 31 scheme. The hash stays stable when dates change and agrees with equals,
     * which compares the same three things plus frozen state and version. The long key is folded
     * to an int by XOR of its halves; for example, key 5 gives 5 ^ 0 = 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are the same class and point at the same object key in
     * the same table of the same realm file, with the same frozen state and the same version.
     * Values are never compared, so two proxies over one row at one version are equal, while the
     * same row seen at different versions is not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_dwilen3_core_device_TimeDataRealmProxy aTimeData = (fr_velnerel_dwilen3_core_device_TimeDataRealmProxy)o;

        final BaseRealm otherRealm = aTimeData.proxyState.getRealm$realm();
        final BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe path comparison: two null paths count as equal.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version comparison keeps proxies from different versions of the file apart; for example,
        // two frozen snapshots taken before and after a write are not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTimeData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aTimeData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the model's internal name, matching ClassNameHelper.INTERNAL_CLASS_NAME and the
     * schema built above.
     */
    public static String getSimpleClassName() {
        return "TimeData";
    }

    /**
     * Exposes the same internal name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TimeData";
    }
}
