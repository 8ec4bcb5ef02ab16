/*
 * Binds PanelScore model objects to rows of a Realm table that has a string primary key "id" and
 * five nullable integer columns. PanelScoreColumnInfo reads each column key from the schema once,
 * and the proxy's getters and setters then read and write its bound Row through proxyState,
 * checking that the Realm is still usable before each access. Static helpers bring data in: from
 * JSON objects or streams, through copyOrUpdate, copy and update using OsObjectBuilder, and
 * through insert and insertOrUpdate using native table calls. createDetachedCopy copies a managed
 * row back out into a plain object. Every proxy takes its realm, row and column info from the
 * thread's BaseRealm.objectContext, which a caller must set just before construction and clear
 * just after.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
 * Each instance stands for one row, so equality, hashing and every field access go through the
 * row, not through fields of the model class.
 */
@SuppressWarnings("all")
public class fr_velnerel_ddi_model_realm_PanelScoreRealmProxy extends fr.velnerel.ddi.model.realm.PanelScore
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface {

    /**
     * Keeps the six column keys of the PanelScore table so that accessors can address cells by key
     * instead of looking up property names on every read or write.
     */
    static final class PanelScoreColumnInfo extends ColumnInfo {
        long idColKey;
        long minimumColKey;
        long firstQuartileColKey;
        long medianColKey;
        long thirdQuartileColKey;
        long maximumColKey;

        PanelScoreColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 6 matches the six addColumnDetails calls below and the property
            // count in createExpectedObjectSchemaInfo; adding a property means raising all three
            // together.
            super(6);
            // Each addColumnDetails call passes the Java field name and the stored column name,
            // identical here, and returns that column's key in this schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PanelScore");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.minimumColKey = addColumnDetails("minimum", "minimum", objectSchemaInfo);
            this.firstQuartileColKey = addColumnDetails("firstQuartile", "firstQuartile", objectSchemaInfo);
            this.medianColKey = addColumnDetails("median", "median", objectSchemaInfo);
            this.thirdQuartileColKey = addColumnDetails("thirdQuartile", "thirdQuartile", objectSchemaInfo);
            this.maximumColKey = addColumnDetails("maximum", "maximum", objectSchemaInfo);
        }

        /**
         * The base constructor copies the shared column details, and copy(src, this) then fills in
         * the six typed keys, which the base class does not know about.
         */
        PanelScoreColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Used by ColumnInfo to make a copy with the requested mutability; it goes through the
         * copy constructor above, so no schema lookup happens again.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PanelScoreColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be PanelScoreColumnInfo, or the casts throw ClassCastException. A
         * new column key left out here would stay zero in every copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PanelScoreColumnInfo src = (PanelScoreColumnInfo) rawSrc;
            final PanelScoreColumnInfo dst = (PanelScoreColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.minimumColKey = src.minimumColKey;
            dst.firstQuartileColKey = src.firstQuartileColKey;
            dst.medianColKey = src.medianColKey;
            dst.thirdQuartileColKey = src.thirdQuartileColKey;
            dst.maximumColKey = src.maximumColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both columnInfo and proxyState stay null until realm$injectObjectContext runs, and every
     * accessor below dereferences them without checking.
     */
    private PanelScoreColumnInfo columnInfo;
    private ProxyState<fr.velnerel.ddi.model.realm.PanelScore> proxyState;

    /**
     * Once construction is marked finished, the setters stop taking their under-construction
     * branch and write through the checked row path instead.
     */
    fr_velnerel_ddi_model_realm_PanelScoreRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs at most once per proxy: a non-null proxyState means the context has already been
     * injected, so a later call changes nothing.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread. newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject fill it right before constructing a proxy and clear it
        // right after, so the values read here belong to that one construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PanelScoreColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<fr.velnerel.ddi.model.realm.PanelScore>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called during construction write to the row
        // or are ignored; excludeFields is stored unchanged for the proxy state.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$id() {
        // checkIfValid comes before every row access, so reading a proxy whose Realm can no longer
        // be used throws instead of returning a value.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(java.lang.String value) {
        // While the proxy is being built, an id assignment is dropped silently, because the row
        // already got its primary key when it was created.
        if (proxyState.isUnderConstruction()) {
            return;
        }

        // After construction every call throws, even one that passes the current id, so the
        // primary key cannot change through the proxy.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.Integer realmGet$minimum() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell comes back as null rather than 0, which keeps "not set" apart from a stored
        // zero.
        if (proxyState.getRow$realm().isNull(columnInfo.minimumColKey)) {
            return null;
        }
        // The column stores a long and is narrowed to int here; values written through
        // realmSet$minimum always come from an Integer, so they fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.minimumColKey);
    }

    @Override
    public void realmSet$minimum(java.lang.Integer value) {
        // During construction the value is written only when the context allows default values;
        // the final true argument marks the write as a default-value write on the table.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null Integer clears the cell instead of unboxing, which would throw
                // NullPointerException.
                row.getTable().setNull(columnInfo.minimumColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.minimumColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction: check validity first, then either clear the cell for null or store
        // the value widened to long.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.minimumColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.minimumColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.Integer realmGet$firstQuartile() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling and int narrowing as realmGet$minimum, for the firstQuartile column.
        if (proxyState.getRow$realm().isNull(columnInfo.firstQuartileColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.firstQuartileColKey);
    }

    @Override
    public void realmSet$firstQuartile(java.lang.Integer value) {
        // Same two paths as realmSet$minimum: a gated default write during construction, otherwise
        // a checked write where null clears the cell.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.firstQuartileColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.Integer realmGet$median() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling and int narrowing as realmGet$minimum, for the median column.
        if (proxyState.getRow$realm().isNull(columnInfo.medianColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.medianColKey);
    }

    @Override
    public void realmSet$median(java.lang.Integer value) {
        // Same two paths as realmSet$minimum, applied to the median column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.medianColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.Integer realmGet$thirdQuartile() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling and int narrowing as realmGet$minimum, for the thirdQuartile column.
        if (proxyState.getRow$realm().isNull(columnInfo.thirdQuartileColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.thirdQuartileColKey);
    }

    @Override
    public void realmSet$thirdQuartile(java.lang.Integer value) {
        // Same two paths as realmSet$minimum, applied to the thirdQuartile column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.thirdQuartileColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.Integer realmGet$maximum() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling and int narrowing as realmGet$minimum, for the maximum column.
        if (proxyState.getRow$realm().isNull(columnInfo.maximumColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.maximumColKey);
    }

    @Override
    public void realmSet$maximum(java.lang.Integer value) {
        // Same two paths as realmSet$minimum, applied to the maximum column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maximumColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.maximumColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maximumColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.maximumColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the class "PanelScore" with six persisted properties and no computed ones. The
        // property order and names here must match PanelScoreColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PanelScore", false, 6, 0);
        // id is the only property whose primary-key flag is set; the five INTEGER properties below
        // leave every flag false.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "minimum", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "firstQuartile", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "median", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "thirdQuartile", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "maximum", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static PanelScoreColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PanelScoreColumnInfo(schemaInfo);
    }

    /**
     * Returns the same name as ClassNameHelper.INTERNAL_CLASS_NAME and the schema class name; the
     * three must stay equal.
     */
    public static String getSimpleClassName() {
        return "PanelScore";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PanelScore";
    }

    /**
     * With update set, first looks for an existing row whose id equals json "id" and wraps it.
     * Otherwise it creates a new object with that id and throws when the "id" key is missing. Only
     * keys present in the JSON are then written, and a JSON null clears that column. Example:
     * {"id":"a","median":5} with update true and row "a" present changes median to 5 and leaves
     * the other four columns as they were.
     */
    @SuppressWarnings("cast")
    public static fr.velnerel.ddi.model.realm.PanelScore createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        fr.velnerel.ddi.model.realm.PanelScore obj = null;
        if (update) {
            Table table = realm.getTable(fr.velnerel.ddi.model.realm.PanelScore.class);
            long pkColumnKey = ((PanelScoreColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.PanelScore.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so a missing id leaves
            // rowIndex at NO_MATCH and control reaches the branch below, which throws.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is cleared in finally so that a failed construction does not leave a
                // stale row in the thread's context for the next proxy.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.PanelScore.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_PanelScoreRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit JSON null id creates a row whose primary key is null.
                    obj = (io.realm.fr_velnerel_ddi_model_realm_PanelScoreRealmProxy) realm.createObjectInternal(fr.velnerel.ddi.model.realm.PanelScore.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_PanelScoreRealmProxy) realm.createObjectInternal(fr.velnerel.ddi.model.realm.PanelScore.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // obj is a managed proxy in both branches, so each realmSet$ call below writes straight to
        // its row through the checked setter path.
        final fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) obj;
        if (json.has("minimum")) {
            if (json.isNull("minimum")) {
                objProxy.realmSet$minimum(null);
            } else {
                // getInt throws JSONException when the value cannot be read as a number, which
                // stops the import partway through the fields.
                objProxy.realmSet$minimum((int) json.getInt("minimum"));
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
        if (json.has("maximum")) {
            if (json.isNull("maximum")) {
                objProxy.realmSet$maximum(null);
            } else {
                objProxy.realmSet$maximum((int) json.getInt("maximum"));
            }
        }
        return obj;
    }

    /**
     * Reads the fields into an unmanaged PanelScore first, then stores it with
     * copyToRealmOrUpdate, which inserts the row or overwrites the one with the same id. If a key
     * appears twice, the value read last is the one kept.
     */
    @SuppressWarnings("cast")
    public static fr.velnerel.ddi.model.realm.PanelScore createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        fr.velnerel.ddi.model.realm.PanelScore obj = new fr.velnerel.ddi.model.realm.PanelScore();
        final fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // nextString and nextInt do not accept a NULL token, so a null is consumed with
                // skipValue and then set explicitly.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set whether or not the id was null; only the absence of the key counts as
                // missing.
                jsonHasPrimaryKey = true;
            } else if (name.equals("minimum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$minimum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$minimum(null);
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
            } else if (name.equals("maximum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$maximum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$maximum(null);
                }
            } else {
                // Unknown keys are skipped value and all, so the reader stays aligned on the next
                // name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // This check runs after endObject, so the whole object has been consumed before the
        // exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy: fills the thread context, lets the constructor pick it up
     * through realm$injectObjectContext, then clears it for the next construction.
     */
    static fr_velnerel_ddi_model_realm_PanelScoreRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.PanelScore.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_ddi_model_realm_PanelScoreRealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_PanelScoreRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A non-frozen managed object from a Realm on another thread makes this throw; one from the
     * same path is returned unchanged. Otherwise cache ensures each source is copied only once per
     * call. With update set, a row matching the source id is wrapped, cached and overwritten by
     * update; if no row matches, copy creates a new one.
     */
    public static fr.velnerel.ddi.model.realm.PanelScore copyOrUpdate(Realm realm, PanelScoreColumnInfo columnInfo, fr.velnerel.ddi.model.realm.PanelScore object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // object is already managed, just return itself
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy o = (RealmObjectProxy) object;
            // Frozen objects skip these ownership checks and are always copied as data.
            if (!RealmObject.isFrozen(object)) {
                final BaseRealm otherRealm = o.realmGet$proxyState().getRealm$realm();
                if (otherRealm != null) {
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return object;
                    }
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (fr.velnerel.ddi.model.realm.PanelScore) cachedRealmObject;
        }

        fr.velnerel.ddi.model.realm.PanelScore realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(fr.velnerel.ddi.model.realm.PanelScore.class);
            long pkColumnKey = columnInfo.idColKey;
            // The lookup uses the source object's id; the result is an object key, or NO_MATCH
            // when no row has that id.
            long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_PanelScoreRealmProxy();
                    // The proxy is cached before update runs, so any later lookup for the same
                    // source in this call returns this row instead of copying it again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // Falling back to copy means a missing row is inserted, not reported.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Returns the cached copy when this source has already been copied. Otherwise it gathers all
     * six values into an OsObjectBuilder, creates one new row, wraps it with newProxyInstance and
     * records the mapping in cache.
     */
    public static fr.velnerel.ddi.model.realm.PanelScore copy(Realm realm, PanelScoreColumnInfo columnInfo, fr.velnerel.ddi.model.realm.PanelScore newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (fr.velnerel.ddi.model.realm.PanelScore) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) newObject;

        Table table = realm.getTable(fr.velnerel.ddi.model.realm.PanelScore.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.minimumColKey, realmObjectSource.realmGet$minimum());
        builder.addInteger(columnInfo.firstQuartileColKey, realmObjectSource.realmGet$firstQuartile());
        builder.addInteger(columnInfo.medianColKey, realmObjectSource.realmGet$median());
        builder.addInteger(columnInfo.thirdQuartileColKey, realmObjectSource.realmGet$thirdQuartile());
        builder.addInteger(columnInfo.maximumColKey, realmObjectSource.realmGet$maximum());

        // The row, including its primary key, is created from the builder in one step, so the
        // proxy never sees a partly filled row.
        Row row = builder.createNewObject();
        io.realm.fr_velnerel_ddi_model_realm_PanelScoreRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns the key of the row the object now occupies. A same-Realm managed object is returned
     * as it is without writing. For an unmanaged object, an id that already exists throws through
     * throwDuplicatePrimaryKeyException, and a null id skips the lookup and creates a row with a
     * null key. Only non-null integers are written, so null fields keep whatever the new row was
     * created with.
     */
    public static long insert(Realm realm, fr.velnerel.ddi.model.realm.PanelScore object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.PanelScore.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreColumnInfo columnInfo = (PanelScoreColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.PanelScore.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // cache maps the source object to its row key so bulk callers can skip objects they have
        // already written.
        cache.put(object, rowIndex);
        Integer l;
        l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$minimum();
        if (l != null) {
            // The final false marks this as a normal write rather than a default-value write.
            Table.nativeSetLong(tableNativePtr, columnInfo.minimumColKey, rowIndex, l, false);
        }
        l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$firstQuartile();
        if (l != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, l, false);
        }
        l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$median();
        if (l != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowIndex, l, false);
        }
        l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$thirdQuartile();
        if (l != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, l, false);
        }
        l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$maximum();
        if (l != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maximumColKey, rowIndex, l, false);
        }
        return rowIndex;
    }

    /**
     * Looks up the table, column info and primary-key column once for the whole iterator, then
     * applies the same per-object steps as insert. An object already in cache is skipped, so one
     * that appears twice is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.PanelScore.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreColumnInfo columnInfo = (PanelScoreColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.PanelScore.class);
        long pkColumnKey = columnInfo.idColKey;
        fr.velnerel.ddi.model.realm.PanelScore object = null;
        while (objects.hasNext()) {
            object = (fr.velnerel.ddi.model.realm.PanelScore) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from this Realm is only recorded with its existing key; no
                    // columns are touched.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A duplicate id throws partway through the iterator; rows written for earlier
                    // objects are not undone here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Integer l;
                l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$minimum();
                if (l != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.minimumColKey, rowIndex, l, false);
                }
                l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$firstQuartile();
                if (l != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, l, false);
                }
                l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$median();
                if (l != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowIndex, l, false);
                }
                l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$thirdQuartile();
                if (l != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, l, false);
                }
                l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$maximum();
                if (l != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maximumColKey, rowIndex, l, false);
                }
            }
        }
    }

    /**
     * Unlike insert, an existing row with the same id is reused rather than rejected, and every
     * integer column is written. Null fields clear the cell. Example: row "a" holds median 7 and
     * the object has median null, so median becomes null after the call.
     */
    public static long insertOrUpdate(Realm realm, fr.velnerel.ddi.model.realm.PanelScore object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.PanelScore.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreColumnInfo columnInfo = (PanelScoreColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.PanelScore.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Reached for a new id or a null id; a null id always creates a new row because the
            // lookup is skipped.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Integer l;
        l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$minimum();
        if (l != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minimumColKey, rowIndex, l, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minimumColKey, rowIndex, false);
        }
        l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$firstQuartile();
        if (l != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, l, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, false);
        }
        l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$median();
        if (l != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowIndex, l, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.medianColKey, rowIndex, false);
        }
        l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$thirdQuartile();
        if (l != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, l, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, false);
        }
        l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$maximum();
        if (l != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maximumColKey, rowIndex, l, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maximumColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: per-object steps are identical, table lookups happen once, and
     * objects already in cache are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.PanelScore.class);
        long tableNativePtr = table.getNativePtr();
        PanelScoreColumnInfo columnInfo = (PanelScoreColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.PanelScore.class);
        long pkColumnKey = columnInfo.idColKey;
        fr.velnerel.ddi.model.realm.PanelScore object = null;
        while (objects.hasNext()) {
            object = (fr.velnerel.ddi.model.realm.PanelScore) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object from this Realm is recorded with its own key and left
                // unchanged.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Integer l;
                l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$minimum();
                if (l != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.minimumColKey, rowIndex, l, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.minimumColKey, rowIndex, false);
                }
                l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$firstQuartile();
                if (l != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, l, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.firstQuartileColKey, rowIndex, false);
                }
                l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$median();
                if (l != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.medianColKey, rowIndex, l, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.medianColKey, rowIndex, false);
                }
                l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$thirdQuartile();
                if (l != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, l, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thirdQuartileColKey, rowIndex, false);
                }
                l = ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) object).realmGet$maximum();
                if (l != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.maximumColKey, rowIndex, l, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maximumColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null source. cache maps each managed object to its plain
     * copy and the shallowest depth it was seen at. Example: with maxDepth 0, a call at depth 0
     * copies the object and a call at depth 1 returns null.
     */
    public static fr.velnerel.ddi.model.realm.PanelScore createDetachedCopy(fr.velnerel.ddi.model.realm.PanelScore realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        fr.velnerel.ddi.model.realm.PanelScore unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new fr.velnerel.ddi.model.realm.PanelScore();
            // The new plain object is cached before its fields are filled, so a repeated visit of
            // the same source returns this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (fr.velnerel.ddi.model.realm.PanelScore) cachedObject.object;
            }
            unmanagedObject = (fr.velnerel.ddi.model.realm.PanelScore) cachedObject.object;
            // Seen now at a shallower depth: the existing plain instance is refilled and minDepth
            // lowered rather than a new one being made.
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // All six values are read from the managed row and set on the plain copy, so the result no
        // longer depends on the Realm.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$minimum(realmSource.realmGet$minimum());
        unmanagedCopy.realmSet$firstQuartile(realmSource.realmGet$firstQuartile());
        unmanagedCopy.realmSet$median(realmSource.realmGet$median());
        unmanagedCopy.realmSet$thirdQuartile(realmSource.realmGet$thirdQuartile());
        unmanagedCopy.realmSet$maximum(realmSource.realmGet$maximum());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row with every value of newObject, nulls included, and returns the
     * same managed realmObject. The id written equals the row's id, because copyOrUpdate found the
     * row by that id.
     */
    static fr.velnerel.ddi.model.realm.PanelScore update(Realm realm, PanelScoreColumnInfo columnInfo, fr.velnerel.ddi.model.realm.PanelScore realmObject, fr.velnerel.ddi.model.realm.PanelScore newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) newObject;
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.PanelScore.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) realmObjectSource).realmGet$id());
        builder.addInteger(columnInfo.minimumColKey, ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) realmObjectSource).realmGet$minimum());
        builder.addInteger(columnInfo.firstQuartileColKey, ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) realmObjectSource).realmGet$firstQuartile());
        builder.addInteger(columnInfo.medianColKey, ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) realmObjectSource).realmGet$median());
        builder.addInteger(columnInfo.thirdQuartileColKey, ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) realmObjectSource).realmGet$thirdQuartile());
        builder.addInteger(columnInfo.maximumColKey, ((fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface) realmObjectSource).realmGet$maximum());

        // Applies the collected values to the row that matches the primary key rather than
        // creating a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters below throw on an object that is no longer valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces a string like PanelScore = proxy[{id:a},{minimum:1},{firstQuartile:null},...];
        // each getter is called twice, once for the null test and once for the value.
        StringBuilder stringBuilder = new StringBuilder("PanelScore = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minimum:");
        stringBuilder.append(realmGet$minimum() != null ? realmGet$minimum() : "null");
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
        stringBuilder.append("{maximum:");
        stringBuilder.append(realmGet$maximum() != null ? realmGet$maximum() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity (Realm file path, table name, object key), not its values, so
     * changing a field does not change the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its high half into its low half before
        // combining it.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they point at the same row key in the same table and the same
     * Realm path, with the same frozen state and the same version ID. A live proxy and a frozen
     * proxy of the same row are not equal, and neither are two frozen proxies taken at different
     * versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain PanelScore never equals a proxy, even when all
        // its fields match.
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_ddi_model_realm_PanelScoreRealmProxy aPanelScore = (fr_velnerel_ddi_model_realm_PanelScoreRealmProxy)o;

        BaseRealm otherRealm = aPanelScore.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Compares the versions of both Realm instances, so two proxies on the same row taken at
        // different versions count as different objects.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPanelScore.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPanelScore.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
