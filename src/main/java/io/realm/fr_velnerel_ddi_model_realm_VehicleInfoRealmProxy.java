/*
 * Maps the VehicleInfo model onto rows of a Realm table. Instance accessors read and write one Row
 * through column keys held in VehicleInfoColumnInfo, and keep a cached list wrapper for the
 * devicesAssignments links. Static helpers cover the other ways data enters or leaves the table:
 * JSON import, copying or upserting Java objects, writing rows directly through native Table
 * calls, and building unmanaged detached copies. A proxy is only usable after the per-thread
 * BaseRealm.objectContext has been set for it; each creation path sets that context, constructs
 * the proxy, and then clears it. Identity caches passed between calls map each source object to
 * its managed proxy or object key, so a DeviceInfo shared by several vehicles, or a cycle, is
 * handled once. All DeviceInfo work is handed to the matching DeviceInfo proxy class.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.DeviceInfo;
import fr.velnerel.ddi.model.realm.VehicleInfo;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of VehicleInfo in which every getter and setter goes to the stored row instead
 * of Java fields. It becomes usable only after realm$injectObjectContext has filled proxyState and
 * columnInfo from the thread's object context.
 */
public class fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy extends VehicleInfo
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface {

    /**
     * Holds the storage column key for each of the six persisted VehicleInfo fields. The keys are
     * resolved by property name, so accessors never look a column up by name at runtime.
     */
    static final class VehicleInfoColumnInfo extends ColumnInfo {
        long vehicleIdColKey;
        long brandColKey;
        long modelColKey;
        long statusColKey;
        long hasDataColKey;
        long devicesAssignmentsColKey;

        /**
         * Resolves every key from the "VehicleInfo" object schema of the opened file. The 6 passed
         * to super equals the number of addColumnDetails calls below, one for each persisted
         * field.
         */
        VehicleInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VehicleInfo");
            this.vehicleIdColKey = addColumnDetails("vehicleId", "vehicleId", objectSchemaInfo);
            this.brandColKey = addColumnDetails("brand", "brand", objectSchemaInfo);
            this.modelColKey = addColumnDetails("model", "model", objectSchemaInfo);
            this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
            this.hasDataColKey = addColumnDetails("hasData", "hasData", objectSchemaInfo);
            this.devicesAssignmentsColKey = addColumnDetails("devicesAssignments", "devicesAssignments", objectSchemaInfo);
        }

        /**
         * Builds a copy that has the same column keys as src, passing the mutable flag through to
         * the base class.
         */
        VehicleInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new VehicleInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final VehicleInfoColumnInfo src = (VehicleInfoColumnInfo) rawSrc;
            final VehicleInfoColumnInfo dst = (VehicleInfoColumnInfo) rawDst;
            dst.vehicleIdColKey = src.vehicleIdColKey;
            dst.brandColKey = src.brandColKey;
            dst.modelColKey = src.modelColKey;
            dst.statusColKey = src.statusColKey;
            dst.hasDataColKey = src.hasDataColKey;
            dst.devicesAssignmentsColKey = src.devicesAssignmentsColKey;
        }
    }

    public static final class ClassNameHelper {
        /**
         * Internal class and table name. It is the same string used when resolving column info,
         * building the expected schema and in getSimpleClassName.
         */
        public static final String INTERNAL_CLASS_NAME = "VehicleInfo";
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the table this proxy's row belongs to. They come from the object context,
     * not from createColumnInfo.
     */
    private VehicleInfoColumnInfo columnInfo;
    /**
     * Carries the Realm instance, the Row, the default-value flag and the excluded field names. It
     * stays null until realm$injectObjectContext runs.
     */
    private ProxyState<VehicleInfo> proxyState;
    /**
     * Lazily created wrapper around the row's link list. It is reused so that repeated getter
     * calls return the same RealmList instance.
     */
    private RealmList<DeviceInfo> devicesAssignmentsRealmList;

    /**
     * The body dereferences proxyState, so the context must already have been injected before it
     * runs, or this line throws NullPointerException. Marking construction finished switches the
     * setters from their default-value branch to their normal write branch.
     */
    fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads the thread-local context that callers fill with objectContext.set just before
        // calling new. Every value is copied into proxyState here because the callers clear the
        // context right after construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (VehicleInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<VehicleInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$vehicleId() {
        // checkIfValid fails if the Realm is closed or used from the wrong thread, before any
        // native row access happens.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vehicleIdColKey);
    }

    @Override
    public void realmSet$vehicleId(String value) {
        // A primary key assigned during construction, for example by a field initialiser, is
        // dropped, because the key was already fixed when the row was created.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction any call throws, even one that passes the value the row already
        // holds.
        throw new RealmException("Primary key field 'vehicleId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$brand() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.brandColKey);
    }

    @Override
    public void realmSet$brand(String value) {
        // While under construction the value is either discarded, when the context does not accept
        // defaults, or written through the Table with the default flag set to true. Writes after
        // construction go through the Row instead.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                // A null brand is stored as a null cell rather than skipped, because the column is
                // nullable.
                row$realm.getTable().setNull(columnInfo.brandColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.brandColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        // Outside construction the Realm is checked first, so a write on a closed or wrong-thread
        // instance fails before it reaches the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.brandColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.brandColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$model() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.modelColKey);
    }

    @Override
    public void realmSet$model(String value) {
        // Same two-phase rule as the brand setter, applied to the model column, with null stored
        // as a null cell.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.modelColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.modelColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modelColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.modelColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.statusColKey);
    }

    @Override
    public void realmSet$status(String value) {
        // Same two-phase rule as the brand setter, applied to the status column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.statusColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.statusColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statusColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.statusColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$hasData() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is read as a primitive boolean, so this getter has no null case.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasDataColKey);
    }

    @Override
    public void realmSet$hasData(boolean value) {
        // The setter has no null branch because the parameter is primitive. During construction it
        // follows the same default-value rule as the string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.hasDataColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasDataColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<DeviceInfo> realmGet$devicesAssignments() {
        // Validity is checked even when the cached wrapper is returned, so a closed Realm still
        // fails here.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (devicesAssignmentsRealmList != null) {
            return devicesAssignmentsRealmList;
        } else {
            // The RealmList wraps the live OsList for this row. Once created it reflects later
            // changes without being rebuilt.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.devicesAssignmentsColKey);
            devicesAssignmentsRealmList = new RealmList<DeviceInfo>(DeviceInfo.class, osList, proxyState.getRealm$realm());
            return devicesAssignmentsRealmList;
        }
    }

    @Override
    public void realmSet$devicesAssignments(RealmList<DeviceInfo> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // JSON object import adds this name to the excluded fields whenever the JSON carries
            // the list, so the default value is skipped and the JSON value is written afterwards.
            if (proxyState.getExcludeFields$realm().contains("devicesAssignments")) {
                return;
            }
            // Unmanaged lists get their unmanaged items copied into the Realm first
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<DeviceInfo> original = value;
                value = new RealmList<DeviceInfo>();
                Iterator<DeviceInfo> it = original.iterator();
                while (it.hasNext()) {
                    DeviceInfo item = it.next();
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate((DeviceInfo) item));
                    }
                }
            }
        }

        // From here on the same path runs for construction defaults and normal writes. Each
        // element must pass checkValidObject before its object key is taken from its proxy state.
        proxyState.getRealm$realm().checkIfValid();
        OsList devicesAssignmentsOsList = proxyState.getRow$realm().getModelList(columnInfo.devicesAssignmentsColKey);
        // For lists of equal lengths we're able to just update the list.
        if (value != null && value.size() == devicesAssignmentsOsList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DeviceInfo linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                devicesAssignmentsOsList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise we clear out the existing list and add all of the new values.
            devicesAssignmentsOsList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < value.size(); i++) {
                DeviceInfo linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                devicesAssignmentsOsList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Declares the schema this class expects in the file. The count 6 given to the builder equals
     * the five scalar properties plus the devicesAssignments link list that points to the
     * DeviceInfo class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "VehicleInfo", false, 6, 0);
        builder.addPersistedProperty(NO_ALIAS, "vehicleId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "brand", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "model", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "status", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "hasData", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty(NO_ALIAS, "devicesAssignments", RealmFieldType.LIST, "DeviceInfo");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the shared instance built during class initialisation; no new schema object is
        // built per call.
        return expectedObjectSchemaInfo;
    }

    public static VehicleInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves fresh column keys against the given schema each time it is called.
        return new VehicleInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "VehicleInfo";
    }

    @SuppressWarnings("cast")
    public static VehicleInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects fields that object creation must not fill with defaults, because the JSON will
        // supply them.
        final List<String> excludeFields = new ArrayList<String>(1);
        VehicleInfo obj = null;
        if (update) {
            Table table = realm.getTable(VehicleInfo.class);
            VehicleInfoColumnInfo columnInfo = (VehicleInfoColumnInfo) realm.getSchema().getColumnInfo(VehicleInfo.class);
            long pkColumnKey = columnInfo.vehicleIdColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing, so both a missing and a null
            // vehicleId skip the lookup and leave rowIndex at NO_MATCH.
            if (!json.isNull("vehicleId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("vehicleId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is cleared in finally so that a failing constructor does not leave a
                // stale row bound to this thread.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(VehicleInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched. For example, an update of
        // {"vehicleId":"V1"} with no stored V1 ends up here and creates a new object.
        if (obj == null) {
            if (json.has("devicesAssignments")) {
                excludeFields.add("devicesAssignments");
            }
            if (json.has("vehicleId")) {
                if (json.isNull("vehicleId")) {
                    // An explicit null key is passed on as a null primary key. A missing key falls
                    // through to the exception below instead.
                    obj = (io.realm.fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy) realm.createObjectInternal(VehicleInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy) realm.createObjectInternal(VehicleInfo.class, json.getString("vehicleId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'vehicleId'.");
            }
        }
        final fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) obj;
        // A present null stores null in the column. An absent key does not call the setter at all.
        if (json.has("brand")) {
            if (json.isNull("brand")) {
                objProxy.realmSet$brand(null);
            } else {
                objProxy.realmSet$brand((String) json.getString("brand"));
            }
        }
        if (json.has("model")) {
            if (json.isNull("model")) {
                objProxy.realmSet$model(null);
            } else {
                objProxy.realmSet$model((String) json.getString("model"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                objProxy.realmSet$status(null);
            } else {
                objProxy.realmSet$status((String) json.getString("status"));
            }
        }
        if (json.has("hasData")) {
            if (json.isNull("hasData")) {
                // A null hasData is rejected because the field is a primitive boolean. Fields set
                // before this point stay written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasData' to null.");
            } else {
                objProxy.realmSet$hasData((boolean) json.getBoolean("hasData"));
            }
        }
        if (json.has("devicesAssignments")) {
            if (json.isNull("devicesAssignments")) {
                objProxy.realmSet$devicesAssignments(null);
            } else {
                // The existing links are cleared first, so the stored list ends up with exactly
                // the JSON array's items. Each item is created or updated with the same update
                // flag as the vehicle.
                objProxy.realmGet$devicesAssignments().clear();
                JSONArray array = json.getJSONArray("devicesAssignments");
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo item = io.realm.fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$devicesAssignments().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static VehicleInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain object, so these realmSet$ calls go to VehicleInfo's own fields, not to a row.
        final VehicleInfo obj = new VehicleInfo();
        final fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) obj;
        reader.beginObject();
        // Records that the key was present. An explicit null still counts as present, so it
        // reaches copyToRealmOrUpdate rather than the missing-key error.
        boolean hasVehicleId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("vehicleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$vehicleId((String) reader.nextString());
                } else {
                    // The null token must be consumed before the setter call, or the reader would
                    // stay on it and the next nextName call would fail.
                    reader.skipValue();
                    objProxy.realmSet$vehicleId(null);
                }
                hasVehicleId = true;
            } else if (name.equals("brand")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$brand((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$brand(null);
                }
            } else if (name.equals("model")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$model((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$model(null);
                }
            } else if (name.equals("status")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$status((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$status(null);
                }
            } else if (name.equals("hasData")) {
                // A null hasData is consumed and then rejected, because the field cannot hold
                // null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasData' to null.");
                } else {
                    objProxy.realmSet$hasData((boolean) reader.nextBoolean());
                }
            } else if (name.equals("devicesAssignments")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$devicesAssignments(null);
                } else {
                    // A fresh unmanaged list is installed before the array is read, so the getter
                    // below returns it and each parsed DeviceInfo is appended to it.
                    objProxy.realmSet$devicesAssignments(new RealmList<DeviceInfo>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DeviceInfo item = io.realm.fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$devicesAssignments().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!hasVehicleId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'vehicleId'.");
        }
        // Always an upsert by primary key: a stream carrying an existing vehicleId overwrites that
        // stored object instead of failing.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing Row in a proxy. Default values are turned off so that construction cannot
     * write into the row.
     */
    static fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(VehicleInfo.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed VehicleInfo for the given object. A live proxy of the same file is
     * returned unchanged, and a cached result is reused. With update set, a stored row with the
     * same vehicleId is updated; otherwise the object is copied into a new row.
     */
    public static VehicleInfo copyOrUpdate(Realm realm, VehicleInfoColumnInfo columnInfo, VehicleInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            ProxyState<?> objState = proxy.realmGet$proxyState();
            if (objState.getRealm$realm() != null) {
                BaseRealm otherRealm = objState.getRealm$realm();
                // A proxy from another thread's instance is refused before its fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object already lives here, so no copy is
                // made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by source object. A vehicle reached twice in one copy operation maps
        // to the same managed proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VehicleInfo) cachedRealmObject;
        }

        VehicleInfo realmObject = null;
        // canUpdate starts as the caller's choice and is turned off when no row holds this
        // vehicleId. The original update flag is still passed to copy, so nested DeviceInfo items
        // are upserted. For example, update=true with an unknown "V1" gives copy(..., update=true,
        // ...).
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(VehicleInfo.class);
            long pkColumnKey = columnInfo.vehicleIdColKey;
            String value = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) object).realmGet$vehicleId();
            long objKey = table.findFirstString(pkColumnKey, value);
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy for the matched row is cached before update runs, so links back to
                    // this vehicle resolve to it.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Chooses between writing onto the matched row and creating a new one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an object that is not managed in this Realm, then links its
     * DeviceInfo items.
     */
    public static VehicleInfo copy(Realm realm, VehicleInfoColumnInfo columnInfo, VehicleInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked again because copy may also be reached directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VehicleInfo) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(VehicleInfo.class);
        // The builder gathers all scalar values and writes them in one createNewObject call. The
        // flags come from the caller's import options.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.vehicleIdColKey, realmObjectSource.realmGet$vehicleId());
        builder.addString(columnInfo.brandColKey, realmObjectSource.realmGet$brand());
        builder.addString(columnInfo.modelColKey, realmObjectSource.realmGet$model());
        builder.addString(columnInfo.statusColKey, realmObjectSource.realmGet$status());
        builder.addBoolean(columnInfo.hasDataColKey, realmObjectSource.realmGet$hasData());


        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The new proxy is cached before any links are followed, so a DeviceInfo that points back
        // to this vehicle finds the cached copy instead of recursing without end.
        io.realm.fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<DeviceInfo> devicesAssignmentsList = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) newObject).realmGet$devicesAssignments();
        // A null source list leaves the new row's list empty. Otherwise the managed list is
        // cleared and then filled in source order.
        if (devicesAssignmentsList != null) {
            RealmList<DeviceInfo> devicesAssignmentsManagedList = realmObjectCopy.realmGet$devicesAssignments();
            devicesAssignmentsManagedList.clear();
            for (int i = 0; i < devicesAssignmentsList.size(); i++) {
                DeviceInfo devicesAssignmentsItem = devicesAssignmentsList.get(i);
                // Items already copied in this operation are reused; the others go through
                // DeviceInfo's copyOrUpdate with the same update flag.
                DeviceInfo cachedcachedDeviceInfo = (DeviceInfo) cache.get(devicesAssignmentsItem);
                if (cachedcachedDeviceInfo != null) {
                    devicesAssignmentsManagedList.add(cachedcachedDeviceInfo);
                } else {
                    devicesAssignmentsManagedList.add(fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(DeviceInfo.class), devicesAssignmentsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table without creating proxies, and returns its object
     * key. The cache records the key of each object written, so shared DeviceInfo items are
     * inserted once.
     */
    public static long insert(Realm realm, VehicleInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // A live proxy of the same file already has a row, so its key is returned and nothing
            // is written.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(VehicleInfo.class);
        long tableNativePtr = table.getNativePtr();
        VehicleInfoColumnInfo columnInfo = (VehicleInfoColumnInfo) realm.getSchema().getColumnInfo(VehicleInfo.class);
        long pkColumnKey = columnInfo.vehicleIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) object).realmGet$vehicleId();
        // A null vehicleId skips the lookup and goes on to create a row with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Plain insert refuses existing keys: a second insert of "V1" throws a duplicate primary
        // key exception instead of overwriting.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the links are written, so a DeviceInfo that links back to this
        // vehicle resolves to the row being built.
        cache.put(object, rowIndex);
        String realmGet$brand = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$brand();
        // On a newly created row, null strings are simply not written, leaving the column's
        // initial value.
        if (realmGet$brand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
        }
        String realmGet$model = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$model();
        if (realmGet$model != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modelColKey, rowIndex, realmGet$model, false);
        }
        String realmGet$status = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
        }
        // The last argument false marks each write as an explicit value rather than a default.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDataColKey, rowIndex, ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$hasData(), false);

        RealmList<DeviceInfo> devicesAssignmentsList = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) object).realmGet$devicesAssignments();
        // Each item's key comes from the cache or from DeviceInfo's insert, and is appended to the
        // new row's empty link list in the source order.
        if (devicesAssignmentsList != null) {
            OsList devicesAssignmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.devicesAssignmentsColKey);
            for (DeviceInfo devicesAssignmentsItem : devicesAssignmentsList) {
                Long cacheItemIndexdevicesAssignments = cache.get(devicesAssignmentsItem);
                if (cacheItemIndexdevicesAssignments == null) {
                    cacheItemIndexdevicesAssignments = fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insert(realm, devicesAssignmentsItem, cache);
                }
                devicesAssignmentsOsList.addRow(cacheItemIndexdevicesAssignments);
            }
        }

        // The returned value is the object key of the row, despite the variable name.
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, native pointer and column keys are looked up once, and then
     * each object is written with the same rules as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(VehicleInfo.class);
        long tableNativePtr = table.getNativePtr();
        VehicleInfoColumnInfo columnInfo = (VehicleInfoColumnInfo) realm.getSchema().getColumnInfo(VehicleInfo.class);
        long pkColumnKey = columnInfo.vehicleIdColKey;
        VehicleInfo object = null;
        while (objects.hasNext()) {
            object = (VehicleInfo) objects.next();
            // Objects already in the cache, for example inserted earlier as a linked item, are
            // skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    // Managed objects of the same file only have their existing key recorded, so
                    // later links to them resolve.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) object).realmGet$vehicleId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Any vehicleId that already has a row makes the whole call throw. Objects
                    // handled before it have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$brand = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$brand();
                if (realmGet$brand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
                }
                String realmGet$model = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$model();
                if (realmGet$model != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modelColKey, rowIndex, realmGet$model, false);
                }
                String realmGet$status = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$status();
                if (realmGet$status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDataColKey, rowIndex, ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$hasData(), false);

                RealmList<DeviceInfo> devicesAssignmentsList = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) object).realmGet$devicesAssignments();
                if (devicesAssignmentsList != null) {
                    OsList devicesAssignmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.devicesAssignmentsColKey);
                    for (DeviceInfo devicesAssignmentsItem : devicesAssignmentsList) {
                        Long cacheItemIndexdevicesAssignments = cache.get(devicesAssignmentsItem);
                        if (cacheItemIndexdevicesAssignments == null) {
                            cacheItemIndexdevicesAssignments = fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insert(realm, devicesAssignmentsItem, cache);
                        }
                        devicesAssignmentsOsList.addRow(cacheItemIndexdevicesAssignments);
                    }
                }

            }
        }
    }

    /**
     * Upsert form of insert: an existing row with the same vehicleId is overwritten instead of
     * causing a duplicate key error. It returns the row's object key.
     */
    public static long insertOrUpdate(Realm realm, VehicleInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(VehicleInfo.class);
        long tableNativePtr = table.getNativePtr();
        VehicleInfoColumnInfo columnInfo = (VehicleInfoColumnInfo) realm.getSchema().getColumnInfo(VehicleInfo.class);
        long pkColumnKey = columnInfo.vehicleIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) object).realmGet$vehicleId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // A matching row is reused as is, and a missing one is created with the key. Either way
        // every field below is rewritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$brand = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$brand();
        // Unlike insert, null strings are written as null, because a reused row may still hold
        // older values that must be replaced.
        if (realmGet$brand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.brandColKey, rowIndex, false);
        }
        String realmGet$model = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$model();
        if (realmGet$model != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modelColKey, rowIndex, realmGet$model, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modelColKey, rowIndex, false);
        }
        String realmGet$status = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDataColKey, rowIndex, ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$hasData(), false);

        // The link list is opened on the row before the sizes are compared, so its current length
        // decides how it is rewritten.
        OsList devicesAssignmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.devicesAssignmentsColKey);
        RealmList<DeviceInfo> devicesAssignmentsList = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) object).realmGet$devicesAssignments();
        // Equal sizes rewrite slots in place. For example, two stored links and a two-item list
        // give setRow(0, ...) and setRow(1, ...).
        if (devicesAssignmentsList != null && devicesAssignmentsList.size() == devicesAssignmentsOsList.size()) {
            int objects = devicesAssignmentsList.size();
            for (int i = 0; i < objects; i++) {
                DeviceInfo devicesAssignmentsItem = devicesAssignmentsList.get(i);
                Long cacheItemIndexdevicesAssignments = cache.get(devicesAssignmentsItem);
                if (cacheItemIndexdevicesAssignments == null) {
                    cacheItemIndexdevicesAssignments = fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insertOrUpdate(realm, devicesAssignmentsItem, cache);
                }
                devicesAssignmentsOsList.setRow(i, cacheItemIndexdevicesAssignments);
            }
        } else {
            // Otherwise the list is emptied and refilled. A null source list leaves it empty, so
            // stored links are dropped.
            devicesAssignmentsOsList.removeAll();
            if (devicesAssignmentsList != null) {
                for (DeviceInfo devicesAssignmentsItem : devicesAssignmentsList) {
                    Long cacheItemIndexdevicesAssignments = cache.get(devicesAssignmentsItem);
                    if (cacheItemIndexdevicesAssignments == null) {
                        cacheItemIndexdevicesAssignments = fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insertOrUpdate(realm, devicesAssignmentsItem, cache);
                    }
                    devicesAssignmentsOsList.addRow(cacheItemIndexdevicesAssignments);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate that resolves the table and keys once and applies the
     * single-object upsert rules to each object the iterator yields.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(VehicleInfo.class);
        long tableNativePtr = table.getNativePtr();
        VehicleInfoColumnInfo columnInfo = (VehicleInfoColumnInfo) realm.getSchema().getColumnInfo(VehicleInfo.class);
        long pkColumnKey = columnInfo.vehicleIdColKey;
        VehicleInfo object = null;
        while (objects.hasNext()) {
            object = (VehicleInfo) objects.next();
            // Objects already recorded in the cache are not written again during the same call.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) object).realmGet$vehicleId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$brand = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$brand();
                if (realmGet$brand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.brandColKey, rowIndex, false);
                }
                String realmGet$model = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$model();
                if (realmGet$model != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modelColKey, rowIndex, realmGet$model, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modelColKey, rowIndex, false);
                }
                String realmGet$status = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$status();
                if (realmGet$status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDataColKey, rowIndex, ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface)object).realmGet$hasData(), false);

                OsList devicesAssignmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.devicesAssignmentsColKey);
                RealmList<DeviceInfo> devicesAssignmentsList = ((fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) object).realmGet$devicesAssignments();
                // Same in-place or clear-and-refill rule as the single-object upsert, applied to
                // this object's list.
                if (devicesAssignmentsList != null && devicesAssignmentsList.size() == devicesAssignmentsOsList.size()) {
                    int objectsCount = devicesAssignmentsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        DeviceInfo devicesAssignmentsItem = devicesAssignmentsList.get(i);
                        Long cacheItemIndexdevicesAssignments = cache.get(devicesAssignmentsItem);
                        if (cacheItemIndexdevicesAssignments == null) {
                            cacheItemIndexdevicesAssignments = fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insertOrUpdate(realm, devicesAssignmentsItem, cache);
                        }
                        devicesAssignmentsOsList.setRow(i, cacheItemIndexdevicesAssignments);
                    }
                } else {
                    devicesAssignmentsOsList.removeAll();
                    if (devicesAssignmentsList != null) {
                        for (DeviceInfo devicesAssignmentsItem : devicesAssignmentsList) {
                            Long cacheItemIndexdevicesAssignments = cache.get(devicesAssignmentsItem);
                            if (cacheItemIndexdevicesAssignments == null) {
                                cacheItemIndexdevicesAssignments = fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insertOrUpdate(realm, devicesAssignmentsItem, cache);
                            }
                            devicesAssignmentsOsList.addRow(cacheItemIndexdevicesAssignments);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed vehicle, following DeviceInfo links at most maxDepth
     * levels below the start. The cache shares copies between paths and records the shallowest
     * depth at which each object was reached.
     */
    public static VehicleInfo createDetachedCopy(VehicleInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null object, nothing is copied and null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        VehicleInfo unmanagedObject;
        // First visit: an empty copy is created and cached before its fields are filled, so cycles
        // return this same instance.
        if (cachedObject == null) {
            unmanagedObject = new VehicleInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is already complete enough. A copy
            // first made deeper is refilled here with more depth left, and its minDepth is
            // lowered. For example, first reached at depth 2 and then at depth 1, it is copied
            // again at depth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (VehicleInfo) cachedObject.object;
            }
            unmanagedObject = (VehicleInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$vehicleId(realmSource.realmGet$vehicleId());
        unmanagedCopy.realmSet$brand(realmSource.realmGet$brand());
        unmanagedCopy.realmSet$model(realmSource.realmGet$model());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$hasData(realmSource.realmGet$hasData());

        // Deep copy of devicesAssignments
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$devicesAssignments(null);
        } else {
            RealmList<DeviceInfo> managedlistValue = realmSource.realmGet$devicesAssignments();
            RealmList<DeviceInfo> unmanagedlistValue = new RealmList<DeviceInfo>();
            unmanagedCopy.realmSet$devicesAssignments(unmanagedlistValue);
            // Each DeviceInfo is copied one level deeper. With maxDepth 1, a vehicle at depth 0
            // gets its devices at depth 1, and those devices stop there.
            int nextDepth = currentDepth + 1;
            int size = managedlistValue.size();
            for (int i = 0; i < size; i++) {
                DeviceInfo item = fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.createDetachedCopy(managedlistValue.get(i), nextDepth, maxDepth, cache);
                unmanagedlistValue.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the matched managed row with every field of newObject, including the link list,
     * and returns the existing proxy.
     */
    static VehicleInfo update(Realm realm, VehicleInfoColumnInfo columnInfo, VehicleInfo realmObject, VehicleInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(VehicleInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Every field is added, including the primary key, so the builder can address the existing
        // object.
        builder.addString(columnInfo.vehicleIdColKey, realmObjectSource.realmGet$vehicleId());
        builder.addString(columnInfo.brandColKey, realmObjectSource.realmGet$brand());
        builder.addString(columnInfo.modelColKey, realmObjectSource.realmGet$model());
        builder.addString(columnInfo.statusColKey, realmObjectSource.realmGet$status());
        builder.addBoolean(columnInfo.hasDataColKey, realmObjectSource.realmGet$hasData());

        RealmList<DeviceInfo> devicesAssignmentsList = realmObjectSource.realmGet$devicesAssignments();
        // Each item comes from the cache or from DeviceInfo's copyOrUpdate with update forced to
        // true, so nested devices are always upserted here.
        if (devicesAssignmentsList != null) {
            RealmList<DeviceInfo> devicesAssignmentsManagedCopy = new RealmList<DeviceInfo>();
            for (int i = 0; i < devicesAssignmentsList.size(); i++) {
                DeviceInfo devicesAssignmentsItem = devicesAssignmentsList.get(i);
                DeviceInfo cacheItemdevicesAssignments = (DeviceInfo) cache.get(devicesAssignmentsItem);
                if (cacheItemdevicesAssignments != null) {
                    devicesAssignmentsManagedCopy.add(cacheItemdevicesAssignments);
                } else {
                    devicesAssignmentsManagedCopy.add(fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(DeviceInfo.class), devicesAssignmentsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.devicesAssignmentsColKey, devicesAssignmentsManagedCopy);
        } else {
            // A null source list is written as an empty list, which clears the stored links
            // instead of leaving them unchanged.
            builder.addObjectList(columnInfo.devicesAssignmentsColKey, new RealmList<DeviceInfo>());
        }

        // All collected values, scalars and the list, are written in one step onto the existing
        // object.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // Deleted objects and closed Realms return a fixed text instead of reading a row that is
        // no longer there.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VehicleInfo = proxy[");
        stringBuilder.append("{vehicleId:");
        stringBuilder.append(realmGet$vehicleId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brand:");
        stringBuilder.append(realmGet$brand() != null ? realmGet$brand() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{model:");
        stringBuilder.append(realmGet$model() != null ? realmGet$model() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasData:");
        stringBuilder.append(realmGet$hasData());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{devicesAssignments:");
        stringBuilder.append("RealmList<DeviceInfo>[").append(realmGet$devicesAssignments().size()).append("]");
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
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. A key of 5 has zero upper bits, so it contributes 5.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy aVehicleInfo = (fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aVehicleInfo.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies for the same row read at different versions are not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aVehicleInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // After the path, state, version and table checks, the object key alone decides equality.
        return proxyState.getRow$realm().getObjectKey() == aVehicleInfo.proxyState.getRow$realm().getObjectKey();
    }
}
