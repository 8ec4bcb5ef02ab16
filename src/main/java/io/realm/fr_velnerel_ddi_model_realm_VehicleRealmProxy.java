/*
 * Binds the Vehicle model to a Realm table. The proxy subclass reads and writes five columns
 * through the row held in its ProxyState: a string primary key, three single-object links and a
 * list of Month links. Column keys are resolved once into VehicleColumnInfo. Static methods bring
 * data in from JSON objects, JSON streams and unmanaged object graphs, either through
 * OsObjectBuilder or through the faster insert paths that work on native table handles and object
 * keys. A cache map keyed by source object is passed down every recursive call, so a linked object
 * already handled is reused and cycles end. Proxies take their state from the thread-local
 * BaseRealm.objectContext, which callers set before constructing one and clear afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.Vehicle;
import fr.velnerel.ddi.model.realm.vehicle.Month;
import fr.velnerel.ddi.model.realm.vehicle.VehicleDescription;
import fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics;
import fr.velnerel.ddi.model.realm.vehicle.WeekStatistics;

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
 * Managed view of one Vehicle row; every accessor goes through proxyState and columnInfo rather
 * than Java fields, so it only works after realm$injectObjectContext has run.
 */
public class fr_velnerel_ddi_model_realm_VehicleRealmProxy extends Vehicle
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface {

    /**
     * Holds the native column key of each Vehicle property, looked up by name in the schema; the
     * keys stay valid only for the schema they were read from.
     */
    static final class VehicleColumnInfo extends ColumnInfo {
        /**
         * Key of the string primary key column.
         */
        long idColKey;
        long descriptionColKey;
        long statisticsColKey;
        /**
         * Key of the single link to a WeekStatistics object.
         */
        long weekStatisticsColKey;
        /**
         * Key of the list column that links to Month objects.
         */
        long monthsColKey;

        /**
         * Builds the keys from the live schema; the 5 passed to super matches the five
         * addColumnDetails calls below.
         */
        VehicleColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            // Looks up the schema under the internal name "Vehicle", the same name used in
            // createExpectedObjectSchemaInfo and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Vehicle");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
            this.statisticsColKey = addColumnDetails("statistics", "statistics", objectSchemaInfo);
            this.weekStatisticsColKey = addColumnDetails("weekStatistics", "weekStatistics", objectSchemaInfo);
            this.monthsColKey = addColumnDetails("months", "months", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the base class copies its own state and
         * copy(src, this) then copies the five keys.
         */
        VehicleColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new VehicleColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be VehicleColumnInfo, otherwise the casts throw ClassCastException;
         * it copies field by field, so a new column needs a line here as well.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final VehicleColumnInfo src = (VehicleColumnInfo) rawSrc;
            final VehicleColumnInfo dst = (VehicleColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst.statisticsColKey = src.statisticsColKey;
            dst.weekStatisticsColKey = src.weekStatisticsColKey;
            dst.monthsColKey = src.monthsColKey;
        }
    }

    /**
     * Built once when the class is loaded and shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Null until realm$injectObjectContext copies it from the thread-local object context.
     */
    private VehicleColumnInfo columnInfo;
    /**
     * Null until injection; the guard in realm$injectObjectContext relies on this to run only once
     * per instance.
     */
    private ProxyState<Vehicle> proxyState;
    /**
     * Lazily created wrapper around the native months list, reused by later calls to
     * realmGet$months.
     */
    private RealmList<Month> monthsRealmList;

    /**
     * proxyState must already be injected when this body runs, or the call throws
     * NullPointerException. The static factories set BaseRealm.objectContext before calling new
     * for that reason. Until this line runs, the setters see isUnderConstruction as true.
     */
    fr_velnerel_ddi_model_realm_VehicleRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column keys, default-value policy and excluded fields from the
     * thread-local context into this proxy. The early return makes repeated calls harmless, and
     * the context must have been set on this thread beforehand.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is filled by objectContext.set in newProxyInstance, copyOrUpdate or
        // createOrUpdateUsingJsonObject just before they construct a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (VehicleColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Vehicle>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the realm is still usable on this thread before reading the string in the id
     * column of the backing row.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * A primary key can only be given when the row is created, through createObjectInternal,
     * OsObjectBuilder or createRowWithPrimaryKey, so this setter never writes. During construction
     * it returns quietly; afterwards it always throws.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The realm is checked first, so a closed or wrong-thread realm reports that error instead
        // of the primary key message.
        proxyState.getRealm$realm().checkIfValid();
        // This is a primary key field, don't allow duplicate values.
        // We cannot clear out the primary key field as it is not possible
        // to update it to a different value.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null for an empty link. Otherwise it asks the realm for a proxy of the linked
     * VehicleDescription row, with default values off and no excluded fields.
     */
    @SuppressWarnings("cast")
    public VehicleDescription realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.descriptionColKey)) {
            return null;
        }
        return (VehicleDescription) proxyState.getRealm$realm().get(VehicleDescription.class, proxyState.getRow$realm().getLink(columnInfo.descriptionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Writes the description link. During construction it honours the default-value policy and the
     * excluded fields. It copies an unmanaged value into the realm first, so the link can point at
     * a real row. After construction the value is not copied and must already be a valid managed
     * object.
     */
    public void realmSet$description(VehicleDescription value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            // newProxyInstance and the update path of the JSON import pass false here, so
            // construction-time defaults never overwrite links of an existing or freshly wrapped
            // row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists every field present in the JSON, so this default
            // is skipped and the JSON value is set explicitly later.
            if (proxyState.getExcludeFields$realm().contains("description")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // copyToRealmOrUpdate writes a row for the unmanaged value, or updates one with
                // the same primary key, and returns its managed proxy.
                value = (VehicleDescription) realm.copyToRealmOrUpdate(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.descriptionColKey);
            } else {
                proxyState.checkValidObject(value);
                // Sets the link through the table with the default flag set to true, which marks
                // the write as coming from a default value.
                row.getTable().setLink(columnInfo.descriptionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // Normal path after construction: the realm is validated before the row is touched.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.descriptionColKey);
            } else {
                // checkValidObject is called before the value is cast to RealmObjectProxy and its
                // row key is read.
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.descriptionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same pattern as realmGet$description, for the statistics link: null when empty, otherwise a
     * proxy for the linked VehicleStatistics row.
     */
    @SuppressWarnings("cast")
    public VehicleStatistics realmGet$statistics() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.statisticsColKey)) {
            return null;
        }
        return (VehicleStatistics) proxyState.getRealm$realm().get(VehicleStatistics.class, proxyState.getRow$realm().getLink(columnInfo.statisticsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$description, applied to the statistics column and the excluded-field
     * name "statistics".
     */
    public void realmSet$statistics(VehicleStatistics value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("statistics")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // An unmanaged VehicleStatistics is stored first, so the link below can use its
                // object key.
                value = (VehicleStatistics) realm.copyToRealmOrUpdate(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.statisticsColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.statisticsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.statisticsColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.statisticsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same as the other link getters, for the WeekStatistics link.
     */
    @SuppressWarnings("cast")
    public WeekStatistics realmGet$weekStatistics() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.weekStatisticsColKey)) {
            return null;
        }
        return (WeekStatistics) proxyState.getRealm$realm().get(WeekStatistics.class, proxyState.getRow$realm().getLink(columnInfo.weekStatisticsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$description, applied to the weekStatistics column.
     */
    public void realmSet$weekStatistics(WeekStatistics value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("weekStatistics")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // An unmanaged WeekStatistics is copied into the realm before it is linked.
                value = (WeekStatistics) realm.copyToRealmOrUpdate(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.weekStatisticsColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.weekStatisticsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.weekStatisticsColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.weekStatisticsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Unlike the single links, the list is never null on a managed object. The first call wraps
     * the native OsList in a RealmList and caches it, so later calls return the same instance.
     * Example: two calls give identical references, and adding through either changes the stored
     * list.
     */
    @SuppressWarnings("cast")
    public RealmList<Month> realmGet$months() {
        proxyState.getRealm$realm().checkIfValid();
        if (monthsRealmList != null) {
            return monthsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.monthsColKey);
            monthsRealmList = new RealmList<Month>(Month.class, osList, proxyState.getRealm$realm());
            return monthsRealmList;
        }
    }

    /**
     * Replaces the stored months with the given list. During construction, unmanaged Month items
     * are first copied into the realm. A null value clears the stored list. Every item must pass
     * checkValidObject, because only row keys are written to the native list.
     */
    public void realmSet$months(RealmList<Month> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("months")) {
                return;
            }
            // A managed list, or null, is used as is; the empty branch only carries the comment.
            if (value == null || value.isManaged()) {
                // If the value was already managed, it has been used to create the RealmList object
                // originally and should already be in the correct state.
            } else {
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<Month> original = value;
                // A fresh unmanaged list collects the converted items, so the caller's list is
                // left unchanged.
                value = new RealmList<Month>();
                for (Iterator<Month> iterator = original.iterator(); iterator.hasNext();) {
                    Month item = iterator.next();
                    // Null items and items that are already managed are kept as they are; any
                    // other item is replaced by its stored copy from copyToRealmOrUpdate.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Both the construction and the normal path reach this point; after construction no items
        // are copied, so unmanaged items fail checkValidObject.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.monthsColKey);
        // Example: with 3 stored months and 3 given, positions 0 to 2 are overwritten by setRow.
        // With 3 stored and 5 given, the list is emptied and 5 rows are appended. With null, it is
        // emptied and the method returns.
        if (value != null && value.size() == modelList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Month linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A size mismatch or null input clears every existing entry before the rebuild.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Month linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table this proxy expects: class "Vehicle" with five persisted properties and
     * no computed ones. id is a string primary key, and the other four are links to the other
     * model classes, three single and one list.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Vehicle", false, 5, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty("", "description", RealmFieldType.OBJECT, "VehicleDescription");
        builder.addPersistedLinkProperty("", "statistics", RealmFieldType.OBJECT, "VehicleStatistics");
        builder.addPersistedLinkProperty("", "weekStatistics", RealmFieldType.OBJECT, "WeekStatistics");
        builder.addPersistedLinkProperty("", "months", RealmFieldType.LIST, "Month");
        return builder.build();
    }

    /**
     * Returns the schema description built when the class was loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves a fresh set of column keys against the given schema.
     */
    public static VehicleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VehicleColumnInfo(schemaInfo);
    }

    /**
     * Name under which this model's table is known, matching the internal class name.
     */
    public static String getSimpleClassName() {
        return "Vehicle";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Vehicle";
    }

    /**
     * Imports one Vehicle from a JSONObject. With update true and a non-null id already present,
     * it wraps that row and changes only the fields present in the JSON. Otherwise it creates a
     * new object from the JSON id, and a missing id throws. Links and months are imported
     * recursively with the same update flag.
     */
    @SuppressWarnings("cast")
    public static Vehicle createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects JSON field names that the new object must not fill with defaults, since the
        // code below sets them explicitly.
        final List<String> excludeFields = new ArrayList<String>(4);
        Vehicle obj = null;
        if (update) {
            Table table = realm.getTable(Vehicle.class);
            // The key of the primary key column, read from the live schema for this realm.
            long pkColumnKey = ((VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class)).idColKey;
            long colKey = Table.NO_MATCH;
            // A null or absent id skips the lookup, so the object key stays NO_MATCH and the
            // create path below is taken.
            if (!json.isNull("id")) {
                // The value returned is the object key of the first row whose id equals the JSON
                // id, or NO_MATCH.
                colKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are turned off so that wrapping the existing row writes
                    // nothing. The finally block clears the thread-local context even if
                    // construction throws, so the next proxy built on this thread does not pick up
                    // this row.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Vehicle.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Create path: reached when update is false, the id is null or absent, or no row has this
        // id.
        if (obj == null) {
            if (json.has("description")) {
                excludeFields.add("description");
            }
            if (json.has("statistics")) {
                excludeFields.add("statistics");
            }
            if (json.has("weekStatistics")) {
                excludeFields.add("weekStatistics");
            }
            if (json.has("months")) {
                excludeFields.add("months");
            }
            // A present but null id creates the object with a null primary key;
            // createObjectInternal receives the excluded names so those fields are left for the
            // code below.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy) realm.createObjectInternal(Vehicle.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy) realm.createObjectInternal(Vehicle.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Thrown only on the create path; an update that found a row never gets here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) obj;
        // Fields absent from the JSON are not touched, so an existing row keeps its old link. An
        // explicit JSON null clears the link.
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                // The nested object is imported recursively and may itself update an existing row
                // when update is true.
                VehicleDescription descriptionObj = fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("description"), update);
                objProxy.realmSet$description(descriptionObj);
            }
        }
        if (json.has("statistics")) {
            if (json.isNull("statistics")) {
                objProxy.realmSet$statistics(null);
            } else {
                VehicleStatistics statisticsObj = fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("statistics"), update);
                objProxy.realmSet$statistics(statisticsObj);
            }
        }
        if (json.has("weekStatistics")) {
            if (json.isNull("weekStatistics")) {
                objProxy.realmSet$weekStatistics(null);
            } else {
                WeekStatistics weekStatisticsObj = fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("weekStatistics"), update);
                objProxy.realmSet$weekStatistics(weekStatisticsObj);
            }
        }
        // An explicit null clears the list through realmSet$months. An array replaces the
        // contents: the list is cleared, then each element is imported in order and appended.
        // Example: two month objects give a list of size 2, whatever it held before.
        if (json.has("months")) {
            if (json.isNull("months")) {
                objProxy.realmSet$months(null);
            } else {
                // realmGet$months returns the cached managed list, so clear and add work on the
                // stored row directly.
                objProxy.realmGet$months().clear();
                JSONArray array = json.getJSONArray("months");
                for (int i = 0; i < array.length(); i++) {
                    Month item = fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$months().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one Vehicle object from a streaming reader into an unmanaged Vehicle, then stores it
     * with copyToRealmOrUpdate. That writes a new row, or overwrites the row with the same id.
     */
    @SuppressWarnings("cast")
    public static Vehicle createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Vehicle obj = new Vehicle();
        final fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) obj;
        reader.beginObject();
        // Set for any id token, including null, because only a missing id is an error here.
        boolean jsonHasPrimaryKey = false;
        // Fields may come in any order; each branch consumes exactly one value, so the reader
        // stays aligned with the next name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    // On an unmanaged Vehicle this is a plain field write, so the primary key can
                    // be set before the object is stored.
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                } else {
                    // The nested reader call consumes the whole nested object, and the returned
                    // object is linked from the unmanaged parent.
                    VehicleDescription descriptionObj = fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$description(descriptionObj);
                }
            } else if (name.equals("statistics")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$statistics(null);
                } else {
                    VehicleStatistics statisticsObj = fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$statistics(statisticsObj);
                }
            } else if (name.equals("weekStatistics")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$weekStatistics(null);
                } else {
                    WeekStatistics weekStatisticsObj = fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$weekStatistics(weekStatisticsObj);
                }
            } else if (name.equals("months")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$months(null);
                } else {
                    // A fresh list is installed first, so the getter below returns it and each
                    // parsed Month is appended in array order.
                    objProxy.realmSet$months(new RealmList<Month>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Month item = fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$months().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown field names are skipped together with their whole value.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after endObject, so the reader has consumed the full object before
        // the error is raised.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Primary key conflicts are resolved by updating the existing row, not by throwing.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy, passing the realm, row and column info through the
     * thread-local context that the constructor reads.
     */
    static fr_velnerel_ddi_model_realm_VehicleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Vehicle.class), false, Collections.<String> emptyList());
        io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy();
        // The context is cleared right after construction, so a later proxy on this thread cannot
        // reuse this row by mistake.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Vehicle equivalent to object. A live proxy of another thread throws. A
     * live proxy of this same realm file is returned unchanged. A source already in the cache
     * returns its earlier result. Otherwise, with update true, an existing row with the same id is
     * updated in place, and any other case creates a new row via copy.
     */
    public static Vehicle copyOrUpdate(Realm realm, VehicleColumnInfo columnInfo, Vehicle object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied, even when they come from the
        // same realm file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread: the object is already managed here, so there is
                // nothing to copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed proxies already produced in this copy
        // operation, which ends cycles in the object graph.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Vehicle) cachedRealmObject;
        }

        Vehicle realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Vehicle.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$id();
            // A null id is passed as is to the string lookup.
            long objKey = table.findFirstString(pkColumnKey, value);
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy();
                    // The wrapper is cached before update runs, so a nested object linking back to
                    // this Vehicle resolves to this row instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row for newObject. The id is written through OsObjectBuilder, the proxy is
     * cached, and then each link and list item is copied or reused from the cache. Nested objects
     * are passed on with the caller's update flag.
     */
    public static Vehicle copy(Realm realm, VehicleColumnInfo columnInfo, Vehicle newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Vehicle) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) newObject;

        Table table = realm.getTable(Vehicle.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // realmObjectCopy is fully constructed, so the setters take the normal branch and expect
        // managed values, which the cache or copyOrUpdate provide.
        VehicleDescription descriptionObj = realmObjectSource.realmGet$description();
        if (descriptionObj == null) {
            realmObjectCopy.realmSet$description(null);
        } else {
            VehicleDescription cachedDescription = (VehicleDescription) cache.get(descriptionObj);
            if (cachedDescription != null) {
                realmObjectCopy.realmSet$description(cachedDescription);
            } else {
                realmObjectCopy.realmSet$description(fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.VehicleDescriptionColumnInfo) realm.getSchema().getColumnInfo(VehicleDescription.class), descriptionObj, update, cache, flags));
            }
        }

        VehicleStatistics statisticsObj = realmObjectSource.realmGet$statistics();
        if (statisticsObj == null) {
            realmObjectCopy.realmSet$statistics(null);
        } else {
            VehicleStatistics cachedStatistics = (VehicleStatistics) cache.get(statisticsObj);
            if (cachedStatistics != null) {
                realmObjectCopy.realmSet$statistics(cachedStatistics);
            } else {
                realmObjectCopy.realmSet$statistics(fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.VehicleStatisticsColumnInfo) realm.getSchema().getColumnInfo(VehicleStatistics.class), statisticsObj, update, cache, flags));
            }
        }

        WeekStatistics weekStatisticsObj = realmObjectSource.realmGet$weekStatistics();
        if (weekStatisticsObj == null) {
            realmObjectCopy.realmSet$weekStatistics(null);
        } else {
            WeekStatistics cachedWeekStatistics = (WeekStatistics) cache.get(weekStatisticsObj);
            if (cachedWeekStatistics != null) {
                realmObjectCopy.realmSet$weekStatistics(cachedWeekStatistics);
            } else {
                realmObjectCopy.realmSet$weekStatistics(fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.WeekStatisticsColumnInfo) realm.getSchema().getColumnInfo(WeekStatistics.class), weekStatisticsObj, update, cache, flags));
            }
        }

        // A null source list leaves the new row's list empty. Otherwise items are appended in
        // source order, each reused from the cache or copied recursively.
        RealmList<Month> monthsList = realmObjectSource.realmGet$months();
        if (monthsList != null) {
            RealmList<Month> monthsRealmList = realmObjectCopy.realmGet$months();
            // The new row's list is cleared before filling, so only the source items end up in it.
            monthsRealmList.clear();
            for (int i = 0; i < monthsList.size(); i++) {
                Month monthsItem = monthsList.get(i);
                Month cachemonths = (Month) cache.get(monthsItem);
                if (cachemonths != null) {
                    monthsRealmList.add(cachemonths);
                } else {
                    monthsRealmList.add(fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.MonthColumnInfo) realm.getSchema().getColumnInfo(Month.class), monthsItem, update, cache, flags));
                }
            }
        }
        return realmObjectCopy;
    }

    /**
     * Writes object and its links straight through native table calls and returns the new object
     * key. It returns an existing key only for a live proxy of this realm file. A non-null id that
     * already exists throws through throwDuplicatePrimaryKeyException. Absent links are not
     * written, and each month is appended.
     */
    public static long insert(Realm realm, Vehicle object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Vehicle.class);
        // The native pointer is used by the static Table methods below, which skip the proxy
        // layer.
        long tableNativePtr = table.getNativePtr();
        VehicleColumnInfo columnInfo = (VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class);
        long pkColumnKey = columnInfo.idColKey;
        long objKey = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$id();
        // A null id skips the lookup, so the row is created with a null primary key.
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before links are followed, so a cycle back to this Vehicle finds it
        // instead of inserting it again.
        cache.put(object, objKey);

        VehicleDescription descriptionObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$description();
        if (descriptionObj != null) {
            // A cache hit means the description was already inserted in this operation, so only a
            // link to its key is written.
            Long cacheduration = cache.get(descriptionObj);
            if (cacheduration == null) {
                cacheduration = fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.insert(realm, descriptionObj, cache);
            }
            // The last argument false marks this as a normal link write rather than a default
            // value.
            Table.nativeSetLink(tableNativePtr, columnInfo.descriptionColKey, objKey, cacheduration, false);
        }

        VehicleStatistics statisticsObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$statistics();
        if (statisticsObj != null) {
            Long cachestatistics = cache.get(statisticsObj);
            if (cachestatistics == null) {
                cachestatistics = fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.insert(realm, statisticsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.statisticsColKey, objKey, cachestatistics, false);
        }

        WeekStatistics weekStatisticsObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$weekStatistics();
        if (weekStatisticsObj != null) {
            Long cacheweekStatistics = cache.get(weekStatisticsObj);
            if (cacheweekStatistics == null) {
                cacheweekStatistics = fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.insert(realm, weekStatisticsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.weekStatisticsColKey, objKey, cacheweekStatistics, false);
        }

        RealmList<Month> monthsList = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$months();
        if (monthsList != null) {
            // The list is opened on the row just created, and each Month key is appended in the
            // order of the source list.
            OsList monthsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.monthsColKey);
            for (Month monthsItem : monthsList) {
                Long cacheItemIndex = cache.get(monthsItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insert(realm, monthsItem, cache);
                }
                monthsOsList.addRow(cacheItemIndex);
            }
        }

        return objKey;
    }

    /**
     * Bulk version of insert. Table, column keys and pointer are resolved once before the loop.
     * Objects already in the cache are skipped. Live proxies of this realm are recorded in the
     * cache under their existing key instead of returned. A duplicate id throws, as in the
     * single-object version.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Vehicle.class);
        long tableNativePtr = table.getNativePtr();
        VehicleColumnInfo columnInfo = (VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class);
        long pkColumnKey = columnInfo.idColKey;
        Vehicle object = null;
        while (objects.hasNext()) {
            object = (Vehicle) objects.next();
            // Skipping cached objects keeps an object that appears twice, or that an earlier
            // object's links already inserted, from being inserted again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy)object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, objKey);

            VehicleDescription descriptionObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$description();
            if (descriptionObj != null) {
                Long cacheduration = cache.get(descriptionObj);
                if (cacheduration == null) {
                    cacheduration = fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.insert(realm, descriptionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.descriptionColKey, objKey, cacheduration, false);
            }

            VehicleStatistics statisticsObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$statistics();
            if (statisticsObj != null) {
                Long cachestatistics = cache.get(statisticsObj);
                if (cachestatistics == null) {
                    cachestatistics = fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.insert(realm, statisticsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.statisticsColKey, objKey, cachestatistics, false);
            }

            WeekStatistics weekStatisticsObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$weekStatistics();
            if (weekStatisticsObj != null) {
                Long cacheweekStatistics = cache.get(weekStatisticsObj);
                if (cacheweekStatistics == null) {
                    cacheweekStatistics = fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.insert(realm, weekStatisticsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.weekStatisticsColKey, objKey, cacheweekStatistics, false);
            }

            RealmList<Month> monthsList = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$months();
            if (monthsList != null) {
                OsList monthsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.monthsColKey);
                for (Month monthsItem : monthsList) {
                    Long cacheItemIndex = cache.get(monthsItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insert(realm, monthsItem, cache);
                    }
                    monthsOsList.addRow(cacheItemIndex);
                }
            }

        }
    }

    /**
     * Like insert, but a row with the same id is reused and overwritten instead of causing an
     * error. Null links are cleared explicitly and the months list is reconciled with the source,
     * so no stale data from the existing row remains. Returns the object key written to.
     */
    public static long insertOrUpdate(Realm realm, Vehicle object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Vehicle.class);
        long tableNativePtr = table.getNativePtr();
        VehicleColumnInfo columnInfo = (VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class);
        long pkColumnKey = columnInfo.idColKey;
        long objKey = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // Only a missing id creates a row; a found key is reused as the update target.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);

        VehicleDescription descriptionObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$description();
        if (descriptionObj != null) {
            Long cacheduration = cache.get(descriptionObj);
            if (cacheduration == null) {
                cacheduration = fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.insertOrUpdate(realm, descriptionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.descriptionColKey, objKey, cacheduration, false);
        } else {
            // The row may already exist with a link, so a null source value has to clear it
            // instead of leaving it.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.descriptionColKey, objKey);
        }

        VehicleStatistics statisticsObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$statistics();
        if (statisticsObj != null) {
            Long cachestatistics = cache.get(statisticsObj);
            if (cachestatistics == null) {
                cachestatistics = fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.insertOrUpdate(realm, statisticsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.statisticsColKey, objKey, cachestatistics, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.statisticsColKey, objKey);
        }

        WeekStatistics weekStatisticsObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$weekStatistics();
        if (weekStatisticsObj != null) {
            Long cacheweekStatistics = cache.get(weekStatisticsObj);
            if (cacheweekStatistics == null) {
                cacheweekStatistics = fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.insertOrUpdate(realm, weekStatisticsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.weekStatisticsColKey, objKey, cacheweekStatistics, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.weekStatisticsColKey, objKey);
        }

        // Opened on the target row whether it is new or existing, so its current size can be
        // compared with the source list.
        OsList monthsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.monthsColKey);
        RealmList<Month> monthsList = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$months();
        // Example: the row holds 3 months and the source has 3, so positions 0 to 2 are
        // overwritten. The source has 5, so the list is emptied and 5 keys appended. The source is
        // null, so the list is emptied and left empty.
        if (monthsList != null && monthsList.size() == monthsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = monthsList.size();
            for (int i = 0; i < objects; i++) {
                Month monthsItem = monthsList.get(i);
                Long cacheItemIndex = cache.get(monthsItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insertOrUpdate(realm, monthsItem, cache);
                }
                monthsOsList.setRow(i, cacheItemIndex);
            }
        } else {
            monthsOsList.removeAll();
            if (monthsList != null) {
                for (Month monthsItem : monthsList) {
                    Long cacheItemIndex = cache.get(monthsItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insertOrUpdate(realm, monthsItem, cache);
                    }
                    monthsOsList.addRow(cacheItemIndex);
                }
            }
        }

        return objKey;
    }

    /**
     * Bulk version of insertOrUpdate with the same per-object rules. Objects already in the cache
     * are skipped, and live proxies of this realm only have their existing key recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Vehicle.class);
        long tableNativePtr = table.getNativePtr();
        VehicleColumnInfo columnInfo = (VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class);
        long pkColumnKey = columnInfo.idColKey;
        Vehicle object = null;
        while (objects.hasNext()) {
            object = (Vehicle) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy)object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // Cached before links are written, for the same cycle reason as in the single-object
            // version.
            cache.put(object, objKey);

            VehicleDescription descriptionObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$description();
            if (descriptionObj != null) {
                Long cacheduration = cache.get(descriptionObj);
                if (cacheduration == null) {
                    cacheduration = fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.insertOrUpdate(realm, descriptionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.descriptionColKey, objKey, cacheduration, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.descriptionColKey, objKey);
            }

            VehicleStatistics statisticsObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$statistics();
            if (statisticsObj != null) {
                Long cachestatistics = cache.get(statisticsObj);
                if (cachestatistics == null) {
                    cachestatistics = fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.insertOrUpdate(realm, statisticsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.statisticsColKey, objKey, cachestatistics, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.statisticsColKey, objKey);
            }

            WeekStatistics weekStatisticsObj = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$weekStatistics();
            if (weekStatisticsObj != null) {
                Long cacheweekStatistics = cache.get(weekStatisticsObj);
                if (cacheweekStatistics == null) {
                    cacheweekStatistics = fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.insertOrUpdate(realm, weekStatisticsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.weekStatisticsColKey, objKey, cacheweekStatistics, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.weekStatisticsColKey, objKey);
            }

            // A new OsList is opened for each object's row, because each iteration writes to a
            // different object key.
            OsList monthsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.monthsColKey);
            RealmList<Month> monthsList = ((fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) object).realmGet$months();
            if (monthsList != null && monthsList.size() == monthsOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = monthsList.size();
                for (int i = 0; i < objectCount; i++) {
                    Month monthsItem = monthsList.get(i);
                    Long cacheItemIndex = cache.get(monthsItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insertOrUpdate(realm, monthsItem, cache);
                    }
                    monthsOsList.setRow(i, cacheItemIndex);
                }
            } else {
                monthsOsList.removeAll();
                if (monthsList != null) {
                    for (Month monthsItem : monthsList) {
                        Long cacheItemIndex = cache.get(monthsItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insertOrUpdate(realm, monthsItem, cache);
                        }
                        monthsOsList.addRow(cacheItemIndex);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of a managed Vehicle, following links until maxDepth. Links past
     * the limit become null, and months at the limit become null. Example with maxDepth 1: the
     * Vehicle at depth 0 gets its description copied at depth 1, but that copy's own links, at
     * depth 2, come back null.
     */
    public static Vehicle createDetachedCopy(Vehicle realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null when the depth limit is passed or the source is null, which is how links
        // beyond maxDepth end up empty.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Vehicle unmanagedObject;
        // The cache maps each managed object to its copy and the smallest depth it was copied at.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Vehicle) cachedObject.object;
            }
            // Seen only deeper before: the same instance is refilled from this shallower depth, so
            // more of its graph is copied. Example: first met at depth 3, now at 1.
            unmanagedObject = (Vehicle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // Cached before its fields are copied, so a cycle back to this Vehicle returns this
            // instance instead of recursing forever.
            unmanagedObject = new Vehicle();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of description
        unmanagedCopy.realmSet$description(fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.createDetachedCopy(realmSource.realmGet$description(), currentDepth + 1, maxDepth, cache));

        // Deep copy of statistics
        unmanagedCopy.realmSet$statistics(fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.createDetachedCopy(realmSource.realmGet$statistics(), currentDepth + 1, maxDepth, cache));

        // Deep copy of weekStatistics
        unmanagedCopy.realmSet$weekStatistics(fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.createDetachedCopy(realmSource.realmGet$weekStatistics(), currentDepth + 1, maxDepth, cache));

        // Deep copy of months
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$months(null);
        } else {
            RealmList<Month> managedmonthsList = realmSource.realmGet$months();
            RealmList<Month> unmanagedmonthsList = new RealmList<Month>();
            // The list is attached before it is filled, so the copy is complete even if an item
            // refers back through the cache.
            unmanagedCopy.realmSet$months(unmanagedmonthsList);
            int nextDepth = currentDepth + 1;
            int size = managedmonthsList.size();
            for (int i = 0; i < size; i++) {
                // Items beyond the limit come back null and are still added, which keeps the list
                // size equal to the source size.
                Month item = fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.createDetachedCopy(managedmonthsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmonthsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites every property of the existing managed row realmObject with the values of
     * newObject in one updateExistingTopLevelObject call. Nested objects go through copyOrUpdate
     * with update forced to true, reusing cached results. Returns realmObject itself.
     */
    static Vehicle update(Realm realm, VehicleColumnInfo columnInfo, Vehicle realmObject, Vehicle newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface) newObject;
        Table table = realm.getTable(Vehicle.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is passed too, with the same value that was used to find realmObject in
        // copyOrUpdate.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        VehicleDescription descriptionObj = realmObjectSource.realmGet$description();
        if (descriptionObj == null) {
            // A null source link clears the link on the existing row.
            builder.addNull(columnInfo.descriptionColKey);
        } else {
            VehicleDescription cachedObj = (VehicleDescription) cache.get(descriptionObj);
            if (cachedObj != null) {
                builder.addObject(columnInfo.descriptionColKey, cachedObj);
            } else {
                builder.addObject(columnInfo.descriptionColKey, fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.VehicleDescriptionColumnInfo) realm.getSchema().getColumnInfo(VehicleDescription.class), descriptionObj, true, cache, flags));
            }
        }

        VehicleStatistics statisticsObj = realmObjectSource.realmGet$statistics();
        if (statisticsObj == null) {
            builder.addNull(columnInfo.statisticsColKey);
        } else {
            VehicleStatistics cachedObj = (VehicleStatistics) cache.get(statisticsObj);
            if (cachedObj != null) {
                builder.addObject(columnInfo.statisticsColKey, cachedObj);
            } else {
                builder.addObject(columnInfo.statisticsColKey, fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.VehicleStatisticsColumnInfo) realm.getSchema().getColumnInfo(VehicleStatistics.class), statisticsObj, true, cache, flags));
            }
        }

        WeekStatistics weekStatisticsObj = realmObjectSource.realmGet$weekStatistics();
        if (weekStatisticsObj == null) {
            builder.addNull(columnInfo.weekStatisticsColKey);
        } else {
            WeekStatistics cachedObj = (WeekStatistics) cache.get(weekStatisticsObj);
            if (cachedObj != null) {
                builder.addObject(columnInfo.weekStatisticsColKey, cachedObj);
            } else {
                builder.addObject(columnInfo.weekStatisticsColKey, fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.WeekStatisticsColumnInfo) realm.getSchema().getColumnInfo(WeekStatistics.class), weekStatisticsObj, true, cache, flags));
            }
        }

        // Each source item is resolved to a managed Month, reused from the cache or copied and
        // updated, and the resulting list replaces the stored one.
        RealmList<Month> monthsList = realmObjectSource.realmGet$months();
        if (monthsList != null) {
            RealmList<Month> monthsManagedCopy = new RealmList<Month>();
            for (int i = 0; i < monthsList.size(); i++) {
                Month monthsItem = monthsList.get(i);
                Month cachemonths = (Month) cache.get(monthsItem);
                if (cachemonths != null) {
                    monthsManagedCopy.add(cachemonths);
                } else {
                    monthsManagedCopy.add(fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.MonthColumnInfo) realm.getSchema().getColumnInfo(Month.class), monthsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.monthsColKey, monthsManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored months are cleared.
            builder.addObjectList(columnInfo.monthsColKey, new RealmList<Month>());
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Gives a one-line summary of the row. Links show only their type name or null, and months
     * only its size. Example: id "v1", no links and two months gives "Vehicle =
     * proxy[{id:v1},{description:null},{statistics:null},{weekStatistics:null},{months:RealmList<Month>[2]}]".
     * An invalid object yields "Invalid object" without touching the row.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Vehicle = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? "VehicleDescription" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statistics:");
        stringBuilder.append(realmGet$statistics() != null ? "VehicleStatistics" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekStatistics:");
        stringBuilder.append(realmGet$weekStatistics() != null ? "WeekStatistics" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{months:");
        stringBuilder.append("RealmList<Month>[").append(realmGet$months().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key, the fields that equals compares apart from
     * frozen state and version. Objects that are equal therefore share a hash code.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into an int by XOR-ing its high and low halves; for a key of
        // 5 the high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they have the same class, realm path, frozen state, realm
     * version, table name and object key. The same row seen at two different versions is therefore
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy aVehicle = (io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aVehicle.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        if (proxyState.getRealm$realm().isFrozen() != aVehicle.proxyState.getRealm$realm().isFrozen()) return false;
        // Version IDs differ between frozen snapshots and between live realms at different points
        // in time, so this keeps such objects apart.
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(aVehicle.proxyState.getRealm$realm().sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aVehicle.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aVehicle.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

}
