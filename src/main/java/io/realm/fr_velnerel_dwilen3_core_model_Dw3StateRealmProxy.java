/*
 * Maps the Dw3State model onto a Realm table that has an integer primary key and six nullable
 * Boolean columns, and serves as the managed subclass for rows of that table. Dw3StateColumnInfo
 * resolves the column keys from the schema. Each proxy binds to one row through
 * realm$injectObjectContext, which reads a thread-local BaseRealm.objectContext that callers fill
 * just before construction and clear afterwards. The instance getters and setters then read and
 * write that row directly. The static methods move data into rows from JSON, from unmanaged
 * objects via copy or update, and through native bulk inserts, and back out again as detached
 * unmanaged copies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen3.core.model.Dw3State;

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
 * Overrides the Dw3State accessors so that they read and write a bound table row instead of plain
 * fields. Every instance created in this file is constructed only after BaseRealm.objectContext
 * has been filled with the realm, row and column info it should bind to.
 */
@SuppressWarnings("all")
public class fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy extends Dw3State
    implements RealmObjectProxy, fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface {

    /**
     * Caches the table's column keys, looked up once by property name, so that each accessor call
     * can address its column without a string lookup.
     */
    static final class Dw3StateColumnInfo extends ColumnInfo {
        /**
         * Key of the integer primary-key column. Every search for an existing row in this file
         * runs against this column.
         */
        long dataFromByteArrayColKey;
        long usbColKey;
        long notFixedColKey;
        long lowBatteryColKey;
        long memoryFullColKey;
        long notInstalledColKey;
        long pauseEnabledColKey;

        /**
         * Resolves all seven keys from a live schema. The capacity of 7 passed to super matches
         * the seven addColumnDetails calls that follow, so adding a column means changing both.
         */
        Dw3StateColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Dw3State");
            this.dataFromByteArrayColKey = addColumnDetails("dataFromByteArray", "dataFromByteArray", objectSchemaInfo);
            this.usbColKey = addColumnDetails("usb", "usb", objectSchemaInfo);
            this.notFixedColKey = addColumnDetails("notFixed", "notFixed", objectSchemaInfo);
            this.lowBatteryColKey = addColumnDetails("lowBattery", "lowBattery", objectSchemaInfo);
            this.memoryFullColKey = addColumnDetails("memoryFull", "memoryFull", objectSchemaInfo);
            this.notInstalledColKey = addColumnDetails("notInstalled", "notInstalled", objectSchemaInfo);
            this.pauseEnabledColKey = addColumnDetails("pauseEnabled", "pauseEnabled", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The base constructor receives the
         * mutable flag, and copy(src, this) then transfers the seven keys.
         */
        Dw3StateColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new Dw3StateColumnInfo(this, mutable);
        }

        /**
         * Assigns each key field individually. A new column needs its own line here, or copies
         * made through the copy constructor will lack that key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final Dw3StateColumnInfo src = (Dw3StateColumnInfo) rawSrc;
            final Dw3StateColumnInfo dst = (Dw3StateColumnInfo) rawDst;
            dst.dataFromByteArrayColKey = src.dataFromByteArrayColKey;
            dst.usbColKey = src.usbColKey;
            dst.notFixedColKey = src.notFixedColKey;
            dst.lowBatteryColKey = src.lowBatteryColKey;
            dst.memoryFullColKey = src.memoryFullColKey;
            dst.notInstalledColKey = src.notInstalledColKey;
            dst.pauseEnabledColKey = src.pauseEnabledColKey;
        }
    }

    /**
     * Passed as the first argument to the schema builder and to every addPersistedProperty call in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initialises, and returned unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext from the object context. Every accessor reads its
     * column keys from here.
     */
    private Dw3StateColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Afterwards it carries the realm, the row, the
     * construction state and the default-value flag that the setters consult.
     */
    private ProxyState<Dw3State> proxyState;

    /**
     * proxyState must already have been set by realm$injectObjectContext before this body runs,
     * otherwise this line throws NullPointerException. Marking construction finished switches
     * every Boolean setter from its under-construction branch to its managed branch.
     */
    fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy at most once. A later call returns early because proxyState is already
     * non-null, so the context captured the first time stays in force.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context that newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject set immediately before constructing a proxy and clear
        // immediately after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (Dw3StateColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Dw3State>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null for a null cell. Otherwise it narrows the stored long to int, so a stored
     * 2147483648 would read back as -2147483648.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$dataFromByteArray() {
        // Fails before any row access if the owning Realm is no longer usable from here.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dataFromByteArrayColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dataFromByteArrayColKey);
    }

    /**
     * The key cannot change on an existing row. Outside construction, every call throws after the
     * validity check. During construction the value is ignored, because the key is supplied when
     * the row itself is created (by createObjectInternal, OsObjectBuilder or
     * createRowWithPrimaryKey).
     */
    @Override
    public void realmSet$dataFromByteArray(Integer value) {
        // Primary Key
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'dataFromByteArray' cannot be changed after object was created.");
        }
    }

    /**
     * Like the other Boolean getters, a null cell yields null rather than false, so callers must
     * handle all three states.
     */
    @Override
    public Boolean realmGet$usb() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.usbColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.usbColKey);
    }

    /**
     * Has two paths. While the proxy is still under construction, the value is written only if
     * default values are accepted and is otherwise dropped. After construction, it writes to the
     * row, mapping null to setNull.
     */
    @Override
    public void realmSet$usb(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, an assignment made during construction is
            // discarded, so it cannot overwrite the values the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the table by object key, with a trailing
            // true flag that the managed path below does not pass.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usbColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.usbColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Managed writes check validity first, so a closed Realm fails here rather than inside the
        // row call.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.usbColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.usbColKey, value);
        }
    }

    /**
     * Reads notFixed with the same null-then-boolean sequence used for usb.
     */
    @Override
    public Boolean realmGet$notFixed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.notFixedColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.notFixedColKey);
    }

    /**
     * Follows the same two-phase rule as realmSet$usb, applied to the notFixed column.
     */
    @Override
    public void realmSet$notFixed(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notFixedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.notFixedColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notFixedColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.notFixedColKey, value);
        }
    }

    /**
     * A null lowBattery cell is returned as null, not as false.
     */
    @Override
    public Boolean realmGet$lowBattery() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lowBatteryColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.lowBatteryColKey);
    }

    /**
     * Follows the same construction-time and managed branches as the other Boolean setters.
     */
    @Override
    public void realmSet$lowBattery(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lowBatteryColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.lowBatteryColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lowBatteryColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.lowBatteryColKey, value);
        }
    }

    /**
     * Reads memoryFull. An invalid Realm throws before the row is touched.
     */
    @Override
    public Boolean realmGet$memoryFull() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.memoryFullColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.memoryFullColKey);
    }

    /**
     * While under construction, this writes only when default values are accepted.
     */
    @Override
    public void realmSet$memoryFull(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memoryFullColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.memoryFullColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memoryFullColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.memoryFullColKey, value);
        }
    }

    /**
     * Reads notInstalled, returning null for a null cell.
     */
    @Override
    public Boolean realmGet$notInstalled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.notInstalledColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.notInstalledColKey);
    }

    /**
     * Same two-phase pattern. After construction, null is stored as a real null, not as false.
     */
    @Override
    public void realmSet$notInstalled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notInstalledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.notInstalledColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notInstalledColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.notInstalledColKey, value);
        }
    }

    /**
     * Reads pauseEnabled, returning null for a null cell.
     */
    @Override
    public Boolean realmGet$pauseEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pauseEnabledColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.pauseEnabledColKey);
    }

    /**
     * The last of the six Boolean setters. It shares the same rules, so a change to one pattern
     * normally applies to all six.
     */
    @Override
    public void realmSet$pauseEnabled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pauseEnabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.pauseEnabledColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pauseEnabledColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.pauseEnabledColKey, value);
        }
    }

    /**
     * Describes the table the code expects: the builder is given seven persisted properties and
     * zero computed ones. For each property, the three trailing booleans follow the flag order in
     * the comment above the builder. Only dataFromByteArray is a primary key, and none is indexed
     * or required, so every column accepts null, including the key.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Property flags: primary key, indexed, required
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Dw3State", false, 7, 0);
        // The key is not marked required, which allows a null key. That is why every lookup in
        // this file has a separate branch that searches for a null key.
        builder.addPersistedProperty(NO_ALIAS, "dataFromByteArray", RealmFieldType.INTEGER, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "usb", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "notFixed", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "lowBattery", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "memoryFull", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "notInstalled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "pauseEnabled", RealmFieldType.BOOLEAN, false, false, false);
        // The built description is what expectedObjectSchemaInfo holds for the whole life of the
        // class.
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialisation, not a fresh one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves the column keys again against the given schema.
     */
    public static Dw3StateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new Dw3StateColumnInfo(schemaInfo);
    }

    /**
     * Same table name used in the schema description and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "Dw3State";
    }

    /**
     * Exposes the table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Dw3State";
    }

    /**
     * With update true, this first looks for a row whose key equals the JSON key, or whose key is
     * null, and binds a proxy to it. Otherwise, or when nothing matches, it creates a new row with
     * that key. It then copies each Boolean that appears in the JSON: absent names leave the
     * column untouched, and explicit nulls write null.
     */
    @SuppressWarnings("cast")
    public static Dw3State createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Dw3State realmObj = null;
        if (update) {
            Table table = realm.getTable(Dw3State.class);
            long pkColumnKey = ((Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class)).dataFromByteArrayColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing name, so with
            // update true a JSON object without a key searches for the null-key row.
            if (json.isNull("dataFromByteArray")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // The key is read as a long for the search but as an int when a new row is created
                // below.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("dataFromByteArray"));
            }
            // Only a match binds a proxy. On NO_MATCH, realmObj stays null and the creation branch
            // below runs.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is set for exactly one construction and cleared in finally, so a
                // failing constructor cannot leave a row behind for the next proxy created on this
                // thread.
                try {
                    // The false acceptDefaultValue flag makes construction-time setter calls do
                    // nothing, so the matched row keeps its values until the JSON fields are
                    // applied below.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Dw3State.class), false, Collections.<String> emptyList());
                    realmObj = new io.realm.fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched.
        if (realmObj == null) {
            // The key name must be present, even if its value is null, because a new row cannot be
            // created without a key value.
            if (!json.has("dataFromByteArray")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dataFromByteArray'.");
            }
            if (json.isNull("dataFromByteArray")) {
                // A JSON null key creates the row with a null key, which the schema allows.
                realmObj = (io.realm.fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy) realm.createObjectInternal(Dw3State.class, null, true, excludeFields);
            } else {
                // Creates the row with its key already set, so the key setter never has to write
                // it.
                realmObj = (io.realm.fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy) realm.createObjectInternal(Dw3State.class, json.getInt("dataFromByteArray"), true, excludeFields);
            }
        }

        // Both branches yield a managed proxy, so each setter below writes straight to the row.
        final fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) realmObj;

        // Example: {"dataFromByteArray": 3, "usb": null} with update false creates row 3, writes
        // null to usb, and does not touch the other five columns.
        if (json.has("usb")) {
            if (json.isNull("usb")) {
                objProxy.realmSet$usb(null);
            } else {
                // getBoolean accepts a JSON boolean. The cast to boolean is redundant, and the
                // value is boxed for the setter.
                objProxy.realmSet$usb((boolean) json.getBoolean("usb"));
            }
        }
        if (json.has("notFixed")) {
            if (json.isNull("notFixed")) {
                objProxy.realmSet$notFixed(null);
            } else {
                objProxy.realmSet$notFixed((boolean) json.getBoolean("notFixed"));
            }
        }
        if (json.has("lowBattery")) {
            if (json.isNull("lowBattery")) {
                objProxy.realmSet$lowBattery(null);
            } else {
                objProxy.realmSet$lowBattery((boolean) json.getBoolean("lowBattery"));
            }
        }
        if (json.has("memoryFull")) {
            if (json.isNull("memoryFull")) {
                objProxy.realmSet$memoryFull(null);
            } else {
                objProxy.realmSet$memoryFull((boolean) json.getBoolean("memoryFull"));
            }
        }
        if (json.has("notInstalled")) {
            if (json.isNull("notInstalled")) {
                objProxy.realmSet$notInstalled(null);
            } else {
                objProxy.realmSet$notInstalled((boolean) json.getBoolean("notInstalled"));
            }
        }
        if (json.has("pauseEnabled")) {
            if (json.isNull("pauseEnabled")) {
                objProxy.realmSet$pauseEnabled(null);
            } else {
                objProxy.realmSet$pauseEnabled((boolean) json.getBoolean("pauseEnabled"));
            }
        }
        // Returns the bound proxy, not an unmanaged object.
        return realmObj;
    }

    /**
     * Streams one JSON object into an unmanaged Dw3State and only then stores it with
     * copyToRealmOrUpdate, so an existing row with the same key is updated rather than rejected.
     * Unknown names are skipped, and a missing key is reported only after the whole object has
     * been read.
     */
    @SuppressWarnings("cast")
    public static Dw3State createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain Dw3State, not a proxy, so the setters called below act on the model's own fields
        // and not on a row.
        final Dw3State obj = new Dw3State();
        final fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) obj;
        reader.beginObject();
        // Presence of the key is tracked separately, because a JSON null key is stored as null and
        // still counts as present.
        boolean hasDataFromByteArray = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dataFromByteArray")) {
                // Peeking first lets a JSON null be told apart from a number without consuming the
                // token.
                if (reader.peek() != JsonToken.NULL) {
                    final Integer dataFromByteArrayTmpObj = (int) reader.nextInt();
                    objProxy.realmSet$dataFromByteArray(dataFromByteArrayTmpObj);
                } else {
                    // The null token must be consumed before the next name is read, or the next
                    // nextName call would find a value instead of a name.
                    reader.skipValue();
                    objProxy.realmSet$dataFromByteArray(null);
                }
                // Set for both the numeric and the null branch.
                hasDataFromByteArray = true;
            } else if (name.equals("usb")) {
                if (reader.peek() != JsonToken.NULL) {
                    final Boolean usbTmpObj = (boolean) reader.nextBoolean();
                    objProxy.realmSet$usb(usbTmpObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$usb(null);
                }
            } else if (name.equals("notFixed")) {
                if (reader.peek() != JsonToken.NULL) {
                    final Boolean notFixedTmpObj = (boolean) reader.nextBoolean();
                    objProxy.realmSet$notFixed(notFixedTmpObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notFixed(null);
                }
            } else if (name.equals("lowBattery")) {
                if (reader.peek() != JsonToken.NULL) {
                    final Boolean lowBatteryTmpObj = (boolean) reader.nextBoolean();
                    objProxy.realmSet$lowBattery(lowBatteryTmpObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lowBattery(null);
                }
            } else if (name.equals("memoryFull")) {
                if (reader.peek() != JsonToken.NULL) {
                    final Boolean memoryFullTmpObj = (boolean) reader.nextBoolean();
                    objProxy.realmSet$memoryFull(memoryFullTmpObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$memoryFull(null);
                }
            } else if (name.equals("notInstalled")) {
                if (reader.peek() != JsonToken.NULL) {
                    final Boolean notInstalledTmpObj = (boolean) reader.nextBoolean();
                    objProxy.realmSet$notInstalled(notInstalledTmpObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notInstalled(null);
                }
            } else if (name.equals("pauseEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    final Boolean pauseEnabledTmpObj = (boolean) reader.nextBoolean();
                    objProxy.realmSet$pauseEnabled(pauseEnabledTmpObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pauseEnabled(null);
                }
            } else {
                // Unrecognised names are skipped with their whole value, nested objects included,
                // so extra fields do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for any
        // caller reading further.
        reader.endObject();
        // Checked after endObject, so a missing key fails with the reader already past the object.
        if (!hasDataFromByteArray) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dataFromByteArray'.");
        }
        // Returns the managed instance produced by copyToRealmOrUpdate, not obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a fresh proxy to an existing row by setting the thread-local context, constructing the
     * proxy and then clearing the context. The row must belong to this table, since the column
     * info is taken from the schema for Dw3State.
     */
    static fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Dw3State.class), false, Collections.<String> emptyList());
        io.realm.fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy obj = new io.realm.fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged if it is already a live, non-frozen proxy of this Realm file, and
     * rejects proxies owned by another thread. It reuses a result already in the cache. Otherwise,
     * when update is requested and a row with the same key exists, it binds to that row and
     * overwrites it through update; in every other case it creates a new row through copy.
     */
    public static Dw3State copyOrUpdate(Realm realm, Dw3StateColumnInfo columnInfo, Dw3State object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A proxy from another thread is refused before any lookup or write takes place.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A proxy on the same thread but from a different file falls through and is copied
            // like an unmanaged object.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this operation, so the same
        // source passed twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Dw3State) cachedRealmObject;
        }

        io.realm.fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(Dw3State.class);
            long pkColumnKey = columnInfo.dataFromByteArrayColKey;
            long rowIndex = Table.NO_MATCH;
            // The key is read through the interface, so it works for both unmanaged objects and
            // proxies from another file.
            Number value = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
            }
            // No row has this key, so the operation downgrades to a plain copy and copy creates
            // the row.
            if (rowIndex == Table.NO_MATCH) {
                update = false;
            } else {
                try {
                    // acceptDefaultValue is false here as well, so binding the proxy does not
                    // alter the matched row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy();
                    // Recorded before update runs, so a later request for the same source in this
                    // operation returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the bound row. copy creates a new one, and receives update as false
        // whenever this branch is taken.
        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Gathers all seven values into an OsObjectBuilder and creates the row in one step, then wraps
     * it with newProxyInstance and caches it. The update argument is not read inside this method.
     */
    public static Dw3State copy(Realm realm, Dw3StateColumnInfo columnInfo, Dw3State newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns the earlier copy, so no second row is
        // created for it.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Dw3State) cachedRealmObject;
        }

        fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) newObject;

        Table table = realm.getTable(Dw3State.class);
        // flags travel into the builder and affect how the row is written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.dataFromByteArrayColKey, realmObjectSource.realmGet$dataFromByteArray());
        // Null Booleans are passed through as they are, so null columns stay null in the new row.
        builder.addBoolean(columnInfo.usbColKey, realmObjectSource.realmGet$usb());
        builder.addBoolean(columnInfo.notFixedColKey, realmObjectSource.realmGet$notFixed());
        builder.addBoolean(columnInfo.lowBatteryColKey, realmObjectSource.realmGet$lowBattery());
        builder.addBoolean(columnInfo.memoryFullColKey, realmObjectSource.realmGet$memoryFull());
        builder.addBoolean(columnInfo.notInstalledColKey, realmObjectSource.realmGet$notInstalled());
        builder.addBoolean(columnInfo.pauseEnabledColKey, realmObjectSource.realmGet$pauseEnabled());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // Binds the proxy only after the row exists, because newProxyInstance needs a real row to
        // place in the context.
        io.realm.fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the source object, the same key that copyOrUpdate and copy check on entry.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds a new row for object using native table calls and returns its object key. A live,
     * non-frozen proxy of this Realm file is not copied; its existing key is returned instead. An
     * existing row with the same key makes the call throw rather than overwrite. Null Boolean
     * fields are skipped, so those columns keep whatever the new row starts with.
     */
    public static long insert(Realm realm, Dw3State object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface objectProxy = (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = objectProxy.realmGet$dataFromByteArray();
        // A null key is looked up with the null search and a non-null key with the integer search.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
        }
        if (rowIndex == Table.NO_MATCH) {
            // No match, so the row is created with its key already in place before any field is
            // written.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objectProxy.realmGet$dataFromByteArray());
        } else {
            // Throws, so a duplicate key never reaches the field writes below.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the fields are written. The cache maps each source object to its row key
        // for the caller.
        cache.put(object, rowIndex);
        Boolean realmGet$usb = objectProxy.realmGet$usb();
        // Only non-null values are written. A null leaves the freshly created row's cell as it was
        // created.
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        }
        Boolean realmGet$notFixed = objectProxy.realmGet$notFixed();
        if (realmGet$notFixed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
        }
        Boolean realmGet$lowBattery = objectProxy.realmGet$lowBattery();
        if (realmGet$lowBattery != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
        }
        Boolean realmGet$memoryFull = objectProxy.realmGet$memoryFull();
        if (realmGet$memoryFull != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
        }
        Boolean realmGet$notInstalled = objectProxy.realmGet$notInstalled();
        if (realmGet$notInstalled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
        }
        Boolean realmGet$pauseEnabled = objectProxy.realmGet$pauseEnabled();
        if (realmGet$pauseEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
        }
        // The value returned is the row's object key, whether the row was found or newly created.
        return rowIndex;
    }

    /**
     * Applies the single-object insert rules to each element, but resolves the table, the native
     * pointer and the column info once for the whole iterator. Objects already in the cache are
     * skipped, so an object repeated in the iterator is written once. Row keys are reported only
     * through cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        Dw3State object = null;
        while (objects.hasNext()) {
            object = (Dw3State) objects.next();
            // Also skips objects placed in the cache by earlier operations that share the same
            // map.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Managed objects of this Realm are recorded under their own key rather than
                // copied.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            // The key is read once for the null test and read again for the integer search below.
            Object primaryKeyValue = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            } else {
                // The first duplicate key throws out of the loop, and objects not yet reached are
                // not inserted.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the Boolean writes, as in the single-object insert.
            cache.put(object, rowIndex);
            Boolean realmGet$usb = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$usb();
            if (realmGet$usb != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
            }
            Boolean realmGet$notFixed = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$notFixed();
            if (realmGet$notFixed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
            }
            Boolean realmGet$lowBattery = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$lowBattery();
            if (realmGet$lowBattery != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
            }
            Boolean realmGet$memoryFull = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$memoryFull();
            if (realmGet$memoryFull != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
            }
            Boolean realmGet$notInstalled = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$notInstalled();
            if (realmGet$notInstalled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
            }
            Boolean realmGet$pauseEnabled = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$pauseEnabled();
            if (realmGet$pauseEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
            }
        }
    }

    /**
     * Works like insert, except that a matching key reuses that row instead of throwing, and every
     * Boolean column is written, with null written as null. The row therefore ends up matching
     * object exactly. Example: an existing row with key 4 and usb true, updated from an object
     * with key 4 and usb null, ends with usb null.
     */
    public static long insertOrUpdate(Realm realm, Dw3State object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface objectProxy = (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = objectProxy.realmGet$dataFromByteArray();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
        }
        // Only a missing key creates a row; a match falls through and is overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objectProxy.realmGet$dataFromByteArray());
        }
        cache.put(object, rowIndex);
        Boolean realmGet$usb = objectProxy.realmGet$usb();
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        } else {
            // An explicit null is needed here because the row may be an existing one still holding
            // an old value.
            Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
        }
        Boolean realmGet$notFixed = objectProxy.realmGet$notFixed();
        if (realmGet$notFixed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notFixedColKey, rowIndex, false);
        }
        Boolean realmGet$lowBattery = objectProxy.realmGet$lowBattery();
        if (realmGet$lowBattery != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, false);
        }
        Boolean realmGet$memoryFull = objectProxy.realmGet$memoryFull();
        if (realmGet$memoryFull != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, false);
        }
        Boolean realmGet$notInstalled = objectProxy.realmGet$notInstalled();
        if (realmGet$notInstalled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, false);
        }
        Boolean realmGet$pauseEnabled = objectProxy.realmGet$pauseEnabled();
        if (realmGet$pauseEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, false);
        }
        // Returns the key of the row that now holds the object's values, whether it was found or
        // created.
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate rules to each element of the iterator, with the
     * table, pointer and column info resolved once. Existing rows are overwritten column by column
     * rather than rejected.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        Dw3State object = null;
        while (objects.hasNext()) {
            object = (Dw3State) objects.next();
            // A cached object has already been written in this operation and is not written again.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A proxy of this Realm file is its own row, so only its key is recorded.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            }
            // A missing key creates a row, and a matching key reuses that row. Unlike insert,
            // duplicates are never an error here.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            }
            // Cached before the column writes, matching the single-object version.
            cache.put(object, rowIndex);
            Boolean realmGet$usb = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$usb();
            if (realmGet$usb != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
            }
            Boolean realmGet$notFixed = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$notFixed();
            if (realmGet$notFixed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notFixedColKey, rowIndex, false);
            }
            Boolean realmGet$lowBattery = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$lowBattery();
            if (realmGet$lowBattery != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, false);
            }
            Boolean realmGet$memoryFull = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$memoryFull();
            if (realmGet$memoryFull != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, false);
            }
            Boolean realmGet$notInstalled = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$notInstalled();
            if (realmGet$notInstalled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, false);
            }
            Boolean realmGet$pauseEnabled = ((fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) object).realmGet$pauseEnabled();
            if (realmGet$pauseEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
            } else {
                // The null branch clears any earlier value when an existing row is being reused.
                Table.nativeSetNull(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed object into a plain Dw3State. The cache records each copy together with the
     * smallest depth at which it was reached. For example, an object first met at depth 2 and then
     * again at depth 1 has the same unmanaged object refilled and its minDepth lowered to 1. If it
     * is met again at depth 3, the cached object is returned as is.
     */
    public static Dw3State createDetachedCopy(Dw3State realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // With maxDepth 0, only depth 0 is copied; a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Dw3State unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Dw3State();
            // The new copy is cached before its fields are filled, using the depth of this visit.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The object was already reached at this depth or a shallower one, so its copy is
                // already complete.
                return (Dw3State) cachedObject.object;
            }
            unmanagedObject = (Dw3State) cachedObject.object;
            // Records the shallower depth so that deeper revisits return early.
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface realmSource = (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) realmObject;
        // Obtained from the source's ProxyState, so realmObject must be a proxy; an unmanaged
        // Dw3State here would fail the cast.
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of dataFromByteArray
        unmanagedCopy.realmSet$dataFromByteArray(realmSource.realmGet$dataFromByteArray());

        // Deep copy of usb
        unmanagedCopy.realmSet$usb(realmSource.realmGet$usb());

        // Deep copy of notFixed
        unmanagedCopy.realmSet$notFixed(realmSource.realmGet$notFixed());

        // Deep copy of lowBattery
        unmanagedCopy.realmSet$lowBattery(realmSource.realmGet$lowBattery());

        // Deep copy of memoryFull
        unmanagedCopy.realmSet$memoryFull(realmSource.realmGet$memoryFull());

        // Deep copy of notInstalled
        unmanagedCopy.realmSet$notInstalled(realmSource.realmGet$notInstalled());

        // Deep copy of pauseEnabled
        unmanagedCopy.realmSet$pauseEnabled(realmSource.realmGet$pauseEnabled());

        // Returns the same instance that is stored in the cache.
        return unmanagedObject;
    }

    /**
     * Rewrites all seven columns of the row bound to realmObject with newObject's values through
     * updateExistingTopLevelObject, then returns realmObject itself. The key column is written
     * with newObject's key, which copyOrUpdate used to find this row, so the key value does not
     * change.
     */
    static Dw3State update(Realm realm, Dw3StateColumnInfo columnInfo, Dw3State realmObject, Dw3State newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) realmObject;
        fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface) newObject;
        Table table = realm.getTable(Dw3State.class);
        // A fresh builder is used for each call. flags are passed through just as in copy.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.dataFromByteArrayColKey, realmObjectSource.realmGet$dataFromByteArray());
        builder.addBoolean(columnInfo.usbColKey, realmObjectSource.realmGet$usb());
        builder.addBoolean(columnInfo.notFixedColKey, realmObjectSource.realmGet$notFixed());
        builder.addBoolean(columnInfo.lowBatteryColKey, realmObjectSource.realmGet$lowBattery());
        builder.addBoolean(columnInfo.memoryFullColKey, realmObjectSource.realmGet$memoryFull());
        builder.addBoolean(columnInfo.notInstalledColKey, realmObjectSource.realmGet$notInstalled());
        builder.addBoolean(columnInfo.pauseEnabledColKey, realmObjectSource.realmGet$pauseEnabled());
        // Writes to the existing row matched by key instead of creating a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Lists the key and the six Booleans in declaration order. For example: Dw3State =
     * proxy[{dataFromByteArray:1},{usb:null},{notFixed:true},…], with null values shown as the
     * text null.
     */
    @Override
    public String toString() {
        // An invalid proxy returns this fixed text instead of letting the getters throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Dw3State = proxy[");
        stringBuilder.append("{dataFromByteArray:");
        // Each getter runs twice per field, once for the null test and once for the value.
        stringBuilder.append(realmGet$dataFromByteArray() != null ? realmGet$dataFromByteArray() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usb:");
        stringBuilder.append(realmGet$usb() != null ? realmGet$usb() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notFixed:");
        stringBuilder.append(realmGet$notFixed() != null ? realmGet$notFixed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lowBattery:");
        stringBuilder.append(realmGet$lowBattery() != null ? realmGet$lowBattery() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memoryFull:");
        stringBuilder.append(realmGet$memoryFull() != null ? realmGet$memoryFull() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notInstalled:");
        stringBuilder.append(realmGet$notInstalled() != null ? realmGet$notInstalled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pauseEnabled:");
        stringBuilder.append(realmGet$pauseEnabled() != null ? realmGet$pauseEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the realm and row binding that copyOrUpdate, insert and equals inspect on other
     * proxies.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes identity, not content: the Realm path, the table name and the object key. Two proxies
     * for the same row hash alike even after their fields change.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Combines the three parts with the usual 17 and 31 multipliers, so their order affects
        // the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For key 5 the upper half is 0, so this term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * True only for proxies of the same class bound to the same Realm path, frozen state, version,
     * table and object key. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // getClass equality means an unmanaged Dw3State never equals a proxy, even with identical
        // values.
        if (o == null || getClass() != o.getClass())
            return false;
        fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy aDw3State = (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy) o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aDw3State.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // The null-safe comparison treats two null paths as equal.
        if (path1 == null ? path2 != null : !path1.equals(path2))
            return false;
        // A frozen proxy and a live proxy of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        // Proxies read at different Realm versions are not equal, even when they refer to the same
        // row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        // Table names are compared in case both proxies share a Realm but point into different
        // tables.
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDw3State.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName))
            return false;

        // The object key decides the match once the Realm, version and table all agree.
        if (proxyState.getRow$realm().getObjectKey() != aDw3State.proxyState.getRow$realm().getObjectKey())
            return false;

        return true;
    }
}
