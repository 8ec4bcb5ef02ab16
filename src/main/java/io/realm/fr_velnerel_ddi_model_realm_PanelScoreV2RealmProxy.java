/*
 * Maps a stored record with a string key "id" and five nullable integers (min, firstQuartile,
 * median, thirdQuartile, max) onto a row of the "PanelScoreV2" table. The nested column-info class
 * resolves one column key per property from the schema. Every accessor reads or writes through
 * those keys on the row held in proxyState. A proxy takes its realm, row and column info from the
 * thread-local BaseRealm.objectContext, so callers set that context right before construction and
 * clear it right after. Static helpers build objects from JSON, copy unmanaged objects into a
 * realm (copy, update, copyOrUpdate), write straight to the native table (insert, insertOrUpdate)
 * and make detached copies, while equals and hashCode compare row identity rather than field
 * values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.PanelScoreV2;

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
 * A Realm object proxy class. A proxy class wraps each Realm object and has references to the actual Realm data.
 * Its primary role is to map Java get/set methods to the actual data storage.
 * It will be mapped to a {@link fr.velnerel.ddi.model.realm.PanelScoreV2} class in realm data models.
 */
public class fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy extends PanelScoreV2
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface {

    /**
     * Holds the column keys of the six stored properties, looked up by name in the schema's object
     * info. Every accessor and static helper passes these keys to Row or Table calls, so renaming
     * a property means changing both the lookup here and the schema built in
     * createExpectedObjectSchemaInfo.
     */
    static final class PanelScoreV2ColumnInfo extends ColumnInfo {
        long idColKey;
        long minColKey;
        long firstQuartileColKey;
        long medianColKey;
        long thirdQuartileColKey;
        long maxColKey;

        PanelScoreV2ColumnInfo(OsSchemaInfo schemaInfo) {
            // super(6) sizes the base for six columns. This matches the six addColumnDetails calls
            // below and the property count 6 given to the schema builder, so adding a field means
            // updating all three.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PanelScoreV2");
            // Each lookup passes the same string as the Java field name and the stored column
            // name, so no field is stored under a different column name.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.minColKey = addColumnDetails("min", "min", objectSchemaInfo);
            this.firstQuartileColKey = addColumnDetails("firstQuartile", "firstQuartile", objectSchemaInfo);
            this.medianColKey = addColumnDetails("median", "median", objectSchemaInfo);
            this.thirdQuartileColKey = addColumnDetails("thirdQuartile", "thirdQuartile", objectSchemaInfo);
            this.maxColKey = addColumnDetails("max", "max", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base class takes the mutability flag, then copy(src, this)
         * carries over the six keys.
         */
        PanelScoreV2ColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PanelScoreV2ColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast, so passing column info of another model class throws
         * ClassCastException. Any key field left out of this list keeps the long default 0 in the
         * copied instance.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PanelScoreV2ColumnInfo src = (PanelScoreV2ColumnInfo) rawSrc;
            final PanelScoreV2ColumnInfo dst = (PanelScoreV2ColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.minColKey = src.minColKey;
            dst.firstQuartileColKey = src.firstQuartileColKey;
            dst.medianColKey = src.medianColKey;
            dst.thirdQuartileColKey = src.thirdQuartileColKey;
            dst.maxColKey = src.maxColKey;
        }
    }

    /**
     * Passed as the public-name argument to the class and to every property in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands back this same instance
     * on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext runs, and the accessors dereference them
     * without a null check.
     */
    private PanelScoreV2ColumnInfo columnInfo;
    private ProxyState<PanelScoreV2> proxyState;

    /**
     * The body dereferences proxyState, so the proxy must already be bound to a context by this
     * point. Every static helper here fills BaseRealm.objectContext before calling new for that
     * reason. setConstructionFinished ends the phase in which the setters take their
     * construction-time branch.
     */
    fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row and column info stored in the thread-local context. The
     * early return makes repeat calls no-ops, so a bound proxy keeps its row. The context's column
     * info is cast to PanelScoreV2ColumnInfo, so the context must have been set with this class's
     * info.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        
        // Holds whatever the caller passed to objectContext.set just before constructing the
        // proxy, for example in newProxyInstance or copyOrUpdate.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PanelScoreV2ColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PanelScoreV2>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setters called during construction write their value or drop it.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());

    }
    
    /**
     * Validates the realm before touching native data, so using a closed or wrong-thread realm
     * fails before the row is read. The id column is required, so no null check is made here,
     * unlike the integer getters.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key can only be set when the row is created, as createObjectInternal and
     * createRowWithPrimaryKey do. During construction a call is ignored; after construction every
     * call throws RealmException, even one that passes the current value.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // The validity check runs first, so an invalid realm is reported ahead of the
            // primary-key error.
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * The column is nullable, so isNull is checked before getLong. The stored long is narrowed
     * with (int); values written through realmSet$min are ints, so they come back unchanged, for
     * example 42 is stored as 42L and read back as 42.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$min() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.minColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.minColKey);
    }

    /**
     * Has two branches. While the proxy is under construction, the value is dropped unless the
     * context accepts default values; if it does, the write goes through the row's table with the
     * trailing flag true. After construction the realm is validated and the ordinary Row setter is
     * used. In both branches null becomes setNull.
     */
    @Override
    public void realmSet$min(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes at table level by column key and object key, because this runs inside the
                // construction phase rather than through the bound Row's own setters.
                row.getTable().setNull(columnInfo.minColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.minColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.minColKey);
        } else {
            // The Integer is unboxed and widened to long, for example 7 is stored as 7L.
            proxyState.getRow$realm().setLong(columnInfo.minColKey, value);
        }
    }

    /**
     * Same null check and int narrowing as realmGet$min, applied to the firstQuartile column.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$firstQuartile() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.firstQuartileColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.firstQuartileColKey);
    }

    /**
     * Follows the two-branch scheme of realmSet$min on firstQuartileColKey; after construction,
     * passing 12 ends in setLong(firstQuartileColKey, 12L) on the bound row.
     */
    @Override
    public void realmSet$firstQuartile(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.firstQuartileColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.firstQuartileColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.firstQuartileColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.firstQuartileColKey, value);
        }
    }

    /**
     * Returns null when the median column holds null, otherwise the stored long narrowed to int.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$median() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.medianColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.medianColKey);
    }

    /**
     * Construction-time writes depend on the accepted-default flag exactly as in realmSet$min;
     * later writes require a valid realm.
     */
    @Override
    public void realmSet$median(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.medianColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.medianColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.medianColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.medianColKey, value);
        }
    }

    /**
     * Reads the thirdQuartile column with the same null handling as the other integer getters.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$thirdQuartile() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.thirdQuartileColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.thirdQuartileColKey);
    }

    /**
     * Passing null at any time after construction clears the column through setNull rather than
     * storing 0.
     */
    @Override
    public void realmSet$thirdQuartile(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.thirdQuartileColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.thirdQuartileColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thirdQuartileColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.thirdQuartileColKey, value);
        }
    }

    /**
     * Reads the max column; a null column yields null, not 0.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$max() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.maxColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxColKey);
    }

    /**
     * Same scheme as realmSet$min on maxColKey. Nothing here compares max against the other four
     * values, so any ordering among them is left to callers.
     */
    @Override
    public void realmSet$max(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.maxColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.maxColKey, value);
        }
    }

    /**
     * Declares the schema this class expects: the class name plus six properties. "id" is STRING
     * with the primary-key and required flags set, while the five integers have all three flags
     * false, which is why they are nullable and their getters check isNull.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 6 is the number of stored properties and must match the addPersistedProperty calls
        // that follow and super(6) in the column info.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PanelScoreV2", false, 6, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "min", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "firstQuartile", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "median", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "thirdQuartile", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "max", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the realm's actual schema, not against
     * expectedObjectSchemaInfo.
     */
    public static PanelScoreV2ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PanelScoreV2ColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PanelScoreV2";
    }

    /**
     * Keeps the name as a compile-time constant equal to getSimpleClassName and to the name used
     * for the column-info lookup.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PanelScoreV2";
    }

    /**
     * With update set, the row whose id equals json "id" is looked up and wrapped in a proxy if
     * found. Otherwise a new row is created with that id, which requires the "id" key to be
     * present. Only keys present in the JSON are then applied: a missing key leaves the stored
     * value alone, and an explicit null clears it. For example, {"id":"a","median":5} with update
     * and an existing "a" changes only median, to 5.
     */
    public static PanelScoreV2 createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        PanelScoreV2 obj = null;
        if (update) {
            Table table = realm.getTable(PanelScoreV2.class);
            final PanelScoreV2ColumnInfo columnInfo = (PanelScoreV2ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV2.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowKey = Table.NO_MATCH;
            // JSONObject.isNull is true both for an absent key and for an explicit null, so in
            // either case the lookup is skipped and the code falls through to creation.
            if (!json.isNull("id")) {
                rowKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The try/finally clears the thread-local even if construction throws, so a
                    // stale row is not handed to the next proxy built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowKey), realm.getSchema().getColumnInfo(PanelScoreV2.class), false, Collections.<String> emptyList());
                    obj = new fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // has() separates an absent key, which throws, from an explicit JSON null, which
            // reaches the branch below and creates a row with a null key.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (io.realm.fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy) realm.createObjectInternal(PanelScoreV2.class, null, true, excludeFields);
            } else {
                obj = (io.realm.fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy) realm.createObjectInternal(PanelScoreV2.class, json.getString("id"), true, excludeFields);
            }
        }

        final fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) obj;
        // These setters run on a fully constructed proxy, so each write goes through the ordinary
        // row path. getInt throws JSONException when the value cannot be read as a number.
        if (json.has("min")) {
            if (json.isNull("min")) {
                objProxy.realmSet$min(null);
            } else {
                objProxy.realmSet$min((int) json.getInt("min"));
            }
        }
        if (json.has("firstQuartile")) {
            if (json.isNull("firstQuartile")) {
                objProxy.realmSet$firstQuartile(null);
            } else {
                objProxy.realmSet$firstQuartile((int) json.getInt("firstQuartile"));
            }
        }
        if (json.has("median")) {
            if (json.isNull("median")) {
                objProxy.realmSet$median(null);
            } else {
                objProxy.realmSet$median((int) json.getInt("median"));
            }
        }
        if (json.has("thirdQuartile")) {
            if (json.isNull("thirdQuartile")) {
                objProxy.realmSet$thirdQuartile(null);
            } else {
                objProxy.realmSet$thirdQuartile((int) json.getInt("thirdQuartile"));
            }
        }
        if (json.has("max")) {
            if (json.isNull("max")) {
                objProxy.realmSet$max(null);
            } else {
                objProxy.realmSet$max((int) json.getInt("max"));
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged PanelScoreV2 first, filling fields in whatever order names arrive, then
     * hands it to copyToRealmOrUpdate, which merges it with any stored row of the same id. Unknown
     * names are skipped. Fields missing from the stream keep the unmanaged object's initial
     * values, so unlike the JSONObject path they still reach the realm.
     */
    @SuppressWarnings("cast")
    public static PanelScoreV2 createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PanelScoreV2 obj = new PanelScoreV2();
        final fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek comes before reading because nextString or nextInt on a NULL token would
                // throw; a null is consumed with skipValue and then mapped to null explicitly.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set even when the value was null, so an explicit "id": null passes the check
                // after the loop while an absent id does not.
                jsonHasPrimaryKey = true;
            } else if (name.equals("min")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$min((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$min(null);
                }
            } else if (name.equals("firstQuartile")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$firstQuartile((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$firstQuartile(null);
                }
            } else if (name.equals("median")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$median((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$median(null);
                }
            } else if (name.equals("thirdQuartile")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$thirdQuartile((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$thirdQuartile(null);
                }
            } else if (name.equals("max")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$max((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$max(null);
                }
            } else {
                // skipValue consumes the whole value, including nested objects or arrays, so the
                // reader is left at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Runs only after endObject, so a missing id is reported after the entire object has been
        // read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a new proxy to an existing row: the context holds this row while the constructor runs,
     * and clearing it afterwards keeps later constructions on this thread from reusing it.
     */
    static fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PanelScoreV2.class), false, Collections.<String>emptyList());
        fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy obj = new fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Decides how an object enters the realm. A managed, non-frozen object from the same realm
     * file is returned unchanged, and one owned by a realm on another thread is rejected. A source
     * already handled in this operation returns its earlier result from the cache. With update
     * set, a row found by id is overwritten by update; in every other case copy creates a new row.
     */
    public static PanelScoreV2 copyOrUpdate(Realm realm, PanelScoreV2ColumnInfo columnInfo, PanelScoreV2 object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Compares thread ids before paths, so an object from another thread's instance of the
            // same file is rejected rather than returned.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // The cache maps source objects to the proxies made for them in the current operation, so
        // a source reached twice yields one row instead of two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PanelScoreV2) cachedRealmObject;
        }

        PanelScoreV2 realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PanelScoreV2.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$id();
            long rowKey = table.findFirstString(pkColumnKey, value);
            // No stored row with this id: falls back to copy, which creates one.
            if (rowKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy();
                    // Cached before update runs, so any later visit to the same source within this
                    // operation resolves to this existing row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row; copy inserts a fresh one. Both receive the same cache
        // and flags.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Collects all six values in an OsObjectBuilder, including the primary key, so createNewObject
     * inserts the row with every column in one step. The new proxy is cached under the source
     * object before it is returned.
     */
    public static PanelScoreV2 copy(Realm realm, PanelScoreV2ColumnInfo columnInfo, PanelScoreV2 newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PanelScoreV2) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) newObject;

        Table table = realm.getTable(PanelScoreV2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.minColKey, realmObjectSource.realmGet$min());
        builder.addInteger(columnInfo.firstQuartileColKey, realmObjectSource.realmGet$firstQuartile());
        builder.addInteger(columnInfo.medianColKey, realmObjectSource.realmGet$median());
        builder.addInteger(columnInfo.thirdQuartileColKey, realmObjectSource.realmGet$thirdQuartile());
        builder.addInteger(columnInfo.maxColKey, realmObjectSource.realmGet$max());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the source object, which is what copyOrUpdate and the start of this method look
        // up.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight to the native table and returns its object key. A managed,
     * non-frozen object whose realm has the same path returns its existing key without any write.
     * Otherwise a stored row with the same id makes the method throw a duplicate-key exception; if
     * none exists, a row is created with that key. Only non-null integers are written; null fields
     * are left as the new row holds them.
     */
    public static long insert(Realm realm, PanelScoreV2 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PanelScoreV2.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreV2ColumnInfo columnInfo = (PanelScoreV2ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV2.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowKey = Table.NO_MATCH;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$id();
        // A null id skips the lookup, leaving rowKey at NO_MATCH, so a row is created with a null
        // key.
        if (primaryKeyValue != null) {
            rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Throws here, so neither the cache entry nor any field write below happens for a
            // duplicate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The source-to-row-key mapping is stored right after the row exists, before its fields
        // are filled.
        cache.put(object, rowKey);
        Integer realmGet$min = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$min();
        if (realmGet$min != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minColKey, rowKey, realmGet$min, false);
        }
        Integer realmGet$firstQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$firstQuartile();
        if (realmGet$firstQuartile != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowKey, realmGet$firstQuartile, false);
        }
        Integer realmGet$median = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$median();
        if (realmGet$median != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowKey, realmGet$median, false);
        }
        Integer realmGet$thirdQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$thirdQuartile();
        if (realmGet$thirdQuartile != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowKey, realmGet$thirdQuartile, false);
        }
        Integer realmGet$max = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$max();
        if (realmGet$max != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxColKey, rowKey, realmGet$max, false);
        }
        return rowKey;
    }

    /**
     * Bulk form of insert. The table, pointer and column keys are resolved once before the loop.
     * Any object already in the cache is skipped, so a repeated element is written once. Each
     * element is cast to PanelScoreV2, so an element of another model type throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PanelScoreV2.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreV2ColumnInfo columnInfo = (PanelScoreV2ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV2.class);
        long pkColumnKey = columnInfo.idColKey;
        PanelScoreV2 object = null;
        while (objects.hasNext()) {
            object = (PanelScoreV2) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this realm file is only recorded under its existing
                        // key; its row is not rewritten.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowKey = Table.NO_MATCH;
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowKey == Table.NO_MATCH) {
                    rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // As in the single insert, a duplicate id throws and ends the whole loop,
                    // leaving the rows already written by earlier iterations in place.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowKey);
                Integer realmGet$min = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$min();
                if (realmGet$min != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.minColKey, rowKey, realmGet$min, false);
                }
                Integer realmGet$firstQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$firstQuartile();
                if (realmGet$firstQuartile != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowKey, realmGet$firstQuartile, false);
                }
                Integer realmGet$median = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$median();
                if (realmGet$median != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowKey, realmGet$median, false);
                }
                Integer realmGet$thirdQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$thirdQuartile();
                if (realmGet$thirdQuartile != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowKey, realmGet$thirdQuartile, false);
                }
                Integer realmGet$max = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$max();
                if (realmGet$max != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxColKey, rowKey, realmGet$max, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is reused instead of raising a
     * duplicate error. Each integer column is written in either case, and a null source value
     * clears the column explicitly. For example, a stored median of 5 and a source median of null
     * leave the row's median null.
     */
    public static long insertOrUpdate(Realm realm, PanelScoreV2 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PanelScoreV2.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreV2ColumnInfo columnInfo = (PanelScoreV2ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV2.class);
        long pkColumnKey = columnInfo.idColKey;
        fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface objectProxy = (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object;
        long rowKey = Table.NO_MATCH;
        String primaryKeyValue = objectProxy.realmGet$id();
        if (primaryKeyValue != null) {
            rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // No else branch: finding a stored row is the normal update case here, not an error.
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowKey);
        Integer realmGet$min = objectProxy.realmGet$min();
        if (realmGet$min != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minColKey, rowKey, realmGet$min, false);
        } else {
            // Needed because a reused row may already hold a value that the null source must
            // replace.
            Table.nativeSetNull(tableNativePtr, columnInfo.minColKey, rowKey, false);
        }
        Integer realmGet$firstQuartile = objectProxy.realmGet$firstQuartile();
        if (realmGet$firstQuartile != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowKey, realmGet$firstQuartile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.firstQuartileColKey, rowKey, false);
        }
        Integer realmGet$median = objectProxy.realmGet$median();
        if (realmGet$median != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowKey, realmGet$median, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.medianColKey, rowKey, false);
        }
        Integer realmGet$thirdQuartile = objectProxy.realmGet$thirdQuartile();
        if (realmGet$thirdQuartile != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowKey, realmGet$thirdQuartile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thirdQuartileColKey, rowKey, false);
        }
        Integer realmGet$max = objectProxy.realmGet$max();
        if (realmGet$max != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxColKey, rowKey, realmGet$max, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxColKey, rowKey, false);
        }
        return rowKey;
    }

    /**
     * Bulk form of insertOrUpdate, with the same per-object rules. The cache check means an
     * element repeated in the iterator is processed only once, with its first occurrence's values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PanelScoreV2.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreV2ColumnInfo columnInfo = (PanelScoreV2ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV2.class);
        long pkColumnKey = columnInfo.idColKey;
        PanelScoreV2 object = null;
        while (objects.hasNext()) {
            object = (PanelScoreV2) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowKey = Table.NO_MATCH;
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowKey == Table.NO_MATCH) {
                    rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowKey);
                Integer realmGet$min = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$min();
                if (realmGet$min != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.minColKey, rowKey, realmGet$min, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.minColKey, rowKey, false);
                }
                Integer realmGet$firstQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$firstQuartile();
                if (realmGet$firstQuartile != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowKey, realmGet$firstQuartile, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.firstQuartileColKey, rowKey, false);
                }
                Integer realmGet$median = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$median();
                if (realmGet$median != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowKey, realmGet$median, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.medianColKey, rowKey, false);
                }
                Integer realmGet$thirdQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$thirdQuartile();
                if (realmGet$thirdQuartile != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowKey, realmGet$thirdQuartile, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thirdQuartileColKey, rowKey, false);
                }
                Integer realmGet$max = ((fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) object).realmGet$max();
                if (realmGet$max != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maxColKey, rowKey, realmGet$max, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxColKey, rowKey, false);
                }
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object. It returns null for null input or when
     * currentDepth exceeds maxDepth. The cache records, per managed object, the copy and the
     * shallowest depth at which it was filled. Meeting the object again at that depth or deeper
     * reuses the copy; meeting it shallower refills the same copy and lowers minDepth. For
     * example, first copied at depth 2 and met again at depth 1, it is refilled and minDepth
     * becomes 1.
     */
    public static PanelScoreV2 createDetachedCopy(PanelScoreV2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PanelScoreV2 unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PanelScoreV2();
            // Cached before the fields are copied, so any revisit of the same object during this
            // copy finds the same unmanaged instance.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (PanelScoreV2) cachedObject.object;
            }
            unmanagedObject = (PanelScoreV2) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read from the managed row and set on the unmanaged instance, so every
        // getter here needs a valid realm.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$min(realmSource.realmGet$min());
        unmanagedCopy.realmSet$firstQuartile(realmSource.realmGet$firstQuartile());
        unmanagedCopy.realmSet$median(realmSource.realmGet$median());
        unmanagedCopy.realmSet$thirdQuartile(realmSource.realmGet$thirdQuartile());
        unmanagedCopy.realmSet$max(realmSource.realmGet$max());
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing row with newObject's values, nulls included, then
     * returns the same managed proxy that was passed in. The id written is the one the row was
     * found by in copyOrUpdate, so it matches the stored key.
     */
    static PanelScoreV2 update(Realm realm, PanelScoreV2ColumnInfo columnInfo, PanelScoreV2 realmObject, PanelScoreV2 newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface) newObject;
        Table table = realm.getTable(PanelScoreV2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.minColKey, realmObjectSource.realmGet$min());
        builder.addInteger(columnInfo.firstQuartileColKey, realmObjectSource.realmGet$firstQuartile());
        builder.addInteger(columnInfo.medianColKey, realmObjectSource.realmGet$median());
        builder.addInteger(columnInfo.thirdQuartileColKey, realmObjectSource.realmGet$thirdQuartile());
        builder.addInteger(columnInfo.maxColKey, realmObjectSource.realmGet$max());
        // Applies the collected values to the row that already carries this primary key, instead
        // of inserting a new row as createNewObject does in copy.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted row or closed realm yields the fixed text "Invalid object" instead of reading
        // columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as PanelScoreV2 =
        // proxy[{id:a},{min:1},{firstQuartile:null},{median:4},{thirdQuartile:null},{max:9}]; each
        // non-null integer is read from the row twice, once for the check and once to append.
        StringBuilder stringBuilder = new StringBuilder("PanelScoreV2 = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{min:");
        stringBuilder.append(realmGet$min() != null ? realmGet$min() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{firstQuartile:");
        stringBuilder.append(realmGet$firstQuartile() != null ? realmGet$firstQuartile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{median:");
        stringBuilder.append(realmGet$median() != null ? realmGet$median() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thirdQuartile:");
        stringBuilder.append(realmGet$thirdQuartile() != null ? realmGet$thirdQuartile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{max:");
        stringBuilder.append(realmGet$max() != null ? realmGet$max() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the realm path, table name and object key, the same identity that equals
     * compares, so equal proxies give equal hashes. Field values are never used.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high half into its low half; a key of 5
        // contributes 5, and a key of 4294967296 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class and share the realm path, frozen
     * state, realm version, table name and object key. Proxies of the same row seen through realms
     * at different versions are therefore unequal, and field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
         
        fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy aPanelScoreV2 = (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy)o;

        BaseRealm otherRealm = aPanelScoreV2.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Compares the realms' versions as well as their paths, so a frozen snapshot and a newer
        // live view of the same row differ.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPanelScoreV2.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPanelScoreV2.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
