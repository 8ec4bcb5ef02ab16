/*
 * Binds the ConfigData model to a Realm table. A proxy subclass routes every field accessor to a
 * stored row through ProxyState, using column keys held in ConfigDataColumnInfo, while static
 * helpers describe the expected schema and move data in and out. A proxy is built by first loading
 * a realm, row and column info into BaseRealm.objectContext and then constructing it;
 * realm$injectObjectContext copies that context into the proxy's fields. The JSON imports,
 * copyOrUpdate/copy/update and the insert and insertOrUpdate paths all locate rows by the
 * macAddress string primary key. createDetachedCopy goes the other way and produces unmanaged
 * ConfigData instances, and equals/hashCode identify a proxy by realm path, table and object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen4.core.device.ConfigData;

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
 * Managed view of one ConfigData row. It keeps no field values of its own: every
 * realmGet$/realmSet$ override reads or writes the row held in proxyState, using the keys in
 * columnInfo.
 */
@SuppressWarnings("all")
public class fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy extends ConfigData
    implements RealmObjectProxy, fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface {

    /**
     * Holds the column key of each of the eight ConfigData properties. The keys are resolved by
     * name from the schema of the opened realm, so the accessors can address columns without a
     * name lookup on each access.
     */
    static final class ConfigDataColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; the update and insert paths pass it to findFirstString to
         * locate an existing row with the same macAddress.
         */
        long macAddressColKey;
        long ledAndSoundColKey;
        long tripStateColKey;
        long userAutoLogColKey;
        long serverAutoLogColKey;
        long gatewayIntegrationColKey;
        long tasksScheduledColKey;
        long autoSchedulingColKey;

        /**
         * The 8 passed to super matches the eight addColumnDetails calls below. Each call maps a
         * Java field name to its internal column name (identical here) and returns the key read
         * from the "ConfigData" object schema of the opened file.
         */
        ConfigDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ConfigData");
            this.macAddressColKey = addColumnDetails("macAddress", "macAddress", objectSchemaInfo);
            this.ledAndSoundColKey = addColumnDetails("ledAndSound", "ledAndSound", objectSchemaInfo);
            this.tripStateColKey = addColumnDetails("tripState", "tripState", objectSchemaInfo);
            this.userAutoLogColKey = addColumnDetails("userAutoLog", "userAutoLog", objectSchemaInfo);
            this.serverAutoLogColKey = addColumnDetails("serverAutoLog", "serverAutoLog", objectSchemaInfo);
            this.gatewayIntegrationColKey = addColumnDetails("gatewayIntegration", "gatewayIntegration", objectSchemaInfo);
            this.tasksScheduledColKey = addColumnDetails("tasksScheduled", "tasksScheduled", objectSchemaInfo);
            this.autoSchedulingColKey = addColumnDetails("autoScheduling", "autoScheduling", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class copies its own state, and then
         * copy(src, this) fills the eight keys, so the new instance addresses the same columns.
         */
        ConfigDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance with the same keys; the mutable flag is only handed on to the
         * base constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ConfigDataColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be ConfigDataColumnInfo instances, or the casts throw
         * ClassCastException. Every key field is copied, so a field added to the class must be
         * added here too, or copies would keep a zero key for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ConfigDataColumnInfo src = (ConfigDataColumnInfo) rawSrc;
            final ConfigDataColumnInfo dst = (ConfigDataColumnInfo) rawDst;
            dst.macAddressColKey = src.macAddressColKey;
            dst.ledAndSoundColKey = src.ledAndSoundColKey;
            dst.tripStateColKey = src.tripStateColKey;
            dst.userAutoLogColKey = src.userAutoLogColKey;
            dst.serverAutoLogColKey = src.serverAutoLogColKey;
            dst.gatewayIntegrationColKey = src.gatewayIntegrationColKey;
            dst.tasksScheduledColKey = src.tasksScheduledColKey;
            dst.autoSchedulingColKey = src.autoSchedulingColKey;
        }
    }

    /**
     * Passed as the first name argument of the builder and of each addPersistedProperty call in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and returned unchanged by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the context's column info; it stays null until then.
     */
    private ConfigDataColumnInfo columnInfo;
    /**
     * Bundles the realm, row, default-value flag and excluded fields this proxy works on. Once it
     * is non-null it also marks the context as already injected.
     */
    private ProxyState<ConfigData> proxyState;

    /**
     * Requires proxyState to be set already. setConstructionFinished ends the phase in which
     * setters write default values through the table, so later setter calls take the checked path,
     * and realmSet$macAddress starts throwing.
     */
    fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info and flags from BaseRealm.objectContext into this proxy,
     * once. A second call returns at once because proxyState is no longer null. newProxyInstance
     * and the update paths load the context right before constructing and clear it afterwards, so
     * the values read here are the ones they set.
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
     * checkIfValid runs before each read, so access through a closed or invalid realm fails there
     * rather than at the row. The string comes straight from the primary-key column.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$macAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.macAddressColKey);
    }

    /**
     * The primary key is fixed when the row is created. While under construction this setter does
     * nothing, and afterwards it always throws RealmException, after the validity check.
     */
    @Override
    public void realmSet$macAddress(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'macAddress' cannot be changed after object was created.");
        }
    }

    /**
     * Nullable column: isNull is checked first and maps to a Java null. Otherwise the stored long
     * is narrowed to int and boxed, so a stored 7 comes back as Integer 7.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$ledAndSound() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ledAndSoundColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.ledAndSoundColKey);
    }

    /**
     * During construction it writes only when acceptDefaultValue is set, and then writes through
     * the Table with the default flag true. Once construction is finished it validates the realm
     * and writes through the Row instead. In both paths a null value stores null in the column,
     * and a non-null Integer is unboxed and widened to long.
     */
    @Override
    public void realmSet$ledAndSound(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ledAndSoundColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.ledAndSoundColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ledAndSoundColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.ledAndSoundColKey, value);
    }

    /**
     * Same null handling as realmGet$ledAndSound, applied to the tripState column.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$tripState() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tripStateColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.tripStateColKey);
    }

    /**
     * Same two-phase write as realmSet$ledAndSound: default writes during construction when
     * allowed, and checked row writes afterwards, with null stored as null.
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
                return;
            }
            row.getTable().setLong(columnInfo.tripStateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tripStateColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.tripStateColKey, value);
    }

    /**
     * Required boolean column, so no null check is needed before reading.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$userAutoLog() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.userAutoLogColKey);
    }

    /**
     * The argument is primitive, so unlike the Integer setters there is no null branch. The
     * construction-phase and checked-write paths follow the same rule as realmSet$ledAndSound.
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
     * Required boolean column read directly after the validity check.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$serverAutoLog() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.serverAutoLogColKey);
    }

    /**
     * Same two-phase write pattern as realmSet$userAutoLog, on the serverAutoLog column.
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

    /**
     * Required boolean column read directly after the validity check.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$gatewayIntegration() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.gatewayIntegrationColKey);
    }

    /**
     * Same two-phase write pattern as realmSet$userAutoLog, on the gatewayIntegration column.
     */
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

    /**
     * Required boolean column read directly after the validity check.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$tasksScheduled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.tasksScheduledColKey);
    }

    /**
     * Same two-phase write pattern as realmSet$userAutoLog, on the tasksScheduled column.
     */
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
     * Required integer column, read as a long and narrowed to int. There is no null case because
     * the schema marks it required.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$autoScheduling() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.autoSchedulingColKey);
    }

    /**
     * Same two-phase write pattern as the other setters, with no null branch; the int is widened
     * to long for storage.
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
     * Describes the table this proxy expects: class "ConfigData", not embedded, with 8 persisted
     * and 0 computed properties. After the two name arguments, the flags of each property are
     * primary key, indexed and required. Only macAddress is the primary key, and ledAndSound and
     * tripState are the only properties not required, which matches their Integer accessors
     * returning null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ConfigData", false, 8, 0);
        builder.addPersistedProperty(NO_ALIAS, "macAddress", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "ledAndSound", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "tripState", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "userAutoLog", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "serverAutoLog", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "gatewayIntegration", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "tasksScheduled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "autoScheduling", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the given schema, so the result depends on the opened file,
     * unlike the fixed expected schema.
     */
    public static ConfigDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ConfigDataColumnInfo(schemaInfo);
    }

    /**
     * Same string as the class name used in the schema builder and in the column lookups.
     */
    public static String getSimpleClassName() {
        return "ConfigData";
    }

    /**
     * Exposes the internal table class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ConfigData";
    }

    /**
     * Returns a managed ConfigData. With update true, an existing row whose macAddress equals the
     * JSON value is reused; otherwise a new object is created with the JSON key, and a JSON object
     * with no macAddress key throws. Only keys present in the JSON are then written, so absent
     * keys keep the row's current or default values. A JSON null for ledAndSound or tripState
     * stores null, while a JSON null for any boolean or for autoScheduling throws
     * IllegalArgumentException after the object was already found or created.
     */
    @SuppressWarnings("cast")
    public static ConfigData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();

        ConfigData obj = null;
        if (update) {
            Table table = realm.getTable(ConfigData.class);
            ConfigDataColumnInfo columnInfo = (ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class);
            long pkColumnKey = columnInfo.macAddressColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent, so both a missing and a null
            // macAddress skip the lookup and leave rowIndex at NO_MATCH. For example,
            // {"tripState":1} with update true reaches the has check below and throws.
            if (!json.isNull("macAddress")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("macAddress"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is loaded just for the proxy constructor and cleared in finally, so
                // a failure during construction cannot leave this row in the context for the next
                // proxy.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ConfigData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A macAddress that is present but null
        // creates an object with a null key, while a missing key fails.
        if (obj == null) {
            if (json.has("macAddress")) {
                if (json.isNull("macAddress")) {
                    obj = (io.realm.fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy) realm.createObjectInternal(ConfigData.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy) realm.createObjectInternal(ConfigData.class, json.getString("macAddress"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
            }
        }
        // At this point obj is either a proxy on an existing row or a newly created object; the
        // setters below write straight into its row in both cases.
        final fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) obj;
        if (json.has("ledAndSound")) {
            if (json.isNull("ledAndSound")) {
                objProxy.realmSet$ledAndSound(null);
            } else {
                objProxy.realmSet$ledAndSound((int) json.getInt("ledAndSound"));
            }
        }
        if (json.has("tripState")) {
            if (json.isNull("tripState")) {
                objProxy.realmSet$tripState(null);
            } else {
                objProxy.realmSet$tripState((int) json.getInt("tripState"));
            }
        }
        // Non-nullable fields: a JSON null that is present is rejected rather than stored, and an
        // absent key leaves the column untouched.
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
     * Streams one JSON object into an unmanaged ConfigData and then hands it to
     * copyToRealmOrUpdate, so an existing row with the same macAddress is updated and otherwise a
     * new one is created. obj is a plain ConfigData, so the realmSet$ calls below run its own
     * accessors, not this proxy's. Nothing reaches the realm until the whole object has been read
     * and the primary key checked.
     */
    @SuppressWarnings("cast")
    public static ConfigData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final ConfigData obj = new ConfigData();
        final fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) obj;
        reader.beginObject();
        // Set whenever the macAddress name is seen, even with a null value; only its absence is an
        // error.
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("macAddress")) {
                // A null token must be consumed with skipValue before acting on it. Otherwise the
                // reader would still sit on the value, and the next nextName call would fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$macAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$macAddress((String) null);
                }
                foundPrimaryKey = true;
            } else if (name.equals("ledAndSound")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ledAndSound((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ledAndSound((Integer) null);
                }
            } else if (name.equals("tripState")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tripState((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tripState((Integer) null);
                }
            } else if (name.equals("userAutoLog")) {
                // For required fields the null is consumed first and then rejected, so the
                // exception leaves the reader positioned after that value.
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
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so a missing key is reported only once the object has been
        // fully read.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
        }
        // The returned object is the managed copy, not the unmanaged obj built above.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy over an existing row. The context is filled with the realm, the row and this
     * class's column info, with no default values and no excluded fields. The constructor then
     * runs so realm$injectObjectContext can read the context, and the context is cleared again so
     * it does not carry over to the next proxy.
     */
    static fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ConfigData.class), false, Collections.<String> emptyList());
        fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy proxyObject = new fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns a managed ConfigData for object. A live proxy already owned by this realm's path is
     * returned unchanged, one from another thread's realm is rejected, and an object already
     * handled in this operation is taken from cache. Otherwise, with update true, the macAddress
     * is looked up: a match is wrapped in a proxy, cached and overwritten by update. With no
     * match, or with update false, the object goes to copy, which creates a new row.
     */
    public static ConfigData copyOrUpdate(Realm realm, ConfigDataColumnInfo columnInfo, ConfigData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip the thread and path checks, so even one from this same file goes
        // through the cache, update or copy steps below.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts for one copy operation, so
        // the same source met twice yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ConfigData) cachedRealmObject;
        }
        ConfigData realmObject = null;
        // canUpdate drops to false when no row has the key, which sends the object down the create
        // path even though update was requested.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ConfigData.class);
            long pkColumnKey = columnInfo.macAddressColKey;
            String value = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$macAddress();
            long objKey = table.findFirstString(pkColumnKey, value);
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy();
                    // Cached before update runs, so the entry already exists while the row is
                    // being overwritten.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all eight fields of newObject through OsObjectBuilder and returns a
     * proxy over it, recording that proxy in cache. A source already in cache returns the earlier
     * result without writing anything.
     */
    public static ConfigData copy(Realm realm, ConfigDataColumnInfo columnInfo, ConfigData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ConfigData) cachedRealmObject;
        }

        fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) newObject;

        Table table = realm.getTable(ConfigData.class);
        // flags are passed to the builder unchanged; how they affect the written values is decided
        // inside OsObjectBuilder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.macAddressColKey, realmObjectSource.realmGet$macAddress());
        builder.addInteger(columnInfo.ledAndSoundColKey, realmObjectSource.realmGet$ledAndSound());
        builder.addInteger(columnInfo.tripStateColKey, realmObjectSource.realmGet$tripState());
        builder.addBoolean(columnInfo.userAutoLogColKey, realmObjectSource.realmGet$userAutoLog());
        builder.addBoolean(columnInfo.serverAutoLogColKey, realmObjectSource.realmGet$serverAutoLog());
        builder.addBoolean(columnInfo.gatewayIntegrationColKey, realmObjectSource.realmGet$gatewayIntegration());
        builder.addBoolean(columnInfo.tasksScheduledColKey, realmObjectSource.realmGet$tasksScheduled());
        builder.addInteger(columnInfo.autoSchedulingColKey, realmObjectSource.realmGet$autoScheduling());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The row from createNewObject is wrapped through newProxyInstance, so the returned object
        // is managed by realm.
        fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the unmanaged source, so later lookups for the same object in this operation
        // find this copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds object as a new row and returns its object key, writing through native table calls
     * rather than through proxies. A live proxy already in this realm's file is not copied; its
     * existing key is returned instead. A primary key already present in the table makes
     * throwDuplicatePrimaryKeyException raise. For example, inserting two objects whose macAddress
     * is "A" succeeds for the first and fails for the second.
     */
    public static long insert(Realm realm, ConfigData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ConfigData.class);
        long tableNativePtr = table.getNativePtr();
        ConfigDataColumnInfo columnInfo = (ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$macAddress();
        // A null key skips the search, so rowIndex stays NO_MATCH and a row with a null primary
        // key is created.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the fields are written, keyed by the source object.
        cache.put(object, rowIndex);
        // Nullable fields are written only when non-null; a null Integer leaves the newly created
        // row's column as it was created.
        Number realmGet$ledAndSound = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$ledAndSound();
        if (realmGet$ledAndSound != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ledAndSoundColKey, rowIndex, realmGet$ledAndSound.longValue(), false);
        }
        Number realmGet$tripState = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$tripState();
        if (realmGet$tripState != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tripStateColKey, rowIndex, realmGet$tripState.longValue(), false);
        }
        // Required fields are always written. The trailing false is the default-value flag, so
        // these count as ordinary writes.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoLogColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$userAutoLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoLogColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$serverAutoLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$gatewayIntegration(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.tasksScheduledColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$tasksScheduled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.autoSchedulingColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$autoScheduling(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert, sharing one table handle, one column info and one cache across the
     * iterator. An object already in cache was handled earlier in this batch and is skipped, and a
     * live proxy in this realm's file only has its existing key recorded. Every other object gets
     * a new row, with the same duplicate-key failure and null handling as the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ConfigData.class);
        long tableNativePtr = table.getNativePtr();
        ConfigDataColumnInfo columnInfo = (ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        ConfigData object = null;
        while (objects.hasNext()) {
            // The cast requires every element to be a ConfigData; any other model type throws
            // ClassCastException.
            object = (ConfigData) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$macAddress();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Number realmGet$ledAndSound = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$ledAndSound();
            if (realmGet$ledAndSound != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.ledAndSoundColKey, rowIndex, realmGet$ledAndSound.longValue(), false);
            }
            Number realmGet$tripState = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$tripState();
            if (realmGet$tripState != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.tripStateColKey, rowIndex, realmGet$tripState.longValue(), false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoLogColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$userAutoLog(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoLogColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$serverAutoLog(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$gatewayIntegration(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tasksScheduledColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$tasksScheduled(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.autoSchedulingColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$autoScheduling(), false);
        }
    }

    /**
     * Like insert, except that an existing row with the same macAddress is reused and overwritten
     * instead of raising an error. A null Integer field also sets its column to null, so the row
     * matches the object after the call. A null key is never searched for, so it always goes to
     * createRowWithPrimaryKey.
     */
    public static long insertOrUpdate(Realm realm, ConfigData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ConfigData.class);
        long tableNativePtr = table.getNativePtr();
        ConfigDataColumnInfo columnInfo = (ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$macAddress();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // There is no else branch: a found row is simply reused, which is what makes this the
        // update form.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Number realmGet$ledAndSound = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$ledAndSound();
        if (realmGet$ledAndSound != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ledAndSoundColKey, rowIndex, realmGet$ledAndSound.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ledAndSoundColKey, rowIndex, false);
        }
        Number realmGet$tripState = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$tripState();
        if (realmGet$tripState != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tripStateColKey, rowIndex, realmGet$tripState.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tripStateColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoLogColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$userAutoLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoLogColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$serverAutoLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$gatewayIntegration(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.tasksScheduledColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$tasksScheduled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.autoSchedulingColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$autoScheduling(), false);
        return rowIndex;
    }

    /**
     * Bulk insertOrUpdate over an iterator. It uses the same cache skipping and same-file proxy
     * handling as the bulk insert, and its per-object writes are identical to the single
     * insertOrUpdate, including explicit nulls.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ConfigData.class);
        long tableNativePtr = table.getNativePtr();
        ConfigDataColumnInfo columnInfo = (ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        ConfigData object = null;
        while (objects.hasNext()) {
            object = (ConfigData) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$macAddress();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Number realmGet$ledAndSound = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$ledAndSound();
            if (realmGet$ledAndSound != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.ledAndSoundColKey, rowIndex, realmGet$ledAndSound.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ledAndSoundColKey, rowIndex, false);
            }
            Number realmGet$tripState = ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$tripState();
            if (realmGet$tripState != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.tripStateColKey, rowIndex, realmGet$tripState.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tripStateColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoLogColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$userAutoLog(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoLogColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$serverAutoLog(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$gatewayIntegration(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tasksScheduledColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$tasksScheduled(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.autoSchedulingColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) object).realmGet$autoScheduling(), false);
        }
    }

    /**
     * Copies a managed ConfigData into a new unmanaged one, with cache making each source map to
     * one copy. A null input, or a currentDepth above maxDepth, yields null. A cached copy is
     * reused as is when met again at the same or a greater depth; met at a smaller depth, its
     * minDepth is lowered and its fields are copied again. For example, a copy first reached at
     * depth 2 and later at depth 1 is rewritten on the second visit, which records 1. All eight
     * fields are scalar, so no nested calls raise the depth.
     */
    public static ConfigData createDetachedCopy(ConfigData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ConfigData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ConfigData();
            // Registered before the fields are copied, at the current depth, so a repeat visit
            // finds it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ConfigData)cachedObject.object;
            }
            unmanagedObject = (ConfigData)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface realmSource = (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of macAddress
        unmanagedCopy.realmSet$macAddress(realmSource.realmGet$macAddress());

        // Deep copy of ledAndSound
        unmanagedCopy.realmSet$ledAndSound(realmSource.realmGet$ledAndSound());

        // Deep copy of tripState
        unmanagedCopy.realmSet$tripState(realmSource.realmGet$tripState());

        // Deep copy of userAutoLog
        unmanagedCopy.realmSet$userAutoLog(realmSource.realmGet$userAutoLog());

        // Deep copy of serverAutoLog
        unmanagedCopy.realmSet$serverAutoLog(realmSource.realmGet$serverAutoLog());

        // Deep copy of gatewayIntegration
        unmanagedCopy.realmSet$gatewayIntegration(realmSource.realmGet$gatewayIntegration());

        // Deep copy of tasksScheduled
        unmanagedCopy.realmSet$tasksScheduled(realmSource.realmGet$tasksScheduled());

        // Deep copy of autoScheduling
        unmanagedCopy.realmSet$autoScheduling(realmSource.realmGet$autoScheduling());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing managed row behind realmObject with every field of newObject,
     * collected through OsObjectBuilder, and returns the same realmObject proxy that copyOrUpdate
     * created for that row.
     */
    static ConfigData update(Realm realm, ConfigDataColumnInfo columnInfo, ConfigData realmObject, ConfigData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) realmObject;
        fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface) newObject;
        Table table = realm.getTable(ConfigData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.macAddressColKey, realmObjectSource.realmGet$macAddress());
        builder.addInteger(columnInfo.ledAndSoundColKey, realmObjectSource.realmGet$ledAndSound());
        builder.addInteger(columnInfo.tripStateColKey, realmObjectSource.realmGet$tripState());
        builder.addBoolean(columnInfo.userAutoLogColKey, realmObjectSource.realmGet$userAutoLog());
        builder.addBoolean(columnInfo.serverAutoLogColKey, realmObjectSource.realmGet$serverAutoLog());
        builder.addBoolean(columnInfo.gatewayIntegrationColKey, realmObjectSource.realmGet$gatewayIntegration());
        builder.addBoolean(columnInfo.tasksScheduledColKey, realmObjectSource.realmGet$tasksScheduled());
        builder.addInteger(columnInfo.autoSchedulingColKey, realmObjectSource.realmGet$autoScheduling());

        // Applies the collected values to the existing object instead of creating a new one, which
        // is the only step where this differs from copy.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Builds a readable dump of all eight columns, such as ConfigData =
     * proxy[{macAddress:A},{ledAndSound:null},...]. An invalid object, whose row was deleted or
     * whose realm was closed, gives "Invalid object" without touching the row.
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
        stringBuilder.append("{ledAndSound:");
        // Nullable columns print the literal null when empty; the other values are appended
        // directly.
        stringBuilder.append(realmGet$ledAndSound() != null ? realmGet$ledAndSound() : "null");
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
     * Exposes the state that the static helpers use to reach a proxy's realm and row, as
     * copyOrUpdate and insert do for the object passed to them.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes identity, not field values. The realm path, table name and object key are folded with
     * the usual 17/31 scheme, and the 64-bit key is reduced to an int by XOR of its high and low
     * halves, so key 5 contributes 5 and key 2^32 contributes 1. Two proxies of the same row
     * therefore hash alike, and the hash does not change when the row's fields are edited.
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
     * Two proxies are equal only when both are this class, their realms share path, frozen state
     * and version, and they point at the same table and object key. So a frozen and a live proxy
     * of one row, or two frozen proxies from different versions, are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())  return false;
        fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy aConfigData = (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aConfigData.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs keeps proxies from different snapshots of the file apart, even
        // when their path and frozen flag match.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aConfigData.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key is the final test, so two proxies on distinct rows of the same table
        // differ even if all their field values are equal.
        return proxyState.getRow$realm().getObjectKey() == aConfigData.proxyState.getRow$realm().getObjectKey();
    }

}
