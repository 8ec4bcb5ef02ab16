/*
 * Maps RoadCycleDistribution objects onto a Realm table row holding a string primary key "id",
 * three single links to DurationDistanceSpeed rows (URBAN, MOTORWAY, EXTRA_URBAN) and a non-null
 * boolean "isDefault". A proxy instance is bound to one row through the context from
 * BaseRealm.objectContext: a static factory fills that context, calls the constructor, then clears
 * it, and the accessors read and write the row through column keys held in the nested ColumnInfo.
 * The static methods import data from JSON objects, JSON streams and unmanaged instances (copy,
 * update, insert, insertOrUpdate) and export detached copies. For the three links, each of these
 * methods calls the matching method of the DurationDistanceSpeed proxy and passes along a shared
 * identity cache. Equality and hashing use the realm path, table name and object key, not field
 * values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution;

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

public class fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy extends RoadCycleDistribution
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface {

    /**
     * Holds one column key per persisted field, resolved once by column name, so every accessor
     * and bulk writer can address a cell directly by key.
     */
    static final class RoadCycleDistributionColumnInfo extends ColumnInfo {
        long idColKey;
        long URBANColKey;
        long MOTORWAYColKey;
        long EXTRA_URBANColKey;
        long isDefaultColKey;

        RoadCycleDistributionColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 5 matches the five addColumnDetails calls below; adding a persisted
            // field means raising this count and adding a key field, a lookup here and a line in
            // copy(ColumnInfo, ColumnInfo).
            super(5);
            // The lookup uses the internal class name, which must match the name used in
            // createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper, or the
            // schema entry will not be found.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RoadCycleDistribution");
            // Each call takes the Java field name and the internal column name; the two are
            // identical for every field of this class.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.URBANColKey = addColumnDetails("URBAN", "URBAN", objectSchemaInfo);
            this.MOTORWAYColKey = addColumnDetails("MOTORWAY", "MOTORWAY", objectSchemaInfo);
            this.EXTRA_URBANColKey = addColumnDetails("EXTRA_URBAN", "EXTRA_URBAN", objectSchemaInfo);
            this.isDefaultColKey = addColumnDetails("isDefault", "isDefault", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): super copies the base state and the mutability
         * flag, then copy(src, this) transfers the five key fields that the base class does not
         * know about.
         */
        RoadCycleDistributionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RoadCycleDistributionColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RoadCycleDistributionColumnInfo src = (RoadCycleDistributionColumnInfo) rawSrc;
            final RoadCycleDistributionColumnInfo dst = (RoadCycleDistributionColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.URBANColKey = src.URBANColKey;
            dst.MOTORWAYColKey = src.MOTORWAYColKey;
            dst.EXTRA_URBANColKey = src.EXTRA_URBANColKey;
            dst.isDefaultColKey = src.isDefaultColKey;
        }
    }

    /**
     * The one alias argument passed to every schema builder call in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then shared through
     * getExpectedObjectSchemaInfo, so the schema description is not rebuilt for every lookup.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences them
     * without a null check, so a proxy must be bound before use.
     */
    private RoadCycleDistributionColumnInfo columnInfo;
    private ProxyState<RoadCycleDistribution> proxyState;

    /**
     * proxyState is dereferenced here without a check, so it must already have been set from the
     * object context by the time this body runs; setConstructionFinished switches the setters from
     * their construction branch to their normal branch.
     */
    fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context must have been filled by the caller; a cleared context would leave this
        // proxy bound to nothing.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RoadCycleDistributionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RoadCycleDistribution>(this);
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
     * The primary key is written only when the row is created (createObjectInternal,
     * OsObjectBuilder.addString or OsObject.createRowWithPrimaryKey), never through this setter.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field can be ignored since primary key value cannot be changed after the
            // object is created.
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public DurationDistanceSpeed realmGet$URBAN() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.URBANColKey)) {
            return null;
        }
        return (DurationDistanceSpeed) proxyState.getRealm$realm().get(DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.URBANColKey), false, Collections.<String>emptyList());
    }

    /**
     * Has two branches. During construction, a write is dropped when defaults are not accepted or
     * when URBAN is in the excluded list (JSON import adds it when the JSON carries URBAN, so the
     * JSON value wins); otherwise an unmanaged value is first copied in and the link is written as
     * a default. After construction, the realm is validated and the link is set or cleared
     * directly.
     */
    public void realmSet$URBAN(DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("URBAN")) {
                return;
            }
            // A link needs the target's object key, so an unmanaged value is copied in first;
            // copyToRealmOrUpdate may reuse and overwrite an existing row that has the same id.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.URBANColKey);
            } else {
                proxyState.checkValidObject(value);
                // Writes through the table with the trailing flag set to true, marking this write
                // as a default value set while the object is being built.
                row.getTable().setLink(columnInfo.URBANColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Null clears only this link column; the previously linked DurationDistanceSpeed row
            // is left in place.
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.URBANColKey);
            } else {
                // Unlike the construction branch, this branch does not copy an unmanaged value
                // into the realm; the value goes straight to checkValidObject and then its row key
                // is read.
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.URBANColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public DurationDistanceSpeed realmGet$MOTORWAY() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.MOTORWAYColKey)) {
            return null;
        }
        return (DurationDistanceSpeed) proxyState.getRealm$realm().get(DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.MOTORWAYColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two-branch logic as realmSet$URBAN; the excluded-field check here looks for "MOTORWAY".
     */
    public void realmSet$MOTORWAY(DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("MOTORWAY")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.MOTORWAYColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.MOTORWAYColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.MOTORWAYColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.MOTORWAYColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public DurationDistanceSpeed realmGet$EXTRA_URBAN() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.EXTRA_URBANColKey)) {
            return null;
        }
        return (DurationDistanceSpeed) proxyState.getRealm$realm().get(DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.EXTRA_URBANColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two-branch logic as realmSet$URBAN; the excluded-field check here looks for
     * "EXTRA_URBAN".
     */
    public void realmSet$EXTRA_URBAN(DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("EXTRA_URBAN")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.EXTRA_URBANColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.EXTRA_URBANColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.EXTRA_URBANColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.EXTRA_URBANColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isDefault() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDefaultColKey);
    }

    /**
     * Unlike the link setters, the construction branch here does not consult the excluded-field
     * list; JSON import only ever puts the three link names into that list.
     */
    public void realmSet$isDefault(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Construction-time write goes through the table with the default flag set to true, as
            // in the link setters.
            row.getTable().setBoolean(columnInfo.isDefaultColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isDefaultColKey, value);
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RoadCycleDistribution", false, 5, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty(NO_ALIAS, "URBAN", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedLinkProperty(NO_ALIAS, "MOTORWAY", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedLinkProperty(NO_ALIAS, "EXTRA_URBAN", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedProperty(NO_ALIAS, "isDefault", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built once at class initialisation, so callers share one description.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against a live schema; the result is what realm$injectObjectContext
     * later reads from the object context.
     */
    public static RoadCycleDistributionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RoadCycleDistributionColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "RoadCycleDistribution";
    }

    /**
     * Exposes the internal table name as a constant, equal to the name used by the schema builder
     * and getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RoadCycleDistribution";
    }

    @SuppressWarnings("cast")
    public static RoadCycleDistribution createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The initial capacity of 3 covers the three link fields, which are the only names ever
        // added to this list.
        final List<String> excludeFields = new ArrayList<String>(3);
        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RoadCycleDistribution.class);
            RoadCycleDistributionColumnInfo columnInfo = (RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for a JSON null and for an absent key, so in either
            // case no lookup runs and rowIndex stays NO_MATCH, which leads to the create branch
            // below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The finally block clears the context even when the constructor throws, so a
                // later construction cannot pick up this row.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RoadCycleDistribution.class), false, Collections.<String> emptyList());
                    obj = new fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, or when no row matched. For example, update=true with
        // {"id":"a"} and no row "a" creates a new row here.
        if (obj == null) {
            // Excluding a link that the JSON will set stops the construction-time defaults from
            // writing it first, since the value from the JSON would replace it anyway.
            if (json.has("URBAN")) {
                excludeFields.add("URBAN");
            }
            if (json.has("MOTORWAY")) {
                excludeFields.add("MOTORWAY");
            }
            if (json.has("EXTRA_URBAN")) {
                excludeFields.add("EXTRA_URBAN");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit JSON null id is passed on as a null primary key rather than
                    // rejected.
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy) realm.createObjectInternal(RoadCycleDistribution.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy) realm.createObjectInternal(RoadCycleDistribution.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Example: {"isDefault":true} with no id ends here whether or not update is set,
                // because the lookup above never runs without an id.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) obj;
        if (json.has("URBAN")) {
            if (json.isNull("URBAN")) {
                objProxy.realmSet$URBAN(null);
            } else {
                // The nested object is created or updated with the same update flag, then linked
                // through the normal setter branch, since obj has finished construction.
                DurationDistanceSpeed URBANObj = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("URBAN"), update);
                objProxy.realmSet$URBAN(URBANObj);
            }
        }
        if (json.has("MOTORWAY")) {
            if (json.isNull("MOTORWAY")) {
                objProxy.realmSet$MOTORWAY(null);
            } else {
                DurationDistanceSpeed MOTORWAYObj = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("MOTORWAY"), update);
                objProxy.realmSet$MOTORWAY(MOTORWAYObj);
            }
        }
        if (json.has("EXTRA_URBAN")) {
            if (json.isNull("EXTRA_URBAN")) {
                objProxy.realmSet$EXTRA_URBAN(null);
            } else {
                DurationDistanceSpeed EXTRA_URBANObj = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("EXTRA_URBAN"), update);
                objProxy.realmSet$EXTRA_URBAN(EXTRA_URBANObj);
            }
        }
        if (json.has("isDefault")) {
            if (json.isNull("isDefault")) {
                // An explicit null for the non-null isDefault is rejected; an absent key simply
                // leaves the current value.
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDefault' to null.");
            } else {
                objProxy.realmSet$isDefault((boolean) json.getBoolean("isDefault"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static RoadCycleDistribution createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RoadCycleDistribution obj = new RoadCycleDistribution();
        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null id is consumed with skipValue and stored as null; either way
                // jsonHasPrimaryKey becomes true, so an explicit null counts as present.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("URBAN")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$URBAN(null);
                } else {
                    DurationDistanceSpeed URBANObj = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$URBAN(URBANObj);
                }
            } else if (name.equals("MOTORWAY")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$MOTORWAY(null);
                } else {
                    DurationDistanceSpeed MOTORWAYObj = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$MOTORWAY(MOTORWAYObj);
                }
            } else if (name.equals("EXTRA_URBAN")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$EXTRA_URBAN(null);
                } else {
                    DurationDistanceSpeed EXTRA_URBANObj = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$EXTRA_URBAN(EXTRA_URBANObj);
                }
            } else if (name.equals("isDefault")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, leaving the reader just past
                    // this value.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDefault' to null.");
                } else {
                    objProxy.realmSet$isDefault((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects and arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the stream is positioned after the
        // closing brace when this throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The id read above decides whether a new row is created or an existing one is
        // overwritten.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a new proxy to an existing row through the object context, then clears the context;
     * accept-default is false and nothing is excluded, so no default values are written.
     */
    static fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RoadCycleDistribution.class), false, Collections.<String>emptyList());
        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy proxyObject = new fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * An unfrozen managed object from the same realm path is returned as is, and one from another
     * thread is rejected; frozen objects skip these checks and are copied. A cache hit returns the
     * proxy already produced for this source. With update, a row matching the id is bound, cached
     * and overwritten through update(); otherwise copy() creates a new row.
     */
    public static RoadCycleDistribution copyOrUpdate(Realm realm, RoadCycleDistributionColumnInfo columnInfo, RoadCycleDistribution object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Same-path objects are only returned as is after this thread check passes, so a
                // managed object from another thread always throws here rather than being
                // returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RoadCycleDistribution) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RoadCycleDistribution.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                // When no row matches, canUpdate becomes false but the original update flag is
                // still passed to copy, so the nested links can still be updated.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy();
                    // Cached before update() runs, so a cycle that leads back to this source
                    // resolves to this row instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update=true and the source id "a" matches an existing row, so update()
        // overwrites it; with no match, copy() creates row "a".
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the scalar fields first, then resolves each link through the cache or
     * through the nested copyOrUpdate, which gets the same update flag and cache.
     */
    public static RoadCycleDistribution copy(Realm realm, RoadCycleDistributionColumnInfo columnInfo, RoadCycleDistribution newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RoadCycleDistribution) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) newObject;

        Table table = realm.getTable(RoadCycleDistribution.class);
        // The import flags are handed to the builder, which applies them when the row is created.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addBoolean(columnInfo.isDefaultColKey, realmObjectSource.realmGet$isDefault());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy has finished construction when newProxyInstance returns, so the link setters
        // below take their normal branch rather than the default-value branch.
        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        DurationDistanceSpeed URBANObj = realmObjectSource.realmGet$URBAN();
        if (URBANObj == null) {
            realmObjectCopy.realmSet$URBAN(null);
        } else {
            // A target already copied in this same operation is reused, so two links to one source
            // object end up pointing at one row.
            DurationDistanceSpeed cachetURBAN = (DurationDistanceSpeed) cache.get(URBANObj);
            if (cachetURBAN != null) {
                realmObjectCopy.realmSet$URBAN(cachetURBAN);
            } else {
                // The column info is fetched from the schema for each link, so the nested proxy
                // resolves its own column keys.
                realmObjectCopy.realmSet$URBAN(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), URBANObj, update, cache, flags));
            }
        }

        DurationDistanceSpeed MOTORWAYObj = realmObjectSource.realmGet$MOTORWAY();
        if (MOTORWAYObj == null) {
            realmObjectCopy.realmSet$MOTORWAY(null);
        } else {
            DurationDistanceSpeed cachetMOTORWAY = (DurationDistanceSpeed) cache.get(MOTORWAYObj);
            if (cachetMOTORWAY != null) {
                realmObjectCopy.realmSet$MOTORWAY(cachetMOTORWAY);
            } else {
                realmObjectCopy.realmSet$MOTORWAY(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), MOTORWAYObj, update, cache, flags));
            }
        }

        DurationDistanceSpeed EXTRA_URBANObj = realmObjectSource.realmGet$EXTRA_URBAN();
        if (EXTRA_URBANObj == null) {
            realmObjectCopy.realmSet$EXTRA_URBAN(null);
        } else {
            DurationDistanceSpeed cachetEXTRA_URBAN = (DurationDistanceSpeed) cache.get(EXTRA_URBANObj);
            if (cachetEXTRA_URBAN != null) {
                realmObjectCopy.realmSet$EXTRA_URBAN(cachetEXTRA_URBAN);
            } else {
                realmObjectCopy.realmSet$EXTRA_URBAN(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), EXTRA_URBANObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object straight into the table and returns its row key. A same-path managed
     * object just returns its existing key. An id that already exists throws a duplicate-key
     * exception, so this never overwrites a row. A null id skips the lookup and creates a row with
     * a null key. Null links are not written, so they keep the new row's initial value.
     */
    public static long insert(Realm realm, RoadCycleDistribution object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RoadCycleDistribution.class);
        long tableNativePtr = table.getNativePtr();
        RoadCycleDistributionColumnInfo columnInfo = (RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            // The lookup is skipped for a null id, leaving rowIndex at NO_MATCH so a row is always
            // created for it.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written, so a nested object that refers back to this one
        // resolves to this row key instead of inserting again.
        cache.put(object, rowIndex);
        DurationDistanceSpeed URBANObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$URBAN();
        if (URBANObj != null) {
            // A linked object already inserted in this batch is reused through its cached row key
            // rather than inserted a second time.
            Long cacheUrbanRoadDistribution = cache.get(URBANObj);
            if (cacheUrbanRoadDistribution == null) {
                cacheUrbanRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, URBANObj, cache);
            }
            // The trailing false marks this as an ordinary write, not a default value.
            Table.nativeSetLink(tableNativePtr, columnInfo.URBANColKey, rowIndex, cacheUrbanRoadDistribution, false);
        }
        DurationDistanceSpeed MOTORWAYObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$MOTORWAY();
        if (MOTORWAYObj != null) {
            Long cacheMotorwayRoadDistribution = cache.get(MOTORWAYObj);
            if (cacheMotorwayRoadDistribution == null) {
                cacheMotorwayRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, MOTORWAYObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.MOTORWAYColKey, rowIndex, cacheMotorwayRoadDistribution, false);
        }
        DurationDistanceSpeed EXTRA_URBANObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$EXTRA_URBAN();
        if (EXTRA_URBANObj != null) {
            Long cacheExtraUrbanRoadDistribution = cache.get(EXTRA_URBANObj);
            if (cacheExtraUrbanRoadDistribution == null) {
                cacheExtraUrbanRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, EXTRA_URBANObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.EXTRA_URBANColKey, rowIndex, cacheExtraUrbanRoadDistribution, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert that returns nothing. Objects already in the cache (seen earlier in the
     * iterator or inserted as a nested link) are skipped. Same-path managed objects are only
     * recorded with their existing key. The table, native pointer and column info are looked up
     * once for the whole batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RoadCycleDistribution.class);
        long tableNativePtr = table.getNativePtr();
        RoadCycleDistributionColumnInfo columnInfo = (RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class);
        long pkColumnKey = columnInfo.idColKey;
        RoadCycleDistribution object = null;
        while (objects.hasNext()) {
            object = (RoadCycleDistribution) objects.next();
            // Without this check, an object listed twice in the iterator would hit its own row on
            // the second pass and raise a duplicate primary key error.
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
            String primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            DurationDistanceSpeed URBANObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$URBAN();
            if (URBANObj != null) {
                Long cacheUrbanRoadDistribution = cache.get(URBANObj);
                if (cacheUrbanRoadDistribution == null) {
                    cacheUrbanRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, URBANObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.URBANColKey, rowIndex, cacheUrbanRoadDistribution, false);
            }
            DurationDistanceSpeed MOTORWAYObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$MOTORWAY();
            if (MOTORWAYObj != null) {
                Long cacheMotorwayRoadDistribution = cache.get(MOTORWAYObj);
                if (cacheMotorwayRoadDistribution == null) {
                    cacheMotorwayRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, MOTORWAYObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.MOTORWAYColKey, rowIndex, cacheMotorwayRoadDistribution, false);
            }
            DurationDistanceSpeed EXTRA_URBANObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$EXTRA_URBAN();
            if (EXTRA_URBANObj != null) {
                Long cacheExtraUrbanRoadDistribution = cache.get(EXTRA_URBANObj);
                if (cacheExtraUrbanRoadDistribution == null) {
                    cacheExtraUrbanRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, EXTRA_URBANObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.EXTRA_URBANColKey, rowIndex, cacheExtraUrbanRoadDistribution, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
        }
    }

    /**
     * Like insert, except that a row with a matching id is reused and overwritten instead of
     * rejected, and null links are cleared explicitly. The row therefore ends up reflecting every
     * field of the object. Example: an existing row linking URBAN, written from an object whose
     * URBAN is null, loses that link.
     */
    public static long insertOrUpdate(Realm realm, RoadCycleDistribution object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RoadCycleDistribution.class);
        long tableNativePtr = table.getNativePtr();
        RoadCycleDistributionColumnInfo columnInfo = (RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing match creates a row; a matching row is kept and every column below is
        // rewritten on it.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        DurationDistanceSpeed URBANObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$URBAN();
        if (URBANObj != null) {
            Long cacheUrbanRoadDistribution = cache.get(URBANObj);
            if (cacheUrbanRoadDistribution == null) {
                // Nested objects also go through insertOrUpdate, so a linked DurationDistanceSpeed
                // with an existing key is overwritten as well.
                cacheUrbanRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, URBANObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.URBANColKey, rowIndex, cacheUrbanRoadDistribution, false);
        } else {
            // Clearing is needed here because, unlike in insert, the row may already hold a link
            // from an earlier write.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.URBANColKey, rowIndex);
        }
        DurationDistanceSpeed MOTORWAYObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$MOTORWAY();
        if (MOTORWAYObj != null) {
            Long cacheMotorwayRoadDistribution = cache.get(MOTORWAYObj);
            if (cacheMotorwayRoadDistribution == null) {
                cacheMotorwayRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, MOTORWAYObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.MOTORWAYColKey, rowIndex, cacheMotorwayRoadDistribution, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.MOTORWAYColKey, rowIndex);
        }
        DurationDistanceSpeed EXTRA_URBANObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$EXTRA_URBAN();
        if (EXTRA_URBANObj != null) {
            Long cacheExtraUrbanRoadDistribution = cache.get(EXTRA_URBANObj);
            if (cacheExtraUrbanRoadDistribution == null) {
                cacheExtraUrbanRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, EXTRA_URBANObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.EXTRA_URBANColKey, rowIndex, cacheExtraUrbanRoadDistribution, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.EXTRA_URBANColKey, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert; duplicates in
     * the iterator are skipped through the cache rather than written twice.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RoadCycleDistribution.class);
        long tableNativePtr = table.getNativePtr();
        RoadCycleDistributionColumnInfo columnInfo = (RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class);
        long pkColumnKey = columnInfo.idColKey;
        RoadCycleDistribution object = null;
        while (objects.hasNext()) {
            object = (RoadCycleDistribution) objects.next();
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
            String primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            DurationDistanceSpeed URBANObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$URBAN();
            if (URBANObj != null) {
                Long cacheUrbanRoadDistribution = cache.get(URBANObj);
                if (cacheUrbanRoadDistribution == null) {
                    cacheUrbanRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, URBANObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.URBANColKey, rowIndex, cacheUrbanRoadDistribution, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.URBANColKey, rowIndex);
            }
            DurationDistanceSpeed MOTORWAYObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$MOTORWAY();
            if (MOTORWAYObj != null) {
                Long cacheMotorwayRoadDistribution = cache.get(MOTORWAYObj);
                if (cacheMotorwayRoadDistribution == null) {
                    cacheMotorwayRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, MOTORWAYObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.MOTORWAYColKey, rowIndex, cacheMotorwayRoadDistribution, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.MOTORWAYColKey, rowIndex);
            }
            DurationDistanceSpeed EXTRA_URBANObj = ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$EXTRA_URBAN();
            if (EXTRA_URBANObj != null) {
                Long cacheExtraUrbanRoadDistribution = cache.get(EXTRA_URBANObj);
                if (cacheExtraUrbanRoadDistribution == null) {
                    cacheExtraUrbanRoadDistribution = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, EXTRA_URBANObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.EXTRA_URBANColKey, rowIndex, cacheExtraUrbanRoadDistribution, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.EXTRA_URBANColKey, rowIndex);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
        }
    }

    /**
     * Builds an unmanaged copy that follows links up to maxDepth. Example: a call with
     * currentDepth 1 and maxDepth 0 returns null. The cache records the shallowest depth at which
     * each object was copied. A repeat visit at the same or a deeper level returns the existing
     * copy; a visit at a shallower level refills that copy so more of the graph fits under the
     * limit.
     */
    public static RoadCycleDistribution createDetachedCopy(RoadCycleDistribution realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RoadCycleDistribution unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RoadCycleDistribution();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: an object first copied at depth 2 and then reached at depth 1 falls through
            // here, its recorded minDepth drops to 1, and its fields are copied again, one level
            // further down.
            if (currentDepth >= cachedObject.minDepth) {
                return (RoadCycleDistribution) cachedObject.object;
            }
            unmanagedObject = (RoadCycleDistribution) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of URBAN
        unmanagedCopy.realmSet$URBAN(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$URBAN(), currentDepth + 1, maxDepth, cache));

        // Deep copy of MOTORWAY
        unmanagedCopy.realmSet$MOTORWAY(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$MOTORWAY(), currentDepth + 1, maxDepth, cache));

        // Deep copy of EXTRA_URBAN
        unmanagedCopy.realmSet$EXTRA_URBAN(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$EXTRA_URBAN(), currentDepth + 1, maxDepth, cache));

        // Deep copy of isDefault
        unmanagedCopy.realmSet$isDefault(realmSource.realmGet$isDefault());

        return unmanagedObject;
    }

    /**
     * Overwrites the already-bound row with every field of newObject in one builder call. Links
     * are resolved through the cache or through the nested copyOrUpdate with update forced to
     * true, so linked objects that already exist are also overwritten. Returns the target proxy,
     * not the source.
     */
    static RoadCycleDistribution update(Realm realm, RoadCycleDistributionColumnInfo columnInfo, RoadCycleDistribution realmObject, RoadCycleDistribution newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface) newObject;
        Table table = realm.getTable(RoadCycleDistribution.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is written too; it equals the value that copyOrUpdate used to find this row.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        DurationDistanceSpeed URBANObj = realmObjectSource.realmGet$URBAN();
        if (URBANObj == null) {
            // A null source link is written as null, so the row's existing link is cleared instead
            // of kept.
            builder.addNull(columnInfo.URBANColKey);
        } else {
            DurationDistanceSpeed cacheURBAN = (DurationDistanceSpeed) cache.get(URBANObj);
            if (cacheURBAN != null) {
                builder.addObject(columnInfo.URBANColKey, cacheURBAN);
            } else {
                builder.addObject(columnInfo.URBANColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), URBANObj, true, cache, flags));
            }
        }

        DurationDistanceSpeed MOTORWAYObj = realmObjectSource.realmGet$MOTORWAY();
        if (MOTORWAYObj == null) {
            builder.addNull(columnInfo.MOTORWAYColKey);
        } else {
            DurationDistanceSpeed cacheMOTORWAY = (DurationDistanceSpeed) cache.get(MOTORWAYObj);
            if (cacheMOTORWAY != null) {
                builder.addObject(columnInfo.MOTORWAYColKey, cacheMOTORWAY);
            } else {
                builder.addObject(columnInfo.MOTORWAYColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), MOTORWAYObj, true, cache, flags));
            }
        }

        DurationDistanceSpeed EXTRA_URBANObj = realmObjectSource.realmGet$EXTRA_URBAN();
        if (EXTRA_URBANObj == null) {
            builder.addNull(columnInfo.EXTRA_URBANColKey);
        } else {
            DurationDistanceSpeed cacheEXTRA_URBAN = (DurationDistanceSpeed) cache.get(EXTRA_URBANObj);
            if (cacheEXTRA_URBAN != null) {
                builder.addObject(columnInfo.EXTRA_URBANColKey, cacheEXTRA_URBAN);
            } else {
                builder.addObject(columnInfo.EXTRA_URBANColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), EXTRA_URBANObj, true, cache, flags));
            }
        }

        builder.addBoolean(columnInfo.isDefaultColKey, realmObjectSource.realmGet$isDefault());
        // Writes all collected columns onto the row that has the same primary key, applying the
        // import flags passed to the builder.
        builder.updateExistingTopLevelObject();

        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RoadCycleDistribution = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{URBAN:");
        stringBuilder.append(realmGet$URBAN() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{MOTORWAY:");
        stringBuilder.append(realmGet$MOTORWAY() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{EXTRA_URBAN:");
        stringBuilder.append(realmGet$EXTRA_URBAN() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDefault:");
        stringBuilder.append(realmGet$isDefault());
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
        // Folds the 64-bit key into an int. Example: key 5 gives 5, and key 2^32+1 gives (2^32+1)
        // ^ 1, whose low 32 bits are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so an unmanaged RoadCycleDistribution never equals a proxy,
        // even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy aRoadCycleDistribution = (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy)o;

        BaseRealm otherRealm = proxyState.getRealm$realm();
        BaseRealm currentRealm = aRoadCycleDistribution.proxyState.getRealm$realm();
        String path1 = otherRealm.getPath();
        String path2 = currentRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (otherRealm.isFrozen() != currentRealm.isFrozen()) return false;
        // Proxies on the same row read at different versions of the realm are not equal.
        if (!otherRealm.sharedRealm.getVersionID().equals(currentRealm.sharedRealm.getVersionID())) return false;

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aRoadCycleDistribution.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // Compared last, after path, state, version and table, since an object key alone does not
        // identify the same row.
        if (proxyState.getRow$realm().getObjectKey() != aRoadCycleDistribution.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
