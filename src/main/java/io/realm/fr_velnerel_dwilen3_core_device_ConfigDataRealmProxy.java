/*
 * Backs the ConfigData model with a Realm table row: each realmGet$/realmSet$ override reads or
 * writes one column of the row held in proxyState, using column keys resolved once into
 * ConfigDataColumnInfo from the schema. Static helpers move data into the table from JSON objects,
 * JSON streams, unmanaged instances (copy, copyOrUpdate, update) and iterators (insert,
 * insertOrUpdate), and createDetachedCopy moves it back out to a plain ConfigData. Every creator
 * in this class sets BaseRealm.objectContext with the realm, row and column info before calling
 * the constructor and clears it afterwards, and realm$injectObjectContext copies that context into
 * proxyState. macAddress is the primary key, so insert, insertOrUpdate, copyOrUpdate and
 * createOrUpdateUsingJsonObject look a row up by it before creating one.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen3.core.device.ConfigData;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of a ConfigData: it overrides every accessor so reads and writes go to the row in
 * proxyState instead of to ConfigData's own fields, and it implements RealmObjectProxy so realm
 * code can reach that state through realmGet$proxyState.
 */
@SuppressWarnings("all")
public class fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy extends ConfigData
        implements RealmObjectProxy, fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface {

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, by createExpectedObjectSchemaInfo;
     * getExpectedObjectSchemaInfo hands out this single shared instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the column key of each of the eight persisted fields. Accessors index the row with
     * these keys, so the holder must come from the same schema as the row being read.
     */
    static final class ConfigDataColumnInfo extends ColumnInfo {
        long macAddressColKey;
        long ledColKey;
        long tripStateColKey;
        long userAutoLogColKey;
        long serverAutoLogColKey;
        long gatewayIntegrationColKey;
        long tasksScheduledColKey;
        long autoSchedulingColKey;

        /**
         * Resolves each key by looking up the property of the same name in the ConfigData object
         * schema; super(8) sizes the holder for the eight columns added below.
         */
        ConfigDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ConfigData");
            this.macAddressColKey = addColumnDetails("macAddress", "macAddress", objectSchemaInfo);
            this.ledColKey = addColumnDetails("led", "led", objectSchemaInfo);
            this.tripStateColKey = addColumnDetails("tripState", "tripState", objectSchemaInfo);
            this.userAutoLogColKey = addColumnDetails("userAutoLog", "userAutoLog", objectSchemaInfo);
            this.serverAutoLogColKey = addColumnDetails("serverAutoLog", "serverAutoLog", objectSchemaInfo);
            this.gatewayIntegrationColKey = addColumnDetails("gatewayIntegration", "gatewayIntegration", objectSchemaInfo);
            this.tasksScheduledColKey = addColumnDetails("tasksScheduled", "tasksScheduled", objectSchemaInfo);
            this.autoSchedulingColKey = addColumnDetails("autoScheduling", "autoScheduling", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base class copies its own state, and copy(src, this) then
         * transfers the eight keys.
         */
        ConfigDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new holder with the same keys; mutable is passed through to the base class
         * unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ConfigDataColumnInfo(this, mutable);
        }

        /**
         * Both sides are cast to ConfigDataColumnInfo, so this only works between holders of this
         * type; a holder for another model fails with ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ConfigDataColumnInfo src = (ConfigDataColumnInfo) rawSrc;
            final ConfigDataColumnInfo dst = (ConfigDataColumnInfo) rawDst;
            dst.macAddressColKey = src.macAddressColKey;
            dst.ledColKey = src.ledColKey;
            dst.tripStateColKey = src.tripStateColKey;
            dst.userAutoLogColKey = src.userAutoLogColKey;
            dst.serverAutoLogColKey = src.serverAutoLogColKey;
            dst.gatewayIntegrationColKey = src.gatewayIntegrationColKey;
            dst.tasksScheduledColKey = src.tasksScheduledColKey;
            dst.autoSchedulingColKey = src.autoSchedulingColKey;
        }
    }

    /**
     * Both stay null until realm$injectObjectContext runs. The constructor and every accessor
     * dereference proxyState, so that method must have run before either is used.
     */
    private ConfigDataColumnInfo columnInfo;
    private ProxyState<ConfigData> proxyState;

    /**
     * Ends the construction phase: from here on, setters stop taking their isUnderConstruction
     * branch and write through the row after a validity check.
     */
    fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, the default-value flag and the excluded fields from
     * BaseRealm.objectContext into this proxy. The early return makes a second call a no-op, so
     * state set once is never replaced by a later context.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ConfigDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ConfigData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter calls checkIfValid first so an unusable realm fails before the row is touched,
     * then reads the column by its cached key.
     */
    @Override
    public String realmGet$macAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.macAddressColKey);
    }

    /**
     * macAddress is the primary key. While under construction the call is ignored because the key
     * was fixed when the row was created; afterwards any call, even one passing the current value,
     * throws RealmException once checkIfValid passes.
     */
    @Override
    public void realmSet$macAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'macAddress' cannot be changed after object was created.");
    }

    /**
     * Nullable column: a null cell yields null rather than 0. The stored long is narrowed to int,
     * so a cell holding 4294967297 would come back as 1.
     */
    @Override
    public Integer realmGet$led() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ledColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.ledColKey);
    }

    /**
     * During construction the value is written only if the context accepted default values, going
     * through the table with a trailing true that marks it as a default write; newProxyInstance
     * and the lookups in this class set that flag false, so their initial values are dropped.
     * After construction a null clears the cell and any other value is stored as a long.
     */
    @Override
    public void realmSet$led(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.ledColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ledColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.ledColKey, value);
        }
    }

    /**
     * Same nullable read as realmGet$led, on the tripState column, with the same int narrowing.
     */
    @Override
    public Integer realmGet$tripState() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tripStateColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.tripStateColKey);
    }

    /**
     * Mirrors realmSet$led for tripState, including the construction-time default handling.
     */
    @Override
    public void realmSet$tripState(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tripStateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.tripStateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tripStateColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.tripStateColKey, value);
        }
    }

    /**
     * Required boolean column, so the row is read directly with no null check.
     */
    @Override
    public boolean realmGet$userAutoLog() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.userAutoLogColKey);
    }

    /**
     * Booleans have no null case: during construction the value is applied only when defaults are
     * accepted; otherwise it is written through the row after the validity check.
     */
    @Override
    public void realmSet$userAutoLog(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.userAutoLogColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.userAutoLogColKey, value);
    }

    /**
     * Same required-boolean read as realmGet$userAutoLog.
     */
    @Override
    public boolean realmGet$serverAutoLog() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.serverAutoLogColKey);
    }

    /**
     * Same construction-time and post-construction handling as realmSet$userAutoLog.
     */
    @Override
    public void realmSet$serverAutoLog(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.serverAutoLogColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.serverAutoLogColKey, value);
    }

    @Override
    public boolean realmGet$gatewayIntegration() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.gatewayIntegrationColKey);
    }

    @Override
    public void realmSet$gatewayIntegration(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.gatewayIntegrationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.gatewayIntegrationColKey, value);
    }

    @Override
    public boolean realmGet$tasksScheduled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.tasksScheduledColKey);
    }

    @Override
    public void realmSet$tasksScheduled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.tasksScheduledColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.tasksScheduledColKey, value);
    }

    /**
     * Required integer column: no null check, and the long is narrowed to int as in realmGet$led.
     */
    @Override
    public int realmGet$autoScheduling() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.autoSchedulingColKey);
    }

    /**
     * Stores the int widened to long; construction-time handling matches the boolean setters.
     */
    @Override
    public void realmSet$autoScheduling(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.autoSchedulingColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.autoSchedulingColKey, value);
    }

    /**
     * Declares ConfigData with eight persisted properties and no computed ones. macAddress is the
     * only primary-key STRING column, and led and tripState are the only optional ones, which is
     * why only their accessors and JSON paths accept null.
     */
    @SuppressWarnings("all")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ConfigData", false, 8, 0);
        // arguments: primary key, indexed, required
        builder.addPersistedProperty("", "macAddress", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "led", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "tripState", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "userAutoLog", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "serverAutoLog", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "gatewayIntegration", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "tasksScheduled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "autoScheduling", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built at class load; all callers share it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column-key holder from a live schema. Keys come from that schema, so each
     * schema needs its own holder.
     */
    public static ConfigDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ConfigDataColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ConfigData";
    }

    /**
     * INTERNAL_CLASS_NAME matches the table name used in the schema and column lookups above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ConfigData";
    }

    /**
     * Returns a managed ConfigData filled from json. With update true it first reuses the row
     * whose macAddress matches; otherwise, or when no row matches, it creates a row keyed by
     * json's macAddress. Only the keys present in json are then applied, so absent fields keep the
     * row's current or default values. For example, {macAddress:"a", led:null} with update clears
     * led on row "a" and leaves the five required fields untouched.
     */
    public static ConfigData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when a new object is created here.
        final List<String> excludeFields = Collections.<String> emptyList();
        fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy obj = null;
        if (update) {
            // Table and column keys come from the realm's current schema rather than from a holder
            // passed in by the caller.
            Table table = realm.getTable(ConfigData.class);
            ConfigDataColumnInfo columnInfo = (ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class);
            long pkColumnKey = columnInfo.macAddressColKey;
            long rowIndex = -1L;
            // org.json's isNull is also true for a missing key, so a json without macAddress skips
            // the lookup and later fails the has check below.
            if (!json.isNull("macAddress")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("macAddress"));
            }
            if (rowIndex != -1L) {
                // The context must be set before the constructor runs, and it is cleared in
                // finally so a failure cannot leave it pointing at this row for the next proxy
                // created.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are turned off so constructing the lookup proxy cannot alter
                    // the found row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ConfigData.class), false, Collections.<String> emptyList());
                    obj = new fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no existing row had the key.
        if (obj == null) {
            if (!json.has("macAddress")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
            }
            if (json.isNull("macAddress")) {
                // A JSON null key is passed on as a null primary key rather than rejected here.
                obj = (io.realm.fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy) realm.createObjectInternal(ConfigData.class, null, true, excludeFields);
            } else {
                obj = (io.realm.fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy) realm.createObjectInternal(ConfigData.class, json.getString("macAddress"), true, excludeFields);
            }
        }

        // Both branches above return a proxy whose constructor has finished, so each setter below
        // writes straight to the row.
        final fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) obj;
        if (json.has("led")) {
            // led is optional, so a JSON null clears it; getInt throws JSONException if the value
            // cannot be converted to an int.
            if (json.isNull("led")) {
                objProxy.realmSet$led(null);
            } else {
                objProxy.realmSet$led((int) json.getInt("led"));
            }
        }
        if (json.has("tripState")) {
            if (json.isNull("tripState")) {
                objProxy.realmSet$tripState(null);
            } else {
                objProxy.realmSet$tripState((int) json.getInt("tripState"));
            }
        }
        // Required fields: an explicit null throws IllegalArgumentException. By then led and
        // tripState may already have been written to the row.
        if (json.has("userAutoLog")) {
            if (json.isNull("userAutoLog")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userAutoLog' to null.");
            } else {
                objProxy.realmSet$userAutoLog((boolean) json.getBoolean("userAutoLog"));
            }
        }
        if (json.has("serverAutoLog")) {
            if (json.isNull("serverAutoLog")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'serverAutoLog' to null.");
            } else {
                objProxy.realmSet$serverAutoLog((boolean) json.getBoolean("serverAutoLog"));
            }
        }
        if (json.has("gatewayIntegration")) {
            if (json.isNull("gatewayIntegration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gatewayIntegration' to null.");
            } else {
                objProxy.realmSet$gatewayIntegration((boolean) json.getBoolean("gatewayIntegration"));
            }
        }
        if (json.has("tasksScheduled")) {
            if (json.isNull("tasksScheduled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tasksScheduled' to null.");
            } else {
                objProxy.realmSet$tasksScheduled((boolean) json.getBoolean("tasksScheduled"));
            }
        }
        if (json.has("autoScheduling")) {
            if (json.isNull("autoScheduling")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'autoScheduling' to null.");
            } else {
                objProxy.realmSet$autoScheduling((int) json.getInt("autoScheduling"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged ConfigData, then hands it to copyToRealmOrUpdate. An
     * existing row with the same macAddress is therefore overwritten in all eight fields,
     * including required fields the stream never mentioned, which carry whatever the new unmanaged
     * instance held.
     */
    public static ConfigData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ConfigData obj = new ConfigData();
        final fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) obj;
        // Keys may arrive in any order; if one repeats, the later value overwrites the earlier
        // one.
        reader.beginObject();
        boolean hasMacAddress = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("macAddress")) {
                // peek decides the branch before anything is consumed, because nextString would
                // fail on a JSON null; the null token is then consumed with skipValue.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$macAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$macAddress(null);
                }
                hasMacAddress = true;
            } else if (name.equals("led")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$led((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$led(null);
                }
            } else if (name.equals("tripState")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tripState((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tripState(null);
                }
            } else if (name.equals("userAutoLog")) {
                // The null is consumed before throwing, but the stream is left part-way through
                // the object.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userAutoLog((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userAutoLog' to null.");
                }
            } else if (name.equals("serverAutoLog")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serverAutoLog((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'serverAutoLog' to null.");
                }
            } else if (name.equals("gatewayIntegration")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gatewayIntegration((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gatewayIntegration' to null.");
                }
            } else if (name.equals("tasksScheduled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tasksScheduled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'tasksScheduled' to null.");
                }
            } else if (name.equals("autoScheduling")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$autoScheduling((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'autoScheduling' to null.");
                }
            } else {
                // Unknown keys are skipped whole, nested values included, so the loop stays
                // aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read. A key present with a null value counts as
        // present and reaches the realm as a null primary key.
        if (!hasMacAddress) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
        }
        // The realm chooses between creating and overwriting by the primary key.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy with default values turned off, so construction cannot
     * write into the row.
     */
    static fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ConfigData.class), false, Collections.<String>emptyList());
        fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy obj = new fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed ConfigData for object. A live managed object from another thread is
     * rejected, and one already in this realm's file is returned unchanged; a frozen object skips
     * both checks and is copied like an unmanaged one. The cache maps each source to its managed
     * result so one source yields one row. With update true an existing row with the same
     * macAddress is refreshed by update; otherwise, or with no match, copy creates a new row.
     */
    public static ConfigData copyOrUpdate(Realm realm, ConfigDataColumnInfo columnInfo, ConfigData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Thread is checked before path, so any live object from another thread is rejected,
            // even if it belongs to a different file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ConfigData) cachedRealmObject;
        }
        ConfigData realmObject = null;
        // canUpdate drops to false when no row has the key, which switches the final step to copy;
        // the original update flag is still passed to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ConfigData.class);
            long pkColumnKey = columnInfo.macAddressColKey;
            String value = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$macAddress();
            // The source's macAddress is searched even when null, so a row keyed by null can be
            // matched.
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy();
                    // Cached before update runs, so a second reference to the same source during
                    // this import returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all eight fields of newObject and returns its proxy. A source
     * already in the cache returns its earlier copy instead of creating a second row.
     */
    public static ConfigData copy(Realm realm, ConfigDataColumnInfo columnInfo, ConfigData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ConfigData) cachedRealmObject;
        }

        fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) newObject;
        Table table = realm.getTable(ConfigData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.macAddressColKey, realmObjectSource.realmGet$macAddress());
        builder.addInteger(columnInfo.ledColKey, realmObjectSource.realmGet$led());
        builder.addInteger(columnInfo.tripStateColKey, realmObjectSource.realmGet$tripState());
        builder.addBoolean(columnInfo.userAutoLogColKey, realmObjectSource.realmGet$userAutoLog());
        builder.addBoolean(columnInfo.serverAutoLogColKey, realmObjectSource.realmGet$serverAutoLog());
        builder.addBoolean(columnInfo.gatewayIntegrationColKey, realmObjectSource.realmGet$gatewayIntegration());
        builder.addBoolean(columnInfo.tasksScheduledColKey, realmObjectSource.realmGet$tasksScheduled());
        builder.addInteger(columnInfo.autoSchedulingColKey, realmObjectSource.realmGet$autoScheduling());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The new row already holds the staged values; newProxyInstance wraps it with defaults off
        // so nothing is overwritten.
        fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the unmanaged source, so repeated references to it reuse this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes object into a new row directly through native table calls, creating no proxy, and
     * returns the row's object key. An object already managed by this realm's file just returns
     * its own key. A non-null macAddress that already exists is handed to
     * Table.throwDuplicatePrimaryKeyException; a null key skips the lookup and leaves any conflict
     * to createRowWithPrimaryKey.
     */
    public static long insert(Realm realm, ConfigData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // The path decides whether the object already lives in this file; a managed object
            // from another file is written like an unmanaged one.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ConfigData.class);
        long tableNativePtr = table.getNativePtr();
        ConfigDataColumnInfo columnInfo = (ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        long rowIndex = -1L;
        Object primaryKeyValue = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$macAddress();
        if (primaryKeyValue != null) {
            // rowIndex is used as the object key in every write below, and -1 means no match.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the fields are written; the bulk form uses the cache to skip
        // objects it has already handled.
        cache.put(object, rowIndex);
        Number realmGet$led = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$led();
        // A null led is not written, so the new row keeps the column's initial content;
        // insertOrUpdate writes null explicitly instead because its row may already hold a value.
        if (realmGet$led != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ledColKey, rowIndex, realmGet$led.longValue(), false);
        }
        Number realmGet$tripState = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$tripState();
        if (realmGet$tripState != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tripStateColKey, rowIndex, realmGet$tripState.longValue(), false);
        }
        // The trailing false marks these as ordinary writes rather than default ones.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoLogColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$userAutoLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoLogColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$serverAutoLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$gatewayIntegration(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.tasksScheduledColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$tasksScheduled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.autoSchedulingColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$autoScheduling(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert that shares one table, native pointer and column-key lookup across all
     * objects. Objects already in the cache are skipped, so a repeated reference in the iterator
     * is written once, and managed objects of this realm are only recorded with their existing
     * key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ConfigData.class);
        long tableNativePtr = table.getNativePtr();
        ConfigDataColumnInfo columnInfo = (ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        ConfigData object = null;
        while (objects.hasNext()) {
            // Each element is cast to ConfigData, so an iterator holding another model throws
            // ClassCastException at the first such element.
            object = (ConfigData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Recorded with its own key; the row is not rewritten.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$macAddress();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Number realmGet$led = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$led();
                if (realmGet$led != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ledColKey, rowIndex, realmGet$led.longValue(), false);
                }
                Number realmGet$tripState = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$tripState();
                if (realmGet$tripState != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.tripStateColKey, rowIndex, realmGet$tripState.longValue(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoLogColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$userAutoLog(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoLogColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$serverAutoLog(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$gatewayIntegration(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.tasksScheduledColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$tasksScheduled(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.autoSchedulingColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$autoScheduling(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same macAddress is reused rather than reported,
     * and every field is rewritten with nulls written explicitly, so the row ends up matching
     * object. For example, an existing row with led 3 and an object whose led is null ends with
     * led null.
     */
    public static long insertOrUpdate(Realm realm, ConfigData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ConfigData.class);
        long tableNativePtr = table.getNativePtr();
        ConfigDataColumnInfo columnInfo = (ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        long rowIndex = -1L;
        Object primaryKeyValue = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$macAddress();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // Only a missing row is created; a found row keeps its key and is overwritten below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Number realmGet$led = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$led();
        if (realmGet$led != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ledColKey, rowIndex, realmGet$led.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ledColKey, rowIndex, false);
        }
        Number realmGet$tripState = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$tripState();
        if (realmGet$tripState != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tripStateColKey, rowIndex, realmGet$tripState.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tripStateColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoLogColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$userAutoLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoLogColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$serverAutoLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$gatewayIntegration(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.tasksScheduledColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$tasksScheduled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.autoSchedulingColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$autoScheduling(), false);
        return rowIndex;
    }

    /**
     * Bulk insertOrUpdate with the same cache and managed-object shortcuts as the bulk insert, and
     * the same overwrite rules as the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ConfigData.class);
        long tableNativePtr = table.getNativePtr();
        ConfigDataColumnInfo columnInfo = (ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        ConfigData object = null;
        while (objects.hasNext()) {
            object = (ConfigData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$macAddress();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Number realmGet$led = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$led();
                if (realmGet$led != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ledColKey, rowIndex, realmGet$led.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ledColKey, rowIndex, false);
                }
                Number realmGet$tripState = ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) object).realmGet$tripState();
                if (realmGet$tripState != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.tripStateColKey, rowIndex, realmGet$tripState.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tripStateColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoLogColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$userAutoLog(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoLogColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$serverAutoLog(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$gatewayIntegration(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.tasksScheduledColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$tasksScheduled(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.autoSchedulingColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface)object).realmGet$autoScheduling(), false);
            }
        }
    }

    /**
     * Returns an unmanaged ConfigData with the eight field values of realmObject, or null beyond
     * maxDepth or for a null input. The cache records the shallowest depth each object was copied
     * at: with maxDepth 2, an object reached first at depth 2 and then at depth 1 is refilled the
     * second time and its minDepth drops to 1, while a later visit at depth 1 or deeper returns
     * the cached copy as it is.
     */
    public static ConfigData createDetachedCopy(ConfigData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ConfigData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ConfigData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A visit no shallower than the recorded one cannot copy more than before, so the
            // cached copy is returned.
            if (currentDepth >= cachedObject.minDepth) {
                return (ConfigData)cachedObject.object;
            }
            unmanagedObject = (ConfigData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface realmSource = (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedCopy is a plain ConfigData, so this class's throwing realmSet$macAddress does
        // not apply to it.
        unmanagedCopy.realmSet$macAddress(realmSource.realmGet$macAddress());
        unmanagedCopy.realmSet$led(realmSource.realmGet$led());
        unmanagedCopy.realmSet$tripState(realmSource.realmGet$tripState());
        unmanagedCopy.realmSet$userAutoLog(realmSource.realmGet$userAutoLog());
        unmanagedCopy.realmSet$serverAutoLog(realmSource.realmGet$serverAutoLog());
        unmanagedCopy.realmSet$gatewayIntegration(realmSource.realmGet$gatewayIntegration());
        unmanagedCopy.realmSet$tasksScheduled(realmSource.realmGet$tasksScheduled());
        unmanagedCopy.realmSet$autoScheduling(realmSource.realmGet$autoScheduling());

        return unmanagedObject;
    }

    /**
     * Overwrites every field of the existing managed realmObject with newObject's values in one
     * builder call and returns realmObject itself. The macAddress written is the same key that
     * located the row in copyOrUpdate.
     */
    static ConfigData update(Realm realm, ConfigDataColumnInfo columnInfo, ConfigData realmObject, ConfigData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) realmObject;
        fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface) newObject;
        Table table = realm.getTable(ConfigData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.macAddressColKey, realmObjectSource.realmGet$macAddress());
        builder.addInteger(columnInfo.ledColKey, realmObjectSource.realmGet$led());
        builder.addInteger(columnInfo.tripStateColKey, realmObjectSource.realmGet$tripState());
        builder.addBoolean(columnInfo.userAutoLogColKey, realmObjectSource.realmGet$userAutoLog());
        builder.addBoolean(columnInfo.serverAutoLogColKey, realmObjectSource.realmGet$serverAutoLog());
        builder.addBoolean(columnInfo.gatewayIntegrationColKey, realmObjectSource.realmGet$gatewayIntegration());
        builder.addBoolean(columnInfo.tasksScheduledColKey, realmObjectSource.realmGet$tasksScheduled());
        builder.addInteger(columnInfo.autoSchedulingColKey, realmObjectSource.realmGet$autoScheduling());
        // Applies the staged values to the row that already holds this primary key instead of
        // adding a row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Renders every field, for example ConfigData =
     * proxy[{macAddress:x},{led:null},...,{autoScheduling:0}]. An invalid proxy returns "Invalid
     * object" at once because each getter would otherwise fail its validity check.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ConfigData = proxy[");
        stringBuilder.append("{macAddress:");
        stringBuilder.append(realmGet$macAddress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{led:");
        // Nullable fields print the word null when the cell is null.
        stringBuilder.append(realmGet$led() != null ? realmGet$led() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tripState:");
        stringBuilder.append(realmGet$tripState() != null ? realmGet$tripState() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userAutoLog:");
        stringBuilder.append(realmGet$userAutoLog());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverAutoLog:");
        stringBuilder.append(realmGet$serverAutoLog());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gatewayIntegration:");
        stringBuilder.append(realmGet$gatewayIntegration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tasksScheduled:");
        stringBuilder.append(realmGet$tasksScheduled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autoScheduling:");
        stringBuilder.append(realmGet$autoScheduling());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets realm code reach the realm and row behind this object.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key, which equals also compares, so proxies that
     * are equal always hash alike. The 64-bit key is folded to 32 bits: for 0x100000002, XOR with
     * its upper half 1 gives 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same object key in the same table of the
     * same file, with the same frozen state and the same shared-realm version; two proxies of one
     * row read at different versions compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy aConfigData = (fr_velnerel_dwilen3_core_device_ConfigDataRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aConfigData.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version IDs are compared with equals, so one row seen through two live realms at the
        // same version is still equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aConfigData.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys are compared last, after the cheaper realm and table checks have passed.
        if (proxyState.getRow$realm().getObjectKey() != aConfigData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
