/*
 * Stores DayNightDistribution objects as rows of a Realm table with a string primary key id, four
 * links named NIGHT, DUSK, DAWN and DAY that point to DurationDistanceSpeed rows, and a boolean
 * isDefault. The nested column-info type looks up the column keys from the schema once. Each proxy
 * instance then reads and writes its row through those keys and through a ProxyState that
 * realm$injectObjectContext fills from the per-thread BaseRealm.objectContext, so callers set that
 * context just before building a proxy and clear it afterwards. Static entry points import JSON
 * objects or streams, copy or update unmanaged objects (copyOrUpdate, copy, update), bulk-insert
 * rows through native table calls, and build detached copies. They pass link fields to the
 * DurationDistanceSpeed proxy and share identity caches, so each source object ends up on one row.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy extends fr.velnerel.ddi.model.realm.statistics.DayNightDistribution
        implements RealmObjectProxy, fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface {

    /**
     * Holds the six column keys of the DayNightDistribution table, so the accessors index columns
     * by key instead of looking names up on each call.
     */
    static final class DayNightDistributionColumnInfo extends ColumnInfo {
        long idColKey;
        long NIGHTColKey;
        long DUSKColKey;
        long DAWNColKey;
        long DAYColKey;
        long isDefaultColKey;

        /**
         * Resolves each column by name in the schema's DayNightDistribution entry. The capacity
         * passed to super matches the six addColumnDetails calls below.
         */
        DayNightDistributionColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DayNightDistribution");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.NIGHTColKey = addColumnDetails("NIGHT", "NIGHT", objectSchemaInfo);
            this.DUSKColKey = addColumnDetails("DUSK", "DUSK", objectSchemaInfo);
            this.DAWNColKey = addColumnDetails("DAWN", "DAWN", objectSchemaInfo);
            this.DAYColKey = addColumnDetails("DAY", "DAY", objectSchemaInfo);
            this.isDefaultColKey = addColumnDetails("isDefault", "isDefault", objectSchemaInfo);
        }

        /**
         * Copy constructor: the superclass takes care of its own state and the mutable flag, then
         * copy(src, this) carries over this type's six keys.
         */
        DayNightDistributionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DayNightDistributionColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DayNightDistributionColumnInfo src = (DayNightDistributionColumnInfo) rawSrc;
            final DayNightDistributionColumnInfo dst = (DayNightDistributionColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.NIGHTColKey = src.NIGHTColKey;
            dst.DUSKColKey = src.DUSKColKey;
            dst.DAWNColKey = src.DAWNColKey;
            dst.DAYColKey = src.DAYColKey;
            dst.isDefaultColKey = src.isDefaultColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the Realm this proxy belongs to, taken from the object context during
     * injection.
     */
    private DayNightDistributionColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. After that it holds the Realm, the row, the
     * default-value flag and the excluded field names that every accessor uses.
     */
    private ProxyState<fr.velnerel.ddi.model.realm.statistics.DayNightDistribution> proxyState;

    /**
     * The body needs proxyState to be set already, which happens through realm$injectObjectContext
     * reading the context that callers such as newProxyInstance prepare. Marking construction
     * finished switches every setter from the initial-value path to the plain row-write path.
     */
    fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Idempotent: a second call keeps the context captured by the first one.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that callers such as newProxyInstance and copyOrUpdate set
        // immediately before constructing the proxy and clear right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DayNightDistributionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<fr.velnerel.ddi.model.realm.statistics.DayNightDistribution>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copies the default-value flag and the excluded field names so that setters running
        // during construction know which initial values to write.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Like every getter here, it first checks that the Realm is still usable on this thread
        // before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @SuppressWarnings("cast")
    public void realmSet$id(String value) {
        // While the proxy is still being built, the early return also skips the validity check.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is a primary key, and we can't change primary keys
        proxyState.getRealm$realm().checkIfValid();
        // Once the object exists its key is fixed, so any later assignment through the proxy
        // fails, even one that repeats the current value.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$NIGHT() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link is reported as null instead of asking the Realm for a row that does not
        // exist.
        if (proxyState.getRow$realm().isNullLink(columnInfo.NIGHTColKey)) {
            return null;
        }
        // Wraps the linked row as a DurationDistanceSpeed proxy of the same Realm, with no
        // excluded fields.
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.NIGHTColKey), false,
                Collections.<String>emptyList());
    }

    /**
     * Has two paths. While the proxy is under construction it applies an initial value from the
     * model's own field initialisers, subject to the default-value flag and the excluded fields.
     * After construction it writes straight to the row. The DUSK, DAWN and DAY setters below
     * repeat these steps for their own columns.
     */
    public void realmSet$NIGHT(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance and the lookups in copyOrUpdate and createOrUpdateUsingJsonObject
            // build proxies with this flag off, so wrapping an existing row never overwrites its
            // stored link with an initial value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists NIGHT here when the JSON supplies it, so an
            // initial value is not written only to be replaced a moment later.
            if (proxyState.getExcludeFields$realm().contains("NIGHT")) {
                return;
            }
            // An unmanaged initial value is first saved into this Realm (inserted or updated by
            // its key), so that there is a row to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.NIGHTColKey);
            } else {
                proxyState.checkValidObject(value);
                // Writes through the table with the trailing flag set, unlike the plain row write
                // used after construction. The link stores the target's object key.
                row.getTable().setLink(columnInfo.NIGHTColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Normal path after construction: check the Realm, then set or clear the link on this row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.NIGHTColKey);
        } else {
            // The link holds only the target's object key, so the value is checked first and its
            // key is then read through its own ProxyState.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.NIGHTColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$DUSK() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null-link shortcut as realmGet$NIGHT, here for the DUSK column.
        if (proxyState.getRow$realm().isNullLink(columnInfo.DUSKColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.DUSKColKey), false,
                Collections.<String>emptyList());
    }

    /**
     * Same construction-time and later paths as realmSet$NIGHT, here for DUSK, including the
     * exclusion by field name used during JSON import.
     */
    public void realmSet$DUSK(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("DUSK")) {
                return;
            }
            // An unmanaged DUSK initial value is saved first so it has an object key to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.DUSKColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.DUSKColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // After construction a null value clears the DUSK link, and any other value is linked by
        // its object key.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.DUSKColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.DUSKColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$DAWN() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null-link shortcut as realmGet$NIGHT, here for the DAWN column.
        if (proxyState.getRow$realm().isNullLink(columnInfo.DAWNColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.DAWNColKey), false,
                Collections.<String>emptyList());
    }

    /**
     * Same construction-time and later paths as realmSet$NIGHT, here for DAWN.
     */
    public void realmSet$DAWN(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("DAWN")) {
                return;
            }
            // An unmanaged DAWN initial value is saved first so it has an object key to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.DAWNColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.DAWNColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // After construction a null value clears the DAWN link, and any other value is linked by
        // its object key.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.DAWNColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.DAWNColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$DAY() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null-link shortcut as realmGet$NIGHT, here for the DAY column.
        if (proxyState.getRow$realm().isNullLink(columnInfo.DAYColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.DAYColKey), false,
                Collections.<String>emptyList());
    }

    /**
     * Same construction-time and later paths as realmSet$NIGHT, here for DAY.
     */
    public void realmSet$DAY(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("DAY")) {
                return;
            }
            // An unmanaged DAY initial value is saved first so it has an object key to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.DAYColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.DAYColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // After construction a null value clears the DAY link, and any other value is linked by
        // its object key.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.DAYColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.DAYColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    public boolean realmGet$isDefault() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is a non-null boolean, so the row value is returned directly with no null
        // case.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDefaultColKey);
    }

    /**
     * Unlike the link setters there is no excluded-field check, so a construction-time initial
     * value is written whenever defaults are accepted.
     */
    public void realmSet$isDefault(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            // During construction the value goes through the table with the trailing flag set, as
            // the link setters do.
            row.getTable().setBoolean(columnInfo.isDefaultColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction the value goes straight to the row once the Realm is confirmed
        // usable.
        proxyState.getRow$realm().setBoolean(columnInfo.isDefaultColKey, value);
    }

    /**
     * Describes the layout this proxy expects: the class name, then the six persisted properties
     * in the same order as the column-info lookups.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the DayNightDistribution class with room for the six persisted properties added
        // below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DayNightDistribution", false, 6, 0);
        // id is the string primary key. Every lookup in this class searches this column by its
        // key.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        // Each of the four link properties points at the DurationDistanceSpeed class.
        builder.addPersistedLinkProperty("", "NIGHT", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedLinkProperty("", "DUSK", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedLinkProperty("", "DAWN", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedLinkProperty("", "DAY", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        // isDefault is a plain boolean column with no link target.
        builder.addPersistedProperty("", "isDefault", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built once at class initialisation, not a fresh build.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the schema actually opened, which can differ from the
     * expected one built above.
     */
    public static DayNightDistributionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DayNightDistributionColumnInfo(schemaInfo);
    }

    /**
     * Table name used in the schema and by the column-info constructor.
     */
    public static String getSimpleClassName() {
        return "DayNightDistribution";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DayNightDistribution";
    }

    /**
     * Imports one JSON object. With update set, it first looks for a row whose id matches and
     * wraps it; otherwise it creates a new row keyed by the JSON id. It then applies only the
     * fields present in the JSON, so absent keys leave the current values alone. Example:
     * {"id":"a","isDefault":true} with update and a stored row "a" keeps that row's four links and
     * only sets isDefault to true.
     */
    @SuppressWarnings("cast")
    public static fr.velnerel.ddi.model.realm.statistics.DayNightDistribution createOrUpdateUsingJsonObject(Realm realm,
                                                                                                           JSONObject json, boolean update) throws JSONException {
        // Initial capacity four, one slot for each link name that may be excluded.
        final List<String> excludeFields = new ArrayList<String>(4);
        fr.velnerel.ddi.model.realm.statistics.DayNightDistribution obj = null;
        if (update) {
            Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
            DayNightDistributionColumnInfo columnInfo = (DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true for a missing key, so an absent or null id skips the
            // search and leads to creating a new row below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Wraps the found row with defaults off, so no stored value is replaced by an
                    // initial value. The finally block clears the per-thread context even if
                    // construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the id.
        if (obj == null) {
            // Links supplied by the JSON are excluded from initial-value writes during creation,
            // because they are set explicitly further down.
            if (json.has("NIGHT")) {
                excludeFields.add("NIGHT");
            }
            if (json.has("DUSK")) {
                excludeFields.add("DUSK");
            }
            if (json.has("DAWN")) {
                excludeFields.add("DAWN");
            }
            if (json.has("DAY")) {
                excludeFields.add("DAY");
            }
            // A present but null id creates a row keyed by null. A missing id is rejected before
            // any row is created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The exclusion list travels with the creation, so the link setters under
                    // construction skip the links named in it.
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy) realm.createObjectInternal(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy) realm.createObjectInternal(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Both the found-row and new-row paths end with a proxy, which is used through the
        // accessor interface for the field writes.
        final fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) obj;
        if (json.has("NIGHT")) {
            // An explicit JSON null clears the link, while a missing key leaves it alone.
            if (json.isNull("NIGHT")) {
                objProxy.realmSet$NIGHT(null);
            } else {
                // The nested object is imported recursively with the same update flag, and the
                // managed result is then linked.
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed NIGHTObj =
                        fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("NIGHT"), update);
                objProxy.realmSet$NIGHT(NIGHTObj);
            }
        }
        if (json.has("DUSK")) {
            if (json.isNull("DUSK")) {
                objProxy.realmSet$DUSK(null);
            } else {
                // Same recursive import for DUSK, then linked to this row.
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DUSKObj =
                        fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("DUSK"), update);
                objProxy.realmSet$DUSK(DUSKObj);
            }
        }
        if (json.has("DAWN")) {
            if (json.isNull("DAWN")) {
                objProxy.realmSet$DAWN(null);
            } else {
                // Same recursive import for DAWN, then linked to this row.
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAWNObj =
                        fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("DAWN"), update);
                objProxy.realmSet$DAWN(DAWNObj);
            }
        }
        if (json.has("DAY")) {
            if (json.isNull("DAY")) {
                objProxy.realmSet$DAY(null);
            } else {
                // Same recursive import for DAY, then linked to this row.
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAYObj =
                        fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("DAY"), update);
                objProxy.realmSet$DAY(DAYObj);
            }
        }
        if (json.has("isDefault")) {
            if (json.isNull("isDefault")) {
                // isDefault is a primitive column, so a JSON null is refused, while a missing key
                // keeps the current or initial value.
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDefault' to null.");
            } else {
                objProxy.realmSet$isDefault((boolean) json.getBoolean("isDefault"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged DayNightDistribution and then saves it with
     * copyToRealmOrUpdate, so a stored row with the same id is updated instead of duplicated.
     * Fields may come in any order, and unknown names are skipped.
     */
    @SuppressWarnings("cast")
    public static fr.velnerel.ddi.model.realm.statistics.DayNightDistribution createUsingJsonStream(Realm realm,
                                                                                                   JsonReader reader) throws IOException {
        // A plain model instance, not a proxy, so the fixed-key rule of the proxy's id setter does
        // not apply while the object is filled.
        fr.velnerel.ddi.model.realm.statistics.DayNightDistribution obj = new fr.velnerel.ddi.model.realm.statistics.DayNightDistribution();
        final fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Non-null ids are read as strings.
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                } else {
                    // skipValue consumes the null token so that the reader moves on to the next
                    // name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Any id entry counts, including a null one. Only a missing id fails the check
                // after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("NIGHT")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$NIGHT(null);
                } else {
                    // The nested object is read from the same reader, which is positioned at its
                    // start, and the result is attached to the unmanaged parent.
                    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed NIGHTObj =
                            fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$NIGHT(NIGHTObj);
                }
            } else if (name.equals("DUSK")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$DUSK(null);
                } else {
                    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DUSKObj =
                            fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$DUSK(DUSKObj);
                }
            } else if (name.equals("DAWN")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$DAWN(null);
                } else {
                    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAWNObj =
                            fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$DAWN(DAWNObj);
                }
            } else if (name.equals("DAY")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$DAY(null);
                } else {
                    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAYObj =
                            fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$DAY(DAYObj);
                }
            } else if (name.equals("isDefault")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDefault' to null.");
                } else {
                    objProxy.realmSet$isDefault((boolean) reader.nextBoolean());
                }
            } else {
                // Names outside the six fields are consumed and ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only once the whole object has been read, so id may appear anywhere in it.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Saving by primary key happens only here. Before this line nothing from this object is in
        // the Realm.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy without applying initial values, by setting the per-thread
     * context around the constructor.
     */
    static fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Wrap the row in a proxy without applying default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Defaults off and no excluded fields, so the proxy's setters change nothing during
        // construction.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy proxyObject = new io.realm.fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns a managed object for the given one. An object already in this Realm file is returned
     * as it is. An object from another thread's Realm is rejected. A cached copy is reused.
     * Otherwise, with update set and an existing row for the id, that row is updated; in every
     * other case a new row is copied.
     */
    public static fr.velnerel.ddi.model.realm.statistics.DayNightDistribution copyOrUpdate(Realm realm, DayNightDistributionColumnInfo columnInfo, fr.velnerel.ddi.model.realm.statistics.DayNightDistribution object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and go through the copy path like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Managed objects can't cross threads, so a proxy from another thread's Realm is
                // rejected before any read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives here, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for the whole call tree, so
        // shared or circular references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (fr.velnerel.ddi.model.realm.statistics.DayNightDistribution) cachedRealmObject;
        }

        fr.velnerel.ddi.model.realm.statistics.DayNightDistribution realmObject = null;
        // canUpdate starts as update and drops to false when no row has the id, which sends the
        // object to copy below.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
            long pkColumnKey = columnInfo.idColKey;
            // Looks up the source object's id in the key column.
            long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Wraps the matching row with defaults off, so its current values stay until
                    // update overwrites them.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy();
                    // Cached before update runs, so links that lead back to this source object
                    // reuse this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // The update flag is passed to copy as well, so links are updated even when this object
        // itself is new.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged object. Plain fields are written at creation, and the
     * four links are set afterwards.
     */
    public static fr.velnerel.ddi.model.realm.statistics.DayNightDistribution copy(Realm realm, DayNightDistributionColumnInfo columnInfo, fr.velnerel.ddi.model.realm.statistics.DayNightDistribution newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (fr.velnerel.ddi.model.realm.statistics.DayNightDistribution) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) newObject;

        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
        // The builder collects the column values so the row is created in one native call,
        // carrying the caller's import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        // The primitive isDefault is always written, so a new row gets the source's value, false
        // included.
        builder.addBoolean(columnInfo.isDefaultColKey, realmObjectSource.realmGet$isDefault());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The new row is wrapped through newProxyInstance, so no initial values are applied over
        // the copied ones.
        fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed NIGHTObj = realmObjectSource.realmGet$NIGHT();
        // A null source link leaves this link empty.
        if (NIGHTObj == null) {
            realmObjectCopy.realmSet$NIGHT(null);
        } else {
            // A cache hit reuses the managed object made earlier in this call. For example, when
            // NIGHT and DAY hold the same DurationDistanceSpeed object, both links point to one
            // row.
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cachedNIGHT = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(NIGHTObj);
            if (cachedNIGHT != null) {
                realmObjectCopy.realmSet$NIGHT(cachedNIGHT);
            } else {
                // Otherwise the linked object goes through the DurationDistanceSpeed proxy's
                // copyOrUpdate with the same update flag, cache and flags.
                realmObjectCopy.realmSet$NIGHT(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), NIGHTObj, update, cache, flags));
            }
        }

        // DUSK follows the NIGHT steps: clear on null, reuse a cached copy, or copy recursively.
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DUSKObj = realmObjectSource.realmGet$DUSK();
        if (DUSKObj == null) {
            realmObjectCopy.realmSet$DUSK(null);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cachedDUSK = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(DUSKObj);
            if (cachedDUSK != null) {
                realmObjectCopy.realmSet$DUSK(cachedDUSK);
            } else {
                realmObjectCopy.realmSet$DUSK(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), DUSKObj, update, cache, flags));
            }
        }

        // DAWN follows the NIGHT steps: clear on null, reuse a cached copy, or copy recursively.
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAWNObj = realmObjectSource.realmGet$DAWN();
        if (DAWNObj == null) {
            realmObjectCopy.realmSet$DAWN(null);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cachedDAWN = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(DAWNObj);
            if (cachedDAWN != null) {
                realmObjectCopy.realmSet$DAWN(cachedDAWN);
            } else {
                realmObjectCopy.realmSet$DAWN(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), DAWNObj, update, cache, flags));
            }
        }

        // DAY follows the NIGHT steps: clear on null, reuse a cached copy, or copy recursively.
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAYObj = realmObjectSource.realmGet$DAY();
        if (DAYObj == null) {
            realmObjectCopy.realmSet$DAY(null);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cachedDAY = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(DAYObj);
            if (cachedDAY != null) {
                realmObjectCopy.realmSet$DAY(cachedDAY);
            } else {
                realmObjectCopy.realmSet$DAY(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), DAYObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Inserts one object through direct native table calls and returns its row key. It fails when
     * a row with the same id already exists. Linked objects are inserted recursively unless the
     * cache already holds their row keys.
     */
    public static long insert(Realm realm, fr.velnerel.ddi.model.realm.statistics.DayNightDistribution object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // An object already managed by this Realm file is not inserted again. Its existing key
            // is returned.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
        // The native table pointer is used for the direct Table.native calls below.
        long tableNativePtr = table.getNativePtr();
        DayNightDistributionColumnInfo columnInfo = (DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$id();
        // A null id skips the search, so a new row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // A matching id throws instead of overwriting. insertOrUpdate is the variant that
            // reuses the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are processed, so a link that leads back to this object finds
        // its row key in the cache.
        cache.put(object, rowIndex);
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed NIGHTObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$NIGHT();
        // A null link is left unset on the fresh row, with no nullify call.
        if (NIGHTObj != null) {
            // The cache maps source objects to row keys. A miss inserts the linked object first
            // and uses its returned key.
            Long cachenight = cache.get(NIGHTObj);
            if (cachenight == null) {
                cachenight = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, NIGHTObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.NIGHTColKey, rowIndex, cachenight, false);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DUSKObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DUSK();
        if (DUSKObj != null) {
            Long cachedusk = cache.get(DUSKObj);
            if (cachedusk == null) {
                cachedusk = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, DUSKObj, cache);
            }
            // DUSK is linked by row key, after inserting its target if the cache doesn't have it
            // yet.
            Table.nativeSetLink(tableNativePtr, columnInfo.DUSKColKey, rowIndex, cachedusk, false);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAWNObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DAWN();
        if (DAWNObj != null) {
            Long cachedawn = cache.get(DAWNObj);
            if (cachedawn == null) {
                cachedawn = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, DAWNObj, cache);
            }
            // DAWN is linked by row key, after inserting its target if the cache doesn't have it
            // yet.
            Table.nativeSetLink(tableNativePtr, columnInfo.DAWNColKey, rowIndex, cachedawn, false);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAYObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DAY();
        if (DAYObj != null) {
            Long cacheday = cache.get(DAYObj);
            if (cacheday == null) {
                cacheday = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, DAYObj, cache);
            }
            // DAY is linked by row key, after inserting its target if the cache doesn't have it
            // yet.
            Table.nativeSetLink(tableNativePtr, columnInfo.DAYColKey, rowIndex, cacheday, false);
        }
        // isDefault is written last and always, since the column is a non-null boolean.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert. It walks the iterator with the table and column keys fetched once, and
     * returns nothing because each row key is recorded in the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
        long tableNativePtr = table.getNativePtr();
        DayNightDistributionColumnInfo columnInfo = (DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
        long pkColumnKey = columnInfo.idColKey;
        fr.velnerel.ddi.model.realm.statistics.DayNightDistribution object = null;
        while (objects.hasNext()) {
            object = (fr.velnerel.ddi.model.realm.statistics.DayNightDistribution) objects.next();
            // Objects already in the cache, such as repeats in the iterator, are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // An object already managed by this Realm file only gets its existing key
                        // recorded, and no row is written.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    // Each remaining object is searched by id, or not searched at all when the id
                    // is null.
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A duplicate id stops the batch with an exception. Rows written for earlier
                    // objects are not undone by this method.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before the links, as in the single-object insert, so circular
                // references resolve.
                cache.put(object, rowIndex);
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed NIGHTObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$NIGHT();
                if (NIGHTObj != null) {
                    Long cachenight = cache.get(NIGHTObj);
                    if (cachenight == null) {
                        cachenight = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, NIGHTObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.NIGHTColKey, rowIndex, cachenight, false);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DUSKObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DUSK();
                if (DUSKObj != null) {
                    Long cachedusk = cache.get(DUSKObj);
                    if (cachedusk == null) {
                        cachedusk = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, DUSKObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.DUSKColKey, rowIndex, cachedusk, false);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAWNObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DAWN();
                if (DAWNObj != null) {
                    Long cachedawn = cache.get(DAWNObj);
                    if (cachedawn == null) {
                        cachedawn = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, DAWNObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.DAWNColKey, rowIndex, cachedawn, false);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAYObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DAY();
                if (DAYObj != null) {
                    Long cacheday = cache.get(DAYObj);
                    if (cacheday == null) {
                        cacheday = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, DAYObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.DAYColKey, rowIndex, cacheday, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
            }
        }
    }

    /**
     * Like insert, but a matching id reuses that row. Every field is then overwritten, including
     * clearing links that the source leaves null, and the row key is returned.
     */
    public static long insertOrUpdate(Realm realm, fr.velnerel.ddi.model.realm.statistics.DayNightDistribution object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
        long tableNativePtr = table.getNativePtr();
        DayNightDistributionColumnInfo columnInfo = (DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Only a missing id creates a row. An existing one is kept and overwritten field by field
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed NIGHTObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$NIGHT();
        // Linked objects are upserted recursively as well, so an existing DurationDistanceSpeed
        // with the same key is updated instead of rejected.
        if (NIGHTObj != null) {
            Long cachenight = cache.get(NIGHTObj);
            if (cachenight == null) {
                cachenight = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, NIGHTObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.NIGHTColKey, rowIndex, cachenight, false);
        } else {
            // Clearing is needed here because the reused row may still hold a link from before.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.NIGHTColKey, rowIndex);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DUSKObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DUSK();
        if (DUSKObj != null) {
            Long cachedusk = cache.get(DUSKObj);
            if (cachedusk == null) {
                cachedusk = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, DUSKObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.DUSKColKey, rowIndex, cachedusk, false);
        } else {
            // Clears a DUSK link left on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.DUSKColKey, rowIndex);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAWNObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DAWN();
        if (DAWNObj != null) {
            Long cachedawn = cache.get(DAWNObj);
            if (cachedawn == null) {
                cachedawn = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, DAWNObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.DAWNColKey, rowIndex, cachedawn, false);
        } else {
            // Clears a DAWN link left on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.DAWNColKey, rowIndex);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAYObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DAY();
        if (DAYObj != null) {
            Long cacheday = cache.get(DAYObj);
            if (cacheday == null) {
                cacheday = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, DAYObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.DAYColKey, rowIndex, cacheday, false);
        } else {
            // Clears a DAY link left on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.DAYColKey, rowIndex);
        }
        // isDefault is overwritten as well, so the row ends up matching the source object exactly.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skipping as the bulk insert and the same
     * overwrite-and-nullify handling as the single upsert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
        long tableNativePtr = table.getNativePtr();
        DayNightDistributionColumnInfo columnInfo = (DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
        long pkColumnKey = columnInfo.idColKey;
        fr.velnerel.ddi.model.realm.statistics.DayNightDistribution object = null;
        while (objects.hasNext()) {
            object = (fr.velnerel.ddi.model.realm.statistics.DayNightDistribution) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Objects already managed by this Realm file are recorded with their own
                        // key and left unchanged.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Only ids with no matching row lead to a new row. Duplicates in the table are
                    // overwritten, not reported.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed NIGHTObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$NIGHT();
                if (NIGHTObj != null) {
                    Long cachenight = cache.get(NIGHTObj);
                    if (cachenight == null) {
                        cachenight = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, NIGHTObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.NIGHTColKey, rowIndex, cachenight, false);
                } else {
                    // Stale links on a reused row are cleared when the source link is null, for
                    // each of the four link columns.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.NIGHTColKey, rowIndex);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DUSKObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DUSK();
                if (DUSKObj != null) {
                    Long cachedusk = cache.get(DUSKObj);
                    if (cachedusk == null) {
                        cachedusk = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, DUSKObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.DUSKColKey, rowIndex, cachedusk, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.DUSKColKey, rowIndex);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAWNObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DAWN();
                if (DAWNObj != null) {
                    Long cachedawn = cache.get(DAWNObj);
                    if (cachedawn == null) {
                        cachedawn = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, DAWNObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.DAWNColKey, rowIndex, cachedawn, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.DAWNColKey, rowIndex);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAYObj = ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$DAY();
                if (DAYObj != null) {
                    Long cacheday = cache.get(DAYObj);
                    if (cacheday == null) {
                        cacheday = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, DAYObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.DAYColKey, rowIndex, cacheday, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.DAYColKey, rowIndex);
                }
                // The boolean is written on every path, for new rows and reused ones alike.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object down to maxDepth link levels. Each managed
     * source becomes a single unmanaged object through the cache. Example with maxDepth 0: the top
     * object is copied at depth 0, each link is asked for at depth 1, which exceeds 0, and so all
     * four links come back null.
     */
    public static fr.velnerel.ddi.model.realm.statistics.DayNightDistribution createDetachedCopy(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for a null source. This is also how empty links
        // turn into null fields.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed source to its unmanaged copy and the smallest depth at which
        // it has been filled so far.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        fr.velnerel.ddi.model.realm.statistics.DayNightDistribution unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new fr.velnerel.ddi.model.realm.statistics.DayNightDistribution();
            // Registered before the fields are filled, so a cycle back to this object finds the
            // same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or a shallower one, so the links it holds reach at
                // least as far.
                return (fr.velnerel.ddi.model.realm.statistics.DayNightDistribution) cachedObject.object;
            }
            // Seen before only at a deeper level, where links may have been cut off. The same copy
            // is refilled from this shallower depth. For example, first reached at depth 2 and now
            // at depth 1, it is filled again, and its links now reach one level further.
            unmanagedObject = (fr.velnerel.ddi.model.realm.statistics.DayNightDistribution) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // The id is copied as it is, and the copy is unmanaged, so the primary-key setter rule of
        // the proxy does not apply.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        // Each link is copied one level deeper with the shared cache, so a DurationDistanceSpeed
        // shared by several links becomes a single unmanaged object.
        unmanagedCopy.realmSet$NIGHT(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$NIGHT(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$DUSK(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$DUSK(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$DAWN(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$DAWN(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$DAY(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$DAY(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$isDefault(realmSource.realmGet$isDefault());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row, wrapped by realmObject, with every field of newObject. The
     * values are collected in an OsObjectBuilder and applied in one step, and the proxy that was
     * passed in is returned.
     */
    static fr.velnerel.ddi.model.realm.statistics.DayNightDistribution update(Realm realm, DayNightDistributionColumnInfo columnInfo, fr.velnerel.ddi.model.realm.statistics.DayNightDistribution realmObject, fr.velnerel.ddi.model.realm.statistics.DayNightDistribution newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface) newObject;
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        // Add all object references
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed NIGHTObj = realmObjectSource.realmGet$NIGHT();
        // A null source link is written as null, so the row's old link is cleared.
        if (NIGHTObj == null) {
            builder.addNull(columnInfo.NIGHTColKey);
        } else {
            // A cached managed target from this call tree is reused directly.
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cachenight = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(NIGHTObj);
            if (cachenight != null) {
                builder.addObject(columnInfo.NIGHTColKey, cachenight);
            } else {
                // Otherwise the linked object is copied or updated recursively. Unlike copy,
                // update is always passed as true here.
                builder.addObject(columnInfo.NIGHTColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), NIGHTObj, true, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DUSKObj = realmObjectSource.realmGet$DUSK();
        if (DUSKObj == null) {
            builder.addNull(columnInfo.DUSKColKey);
        } else {
            // DUSK follows the NIGHT steps: null, cached target, or recursive copy-or-update.
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cachedusk = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(DUSKObj);
            if (cachedusk != null) {
                builder.addObject(columnInfo.DUSKColKey, cachedusk);
            } else {
                builder.addObject(columnInfo.DUSKColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), DUSKObj, true, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAWNObj = realmObjectSource.realmGet$DAWN();
        if (DAWNObj == null) {
            builder.addNull(columnInfo.DAWNColKey);
        } else {
            // DAWN follows the NIGHT steps: null, cached target, or recursive copy-or-update.
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cachedawn = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(DAWNObj);
            if (cachedawn != null) {
                builder.addObject(columnInfo.DAWNColKey, cachedawn);
            } else {
                builder.addObject(columnInfo.DAWNColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), DAWNObj, true, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DAYObj = realmObjectSource.realmGet$DAY();
        if (DAYObj == null) {
            builder.addNull(columnInfo.DAYColKey);
        } else {
            // DAY follows the NIGHT steps: null, cached target, or recursive copy-or-update.
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheday = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(DAYObj);
            if (cacheday != null) {
                builder.addObject(columnInfo.DAYColKey, cacheday);
            } else {
                builder.addObject(columnInfo.DAYColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), DAYObj, true, cache, flags));
            }
        }

        // The primitive isDefault is always added, so the row takes the source's value even when
        // it is false.
        builder.addBoolean(columnInfo.isDefaultColKey, realmObjectSource.realmGet$isDefault());

        // Applies all the collected values to the existing row that has this id, in one operation.
        builder.updateExistingTopLevelObject();
        // The same proxy that came in is returned, now showing the updated row.
        return realmObject;
    }

    /**
     * Describes the object for logs. Links are shown only as their type name or null, not their
     * contents, which avoids walking the object graph.
     */
    @Override
    public String toString() {
        // A deleted object or a closed Realm yields a fixed text instead of an exception from the
        // accessors.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DayNightDistribution = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{NIGHT:");
        stringBuilder.append(realmGet$NIGHT() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DUSK:");
        stringBuilder.append(realmGet$DUSK() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DAWN:");
        stringBuilder.append(realmGet$DAWN() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DAY:");
        stringBuilder.append(realmGet$DAY() != null ? "DurationDistanceSpeed" : "null");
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

    /**
     * The hash is built from the Realm file path, the table name and the object key, the same
     * identity that equals checks, apart from the frozen state and version.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 mixing, with a null path or table name counting as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. For example, key 0x1_0000_0002 gives 0x1_0000_0002 ^
        // 0x1 = 0x1_0000_0003, which truncates to 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they come from the same Realm file, have the same frozen
     * state, sit at the same version, and point to the same row of the same table.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so a proxy never equals an unmanaged model object or a
        // subclass.
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy aDayNightDistribution = (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy)o;

        BaseRealm otherRealm = aDayNightDistribution.proxyState.getRealm$realm();
        BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        // A frozen and a live view of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different versions are not equal, even for the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDayNightDistribution.proxyState.getRow$realm().getTable().getName();
        // The table name is compared null-safely, like the path.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, after the cheaper Realm-level checks have passed.
        if (proxyState.getRow$realm().getObjectKey() != aDayNightDistribution.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
