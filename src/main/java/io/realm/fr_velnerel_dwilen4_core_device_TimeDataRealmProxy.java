/*
 * Maps the TimeData model onto a Realm table with a string primary key, macAdress, and nine date
 * columns. The proxy subclass sends every field read and write to a native row. Each proxy gets
 * its realm, row and column keys from the shared object context. Every factory here fills that
 * context just before calling the constructor and clears it afterwards. The static methods load
 * data into the table from a JSONObject or a JsonReader, by copy or update through an object
 * builder, or by raw native writes for insert and insertOrUpdate, and createDetachedCopy goes the
 * other way. TimeDataColumnInfo resolves the column keys all of these use, and the schema built at
 * class load lists the same ten columns that the column info looks up.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen4.core.device.TimeData;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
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
 * Managed view of one TimeData row. Each realmGet$ and realmSet$ override reads or writes the row
 * held in proxyState rather than keeping values on the instance, so every access needs a realm
 * that is still valid.
 */
public class fr_velnerel_dwilen4_core_device_TimeDataRealmProxy
        extends fr.velnerel.dwilen4.core.device.TimeData
        implements RealmObjectProxy, fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface {

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads. It lists the same ten properties, by the same names, that
     * TimeDataColumnInfo looks up, so a new field has to be added in both places and to every copy
     * and insert method below.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys for this proxy's table, taken from the object context. Every accessor reads its
     * key from here, so it must be set before the first get or set.
     */
    private TimeDataColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded fields for this proxy. It stays null
     * until realm$injectObjectContext runs, and that method uses the null test to run its body
     * only once.
     */
    private ProxyState<fr.velnerel.dwilen4.core.device.TimeData> proxyState;

    /**
     * Package-private, so only code in io.realm can build proxies. The factories in this file each
     * fill the object context right before calling it. The body dereferences proxyState, so the
     * state must already exist when it runs. The field has no initializer, so a value assigned
     * earlier in construction is not reset before this body.
     */
    fr_velnerel_dwilen4_core_device_TimeDataRealmProxy() {
        // Once construction is marked finished, every setter leaves its default-value branch and
        // takes the normal write branch with a validity check.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once when a state already exists, so a second call cannot swap the realm or
        // row of a live proxy.
        if (proxyState != null) {
            return;
        }
        // createOrUpdateUsingJsonObject, newProxyInstance and copyOrUpdate fill the context just
        // before they construct a proxy, so this read must happen during that construction to see
        // the intended row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (TimeDataColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<fr.velnerel.dwilen4.core.device.TimeData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made during construction are written. All three
        // factories in this file pass false, so such calls are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks the owning realm before the native read, so a closed or otherwise invalid realm fails
     * with the realm's own error. The value comes straight from the primary-key column.
     */
    @SuppressWarnings("cast")
    public String realmGet$macAdress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.macAdressColKey);
    }

    /**
     * During construction any value is dropped, because the key was fixed when the row was
     * created. After construction this setter always ends in an exception, whatever the value.
     */
    public void realmSet$macAdress(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check runs before the throw, so on an invalid realm the caller sees the
        // realm's error rather than the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key cannot be changed after object was created.
        throw new RealmException("Primary key field 'macAdress' cannot be changed after object was created.");
    }

    /**
     * Returns null when the column holds null, otherwise the stored timestamp as a Date. The other
     * eight date getters follow the same pattern: check the realm, test for null, then read.
     */
    @SuppressWarnings("cast")
    public Date realmGet$lastConnectionTry() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastConnectionTryColKey))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastConnectionTryColKey);
    }

    /**
     * During construction the value is written only if the context accepted defaults, and then
     * through the table with a trailing true that marks it as a default value. After construction
     * it goes through the row with a validity check. Null clears the column in both branches.
     * Example: a date assigned while a proxy is being built by newProxyInstance arrives with the
     * flag false and leaves the row untouched.
     */
    public void realmSet$lastConnectionTry(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row already exists during construction, so the write addresses the table
            // directly by the row's object key.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastConnectionTryColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastConnectionTryColKey, row.getObjectKey(), value, true);
            return;
        }

        // This branch writes to a managed row, which Realm permits only inside a write
        // transaction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastConnectionTryColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastConnectionTryColKey, value);
    }

    /**
     * Same null-aware read as lastConnectionTry, for the lastConnection column.
     */
    @SuppressWarnings("cast")
    public Date realmGet$lastConnection() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastConnectionColKey))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastConnectionColKey);
    }

    /**
     * Same two-branch write as realmSet$lastConnectionTry: a default write during construction if
     * accepted, otherwise a checked row write; null clears the column.
     */
    public void realmSet$lastConnection(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastConnectionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastConnectionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastConnectionColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastConnectionColKey, value);
    }

    /**
     * Returns null for an empty lastDisconnection column, otherwise its date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$lastDisconnection() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastDisconnectionColKey))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastDisconnectionColKey);
    }

    /**
     * Writes or clears lastDisconnection by the same construction and default rules as the other
     * date setters.
     */
    public void realmSet$lastDisconnection(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastDisconnectionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastDisconnectionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastDisconnectionColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastDisconnectionColKey, value);
    }

    /**
     * Returns null for an empty lastFirmwareUpdate column, otherwise its date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$lastFirmwareUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastFirmwareUpdateColKey))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastFirmwareUpdateColKey);
    }

    /**
     * Writes or clears lastFirmwareUpdate by the same construction and default rules as the other
     * date setters.
     */
    public void realmSet$lastFirmwareUpdate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastFirmwareUpdateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastFirmwareUpdateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastFirmwareUpdateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastFirmwareUpdateColKey, value);
    }

    /**
     * Returns null for an empty lastBootloaderUpdate column, otherwise its date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$lastBootloaderUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastBootloaderUpdateColKey))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastBootloaderUpdateColKey);
    }

    /**
     * Writes or clears lastBootloaderUpdate. Values set under construction are kept only when
     * defaults are accepted.
     */
    public void realmSet$lastBootloaderUpdate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastBootloaderUpdateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastBootloaderUpdateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastBootloaderUpdateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastBootloaderUpdateColKey, value);
    }

    /**
     * Returns null for an empty lastUpdate column, otherwise its date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$lastUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastUpdateColKey))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastUpdateColKey);
    }

    /**
     * Writes or clears lastUpdate. Values set under construction are kept only when defaults are
     * accepted.
     */
    public void realmSet$lastUpdate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastUpdateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastUpdateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastUpdateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastUpdateColKey, value);
    }

    /**
     * Returns null for an empty lastSynchronisationDate column, otherwise its date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$lastSynchronisationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastSynchronisationDateColKey))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastSynchronisationDateColKey);
    }

    /**
     * Writes or clears lastSynchronisationDate. Values set under construction are kept only when
     * defaults are accepted.
     */
    public void realmSet$lastSynchronisationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastSynchronisationDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastSynchronisationDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastSynchronisationDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastSynchronisationDateColKey, value);
    }

    /**
     * Returns null for an empty pairDate column, otherwise its date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$pairDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pairDateColKey))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.pairDateColKey);
    }

    /**
     * Writes or clears pairDate. Values set under construction are kept only when defaults are
     * accepted.
     */
    public void realmSet$pairDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pairDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.pairDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pairDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.pairDateColKey, value);
    }

    /**
     * Returns null for an empty pauseEndTime column, otherwise its date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$pauseEndTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pauseEndTimeColKey))
            return null;
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.pauseEndTimeColKey);
    }

    /**
     * Writes or clears pauseEndTime. It is the last of the nine date setters and follows the same
     * rules.
     */
    public void realmSet$pauseEndTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pauseEndTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.pauseEndTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pauseEndTimeColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.pauseEndTimeColKey, value);
    }

    /**
     * Describes the table the proxy expects: class name TimeData, sized for ten persisted and zero
     * computed properties. macAdress is the only property with the primary-key flag set, and the
     * nine date properties share identical flags. The property names must match the lookups in
     * TimeDataColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TimeData", false, 10, 0);
        builder.addPersistedProperty("", "macAdress", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "lastConnectionTry", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "lastConnection", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "lastDisconnection", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "lastFirmwareUpdate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "lastBootloaderUpdate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "lastUpdate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "lastSynchronisationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "pairDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "pauseEndTime", RealmFieldType.DATE, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single schema instance built at class load, so callers share it rather than
     * rebuilding it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this table's column keys from a schema by looking each property up by name under
     * TimeData. The proxies and factories in this file read those keys.
     */
    public static TimeDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TimeDataColumnInfo(schemaInfo);
    }

    /**
     * The same class name literal appears here, in ClassNameHelper, in the schema builder and in
     * the column-info lookup, and all four must match.
     */
    public static String getSimpleClassName() {
        return "TimeData";
    }

    /**
     * Exposes the internal table class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TimeData";
    }

    /**
     * Writes one JSON object into a managed TimeData and returns it. With update set, a row whose
     * macAdress equals the JSON value is reused. Otherwise a new row is created with that key,
     * which must be present but may be JSON null. Each date key present is applied through the
     * proxy setters, and absent keys leave their column untouched. Example: update true, row A
     * present, input {"macAdress":"A","pairDate":1000} sets only pairDate to new Date(1000).
     */
    @SuppressWarnings("cast")
    public static fr.velnerel.dwilen4.core.device.TimeData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        io.realm.fr_velnerel_dwilen4_core_device_TimeDataRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(fr.velnerel.dwilen4.core.device.TimeData.class);
            TimeDataColumnInfo columnInfo = (TimeDataColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.device.TimeData.class);
            long pkColumnKey = columnInfo.macAdressColKey;
            // Stays NO_MATCH when the key is JSON null or missing, because JSONObject.isNull is
            // also true for an absent key. Such input never reuses an existing row.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("macAdress")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("macAdress"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The constructor reads its row from this context, so the context is set around
                // the constructor and cleared in finally even if construction throws. The false
                // means defaults assigned during construction are not written.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.device.TimeData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_dwilen4_core_device_TimeDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A missing macAdress key is rejected
        // here, while a JSON null key creates an object whose primary key is null.
        if (obj == null) {
            if (!json.has("macAdress")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAdress'.");
            }
            if (json.isNull("macAdress")) {
                obj = (io.realm.fr_velnerel_dwilen4_core_device_TimeDataRealmProxy) realm.createObjectInternal(fr.velnerel.dwilen4.core.device.TimeData.class, null, true, excludeFields);
            } else {
                obj = (io.realm.fr_velnerel_dwilen4_core_device_TimeDataRealmProxy) realm.createObjectInternal(fr.velnerel.dwilen4.core.device.TimeData.class, json.getString("macAdress"), true, excludeFields);
            }
        }
        // For a present key, null clears the column and a string is parsed by
        // JsonUtils.stringToDate. Any other value is read by getLong as epoch milliseconds, which
        // throws JSONException if the value is not a number. Example: 1500 gives new Date(1500),
        // and a negative number is stored as given.
        if (json.has("lastConnectionTry")) {
            if (json.isNull("lastConnectionTry")) {
                ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastConnectionTry(null);
            } else {
                Object timestamp = json.get("lastConnectionTry");
                if (timestamp instanceof String) {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastConnectionTry(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastConnectionTry(new Date(json.getLong("lastConnectionTry")));
                }
            }
        }
        // Same null, string and number handling as lastConnectionTry, for lastConnection.
        if (json.has("lastConnection")) {
            if (json.isNull("lastConnection")) {
                ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastConnection(null);
            } else {
                Object timestamp = json.get("lastConnection");
                if (timestamp instanceof String) {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastConnection(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastConnection(new Date(json.getLong("lastConnection")));
                }
            }
        }
        // Same handling for lastDisconnection; an absent key leaves an updated row's value as it
        // was.
        if (json.has("lastDisconnection")) {
            if (json.isNull("lastDisconnection")) {
                ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastDisconnection(null);
            } else {
                Object timestamp = json.get("lastDisconnection");
                if (timestamp instanceof String) {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastDisconnection(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastDisconnection(new Date(json.getLong("lastDisconnection")));
                }
            }
        }
        // Same handling for lastFirmwareUpdate.
        if (json.has("lastFirmwareUpdate")) {
            if (json.isNull("lastFirmwareUpdate")) {
                ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastFirmwareUpdate(null);
            } else {
                Object timestamp = json.get("lastFirmwareUpdate");
                if (timestamp instanceof String) {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastFirmwareUpdate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastFirmwareUpdate(new Date(json.getLong("lastFirmwareUpdate")));
                }
            }
        }
        // Same handling for lastBootloaderUpdate.
        if (json.has("lastBootloaderUpdate")) {
            if (json.isNull("lastBootloaderUpdate")) {
                ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastBootloaderUpdate(null);
            } else {
                Object timestamp = json.get("lastBootloaderUpdate");
                if (timestamp instanceof String) {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastBootloaderUpdate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastBootloaderUpdate(new Date(json.getLong("lastBootloaderUpdate")));
                }
            }
        }
        // Same handling for lastUpdate.
        if (json.has("lastUpdate")) {
            if (json.isNull("lastUpdate")) {
                ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastUpdate(null);
            } else {
                Object timestamp = json.get("lastUpdate");
                if (timestamp instanceof String) {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastUpdate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastUpdate(new Date(json.getLong("lastUpdate")));
                }
            }
        }
        // Same handling for lastSynchronisationDate.
        if (json.has("lastSynchronisationDate")) {
            if (json.isNull("lastSynchronisationDate")) {
                ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastSynchronisationDate(null);
            } else {
                Object timestamp = json.get("lastSynchronisationDate");
                if (timestamp instanceof String) {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastSynchronisationDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$lastSynchronisationDate(new Date(json.getLong("lastSynchronisationDate")));
                }
            }
        }
        // Same handling for pairDate.
        if (json.has("pairDate")) {
            if (json.isNull("pairDate")) {
                ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$pairDate(null);
            } else {
                Object timestamp = json.get("pairDate");
                if (timestamp instanceof String) {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$pairDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$pairDate(new Date(json.getLong("pairDate")));
                }
            }
        }
        // Same handling for pauseEndTime, the last date key read.
        if (json.has("pauseEndTime")) {
            if (json.isNull("pauseEndTime")) {
                ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$pauseEndTime(null);
            } else {
                Object timestamp = json.get("pauseEndTime");
                if (timestamp instanceof String) {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$pauseEndTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj).realmSet$pauseEndTime(new Date(json.getLong("pauseEndTime")));
                }
            }
        }
        // The result is managed. In update mode it may be a proxy on the existing row rather than
        // a new one.
        return obj;
    }

    /**
     * Parses one JSON object from the stream into a standalone TimeData, then passes it to
     * copyToRealmOrUpdate. The result is managed, and a row with the same macAdress is overwritten
     * rather than duplicated. Unlike the JSONObject path, every column is taken from the
     * standalone object. Dates missing from the stream take whatever that object held, not the
     * stored row's values.
     */
    @SuppressWarnings("cast")
    public static fr.velnerel.dwilen4.core.device.TimeData createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain model instance, not a proxy, so the setters below call the model's own accessors
        // and no realm is touched while parsing.
        TimeData obj = new TimeData();
        fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) obj;
        // Also set when the key is JSON null, so after the loop only an absent key is rejected.
        boolean foundPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("macAdress")) {
                // Peek chooses between reading the string and consuming the null token. The null
                // must still be taken off the stream before the next name can be read.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$macAdress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$macAdress((String) null);
                }
                foundPrimaryKey = true;
            } else if (name.equals("lastConnectionTry")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastConnectionTry((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastConnectionTry(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$lastConnectionTry(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastConnection")) {
                // Same null, number and string handling as lastConnectionTry, including the drop
                // of negative numbers.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastConnection((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastConnection(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastConnection(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastDisconnection")) {
                // Same handling for lastDisconnection.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastDisconnection((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastDisconnection(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastDisconnection(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastFirmwareUpdate")) {
                // Same handling for lastFirmwareUpdate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastFirmwareUpdate((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastFirmwareUpdate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastFirmwareUpdate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastBootloaderUpdate")) {
                // Same handling for lastBootloaderUpdate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastBootloaderUpdate((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastBootloaderUpdate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastBootloaderUpdate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastUpdate")) {
                // Same handling for lastUpdate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastUpdate((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastUpdate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastUpdate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastSynchronisationDate")) {
                // Same handling for lastSynchronisationDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastSynchronisationDate((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastSynchronisationDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastSynchronisationDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("pairDate")) {
                // Same handling for pairDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pairDate((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$pairDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$pairDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("pauseEndTime")) {
                // Same handling for pauseEndTime.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pauseEndTime((java.util.Date) null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$pauseEndTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$pauseEndTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown names are skipped together with their whole value, nested or not, so
                // extra keys do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs only after the whole object has been read. A missing key therefore
        // fails after the reader has moved past the object.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAdress'.");
        }
        // Saving goes through copyToRealmOrUpdate, which needs an open write transaction on the
        // realm.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. It fills the object context with this realm's column
     * info for TimeData, calls the constructor, then clears the context. copy uses it for every
     * row it creates.
     */
    static fr_velnerel_dwilen4_core_device_TimeDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.device.TimeData.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_dwilen4_core_device_TimeDataRealmProxy obj = new io.realm.fr_velnerel_dwilen4_core_device_TimeDataRealmProxy();
        // Clearing keeps a later construction from picking up this row and column info.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed TimeData for the given object. A live proxy from a realm with the same
     * path comes back as is, and a proxy whose realm is on another thread is rejected. Anything
     * else is copied into a new row, or, when update is set and a row with the same macAdress
     * exists, written over that row. The cache maps source objects to their managed result, so an
     * object met twice is written once.
     */
    public static fr.velnerel.dwilen4.core.device.TimeData copyOrUpdate(Realm realm, TimeDataColumnInfo columnInfo, fr.velnerel.dwilen4.core.device.TimeData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these checks and are copied or updated like unmanaged ones, even
        // when they come from this same realm file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final ProxyState realmObjectProxyState = ((RealmObjectProxy)object).realmGet$proxyState();
            if (realmObjectProxyState.getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxyState.getRealm$realm();
                // The thread check comes before the path check, so an object from the same file
                // but a realm instance on another thread is still rejected.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already lives in this realm file. Returning it
                // avoids a second row with the same key.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source object was already handled earlier with the same cache, and its
        // managed result is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (fr.velnerel.dwilen4.core.device.TimeData) cachedRealmObject;
        }

        fr.velnerel.dwilen4.core.device.TimeData realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(fr.velnerel.dwilen4.core.device.TimeData.class);
            long pkColumnKey = columnInfo.macAdressColKey;
            String value = ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) object).realmGet$macAdress();
            // Looks up the row by the source's macAdress. A miss turns the update into a plain
            // copy.
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_dwilen4_core_device_TimeDataRealmProxy();
                    // The proxy is cached before update runs, so any later lookup of the same
                    // source object with this cache finds it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Example: update true and row A exists leads to update overwriting all ten columns of A.
        // Update true with no A, or update false, leads to copy creating a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all ten values of the source object in one builder call, wraps it
     * in a proxy and caches it under the source object.
     */
    public static fr.velnerel.dwilen4.core.device.TimeData copy(Realm realm, TimeDataColumnInfo columnInfo, fr.velnerel.dwilen4.core.device.TimeData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (fr.velnerel.dwilen4.core.device.TimeData) cachedRealmObject;
        }

        fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) newObject;
        Table table = realm.getTable(fr.velnerel.dwilen4.core.device.TimeData.class);
        // The import flags go to the builder, which applies them when it writes the row.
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
        // The proxy is built on the new row, so later reads return the stored values, not the
        // source object's.
        io.realm.fr_velnerel_dwilen4_core_device_TimeDataRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts one object without returning a proxy and returns the row's object key. A live object
     * already in this realm file just returns its own key. Otherwise a row is created with the
     * object's macAdress, and an existing row with that key ends in
     * throwDuplicatePrimaryKeyException. Only non-null dates are then written, so a null field
     * leaves the new row's column at its initial value.
     */
    public static long insert(Realm realm, fr.velnerel.dwilen4.core.device.TimeData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(fr.velnerel.dwilen4.core.device.TimeData.class);
        // The native table pointer is taken once and used for every raw lookup and write below.
        long tableNativePtr = table.getNativePtr();
        TimeDataColumnInfo columnInfo = (TimeDataColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.device.TimeData.class);
        long pkColumnKey = columnInfo.macAdressColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) object).realmGet$macAdress();
        // A null key skips the search and goes straight to row creation.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row key for the source object, so a caller sharing the cache can tell this
        // object is already written.
        cache.put(object, rowIndex);
        fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) object;
        java.util.Date realmGet$lastConnectionTry = objProxy.realmGet$lastConnectionTry();
        if (realmGet$lastConnectionTry != null) {
            // The trailing false writes the timestamp as an explicit value, unlike the true passed
            // by the setters while a proxy is under construction.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
        }
        java.util.Date realmGet$lastConnection = objProxy.realmGet$lastConnection();
        if (realmGet$lastConnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
        }
        java.util.Date realmGet$lastDisconnection = objProxy.realmGet$lastDisconnection();
        if (realmGet$lastDisconnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
        }
        java.util.Date realmGet$lastFirmwareUpdate = objProxy.realmGet$lastFirmwareUpdate();
        if (realmGet$lastFirmwareUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, realmGet$lastFirmwareUpdate.getTime(), false);
        }
        java.util.Date realmGet$lastBootloaderUpdate = objProxy.realmGet$lastBootloaderUpdate();
        if (realmGet$lastBootloaderUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, realmGet$lastBootloaderUpdate.getTime(), false);
        }
        java.util.Date realmGet$lastUpdate = objProxy.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, realmGet$lastUpdate.getTime(), false);
        }
        java.util.Date realmGet$lastSynchronisationDate = objProxy.realmGet$lastSynchronisationDate();
        if (realmGet$lastSynchronisationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
        }
        java.util.Date realmGet$pairDate = objProxy.realmGet$pairDate();
        if (realmGet$pairDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairDateColKey, rowIndex, realmGet$pairDate.getTime(), false);
        }
        java.util.Date realmGet$pauseEndTime = objProxy.realmGet$pauseEndTime();
        if (realmGet$pauseEndTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, realmGet$pauseEndTime.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Runs the single-object insert for each object the iterator yields, with the table, native
     * pointer and column info looked up once for the whole batch. Objects already in the cache are
     * skipped. Live objects of this realm file only have their existing key recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.velnerel.dwilen4.core.device.TimeData.class);
        long tableNativePtr = table.getNativePtr();
        TimeDataColumnInfo columnInfo = (TimeDataColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.device.TimeData.class);
        long pkColumnKey = columnInfo.macAdressColKey;
        fr.velnerel.dwilen4.core.device.TimeData object = null;
        while (objects.hasNext()) {
            object = (fr.velnerel.dwilen4.core.device.TimeData) objects.next();
            // Skips objects written earlier in this batch or by a caller sharing the cache, so the
            // same instance appearing twice does not reach the duplicate-key check.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) object).realmGet$macAdress();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Two different objects with the same macAdress also end here: the first
                    // creates the row, and the second finds it and makes the call throw.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) object;
                java.util.Date realmGet$lastConnectionTry = objProxy.realmGet$lastConnectionTry();
                if (realmGet$lastConnectionTry != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
                }
                java.util.Date realmGet$lastConnection = objProxy.realmGet$lastConnection();
                if (realmGet$lastConnection != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
                }
                java.util.Date realmGet$lastDisconnection = objProxy.realmGet$lastDisconnection();
                if (realmGet$lastDisconnection != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
                }
                java.util.Date realmGet$lastFirmwareUpdate = objProxy.realmGet$lastFirmwareUpdate();
                if (realmGet$lastFirmwareUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, realmGet$lastFirmwareUpdate.getTime(), false);
                }
                java.util.Date realmGet$lastBootloaderUpdate = objProxy.realmGet$lastBootloaderUpdate();
                if (realmGet$lastBootloaderUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, realmGet$lastBootloaderUpdate.getTime(), false);
                }
                java.util.Date realmGet$lastUpdate = objProxy.realmGet$lastUpdate();
                if (realmGet$lastUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, realmGet$lastUpdate.getTime(), false);
                }
                java.util.Date realmGet$lastSynchronisationDate = objProxy.realmGet$lastSynchronisationDate();
                if (realmGet$lastSynchronisationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
                }
                java.util.Date realmGet$pairDate = objProxy.realmGet$pairDate();
                if (realmGet$pairDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairDateColKey, rowIndex, realmGet$pairDate.getTime(), false);
                }
                java.util.Date realmGet$pauseEndTime = objProxy.realmGet$pauseEndTime();
                if (realmGet$pauseEndTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, realmGet$pauseEndTime.getTime(), false);
                }
            }
        }
    }

    /**
     * Works like insert, but a row with the same macAdress is reused instead of rejected, and
     * every date column is written. Example: an existing row with pairDate set, written from an
     * object whose pairDate is null, ends with pairDate null.
     */
    public static long insertOrUpdate(Realm realm, fr.velnerel.dwilen4.core.device.TimeData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(fr.velnerel.dwilen4.core.device.TimeData.class);
        long tableNativePtr = table.getNativePtr();
        TimeDataColumnInfo columnInfo = (TimeDataColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.device.TimeData.class);
        long pkColumnKey = columnInfo.macAdressColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) object).realmGet$macAdress();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Only a missing key creates a row. A match means the writes below overwrite that row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) object;
        java.util.Date realmGet$lastConnectionTry = objProxy.realmGet$lastConnectionTry();
        if (realmGet$lastConnectionTry != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
        } else {
            // Clearing matters here because the reused row may still hold a value from an earlier
            // write.
            Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastConnection = objProxy.realmGet$lastConnection();
        if (realmGet$lastConnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastDisconnection = objProxy.realmGet$lastDisconnection();
        if (realmGet$lastDisconnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastFirmwareUpdate = objProxy.realmGet$lastFirmwareUpdate();
        if (realmGet$lastFirmwareUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, realmGet$lastFirmwareUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastBootloaderUpdate = objProxy.realmGet$lastBootloaderUpdate();
        if (realmGet$lastBootloaderUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, realmGet$lastBootloaderUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastUpdate = objProxy.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, realmGet$lastUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastSynchronisationDate = objProxy.realmGet$lastSynchronisationDate();
        if (realmGet$lastSynchronisationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, false);
        }
        java.util.Date realmGet$pairDate = objProxy.realmGet$pairDate();
        if (realmGet$pairDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairDateColKey, rowIndex, realmGet$pairDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pairDateColKey, rowIndex, false);
        }
        java.util.Date realmGet$pauseEndTime = objProxy.realmGet$pauseEndTime();
        if (realmGet$pauseEndTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, realmGet$pauseEndTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with one table and column-info lookup for all objects. Two
     * different objects with the same macAdress land on one row, and the later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.velnerel.dwilen4.core.device.TimeData.class);
        long tableNativePtr = table.getNativePtr();
        TimeDataColumnInfo columnInfo = (TimeDataColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.device.TimeData.class);
        long pkColumnKey = columnInfo.macAdressColKey;
        fr.velnerel.dwilen4.core.device.TimeData object = null;
        while (objects.hasNext()) {
            object = (fr.velnerel.dwilen4.core.device.TimeData) objects.next();
            // The cache test keeps an instance that appears twice in the iterator from being
            // written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) object).realmGet$macAdress();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A null key is never searched for, so every object with a null macAdress goes
                    // to row creation.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) object;
                java.util.Date realmGet$lastConnectionTry = objProxy.realmGet$lastConnectionTry();
                if (realmGet$lastConnectionTry != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
                } else {
                    // Nulls are written explicitly so old values on a reused row are cleared.
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, false);
                }
                java.util.Date realmGet$lastConnection = objProxy.realmGet$lastConnection();
                if (realmGet$lastConnection != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, false);
                }
                java.util.Date realmGet$lastDisconnection = objProxy.realmGet$lastDisconnection();
                if (realmGet$lastDisconnection != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, false);
                }
                java.util.Date realmGet$lastFirmwareUpdate = objProxy.realmGet$lastFirmwareUpdate();
                if (realmGet$lastFirmwareUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, realmGet$lastFirmwareUpdate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastFirmwareUpdateColKey, rowIndex, false);
                }
                java.util.Date realmGet$lastBootloaderUpdate = objProxy.realmGet$lastBootloaderUpdate();
                if (realmGet$lastBootloaderUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, realmGet$lastBootloaderUpdate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastBootloaderUpdateColKey, rowIndex, false);
                }
                java.util.Date realmGet$lastUpdate = objProxy.realmGet$lastUpdate();
                if (realmGet$lastUpdate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, realmGet$lastUpdate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateColKey, rowIndex, false);
                }
                java.util.Date realmGet$lastSynchronisationDate = objProxy.realmGet$lastSynchronisationDate();
                if (realmGet$lastSynchronisationDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, false);
                }
                java.util.Date realmGet$pairDate = objProxy.realmGet$pairDate();
                if (realmGet$pairDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairDateColKey, rowIndex, realmGet$pairDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pairDateColKey, rowIndex, false);
                }
                java.util.Date realmGet$pauseEndTime = objProxy.realmGet$pauseEndTime();
                if (realmGet$pauseEndTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, realmGet$pauseEndTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pauseEndTimeColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged TimeData holding the values of a managed one. It returns null for a null
     * input or when currentDepth exceeds maxDepth. The cache keeps, for each source, its copy and
     * the smallest depth it was reached at. An object met again at the same or a greater depth is
     * returned as is, while one met closer to the root is refilled and its depth lowered.
     */
    public static fr.velnerel.dwilen4.core.device.TimeData createDetachedCopy(fr.velnerel.dwilen4.core.device.TimeData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        fr.velnerel.dwilen4.core.device.TimeData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new fr.velnerel.dwilen4.core.device.TimeData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at depth 1 and met again at depth 2, so 2 >= 1 and the existing
                // copy is returned unchanged.
                return (fr.velnerel.dwilen4.core.device.TimeData)cachedObject.object;
            }
            unmanagedObject = (fr.velnerel.dwilen4.core.device.TimeData)cachedObject.object;
            // Example: cached at depth 3 and met at depth 1, so the same copy is refilled and its
            // minDepth becomes 1.
            cachedObject.minDepth = currentDepth;
        }
        // The copy is a plain model instance, so the setters below call the model's own accessors
        // rather than this proxy's, and setting macAdress there does not reach the primary-key
        // setter above.
        fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface realmSource = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read through the managed getter, so the source realm must still be valid
        // while the copy is filled.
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
     * Overwrites the existing row behind realmObject with all ten values from newObject and
     * returns realmObject itself. copyOrUpdate calls this only after finding that row by
     * newObject's macAdress, so the key added to the builder equals the row's own key.
     */
    static fr.velnerel.dwilen4.core.device.TimeData update(Realm realm, TimeDataColumnInfo columnInfo, fr.velnerel.dwilen4.core.device.TimeData realmObject, fr.velnerel.dwilen4.core.device.TimeData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) realmObject;
        fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface) newObject;
        Table table = realm.getTable(fr.velnerel.dwilen4.core.device.TimeData.class);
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

        // Writes the collected values onto the existing row instead of creating a new one,
        // applying the import flags given to the builder.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy, such as one whose row has been deleted, returns fixed text instead of
        // reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The result looks like TimeData =
        // proxy[{macAdress:A},{lastConnectionTry:null},{pairDate:...}], with one brace group per
        // field, separated by commas. Dates use Date.toString.
        StringBuilder stringBuilder = new StringBuilder("TimeData = proxy[");
        stringBuilder.append("{macAdress:");
        stringBuilder.append(realmGet$macAdress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastConnectionTry:");
        // A null date prints the text null. Each non-null getter runs twice, once for the test and
        // once for the value.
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
     * Gives realm code access to this proxy's realm and row. insert, insertOrUpdate, copyOrUpdate
     * and createDetachedCopy read it from the objects passed to them.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and object key, which equals also compares, so equal
     * proxies always share a hash. The version and frozen state are left out, so proxies that
     * differ only in those collide without being equal.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17 and 31 accumulation, where a null path or table name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its two halves. Example: key 5 gives 5, and
        // key 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point to the same object key in the same table of the
     * same realm file, at the same realm version, with both frozen or both live. A plain TimeData
     * never equals a proxy because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_dwilen4_core_device_TimeDataRealmProxy aTimeData = (fr_velnerel_dwilen4_core_device_TimeDataRealmProxy)o;

        BaseRealm otherRealm = aTimeData.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // The same row seen through realms at different versions is not equal, even when the key
        // and table match.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTimeData.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey()
                != aTimeData.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * Caches the native column key of each TimeData property, looked up by name once per schema,
     * so accessors address columns by a long key instead of by name. Copies made through
     * copy(boolean) carry the same keys.
     */
    static final class TimeDataColumnInfo extends ColumnInfo {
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
            // A capacity of ten matches the ten properties registered below and the ten declared
            // in createExpectedObjectSchemaInfo.
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TimeData");
            // Each call records the column under the given names and returns its key. The two name
            // arguments are the same string for every column.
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
         * Copy constructor: the base class takes the mutability flag, then copy(src, this) moves
         * the ten keys across.
         */
        TimeDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TimeDataColumnInfo(this, mutable);
        }

        /**
         * Every key field must be listed here. A field left out would keep its default value in
         * copies, and accessors using such a copy would address the wrong column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TimeDataColumnInfo src = (TimeDataColumnInfo) rawSrc;
            final TimeDataColumnInfo dst = (TimeDataColumnInfo) rawDst;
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
}
