/*
 * Binds the VehicleUsageIndicators model to a Realm table whose rows hold a string primary key id
 * and three links: SEVERITY points to a VehicleUsageIndicatorsString row, and YEARLY_DISTANCE and
 * USAGE_RATE point to VehicleUsageIndicatorsDouble rows. A proxy instance wraps one row.
 * Construction reads the realm, row and column keys from BaseRealm.objectContext, which each
 * caller in this class sets just before constructing and clears afterwards; the realmGet$ and
 * realmSet$ accessors then read and write that row directly. The static methods bring data in from
 * a JSONObject, a streaming JsonReader, a plain object (copy or update), or direct native inserts,
 * and hand each link to the matching static method of the linked proxy class along with one shared
 * identity cache. createDetachedCopy goes the other way and produces plain objects down to a depth
 * limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators;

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
 * Extends the model class so a proxy can be used wherever a VehicleUsageIndicators is expected,
 * and overrides each accessor so values come from the wrapped row instead of Java fields.
 */
public class fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy
        extends VehicleUsageIndicators
        implements RealmObjectProxy, fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface {

    /**
     * Holds the column key of each of the four fields as resolved against the live schema, so
     * accessors address columns by key rather than by name. The 4 passed to super, the four
     * addColumnDetails calls and the four properties in createExpectedObjectSchemaInfo must stay
     * in step when a field is added or removed.
     */
    static final class VehicleUsageIndicatorsColumnInfo extends ColumnInfo {
        long idColKey;
        long SEVERITYColKey;
        long YEARLY_DISTANCEColKey;
        long USAGE_RATEColKey;

        /**
         * Looks up the object schema by the internal name VehicleUsageIndicators and records each
         * column's key; the names used here are the same ones registered in
         * createExpectedObjectSchemaInfo.
         */
        VehicleUsageIndicatorsColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VehicleUsageIndicators");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.SEVERITYColKey = this.addColumnDetails("SEVERITY", "SEVERITY", objectSchemaInfo);
            this.YEARLY_DISTANCEColKey = this.addColumnDetails("YEARLY_DISTANCE", "YEARLY_DISTANCE", objectSchemaInfo);
            this.USAGE_RATEColKey = this.addColumnDetails("USAGE_RATE", "USAGE_RATE", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the superclass constructor takes the mutability, then copy(src,
         * this) carries over the four key fields.
         */
        VehicleUsageIndicatorsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new VehicleUsageIndicatorsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final VehicleUsageIndicatorsColumnInfo src = (VehicleUsageIndicatorsColumnInfo) rawSrc;
            final VehicleUsageIndicatorsColumnInfo dst = (VehicleUsageIndicatorsColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.SEVERITYColKey = src.SEVERITYColKey;
            dst.YEARLY_DISTANCEColKey = src.YEARLY_DISTANCEColKey;
            dst.USAGE_RATEColKey = src.USAGE_RATEColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and returned by getExpectedObjectSchemaInfo, so
     * every caller receives the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState are assigned together in realm$injectObjectContext and never
     * reassigned, because that method returns early once proxyState exists.
     */
    private VehicleUsageIndicatorsColumnInfo columnInfo;
    private ProxyState<VehicleUsageIndicators> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run when it
     * executes; the field has no initializer, so a value assigned earlier in construction is kept.
     * Every construction in this class happens between objectContext.set and objectContext.clear,
     * so the context it reads is populated. After setConstructionFinished, realmSet$id throws and
     * the link setters take the managed path instead of the default-value path.
     */
    fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs at most once per proxy: a second call finds proxyState set and returns, so an instance
     * never switches row or column keys. It copies the realm, row, column info, default-value flag
     * and excluded field names from the context prepared by the caller, which is why that context
     * must be set before the proxy is constructed.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context holds whatever the last objectContext.set stored; its values are only
        // meaningful between that set and the matching clear.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (VehicleUsageIndicatorsColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<VehicleUsageIndicators>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$id() {
        // checkIfValid runs before every read and write on the row in this class, so an unusable
        // realm is reported before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * A primary key write is accepted only as a silent no-op while the proxy is under
     * construction; once construction is finished, any call, even one passing the current value,
     * checks the realm and throws RealmException, so a different id means a different object.
     */
    @Override
    public void realmSet$id(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must be loaded when putting row to OsObject.Builder
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the link column is empty; otherwise it resolves the stored object key
     * through the realm into a VehicleUsageIndicatorsString, with default values off and no
     * excluded fields.
     */
    @Override
    public fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString realmGet$SEVERITY() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.SEVERITYColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString.class, proxyState.getRow$realm().getLink(columnInfo.SEVERITYColKey), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths. Under construction the write is treated as a default value: it is dropped
     * when the context does not accept defaults or lists SEVERITY as excluded
     * (createOrUpdateUsingJsonObject excludes the link keys present in its JSON and sets them
     * afterwards from the data). After construction the realm is checked and the link on the row
     * is set or cleared directly.
     */
    @Override
    public void realmSet$SEVERITY(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("SEVERITY")) {
                return;
            }
            // An unmanaged target has no row key yet, so it is first stored with
            // copyToRealmOrUpdate, and the managed result supplies the object key the link needs.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            // Null clears the link column; any other value is validated and linked by its object
            // key through the table, using this row's key as the source.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.SEVERITYColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.SEVERITYColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // Unlike the construction path, no unmanaged value is copied in here; the value must
            // pass checkValidObject and is then cast to RealmObjectProxy to read its object key.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.SEVERITYColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.SEVERITYColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Same lookup as realmGet$SEVERITY, but the stored key is resolved into a
     * VehicleUsageIndicatorsDouble.
     */
    @Override
    public fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble realmGet$YEARLY_DISTANCE() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.YEARLY_DISTANCEColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class, proxyState.getRow$realm().getLink(columnInfo.YEARLY_DISTANCEColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same default-value and managed paths as realmSet$SEVERITY, with YEARLY_DISTANCE as the name
     * checked against the excluded fields.
     */
    @Override
    public void realmSet$YEARLY_DISTANCE(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("YEARLY_DISTANCE")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.YEARLY_DISTANCEColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.YEARLY_DISTANCEColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.YEARLY_DISTANCEColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.YEARLY_DISTANCEColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads a column separate from YEARLY_DISTANCE, though both link to the
     * VehicleUsageIndicatorsDouble table, so the two links can point to the same target row or to
     * different ones.
     */
    @Override
    public fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble realmGet$USAGE_RATE() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.USAGE_RATEColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class, proxyState.getRow$realm().getLink(columnInfo.USAGE_RATEColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same default-value and managed paths as realmSet$SEVERITY, with USAGE_RATE as the name
     * checked against the excluded fields.
     */
    @Override
    public void realmSet$USAGE_RATE(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("USAGE_RATE")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.USAGE_RATEColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.USAGE_RATEColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.USAGE_RATEColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.USAGE_RATEColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Gives other code the wrapped realm and row; copyOrUpdate, insert, insertOrUpdate and the
     * link setters read it to find a managed object's realm and object key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Describes the table as this class expects it: the name VehicleUsageIndicators, a string id
     * and three object links, each naming its target class. The 4 given to the builder matches the
     * four properties added, and the names must agree with those looked up in
     * VehicleUsageIndicatorsColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "VehicleUsageIndicators", false, 4, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty(NO_ALIAS, "SEVERITY", RealmFieldType.OBJECT, "VehicleUsageIndicatorsString");
        builder.addPersistedLinkProperty(NO_ALIAS, "YEARLY_DISTANCE", RealmFieldType.OBJECT, "VehicleUsageIndicatorsDouble");
        builder.addPersistedLinkProperty(NO_ALIAS, "USAGE_RATE", RealmFieldType.OBJECT, "VehicleUsageIndicatorsDouble");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new VehicleUsageIndicatorsColumnInfo on each call, resolving column keys against
     * the given schema.
     */
    public static VehicleUsageIndicatorsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VehicleUsageIndicatorsColumnInfo(schemaInfo);
    }

    public static java.lang.String getSimpleClassName() {
        return "VehicleUsageIndicators";
    }

    /**
     * Holds the same name used by getSimpleClassName, toString and both schema lookups in this
     * file, so renaming the table means changing every occurrence.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "VehicleUsageIndicators";
    }

    /**
     * Creates or updates an object from a JSONObject. With update set and a non-null id that
     * matches a row, that row is wrapped and only the link keys present in the JSON are written;
     * absent keys leave the row unchanged. In every other case a new object is created, which
     * requires an id key. Nested link objects go through the linked class's own
     * createOrUpdateUsingJsonObject with the same update flag.
     */
    public static VehicleUsageIndicators createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Has one slot per link field, the most that can ever be excluded.
        final List<String> excludeFields = new ArrayList<String>(3);
        fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(VehicleUsageIndicators.class);
            long pkColumnKey = ((VehicleUsageIndicatorsColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicators.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json isNull is true both for an explicit null and for a missing key, so in
            // either case no lookup is made and control falls through to creation.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is set only while the proxy is constructed and is cleared in
                // finally, so a failing construction does not leave the row in the context.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(VehicleUsageIndicators.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, the id is null or absent, or no row matched. Link keys
        // present in the JSON are excluded so creation skips them; they are set from the JSON
        // below. For example, {"id":"a","SEVERITY":{}} excludes only SEVERITY, leaving
        // YEARLY_DISTANCE and USAGE_RATE to the default handling during creation.
        if (obj == null) {
            if (json.has("SEVERITY")) {
                excludeFields.add("SEVERITY");
            }
            if (json.has("YEARLY_DISTANCE")) {
                excludeFields.add("YEARLY_DISTANCE");
            }
            if (json.has("USAGE_RATE")) {
                excludeFields.add("USAGE_RATE");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit JSON null id creates an object whose primary key is null.
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy) realm.createObjectInternal(VehicleUsageIndicators.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy) realm.createObjectInternal(VehicleUsageIndicators.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Thrown whenever the id key is absent and no existing row was found, regardless
                // of the update flag.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // The proxy is finished by now, so the setters below take the managed path: an explicit
        // JSON null clears a link, an object value is created or updated in its own table and
        // linked, and an absent key leaves the link as it is.
        fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) obj;
        if (json.has("SEVERITY")) {
            if (json.isNull("SEVERITY")) {
                objProxy.realmSet$SEVERITY(null);
            } else {
                objProxy.realmSet$SEVERITY(io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("SEVERITY"), update));
            }
        }
        if (json.has("YEARLY_DISTANCE")) {
            if (json.isNull("YEARLY_DISTANCE")) {
                objProxy.realmSet$YEARLY_DISTANCE(null);
            } else {
                objProxy.realmSet$YEARLY_DISTANCE(io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("YEARLY_DISTANCE"), update));
            }
        }
        if (json.has("USAGE_RATE")) {
            if (json.isNull("USAGE_RATE")) {
                objProxy.realmSet$USAGE_RATE(null);
            } else {
                objProxy.realmSet$USAGE_RATE(io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("USAGE_RATE"), update));
            }
        }
        return obj;
    }

    /**
     * Reads fields in any order into a plain VehicleUsageIndicators, skips unknown names, and then
     * stores the object with copyToRealmOrUpdate, so a row with the same id is updated rather than
     * duplicated. The id key must appear, though its value may be null; the check runs only after
     * the whole object has been consumed, so nested objects are already read when a missing id is
     * reported.
     */
    public static VehicleUsageIndicators createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final VehicleUsageIndicators obj = new VehicleUsageIndicators();
        final fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek chooses the branch without consuming; a null has to be consumed with
                // skipValue so the reader moves on to the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for a null id as well, so {"id":null} passes the check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("SEVERITY")) {
                // For a link, a null is skipped and the link cleared; otherwise the linked class's
                // stream reader consumes the nested object, leaving this reader at the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$SEVERITY(null);
                } else {
                    objProxy.realmSet$SEVERITY(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("YEARLY_DISTANCE")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$YEARLY_DISTANCE(null);
                } else {
                    objProxy.realmSet$YEARLY_DISTANCE(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("USAGE_RATE")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$USAGE_RATE(null);
                } else {
                    objProxy.realmSet$USAGE_RATE(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else {
                // The whole value of an unknown name is skipped, nested objects and arrays
                // included, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The object is plain until this call; only here is it written to the realm.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row: the context is set, the proxy constructor reads it, then the context
     * is cleared so a later construction cannot pick up this row. Default values are off and no
     * fields are excluded.
     */
    static fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(VehicleUsageIndicators.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy obj =
                new io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed counterpart of an object in three steps. First, an unfrozen proxy
     * attached to a realm on another thread is rejected, and one already in a realm at the same
     * path is returned unchanged; frozen objects skip this step and are copied like plain ones.
     * Second, an object already handled during this operation is returned from the cache. Third,
     * with update set, a row with the same id is overwritten via update; otherwise copy creates a
     * new row.
     */
    public static VehicleUsageIndicators copyOrUpdate(Realm realm, VehicleUsageIndicatorsColumnInfo columnInfo, VehicleUsageIndicators object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Checked before the path comparison, so an object from another thread is rejected
                // even when both realms share a path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart for the whole operation, so
        // shared or circular references produce one row each.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VehicleUsageIndicators) cachedRealmObject;
        }
        io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as update and is cleared when no row has this id, which sends the
        // object to copy; copy still receives the original update flag for its nested links.
        // Example: update true and no row with id "a" gives canUpdate false, then copy(...,
        // update=true, ...).
        if (canUpdate) {
            Table table = realm.getTable(VehicleUsageIndicators.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$id();
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy();
                    // The existing row is cached before update runs, so nested links back to this
                    // object resolve to it instead of being looked up again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update is reached only when a row was found and realmObject wraps it; copy is reached
        // when update was false or no row matched.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject; copy itself does not look up the id, since copyOrUpdate
     * makes that check when update is set. Links are resolved in the order SEVERITY,
     * YEARLY_DISTANCE, USAGE_RATE: a null source clears the link, a target already in the cache is
     * reused, and any other target goes to its class's copyOrUpdate with the same update flag and
     * cache.
     */
    public static VehicleUsageIndicators copy(Realm realm, VehicleUsageIndicatorsColumnInfo columnInfo, VehicleUsageIndicators newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VehicleUsageIndicators) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) newObject;

        Table table = realm.getTable(VehicleUsageIndicators.class);
        // The builder uses the given import flags; only the id is added before the row is created.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance yields a finished proxy, so the realmSet$ calls below take the managed
        // path and need managed targets, which the cache lookup or copyOrUpdate provide.
        io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString sEVERITYObj = realmObjectSource.realmGet$SEVERITY();
        if (sEVERITYObj == null) {
            realmObjectCopy.realmSet$SEVERITY(null);
        } else {
            // A target recorded in the cache earlier in this operation is reused without another
            // copy.
            fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString cachesEVERITY = (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString) cache.get(sEVERITYObj);
            if (cachesEVERITY != null) {
                realmObjectCopy.realmSet$SEVERITY(cachesEVERITY);
            } else {
                io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.VehicleUsageIndicatorsStringColumnInfo columnInfosEVERITY =
                        (io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.VehicleUsageIndicatorsStringColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString.class);
                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString storesEVERITY = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.copyOrUpdate(realm, columnInfosEVERITY, sEVERITYObj, update, cache, flags);
                realmObjectCopy.realmSet$SEVERITY(storesEVERITY);
            }
        }

        // Same three-way choice as for SEVERITY, resolving VehicleUsageIndicatorsDouble targets
        // through that class's column info and copyOrUpdate.
        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble yEARLYDISTANCEObj = realmObjectSource.realmGet$YEARLY_DISTANCE();
        if (yEARLYDISTANCEObj == null) {
            realmObjectCopy.realmSet$YEARLY_DISTANCE(null);
        } else {
            fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble cacheyEARLYDISTANCE = (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble) cache.get(yEARLYDISTANCEObj);
            if (cacheyEARLYDISTANCE != null) {
                realmObjectCopy.realmSet$YEARLY_DISTANCE(cacheyEARLYDISTANCE);
            } else {
                io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.VehicleUsageIndicatorsDoubleColumnInfo columnInfoyEARLYDISTANCE =
                        (io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.VehicleUsageIndicatorsDoubleColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class);
                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble storeyEARLYDISTANCE = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.copyOrUpdate(realm, columnInfoyEARLYDISTANCE, yEARLYDISTANCEObj, update, cache, flags);
                realmObjectCopy.realmSet$YEARLY_DISTANCE(storeyEARLYDISTANCE);
            }
        }

        // Same three-way choice again for the second VehicleUsageIndicatorsDouble link; a target
        // shared with YEARLY_DISTANCE is found in the cache if the first copy recorded it there.
        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble uSAGERATEObj = realmObjectSource.realmGet$USAGE_RATE();
        if (uSAGERATEObj == null) {
            realmObjectCopy.realmSet$USAGE_RATE(null);
        } else {
            fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble cacheuSAGERATE = (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble) cache.get(uSAGERATEObj);
            if (cacheuSAGERATE != null) {
                realmObjectCopy.realmSet$USAGE_RATE(cacheuSAGERATE);
            } else {
                io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.VehicleUsageIndicatorsDoubleColumnInfo columnInfouSAGERATE =
                        (io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.VehicleUsageIndicatorsDoubleColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class);
                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble storeuSAGERATE = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.copyOrUpdate(realm, columnInfouSAGERATE, uSAGERATEObj, update, cache, flags);
                realmObjectCopy.realmSet$USAGE_RATE(storeuSAGERATE);
            }
        }

        return realmObjectCopy;
    }

    /**
     * Inserts through native table calls without building a proxy for this object, and returns the
     * row's object key. A managed object in the same realm only returns its existing key.
     * Otherwise a row is created for the id, and an existing row with the same id is reported as a
     * duplicate key instead of being overwritten. Only non-null links are written, so a null link
     * leaves the new row's column as it was created.
     */
    public static long insert(Realm realm, VehicleUsageIndicators object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(VehicleUsageIndicators.class);
        // The native pointer is read once and reused by every native call below.
        long tableNativePtr = table.getNativePtr();
        VehicleUsageIndicatorsColumnInfo columnInfo = (VehicleUsageIndicatorsColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicators.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the lookup, so the row is created with a null key.
        if(primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // insert never reuses a row; insertOrUpdate is the variant that overwrites.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed, so a nested insert that reaches this object again
        // takes its key from the cache instead of inserting it twice.
        cache.put(object, rowIndex);
        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString sEVERITYObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$SEVERITY();
        if (sEVERITYObj != null) {
            // If the SEVERITY target was already inserted in this call or batch, its key comes
            // from the cache; otherwise the linked class inserts it and returns the key that is
            // then linked.
            Long cacheFieldValue = cache.get(sEVERITYObj);
            if (cacheFieldValue == null) {
                cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.insert(realm, sEVERITYObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.SEVERITYColKey, rowIndex, cacheFieldValue, false);
        }

        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble yEARLYDISTANCEObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$YEARLY_DISTANCE();
        if (yEARLYDISTANCEObj != null) {
            Long cacheFieldValue = cache.get(yEARLYDISTANCEObj);
            if (cacheFieldValue == null) {
                cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insert(realm, yEARLYDISTANCEObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.YEARLY_DISTANCEColKey, rowIndex, cacheFieldValue, false);
        }

        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble uSAGERATEObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$USAGE_RATE();
        if (uSAGERATEObj != null) {
            Long cacheFieldValue = cache.get(uSAGERATEObj);
            if (cacheFieldValue == null) {
                cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insert(realm, uSAGERATEObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.USAGE_RATEColKey, rowIndex, cacheFieldValue, false);
        }

        return rowIndex;
    }

    /**
     * Batch form of the single insert: table, pointer and column info are fetched once, and each
     * object is then handled the same way. Objects already in the cache, whether repeats in the
     * iterator or objects reached through earlier links, are skipped, and same-realm managed
     * objects only have their key cached. Each element is cast to VehicleUsageIndicators, so
     * another type fails with ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(VehicleUsageIndicators.class);
        long tableNativePtr = table.getNativePtr();
        VehicleUsageIndicatorsColumnInfo columnInfo = (VehicleUsageIndicatorsColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicators.class);
        long pkColumnKey = columnInfo.idColKey;
        VehicleUsageIndicators object = null;
        while (objects.hasNext()) {
            object = (VehicleUsageIndicators) objects.next();
            // Checking the cache first means an object linked from an earlier element is not
            // inserted a second time, which would otherwise hit the duplicate key check.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if(primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // On an id that already has a row this reports a duplicate key, and objects
                    // handled earlier in the loop have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString sEVERITYObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$SEVERITY();
                if (sEVERITYObj != null) {
                    Long cacheFieldValue = cache.get(sEVERITYObj);
                    if (cacheFieldValue == null) {
                        cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.insert(realm, sEVERITYObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.SEVERITYColKey, rowIndex, cacheFieldValue, false);
                }

                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble yEARLYDISTANCEObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$YEARLY_DISTANCE();
                if (yEARLYDISTANCEObj != null) {
                    Long cacheFieldValue = cache.get(yEARLYDISTANCEObj);
                    if (cacheFieldValue == null) {
                        cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insert(realm, yEARLYDISTANCEObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.YEARLY_DISTANCEColKey, rowIndex, cacheFieldValue, false);
                }

                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble uSAGERATEObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$USAGE_RATE();
                if (uSAGERATEObj != null) {
                    Long cacheFieldValue = cache.get(uSAGERATEObj);
                    if (cacheFieldValue == null) {
                        cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insert(realm, uSAGERATEObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.USAGE_RATEColKey, rowIndex, cacheFieldValue, false);
                }

            }
        }
    }

    /**
     * Works like insert, but an existing row with the id is reused and overwritten, every link
     * column is written, and nested targets go through the linked classes' insertOrUpdate.
     * Example: an object with id "a" and SEVERITY null, where row "a" currently links a severity,
     * keeps the row's key and has its SEVERITY link cleared.
     */
    public static long insertOrUpdate(Realm realm, VehicleUsageIndicators object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(VehicleUsageIndicators.class);
        long tableNativePtr = table.getNativePtr();
        VehicleUsageIndicatorsColumnInfo columnInfo = (VehicleUsageIndicatorsColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicators.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if(primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A found row is reused as is; no duplicate check applies here.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString sEVERITYObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$SEVERITY();
        if (sEVERITYObj != null) {
            Long cacheFieldValue = cache.get(sEVERITYObj);
            if (cacheFieldValue == null) {
                cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.insertOrUpdate(realm, sEVERITYObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.SEVERITYColKey, rowIndex, cacheFieldValue, false);
        } else {
            // Clearing is needed because the row may be an existing one whose old link would
            // otherwise remain; insert leaves nulls unwritten instead.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.SEVERITYColKey, rowIndex);
        }

        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble yEARLYDISTANCEObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$YEARLY_DISTANCE();
        if (yEARLYDISTANCEObj != null) {
            Long cacheFieldValue = cache.get(yEARLYDISTANCEObj);
            if (cacheFieldValue == null) {
                cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insertOrUpdate(realm, yEARLYDISTANCEObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.YEARLY_DISTANCEColKey, rowIndex, cacheFieldValue, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.YEARLY_DISTANCEColKey, rowIndex);
        }

        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble uSAGERATEObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$USAGE_RATE();
        if (uSAGERATEObj != null) {
            Long cacheFieldValue = cache.get(uSAGERATEObj);
            if (cacheFieldValue == null) {
                cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insertOrUpdate(realm, uSAGERATEObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.USAGE_RATEColKey, rowIndex, cacheFieldValue, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.USAGE_RATEColKey, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-realm skipping as the batch
     * insert and the same overwrite and clearing rules per object.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(VehicleUsageIndicators.class);
        long tableNativePtr = table.getNativePtr();
        VehicleUsageIndicatorsColumnInfo columnInfo = (VehicleUsageIndicatorsColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicators.class);
        long pkColumnKey = columnInfo.idColKey;
        VehicleUsageIndicators object = null;
        while (objects.hasNext()) {
            object = (VehicleUsageIndicators) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if(primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString sEVERITYObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$SEVERITY();
                if (sEVERITYObj != null) {
                    Long cacheFieldValue = cache.get(sEVERITYObj);
                    if (cacheFieldValue == null) {
                        cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.insertOrUpdate(realm, sEVERITYObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.SEVERITYColKey, rowIndex, cacheFieldValue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.SEVERITYColKey, rowIndex);
                }

                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble yEARLYDISTANCEObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$YEARLY_DISTANCE();
                if (yEARLYDISTANCEObj != null) {
                    Long cacheFieldValue = cache.get(yEARLYDISTANCEObj);
                    if (cacheFieldValue == null) {
                        cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insertOrUpdate(realm, yEARLYDISTANCEObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.YEARLY_DISTANCEColKey, rowIndex, cacheFieldValue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.YEARLY_DISTANCEColKey, rowIndex);
                }

                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble uSAGERATEObj = ((fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) object).realmGet$USAGE_RATE();
                if (uSAGERATEObj != null) {
                    Long cacheFieldValue = cache.get(uSAGERATEObj);
                    if (cacheFieldValue == null) {
                        cacheFieldValue = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insertOrUpdate(realm, uSAGERATEObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.USAGE_RATEColKey, rowIndex, cacheFieldValue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.USAGE_RATEColKey, rowIndex);
                }

            }
        }
    }

    /**
     * Builds a plain, unmanaged copy of a managed object and follows links up to maxDepth. Depth
     * counts link hops from the first object: with currentDepth 0 and maxDepth 1, the object and
     * its direct link targets are copied, and links one hop further become null. A null input or a
     * depth beyond the limit yields null.
     */
    public static VehicleUsageIndicators createDetachedCopy(VehicleUsageIndicators realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its copy and the smallest depth at which it was
        // reached, so shared and circular links map to one instance.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        VehicleUsageIndicators unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new VehicleUsageIndicators();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (VehicleUsageIndicators)cachedObject.object;
            }
            // Example: an object first copied at depth 2 and met again at depth 1 has its existing
            // copy refilled from depth 1, so its links get one more level before the limit; met
            // again at depth 3, the cached copy is returned unchanged.
            unmanagedObject = (VehicleUsageIndicators)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of SEVERITY
        unmanagedCopy.realmSet$SEVERITY(io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.createDetachedCopy(realmSource.realmGet$SEVERITY(), currentDepth + 1, maxDepth, cache));

        // Deep copy of YEARLY_DISTANCE
        unmanagedCopy.realmSet$YEARLY_DISTANCE(io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.createDetachedCopy(realmSource.realmGet$YEARLY_DISTANCE(), currentDepth + 1, maxDepth, cache));

        // Deep copy of USAGE_RATE
        unmanagedCopy.realmSet$USAGE_RATE(io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.createDetachedCopy(realmSource.realmGet$USAGE_RATE(), currentDepth + 1, maxDepth, cache));

        // Returns the instance stored in the cache, so later encounters of the same managed object
        // share it.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row wrapped by realmObject with all of newObject's fields. Null
     * links become nulls, cached targets are reused, and other targets go through their class's
     * copyOrUpdate with update forced to true, so nested objects with matching ids are overwritten
     * too. The returned object is the existing proxy, not newObject.
     */
    static VehicleUsageIndicators update(Realm realm, VehicleUsageIndicatorsColumnInfo columnInfo, VehicleUsageIndicators realmObject, VehicleUsageIndicators newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface) newObject;
        Table table = realm.getTable(VehicleUsageIndicators.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);


        // The id is written too; it holds the value copyOrUpdate used to find this row, so the key
        // does not change.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());


        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString sEVERITYObj = realmObjectSource.realmGet$SEVERITY();
        if (sEVERITYObj == null) {
            builder.addNull(columnInfo.SEVERITYColKey);
        } else {
            fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString cachesEVERITY = (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString) cache.get(sEVERITYObj);
            if (cachesEVERITY != null) {
                builder.addObject(columnInfo.SEVERITYColKey, cachesEVERITY);
            } else {
                io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.VehicleUsageIndicatorsStringColumnInfo columnInfosEVERITY =
                        (io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.VehicleUsageIndicatorsStringColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString.class);
                // Unlike copy, which passes the caller's flag, this always passes true.
                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString storesEVERITY = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.copyOrUpdate(realm, columnInfosEVERITY, sEVERITYObj, true, cache, flags);
                builder.addObject(columnInfo.SEVERITYColKey, storesEVERITY);
            }
        }


        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble yEARLYDISTANCEObj = realmObjectSource.realmGet$YEARLY_DISTANCE();
        if (yEARLYDISTANCEObj == null) {
            builder.addNull(columnInfo.YEARLY_DISTANCEColKey);
        } else {
            fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble cacheyEARLYDISTANCE = (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble) cache.get(yEARLYDISTANCEObj);
            if (cacheyEARLYDISTANCE != null) {
                builder.addObject(columnInfo.YEARLY_DISTANCEColKey, cacheyEARLYDISTANCE);
            } else {
                io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.VehicleUsageIndicatorsDoubleColumnInfo columnInfoyEARLYDISTANCE =
                        (io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.VehicleUsageIndicatorsDoubleColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class);
                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble storeyEARLYDISTANCE = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.copyOrUpdate(realm, columnInfoyEARLYDISTANCE, yEARLYDISTANCEObj, true, cache, flags);
                builder.addObject(columnInfo.YEARLY_DISTANCEColKey, storeyEARLYDISTANCE);
            }
        }


        fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble uSAGERATEObj = realmObjectSource.realmGet$USAGE_RATE();
        if (uSAGERATEObj == null) {
            builder.addNull(columnInfo.USAGE_RATEColKey);
        } else {
            fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble cacheuSAGERATE = (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble) cache.get(uSAGERATEObj);
            if (cacheuSAGERATE != null) {
                builder.addObject(columnInfo.USAGE_RATEColKey, cacheuSAGERATE);
            } else {
                io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.VehicleUsageIndicatorsDoubleColumnInfo columnInfouSAGERATE =
                        (io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.VehicleUsageIndicatorsDoubleColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class);
                fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble storeuSAGERATE = io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.copyOrUpdate(realm, columnInfouSAGERATE, uSAGERATEObj, true, cache, flags);
                builder.addObject(columnInfo.USAGE_RATEColKey, storeuSAGERATE);
            }
        }

        // Applies the values collected in the builder to the existing object.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * An invalid proxy prints "Invalid object" without touching the row. Linked objects appear
     * only as a type name or null and are never expanded, so the output stays one level deep.
     * Example: id "a" with only SEVERITY set gives VehicleUsageIndicators =
     * proxy[{id:a},{SEVERITY:VehicleUsageIndicatorsString},{YEARLY_DISTANCE:null},{USAGE_RATE:null}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VehicleUsageIndicators = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SEVERITY:");
        stringBuilder.append(realmGet$SEVERITY() != null ? "VehicleUsageIndicatorsString" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{YEARLY_DISTANCE:");
        stringBuilder.append(realmGet$YEARLY_DISTANCE() != null ? "VehicleUsageIndicatorsDouble" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{USAGE_RATE:");
        stringBuilder.append(realmGet$USAGE_RATE() != null ? "VehicleUsageIndicatorsDouble" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Uses only the realm path, table name and object key, not field values, so the hash stays the
     * same while the data changes; proxies that equals treats as equal share these three inputs
     * and so share the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key by XORing its high and low halves: key 5 contributes 5, and key
        // 2^32 contributes 1.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Compares row identity, not field values. Two proxies are equal when they are the same class,
     * their realms share path, frozen state and version, and they point to the same table and
     * object key. Two proxies of one row read at different versions therefore compare unequal, and
     * a plain VehicleUsageIndicators never equals a proxy because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy aVehicleUsageIndicators = (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy)o;

        BaseRealm otherRealm = proxyState.getRealm$realm();
        BaseRealm thisRealm = aVehicleUsageIndicators.proxyState.getRealm$realm();
        String otherPath = otherRealm.getPath();
        String thisPath = thisRealm.getPath();
        if (otherPath == null ? thisPath != null : !otherPath.equals(thisPath)) return false;
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // Compares the version IDs of the two realms' shared realm objects, which is why proxies
        // of the same row read at different versions are unequal.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aVehicleUsageIndicators.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Within one table of one realm version the object key identifies the row, so this is the
        // last check needed.
        if (proxyState.getRow$realm().getObjectKey() != aVehicleUsageIndicators.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
