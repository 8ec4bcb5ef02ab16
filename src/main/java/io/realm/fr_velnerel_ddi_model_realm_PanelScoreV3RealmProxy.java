/*
 * Adapts the PanelScoreV3 model to Realm storage. It covers one string primary key, id, and five
 * nullable integer columns: min, firstQuartile, median, thirdQuartile and max. Instance getters
 * and setters read and write the bound database row through a ProxyState, and that state is filled
 * from the thread's shared object context when the proxy is built. The static methods cover the
 * other ways in: building objects from JSON, copying unmanaged objects in with copy, copyOrUpdate
 * and update, bulk insert and insertOrUpdate, and making detached copies. Each path first looks up
 * a row by id, then either reuses that row or creates one.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.PanelScoreV3;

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
 * Managed subclass of PanelScoreV3 whose accessors go to a database row instead of Java fields.
 * Each instance is bound to one row of one Realm through proxyState, and equality and hashing
 * follow that row's identity rather than its values.
 */
@SuppressWarnings("all")
public class fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy extends PanelScoreV3
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface {

    /**
     * Holds the six column keys for the PanelScoreV3 table. Every accessor and static writer
     * indexes the row by these keys, so a key is never looked up by name on each call.
     */
    static final class PanelScoreV3ColumnInfo extends ColumnInfo {
        long idColKey;
        long minColKey;
        long firstQuartileColKey;
        long medianColKey;
        long thirdQuartileColKey;
        long maxColKey;

        /**
         * Resolves each column key by name from the open schema. The 6 passed to super is the
         * number of columns registered below, so adding a field means raising it and adding a
         * matching addColumnDetails call.
         */
        PanelScoreV3ColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PanelScoreV3");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.minColKey = addColumnDetails("min", "min", objectSchemaInfo);
            this.firstQuartileColKey = addColumnDetails("firstQuartile", "firstQuartile", objectSchemaInfo);
            this.medianColKey = addColumnDetails("median", "median", objectSchemaInfo);
            this.thirdQuartileColKey = addColumnDetails("thirdQuartile", "thirdQuartile", objectSchemaInfo);
            this.maxColKey = addColumnDetails("max", "max", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The superclass takes the shared details and the
         * mutable flag, then copy(src, this) carries over the six typed keys.
         */
        PanelScoreV3ColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Gives the base class a way to clone this info as mutable or immutable without knowing
         * the subclass fields.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PanelScoreV3ColumnInfo(this, mutable);
        }

        /**
         * Casts both sides to this subclass, then copies each key field. It must list every key
         * field declared above, or a cloned ColumnInfo will leave the missing field at 0 and point
         * at the wrong column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PanelScoreV3ColumnInfo src = (PanelScoreV3ColumnInfo) rawSrc;
            final PanelScoreV3ColumnInfo dst = (PanelScoreV3ColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.minColKey = src.minColKey;
            dst.firstQuartileColKey = src.firstQuartileColKey;
            dst.medianColKey = src.medianColKey;
            dst.thirdQuartileColKey = src.thirdQuartileColKey;
            dst.maxColKey = src.maxColKey;
        }
    }

    /**
     * Built once when the class loads, and returned unchanged by getExpectedObjectSchemaInfo for
     * every caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields are set only in realm$injectObjectContext. Until then any accessor, toString,
     * hashCode or equals call throws a NullPointerException.
     */
    private PanelScoreV3ColumnInfo columnInfo;
    private ProxyState<PanelScoreV3> proxyState;

    /**
     * Calls setConstructionFinished on proxyState, which only realm$injectObjectContext assigns,
     * so the thread's object context must be set before new is called. The static factories below
     * set it just before construction. After this line the setters stop treating writes as
     * construction-time defaults.
     */
    fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info and flags that the caller stored in the
     * thread-local object context.
     */
    @Override
    public void realm$injectObjectContext() {
        // A non-null proxyState means the proxy is already bound. Returning here keeps a second
        // call from rebinding it to whatever the context holds now.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread and is filled by the caller just before construction, so it
        // must be read now, before the caller clears it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PanelScoreV3ColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PanelScoreV3>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks first that the realm is still open and on the right thread, then reads the primary
     * key string from the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * Writes are ignored during construction, so the key chosen when the row was created stays in
     * place. Any later call throws, after the validity check.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        // This is a primary key and it cannot be changed
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A stored null comes back as null. Any other value is read as a long and narrowed to int, so
     * a stored long beyond the int range wraps: for example 4294967297 comes back as 1.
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
     * Sets min on the bound row, and applies the same rules as the other four integer setters. A
     * null value clears the column and any other value is stored as a long.
     */
    @Override
    public void realmSet$min(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // During construction, a proxy built with acceptDefaultValue false drops setter calls.
            // A proxy laid over an existing row, as in newProxyInstance or the update paths, keeps
            // its stored values this way instead of being overwritten by values set while the
            // object is built.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Under construction the row is written through its Table by object key, with the
            // trailing true flag, instead of through the row's own setters that the path below
            // uses after construction.
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.minColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.minColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        // After construction each write first checks that the realm is valid on this thread; a
        // closed realm or a call from the wrong thread fails here before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.minColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.minColKey, value);
    }

    /**
     * Same null-or-narrowed-long read as realmGet$min, for the firstQuartile column.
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
     * Same construction and null rules as realmSet$min, applied to firstQuartile.
     */
    @Override
    public void realmSet$firstQuartile(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.firstQuartileColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.firstQuartileColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.firstQuartileColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.firstQuartileColKey, value);
    }

    /**
     * Same null-or-narrowed-long read as realmGet$min, for the median column.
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
     * Same construction and null rules as realmSet$min, applied to median.
     */
    @Override
    public void realmSet$median(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.medianColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.medianColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.medianColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.medianColKey, value);
    }

    /**
     * Same null-or-narrowed-long read as realmGet$min, for the thirdQuartile column.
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
     * Same construction and null rules as realmSet$min, applied to thirdQuartile.
     */
    @Override
    public void realmSet$thirdQuartile(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.thirdQuartileColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.thirdQuartileColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thirdQuartileColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.thirdQuartileColKey, value);
    }

    /**
     * Same null-or-narrowed-long read as realmGet$min, for the max column.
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
     * Same construction and null rules as realmSet$min, applied to max.
     */
    @Override
    public void realmSet$max(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.maxColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.maxColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.maxColKey, value);
    }

    /**
     * Describes the table this class expects, so the schema can be checked against it. Its column
     * names and types must match PanelScoreV3ColumnInfo and the accessors.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Class name, not embedded, six persisted properties, no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PanelScoreV3", false, 6, 0);
        // The boolean triple marks id as the primary key, not separately indexed, and required.
        // The integer columns below get all false and stay optional, so the setters can store null
        // in them.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "min", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "firstQuartile", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "median", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "thirdQuartile", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "max", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single schema description built when the class loaded. It is not rebuilt per
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates fresh column keys for the given schema, each resolved by name in the
     * PanelScoreV3ColumnInfo constructor.
     */
    public static PanelScoreV3ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PanelScoreV3ColumnInfo(schemaInfo);
    }

    /**
     * Creates or updates one object from a JSONObject. When update is true and a row with the same
     * id exists, a proxy over that row is returned. Otherwise a new object is created under the
     * JSON id. Only keys present in the JSON are written: for {"id":"a","median":5} and an
     * existing row a, median becomes 5 and the other four integers keep their stored values.
     */
    public static PanelScoreV3 createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy obj = null;
        // Looks up an existing row only in update mode. With update false a matching id is left
        // for createObjectInternal to deal with.
        if (update) {
            Table table = realm.getTable(PanelScoreV3.class);
            PanelScoreV3ColumnInfo columnInfo = (PanelScoreV3ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV3.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json isNull is true for both a JSON null and a missing key. So neither one is
            // searched for, and the code falls through to the creation branch below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The existing row gets a proxy with acceptDefaultValue false, so
                    // construction-time setter calls cannot change it. The finally block clears
                    // the shared context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PanelScoreV3.class), false, Collections.<String>emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A missing id key is rejected here, but
        // an explicit null id is passed on as a null primary key.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // The true argument lets the new object take default values while it is built. The
                // setters below then overwrite only the fields the JSON names.
                obj = (io.realm.fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy) realm.createObjectInternal(PanelScoreV3.class, null, true, excludeFields);
            } else {
                obj = (io.realm.fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy) realm.createObjectInternal(PanelScoreV3.class, json.getString("id"), true, excludeFields);
            }
        }

        // A key that is absent is skipped, a JSON null clears the column, and any other value goes
        // through getInt.
        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) obj;
        if (json.has("min")) {
            if (json.isNull("min")) {
                objProxy.realmSet$min(null);
            } else {
                // getInt converts numeric strings and truncates fractional numbers: "12" gives 12
                // and 3.7 gives 3. A value that cannot be read as a number throws JSONException.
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
     * Reads one JSON object from a stream into an unmanaged PanelScoreV3, then copies it into the
     * realm, replacing any row with the same id.
     */
    @SuppressWarnings("cast")
    public static PanelScoreV3 createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is built off the realm first because the id is only known once the key is
        // read, and keys may come in any order.
        final PanelScoreV3 obj = new PanelScoreV3();
        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        // Reads each key in stream order. If a key is repeated, its later value wins, because each
        // one goes to the same setter.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The peek keeps the null token from reaching nextString or nextInt. skipValue
                // consumes it so the reader moves on to the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set even when id was null, so an explicit "id": null passes the check after the
                // loop and only a missing key fails it.
                jsonHasPrimaryKey = true;
            } else if (name.equals("min")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException when the value cannot be read as an
                    // int, for example 3.5.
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
                // Unknown keys are skipped with their whole value, nested objects included, so
                // extra fields in the input do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the reader has already moved past
        // the closing brace when this throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the unmanaged object in, overwriting a row with the same id, and returns the
        // managed copy.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy, using the thread-local context to pass the realm, row
     * and column info into realm$injectObjectContext.
     */
    static fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for proxies built here
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PanelScoreV3.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy();
        // The context is cleared right after construction so that a later proxy built on this
        // thread cannot pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying an object into the realm. A proxy already managed by this realm is
     * returned as is. An object seen earlier in the same operation comes back from the cache. With
     * update set, a row matching the object's id is overwritten in place; otherwise a new row is
     * created through copy.
     */
    public static PanelScoreV3 copyOrUpdate(Realm realm, PanelScoreV3ColumnInfo columnInfo, PanelScoreV3 object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip the thread and path checks and are treated like unmanaged objects,
        // so their values are copied into a new or updated row.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObjectProxy = (RealmObjectProxy)object;
            if (cachedRealmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObjectProxy.realmGet$proxyState().getRealm$realm();
                // A live proxy from another thread's realm is rejected here, before any of its
                // values are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object is already stored here, so nothing is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for one whole copy operation. A
        // source that appears twice therefore maps to a single row.
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PanelScoreV3) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as the caller's flag and drops to false when no row has this id, so the
        // final choice is update for an existing row and copy otherwise.
        if (canUpdate) {
            Table table = realm.getTable(PanelScoreV3.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$id();
            long objKey = table.findFirstString(pkColumnKey, value);
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    // The proxy is cached before update runs, so any later occurrence of the same
                    // source in this operation resolves to the same row.
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Update rewrites the matched row and returns its proxy. Copy creates a new row, and
        // passes update on unchanged.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged object's values and returns a proxy over it. A source
     * already in the cache returns its earlier result, and no second row is made.
     */
    public static PanelScoreV3 copy(Realm realm, PanelScoreV3ColumnInfo columnInfo, PanelScoreV3 newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PanelScoreV3) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) newObject;
        Table table = realm.getTable(PanelScoreV3.class);
        // The builder gathers all six values, the primary key included, and the flags given, so
        // the row is created in a single createNewObject call.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.minColKey, realmObjectSource.realmGet$min());
        builder.addInteger(columnInfo.firstQuartileColKey, realmObjectSource.realmGet$firstQuartile());
        builder.addInteger(columnInfo.medianColKey, realmObjectSource.realmGet$median());
        builder.addInteger(columnInfo.thirdQuartileColKey, realmObjectSource.realmGet$thirdQuartile());
        builder.addInteger(columnInfo.maxColKey, realmObjectSource.realmGet$max());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The new row is wrapped through newProxyInstance, so the proxy does not accept default
        // values and the values just written stay.
        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The copy is cached under the source object, so later lookups of the same source in this
        // operation return it.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table by native calls, without building a proxy. It
     * returns the row's object key. An object already managed by this realm returns its existing
     * key unchanged.
     */
    public static long insert(Realm realm, PanelScoreV3 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PanelScoreV3.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreV3ColumnInfo columnInfo = (PanelScoreV3ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV3.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id is never searched for. rowIndex stays NO_MATCH, and a row is created with a
        // null primary key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Insert never overwrites. A row with the same id makes throwDuplicatePrimaryKeyException
        // throw, and none of the values below are written.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is recorded before the values are set. Callers sharing this cache can then
        // resolve this object to its row.
        cache.put(object, rowIndex);
        Integer realmGet$min = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$min();
        // Null fields are skipped, not written, so the freshly created row keeps whatever value it
        // started with in those columns.
        if (realmGet$min != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minColKey, rowIndex, realmGet$min, false);
        }
        Integer realmGet$firstQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$firstQuartile();
        if (realmGet$firstQuartile != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, realmGet$firstQuartile, false);
        }
        Integer realmGet$median = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$median();
        if (realmGet$median != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowIndex, realmGet$median, false);
        }
        Integer realmGet$thirdQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$thirdQuartile();
        if (realmGet$thirdQuartile != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, realmGet$thirdQuartile, false);
        }
        Integer realmGet$max = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$max();
        if (realmGet$max != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxColKey, rowIndex, realmGet$max, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. It takes the table, pointer and column keys once, then inserts each
     * object with the same duplicate-key rule.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PanelScoreV3.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreV3ColumnInfo columnInfo = (PanelScoreV3ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV3.class);
        long pkColumnKey = columnInfo.idColKey;
        PanelScoreV3 object = null;
        while (objects.hasNext()) {
            object = (PanelScoreV3) objects.next();
            // Objects already in the cache, from earlier in this iterator or an earlier call
            // sharing the map, are skipped, so a repeated object is not inserted twice.
            if (cache.containsKey(object)) {
                continue;
            }
            // Objects already stored in this realm are only recorded with their existing key, and
            // none of their fields are written.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Any object whose id is already in the table stops the whole loop with the
            // duplicate-key exception, and objects later in the iterator are not processed.
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Integer realmGet$min = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$min();
            if (realmGet$min != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.minColKey, rowIndex, realmGet$min, false);
            }
            Integer realmGet$firstQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$firstQuartile();
            if (realmGet$firstQuartile != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, realmGet$firstQuartile, false);
            }
            Integer realmGet$median = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$median();
            if (realmGet$median != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowIndex, realmGet$median, false);
            }
            Integer realmGet$thirdQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$thirdQuartile();
            if (realmGet$thirdQuartile != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, realmGet$thirdQuartile, false);
            }
            Integer realmGet$max = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$max();
            if (realmGet$max != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.maxColKey, rowIndex, realmGet$max, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused, and every integer column is
     * written from the object. Null fields clear the stored value: an existing row with min 3 and
     * an object with min null ends with min null.
     */
    public static long insertOrUpdate(Realm realm, PanelScoreV3 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PanelScoreV3.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreV3ColumnInfo columnInfo = (PanelScoreV3ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV3.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // No duplicate check here. When a row matches, it is overwritten, and its primary key is
        // left as it was.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the column writes, matching insert, so every caller sees the same
        // object-to-row mapping.
        cache.put(object, rowIndex);
        Integer realmGet$min = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$min();
        if (realmGet$min != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minColKey, rowIndex, realmGet$min, false);
        } else {
            // Writing null explicitly is what keeps an overwritten row from keeping its old value
            // when the new object leaves the field null.
            Table.nativeSetNull(tableNativePtr, columnInfo.minColKey, rowIndex, false);
        }
        Integer realmGet$firstQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$firstQuartile();
        if (realmGet$firstQuartile != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, realmGet$firstQuartile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, false);
        }
        Integer realmGet$median = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$median();
        if (realmGet$median != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowIndex, realmGet$median, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.medianColKey, rowIndex, false);
        }
        Integer realmGet$thirdQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$thirdQuartile();
        if (realmGet$thirdQuartile != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, realmGet$thirdQuartile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, false);
        }
        Integer realmGet$max = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$max();
        if (realmGet$max != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxColKey, rowIndex, realmGet$max, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It skips cached objects and objects already managed here, then
     * creates or overwrites one row per remaining object.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PanelScoreV3.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreV3ColumnInfo columnInfo = (PanelScoreV3ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV3.class);
        long pkColumnKey = columnInfo.idColKey;
        PanelScoreV3 object = null;
        while (objects.hasNext()) {
            object = (PanelScoreV3) objects.next();
            // The cache check comes first, so an object listed twice is written only once, on its
            // first appearance.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            // A matched row is reused as is. The integer writes below then replace or clear all
            // five values.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Integer realmGet$min = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$min();
            if (realmGet$min != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.minColKey, rowIndex, realmGet$min, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.minColKey, rowIndex, false);
            }
            Integer realmGet$firstQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$firstQuartile();
            if (realmGet$firstQuartile != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, realmGet$firstQuartile, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, false);
            }
            Integer realmGet$median = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$median();
            if (realmGet$median != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowIndex, realmGet$median, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.medianColKey, rowIndex, false);
            }
            Integer realmGet$thirdQuartile = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$thirdQuartile();
            if (realmGet$thirdQuartile != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, realmGet$thirdQuartile, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, false);
            }
            Integer realmGet$max = ((fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) object).realmGet$max();
            if (realmGet$max != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.maxColKey, rowIndex, realmGet$max, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.maxColKey, rowIndex, false);
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object for use outside the realm. It returns null
     * beyond maxDepth or for a null input. With depth 2 and a cached entry at minDepth 1, the
     * cached copy is returned unchanged.
     */
    public static PanelScoreV3 createDetachedCopy(PanelScoreV3 realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PanelScoreV3 unmanagedObject;
        // The copy is cached before its fields are filled, so the same source met again during
        // this operation resolves to the same unmanaged object.
        if (cachedObject == null) {
            unmanagedObject = new PanelScoreV3();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PanelScoreV3)cachedObject.object;
            }
            // Seen before, but at a deeper level than now. The earlier copy is reused, its
            // minDepth is lowered to the current depth, and its fields are filled in again below.
            unmanagedObject = (PanelScoreV3) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Every field, the primary key included, goes through the unmanaged object's setters.
        // These are plain values, so the copy does not change when the row does.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$min(realmSource.realmGet$min());
        unmanagedCopy.realmSet$firstQuartile(realmSource.realmGet$firstQuartile());
        unmanagedCopy.realmSet$median(realmSource.realmGet$median());
        unmanagedCopy.realmSet$thirdQuartile(realmSource.realmGet$thirdQuartile());
        unmanagedCopy.realmSet$max(realmSource.realmGet$max());
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with every value from newObject and returns the managed
     * object passed in. All five integers are written, so a null in newObject clears the stored
     * value.
     */
    static PanelScoreV3 update(Realm realm, PanelScoreV3ColumnInfo columnInfo, PanelScoreV3 realmObject, PanelScoreV3 newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxyInterface) newObject;
        Table table = realm.getTable(PanelScoreV3.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id goes into the builder together with the other columns. The builder gets it as one
        // of the object's values, and updateExistingTopLevelObject finds the row to change with
        // it.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.minColKey, realmObjectSource.realmGet$min());
        builder.addInteger(columnInfo.firstQuartileColKey, realmObjectSource.realmGet$firstQuartile());
        builder.addInteger(columnInfo.medianColKey, realmObjectSource.realmGet$median());
        builder.addInteger(columnInfo.thirdQuartileColKey, realmObjectSource.realmGet$thirdQuartile());
        builder.addInteger(columnInfo.maxColKey, realmObjectSource.realmGet$max());

        // Writes the collected values into the matching existing row, under the given import
        // flags, rather than creating a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Shows the object's stored values, or the fixed text "Invalid object" once the object is
     * deleted or its realm is closed. A row with id a and only median 5 prints as PanelScoreV3 =
     * proxy[{id:a},{min:null},{firstQuartile:null},{median:5},{thirdQuartile:null},{max:null}].
     */
    @Override
    public String toString() {
        // Checked first because every getter below calls checkIfValid and would throw on an
        // invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PanelScoreV3 = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{min:");
        // Each non-null field is read twice, once for the test and once to append it, and each
        // read goes to the row.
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
     * Hashes the row's identity, that is the realm file path, table name and object key, and not
     * the field values. Two proxies over the same row hash the same even when they were read at
     * different times.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Uses the common 17 and 31 combining scheme, in the same order of parts that equals
        // compares.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its two halves: key 4294967297 folds to 1 ^
        // 1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they point at the same row of the same realm file, at the same
     * version and with the same frozen state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an unmanaged PanelScoreV3 never equals a proxy, even with the
        // same values.
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy aPanelScoreV3 = (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aPanelScoreV3.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely. Two null paths count as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen object and a live object over the same row are not equal, even at the same
        // version.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different realm versions differ, so two frozen snapshots of one row
        // taken at different times are not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPanelScoreV3.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last. After the realm and table checks pass, it is what tells
        // rows apart.
        if (proxyState.getRow$realm().getObjectKey() != aPanelScoreV3.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * An empty alias string, declared next to the other name constants of this class.
     */
    private static final String NO_ALIAS = "";
    /**
     * Returns the model name under which this table is registered, the same name used in the
     * schema and column info above.
     */
    public static String getSimpleClassName() {
        return "PanelScoreV3";
    }

    /**
     * Exposes the internal table name as a compile-time constant, for code that needs it without
     * calling a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PanelScoreV3";
    }
}
