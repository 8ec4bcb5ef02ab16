/*
 * Binds the Dw3State model to a Realm table of eight nullable columns: one integer primary key,
 * dataFromByteArray, and seven booleans. A managed proxy reads and writes its row through
 * proxyState and columnInfo. realm$injectObjectContext fills both from BaseRealm.objectContext,
 * which each method here that constructs a proxy sets just before calling new and clears right
 * after. Static helpers move data into the table from a JSONObject or a JSON stream, through
 * copyOrUpdate with copy or update, and through the native insert and insertOrUpdate paths.
 * createDetachedCopy moves data back out to a plain object. Lookups go by the primary key, where a
 * null key matches the first row whose key cell is null, and caches keyed by source object stop
 * one object being handled twice in one operation.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen4.core.model.Dw3State;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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

@SuppressWarnings("all")
public class fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy extends Dw3State
    implements RealmObjectProxy, fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface {

    /**
     * Holds the native column key of each Dw3State property, found by property name so the
     * accessors never depend on column order. The two copy methods let the base class make
     * duplicates whose mutability is set by a flag, without changing this instance.
     */
    static final class Dw3StateColumnInfo extends ColumnInfo {
        /**
         * Key of the integer primary-key column; every lookup in the JSON, copyOrUpdate, insert
         * and insertOrUpdate paths searches this column.
         */
        long dataFromByteArrayColKey;
        long usbColKey;
        long notFixedColKey;
        long lowBatteryColKey;
        long memoryFullColKey;
        long notInstalledColKey;
        long pauseEnabledColKey;
        long isLowRSSIColKey;

        Dw3StateColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 is the number of columns registered below. Changing the property list means
            // changing this count, the schema builder in createExpectedObjectSchemaInfo and the
            // field copying in copy(src, dst) together.
            super(8);
            // The class name must match getSimpleClassName, ClassNameHelper and the name given to
            // the schema builder, since all of them name the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Dw3State");
            // Each call registers the property under its field name and its stored name, identical
            // here, and returns the key that the getters and setters later use.
            this.dataFromByteArrayColKey = addColumnDetails("dataFromByteArray", "dataFromByteArray", objectSchemaInfo);
            this.usbColKey = addColumnDetails("usb", "usb", objectSchemaInfo);
            this.notFixedColKey = addColumnDetails("notFixed", "notFixed", objectSchemaInfo);
            this.lowBatteryColKey = addColumnDetails("lowBattery", "lowBattery", objectSchemaInfo);
            this.memoryFullColKey = addColumnDetails("memoryFull", "memoryFull", objectSchemaInfo);
            this.notInstalledColKey = addColumnDetails("notInstalled", "notInstalled", objectSchemaInfo);
            this.pauseEnabledColKey = addColumnDetails("pauseEnabled", "pauseEnabled", objectSchemaInfo);
            this.isLowRSSIColKey = addColumnDetails("isLowRSSI", "isLowRSSI", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor takes the mutability flag, and copy(src,
         * this) then fills in the eight keys, which the base class knows nothing about.
         */
        Dw3StateColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new Dw3StateColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume Dw3StateColumnInfo arguments; any other ColumnInfo subtype throws
            // ClassCastException.
            final Dw3StateColumnInfo src = (Dw3StateColumnInfo) rawSrc;
            final Dw3StateColumnInfo dst = (Dw3StateColumnInfo) rawDst;
            dst.dataFromByteArrayColKey = src.dataFromByteArrayColKey;
            dst.usbColKey = src.usbColKey;
            dst.notFixedColKey = src.notFixedColKey;
            dst.lowBatteryColKey = src.lowBatteryColKey;
            dst.memoryFullColKey = src.memoryFullColKey;
            dst.notInstalledColKey = src.notInstalledColKey;
            dst.pauseEnabledColKey = src.pauseEnabledColKey;
            dst.isLowRSSIColKey = src.isLowRSSIColKey;
        }
    }

    @SuppressWarnings("undefined")
    private static final String NO_ALIAS = "";

    /**
     * Built once when the class is loaded; getExpectedObjectSchemaInfo hands out this same
     * instance instead of rebuilding it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the table this proxy's row lives in. It is set together with proxyState in
     * realm$injectObjectContext and read by every accessor.
     */
    private Dw3StateColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm and row. It stays null until realm$injectObjectContext runs,
     * which is why that method uses null as its test for an injection that has not happened yet.
     */
    private ProxyState<Dw3State> proxyState;

    /**
     * The body dereferences proxyState, so the field must already be set when this runs. Callers
     * here place the realm, row and column info in BaseRealm.objectContext before construction so
     * realm$injectObjectContext can fill it. After setConstructionFinished, the setters stop
     * treating writes as defaults and write to the row normally, and the primary key becomes
     * fixed.
     */
    fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (Dw3StateColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Dw3State>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The key is stored as a long and narrowed to int, keeping the low 32 bits; a stored
     * 4294967301 (2^32 + 5) would read back as 5. An empty cell returns null. checkIfValid runs
     * first, so a read on a Realm that fails its validity check stops before the row is touched.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$dataFromByteArray() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dataFromByteArrayColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dataFromByteArrayColKey);
    }

    /**
     * During construction the value is dropped, because the key is already fixed by the code that
     * created the row (createObjectInternal or createRowWithPrimaryKey). Once construction has
     * finished, any call throws RealmException after checkIfValid, even when the value equals the
     * current key.
     */
    @Override
    public void realmSet$dataFromByteArray(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Validity is checked first, so a Realm that fails its validity check reports that problem
        // rather than the key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'dataFromByteArray' cannot be changed after object was created.");
    }

    /**
     * Same read pattern as every boolean column here: validity check, then null for an empty cell,
     * otherwise the stored boolean.
     */
    @Override
    public Boolean realmGet$usb() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.usbColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.usbColKey);
    }

    /**
     * Works in two modes. During construction the value counts as a default: it is dropped unless
     * the context allowed default values, and otherwise it is written through the table with the
     * default flag set to true. After construction it writes straight to the row, and null clears
     * the cell because the column is nullable.
     */
    @Override
    public void realmSet$usb(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // The flag comes from the context set by the creator. newProxyInstance and the
            // key-lookup paths pass false, so writes made while those proxies are built cannot
            // overwrite values already stored in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is the one injected from the context. It is written through its table here
            // because these table setters take the default flag, which the row setters used below
            // do not.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usbColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.usbColKey, row.getObjectKey(), value, true);
            return;
        }

        // Outside construction, a write needs a valid Realm and goes to the row with no default
        // marker.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.usbColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.usbColKey, value);
        }
    }

    /**
     * Reads notFixed; null means the cell is empty, which is distinct from false.
     */
    @Override
    public Boolean realmGet$notFixed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.notFixedColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.notFixedColKey);
    }

    /**
     * Follows the same rules as the usb setter: during construction the write is dropped or stored
     * as a default depending on the context flag, afterwards it is a plain row write, and null
     * clears the cell.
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
                return;
            }
            row.getTable().setBoolean(columnInfo.notFixedColKey, row.getObjectKey(), value, true);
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
     * Reads lowBattery with the same validity check and null handling as the other boolean
     * getters.
     */
    @Override
    public Boolean realmGet$lowBattery() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lowBatteryColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.lowBatteryColKey);
    }

    /**
     * Same two-mode write as usb, applied to the lowBattery column key.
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
                return;
            }
            row.getTable().setBoolean(columnInfo.lowBatteryColKey, row.getObjectKey(), value, true);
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
     * Reads memoryFull; a Realm that fails its validity check throws before the row is read.
     */
    @Override
    public Boolean realmGet$memoryFull() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.memoryFullColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.memoryFullColKey);
    }

    /**
     * Writes memoryFull as a default only while under construction and only when the context
     * accepts defaults; otherwise it writes a plain value or null.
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
                return;
            }
            row.getTable().setBoolean(columnInfo.memoryFullColKey, row.getObjectKey(), value, true);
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
     * Reads notInstalled, returning null rather than false for an empty cell.
     */
    @Override
    public Boolean realmGet$notInstalled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.notInstalledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.notInstalledColKey);
    }

    /**
     * Same construction-time rules as the other boolean setters, applied to the notInstalled key.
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
                return;
            }
            row.getTable().setBoolean(columnInfo.notInstalledColKey, row.getObjectKey(), value, true);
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
     * Reads pauseEnabled through the injected row and column key.
     */
    @Override
    public Boolean realmGet$pauseEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pauseEnabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pauseEnabledColKey);
    }

    /**
     * Writes pauseEnabled; a null value clears the cell in both modes.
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
                return;
            }
            row.getTable().setBoolean(columnInfo.pauseEnabledColKey, row.getObjectKey(), value, true);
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
     * Reads isLowRSSI under the same validity and null rules.
     */
    @Override
    public Boolean realmGet$isLowRSSI() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isLowRSSIColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isLowRSSIColKey);
    }

    /**
     * Last of the boolean setters, with the same rules for defaults, construction and null.
     */
    @Override
    public void realmSet$isLowRSSI(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isLowRSSIColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.isLowRSSIColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isLowRSSIColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isLowRSSIColKey, value);
        }
    }

    /**
     * Describes the table layout the code expects. dataFromByteArray is an integer primary key and
     * the seven others are booleans; none is indexed and none is required, so every column, the
     * key included, accepts null. The 8 matches the number of addPersistedProperty calls, and
     * names and order must stay in step with Dw3StateColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Dw3State", false, 8, 0);
        builder.addPersistedProperty("", "dataFromByteArray", RealmFieldType.INTEGER, Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "usb", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "notFixed", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "lowBattery", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "memoryFull", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "notInstalled", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "pauseEnabled", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "isLowRSSI", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the instance built when the class was loaded; all callers share it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Makes a new instance on each call, bound to the column keys of the given schema.
     */
    public static Dw3StateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new Dw3StateColumnInfo(schemaInfo);
    }

    /**
     * The table name for this model. The same literal appears in ClassNameHelper, the column info
     * constructor and the schema builder, and all of them must agree.
     */
    public static String getSimpleClassName() {
        return "Dw3State";
    }

    /**
     * Gives the same table name as a compile-time constant, usable where Java requires a constant
     * expression.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Dw3State";
    }

    /**
     * Imports one JSON object. With update true it first looks for a row with the same key and, if
     * one is found, wraps it without accepting defaults; otherwise it creates a row with that key.
     * Fields are then applied only for keys present in the JSON: a missing key leaves the column
     * unchanged and an explicit null clears it. For example, {"dataFromByteArray":5,"usb":true}
     * with update true and an existing row 5 changes only usb.
     */
    @SuppressWarnings("cast")
    public static Dw3State createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
            throws JSONException {
        // No field is excluded when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        Dw3State obj = null;
        if (update) {
            Table table = realm.getTable(Dw3State.class);
            Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
            long pkColumnKey = columnInfo.dataFromByteArrayColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is also true for a missing key, so a JSON object without the key looks up the
            // first null-key row here. An explicit null key matches that row too, because the
            // column is nullable.
            if (json.isNull("dataFromByteArray")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // getLong throws JSONException when the value cannot be read as a number, and the
                // exception goes to the caller.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("dataFromByteArray"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set just long enough for the proxy constructor to pick it up. The
                // clear in finally keeps a failed construction from leaving this row in the
                // context for the next object built.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // false turns defaults off, so building the proxy cannot overwrite the stored
                    // values of the matched row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Dw3State.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. A new row needs the key field to be
            // present, so a missing field is an error even though a null value is allowed.
            if (!json.has("dataFromByteArray")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dataFromByteArray'.");
            }
            if (json.isNull("dataFromByteArray")) {
                // A JSON null key creates the row with a null key.
                obj = (io.realm.fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy) realm.createObjectInternal(Dw3State.class, null, true, excludeFields);
            } else {
                // The new key is read with getInt, matching the Integer type of the field, while
                // the lookup above uses getLong.
                obj = (io.realm.fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy) realm.createObjectInternal(Dw3State.class, json.getInt("dataFromByteArray"), true, excludeFields);
            }
        }

        // obj is now a managed proxy whose construction has finished, so each setter below writes
        // to the row at once.
        fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) obj;
        // Each boolean block has the same shape: has() checks the key is present, isNull() picks
        // out an explicit null, and getBoolean throws JSONException for values such as 1 that are
        // not booleans.
        if (json.has("usb")) {
            if (json.isNull("usb")) {
                objProxy.realmSet$usb(null);
            } else {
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
        if (json.has("isLowRSSI")) {
            if (json.isNull("isLowRSSI")) {
                objProxy.realmSet$isLowRSSI(null);
            } else {
                objProxy.realmSet$isLowRSSI((boolean) json.getBoolean("isLowRSSI"));
            }
        }
        // Returns the managed object, whether it was found or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into a plain Dw3State and stores it with copyToRealmOrUpdate, so an
     * existing row with the same key is overwritten rather than rejected. Unlike the JSONObject
     * path, fields absent from the JSON are not left as they were in the stored row; they get
     * whatever values the new Dw3State holds when it is copied.
     */
    @SuppressWarnings("cast")
    public static Dw3State createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain object: the setters below store values in the object itself, and nothing touches
        // the Realm until the final copy.
        Dw3State obj = new Dw3State();
        fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dataFromByteArray")) {
                // peek lets a JSON null be consumed with skipValue before null is set, because
                // nextInt on a null token throws. nextInt also rejects numbers that do not fit in
                // an int.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dataFromByteArray((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dataFromByteArray(null);
                }
                // Set for null keys too, so {"dataFromByteArray":null} passes the check below and
                // is stored with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("usb")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$usb((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$usb(null);
                }
            } else if (name.equals("notFixed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notFixed((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notFixed(null);
                }
            } else if (name.equals("lowBattery")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lowBattery((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lowBattery(null);
                }
            } else if (name.equals("memoryFull")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$memoryFull((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$memoryFull(null);
                }
            } else if (name.equals("notInstalled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notInstalled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notInstalled(null);
                }
            } else if (name.equals("pauseEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pauseEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pauseEnabled(null);
                }
            } else if (name.equals("isLowRSSI")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isLowRSSI((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isLowRSSI(null);
                }
            } else {
                // An unknown name is skipped together with its whole value, nested objects
                // included, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so the reader is already past this object when a
        // missing key is reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dataFromByteArray'.");
        }
        // A matching key updates that row, so this path never raises a duplicate-key error.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy with defaults turned off, so construction cannot change
     * stored data; the context is set only for the constructor call.
     */
    static fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Dw3State.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy obj = new io.realm.fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given one. A live proxy already in this Realm's file is
     * returned unchanged, and one whose Realm belongs to another thread is rejected. Otherwise, if
     * update is true and a row holds the same key, that row is wrapped, cached and overwritten by
     * update; in all other cases copy creates a new row. Example: update true, object key 5, row 5
     * exists: the result is a proxy of row 5 now holding the object's values.
     */
    public static Dw3State copyOrUpdate(Realm realm, Dw3StateColumnInfo columnInfo,
            Dw3State object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and go through the copy or update path like plain
        // objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((ProxyState)objectProxy.realmGet$proxyState()).getRealm$realm();
                // The thread check comes before the path check, so an object from the same file is
                // still rejected when its Realm belongs to another thread.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already lives in this Realm file, so no copy is
                // needed.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to results already produced in this operation, so an
        // object reached twice gives the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Dw3State) cachedRealmObject;
        }

        Dw3State realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Dw3State.class);
            long pkColumnKey = columnInfo.dataFromByteArrayColKey;
            Number value = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
            long rowIndex = Table.NO_MATCH;
            // A null key is looked up as the first null cell, as everywhere else in this class.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
            }
            if (rowIndex == Table.NO_MATCH) {
                // With no existing row there is nothing to update, so the call falls through to
                // copy even though update was requested; the update flag is still passed to copy.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy();
                    // The mapping is cached before update runs, so later lookups in the same
                    // operation find it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the source object's eight values. OsObjectBuilder collects the values
     * against their column keys, and createNewObject writes them as one new row. The new proxy is
     * cached against the source and returned. No key lookup happens here; copyOrUpdate does that
     * before choosing this method.
     */
    public static Dw3State copy(Realm realm, Dw3StateColumnInfo columnInfo,
            Dw3State newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Checked first so an object already copied in this operation is not written a second
        // time.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Dw3State) cachedRealmObject;
        }

        fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) newObject;

        Table table = realm.getTable(Dw3State.class);
        // The caller's ImportFlag set is passed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.dataFromByteArrayColKey, realmObjectSource.realmGet$dataFromByteArray());
        builder.addBoolean(columnInfo.usbColKey, realmObjectSource.realmGet$usb());
        builder.addBoolean(columnInfo.notFixedColKey, realmObjectSource.realmGet$notFixed());
        builder.addBoolean(columnInfo.lowBatteryColKey, realmObjectSource.realmGet$lowBattery());
        builder.addBoolean(columnInfo.memoryFullColKey, realmObjectSource.realmGet$memoryFull());
        builder.addBoolean(columnInfo.notInstalledColKey, realmObjectSource.realmGet$notInstalled());
        builder.addBoolean(columnInfo.pauseEnabledColKey, realmObjectSource.realmGet$pauseEnabled());
        builder.addBoolean(columnInfo.isLowRSSIColKey, realmObjectSource.realmGet$isLowRSSI());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The proxy is built through newProxyInstance, which turns defaults off, so the values
        // just written stay as they are.
        fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds one object as a new row and returns its object key. An object already managed by this
     * Realm file returns its own key and nothing is written. A row already holding the same key,
     * null included, is reported through throwDuplicatePrimaryKeyException, so insert never
     * overwrites. Only non-null booleans are written; null ones leave the new row's cells as
     * created.
     */
    public static long insert(Realm realm, Dw3State object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Dw3State.class);
        // The static native calls below take this pointer instead of going through Table methods
        // or proxies.
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            // The key getter is called again here and its Integer result is passed on to
            // nativeFindFirstInt.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created already holding the key, which is why only the seven booleans are
            // set afterwards.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
        } else {
            // Reports the duplicate by throwing, so the field writes below run only for a row
            // created just above.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source object's row key in the caller's cache before its fields are written.
        cache.put(object, rowIndex);
        Boolean realmGet$usb = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$usb();
        if (realmGet$usb != null) {
            // The final false marks this as a normal value rather than a default; the other
            // columns below are written the same way.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        }
        Boolean realmGet$notFixed = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$notFixed();
        if (realmGet$notFixed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
        }
        Boolean realmGet$lowBattery = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$lowBattery();
        if (realmGet$lowBattery != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
        }
        Boolean realmGet$memoryFull = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$memoryFull();
        if (realmGet$memoryFull != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
        }
        Boolean realmGet$notInstalled = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$notInstalled();
        if (realmGet$notInstalled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
        }
        Boolean realmGet$pauseEnabled = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$pauseEnabled();
        if (realmGet$pauseEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
        }
        Boolean realmGet$isLowRSSI = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$isLowRSSI();
        if (realmGet$isLowRSSI != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLowRSSIColKey, rowIndex, realmGet$isLowRSSI, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, column info and key column are looked up once, then each
     * object goes through the same lookup, duplicate rejection and field writes. Objects already
     * in the cache, including repeats earlier in the same iterator, are skipped, and objects
     * managed by this Realm file only have their existing key recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        while (objects.hasNext()) {
            // Each element must be castable to the proxy interface for the getter calls below,
            // otherwise a ClassCastException is thrown.
            RealmModel object = (RealmModel) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            } else {
                // A duplicate key throws partway through the batch, after earlier objects have
                // already been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean realmGet$usb = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$usb();
            if (realmGet$usb != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
            }
            Boolean realmGet$notFixed = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$notFixed();
            if (realmGet$notFixed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
            }
            Boolean realmGet$lowBattery = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$lowBattery();
            if (realmGet$lowBattery != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
            }
            Boolean realmGet$memoryFull = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$memoryFull();
            if (realmGet$memoryFull != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
            }
            Boolean realmGet$notInstalled = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$notInstalled();
            if (realmGet$notInstalled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
            }
            Boolean realmGet$pauseEnabled = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$pauseEnabled();
            if (realmGet$pauseEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
            }
            Boolean realmGet$isLowRSSI = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$isLowRSSI();
            if (realmGet$isLowRSSI != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isLowRSSIColKey, rowIndex, realmGet$isLowRSSI, false);
            }
        }
    }

    /**
     * Like insert, except that a matching key reuses that row instead of throwing, and every
     * boolean column is written, with null ones cleared by nativeSetNull. The object's state
     * therefore replaces the row's completely: if row 7 holds usb true and the object with key 7
     * has usb null, usb becomes null.
     */
    public static long insertOrUpdate(Realm realm, Dw3State object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
        }
        // Only a missing key creates a row; a found row is used as it is.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
        }
        cache.put(object, rowIndex);
        Boolean realmGet$usb = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$usb();
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        } else {
            // Needed because the row may already exist; skipping nulls as insert does would leave
            // its old values in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
        }
        Boolean realmGet$notFixed = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$notFixed();
        if (realmGet$notFixed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notFixedColKey, rowIndex, false);
        }
        Boolean realmGet$lowBattery = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$lowBattery();
        if (realmGet$lowBattery != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, false);
        }
        Boolean realmGet$memoryFull = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$memoryFull();
        if (realmGet$memoryFull != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, false);
        }
        Boolean realmGet$notInstalled = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$notInstalled();
        if (realmGet$notInstalled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, false);
        }
        Boolean realmGet$pauseEnabled = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$pauseEnabled();
        if (realmGet$pauseEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, false);
        }
        Boolean realmGet$isLowRSSI = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$isLowRSSI();
        if (realmGet$isLowRSSI != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLowRSSIColKey, rowIndex, realmGet$isLowRSSI, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isLowRSSIColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skip and same-file shortcut as the batch
     * insert. Two different objects with the same key both write the same row, and the later one
     * wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        while (objects.hasNext()) {
            RealmModel object = (RealmModel) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            }
            cache.put(object, rowIndex);
            Boolean realmGet$usb = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$usb();
            if (realmGet$usb != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
            }
            Boolean realmGet$notFixed = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$notFixed();
            if (realmGet$notFixed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notFixedColKey, rowIndex, false);
            }
            Boolean realmGet$lowBattery = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$lowBattery();
            if (realmGet$lowBattery != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, false);
            }
            Boolean realmGet$memoryFull = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$memoryFull();
            if (realmGet$memoryFull != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, false);
            }
            Boolean realmGet$notInstalled = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$notInstalled();
            if (realmGet$notInstalled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, false);
            }
            Boolean realmGet$pauseEnabled = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$pauseEnabled();
            if (realmGet$pauseEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, false);
            }
            Boolean realmGet$isLowRSSI = ((fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) object).realmGet$isLowRSSI();
            if (realmGet$isLowRSSI != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isLowRSSIColKey, rowIndex, realmGet$isLowRSSI, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isLowRSSIColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds a plain Dw3State holding the managed object's values. It returns null when
     * realmObject is null or currentDepth is above maxDepth. The cache records the depth at which
     * each copy was made: a copy made at the same or a shallower depth is reused, while reaching
     * an object at a shallower depth refills the same instance and lowers its minDepth. With
     * maxDepth 0, depth 0 copies and depth 1 returns null.
     */
    public static Dw3State createDetachedCopy(Dw3State realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Dw3State unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Dw3State();
            // The copy is registered before its fields are filled, so a repeat visit during the
            // same copy finds this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (Dw3State) cachedObject.object;
            }
            unmanagedObject = (Dw3State) cachedObject.object;
            // The cached instance is reused but refreshed, and the shallower depth is recorded for
            // later visits.
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface realmSource = (fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The key is copied through the plain object's own setter, since unmanagedObject is not a
        // proxy.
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

        // Deep copy of isLowRSSI
        unmanagedCopy.realmSet$isLowRSSI(realmSource.realmGet$isLowRSSI());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with every value of newObject, nulls included, using
     * updateExistingTopLevelObject, and returns the realmObject it was given. realmObject is
     * returned but not read; only the column values, the key among them, reach the builder.
     */
    static Dw3State update(Realm realm, Dw3StateColumnInfo columnInfo, Dw3State realmObject,
            Dw3State newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) realmObject;
        fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface) newObject;
        Table table = realm.getTable(Dw3State.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The key is added too, with the value copyOrUpdate used to find the row.
        builder.addInteger(columnInfo.dataFromByteArrayColKey, realmObjectSource.realmGet$dataFromByteArray());
        builder.addBoolean(columnInfo.usbColKey, realmObjectSource.realmGet$usb());
        builder.addBoolean(columnInfo.notFixedColKey, realmObjectSource.realmGet$notFixed());
        builder.addBoolean(columnInfo.lowBatteryColKey, realmObjectSource.realmGet$lowBattery());
        builder.addBoolean(columnInfo.memoryFullColKey, realmObjectSource.realmGet$memoryFull());
        builder.addBoolean(columnInfo.notInstalledColKey, realmObjectSource.realmGet$notInstalled());
        builder.addBoolean(columnInfo.pauseEnabledColKey, realmObjectSource.realmGet$pauseEnabled());
        builder.addBoolean(columnInfo.isLowRSSIColKey, realmObjectSource.realmGet$isLowRSSI());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a proxy that fails RealmObject.isValid, so the accessors are
     * not called on it. Otherwise it lists every field in declaration order, for example Dw3State
     * = proxy[{dataFromByteArray:5},{usb:true},{notFixed:null},...].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Dw3State = proxy[");
        stringBuilder.append("{dataFromByteArray:");
        // Each getter runs twice, once for the null test and once for the value, and a null prints
        // as the text null.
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
        stringBuilder.append(",");
        stringBuilder.append("{isLowRSSI:");
        stringBuilder.append(realmGet$isLowRSSI() != null ? realmGet$isLowRSSI() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers access to the Realm and row, for example for the same-file and
     * thread checks in copyOrUpdate and insert.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and object key with the 17 and 31 scheme. These are
     * three of the things equals compares, so equal proxies hash alike. Frozen state and version
     * are left out, which keeps that rule because equals only adds conditions.
     */
    @Override
    public int hashCode() {
        String path = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into an int by XORing its two halves: key 5 gives 5, and key
        // 2^32 + 5 gives (2^32 + 5) ^ 1 = 2^32 + 4, which narrows to 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class and share the Realm file, frozen
     * state, version, table and object key. So a frozen proxy and a live proxy of the same row
     * differ, as do two frozen proxies taken at different versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a plain Dw3State never equals a proxy,
        // even with identical values.
        if (o == null || getClass() != o.getClass()) return false;
        io.realm.fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy aDw3State = (io.realm.fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aDw3State.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe path comparison; two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The Realms must also be at the same version ID, so proxies of one file at different
        // versions are never equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDw3State.proxyState.getRow$realm().getTable().getName();
        // Same null-safe rule as the path check, applied to table names.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key identifies the row within the table already checked above.
        if (proxyState.getRow$realm().getObjectKey() != aDw3State.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
