/*
 * Maps DailyStatisticsBase objects onto a Realm table with a string primary key id, an integer
 * dayCount and one link, durationAndDistance, to a DurationDistanceSpeed row. A managed proxy
 * reads and writes its row through ProxyState, using the column keys cached in
 * DailyStatisticsBaseColumnInfo. The static methods turn unmanaged objects, JSON objects or JSON
 * streams into rows, and turn rows back into unmanaged copies. Each write path stores the plain
 * columns first and the link last, hands the linked object to the DurationDistanceSpeed proxy, and
 * shares an identity cache so an object reached twice is written once. Proxies in this file are
 * built while the thread-local BaseRealm.objectContext holds the realm, row and column info, and
 * the context is cleared right after construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase;
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one DailyStatisticsBase row. Each getter validates the realm before touching the
 * native row, so a proxy outlives neither its realm nor its thread.
 */
public class fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy extends DailyStatisticsBase
        implements RealmObjectProxy, fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface {

    /**
     * Caches the native column keys for the three persisted fields so accessors never look columns
     * up by name; super(3) sizes the info for exactly those three columns.
     */
    static final class DailyStatisticsBaseColumnInfo extends ColumnInfo {
        long idColKey;
        long dayCountColKey;
        long durationAndDistanceColKey;

        /**
         * Resolves each key from the live DailyStatisticsBase schema; the same name is passed
         * twice because the Java field names and the stored column names are identical here.
         */
        DailyStatisticsBaseColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DailyStatisticsBase");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.dayCountColKey = addColumnDetails("dayCount", "dayCount", objectSchemaInfo);
            this.durationAndDistanceColKey = addColumnDetails("durationAndDistance", "durationAndDistance", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean); the base constructor records mutability, then copy(src, this)
         * fills in the three keys.
         */
        DailyStatisticsBaseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutableColumns) {
            return new DailyStatisticsBaseColumnInfo(this, mutableColumns);
        }

        /**
         * Must list every key field; a column added to the class but left out here would stay at
         * the long default of 0 in any copied info.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DailyStatisticsBaseColumnInfo src = (DailyStatisticsBaseColumnInfo) rawSrc;
            final DailyStatisticsBaseColumnInfo dst = (DailyStatisticsBaseColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.dayCountColKey = src.dayCountColKey;
            dst.durationAndDistanceColKey = src.durationAndDistanceColKey;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private DailyStatisticsBaseColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards holds the realm, row, default-value
     * flag and excluded field names that every accessor uses.
     */
    private ProxyState<DailyStatisticsBase> proxyState;
    private static final String NO_ALIAS = "";

    /**
     * Marks construction as finished, so later setter calls write to the row instead of being
     * handled as default-value initialisation; proxyState must already be filled from the object
     * context at this point.
     */
    fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Takes realm, row, column info and flags from the thread-local context that the caller set
     * just before construction; the early return stops a second call from replacing state that
     * already exists.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DailyStatisticsBaseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DailyStatisticsBase>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed once the row exists: during construction the call is ignored so the
     * key given at row creation stays, and afterwards any call, even with the current value,
     * throws RealmException.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return ;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$dayCount() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit integer and is narrowed back to int; values written through
        // realmSet$dayCount are ints, so they round-trip unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.dayCountColKey);
    }

    /**
     * Outside construction the value goes straight to the row. During construction it is written
     * only when default values are accepted, through the table with the default flag set to true;
     * otherwise the call is dropped and the row keeps what it was created with.
     */
    public void realmSet$dayCount(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.dayCountColKey, value);
        }
        else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dayCountColKey, row.getObjectKey(), value, true);
        }
    }

    @SuppressWarnings("cast")
    public DurationDistanceSpeed realmGet$durationAndDistance() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link yields null rather than a proxy, so callers must handle a missing
        // DurationDistanceSpeed.
        if (proxyState.getRow$realm().isNullLink(columnInfo.durationAndDistanceColKey)) {
            return null;
        }
        // Wraps the linked row, found by its object key, as a DurationDistanceSpeed with default
        // values off and no excluded fields.
        return (DurationDistanceSpeed) proxyState.getRealm$realm().get(DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.durationAndDistanceColKey), false, Collections.<String>emptyList());
    }

    /**
     * Outside construction, null clears the link and any other value goes through checkValidObject
     * before its object key is stored, so it must be a managed object of this realm. During
     * construction with defaults accepted, an unmanaged value is first copied in with
     * copyToRealmOrUpdate so it gets its own row before being linked.
     */
    public void realmSet$durationAndDistance(DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.durationAndDistanceColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.durationAndDistanceColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
        else if (proxyState.getAcceptDefaultValue$realm()) {
            // createOrUpdateUsingJsonObject adds this name when the JSON carries the field, so a
            // default object is not copied into the realm only to be replaced by the JSON value.
            if (proxyState.getExcludeFields$realm().contains("durationAndDistance")) {
                return;
            }
            DurationDistanceSpeed durationAndDistance = value;
            if (value != null && !RealmObject.isManaged(value)) {
                durationAndDistance = (DurationDistanceSpeed) realm.copyToRealmOrUpdate(value);
            }
            Row row = proxyState.getRow$realm();
            if (durationAndDistance == null) {
                row.nullifyLink(columnInfo.durationAndDistanceColKey);
            } else {
                proxyState.checkValidObject(durationAndDistance);
                row.getTable().setLink(columnInfo.durationAndDistanceColKey, row.getObjectKey(), ((RealmObjectProxy) durationAndDistance).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        }
    }

    /**
     * Declares the schema the proxy is checked against: a STRING id, an INTEGER dayCount, and an
     * OBJECT link whose target class is DurationDistanceSpeed.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DailyStatisticsBase", false, 3, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "dayCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "durationAndDistance", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the given schema; the result is what
     * realm$injectObjectContext later casts back out of the object context.
     */
    public static DailyStatisticsBaseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DailyStatisticsBaseColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "DailyStatisticsBase";
    }

    /**
     * With update set, a non-null id that matches a row reuses that row; otherwise a new row is
     * created with the JSON id, or with a null key when id is present but null, and a JSON object
     * with no id key throws IllegalArgumentException. The other fields are then set through the
     * proxy setters, so only keys present in the JSON change: {"id":"a","dayCount":3} on an
     * existing row "a" changes dayCount and leaves its link as it was.
     */
    public static DailyStatisticsBase createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(DailyStatisticsBase.class);
            long pkColumnKey = ((DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup, so even with update set it always leads to creating
            // a new row.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is cleared in finally so a failed construction cannot leave this
                // thread's context pointing at the row for the next proxy.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DailyStatisticsBase.class), false, Collections.<String> emptyList());
                    obj = new fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding the link stops the new object's default durationAndDistance from being
            // stored, since the JSON value set below replaces it.
            if (json.has("durationAndDistance")) {
                excludeFields.add("durationAndDistance");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The true argument accepts default values during construction, which is why
                    // dayCount may hold a default until the JSON sets it below.
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy) realm.createObjectInternal(DailyStatisticsBase.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy) realm.createObjectInternal(DailyStatisticsBase.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) obj;
        if (json.has("dayCount")) {
            if (json.isNull("dayCount")) {
                // dayCount is a primitive int, so a JSON null cannot be stored and aborts the
                // import.
                throw new IllegalArgumentException("Trying to set non-nullable field 'dayCount' to null.");
            } else {
                // org.json's getInt coerces numeric strings and truncates doubles, so "5" and 5.9
                // both store 5.
                objProxy.realmSet$dayCount((int) json.getInt("dayCount"));
            }
        }
        if (json.has("durationAndDistance")) {
            if (json.isNull("durationAndDistance")) {
                objProxy.realmSet$durationAndDistance(null);
            } else {
                // The nested object is created or updated first with the same update flag and then
                // linked; a JSON null instead clears the link.
                DurationDistanceSpeed durationAndDistanceObj = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("durationAndDistance"), update);
                objProxy.realmSet$durationAndDistance(durationAndDistanceObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static DailyStatisticsBase createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        DailyStatisticsBase obj = new DailyStatisticsBase();
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) obj;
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
                jsonHasPrimaryKey = true;
            } else if (name.equals("dayCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dayCount' to null.");
                } else {
                    objProxy.realmSet$dayCount((int) reader.nextInt());
                }
            } else if (name.equals("durationAndDistance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$durationAndDistance(null);
                } else {
                    DurationDistanceSpeed durationAndDistanceObj = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$durationAndDistance(durationAndDistanceObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Uses the update path, so a stream whose id matches an existing row overwrites that row
        // instead of failing.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * The context must be set before the constructor runs because the proxy takes its realm, row
     * and column info from it; clearing it afterwards keeps the next construction on this thread
     * from picking up this row.
     */
    static fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DailyStatisticsBase.class), false, Collections.<String>emptyList());
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy obj = new fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is a live proxy of a realm with the same path, and rejects
     * a live proxy whose realm is on another thread. Frozen proxies and objects from a realm at a
     * different path fall through and are copied like unmanaged ones. The cache maps each source
     * object to its managed result, so a graph that reaches one object twice gets one row.
     */
    public static DailyStatisticsBase copyOrUpdate(Realm realm, DailyStatisticsBaseColumnInfo columnInfo, DailyStatisticsBase object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Checked after the same-realm shortcut, so a source already handled earlier in this call
        // graph returns its earlier managed result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DailyStatisticsBase) cachedRealmObject;
        }

        DailyStatisticsBase realmObject = null;
        // canUpdate drops to false when no row has this id, so an update request then creates the
        // row through copy, while update is still passed on to nested objects.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(DailyStatisticsBase.class);
            long pkColumnKey = columnInfo.idColKey;
            fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface unmanagedObject = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) object;
            String value = unmanagedObject.realmGet$id();
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy();
                    // Caching before update runs means a nested object that refers back here
                    // resolves to this row instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Returns the cached result when newObject was already copied in this call graph; otherwise
     * creates a new row holding id and dayCount and links durationAndDistance after the row is
     * cached.
     */
    public static DailyStatisticsBase copy(Realm realm, DailyStatisticsBaseColumnInfo columnInfo, DailyStatisticsBase newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DailyStatisticsBase) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface unmanagedSource = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) newObject;

        Table table = realm.getTable(DailyStatisticsBase.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addInteger(columnInfo.dayCountColKey, unmanagedSource.realmGet$dayCount());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        DurationDistanceSpeed durationAndDistanceObj = unmanagedSource.realmGet$durationAndDistance();
        // The link is set through the finished proxy's setter, which runs checkValidObject, so the
        // value must already be managed; a cached entry is reused before falling back to
        // copyOrUpdate.
        if (durationAndDistanceObj == null) {
            realmObjectCopy.realmSet$durationAndDistance(null);
        } else {
            DurationDistanceSpeed cachedDurationAndDistance = (DurationDistanceSpeed) cache.get(durationAndDistanceObj);
            if (cachedDurationAndDistance != null) {
                realmObjectCopy.realmSet$durationAndDistance(cachedDurationAndDistance);
            } else {
                realmObjectCopy.realmSet$durationAndDistance(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), durationAndDistanceObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Returns the existing object key for a live proxy of this same realm without writing
     * anything. Otherwise a non-null id is looked up and any match goes to
     * throwDuplicatePrimaryKeyException instead of being reused, while a null id skips the lookup
     * and goes straight to row creation. The cache maps each inserted object to its object key so
     * shared or cyclic links are written once.
     */
    public static long insert(Realm realm, DailyStatisticsBase object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DailyStatisticsBase.class);
        long tableNativePtr = table.getNativePtr();
        DailyStatisticsBaseColumnInfo columnInfo = (DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before the link is followed, so a linked object that refers back here
        // finds this key instead of inserting again.
        cache.put(object, rowIndex);
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) object;
        // The final false writes dayCount as an explicit value rather than a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.dayCountColKey, rowIndex, objProxy.realmGet$dayCount(), false);

        DurationDistanceSpeed durationAndDistanceObj = objProxy.realmGet$durationAndDistance();
        // A null link is left as is, because this path only ever fills a row it has just created.
        if (durationAndDistanceObj != null) {
            Long cacheDurationAndDistance = cache.get(durationAndDistanceObj);
            if (cacheDurationAndDistance == null) {
                cacheDurationAndDistance = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, durationAndDistanceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.durationAndDistanceColKey, rowIndex, cacheDurationAndDistance, false);
        }

        return rowIndex;
    }

    /**
     * Repeats the single insert for each object, looking up table, pointer and column info once
     * for the batch. Objects already in the cache are skipped, so the same instance appearing
     * twice is written once, but two distinct objects with the same id still reach the
     * duplicate-key path.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DailyStatisticsBase.class);
        long tableNativePtr = table.getNativePtr();
        DailyStatisticsBaseColumnInfo columnInfo = (DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class);
        long pkColumnKey = columnInfo.idColKey;
        DailyStatisticsBase object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields another model class.
            object = (DailyStatisticsBase) objects.next();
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
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) object;
            Table.nativeSetLong(tableNativePtr, columnInfo.dayCountColKey, rowIndex, objProxy.realmGet$dayCount(), false);

            DurationDistanceSpeed durationAndDistanceObj = objProxy.realmGet$durationAndDistance();
            if (durationAndDistanceObj != null) {
                Long cacheDurationAndDistance = cache.get(durationAndDistanceObj);
                if (cacheDurationAndDistance == null) {
                    cacheDurationAndDistance = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, durationAndDistanceObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.durationAndDistanceColKey, rowIndex, cacheDurationAndDistance, false);
            }
        }
    }

    /**
     * Unlike insert, a row found by id is reused and overwritten, and a null link is cleared
     * because the reused row may already link somewhere. For example, two calls with id "a" and
     * dayCount 2 then 5 leave one row holding 5.
     */
    public static long insertOrUpdate(Realm realm, DailyStatisticsBase object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DailyStatisticsBase.class);
        long tableNativePtr = table.getNativePtr();
        DailyStatisticsBaseColumnInfo columnInfo = (DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) object;
        Table.nativeSetLong(tableNativePtr, columnInfo.dayCountColKey, rowIndex, objProxy.realmGet$dayCount(), false);

        DurationDistanceSpeed durationAndDistanceObj = objProxy.realmGet$durationAndDistance();
        if (durationAndDistanceObj != null) {
            Long cacheDurationAndDistance = cache.get(durationAndDistanceObj);
            if (cacheDurationAndDistance == null) {
                // The linked object also goes through insertOrUpdate, so it is written with the
                // same overwrite rules rather than being required to be new.
                cacheDurationAndDistance = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, durationAndDistanceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.durationAndDistanceColKey, rowIndex, cacheDurationAndDistance, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.durationAndDistanceColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate; unlike the batch insert, two distinct objects sharing an id
     * both write to one row, and the later one's values stay.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DailyStatisticsBase.class);
        long tableNativePtr = table.getNativePtr();
        DailyStatisticsBaseColumnInfo columnInfo = (DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class);
        long pkColumnKey = columnInfo.idColKey;
        DailyStatisticsBase object = null;
        while (objects.hasNext()) {
            object = (DailyStatisticsBase) objects.next();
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
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) object;
            Table.nativeSetLong(tableNativePtr, columnInfo.dayCountColKey, rowIndex, objProxy.realmGet$dayCount(), false);

            DurationDistanceSpeed durationAndDistanceObj = objProxy.realmGet$durationAndDistance();
            if (durationAndDistanceObj != null) {
                Long cacheDurationAndDistance = cache.get(durationAndDistanceObj);
                if (cacheDurationAndDistance == null) {
                    cacheDurationAndDistance = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, durationAndDistanceObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.durationAndDistanceColKey, rowIndex, cacheDurationAndDistance, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.durationAndDistanceColKey, rowIndex);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged DailyStatisticsBase, following the link until
     * the depth passes maxDepth, past which links come back null. The cache keeps one copy per
     * source with the shallowest depth it was reached at: a repeat at the same or greater depth
     * returns that copy as is, while a shallower visit refills it so links cut off before can
     * reach further. With maxDepth 0 the copy has id and dayCount but a null durationAndDistance,
     * since the nested call runs at depth 1.
     */
    public static DailyStatisticsBase createDetachedCopy(DailyStatisticsBase realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        DailyStatisticsBase unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DailyStatisticsBase();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, (RealmModel) unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (DailyStatisticsBase) cachedObject.object;
            }

            unmanagedObject = (DailyStatisticsBase) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // The target is a plain DailyStatisticsBase, not this proxy, so the model's own id setter
        // runs here rather than the proxy's guarded one.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$dayCount(realmSource.realmGet$dayCount());

        // Deep copy of durationAndDistance
        unmanagedCopy.realmSet$durationAndDistance(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$durationAndDistance(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Rewrites every column of the existing row from newObject in one builder pass, including id,
     * which is unchanged because the row was found by it. A null source link is written as null,
     * clearing any earlier link; a non-null one is resolved from the cache or by copyOrUpdate with
     * update forced on. Returns the same managed realmObject, which now shows the new values.
     */
    static DailyStatisticsBase update(Realm realm, DailyStatisticsBaseColumnInfo columnInfo, DailyStatisticsBase realmObject, DailyStatisticsBase newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface) newObject;
        Table table = realm.getTable(DailyStatisticsBase.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.dayCountColKey, realmObjectSource.realmGet$dayCount());

        DurationDistanceSpeed durationAndDistanceObj = realmObjectSource.realmGet$durationAndDistance();
        if (durationAndDistanceObj == null) {
            builder.addNull(columnInfo.durationAndDistanceColKey);
        } else {
            DurationDistanceSpeed cachedDurationAndDistance = (DurationDistanceSpeed) cache.get(durationAndDistanceObj);
            if (cachedDurationAndDistance != null) {
                builder.addObject(columnInfo.durationAndDistanceColKey, cachedDurationAndDistance);
            } else {
                builder.addObject(columnInfo.durationAndDistanceColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), durationAndDistanceObj, true, cache, flags));
            }
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Invalid proxies print a fixed marker rather than reading columns from a deleted row or
     * closed realm; the link is shown only as its class name or null, so the linked object's
     * fields are not printed.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DailyStatisticsBase = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dayCount:");
        stringBuilder.append(realmGet$dayCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{durationAndDistance:");
        stringBuilder.append(realmGet$durationAndDistance() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key with the 31 multiplier, all of which equals
     * also compares, so equal proxies hash alike; the key is folded to 32 bits by XORing its
     * halves, so key 0x100000002 contributes 1 ^ 2 = 3.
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
     * Equal only if both are this proxy class and point to the same object key in the same table
     * of realms with the same path, frozen state and version, so one row seen from a frozen and a
     * live realm, or at two versions, compares unequal. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy aDailyStatisticsBase = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aDailyStatisticsBase.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDailyStatisticsBase.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aDailyStatisticsBase.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the stored class name as a constant, the same name getSimpleClassName returns and the
     * schema uses.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DailyStatisticsBase";
    }
}
