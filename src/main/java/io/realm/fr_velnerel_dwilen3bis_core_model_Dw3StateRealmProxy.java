/*
 * Maps the Dw3State model onto a Realm table of seven columns: an integer primary key,
 * dataFromByteArray, and six booleans, all handled as nullable boxed values. Dw3StateColumnInfo
 * resolves the column keys once. Each proxy reaches its cells through the row in its ProxyState,
 * which realm$injectObjectContext takes from a thread-local context that the factory methods set
 * just before constructing a proxy and clear just after. Static methods import from a JSONObject,
 * a JsonReader stream or a plain Dw3State, writing either through OsObjectBuilder or through
 * direct native table calls, and createDetachedCopy exports an unmanaged copy. Imports find
 * existing rows by primary key, null keys included.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen3bis.core.model.Dw3State;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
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
public class fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy extends Dw3State
    implements RealmObjectProxy, fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface {

    /**
     * Holds the seven column keys of the Dw3State table, resolved once so each accessor can
     * address a cell by key instead of by name. Adding a persisted field means adding a key field
     * here, a line in the schema constructor and in copy, and raising the count passed to super.
     */
    static final class Dw3StateColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; the six keys below address the boolean columns. Each is a
         * long passed straight to Row and Table calls.
         */
        long dataFromByteArrayColKey;
        long usbColKey;
        long notFixedColKey;
        long lowBatteryColKey;
        long memoryFullColKey;
        long notInstalledColKey;
        long pauseEnabledColKey;

        /**
         * Resolves keys from the live schema. super(7) sizes the info for seven columns, and each
         * addColumnDetails call looks the property up in the Dw3State object schema and returns
         * the key kept in the matching field.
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
         * Used by copy(boolean). The base class takes the shared details and the mutability flag,
         * then copy(src, this) fills the seven key fields, which a generic ColumnInfo constructor
         * cannot know about.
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
     * Built once when the class initializes and then handed out unchanged by
     * getExpectedObjectSchemaInfo, so every caller gets the same schema object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor dereferences
     * them, so a proxy can only be used after that injection.
     */
    private Dw3StateColumnInfo columnInfo;
    private ProxyState<Dw3State> proxyState;

    /**
     * Only marks construction as finished. By this point proxyState must already hold the injected
     * context, or this call throws NullPointerException. Setters called before this line see
     * isUnderConstruction() and take their construction branch.
     */
    fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy() {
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

    @SuppressWarnings("cast")
    public Integer realmGet$dataFromByteArray() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dataFromByteArrayColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dataFromByteArrayColKey);
    }

    /**
     * The primary key is fixed once the row exists. While the proxy is under construction, any
     * value is dropped silently, because the key was already written when the row was created.
     * After construction the realm is validated and every call throws RealmException, even one
     * that passes the current value.
     */
    public void realmSet$dataFromByteArray(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'dataFromByteArray' cannot be changed after object was created.");
    }

    /**
     * The boolean getters all share this shape: validate the realm, return null for a null cell,
     * and otherwise read the stored boolean. notFixed, lowBattery, memoryFull, notInstalled and
     * pauseEnabled below work the same way.
     */
    public Boolean realmGet$usb() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.usbColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.usbColKey);
    }

    /**
     * During construction a value is written only if the context accepts defaults. Every context
     * set in this file passes false in that position, so for those proxies the call returns
     * without writing. When defaults are accepted, the write goes through the table using the
     * row's object key. After construction the realm is validated and the row cell is set
     * directly.
     */
    public void realmSet$usb(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            // Null is stored as a null cell, not replaced by false, so a later getter returns null
            // again.
            if (value == null) {
                row.getTable().setNull(columnInfo.usbColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.usbColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.usbColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.usbColKey, value);
        }
    }

    public Boolean realmGet$notFixed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.notFixedColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.notFixedColKey);
    }

    public void realmSet$notFixed(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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

    public Boolean realmGet$lowBattery() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lowBatteryColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.lowBatteryColKey);
    }

    public void realmSet$lowBattery(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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

    public Boolean realmGet$memoryFull() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.memoryFullColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.memoryFullColKey);
    }

    public void realmSet$memoryFull(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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

    public Boolean realmGet$notInstalled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.notInstalledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.notInstalledColKey);
    }

    public void realmSet$notInstalled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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

    public Boolean realmGet$pauseEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pauseEnabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pauseEnabledColKey);
    }

    public void realmSet$pauseEnabled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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
     * Describes the table this proxy expects: class Dw3State with seven persisted properties and
     * no computed ones, matching the seven keys resolved in Dw3StateColumnInfo. Only
     * dataFromByteArray passes true in the first flag position, and it is the property every
     * lookup here treats as the primary key. All other flags are false, which fits each accessor
     * accepting and returning null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Dw3State", false, 7, 0);
        builder.addPersistedProperty("", "dataFromByteArray", RealmFieldType.INTEGER, true, false, false);
        builder.addPersistedProperty("", "usb", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "notFixed", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "lowBattery", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "memoryFull", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "notInstalled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "pauseEnabled", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new column info, resolving all seven keys from the given schema at this call.
     */
    public static Dw3StateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new Dw3StateColumnInfo(schemaInfo);
    }

    /**
     * The same name is used for the object schema, for the column-info constructor and for
     * ClassNameHelper. Keep all of them identical if the class is renamed.
     */
    public static String getSimpleClassName() {
        return "Dw3State";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Dw3State";
    }

    /**
     * Imports one JSONObject. With update true, it first looks for an existing row by primary key
     * and wraps it if found. Otherwise, or with update false, it creates a row using the key from
     * the JSON. Boolean fields are then copied only for keys that are present, and an explicit
     * JSON null writes null. For example, {"dataFromByteArray":5,"usb":true} against an existing
     * row 5 sets usb and leaves the other five columns untouched.
     */
    @SuppressWarnings("cast")
    public static Dw3State createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Dw3State obj = null;
        if (update) {
            Table table = realm.getTable(Dw3State.class);
            Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
            long pkColumnKey = columnInfo.dataFromByteArrayColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true for an absent key. So with update true, a JSON object
            // without dataFromByteArray searches for the row whose key is null instead of failing
            // here.
            if (json.isNull("dataFromByteArray")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // The key is read as a long for this lookup, but as an int when a row is created
                // below.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("dataFromByteArray"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads this thread-local context, so the context is set
                // just before construction and cleared in finally, even if construction throws.
                // That leaves no stale row for the next proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Dw3State.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The key must be present but may be null:
        // a null creates the row with a null key, and otherwise json.getInt supplies the key. The
        // result of createObjectInternal is cast to the proxy type, so it is already bound to the
        // new row.
        if (obj == null) {
            if (!json.has("dataFromByteArray")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dataFromByteArray'.");
            }
            obj = json.isNull("dataFromByteArray") ? (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy) realm.createObjectInternal(Dw3State.class, null, true, excludeFields) : (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy) realm.createObjectInternal(Dw3State.class, json.getInt("dataFromByteArray"), true, excludeFields);
        }

        // From here on, writes go through the setters of a proxy that has finished construction,
        // so each one writes straight to the row.
        final fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface objProxy = (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) obj;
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
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged Dw3State, then persists it with
     * copyToRealmOrUpdate. An existing row with the same key is therefore updated; otherwise a new
     * row is created.
     */
    public static Dw3State createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final Dw3State obj = new Dw3State();
        final fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface objProxy = (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) obj;
        // Fields may arrive in any order, and unknown names are skipped with skipValue. For a JSON
        // null, the null token is consumed before the field is set to null, so the reader stays
        // aligned on the next name. Each non-null boolean field must be a JSON boolean, or
        // nextBoolean throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dataFromByteArray")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dataFromByteArray((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dataFromByteArray(null);
                }
                // This flag is also set when the key is given as null. So
                // {"dataFromByteArray":null} passes the check below and targets the row with the
                // null key.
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
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the whole object has been consumed before a missing key
        // is reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dataFromByteArray'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy: the context is set, the constructor injects it, and the
     * context is cleared for the next construction on this thread.
     */
    static fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy newProxyInstance(BaseRealm realm,
        Row row) {
        // Default values are not accepted for this proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Dw3State.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy obj = new io.realm.fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static Dw3State copyOrUpdate(Realm realm, Dw3StateColumnInfo columnInfo,
        Dw3State object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object that already belongs to this realm's file is returned unchanged,
        // and one from a realm on another thread is refused. Frozen objects skip this shortcut and
        // go through the lookup and copy path like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object already handled to its managed counterpart. A source
        // that appears twice therefore yields a single managed object.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (Dw3State) cachedProxy;
        }

        Dw3State realmObject = null;
        // With update requested, the primary key decides the path. A matching row is wrapped and
        // overwritten through update. No match, or update false, falls through to copy, which
        // creates a new row. For example, a source with key 7 and update true, where no row holds
        // 7, ends in copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Dw3State.class);
            long pkColumnKey = columnInfo.dataFromByteArrayColKey;
            Number value = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
            long rowIndex = Table.NO_MATCH;
            // A null key is looked up as a null cell in the key column, just like any other key
            // value.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy();
                    // Cached before update runs, so if the same source is met again it maps to
                    // this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all seven values of the source, primary key included, and returns
     * a proxy over it. The result is cached under the source, so repeated occurrences of that
     * source share one row.
     */
    public static Dw3State copy(Realm realm, Dw3StateColumnInfo columnInfo,
        Dw3State newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Dw3State) cachedRealmObject;
        }

        final fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) newObject;

        Table table = realm.getTable(Dw3State.class);
        // OsObjectBuilder collects the values and writes them in one step when createNewObject is
        // called. The import flags are passed to it as given.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.dataFromByteArrayColKey, realmObjectSource.realmGet$dataFromByteArray());
        builder.addBoolean(columnInfo.usbColKey, realmObjectSource.realmGet$usb());
        builder.addBoolean(columnInfo.notFixedColKey, realmObjectSource.realmGet$notFixed());
        builder.addBoolean(columnInfo.lowBatteryColKey, realmObjectSource.realmGet$lowBattery());
        builder.addBoolean(columnInfo.memoryFullColKey, realmObjectSource.realmGet$memoryFull());
        builder.addBoolean(columnInfo.notInstalledColKey, realmObjectSource.realmGet$notInstalled());
        builder.addBoolean(columnInfo.pauseEnabledColKey, realmObjectSource.realmGet$pauseEnabled());

        // Create the underlying object and cache it
        UncheckedRow row = builder.createNewObject();
        // newProxyInstance wires the new row into a proxy through the thread-local context.
        io.realm.fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts one object through native table calls and returns its object key without building a
     * proxy. A managed object already in this realm's file is not rewritten; its existing key is
     * returned. Otherwise, an existing row with the same primary key raises a duplicate-key
     * exception, so this method never overwrites stored data.
     */
    public static long insert(Realm realm, Dw3State object,
        Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        Integer primaryKeyValue = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
        long rowIndex = Table.NO_MATCH;
        // Null keys are matched by a null search, and all other keys by an integer search on the
        // key column.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the field writes, so a later lookup of this object finds its key.
        cache.put(object, rowIndex);
        // Only non-null values are written, because the row was just created. A null field leaves
        // the cell as createRowWithPrimaryKey set it.
        Boolean realmGet$usb = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$usb();
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        }
        Boolean realmGet$notFixed = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$notFixed();
        if (realmGet$notFixed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
        }
        Boolean realmGet$lowBattery = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$lowBattery();
        if (realmGet$lowBattery != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
        }
        Boolean realmGet$memoryFull = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$memoryFull();
        if (realmGet$memoryFull != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
        }
        Boolean realmGet$notInstalled = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$notInstalled();
        if (realmGet$notInstalled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
        }
        Boolean realmGet$pauseEnabled = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$pauseEnabled();
        if (realmGet$pauseEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
        }
        // The value named rowIndex is the object key returned by the lookup or by
        // createRowWithPrimaryKey. It is the same kind of value returned above for already-managed
        // objects.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, column info and key column are resolved once for all
     * objects. Objects already in the cache are skipped, managed objects of this realm are
     * recorded under their own key, and the rest follow the single-object rules. If two objects in
     * one batch share key 4, the second fails: the first created row 4, so the lookup finds it and
     * the duplicate exception is thrown.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
        Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        Dw3State object = null;
        while (objects.hasNext()) {
            object = (Dw3State) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Number primaryKeyValue = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean realmGet$usb = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$usb();
            if (realmGet$usb != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
            }
            Boolean realmGet$notFixed = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$notFixed();
            if (realmGet$notFixed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
            }
            Boolean realmGet$lowBattery = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$lowBattery();
            if (realmGet$lowBattery != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
            }
            Boolean realmGet$memoryFull = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$memoryFull();
            if (realmGet$memoryFull != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
            }
            Boolean realmGet$notInstalled = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$notInstalled();
            if (realmGet$notInstalled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
            }
            Boolean realmGet$pauseEnabled = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$pauseEnabled();
            if (realmGet$pauseEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same primary key is reused instead of
     * raising an exception, and every boolean is written, nulls included. If row 9 stores usb=true
     * and the object has key 9 with usb null, the stored value becomes null. insert would instead
     * have thrown on the key.
     */
    public static long insertOrUpdate(Realm realm, Dw3State object,
        Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        long rowIndex = Table.NO_MATCH;
        if (((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray() == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
        }
        cache.put(object, rowIndex);
        // The explicit nativeSetNull stops a null field from leaving an old value behind in a
        // reused row.
        Boolean realmGet$usb = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$usb();
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
        }
        Boolean realmGet$notFixed = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$notFixed();
        if (realmGet$notFixed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notFixedColKey, rowIndex, false);
        }
        Boolean realmGet$lowBattery = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$lowBattery();
        if (realmGet$lowBattery != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, false);
        }
        Boolean realmGet$memoryFull = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$memoryFull();
        if (realmGet$memoryFull != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, false);
        }
        Boolean realmGet$notInstalled = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$notInstalled();
        if (realmGet$notInstalled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, false);
        }
        Boolean realmGet$pauseEnabled = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$pauseEnabled();
        if (realmGet$pauseEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-realm skips as the batch insert.
     * A later object whose key was already seen in the batch overwrites the row written for the
     * earlier one.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
        Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Dw3State.class);
        long tableNativePtr = table.getNativePtr();
        Dw3StateColumnInfo columnInfo = (Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class);
        long pkColumnKey = columnInfo.dataFromByteArrayColKey;
        Dw3State object = null;
        while (objects.hasNext()) {
            object = (Dw3State) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            if (((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray() == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$dataFromByteArray());
            }
            cache.put(object, rowIndex);
            Boolean realmGet$usb = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$usb();
            if (realmGet$usb != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
            }
            Boolean realmGet$notFixed = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$notFixed();
            if (realmGet$notFixed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notFixedColKey, rowIndex, realmGet$notFixed, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notFixedColKey, rowIndex, false);
            }
            Boolean realmGet$lowBattery = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$lowBattery();
            if (realmGet$lowBattery != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, realmGet$lowBattery, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lowBatteryColKey, rowIndex, false);
            }
            Boolean realmGet$memoryFull = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$memoryFull();
            if (realmGet$memoryFull != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, realmGet$memoryFull, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memoryFullColKey, rowIndex, false);
            }
            Boolean realmGet$notInstalled = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$notInstalled();
            if (realmGet$notInstalled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, realmGet$notInstalled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notInstalledColKey, rowIndex, false);
            }
            Boolean realmGet$pauseEnabled = ((fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) object).realmGet$pauseEnabled();
            if (realmGet$pauseEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, realmGet$pauseEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pauseEnabledColKey, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged Dw3State. Because the class has no links, the
     * depth limits only decide whether null is returned. With maxDepth 0, a call at currentDepth 0
     * copies and a call at depth 1 returns null. The cache records the shallowest depth at which
     * each source was copied.
     */
    public static Dw3State createDetachedCopy(Dw3State realmObject, int currentDepth,
        int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        Dw3State unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Dw3State) cachedObject.object;
            }
            // Suppose the source was met earlier only at a deeper level, say 3, and is now met at
            // 1. The same instance is reused, its recorded depth is lowered to 1, and its fields
            // are refilled below. A later visit at depth 1 or deeper returns it at once.
            unmanagedObject = (Dw3State) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // First visit: the new copy is cached under the managed source before its fields are
            // filled.
            unmanagedObject = new Dw3State();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }

        final fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) unmanagedObject;
        final fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface realmSource = (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) realmObject;
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Each value is read from the managed row and set on the plain object, primary key
        // included.
        unmanagedCopy.realmSet$dataFromByteArray(realmSource.realmGet$dataFromByteArray());
        unmanagedCopy.realmSet$usb(realmSource.realmGet$usb());
        unmanagedCopy.realmSet$notFixed(realmSource.realmGet$notFixed());
        unmanagedCopy.realmSet$lowBattery(realmSource.realmGet$lowBattery());
        unmanagedCopy.realmSet$memoryFull(realmSource.realmGet$memoryFull());
        unmanagedCopy.realmSet$notInstalled(realmSource.realmGet$notInstalled());
        unmanagedCopy.realmSet$pauseEnabled(realmSource.realmGet$pauseEnabled());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with every value of newObject, primary key included. It
     * returns the managed object it was given, not a new proxy.
     */
    static Dw3State update(Realm realm, Dw3StateColumnInfo columnInfo,
        Dw3State realmObject, Dw3State newObject, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        final fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) realmObject;
        final fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface) newObject;
        Table table = realm.getTable(Dw3State.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.dataFromByteArrayColKey, realmObjectSource.realmGet$dataFromByteArray());
        builder.addBoolean(columnInfo.usbColKey, realmObjectSource.realmGet$usb());
        builder.addBoolean(columnInfo.notFixedColKey, realmObjectSource.realmGet$notFixed());
        builder.addBoolean(columnInfo.lowBatteryColKey, realmObjectSource.realmGet$lowBattery());
        builder.addBoolean(columnInfo.memoryFullColKey, realmObjectSource.realmGet$memoryFull());
        builder.addBoolean(columnInfo.notInstalledColKey, realmObjectSource.realmGet$notInstalled());
        builder.addBoolean(columnInfo.pauseEnabledColKey, realmObjectSource.realmGet$pauseEnabled());

        // Writes the collected values onto the existing object instead of creating one; copy calls
        // createNewObject at this step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Dw3State = proxy[");
        stringBuilder.append("{dataFromByteArray:");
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

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy aDw3State = (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy)o;

        BaseRealm realm = this.proxyState.getRealm$realm();
        BaseRealm otherRealm = aDw3State.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDw3State.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aDw3State.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
