/*
 * Binds the WifiOnlyInfo model to a Realm table with three nullable columns (a boolean, an integer
 * and a date) and moves values between plain objects, JSON and stored rows. A proxy instance is
 * built only through newProxyInstance, which puts the realm, row and column keys into a
 * thread-local context that realm$injectObjectContext reads, so every getter and setter afterwards
 * goes straight to the row. The static methods handle copying in (copyOrUpdate, copy), bulk writes
 * by object key (insert, insertOrUpdate), JSON import and detached copies out. Each of these
 * shares a caller-supplied identity map so an object seen twice in one pass maps to a single row
 * or copy. The column keys in WifiOnlyInfoColumnInfo are what tie each property name to its
 * physical column.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.WifiOnlyInfo;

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

@SuppressWarnings("all")
public class fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy extends WifiOnlyInfo
    implements RealmObjectProxy, fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface {

    /**
     * Holds the physical column key for each of the three properties, resolved once per schema so
     * the accessors never look columns up by name.
     */
    static final class WifiOnlyInfoColumnInfo extends ColumnInfo {
        long wifiOnlyOnColKey;
        long wifiOnlyCountColKey;
        long wifiOnlyDatetimeColKey;

        /**
         * The capacity of 3 matches the three addColumnDetails calls; each call finds the column
         * by its stored name in the "WifiOnlyInfo" object schema and returns its key.
         */
        WifiOnlyInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WifiOnlyInfo");
            this.wifiOnlyOnColKey = addColumnDetails("wifiOnlyOn", "wifiOnlyOn", objectSchemaInfo);
            this.wifiOnlyCountColKey = addColumnDetails("wifiOnlyCount", "wifiOnlyCount", objectSchemaInfo);
            this.wifiOnlyDatetimeColKey = addColumnDetails("wifiOnlyDatetime", "wifiOnlyDatetime", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info, then copies the three keys across, since the
         * superclass constructor does not know these subclass fields.
         */
        WifiOnlyInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WifiOnlyInfoColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be WifiOnlyInfoColumnInfo or the casts throw ClassCastException;
         * only the three keys are copied here.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WifiOnlyInfoColumnInfo src = (WifiOnlyInfoColumnInfo) rawSrc;
            final WifiOnlyInfoColumnInfo dst = (WifiOnlyInfoColumnInfo) rawDst;
            dst.wifiOnlyOnColKey = src.wifiOnlyOnColKey;
            dst.wifiOnlyCountColKey = src.wifiOnlyCountColKey;
            dst.wifiOnlyDatetimeColKey = src.wifiOnlyDatetimeColKey;
        }
    }

    /**
     * Passed as the public-name argument to the schema builder, so the stored names double as the
     * public names.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until realm$injectObjectContext fills it; all accessors read their column keys
     * through it.
     */
    private WifiOnlyInfoColumnInfo columnInfo;
    private ProxyState<WifiOnlyInfo> proxyState;

    /**
     * proxyState must already be set when this body runs, and only realm$injectObjectContext sets
     * it in this class; the field has no initializer, so a value assigned during the superclass
     * constructor is kept. Marking construction finished switches the setters from their
     * default-value branch to the normal row writes.
     */
    fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early makes repeated calls harmless and keeps the state from the first call.
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context that newProxyInstance fills just before calling the
        // constructor and clears just after; outside that window the values read here would be
        // empty.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WifiOnlyInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WifiOnlyInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$wifiOnlyOn() {
        // checkIfValid runs before any row access, so use of a closed realm or of a realm from
        // another thread fails here instead of inside the row read.
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so a stored null comes back as a null Boolean instead of a
        // default false.
        if (proxyState.getRow$realm().isNull(columnInfo.wifiOnlyOnColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.wifiOnlyOnColKey);
    }

    @Override
    public void realmSet$wifiOnlyOn(Boolean value) {
        // While the superclass constructor runs its field initializers, the proxy is still under
        // construction; those writes are dropped unless the context allowed default values.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Under construction the write goes through the table with the object key, and the
                // trailing true flags it as a default value instead of a normal row write.
                row.getTable().setNull(columnInfo.wifiOnlyOnColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.wifiOnlyOnColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction each write is checked against the realm state first; the write itself
        // needs an open write transaction in the realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wifiOnlyOnColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.wifiOnlyOnColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$wifiOnlyCount() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell returns null so that an unset count is not read as 0.
        if (proxyState.getRow$realm().isNull(columnInfo.wifiOnlyCountColKey)) {
            return null;
        }
        // Stored as a 64-bit integer and narrowed to int; the setters only store int values so
        // nothing is lost, but a long written some other way, such as 4294967301, would read back
        // as 5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.wifiOnlyCountColKey);
    }

    @Override
    public void realmSet$wifiOnlyCount(Integer value) {
        // Same construction rule as the boolean setter: initializer values are either dropped or
        // written as defaults.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wifiOnlyCountColKey, row.getObjectKey(), true);
                return;
            }
            // The Integer is unboxed to int and widened to the long the table stores.
            row.getTable().setLong(columnInfo.wifiOnlyCountColKey, row.getObjectKey(), (int) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wifiOnlyCountColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.wifiOnlyCountColKey, (int) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$wifiOnlyDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell returns null instead of a Date.
        if (proxyState.getRow$realm().isNull(columnInfo.wifiOnlyDatetimeColKey)) {
            return null;
        }
        // The row returns a new Date built from the stored timestamp.
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.wifiOnlyDatetimeColKey);
    }

    @Override
    public void realmSet$wifiOnlyDatetime(Date value) {
        // Same construction rule as the other setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wifiOnlyDatetimeColKey, row.getObjectKey(), true);
                return;
            }
            // The Date goes to the table whole; the insert methods below write it as the
            // millisecond value from getTime().
            row.getTable().setDate(columnInfo.wifiOnlyDatetimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wifiOnlyDatetimeColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.wifiOnlyDatetimeColKey, value);
    }

    /**
     * Describes the table this class expects: the capacity 3 matches the three persisted
     * properties below, with none computed.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "WifiOnlyInfo", false, 3, 0);
        // The three false flags leave each column without primary key or index and nullable, which
        // is why every accessor handles null.
        builder.addPersistedProperty(NO_ALIAS, "wifiOnlyOn", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "wifiOnlyCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "wifiOnlyDatetime", RealmFieldType.DATE, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against an actual schema; the result is what the static copy and
     * insert methods expect as columnInfo.
     */
    public static WifiOnlyInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WifiOnlyInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "WifiOnlyInfo";
    }

    /**
     * Gives the stored class name as a compile-time constant for code that cannot call
     * getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WifiOnlyInfo";
    }

    /**
     * Creates a managed object first and then writes only the keys present in the JSON, so an
     * absent key keeps its default and an explicit null clears the column. For example
     * {"wifiOnlyCount": 7} sets only the count to 7. The update flag is not read here.
     */
    public static WifiOnlyInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The true argument lets initializer values be written as defaults; the object is managed
        // at once, so each setter below writes straight to its row and the call must run inside a
        // write transaction.
        WifiOnlyInfo obj = realm.createObjectInternal(WifiOnlyInfo.class, true, excludeFields);
        final fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface objProxy = (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) obj;
        if (json.has("wifiOnlyOn")) {
            if (json.isNull("wifiOnlyOn")) {
                objProxy.realmSet$wifiOnlyOn(null);
            } else {
                // getBoolean throws JSONException for a value it cannot read as a boolean, leaving
                // the object created with the fields set before it.
                objProxy.realmSet$wifiOnlyOn((boolean) json.getBoolean("wifiOnlyOn"));
            }
        }
        if (json.has("wifiOnlyCount")) {
            if (json.isNull("wifiOnlyCount")) {
                objProxy.realmSet$wifiOnlyCount(null);
            } else {
                // getInt follows JSONObject's number coercion, so a value such as 3.9 is stored as
                // 3.
                objProxy.realmSet$wifiOnlyCount((int) json.getInt("wifiOnlyCount"));
            }
        }
        if (json.has("wifiOnlyDatetime")) {
            if (json.isNull("wifiOnlyDatetime")) {
                objProxy.realmSet$wifiOnlyDatetime(null);
            } else {
                // A date can arrive either as a string, parsed by JsonUtils.stringToDate, or as a
                // number taken as milliseconds since the epoch.
                Object timestamp = json.get("wifiOnlyDatetime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$wifiOnlyDatetime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$wifiOnlyDatetime(new Date(json.getLong("wifiOnlyDatetime")));
                }
            }
        }
        return obj;
    }

    /**
     * Reads the stream into an unmanaged WifiOnlyInfo first and stores it with copyToRealm only
     * after the whole object is read, so a read error before endObject leaves no row behind.
     */
    @SuppressWarnings("cast")
    public static WifiOnlyInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain object, not a proxy; its setters just set fields until copyToRealm.
        WifiOnlyInfo obj = new WifiOnlyInfo();
        final fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface objProxy = (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("wifiOnlyOn")) {
                // A JSON null must still be consumed with skipValue, or the reader stays on that
                // token and the next nextName call fails.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wifiOnlyOn((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$wifiOnlyOn(null);
                }
            } else if (name.equals("wifiOnlyCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws if the number does not fit in an int, for example 3000000000.
                    objProxy.realmSet$wifiOnlyCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$wifiOnlyCount(null);
                }
            } else if (name.equals("wifiOnlyDatetime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$wifiOnlyDatetime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$wifiOnlyDatetime(new Date(timestamp));
                    }
                } else {
                    // Any token that is neither null nor a number is read as a string and parsed
                    // as a date.
                    objProxy.realmSet$wifiOnlyDatetime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Keys this model does not know are skipped, value and all, so extra JSON fields
                // are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm makes the managed row and returns the managed object, not the local one
        // built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Makes a proxy over an existing row. The context set on the next line is what
     * realm$injectObjectContext reads during construction, with default values refused and no
     * fields excluded.
     */
    static fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy newProxyInstance(
        BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WifiOnlyInfo.class), false, Collections.<String>emptyList());
        fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy obj = new fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy();
        // Clearing the thread-local right after construction keeps a later construction on this
        // thread from picking up this realm and row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an object as it is if it already belongs to an unfrozen realm at the same path,
     * returns an earlier copy from the cache if there is one, and otherwise makes a new row
     * through copy. Frozen objects always fall through to copying.
     */
    public static WifiOnlyInfo copyOrUpdate(Realm realm, WifiOnlyInfoColumnInfo columnInfo,
        WifiOnlyInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Accessing an object from another thread's realm is not allowed, so this is
                // rejected before any value is read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object already lives in this realm, so no
                // copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WifiOnlyInfo) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Writes all three values into a new row in one builder pass, then wraps the row in a proxy.
     */
    public static WifiOnlyInfo copy(Realm realm, WifiOnlyInfoColumnInfo columnInfo,
        WifiOnlyInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // Checked again here because copy can be called directly without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WifiOnlyInfo) cachedRealmObject;
        }

        final fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface newObjectProxy = (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(WifiOnlyInfo.class);
        // The flags are handed to the builder, which applies them when the object is created.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addBoolean(columnInfo.wifiOnlyOnColKey, newObjectProxy.realmGet$wifiOnlyOn());
        builder.addInteger(columnInfo.wifiOnlyCountColKey, newObjectProxy.realmGet$wifiOnlyCount());
        builder.addDate(columnInfo.wifiOnlyDatetimeColKey, newObjectProxy.realmGet$wifiOnlyDatetime());

        // The row exists only from here on; the three add calls only stage values in the builder.
        Row row = builder.createNewObject();
        fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Recording source to copy means another reference to the same source in this pass gets
        // the same managed object.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row by native calls and returns its object key without building a
     * proxy. An object already managed by a realm at the same path is not copied; its existing key
     * is returned.
     */
    public static long insert(Realm realm, WifiOnlyInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WifiOnlyInfo.class);
        long tableNativePtr = table.getNativePtr();
        WifiOnlyInfoColumnInfo columnInfo = (WifiOnlyInfoColumnInfo) realm.getSchema().getColumnInfo(WifiOnlyInfo.class);
        // The row is created and cached before the fields are written, so the cache holds the key
        // even while the writes are in progress.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Boolean realmGet$wifiOnlyOn = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyOn();
        // Null values are skipped, so those cells keep the column default, which is null for these
        // nullable columns.
        if (realmGet$wifiOnlyOn != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.wifiOnlyOnColKey, objKey, realmGet$wifiOnlyOn, false);
        }
        Integer realmGet$wifiOnlyCount = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyCount();
        if (realmGet$wifiOnlyCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wifiOnlyCountColKey, objKey, realmGet$wifiOnlyCount, false);
        }
        Date realmGet$wifiOnlyDatetime = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyDatetime();
        if (realmGet$wifiOnlyDatetime != null) {
            // Dates are stored as the millisecond value from getTime().
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.wifiOnlyDatetimeColKey, objKey, realmGet$wifiOnlyDatetime.getTime(), false);
        }
        return objKey;
    }

    /**
     * Bulk form of insert: table, native pointer and column keys are looked up once for the whole
     * loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WifiOnlyInfo.class);
        long tableNativePtr = table.getNativePtr();
        WifiOnlyInfoColumnInfo columnInfo = (WifiOnlyInfoColumnInfo) realm.getSchema().getColumnInfo(WifiOnlyInfo.class);
        WifiOnlyInfo object = null;
        while (objects.hasNext()) {
            object = (WifiOnlyInfo) objects.next();
            // An object already in the cache was written earlier in this pass and is not written
            // again, so duplicates in the iterator yield one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from the same realm only has its existing key recorded;
                        // no new row is made.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Boolean realmGet$wifiOnlyOn = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyOn();
                if (realmGet$wifiOnlyOn != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.wifiOnlyOnColKey, objKey, realmGet$wifiOnlyOn, false);
                }
                Integer realmGet$wifiOnlyCount = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyCount();
                if (realmGet$wifiOnlyCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.wifiOnlyCountColKey, objKey, realmGet$wifiOnlyCount, false);
                }
                Date realmGet$wifiOnlyDatetime = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyDatetime();
                if (realmGet$wifiOnlyDatetime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.wifiOnlyDatetimeColKey, objKey, realmGet$wifiOnlyDatetime.getTime(), false);
                }
            }
        }
    }

    /**
     * Same flow as the single insert, but a null value is written as an explicit null instead of
     * being skipped, so every column of the new row is set.
     */
    public static long insertOrUpdate(Realm realm, WifiOnlyInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WifiOnlyInfo.class);
        long tableNativePtr = table.getNativePtr();
        WifiOnlyInfoColumnInfo columnInfo = (WifiOnlyInfoColumnInfo) realm.getSchema().getColumnInfo(WifiOnlyInfo.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Boolean realmGet$wifiOnlyOn = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyOn();
        if (realmGet$wifiOnlyOn != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.wifiOnlyOnColKey, objKey, realmGet$wifiOnlyOn, false);
        } else {
            // The explicit null here is the only difference from insert for this field.
            Table.nativeSetNull(tableNativePtr, columnInfo.wifiOnlyOnColKey, objKey, false);
        }
        Integer realmGet$wifiOnlyCount = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyCount();
        if (realmGet$wifiOnlyCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wifiOnlyCountColKey, objKey, realmGet$wifiOnlyCount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wifiOnlyCountColKey, objKey, false);
        }
        Date realmGet$wifiOnlyDatetime = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyDatetime();
        if (realmGet$wifiOnlyDatetime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.wifiOnlyDatetimeColKey, objKey, realmGet$wifiOnlyDatetime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wifiOnlyDatetimeColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache check, same-realm shortcut and explicit
     * nulls as the single form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WifiOnlyInfo.class);
        long tableNativePtr = table.getNativePtr();
        WifiOnlyInfoColumnInfo columnInfo = (WifiOnlyInfoColumnInfo) realm.getSchema().getColumnInfo(WifiOnlyInfo.class);
        WifiOnlyInfo object = null;
        while (objects.hasNext()) {
            object = (WifiOnlyInfo) objects.next();
            // Objects already seen in this pass are skipped, so each distinct object gives at most
            // one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Boolean realmGet$wifiOnlyOn = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyOn();
                if (realmGet$wifiOnlyOn != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.wifiOnlyOnColKey, objKey, realmGet$wifiOnlyOn, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wifiOnlyOnColKey, objKey, false);
                }
                Integer realmGet$wifiOnlyCount = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyCount();
                if (realmGet$wifiOnlyCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.wifiOnlyCountColKey, objKey, realmGet$wifiOnlyCount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wifiOnlyCountColKey, objKey, false);
                }
                Date realmGet$wifiOnlyDatetime = ((fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) object).realmGet$wifiOnlyDatetime();
                if (realmGet$wifiOnlyDatetime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.wifiOnlyDatetimeColKey, objKey, realmGet$wifiOnlyDatetime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wifiOnlyDatetimeColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a plain unmanaged WifiOnlyInfo. The depth arguments limit how
     * far references are followed; with maxDepth 0 the call at depth 0 is copied and anything at
     * depth 1 returns null. The cache keeps the copy per source object with the lowest depth it
     * was met at.
     */
    public static WifiOnlyInfo createDetachedCopy(WifiOnlyInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WifiOnlyInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new WifiOnlyInfo();
            // Caching before the fields are read means a second visit during this pass finds the
            // same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // An object already copied at this depth or a shallower one is reused as is; for
                // example a copy made at depth 1 is returned unchanged when met again at depth 2.
                return (WifiOnlyInfo)cachedObject.object;
            }
            // Met at a shallower depth than before, such as 1 after 2, the same copy is reused,
            // its depth lowered, and its fields copied again below.
            unmanagedObject = (WifiOnlyInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface realmSource = (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each getter reads the managed row, so the copy holds the values as of this call and does
        // not follow later changes.
        unmanagedCopy.realmSet$wifiOnlyOn(realmSource.realmGet$wifiOnlyOn());
        unmanagedCopy.realmSet$wifiOnlyCount(realmSource.realmGet$wifiOnlyCount());
        unmanagedCopy.realmSet$wifiOnlyDatetime(realmSource.realmGet$wifiOnlyDatetime());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters below call checkIfValid; an invalid object prints a
        // fixed marker instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WifiOnlyInfo = proxy[");
        stringBuilder.append("{wifiOnlyOn:");
        // Each null field prints as the text null, so the output always lists all three fields.
        stringBuilder.append(realmGet$wifiOnlyOn() != null ? realmGet$wifiOnlyOn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wifiOnlyCount:");
        stringBuilder.append(realmGet$wifiOnlyCount() != null ? realmGet$wifiOnlyCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wifiOnlyDatetime:");
        stringBuilder.append(realmGet$wifiOnlyDatetime() != null ? realmGet$wifiOnlyDatetime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key with the usual 17 and 31 multipliers; the
     * key's high and low 32 bits are XORed, so key 5 contributes 5. These are the same inputs
     * equals compares, so equal proxies get equal hashes.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal; a plain WifiOnlyInfo never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy otherWifiOnlyInfo = (fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxy)o;

        BaseRealm otherRealm = otherWifiOnlyInfo.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path = thisRealm.getPath();
        String otherPath = otherRealm.getPath();
        // Null paths are allowed and equal only to each other.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        // A frozen and a live view of the same row are not equal, and neither are views from
        // different versions of the realm.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherWifiOnlyInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // After realm, state and table match, the object key alone decides whether both proxies
        // point at the same row.
        if (proxyState.getRow$realm().getObjectKey() != otherWifiOnlyInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
