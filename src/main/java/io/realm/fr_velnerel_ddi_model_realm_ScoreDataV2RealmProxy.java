/*
 * Maps the ScoreDataV2 model onto a Realm table row: a proxy subclass whose accessors read and
 * write the bound row instead of Java fields, plus static helpers that build, copy, insert and
 * print such objects. Column keys are resolved once per schema into ScoreDataV2ColumnInfo and
 * reached by every accessor through columnInfo, while proxyState carries the Realm, the row and
 * the construction flags taken from the thread-local object context before the constructor body
 * runs. The import paths (JSON object, JSON stream, copyOrUpdate, insert, insertOrUpdate) each
 * find or create a row keyed by dbId, fill the scalar columns, then recurse into linked
 * TrendObject, DrivingLevel, PanelScoreV2, ScoreAdviceV2 and child ScoreDataV2 objects. They share
 * a cache map so each source object is written once and cycles through children end.
 * createDetachedCopy goes the other way and builds unmanaged copies down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.DrivingLevel;
import fr.velnerel.ddi.model.realm.PanelScoreV2;
import fr.velnerel.ddi.model.realm.ScoreAdviceV2;
import fr.velnerel.ddi.model.realm.ScoreDataV2;
import fr.velnerel.ddi.model.realm.TrendObject;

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
 * Managed view of one ScoreDataV2 row. Every getter, and every setter once construction has
 * finished, calls checkIfValid on the owning Realm before it touches the row, so a proxy whose
 * Realm is no longer usable fails there and not inside the native row call.
 */
public class fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy extends ScoreDataV2
        implements RealmObjectProxy, fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface {

    /**
     * Holds the table column keys for the nine ScoreDataV2 properties. The keys are looked up by
     * property name from the live schema once, so accessors index the row directly and never
     * resolve a column name on each call.
     */
    static final class ScoreDataV2ColumnInfo extends ColumnInfo {
        /**
         * Each key is the value addColumnDetails returned for the property of the same name, so it
         * is only meaningful for the schema it was read from.
         */
        long dbIdColKey;
        long nameColKey;
        long valueColKey;
        long trendColKey;
        long commentColKey;
        long drivingLevelColKey;
        long panelColKey;
        long advicesColKey;
        long childrenColKey;

        ScoreDataV2ColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 passed to super is the number of columns this info tracks, and it matches the
            // nine addColumnDetails calls below.
            super(9);
            // Looks the model up under the internal name ScoreDataV2, which is the same name
            // createExpectedObjectSchemaInfo registers and getSimpleClassName returns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ScoreDataV2");
            this.dbIdColKey = addColumnDetails("dbId", "dbId", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.valueColKey = addColumnDetails("value", "value", objectSchemaInfo);
            this.trendColKey = addColumnDetails("trend", "trend", objectSchemaInfo);
            this.commentColKey = addColumnDetails("comment", "comment", objectSchemaInfo);
            this.drivingLevelColKey = addColumnDetails("drivingLevel", "drivingLevel", objectSchemaInfo);
            this.panelColKey = addColumnDetails("panel", "panel", objectSchemaInfo);
            this.advicesColKey = addColumnDetails("advices", "advices", objectSchemaInfo);
            this.childrenColKey = addColumnDetails("children", "children", objectSchemaInfo);
        }

        /**
         * Copy constructor. super records the mutability flag, and copy(src, this) then transfers
         * every column key, so the new info resolves exactly the same columns as src.
         */
        ScoreDataV2ColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ScoreDataV2ColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            ScoreDataV2ColumnInfo src = (ScoreDataV2ColumnInfo) rawSrc;
            ScoreDataV2ColumnInfo dst = (ScoreDataV2ColumnInfo) rawDst;
            dst.dbIdColKey = src.dbIdColKey;
            dst.nameColKey = src.nameColKey;
            dst.valueColKey = src.valueColKey;
            dst.trendColKey = src.trendColKey;
            dst.commentColKey = src.commentColKey;
            dst.drivingLevelColKey = src.drivingLevelColKey;
            dst.panelColKey = src.panelColKey;
            dst.advicesColKey = src.advicesColKey;
            dst.childrenColKey = src.childrenColKey;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the schema this proxy's row belongs to. It is set together with proxyState
     * in realm$injectObjectContext and read by every accessor.
     */
    private ScoreDataV2ColumnInfo columnInfo;
    /**
     * Binds this object to its Realm and row and records whether construction is still running.
     * The setters check that flag to choose between the construction-time branch and a live write
     * to the row.
     */
    private ProxyState<ScoreDataV2> proxyState;
    /**
     * Lazily created wrapper over the advices list column, kept so repeated getter calls return
     * the same RealmList instance.
     */
    private RealmList<ScoreAdviceV2> advicesRealmList;
    /**
     * Same lazy caching as advicesRealmList, for the children list column that points back into
     * this table.
     */
    private RealmList<ScoreDataV2> childrenRealmList;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * from the thread-local context. The static factories below set that context just before
     * calling new and clear it afterwards. Marking construction finished switches every setter
     * from the construction-time branch to live writes.
     */
    fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ScoreDataV2ColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ScoreDataV2>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$dbId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dbIdColKey);
    }

    public void realmSet$dbId(String value) {
        // The primary key can only be touched while the proxy is under construction, where the
        // call does nothing. After construction any call, even one passing the current value, runs
        // the validity check and then throws RealmException.
        if (proxyState.isUnderConstruction()) {
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'dbId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    public void realmSet$name(String value) {
        // During construction the value is written only if the context accepts default values;
        // otherwise the assignment is dropped without error. Both branches reject null because
        // name is declared a required string.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$value() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.valueColKey);
    }

    public void realmSet$value(int value) {
        // No null check is needed because value is a primitive int. The construction-time branch
        // writes through the table using the row's object key, and the live branch writes through
        // the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.valueColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.valueColKey, value);
    }

    public TrendObject realmGet$trend() {
        // A null link column maps to null. Otherwise Realm.get builds a managed TrendObject for
        // the linked object key, with no excluded fields, so each call returns a fresh proxy for
        // the same row.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.trendColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TrendObject.class, proxyState.getRow$realm().getLink(columnInfo.trendColKey), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    public void realmSet$trend(TrendObject value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // A field named in the exclude list is skipped because the caller sets it afterwards,
            // as createOrUpdateUsingJsonObject does for every link and list present in the JSON.
            if (proxyState.getExcludeFields$realm().contains("trend")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = realm.copyToRealmOrUpdate(value);
                }
            }

            Row row = proxyState.getRow$realm();
            // null clears the link column; only the reference is removed by this call.
            if (value == null) {
                row.nullifyLink(columnInfo.trendColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.trendColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.trendColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.trendColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$comment() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.commentColKey);
    }

    public void realmSet$comment(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comment' to null.");
            }
            row.getTable().setString(columnInfo.commentColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'comment' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.commentColKey, value);
    }

    public DrivingLevel realmGet$drivingLevel() {
        // Same pattern as the trend getter: an empty link gives null, otherwise a managed
        // DrivingLevel is built for the linked object key on each call.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.drivingLevelColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DrivingLevel.class, proxyState.getRow$realm().getLink(columnInfo.drivingLevelColKey), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    public void realmSet$drivingLevel(DrivingLevel value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // Skipped here when the importing code has listed drivingLevel as a field it will set
            // itself.
            if (proxyState.getExcludeFields$realm().contains("drivingLevel")) {
                return;
            }
            // An unmanaged DrivingLevel is copied with copyToRealmOrUpdate, so one with a primary
            // key matching a stored row updates that row instead of adding another.
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = realm.copyToRealmOrUpdate(value);
                }
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.drivingLevelColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.drivingLevelColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.drivingLevelColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.drivingLevelColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    public PanelScoreV2 realmGet$panel() {
        // Returns null for an empty panel link, otherwise a newly built managed PanelScoreV2 for
        // the linked object key.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.panelColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PanelScoreV2.class, proxyState.getRow$realm().getLink(columnInfo.panelColKey), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    public void realmSet$panel(PanelScoreV2 value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // The exclude check comes before any copying, so an excluded panel is not copied into
            // the Realm at all.
            if (proxyState.getExcludeFields$realm().contains("panel")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = realm.copyToRealmOrUpdate(value);
                }
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.panelColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.panelColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.panelColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.panelColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public RealmList<ScoreAdviceV2> realmGet$advices() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (advicesRealmList != null) {
            return advicesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.advicesColKey);
            advicesRealmList = new RealmList<ScoreAdviceV2>(ScoreAdviceV2.class, osList, proxyState.getRealm$realm());
            return advicesRealmList;
        }
    }

    /**
     * Replaces the whole advices column with the contents of value. Under construction the method
     * may return early or first turn unmanaged elements into managed ones; in every case that does
     * not return, it continues to the common write below, which is why the construction block has
     * no return at its end.
     */
    public void realmSet$advices(RealmList<ScoreAdviceV2> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            if (proxyState.getExcludeFields$realm().contains("advices")) {
                return;
            }
            // An unmanaged list is rebuilt into a new list in which each unmanaged element is
            // replaced by its managed copy; null elements and already managed ones are carried
            // over unchanged and keep their positions.
            if (value != null && !value.isManaged()) {
                final Realm realm$realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ScoreAdviceV2> original = value;
                value = new RealmList<ScoreAdviceV2>();
                for (ScoreAdviceV2 item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm$realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Reached both after construction-time copying and for ordinary writes, so from here the
        // list column is always replaced by the contents of value.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.advicesColKey);
        // When the sizes match, each slot is overwritten in place with setRow; otherwise the
        // column is emptied and refilled. For example, with 3 stored rows a 3-element value makes
        // 3 setRow calls, while a 2-element value makes removeAll followed by 2 addRow calls. A
        // null value takes the second branch and leaves the column empty.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ScoreAdviceV2 linkedObject = value.get(i);
                // Only the object key of each element is stored, so every element must be a
                // managed object valid for this Realm; checkValidObject fails before anything is
                // written for that slot.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ScoreAdviceV2 linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<ScoreDataV2> realmGet$children() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (childrenRealmList != null) {
            return childrenRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenColKey);
            childrenRealmList = new RealmList<ScoreDataV2>(ScoreDataV2.class, osList, proxyState.getRealm$realm());
            return childrenRealmList;
        }
    }

    /**
     * Mirrors realmSet$advices for the self-referencing children column: the same
     * construction-time copying of unmanaged elements and the same rule of in-place overwrite for
     * equal sizes, clear-and-refill otherwise.
     */
    public void realmSet$children(RealmList<ScoreDataV2> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            if (proxyState.getExcludeFields$realm().contains("children")) {
                return;
            }
            // Unmanaged children are copied with copyToRealmOrUpdate one by one, so each child is
            // matched by its own dbId.
            if (value != null && !value.isManaged()) {
                final Realm realm$realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ScoreDataV2> original = value;
                value = new RealmList<ScoreDataV2>();
                for (ScoreDataV2 item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm$realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenColKey);
        // Example: stored children [A, B] and a new value [C, D] give setRow(0, C) and setRow(1,
        // D); a new value [C] gives removeAll then addRow(C).
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ScoreDataV2 linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ScoreDataV2 linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the table layout this class expects; the 9 in the builder matches the nine
        // persisted properties added below. dbId is the primary-key string column, name and
        // comment are strings, value is an integer, trend, drivingLevel and panel are single
        // links, and advices and children are lists, children pointing back at ScoreDataV2.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ScoreDataV2", false, 9, 0);
        builder.addPersistedProperty("", "dbId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "value", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "trend", RealmFieldType.OBJECT, "TrendObject");
        builder.addPersistedProperty("", "comment", RealmFieldType.STRING, false, false, true);
        builder.addPersistedLinkProperty("", "drivingLevel", RealmFieldType.OBJECT, "DrivingLevel");
        builder.addPersistedLinkProperty("", "panel", RealmFieldType.OBJECT, "PanelScoreV2");
        builder.addPersistedLinkProperty("", "advices", RealmFieldType.LIST, "ScoreAdviceV2");
        builder.addPersistedLinkProperty("", "children", RealmFieldType.LIST, "ScoreDataV2");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load rather than a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the given schema; the result is the object accessors later
     * use through columnInfo.
     */
    public static ScoreDataV2ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ScoreDataV2ColumnInfo(schemaInfo);
    }

    /**
     * Returns the same internal name used for the schema and for the column lookups.
     */
    public static String getSimpleClassName() {
        return "ScoreDataV2";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ScoreDataV2";
    }

    @SuppressWarnings("cast")
    public static ScoreDataV2 createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Names of the link and list fields the JSON will set explicitly. They are passed to
        // createObjectInternal so those fields are not filled with defaults first, and the list is
        // only used when a new object is created.
        final List<String> excludeFields = new ArrayList<String>(5);
        fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ScoreDataV2.class);
            long pkColumnKey = ((ScoreDataV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV2.class)).dbIdColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key, so the
            // lookup runs only when dbId holds a value; otherwise rowIndex stays NO_MATCH and the
            // object is created below.
            if (!json.isNull("dbId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("dbId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The found row is bound with default values turned off, so building the proxy
                    // leaves the stored data alone. The finally block clears the thread-local
                    // context even if the constructor throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ScoreDataV2.class), false, Collections.<String> emptyList());
                    obj = new fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Example: update true with dbId missing
        // from the JSON skips the lookup, arrives here and then throws, because the JSON has no
        // dbId.
        if (obj == null) {
            if (json.has("trend")) {
                excludeFields.add("trend");
            }
            if (json.has("drivingLevel")) {
                excludeFields.add("drivingLevel");
            }
            if (json.has("panel")) {
                excludeFields.add("panel");
            }
            if (json.has("advices")) {
                excludeFields.add("advices");
            }
            if (json.has("children")) {
                excludeFields.add("children");
            }
            if (json.has("dbId")) {
                if (json.isNull("dbId")) {
                    // An explicit JSON null is passed to createObjectInternal as a null primary
                    // key value.
                    obj = (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy) realm.createObjectInternal(ScoreDataV2.class, null, true, excludeFields);
                } else {
                    obj = (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy) realm.createObjectInternal(ScoreDataV2.class, json.getString("dbId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dbId'.");
            }
        }
        // From here the reused object and the new one are both written through the proxy
        // interface, that is through the live setters, which validate and write the row
        // immediately.
        final fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                // A null name reaches realmSet$name, which throws IllegalArgumentException because
                // the column is required; a null comment below behaves the same way.
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        // value is a primitive column, so an explicit null is rejected here instead of inside the
        // setter.
        if (json.has("value")) {
            if (json.isNull("value")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
            } else {
                objProxy.realmSet$value((int) json.getInt("value"));
            }
        }
        if (json.has("trend")) {
            if (json.isNull("trend")) {
                objProxy.realmSet$trend(null);
            } else {
                // The nested object is imported first, so the setter receives a managed
                // TrendObject and only has to link its row.
                TrendObject trendObj = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("trend"), update);
                objProxy.realmSet$trend(trendObj);
            }
        }
        if (json.has("comment")) {
            if (json.isNull("comment")) {
                objProxy.realmSet$comment(null);
            } else {
                objProxy.realmSet$comment((String) json.getString("comment"));
            }
        }
        if (json.has("drivingLevel")) {
            if (json.isNull("drivingLevel")) {
                objProxy.realmSet$drivingLevel(null);
            } else {
                // Same order for drivingLevel: import the nested JSON object with the same update
                // flag, then link the managed result.
                DrivingLevel drivingLevelObj = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("drivingLevel"), update);
                objProxy.realmSet$drivingLevel(drivingLevelObj);
            }
        }
        if (json.has("panel")) {
            if (json.isNull("panel")) {
                objProxy.realmSet$panel(null);
            } else {
                PanelScoreV2 panelObj = fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("panel"), update);
                objProxy.realmSet$panel(panelObj);
            }
        }
        if (json.has("advices")) {
            if (json.isNull("advices")) {
                objProxy.realmSet$advices(null);
            } else {
                // Existing entries are dropped before the array's elements are appended, so the
                // stored list ends up equal to the JSON array in the same order; an empty array
                // leaves an empty list.
                objProxy.realmGet$advices().clear();
                JSONArray array = json.getJSONArray("advices");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is imported by the ScoreAdviceV2 importer with the same update
                    // flag before it is appended to the live list.
                    ScoreAdviceV2 item = fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$advices().add(item);
                }
            }
        }
        if (json.has("children")) {
            if (json.isNull("children")) {
                // A JSON null clears the stored children list through the setter.
                objProxy.realmSet$children(null);
            } else {
                objProxy.realmGet$children().clear();
                JSONArray array = json.getJSONArray("children");
                for (int i = 0; i < array.length(); i++) {
                    // Recursion into this same method: each child carries its own dbId and is
                    // found or created independently of its parent.
                    ScoreDataV2 item = fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$children().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static ScoreDataV2 createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The setters called on this instance belong to the plain model, not to the proxy, so they
        // only store fields; the cast requires the model class to implement the proxy interface.
        ScoreDataV2 obj = new ScoreDataV2();
        final fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) obj;
        reader.beginObject();
        // Records whether dbId appeared at all, since that can only be checked once the whole
        // object has been read.
        boolean hasDbId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dbId")) {
                // The null token must be consumed with skipValue before the next name is read,
                // which each null branch below does.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dbId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dbId(null);
                }
                hasDbId = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("value")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt reads a numeric token that fits in an int; JsonReader throws for
                    // values it cannot read that way.
                    objProxy.realmSet$value((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
                }
            } else if (name.equals("trend")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$trend(null);
                } else {
                    // The nested call consumes the whole nested object from the same reader and
                    // returns it already copied into the Realm.
                    TrendObject trendObj = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$trend(trendObj);
                }
            } else if (name.equals("comment")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$comment((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$comment(null);
                }
            } else if (name.equals("drivingLevel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$drivingLevel(null);
                } else {
                    DrivingLevel drivingLevelObj = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$drivingLevel(drivingLevelObj);
                }
            } else if (name.equals("panel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$panel(null);
                } else {
                    PanelScoreV2 panelObj = fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$panel(panelObj);
                }
            } else if (name.equals("advices")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$advices(null);
                } else {
                    // A fresh unmanaged list is attached before beginArray, and each parsed
                    // element, already managed, is appended through the getter.
                    objProxy.realmSet$advices(new RealmList<ScoreAdviceV2>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ScoreAdviceV2 item = fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$advices().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("children")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$children(null);
                } else {
                    objProxy.realmSet$children(new RealmList<ScoreDataV2>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Recursion into this method for each child; every child is copied into
                        // the Realm on its own before being added to this parent's list.
                        ScoreDataV2 item = fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$children().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped together with their whole value, so the reader stays
                // aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"name":"a","value":1} parses completely and then throws here because hasDbId
        // stayed false.
        if (!hasDbId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dbId'.");
        }
        // The whole unmanaged graph, including lists of already managed elements, is stored in one
        // call and the managed result is returned.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The row is bound through the thread-local context, which
     * is cleared as soon as the constructor has read it, so the next proxy built on this thread
     * does not pick up this row.
     */
    static fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are ignored for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ScoreDataV2.class), false, Collections.<String> emptyList());
        fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy obj = new fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed ScoreDataV2 for object. A live object already in a Realm at the same path
     * comes back as is; otherwise the row with the same dbId is updated when update is true and
     * such a row exists, and a new row is created in every other case.
     */
    public static ScoreDataV2 copyOrUpdate(Realm realm, ScoreDataV2ColumnInfo columnInfo, ScoreDataV2 object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Threads are compared first, so a proxy from another thread is rejected even if
                // its Realm has the same path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one copy operation, so an
        // object reached twice, or through a cycle of children, is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ScoreDataV2) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ScoreDataV2.class);
            long pkColumnKey = columnInfo.dbIdColKey;
            // Uses the source's dbId to find a stored row; no match turns the call into a plain
            // copy even though update was requested.
            long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$dbId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy();
                    // The found proxy is cached before update runs, so references that lead back
                    // to this object resolve to it instead of starting another copy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update true and dbId found calls update with the bound proxy; update true with
        // no matching row, or update false, calls copy.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    @SuppressWarnings("cast")
    public static ScoreDataV2 copy(Realm realm, ScoreDataV2ColumnInfo columnInfo, ScoreDataV2 newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cache hit means this source was already copied earlier in the same operation, so that
        // managed copy is returned instead of creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ScoreDataV2) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) newObject;

        Table table = realm.getTable(ScoreDataV2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All four non-link columns, dbId included, are passed to the builder, so the row is
        // created with its primary key already set.
        builder.addString(columnInfo.dbIdColKey, realmObjectSource.realmGet$dbId());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addInteger(columnInfo.valueColKey, realmObjectSource.realmGet$value());
        builder.addString(columnInfo.commentColKey, realmObjectSource.realmGet$comment());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        TrendObject trendObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) newObject).realmGet$trend();
        // Each link first looks for a managed copy already in the cache; otherwise the target is
        // copied or updated recursively with the same update flag, cache and flags.
        if (trendObj == null) {
            realmObjectCopy.realmSet$trend(null);
        } else {
            TrendObject cachetrendObj = (TrendObject) cache.get(trendObj);
            if (cachetrendObj != null) {
                realmObjectCopy.realmSet$trend(cachetrendObj);
            } else {
                realmObjectCopy.realmSet$trend(fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.TrendObjectColumnInfo) realm.getSchema().getColumnInfo(TrendObject.class), trendObj, update, cache, flags));
            }
        }

        DrivingLevel drivingLevelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) newObject).realmGet$drivingLevel();
        if (drivingLevelObj == null) {
            realmObjectCopy.realmSet$drivingLevel(null);
        } else {
            DrivingLevel cachedrivingLevelObj = (DrivingLevel) cache.get(drivingLevelObj);
            if (cachedrivingLevelObj != null) {
                realmObjectCopy.realmSet$drivingLevel(cachedrivingLevelObj);
            } else {
                realmObjectCopy.realmSet$drivingLevel(fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.DrivingLevelColumnInfo) realm.getSchema().getColumnInfo(DrivingLevel.class), drivingLevelObj, update, cache, flags));
            }
        }

        PanelScoreV2 panelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) newObject).realmGet$panel();
        if (panelObj == null) {
            realmObjectCopy.realmSet$panel(null);
        } else {
            PanelScoreV2 cachepanelObj = (PanelScoreV2) cache.get(panelObj);
            if (cachepanelObj != null) {
                realmObjectCopy.realmSet$panel(cachepanelObj);
            } else {
                realmObjectCopy.realmSet$panel(fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.PanelScoreV2ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV2.class), panelObj, update, cache, flags));
            }
        }

        RealmList<ScoreAdviceV2> advicesList = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) newObject).realmGet$advices();
        // A null source list leaves the new row's list untouched. Otherwise the managed list is
        // cleared and filled in source order, each element taken from the cache or copied.
        if (advicesList != null) {
            RealmList<ScoreAdviceV2> advicesRealmList = realmObjectCopy.realmGet$advices();
            advicesRealmList.clear();
            for (int i = 0; i < advicesList.size(); i++) {
                ScoreAdviceV2 advicesItem = advicesList.get(i);
                ScoreAdviceV2 cacheadvices = (ScoreAdviceV2) cache.get(advicesItem);
                if (cacheadvices != null) {
                    advicesRealmList.add(cacheadvices);
                } else {
                    advicesRealmList.add(fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.ScoreAdviceV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreAdviceV2.class), advicesItem, update, cache, flags));
                }
            }
        }

        RealmList<ScoreDataV2> childrenList = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) newObject).realmGet$children();
        if (childrenList != null) {
            RealmList<ScoreDataV2> childrenRealmList = realmObjectCopy.realmGet$children();
            childrenRealmList.clear();
            for (int i = 0; i < childrenList.size(); i++) {
                ScoreDataV2 childrenItem = childrenList.get(i);
                ScoreDataV2 cachechildren = (ScoreDataV2) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenRealmList.add(cachechildren);
                } else {
                    // Children go back through copyOrUpdate of this class, so a child that is the
                    // same object as an ancestor is found in the cache and linked instead of
                    // copied again.
                    childrenRealmList.add(fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.ScoreDataV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV2.class), childrenItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight through native table calls without creating proxies and returns
     * the object key of its row. Unlike insertOrUpdate it refuses an existing dbId and skips null
     * strings and null links, leaving whatever the newly created row holds for those columns.
     */
    public static long insert(Realm realm, ScoreDataV2 object, Map<RealmModel,Long> cache) {
        // A live object already stored in this Realm is not written again; its current object key
        // is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ScoreDataV2.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataV2ColumnInfo columnInfo = (ScoreDataV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV2.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$dbId();
        long rowIndex = Table.NO_MATCH;
        // The lookup only runs for a non-null dbId; with null, rowIndex stays NO_MATCH and a row
        // is created directly.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // A stored row with the same dbId makes this call throw, so insert never overwrites
            // existing data.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before any link is followed, so a children list that leads back to
        // this object reuses this row instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$name = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        // value is always written, since an int has no null.
        Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$value(), false);

        TrendObject trendObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$trend();
        if (trendObj != null) {
            // A cached key comes from an earlier insert in the same operation; on a miss the
            // TrendObject is inserted and its new row key is used.
            Long cachetrend = cache.get(trendObj);
            if (cachetrend == null) {
                cachetrend = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insert(realm, trendObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.trendColKey, rowIndex, cachetrend, false);
        }
        String realmGet$comment = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
        }

        DrivingLevel drivingLevelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$drivingLevel();
        if (drivingLevelObj != null) {
            Long cachedrivingLevel = cache.get(drivingLevelObj);
            if (cachedrivingLevel == null) {
                cachedrivingLevel = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insert(realm, drivingLevelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex, cachedrivingLevel, false);
        }

        PanelScoreV2 panelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$panel();
        if (panelObj != null) {
            Long cachepanel = cache.get(panelObj);
            if (cachepanel == null) {
                cachepanel = fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insert(realm, panelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
        }

        RealmList<ScoreAdviceV2> advicesList = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$advices();
        if (advicesList != null) {
            // The row was just created here, so elements are only appended, never overwritten.
            OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
            for (ScoreAdviceV2 advicesItem : advicesList) {
                Long cacheItemIndexadvices = cache.get(advicesItem);
                if (cacheItemIndexadvices == null) {
                    cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insert(realm, advicesItem, cache);
                }
                advicesOsList.addRow(cacheItemIndexadvices);
            }
        }

        RealmList<ScoreDataV2> childrenList = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$children();
        if (childrenList != null) {
            OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
            for (ScoreDataV2 childrenItem : childrenList) {
                Long cacheItemIndexchildren = cache.get(childrenItem);
                if (cacheItemIndexchildren == null) {
                    // Children recurse into this single-object insert, so each child must also
                    // have a dbId not yet stored.
                    cacheItemIndexchildren = insert(realm, childrenItem, cache);
                }
                childrenOsList.addRow(cacheItemIndexchildren);
            }
        }

        return rowIndex;
    }

    /**
     * Applies the single-object insert rules to every element the iterator yields, reusing one
     * table pointer and one column info for the whole batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ScoreDataV2.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataV2ColumnInfo columnInfo = (ScoreDataV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV2.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        ScoreDataV2 object = null;
        while (objects.hasNext()) {
            // Every element must be a ScoreDataV2, or the cast throws ClassCastException.
            object = (ScoreDataV2) objects.next();
            // Objects already handled, for example as a child of an earlier element, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A live object from this Realm only records its existing key in the cache;
                // nothing is written for it.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$dbId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // As in the single form, a dbId already stored makes the batch throw at this
                // element.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$value(), false);

            TrendObject trendObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$trend();
            if (trendObj != null) {
                Long cachetrend = cache.get(trendObj);
                if (cachetrend == null) {
                    cachetrend = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insert(realm, trendObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.trendColKey, rowIndex, cachetrend, false);
            }
            String realmGet$comment = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$comment();
            if (realmGet$comment != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
            }

            DrivingLevel drivingLevelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$drivingLevel();
            if (drivingLevelObj != null) {
                Long cachedrivingLevel = cache.get(drivingLevelObj);
                if (cachedrivingLevel == null) {
                    cachedrivingLevel = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insert(realm, drivingLevelObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex, cachedrivingLevel, false);
            }

            PanelScoreV2 panelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$panel();
            if (panelObj != null) {
                Long cachepanel = cache.get(panelObj);
                if (cachepanel == null) {
                    cachepanel = fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insert(realm, panelObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
            }

            RealmList<ScoreAdviceV2> advicesList = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$advices();
            if (advicesList != null) {
                OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
                for (ScoreAdviceV2 advicesItem : advicesList) {
                    Long cacheItemIndexadvices = cache.get(advicesItem);
                    if (cacheItemIndexadvices == null) {
                        cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insert(realm, advicesItem, cache);
                    }
                    advicesOsList.addRow(cacheItemIndexadvices);
                }
            }

            RealmList<ScoreDataV2> childrenList = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$children();
            if (childrenList != null) {
                OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
                for (ScoreDataV2 childrenItem : childrenList) {
                    Long cacheItemIndexchildren = cache.get(childrenItem);
                    if (cacheItemIndexchildren == null) {
                        cacheItemIndexchildren = insert(realm, childrenItem, cache);
                    }
                    childrenOsList.addRow(cacheItemIndexchildren);
                }
            }

        }
    }

    /**
     * Like insert, but an existing row with the same dbId is reused and every column is
     * overwritten, including writing null and clearing links where the source has none, so the row
     * ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, ScoreDataV2 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ScoreDataV2.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataV2ColumnInfo columnInfo = (ScoreDataV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV2.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$dbId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // Null is written explicitly so a previously stored name does not survive the
            // overwrite.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$value(), false);

        TrendObject trendObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$trend();
        if (trendObj != null) {
            Long cachetrend = cache.get(trendObj);
            if (cachetrend == null) {
                cachetrend = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insertOrUpdate(realm, trendObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.trendColKey, rowIndex, cachetrend, false);
        } else {
            // When the source has no trend, the stored link is cleared so the row no longer points
            // at the old target.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.trendColKey, rowIndex);
        }
        String realmGet$comment = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentColKey, rowIndex, false);
        }

        DrivingLevel drivingLevelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$drivingLevel();
        if (drivingLevelObj != null) {
            Long cachedrivingLevel = cache.get(drivingLevelObj);
            if (cachedrivingLevel == null) {
                cachedrivingLevel = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insertOrUpdate(realm, drivingLevelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex, cachedrivingLevel, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex);
        }

        PanelScoreV2 panelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$panel();
        if (panelObj != null) {
            Long cachepanel = cache.get(panelObj);
            if (cachepanel == null) {
                cachepanel = fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insertOrUpdate(realm, panelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.panelColKey, rowIndex);
        }

        // Unlike insert, the list column may already hold entries from the existing row, which the
        // size check below deals with.
        OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
        RealmList<ScoreAdviceV2> advicesList = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$advices();
        // Example: a stored list of 4 and a source list of 4 rewrites slots 0 to 3 with setRow; a
        // source of 5, or null, empties the column first and then appends whatever the source
        // holds.
        if (advicesList != null && advicesList.size() == advicesOsList.size()) {
            // Same length: overwrite the rows in place
            int objects = advicesList.size();
            for (int i = 0; i < objects; i++) {
                ScoreAdviceV2 advicesItem = advicesList.get(i);
                Long cacheItemIndexadvices = cache.get(advicesItem);
                if (cacheItemIndexadvices == null) {
                    cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insertOrUpdate(realm, advicesItem, cache);
                }
                advicesOsList.setRow(i, cacheItemIndexadvices);
            }
        } else {
            advicesOsList.removeAll();
            if (advicesList != null) {
                for (ScoreAdviceV2 advicesItem : advicesList) {
                    Long cacheItemIndexadvices = cache.get(advicesItem);
                    if (cacheItemIndexadvices == null) {
                        cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insertOrUpdate(realm, advicesItem, cache);
                    }
                    advicesOsList.addRow(cacheItemIndexadvices);
                }
            }
        }

        OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
        RealmList<ScoreDataV2> childrenList = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$children();
        if (childrenList != null && childrenList.size() == childrenOsList.size()) {
            // Same length: overwrite the rows in place
            int objects = childrenList.size();
            for (int i = 0; i < objects; i++) {
                ScoreDataV2 childrenItem = childrenList.get(i);
                Long cacheItemIndexchildren = cache.get(childrenItem);
                if (cacheItemIndexchildren == null) {
                    // Recursion into this single-object insertOrUpdate, so each child is matched
                    // by its own dbId.
                    cacheItemIndexchildren = insertOrUpdate(realm, childrenItem, cache);
                }
                childrenOsList.setRow(i, cacheItemIndexchildren);
            }
        } else {
            childrenOsList.removeAll();
            if (childrenList != null) {
                for (ScoreDataV2 childrenItem : childrenList) {
                    Long cacheItemIndexchildren = cache.get(childrenItem);
                    if (cacheItemIndexchildren == null) {
                        cacheItemIndexchildren = insertOrUpdate(realm, childrenItem, cache);
                    }
                    childrenOsList.addRow(cacheItemIndexchildren);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object rules; the cache is shared across the
     * whole iteration, so objects reachable from several elements are written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ScoreDataV2.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataV2ColumnInfo columnInfo = (ScoreDataV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV2.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        ScoreDataV2 object = null;
        while (objects.hasNext()) {
            object = (ScoreDataV2) objects.next();
            // An object already in the cache was written earlier in this batch, possibly as
            // someone's child, and is not written a second time.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$dbId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // A missing dbId match creates the row; an existing one is simply reused and
                // overwritten below.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$value(), false);

            TrendObject trendObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$trend();
            if (trendObj != null) {
                Long cachetrend = cache.get(trendObj);
                if (cachetrend == null) {
                    cachetrend = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insertOrUpdate(realm, trendObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.trendColKey, rowIndex, cachetrend, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.trendColKey, rowIndex);
            }
            String realmGet$comment = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$comment();
            if (realmGet$comment != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.commentColKey, rowIndex, false);
            }

            DrivingLevel drivingLevelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$drivingLevel();
            if (drivingLevelObj != null) {
                Long cachedrivingLevel = cache.get(drivingLevelObj);
                if (cachedrivingLevel == null) {
                    cachedrivingLevel = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insertOrUpdate(realm, drivingLevelObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex, cachedrivingLevel, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex);
            }

            PanelScoreV2 panelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$panel();
            if (panelObj != null) {
                Long cachepanel = cache.get(panelObj);
                if (cachepanel == null) {
                    cachepanel = fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insertOrUpdate(realm, panelObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.panelColKey, rowIndex);
            }

            OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
            RealmList<ScoreAdviceV2> advicesList = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$advices();
            if (advicesList != null && advicesList.size() == advicesOsList.size()) {
                // Same length: overwrite the rows in place
                int objectsSize = advicesList.size();
                for (int i = 0; i < objectsSize; i++) {
                    ScoreAdviceV2 advicesItem = advicesList.get(i);
                    Long cacheItemIndexadvices = cache.get(advicesItem);
                    if (cacheItemIndexadvices == null) {
                        cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insertOrUpdate(realm, advicesItem, cache);
                    }
                    advicesOsList.setRow(i, cacheItemIndexadvices);
                }
            } else {
                advicesOsList.removeAll();
                if (advicesList != null) {
                    for (ScoreAdviceV2 advicesItem : advicesList) {
                        Long cacheItemIndexadvices = cache.get(advicesItem);
                        if (cacheItemIndexadvices == null) {
                            cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insertOrUpdate(realm, advicesItem, cache);
                        }
                        advicesOsList.addRow(cacheItemIndexadvices);
                    }
                }
            }

            OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
            RealmList<ScoreDataV2> childrenList = ((fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) object).realmGet$children();
            if (childrenList != null && childrenList.size() == childrenOsList.size()) {
                // Same length: overwrite the rows in place
                int objectsSize = childrenList.size();
                for (int i = 0; i < objectsSize; i++) {
                    ScoreDataV2 childrenItem = childrenList.get(i);
                    Long cacheItemIndexchildren = cache.get(childrenItem);
                    if (cacheItemIndexchildren == null) {
                        cacheItemIndexchildren = insertOrUpdate(realm, childrenItem, cache);
                    }
                    childrenOsList.setRow(i, cacheItemIndexchildren);
                }
            } else {
                childrenOsList.removeAll();
                if (childrenList != null) {
                    for (ScoreDataV2 childrenItem : childrenList) {
                        Long cacheItemIndexchildren = cache.get(childrenItem);
                        if (cacheItemIndexchildren == null) {
                            cacheItemIndexchildren = insertOrUpdate(realm, childrenItem, cache);
                        }
                        childrenOsList.addRow(cacheItemIndexchildren);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of a managed object and its graph, following links for at most
     * maxDepth levels. It returns null when realmObject is null or currentDepth already exceeds
     * maxDepth; the cache, keyed by managed object, remembers each copy and the shallowest depth
     * it was filled at.
     */
    public static ScoreDataV2 createDetachedCopy(ScoreDataV2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        ScoreDataV2 unmanagedObject;
        if (cachedObject != null) {
            // A cached copy filled at the same or a shallower depth already holds at least as much
            // of the graph, so it is returned. Example: copied first at depth 3 with maxDepth 4,
            // then reached again at depth 1: minDepth becomes 1 and the same instance is refilled
            // so its links get three more levels.
            if (currentDepth >= cachedObject.minDepth) {
                return (ScoreDataV2) cachedObject.object;
            }
            unmanagedObject = (ScoreDataV2) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new ScoreDataV2();
            // The copy is cached before its fields are filled, so a cycle through children ends at
            // this entry instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        }
        fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // realmSet$dbId on the unmanaged copy is the plain model setter, so the primary key can be
        // assigned here even though the proxy setter would throw.
        unmanagedCopy.realmSet$dbId(realmSource.realmGet$dbId());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$value(realmSource.realmGet$value());

        // Deep copy of trend
        unmanagedCopy.realmSet$trend(fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.createDetachedCopy(realmSource.realmGet$trend(), currentDepth + 1, maxDepth, cache));
        // comment is copied as a plain string; the link copies around it each pass currentDepth +
        // 1 and the same cache.
        unmanagedCopy.realmSet$comment(realmSource.realmGet$comment());

        // Deep copy of drivingLevel
        unmanagedCopy.realmSet$drivingLevel(fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.createDetachedCopy(realmSource.realmGet$drivingLevel(), currentDepth + 1, maxDepth, cache));

        // Deep copy of panel
        unmanagedCopy.realmSet$panel(fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.createDetachedCopy(realmSource.realmGet$panel(), currentDepth + 1, maxDepth, cache));

        // Deep copy of advices
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null, not to an empty list, while below the
            // limit it is always a non-null list.
            unmanagedCopy.realmSet$advices(null);
        } else {
            RealmList<ScoreAdviceV2> managedadvicesList = realmSource.realmGet$advices();
            RealmList<ScoreAdviceV2> unmanagedadvicesList = new RealmList<ScoreAdviceV2>();
            // The empty list is attached before it is filled, so a cyclic reference that reaches
            // this copy through the cache sees the same list instance.
            unmanagedCopy.realmSet$advices(unmanagedadvicesList);
            int nextDepth = currentDepth + 1;
            int size = managedadvicesList.size();
            for (int i = 0; i < size; i++) {
                ScoreAdviceV2 item = fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.createDetachedCopy(managedadvicesList.get(i), nextDepth, maxDepth, cache);
                unmanagedadvicesList.add(item);
            }
        }

        // Deep copy of children
        if (currentDepth == maxDepth) {
            // Same depth rule for children: at the limit the copy gets null instead of a list.
            unmanagedCopy.realmSet$children(null);
        } else {
            RealmList<ScoreDataV2> managedchildrenList = realmSource.realmGet$children();
            RealmList<ScoreDataV2> unmanagedchildrenList = new RealmList<ScoreDataV2>();
            unmanagedCopy.realmSet$children(unmanagedchildrenList);
            int nextDepth = currentDepth + 1;
            int size = managedchildrenList.size();
            for (int i = 0; i < size; i++) {
                // This branch only runs with currentDepth below maxDepth, so nextDepth never
                // exceeds it and the depth check never turns a child into null here; a child at
                // nextDepth equal to maxDepth gets null lists instead.
                ScoreDataV2 item = createDetachedCopy(managedchildrenList.get(i), nextDepth, maxDepth, cache);
                unmanagedchildrenList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row bound to realmObject with every column of newObject in one
     * builder pass, then returns realmObject itself. Linked objects are always copied with update
     * true whatever the caller's flag, and a null source list is written as an empty list, so
     * stale entries are removed.
     */
    static ScoreDataV2 update(Realm realm, ScoreDataV2ColumnInfo columnInfo, ScoreDataV2 realmObject, ScoreDataV2 newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxyInterface) newObject;
        Table table = realm.getTable(ScoreDataV2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // dbId is included with the same value that located the row, so the primary key stays
        // unchanged.
        builder.addString(columnInfo.dbIdColKey, realmObjectSource.realmGet$dbId());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addInteger(columnInfo.valueColKey, realmObjectSource.realmGet$value());

        TrendObject trendObj = realmObjectSource.realmGet$trend();
        if (trendObj == null) {
            builder.addNull(columnInfo.trendColKey);
        } else {
            // Links prefer a managed copy already in the cache, which covers objects reached
            // earlier in this same operation.
            TrendObject cachetrend = (TrendObject) cache.get(trendObj);
            if (cachetrend != null) {
                builder.addObject(columnInfo.trendColKey, cachetrend);
            } else {
                builder.addObject(columnInfo.trendColKey, fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.TrendObjectColumnInfo) realm.getSchema().getColumnInfo(TrendObject.class), trendObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.commentColKey, realmObjectSource.realmGet$comment());

        DrivingLevel drivingLevelObj = realmObjectSource.realmGet$drivingLevel();
        if (drivingLevelObj == null) {
            builder.addNull(columnInfo.drivingLevelColKey);
        } else {
            DrivingLevel cachedrivingLevel = (DrivingLevel) cache.get(drivingLevelObj);
            if (cachedrivingLevel != null) {
                builder.addObject(columnInfo.drivingLevelColKey, cachedrivingLevel);
            } else {
                builder.addObject(columnInfo.drivingLevelColKey, fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.DrivingLevelColumnInfo) realm.getSchema().getColumnInfo(DrivingLevel.class), drivingLevelObj, true, cache, flags));
            }
        }

        PanelScoreV2 panelObj = realmObjectSource.realmGet$panel();
        if (panelObj == null) {
            builder.addNull(columnInfo.panelColKey);
        } else {
            PanelScoreV2 cachepanel = (PanelScoreV2) cache.get(panelObj);
            if (cachepanel != null) {
                builder.addObject(columnInfo.panelColKey, cachepanel);
            } else {
                builder.addObject(columnInfo.panelColKey, fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.PanelScoreV2ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV2.class), panelObj, true, cache, flags));
            }
        }

        RealmList<ScoreAdviceV2> advicesList = realmObjectSource.realmGet$advices();
        if (advicesList != null) {
            RealmList<ScoreAdviceV2> advicesManagedCopy = new RealmList<ScoreAdviceV2>();
            for (int i = 0; i < advicesList.size(); i++) {
                ScoreAdviceV2 advicesItem = advicesList.get(i);
                ScoreAdviceV2 cacheadvices = (ScoreAdviceV2) cache.get(advicesItem);
                if (cacheadvices != null) {
                    advicesManagedCopy.add(cacheadvices);
                } else {
                    advicesManagedCopy.add(fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.ScoreAdviceV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreAdviceV2.class), advicesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.advicesColKey, advicesManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored advices are cleared
            // rather than kept.
            builder.addObjectList(columnInfo.advicesColKey, new RealmList<ScoreAdviceV2>());
        }

        RealmList<ScoreDataV2> childrenList = realmObjectSource.realmGet$children();
        if (childrenList != null) {
            RealmList<ScoreDataV2> childrenManagedCopy = new RealmList<ScoreDataV2>();
            for (int i = 0; i < childrenList.size(); i++) {
                ScoreDataV2 childrenItem = childrenList.get(i);
                ScoreDataV2 cachechildren = (ScoreDataV2) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenManagedCopy.add(cachechildren);
                } else {
                    childrenManagedCopy.add(fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.ScoreDataV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV2.class), childrenItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.childrenColKey, childrenManagedCopy);
        } else {
            builder.addObjectList(columnInfo.childrenColKey, new RealmList<ScoreDataV2>());
        }

        // All columns collected above are applied to the existing row in a single step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ScoreDataV2 = proxy[");
        stringBuilder.append("{dbId:");
        stringBuilder.append(realmGet$dbId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trend:");
        stringBuilder.append(realmGet$trend() != null ? "TrendObject" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comment:");
        stringBuilder.append(realmGet$comment());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{drivingLevel:");
        stringBuilder.append(realmGet$drivingLevel() != null ? "DrivingLevel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{panel:");
        stringBuilder.append(realmGet$panel() != null ? "PanelScoreV2" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{advices:");
        stringBuilder.append("RealmList<ScoreAdviceV2>[").append(realmGet$advices().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{children:");
        stringBuilder.append("RealmList<ScoreDataV2>[").append(realmGet$children().size()).append("]");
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
        // XOR of the high and low 32 bits folds the long object key into an int before it is
        // added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged ScoreDataV2 is never equal to a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy aScoreDataV2 = (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aScoreDataV2.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs separates a frozen snapshot from a live Realm or another snapshot
        // at a different version.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aScoreDataV2.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is checked last, once the Realm and table are known to match.
        if (proxyState.getRow$realm().getObjectKey() != aScoreDataV2.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
