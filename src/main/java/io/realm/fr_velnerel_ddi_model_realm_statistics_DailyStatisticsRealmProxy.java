/*
 * Maps DailyStatistics objects onto rows of a Realm table that holds a string primary key id and
 * three links (WORKWEEK, TOTAL, WEEKEND) to DailyStatisticsBase rows. A managed instance reads and
 * writes its row through the column keys in DailyStatisticsColumnInfo and through the realm and
 * row held in ProxyState. Both are filled by realm$injectObjectContext from the object context,
 * which the creators in this class set just before calling the constructor and clear afterwards.
 * Static entry points bring objects in from JSON, from unmanaged instances (copy, copyOrUpdate,
 * update) or straight into native rows (insert, insertOrUpdate), and hand linked objects to the
 * DailyStatisticsBase proxy. They share an identity cache, so a shared or cyclic reference maps to
 * one row; createDetachedCopy goes the other way and builds unmanaged copies down to a chosen
 * depth.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.statistics.DailyStatistics;
import fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase;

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
 * Subclass of DailyStatistics whose accessors read and write a Realm row instead of Java fields;
 * each creator in this class fills the object context before calling the constructor, so the
 * column info and row are bound by the time the constructor body runs.
 */
@SuppressWarnings("all")
public class fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy extends DailyStatistics
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface {

    /**
     * Holds the native keys of the four DailyStatistics columns, resolved once against a schema so
     * accessors reach a column by key rather than by name.
     */
    static final class DailyStatisticsColumnInfo extends ColumnInfo {
        long idColKey;
        long WORKWEEKColKey;
        long TOTALColKey;
        long WEEKENDColKey;

        /**
         * Looks each column up by name in the DailyStatistics object schema; super(4) sizes the
         * base for exactly the four columns added below.
         */
        DailyStatisticsColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DailyStatistics");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.WORKWEEKColKey = addColumnDetails("WORKWEEK", "WORKWEEK", objectSchemaInfo);
            this.TOTALColKey = addColumnDetails("TOTAL", "TOTAL", objectSchemaInfo);
            this.WEEKENDColKey = addColumnDetails("WEEKEND", "WEEKEND", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): it copies the four keys so the new instance
         * resolves the same columns, with mutability taken from the argument.
         */
        DailyStatisticsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance carrying the same column keys as this one.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DailyStatisticsColumnInfo(this, mutable);
        }

        /**
         * Copies every column key from src to dst; both must be DailyStatisticsColumnInfo or the
         * casts throw ClassCastException. A column added to this class must also be copied here,
         * or copies would hold the default 0 for its key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DailyStatisticsColumnInfo src = (DailyStatisticsColumnInfo) rawSrc;
            final DailyStatisticsColumnInfo dst = (DailyStatisticsColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.WORKWEEKColKey = src.WORKWEEKColKey;
            dst.TOTALColKey = src.TOTALColKey;
            dst.WEEKENDColKey = src.WEEKENDColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys and row binding of a managed instance; both stay null until
     * realm$injectObjectContext runs.
     */
    private DailyStatisticsColumnInfo columnInfo;
    private ProxyState<DailyStatistics> proxyState;

    /**
     * Marks construction finished, so later setter calls take the managed path that writes to the
     * row instead of the under-construction path; proxyState must already be set by
     * realm$injectObjectContext at this point, which is why every creator here fills the object
     * context before calling new.
     */
    fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this instance to the realm, row, column info, default-value flag and excluded field
     * names currently held by BaseRealm.objectContext. The early return makes a second call a
     * no-op, so the first binding is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context's column info is cast to this class's type; the creators in this class pass
        // getColumnInfo(DailyStatistics.class) for exactly this reason.
        this.columnInfo = (DailyStatisticsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DailyStatistics>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the realm is still usable, then reads the id string straight from the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * Primary key setter: while the proxy is under construction the call is ignored, because the
     * row was already created holding its key; once built, every call fails right after the realm
     * validity check, so the key of a managed row cannot change.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null for an empty link; otherwise it fetches the linked DailyStatisticsBase from the
     * same realm by the object key stored in the WORKWEEK column.
     */
    @Override
    @SuppressWarnings("cast")
    public DailyStatisticsBase realmGet$WORKWEEK() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.WORKWEEKColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DailyStatisticsBase.class, proxyState.getRow$realm().getLink(columnInfo.WORKWEEKColKey), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the WORKWEEK link. During construction it writes only when default values are
     * accepted and WORKWEEK is not excluded, and it first copies an unmanaged value in with
     * copyToRealmOrUpdate so there is a row key to link to. After construction the value must
     * already be a valid managed object.
     */
    @Override
    public void realmSet$WORKWEEK(DailyStatisticsBase value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance and the update-by-key paths in this class pass false here, so any
            // value assigned while the model constructor runs is dropped rather than written as a
            // link.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field named in the excluded list gets no default. createOrUpdateUsingJsonObject
            // lists link keys present in its JSON because it sets them itself afterwards.
            if (proxyState.getExcludeFields$realm().contains("WORKWEEK")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value =  ((Realm) realm).copyToRealmOrUpdate(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.WORKWEEKColKey);
            } else {
                proxyState.checkValidObject(value);
                // Links through the table with the last argument true, which marks this write as a
                // default value, unlike the managed branch below.
                row.getTable().setLink(columnInfo.WORKWEEKColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Managed path: null clears the link; otherwise checkValidObject requires a valid managed
        // row, and that row's object key is stored in the WORKWEEK column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.WORKWEEKColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.WORKWEEKColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Same lookup as realmGet$WORKWEEK, over the TOTAL column.
     */
    @Override
    @SuppressWarnings("cast")
    public DailyStatisticsBase realmGet$TOTAL() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.TOTALColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DailyStatisticsBase.class, proxyState.getRow$realm().getLink(columnInfo.TOTALColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$WORKWEEK, applied to the TOTAL column and the excluded name TOTAL.
     */
    @Override
    public void realmSet$TOTAL(DailyStatisticsBase value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("TOTAL")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value =  ((Realm) realm).copyToRealmOrUpdate(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.TOTALColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.TOTALColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.TOTALColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.TOTALColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Same lookup as realmGet$WORKWEEK, over the WEEKEND column.
     */
    @Override
    @SuppressWarnings("cast")
    public DailyStatisticsBase realmGet$WEEKEND() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.WEEKENDColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DailyStatisticsBase.class, proxyState.getRow$realm().getLink(columnInfo.WEEKENDColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$WORKWEEK, applied to the WEEKEND column and the excluded name
     * WEEKEND.
     */
    @Override
    public void realmSet$WEEKEND(DailyStatisticsBase value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("WEEKEND")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value =  ((Realm) realm).copyToRealmOrUpdate(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.WEEKENDColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.WEEKENDColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.WEEKENDColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.WEEKENDColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Describes the table this class expects: DailyStatistics sized for the four properties added
     * below, with id as the string primary key that the other methods search on and three object
     * links to DailyStatisticsBase.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DailyStatistics", false, 4, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty("", "WORKWEEK", RealmFieldType.OBJECT, "DailyStatisticsBase");
        builder.addPersistedLinkProperty("", "TOTAL", RealmFieldType.OBJECT, "DailyStatisticsBase");
        builder.addPersistedLinkProperty("", "WEEKEND", RealmFieldType.OBJECT, "DailyStatisticsBase");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the given schema; the accessors and static methods below
     * cast the result to DailyStatisticsColumnInfo.
     */
    public static DailyStatisticsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DailyStatisticsColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "DailyStatistics";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DailyStatistics";
    }

    /**
     * Creates or updates a managed DailyStatistics from a JSONObject. With update true and a
     * non-null id that matches a row, that row is wrapped in a proxy; otherwise a new object is
     * created with the JSON id as its primary key, and the id key is required even when its value
     * is null. Each link key that is present is then cleared on a JSON null or filled from a
     * nested object that is created or updated with the same flag; an absent key leaves its link
     * untouched.
     */
    @SuppressWarnings("cast")
    public static DailyStatistics createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Room for the three link names that may be excluded from default values.
        final List<String> excludeFields = new ArrayList<String>(3);
        DailyStatistics obj = null;
        if (update) {
            Table table = realm.getTable(DailyStatistics.class);
            DailyStatisticsColumnInfo columnInfo = (DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json treats a missing key as null too, so with no id key the search is skipped
            // and control falls through to creation, which then throws.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are refused (false) because this row already exists and only
                    // fields present in the JSON should change. The finally block clears the
                    // context even if construction throws, so no later construction picks up this
                    // row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DailyStatistics.class), false, Collections.<String>emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Link keys present in the JSON are excluded from default values because the code below
        // sets them from the JSON; for example, {"id":"a","TOTAL":null} excludes only TOTAL.
        if (obj == null) {
            if (json.has("WORKWEEK")) {
                excludeFields.add("WORKWEEK");
            }
            if (json.has("TOTAL")) {
                excludeFields.add("TOTAL");
            }
            if (json.has("WEEKEND")) {
                excludeFields.add("WEEKEND");
            }
            if (json.has("id")) {
                // A JSON null id creates the object with a null primary key rather than failing.
                if (json.isNull("id")) {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy) realm.createObjectInternal(DailyStatistics.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy) realm.createObjectInternal(DailyStatistics.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // Both branches above leave obj as a proxy, so the setters below write straight to its
        // row.
        final fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) obj;
        if (json.has("WORKWEEK")) {
            if (json.isNull("WORKWEEK")) {
                objProxy.realmSet$WORKWEEK(null);
            } else {
                // The nested object goes through the DailyStatisticsBase proxy with the same
                // update flag before it is linked.
                DailyStatisticsBase workweekObj = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("WORKWEEK"), update);
                objProxy.realmSet$WORKWEEK(workweekObj);
            }
        }
        if (json.has("TOTAL")) {
            if (json.isNull("TOTAL")) {
                objProxy.realmSet$TOTAL(null);
            } else {
                DailyStatisticsBase totalObj = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("TOTAL"), update);
                objProxy.realmSet$TOTAL(totalObj);
            }
        }
        if (json.has("WEEKEND")) {
            if (json.isNull("WEEKEND")) {
                objProxy.realmSet$WEEKEND(null);
            } else {
                DailyStatisticsBase weekendObj = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("WEEKEND"), update);
                objProxy.realmSet$WEEKEND(weekendObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged DailyStatistics, then copies it in
     * with copyToRealmOrUpdate, so a row with the same id is updated rather than duplicated.
     * Unknown names are skipped, JSON nulls clear fields, and nested link objects are read from
     * the same reader. The id key must appear, even as null, or an IllegalArgumentException is
     * thrown after the whole object has been consumed.
     */
    @SuppressWarnings("cast")
    public static DailyStatistics createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        DailyStatistics obj = new DailyStatistics();
        final fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // On a null the token must still be consumed with skipValue before null is set, or
                // the following nextName would hit the pending value.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for a null id as well, so only a missing key fails the check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("WORKWEEK")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$WORKWEEK(null);
                } else {
                    DailyStatisticsBase workweekObj = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$WORKWEEK(workweekObj);
                }
            } else if (name.equals("TOTAL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$TOTAL(null);
                } else {
                    DailyStatisticsBase totalObj = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$TOTAL(totalObj);
                }
            } else if (name.equals("WEEKEND")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$WEEKEND(null);
                } else {
                    DailyStatisticsBase weekendObj = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$WEEKEND(weekendObj);
                }
            } else {
                // Skipping the value of an unknown name keeps the reader aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the object context only for the constructor
     * call, then clearing it so no later construction reuses this row.
     */
    static fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DailyStatistics.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed DailyStatistics for object. A non-frozen proxy in a realm on this thread
     * with the same path is returned unchanged, and one from another thread is rejected. An object
     * already in the cache returns its earlier copy. With update true the id is searched: a match
     * yields a proxy over that row, cached first, and update() overwrites its fields; otherwise
     * copy() makes a new row.
     */
    public static DailyStatistics copyOrUpdate(Realm realm, DailyStatisticsColumnInfo columnInfo, DailyStatistics object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Realm objects are confined to their thread, so one that belongs to another
                // thread's realm cannot be read here.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps unmanaged sources to their managed copies for one call tree, so an object
        // reached twice, or through a cycle, ends up as one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DailyStatistics) cachedRealmObject;
        }

        DailyStatistics realmObject = null;
        boolean canUpdate = update;
        // Example: update true with no row for id "x" turns canUpdate false, so copy() runs but
        // still receives update true, and linked objects keep being handled with update.
        if (canUpdate) {
            Table table = realm.getTable(DailyStatistics.class);
            long pkColumnKey = columnInfo.idColKey;
            // The search uses the source's id; a managed proxy from a realm with a different path
            // also arrives here and is copied by value.
            long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy is cached before update() runs, so a link cycle that leads back to
                    // object resolves to this row instead of recursing.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row for newObject: the id goes into an OsObjectBuilder, the row is created,
     * and a proxy over it is cached before any link is set. Each link is cleared for null, reuses
     * a cached managed copy, or is passed to the DailyStatisticsBase proxy's copyOrUpdate with the
     * caller's update flag. The link setters take their managed path, so every value they get must
     * already be managed.
     */
    public static DailyStatistics copy(Realm realm, DailyStatisticsColumnInfo columnInfo, DailyStatistics newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DailyStatistics) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) newObject;

        Table table = realm.getTable(DailyStatistics.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance refuses default values, so the constructor writes nothing to the fresh
        // row's links before the code below sets them.
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        DailyStatisticsBase workweekObj = realmObjectSource.realmGet$WORKWEEK();
        if (workweekObj == null) {
            realmObjectCopy.realmSet$WORKWEEK(null);
        } else {
            // A linked object already copied in this call tree is reused, so a shared
            // DailyStatisticsBase stays one row.
            DailyStatisticsBase cachedworkweek = (DailyStatisticsBase) cache.get(workweekObj);
            if (cachedworkweek != null) {
                realmObjectCopy.realmSet$WORKWEEK(cachedworkweek);
            } else {
                realmObjectCopy.realmSet$WORKWEEK(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class), workweekObj, update, cache, flags));
            }
        }

        DailyStatisticsBase totalObj = realmObjectSource.realmGet$TOTAL();
        if (totalObj == null) {
            realmObjectCopy.realmSet$TOTAL(null);
        } else {
            DailyStatisticsBase cachedtotal = (DailyStatisticsBase) cache.get(totalObj);
            if (cachedtotal != null) {
                realmObjectCopy.realmSet$TOTAL(cachedtotal);
            } else {
                realmObjectCopy.realmSet$TOTAL(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class), totalObj, update, cache, flags));
            }
        }

        DailyStatisticsBase weekendObj = realmObjectSource.realmGet$WEEKEND();
        if (weekendObj == null) {
            realmObjectCopy.realmSet$WEEKEND(null);
        } else {
            DailyStatisticsBase cachedweekend = (DailyStatisticsBase) cache.get(weekendObj);
            if (cachedweekend != null) {
                realmObjectCopy.realmSet$WEEKEND(cachedweekend);
            } else {
                realmObjectCopy.realmSet$WEEKEND(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class), weekendObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object straight into native rows without building proxies and returns its object key.
     * A non-frozen proxy already in a realm with this path just returns its own key. Otherwise a
     * new row is created with the id as its primary key, and an existing row with that id goes to
     * throwDuplicatePrimaryKeyException. Links are written only when non-null, using a key already
     * in the cache or inserting the linked object first; null links stay unset on the new row.
     */
    public static long insert(Realm realm, DailyStatistics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DailyStatistics.class);
        long tableNativePtr = table.getNativePtr();
        DailyStatisticsColumnInfo columnInfo = (DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$id();
        // A null id skips the search, so rowIndex stays NO_MATCH and a row is created with a null
        // primary key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created already holding the key, so id needs no separate write.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the links, so a cycle that leads back to object finds this key instead of
        // inserting the object again.
        cache.put(object, rowIndex);
        DailyStatisticsBase workweekObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$WORKWEEK();
        if (workweekObj != null) {
            Long cacheworkweek = cache.get(workweekObj);
            if (cacheworkweek == null) {
                cacheworkweek = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insert(realm, workweekObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.WORKWEEKColKey, rowIndex, cacheworkweek, false);
        }

        DailyStatisticsBase totalObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$TOTAL();
        if (totalObj != null) {
            Long cachetotal = cache.get(totalObj);
            if (cachetotal == null) {
                cachetotal = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insert(realm, totalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.TOTALColKey, rowIndex, cachetotal, false);
        }

        DailyStatisticsBase weekendObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$WEEKEND();
        if (weekendObj != null) {
            Long cacheweekend = cache.get(weekendObj);
            if (cacheweekend == null) {
                cacheweekend = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insert(realm, weekendObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.WEEKENDColKey, rowIndex, cacheweekend, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column keys are looked up once, then each
     * object not yet in the cache is handled as in the single-object insert. Every element must be
     * a DailyStatistics or the cast throws ClassCastException; a managed object in a realm with
     * this path only has its existing key recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DailyStatistics.class);
        long tableNativePtr = table.getNativePtr();
        DailyStatisticsColumnInfo columnInfo = (DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        DailyStatistics object = null;
        while (objects.hasNext()) {
            object = (DailyStatistics) objects.next();
            // Objects already in the cache, for example reached earlier as a link, are skipped
            // entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                DailyStatisticsBase workweekObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$WORKWEEK();
                if (workweekObj != null) {
                    Long cacheworkweek = cache.get(workweekObj);
                    if (cacheworkweek == null) {
                        cacheworkweek = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insert(realm, workweekObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.WORKWEEKColKey, rowIndex, cacheworkweek, false);
                }

                DailyStatisticsBase totalObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$TOTAL();
                if (totalObj != null) {
                    Long cachetotal = cache.get(totalObj);
                    if (cachetotal == null) {
                        cachetotal = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insert(realm, totalObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.TOTALColKey, rowIndex, cachetotal, false);
                }

                DailyStatisticsBase weekendObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$WEEKEND();
                if (weekendObj != null) {
                    Long cacheweekend = cache.get(weekendObj);
                    if (cacheweekend == null) {
                        cacheweekend = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insert(realm, weekendObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.WEEKENDColKey, rowIndex, cacheweekend, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of raising a duplicate-key error,
     * and every link is written. A null link is nullified on purpose because the reused row may
     * still hold an old one: if a stored row links WORKWEEK and the new object has null there,
     * nativeNullifyLink clears it. Linked objects go through insertOrUpdate too.
     */
    public static long insertOrUpdate(Realm realm, DailyStatistics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DailyStatistics.class);
        long tableNativePtr = table.getNativePtr();
        DailyStatisticsColumnInfo columnInfo = (DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // No match, which includes every null id, creates the row; a match is reused as it stands
        // and its links are rewritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        DailyStatisticsBase workweekObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$WORKWEEK();
        if (workweekObj != null) {
            Long cacheworkweek = cache.get(workweekObj);
            if (cacheworkweek == null) {
                cacheworkweek = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insertOrUpdate(realm, workweekObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.WORKWEEKColKey, rowIndex, cacheworkweek, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.WORKWEEKColKey, rowIndex);
        }
        DailyStatisticsBase totalObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$TOTAL();
        if (totalObj != null) {
            Long cachetotal = cache.get(totalObj);
            if (cachetotal == null) {
                cachetotal = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insertOrUpdate(realm, totalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.TOTALColKey, rowIndex, cachetotal, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.TOTALColKey, rowIndex);
        }
        DailyStatisticsBase weekendObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$WEEKEND();
        if (weekendObj != null) {
            Long cacheweekend = cache.get(weekendObj);
            if (cacheweekend == null) {
                cacheweekend = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insertOrUpdate(realm, weekendObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.WEEKENDColKey, rowIndex, cacheweekend, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.WEEKENDColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the lookups done once; each uncached object gets the same
     * find-or-create and link writes, and a managed object in a realm with this path only has its
     * key recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DailyStatistics.class);
        long tableNativePtr = table.getNativePtr();
        DailyStatisticsColumnInfo columnInfo = (DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        DailyStatistics object = null;
        while (objects.hasNext()) {
            object = (DailyStatistics) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                DailyStatisticsBase workweekObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$WORKWEEK();
                if (workweekObj != null) {
                    Long cacheworkweek = cache.get(workweekObj);
                    if (cacheworkweek == null) {
                        cacheworkweek = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insertOrUpdate(realm, workweekObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.WORKWEEKColKey, rowIndex, cacheworkweek, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.WORKWEEKColKey, rowIndex);
                }

                DailyStatisticsBase totalObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$TOTAL();
                if (totalObj != null) {
                    Long cachetotal = cache.get(totalObj);
                    if (cachetotal == null) {
                        cachetotal = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insertOrUpdate(realm, totalObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.TOTALColKey, rowIndex, cachetotal, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.TOTALColKey, rowIndex);
                }

                DailyStatisticsBase weekendObj = ((fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) object).realmGet$WEEKEND();
                if (weekendObj != null) {
                    Long cacheweekend = cache.get(weekendObj);
                    if (cacheweekend == null) {
                        cacheweekend = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insertOrUpdate(realm, weekendObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.WEEKENDColKey, rowIndex, cacheweekend, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.WEEKENDColKey, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object down to maxDepth levels of links, returning
     * null past the limit or for a null source. The cache keeps one copy per source together with
     * the shallowest depth it was filled at. Reaching it again at that depth or deeper reuses it,
     * while reaching it shallower refills the same instance. Example: with maxDepth 2, a call at
     * currentDepth 3 returns null at once, while one at depth 2 still copies id and passes depth 3
     * to the link copies.
     */
    public static DailyStatistics createDetachedCopy(DailyStatistics realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DailyStatistics unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DailyStatistics();
            // Cached before the links are copied, so a cycle back to this object gets this same
            // instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (DailyStatistics) cachedObject.object;
            }
            // Reached at a shallower depth than before: the same instance is refilled below and
            // its recorded depth lowered, so links cut off earlier now fit within maxDepth.
            unmanagedObject = (DailyStatistics) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of WORKWEEK
        unmanagedCopy.realmSet$WORKWEEK(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createDetachedCopy(realmSource.realmGet$WORKWEEK(), currentDepth + 1, maxDepth, cache));

        // Deep copy of TOTAL
        unmanagedCopy.realmSet$TOTAL(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createDetachedCopy(realmSource.realmGet$TOTAL(), currentDepth + 1, maxDepth, cache));

        // Deep copy of WEEKEND
        unmanagedCopy.realmSet$WEEKEND(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createDetachedCopy(realmSource.realmGet$WEEKEND(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row from newObject. The id and all three links go into an
     * OsObjectBuilder: null links are written as null so old links are cleared, cached managed
     * copies are reused, and other linked objects pass through copyOrUpdate with update true.
     * copyOrUpdate reaches this method only when its own update was true, so forcing true here
     * matches the caller. Returns the proxy passed in.
     */
    static DailyStatistics update(Realm realm, DailyStatisticsColumnInfo columnInfo, DailyStatistics realmObject, DailyStatistics newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxyInterface) newObject;
        Table table = realm.getTable(DailyStatistics.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        DailyStatisticsBase workweekObj = realmObjectSource.realmGet$WORKWEEK();
        if (workweekObj == null) {
            builder.addNull(columnInfo.WORKWEEKColKey);
        } else {
            DailyStatisticsBase cachedworkweek = (DailyStatisticsBase) cache.get(workweekObj);
            if (cachedworkweek != null) {
                builder.addObject(columnInfo.WORKWEEKColKey, cachedworkweek);
            }
            else {
                builder.addObject(columnInfo.WORKWEEKColKey, fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class), workweekObj, true, cache, flags));
            }
        }

        DailyStatisticsBase totalObj = realmObjectSource.realmGet$TOTAL();
        if (totalObj == null) {
            builder.addNull(columnInfo.TOTALColKey);
        } else {
            DailyStatisticsBase cachedtotal = (DailyStatisticsBase) cache.get(totalObj);
            if (cachedtotal != null) {
                builder.addObject(columnInfo.TOTALColKey, cachedtotal);
            }
            else {
                builder.addObject(columnInfo.TOTALColKey, fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class), totalObj, true, cache, flags));
            }
        }

        DailyStatisticsBase weekendObj = realmObjectSource.realmGet$WEEKEND();
        if (weekendObj == null) {
            builder.addNull(columnInfo.WEEKENDColKey);
        } else {
            DailyStatisticsBase cachedweekend = (DailyStatisticsBase) cache.get(weekendObj);
            if (cachedweekend != null) {
                builder.addObject(columnInfo.WEEKENDColKey, cachedweekend);
            }
            else {
                builder.addObject(columnInfo.WEEKENDColKey, fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class), weekendObj, true, cache, flags));
            }
        }

        // All values are applied together here, after every linked object has been resolved to a
        // managed one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Gives a one-line summary, or "Invalid object" for a deleted or closed object. Links show
     * only their type name or null, so cycles among linked objects cannot make the text recurse.
     * Example: DailyStatistics =
     * proxy[{id:a},{WORKWEEK:DailyStatisticsBase},{TOTAL:null},{WEEKEND:null}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DailyStatistics = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{WORKWEEK:");
        stringBuilder.append(realmGet$WORKWEEK() != null ? "DailyStatisticsBase" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{TOTAL:");
        stringBuilder.append(realmGet$TOTAL() != null ? "DailyStatisticsBase" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{WEEKEND:");
        stringBuilder.append(realmGet$WEEKEND() != null ? "DailyStatisticsBase" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers and other proxies access to this object's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and object key with the usual 17/31 scheme; the 64-bit key
     * is folded into an int by XOR of its halves, so key 5 contributes 5 because its high half is
     * 0. Objects equal under equals share path, table and key, so they always hash alike.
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
     * Two proxies are equal only when both are of this exact class, their realms have the same
     * path, the same frozen state and the same shared realm version, and they point at the same
     * table and object key. A frozen copy and a live object for the same row therefore differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy aDailyStatistics = (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy)o;

        BaseRealm otherRealm = aDailyStatistics.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe path comparison: two null paths count as equal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Differing versions, such as frozen snapshots taken at different times, make otherwise
        // identical rows unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDailyStatistics.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aDailyStatistics.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
