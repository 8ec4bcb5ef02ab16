/*
 * Maps the ScoreDataV3 model onto one row of a Realm table and moves data between that row, JSON,
 * and plain unmanaged objects. The nested ScoreDataV3ColumnInfo resolves column keys from the
 * opened schema, and instance accessors read and write the bound row through proxyState. Static
 * methods import JSON, copy or update unmanaged objects into the realm, bulk-insert rows, and
 * build detached copies. A proxy gets its realm, row, column info, default-value flag and excluded
 * fields from BaseRealm.objectContext, which the static creators set just before construction and
 * clear right after. Links to TrendObject, DrivingLevel, PanelScoreV3 and ScoreAdviceV3 are
 * handled by the matching static methods of those proxy classes, and the cache map passed along
 * keeps one row per source object and ends reference cycles.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.DrivingLevel;
import fr.velnerel.ddi.model.realm.PanelScoreV3;
import fr.velnerel.ddi.model.realm.ScoreAdviceV3;
import fr.velnerel.ddi.model.realm.ScoreDataV3;
import fr.velnerel.ddi.model.realm.TrendObject;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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
 * Each instance is bound to one row of the ScoreDataV3 table. Every getter calls checkIfValid
 * before touching the row, and so does every setter once construction is finished, so using a
 * proxy after its realm is closed fails at once rather than reading stale data.
 */
public class fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy extends ScoreDataV3
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface {

    /**
     * Holds the eight column keys this class passes to Row and Table calls, looked up by property
     * name in the "ScoreDataV3" object schema of the opened realm.
     */
    static final class ScoreDataV3ColumnInfo extends ColumnInfo {
        long dbIdColKey;
        long nameColKey;
        long valueColKey;
        long trendColKey;
        long commentColKey;
        long drivingLevelColKey;
        long panelColKey;
        long advicesColKey;

        ScoreDataV3ColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 8 matches the eight addColumnDetails calls below and the eight
            // persisted properties declared in createExpectedObjectSchemaInfo.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ScoreDataV3");
            // The Java field name and the stored property name are passed as the same string
            // because no property has an alias.
            this.dbIdColKey = addColumnDetails("dbId", "dbId", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.valueColKey = addColumnDetails("value", "value", objectSchemaInfo);
            this.trendColKey = addColumnDetails("trend", "trend", objectSchemaInfo);
            this.commentColKey = addColumnDetails("comment", "comment", objectSchemaInfo);
            this.drivingLevelColKey = addColumnDetails("drivingLevel", "drivingLevel", objectSchemaInfo);
            this.panelColKey = addColumnDetails("panel", "panel", objectSchemaInfo);
            this.advicesColKey = addColumnDetails("advices", "advices", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor records the mutability, then copy(src, this)
         * brings over all eight keys.
         */
        ScoreDataV3ColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ScoreDataV3ColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ScoreDataV3ColumnInfo src = (ScoreDataV3ColumnInfo) rawSrc;
            final ScoreDataV3ColumnInfo dst = (ScoreDataV3ColumnInfo) rawDst;
            dst.dbIdColKey = src.dbIdColKey;
            dst.nameColKey = src.nameColKey;
            dst.valueColKey = src.valueColKey;
            dst.trendColKey = src.trendColKey;
            dst.commentColKey = src.commentColKey;
            dst.drivingLevelColKey = src.drivingLevelColKey;
            dst.panelColKey = src.panelColKey;
            dst.advicesColKey = src.advicesColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes; getExpectedObjectSchemaInfo hands out this same
     * instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs; every accessor
     * depends on both.
     */
    private ScoreDataV3ColumnInfo columnInfo;
    private ProxyState<ScoreDataV3> proxyState;
    /**
     * Wrapper for the advices list, created on the first realmGet$advices call and reused
     * afterwards.
     */
    private RealmList<ScoreAdviceV3> advicesRealmList;

    /**
     * Construction must happen while BaseRealm.objectContext holds this object's row, as
     * newProxyInstance arranges. Marking construction finished switches the setters from the
     * default-value path to direct row writes, and makes realmSet$dbId throw.
     */
    fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first context, so a proxy cannot be rebound to another row.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context the creating code set just before calling the constructor; the
        // creators clear it right after, so this must run during construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ScoreDataV3ColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ScoreDataV3>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When this flag is false, setter calls made while construction is under way are ignored,
        // so the row's stored values are not overwritten.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link fields that setters must leave alone while construction is under way; the
        // JSON importer fills this list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$dbId() {
        proxyState.getRealm$realm().checkIfValid();
        // Read straight from the row on each call; nothing is cached on the proxy.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dbIdColKey);
    }

    @Override
    public void realmSet$dbId(String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is ignored while the object is being constructed
            return;
        }
        // Outside construction the validity check runs first, so a closed realm is reported before
        // the primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'dbId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // The flag is false when binding a proxy to an existing row, so construction-time
            // writes would otherwise clobber stored data; the JSON creator passes true for new
            // rows.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // name is a required string in the schema, so null is rejected before any write, both
            // during and after construction.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            // The trailing true marks this write as a default value rather than an ordinary set.
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$value() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a long; values written through realmSet$value come from an int,
        // so the narrowing cast gives them back exactly.
        return (int) proxyState.getRow$realm().getLong(columnInfo.valueColKey);
    }

    @Override
    public void realmSet$value(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Same default-value write as for strings, through the table with the object key,
            // because construction is not finished yet.
            row.getTable().setLong(columnInfo.valueColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.valueColKey, value);
        }
    }

    @Override
    public TrendObject realmGet$trend() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link returns null instead of fetching a row. Otherwise each call builds a new
        // proxy for the linked row, so two calls return distinct objects that are equal under
        // equals.
        if (proxyState.getRow$realm().isNullLink(columnInfo.trendColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TrendObject.class, proxyState.getRow$realm().getLink(columnInfo.trendColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$trend(TrendObject value) {
        // The realm is cast to Realm here because copyToRealmOrUpdate below needs it.
        Realm __realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The JSON importer puts "trend" here when the JSON holds that key and will set it
            // itself, so a construction-time value is skipped instead of being written and then
            // replaced.
            if (proxyState.getExcludeFields$realm().contains("trend")) {
                return;
            }
            // During construction an unmanaged value is first stored with copyToRealmOrUpdate so
            // the link can point at a real row; a managed value is linked as it is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = __realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.trendColKey);
            } else {
                // Rejects a value that cannot be linked from this row before its object key is
                // read.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.trendColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // After construction nothing is copied: an unmanaged TrendObject is passed straight to
            // checkValidObject instead of being stored first.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                // Passing null clears the link; the linked row itself is left in place.
                proxyState.getRow$realm().nullifyLink(columnInfo.trendColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.trendColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$comment() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.commentColKey);
    }

    @Override
    public void realmSet$comment(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comment' to null.");
            }
            row.getTable().setString(columnInfo.commentColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comment' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.commentColKey, value);
        }
    }

    @Override
    public DrivingLevel realmGet$drivingLevel() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.drivingLevelColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DrivingLevel.class, proxyState.getRow$realm().getLink(columnInfo.drivingLevelColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$drivingLevel(DrivingLevel value) {
        Realm __realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Same construction-time rules as trend: skipped when the flag is off or the field is
            // excluded, unmanaged values stored first with copyToRealmOrUpdate.
            if (proxyState.getExcludeFields$realm().contains("drivingLevel")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = __realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.drivingLevelColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.drivingLevelColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // A null value clears the link; otherwise the object is checked and its object key
            // written into the link column.
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.drivingLevelColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.drivingLevelColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public PanelScoreV3 realmGet$panel() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.panelColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PanelScoreV3.class, proxyState.getRow$realm().getLink(columnInfo.panelColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$panel(PanelScoreV3 value) {
        Realm __realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Same construction-time rules as trend and drivingLevel, keyed on the "panel" entry
            // in the excluded fields.
            if (proxyState.getExcludeFields$realm().contains("panel")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = __realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.panelColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.panelColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Outside construction a managed PanelScoreV3 from this realm is required; null clears
            // the link.
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.panelColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.panelColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<ScoreAdviceV3> realmGet$advices() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (advicesRealmList != null) {
            return advicesRealmList;
        } else {
            // getModelList returns a handle on the row's list column; wrapping it with the realm
            // gives a managed RealmList.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.advicesColKey);
            advicesRealmList = new RealmList<ScoreAdviceV3>(ScoreAdviceV3.class, osList, proxyState.getRealm$realm());
            return advicesRealmList;
        }
    }

    @Override
    public void realmSet$advices(RealmList<ScoreAdviceV3> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("advices")) {
                return;
            }
            // During construction an unmanaged list is rebuilt so each non-null unmanaged item is
            // first stored with copyToRealmOrUpdate; null and managed items are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ScoreAdviceV3> original = value;
                value = new RealmList<ScoreAdviceV3>();
                for (ScoreAdviceV3 item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // The construction path falls through to here, so both paths write the list the same way.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.advicesColKey);
        // For lists of equal size, set items to avoid unnecessary changes
        if (value != null
                && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ScoreAdviceV3 linkedObject = value.get(i);
                // After construction the items are not copied, so each item must already be a
                // valid managed object of this realm.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ScoreAdviceV3 linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the "ScoreDataV3" class with room for 8 persisted properties and 0 computed
        // ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ScoreDataV3", false, 8, 0);
        // dbId is the string primary key. name and comment are required strings, and value is a
        // required integer.
        builder.addPersistedProperty(NO_ALIAS, "dbId", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.NOT_INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "value", RealmFieldType.INTEGER, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.REQUIRED);
        // Object links such as trend have no required flag, so they may be null. advices is a list
        // of links to ScoreAdviceV3.
        builder.addPersistedLinkProperty(NO_ALIAS, "trend", RealmFieldType.OBJECT, "TrendObject");
        builder.addPersistedProperty(NO_ALIAS, "comment", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.REQUIRED);
        builder.addPersistedLinkProperty(NO_ALIAS, "drivingLevel", RealmFieldType.OBJECT, "DrivingLevel");
        builder.addPersistedLinkProperty(NO_ALIAS, "panel", RealmFieldType.OBJECT, "PanelScoreV3");
        builder.addPersistedLinkProperty(NO_ALIAS, "advices", RealmFieldType.LIST, "ScoreAdviceV3");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new ScoreDataV3ColumnInfo whose keys come from the schema actually opened, as
     * opposed to the expected schema declared above.
     */
    public static ScoreDataV3ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ScoreDataV3ColumnInfo(schemaInfo);
    }

    /**
     * With update true and a non-null dbId that matches a row, the proxy binds to that row with
     * default values off, and only the keys present in the JSON change. Otherwise a new row is
     * created with the JSON's dbId. For example, {"dbId":"a","value":3} with "a" stored changes
     * only value; with "a" absent it creates a row whose other fields get their defaults.
     */
    @SuppressWarnings("cast")
    public static ScoreDataV3 createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
            throws JSONException {
        // Capacity 4 covers the four link fields that may be excluded below.
        final List<String> excludeFields = new ArrayList<String>(4);
        fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ScoreDataV3.class);
            long pkColumnKey = ((ScoreDataV3ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV3.class)).dbIdColKey;
            long rowIndex = Table.NO_MATCH;
            // A null or missing dbId skips the lookup, so rowIndex stays NO_MATCH and the code
            // falls through to creating a row.
            if (!json.isNull("dbId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("dbId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are off so construction does not overwrite the stored row.
                    // The finally clears the context even if construction throws, so the next
                    // proxy never picks up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ScoreDataV3.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Link keys present in the JSON are excluded from construction-time defaults, because
            // the loop below sets them from the JSON.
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
            // dbId must be present even when null; its absence is reported only after the lookup
            // above failed to find a row.
            if (json.has("dbId")) {
                if (json.isNull("dbId")) {
                    // A JSON null dbId is passed on as a null primary key; the true lets
                    // construction-time defaults be written.
                    obj = (io.realm.fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy) realm.createObjectInternal(ScoreDataV3.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy) realm.createObjectInternal(ScoreDataV3.class, json.getString("dbId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dbId'.");
            }
        }

        final fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                // An explicit JSON null reaches the setter, which throws IllegalArgumentException
                // because name is required.
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                // An int column cannot hold null, so a JSON null for value is rejected here.
                throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
            } else {
                objProxy.realmSet$value((int) json.getInt("value"));
            }
        }
        if (json.has("trend")) {
            if (json.isNull("trend")) {
                objProxy.realmSet$trend(null);
            } else {
                // The nested object is imported through its own proxy class with the same update
                // flag, and the result is linked.
                TrendObject trendObj = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("trend"), update);
                objProxy.realmSet$trend(trendObj);
            }
        }
        if (json.has("comment")) {
            if (json.isNull("comment")) {
                // As with name, a JSON null for comment ends in IllegalArgumentException from the
                // setter.
                objProxy.realmSet$comment(null);
            } else {
                objProxy.realmSet$comment((String) json.getString("comment"));
            }
        }
        if (json.has("drivingLevel")) {
            if (json.isNull("drivingLevel")) {
                objProxy.realmSet$drivingLevel(null);
            } else {
                // Imported through the DrivingLevel proxy with the same update flag before being
                // linked.
                DrivingLevel drivingLevelObj = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("drivingLevel"), update);
                objProxy.realmSet$drivingLevel(drivingLevelObj);
            }
        }
        if (json.has("panel")) {
            if (json.isNull("panel")) {
                objProxy.realmSet$panel(null);
            } else {
                // Imported through the PanelScoreV3 proxy with the same update flag before being
                // linked.
                PanelScoreV3 panelObj = fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("panel"), update);
                objProxy.realmSet$panel(panelObj);
            }
        }
        if (json.has("advices")) {
            if (json.isNull("advices")) {
                // A JSON null empties the stored list, because the setter removes all items and
                // then returns.
                objProxy.realmSet$advices(null);
            } else {
                // Clearing first makes the JSON array replace the stored list instead of being
                // appended to it; for example, a row with 5 advices and a JSON array of 2 ends
                // with exactly those 2, in array order.
                objProxy.realmGet$advices().clear();
                JSONArray array = json.getJSONArray("advices");
                for (int i = 0; i < array.length(); i++) {
                    ScoreAdviceV3 item = fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$advices().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static ScoreDataV3 createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        ScoreDataV3 obj = new ScoreDataV3();
        final fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) obj;
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dbId")) {
                // A null token is consumed with skipValue before the setter runs, so the reader is
                // left on the next name either way.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dbId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dbId(null);
                }
                // The flag is set even for a null dbId; only a missing key is an error.
                foundPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("value")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$value((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    // The null token is consumed before the exception, but the exception still
                    // ends the import.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
                }
            } else if (name.equals("trend")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$trend(null);
                } else {
                    // The nested reader call consumes the whole nested object, leaving the reader
                    // on the next name of this object.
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
                    PanelScoreV3 panelObj = fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$panel(panelObj);
                }
            } else if (name.equals("advices")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$advices(null);
                } else {
                    // The list is replaced with an empty one, then each array element is read with
                    // the ScoreAdviceV3 stream reader and appended in order.
                    objProxy.realmSet$advices(new RealmList<ScoreAdviceV3>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ScoreAdviceV3 item = fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$advices().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names have their value skipped, including nested objects and arrays, so
                // extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after the whole object is consumed, so a missing dbId is reported only once the
        // reader has passed the object.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dbId'.");
        }
        // Returns the managed object produced by the copy, not the unmanaged obj built above.
        return realm.copyToRealmOrUpdate(obj);
    }

    static fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Binds the proxy to an existing row with default values off and no excluded fields; the
        // context lives only across the constructor call.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ScoreDataV3.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy();
        objectContext.clear();
        return obj;
    }

    public static ScoreDataV3 copyOrUpdate(Realm realm, ScoreDataV3ColumnInfo columnInfo, ScoreDataV3 object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A non-frozen managed object is examined first: one from another thread is refused, and
        // one already in the same realm file is returned unchanged. Frozen objects and objects
        // from other files fall through and are copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result within one copy operation, so
        // shared or cyclic references resolve to the same row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ScoreDataV3) cachedRealmObject;
        }

        ScoreDataV3 realmObject = null;
        // canUpdate turns false when no row has the object's dbId. With update true and key "a"
        // absent, the object is created through copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ScoreDataV3.class);
            long pkColumnKey = columnInfo.dbIdColKey;
            String value = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$dbId();
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy();
                    // The bound proxy is cached before update runs, so a link cycle leading back
                    // to this object reuses it instead of recursing.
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
     * The scalar columns, including the dbId primary key, go into the builder and the row is
     * created in one step. Links are then set through the new proxy's setters, which write
     * directly because its construction has finished.
     */
    public static ScoreDataV3 copy(Realm realm, ScoreDataV3ColumnInfo columnInfo, ScoreDataV3 newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ScoreDataV3) cachedRealmObject;
        }

        final fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) newObject;
        Table table = realm.getTable(ScoreDataV3.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.dbIdColKey, realmObjectSource.realmGet$dbId());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addInteger(columnInfo.valueColKey, realmObjectSource.realmGet$value());
        builder.addString(columnInfo.commentColKey, realmObjectSource.realmGet$comment());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object before links are copied, as the comment above explains.
        cache.put(newObject, realmObjectCopy);

        fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface realmObjectCopyProxy = (fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) realmObjectCopy;

        TrendObject trendObj = realmObjectSource.realmGet$trend();
        if (trendObj == null) {
            realmObjectCopyProxy.realmSet$trend(null);
        } else {
            // A linked object already copied in this operation is reused. Otherwise it is copied
            // or updated through its own proxy class with the caller's update flag.
            TrendObject cachetrend = (TrendObject) cache.get(trendObj);
            if (cachetrend != null) {
                realmObjectCopyProxy.realmSet$trend(cachetrend);
            } else {
                realmObjectCopyProxy.realmSet$trend(fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.TrendObjectColumnInfo) realm.getSchema().getColumnInfo(TrendObject.class), trendObj, update, cache, flags));
            }
        }

        DrivingLevel drivingLevelObj = realmObjectSource.realmGet$drivingLevel();
        if (drivingLevelObj == null) {
            realmObjectCopyProxy.realmSet$drivingLevel(null);
        } else {
            // Same reuse-or-copy rule as for trend, through the DrivingLevel proxy.
            DrivingLevel cachedrivingLevel = (DrivingLevel) cache.get(drivingLevelObj);
            if (cachedrivingLevel != null) {
                realmObjectCopyProxy.realmSet$drivingLevel(cachedrivingLevel);
            } else {
                realmObjectCopyProxy.realmSet$drivingLevel(fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.DrivingLevelColumnInfo) realm.getSchema().getColumnInfo(DrivingLevel.class), drivingLevelObj, update, cache, flags));
            }
        }

        PanelScoreV3 panelObj = realmObjectSource.realmGet$panel();
        if (panelObj == null) {
            realmObjectCopyProxy.realmSet$panel(null);
        } else {
            // Same reuse-or-copy rule as for trend, through the PanelScoreV3 proxy.
            PanelScoreV3 cachepanel = (PanelScoreV3) cache.get(panelObj);
            if (cachepanel != null) {
                realmObjectCopyProxy.realmSet$panel(cachepanel);
            } else {
                realmObjectCopyProxy.realmSet$panel(fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.PanelScoreV3ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV3.class), panelObj, update, cache, flags));
            }
        }

        RealmList<ScoreAdviceV3> advicesList = realmObjectSource.realmGet$advices();
        // With a null source list the new row's list is left untouched; otherwise it is cleared
        // and refilled in source order, each item reused from the cache or copied.
        if (advicesList != null) {
            RealmList<ScoreAdviceV3> advicesRealmList = realmObjectCopyProxy.realmGet$advices();
            advicesRealmList.clear();
            for (int i = 0; i < advicesList.size(); i++) {
                ScoreAdviceV3 _item = advicesList.get(i);
                ScoreAdviceV3 cachedadvices = (ScoreAdviceV3) cache.get(_item);
                if (cachedadvices != null) {
                    advicesRealmList.add(cachedadvices);
                } else {
                    advicesRealmList.add(fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.ScoreAdviceV3ColumnInfo) realm.getSchema().getColumnInfo(ScoreAdviceV3.class), _item, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object straight through the native table calls and returns the row's object key.
     * A non-frozen object already managed by this realm file is not written, and its existing key
     * is returned.
     */
    public static long insert(Realm realm, ScoreDataV3 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if ((otherRealm.getPath().equals(realm.getPath()))) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ScoreDataV3.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataV3ColumnInfo columnInfo = (ScoreDataV3ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV3.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        String value = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$dbId();
        long rowIndex = Table.NO_MATCH;
        // A null dbId skips the lookup, and the row is created with a null primary key.
        if (value != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, value);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, value);
        } else {
            // A dbId already present in the table is reported through
            // throwDuplicatePrimaryKeyException instead of being overwritten.
            Table.throwDuplicatePrimaryKeyException(value);
        }
        // The new row key is cached before links are written, so a cycle back to this object links
        // to this row instead of inserting again.
        cache.put(object, rowIndex);
        String realmGet$name = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            // The trailing false marks these as ordinary writes, not default values. A null name
            // or comment is skipped, so that column is not written.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$value(), false);

        TrendObject trendObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$trend();
        if (trendObj != null) {
            // Linked objects are looked up in the cache first; otherwise they are inserted through
            // their own proxy class, and the returned key becomes the link target.
            Long cachetrend = cache.get(trendObj);
            if (cachetrend == null) {
                cachetrend = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insert(realm, trendObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.trendColKey, rowIndex, cachetrend, false);
        }
        String realmGet$comment = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
        }

        DrivingLevel drivingLevelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$drivingLevel();
        if (drivingLevelObj != null) {
            Long cachedrivingLevel = cache.get(drivingLevelObj);
            if (cachedrivingLevel == null) {
                cachedrivingLevel = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insert(realm, drivingLevelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex, cachedrivingLevel, false);
        }

        PanelScoreV3 panelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$panel();
        if (panelObj != null) {
            Long cachepanel = cache.get(panelObj);
            if (cachepanel == null) {
                cachepanel = fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insert(realm, panelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
        }

        RealmList<ScoreAdviceV3> advicesList = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$advices();
        if (advicesList != null) {
            // Items are appended to the row's advices list in source order, each inserted first
            // unless it is already cached. With a null source list the list column is not touched.
            OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
            for (ScoreAdviceV3 advicesItem : advicesList) {
                Long cacheItemIndexadvices = cache.get(advicesItem);
                if (cacheItemIndexadvices == null) {
                    cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insert(realm, advicesItem, cache);
                }
                advicesOsList.addRow(cacheItemIndexadvices);
            }
        }
        return rowIndex;
    }

    /**
     * Same per-object steps as the single-object insert. Objects already in the cache, for example
     * ones inserted earlier as a link, are skipped. A non-frozen object managed by this realm file
     * only has its existing key recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ScoreDataV3.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataV3ColumnInfo columnInfo = (ScoreDataV3ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV3.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        ScoreDataV3 object = null;
        while (objects.hasNext()) {
            object = (ScoreDataV3) objects.next();
            // Skipping cached objects means an item appearing twice in the iterator is written
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                    final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                    if ((otherRealm.getPath().equals(realm.getPath()))) {
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$dbId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // New rows are created with their primary key; an existing key is reported as
                    // a duplicate, as in the single insert.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$value(), false);

                TrendObject trendObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$trend();
                if (trendObj != null) {
                    Long cachetrend = cache.get(trendObj);
                    if (cachetrend == null) {
                        cachetrend = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insert(realm, trendObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.trendColKey, rowIndex, cachetrend, false);
                }
                String realmGet$comment = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
                }

                DrivingLevel drivingLevelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$drivingLevel();
                if (drivingLevelObj != null) {
                    Long cachedrivingLevel = cache.get(drivingLevelObj);
                    if (cachedrivingLevel == null) {
                        cachedrivingLevel = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insert(realm, drivingLevelObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex, cachedrivingLevel, false);
                }

                PanelScoreV3 panelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$panel();
                if (panelObj != null) {
                    Long cachepanel = cache.get(panelObj);
                    if (cachepanel == null) {
                        cachepanel = fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insert(realm, panelObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
                }

                RealmList<ScoreAdviceV3> advicesList = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$advices();
                if (advicesList != null) {
                    OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
                    for (ScoreAdviceV3 advicesItem : advicesList) {
                        Long cacheItemIndexadvices = cache.get(advicesItem);
                        if (cacheItemIndexadvices == null) {
                            cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insert(realm, advicesItem, cache);
                        }
                        advicesOsList.addRow(cacheItemIndexadvices);
                    }
                }

            }
        }
    }

    /**
     * Like insert, except that a stored row with the same dbId is reused and overwritten. For
     * example, re-importing an object whose panel is now null nullifies the row's panel link,
     * where insert would have left the link column untouched.
     */
    public static long insertOrUpdate(Realm realm, ScoreDataV3 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if ((otherRealm.getPath().equals(realm.getPath()))) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ScoreDataV3.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataV3ColumnInfo columnInfo = (ScoreDataV3ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV3.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        String value = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$dbId();
        long rowIndex = Table.NO_MATCH;
        if (value != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, value);
        }
        // Only a missing key creates a row; a found key keeps rowIndex, and the writes below
        // overwrite that row's columns.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, value);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$value(), false);

        TrendObject trendObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$trend();
        if (trendObj != null) {
            Long cachetrend = cache.get(trendObj);
            if (cachetrend == null) {
                cachetrend = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insertOrUpdate(realm, trendObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.trendColKey, rowIndex, cachetrend, false);
        } else {
            // A null link in the source clears the stored link, so a re-imported object drops
            // links it no longer has.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.trendColKey, rowIndex);
        }
        String realmGet$comment = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentColKey, rowIndex, false);
        }

        DrivingLevel drivingLevelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$drivingLevel();
        if (drivingLevelObj != null) {
            Long cachedrivingLevel = cache.get(drivingLevelObj);
            if (cachedrivingLevel == null) {
                cachedrivingLevel = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insertOrUpdate(realm, drivingLevelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex, cachedrivingLevel, false);
        } else {
            // Same clearing rule for drivingLevel.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex);
        }

        PanelScoreV3 panelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$panel();
        if (panelObj != null) {
            Long cachepanel = cache.get(panelObj);
            if (cachepanel == null) {
                cachepanel = fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insertOrUpdate(realm, panelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
        } else {
            // Same clearing rule for panel.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.panelColKey, rowIndex);
        }

        // For lists of equal length each slot is overwritten in place; otherwise the list is
        // cleared and refilled in order. A null source list leaves it empty. For example, 2 stored
        // advices and 3 new ones give removeAll plus three adds.
        OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
        RealmList<ScoreAdviceV3> advicesList = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$advices();
        if (advicesList != null && advicesList.size() == advicesOsList.size()) {
            // For lists of equal size, set items to avoid unnecessary changes
            long objectCount = advicesList.size();
            for (int i = 0; i < objectCount; i++) {
                ScoreAdviceV3 advicesItem = advicesList.get(i);
                Long cacheItemIndexadvices = cache.get(advicesItem);
                if (cacheItemIndexadvices == null) {
                    // Each item is inserted or updated through the ScoreAdviceV3 proxy unless the
                    // cache already holds its key.
                    cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insertOrUpdate(realm, advicesItem, cache);
                }
                advicesOsList.setRow(i, cacheItemIndexadvices);
            }
        } else {
            advicesOsList.removeAll();
            if (advicesList != null) {
                for (ScoreAdviceV3 advicesItem : advicesList) {
                    Long cacheItemIndexadvices = cache.get(advicesItem);
                    if (cacheItemIndexadvices == null) {
                        cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insertOrUpdate(realm, advicesItem, cache);
                    }
                    advicesOsList.addRow(cacheItemIndexadvices);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the same overwrite-or-create steps run for each object the
     * iterator yields. Objects already in the cache are skipped, and a non-frozen object managed
     * by this realm file only has its key recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ScoreDataV3.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataV3ColumnInfo columnInfo = (ScoreDataV3ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV3.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        ScoreDataV3 object = null;
        while (objects.hasNext()) {
            object = (ScoreDataV3) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                    final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                    if ((otherRealm.getPath().equals(realm.getPath()))) {
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$dbId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    // A null primary key skips the lookup and falls through to row creation.
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$value(), false);

                TrendObject trendObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$trend();
                if (trendObj != null) {
                    Long cachetrend = cache.get(trendObj);
                    if (cachetrend == null) {
                        cachetrend = fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insertOrUpdate(realm, trendObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.trendColKey, rowIndex, cachetrend, false);
                } else {
                    // As in the single-object form, a null source link clears the stored link.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.trendColKey, rowIndex);
                }
                String realmGet$comment = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.commentColKey, rowIndex, false);
                }

                DrivingLevel drivingLevelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$drivingLevel();
                if (drivingLevelObj != null) {
                    Long cachedrivingLevel = cache.get(drivingLevelObj);
                    if (cachedrivingLevel == null) {
                        cachedrivingLevel = fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insertOrUpdate(realm, drivingLevelObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex, cachedrivingLevel, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.drivingLevelColKey, rowIndex);
                }

                PanelScoreV3 panelObj = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$panel();
                if (panelObj != null) {
                    Long cachepanel = cache.get(panelObj);
                    if (cachepanel == null) {
                        cachepanel = fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insertOrUpdate(realm, panelObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.panelColKey, rowIndex);
                }

                OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
                RealmList<ScoreAdviceV3> advicesList = ((fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) object).realmGet$advices();
                // Same equal-length rule as the single-object form: overwrite in place with
                // setRow, otherwise clear and append.
                if (advicesList != null && advicesList.size() == advicesOsList.size()) {
                    // For lists of equal size, set items to avoid unnecessary changes
                    long objectCount = advicesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        ScoreAdviceV3 advicesItem = advicesList.get(i);
                        Long cacheItemIndexadvices = cache.get(advicesItem);
                        if (cacheItemIndexadvices == null) {
                            cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insertOrUpdate(realm, advicesItem, cache);
                        }
                        advicesOsList.setRow(i, cacheItemIndexadvices);
                    }
                } else {
                    advicesOsList.removeAll();
                    if (advicesList != null) {
                        for (ScoreAdviceV3 advicesItem : advicesList) {
                            Long cacheItemIndexadvices = cache.get(advicesItem);
                            if (cacheItemIndexadvices == null) {
                                cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insertOrUpdate(realm, advicesItem, cache);
                            }
                            advicesOsList.addRow(cacheItemIndexadvices);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth links. With maxDepth 1, the root at depth 0 copies
     * its scalars, and its linked objects are copied at depth 1. Their own links would be depth 2,
     * which exceeds maxDepth, so those come back null, and a list at maxDepth is set to null.
     */
    public static ScoreDataV3 createDetachedCopy(ScoreDataV3 realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ScoreDataV3 unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ScoreDataV3();
            // The copy is cached with the depth at which it was first reached, so a second path to
            // the same source returns the same unmanaged instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                //noinspection unchecked
                return (ScoreDataV3) cachedObject.object;
            }
            unmanagedObject = (ScoreDataV3) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$dbId(realmSource.realmGet$dbId());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        // Scalars are copied as values; the links below recurse one level deeper with the same
        // cache.
        unmanagedCopy.realmSet$value(realmSource.realmGet$value());

        // Deep copy of trend
        unmanagedCopy.realmSet$trend(fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.createDetachedCopy(realmSource.realmGet$trend(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$comment(realmSource.realmGet$comment());

        // Deep copy of drivingLevel
        unmanagedCopy.realmSet$drivingLevel(fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.createDetachedCopy(realmSource.realmGet$drivingLevel(), currentDepth + 1, maxDepth, cache));

        // Deep copy of panel
        unmanagedCopy.realmSet$panel(fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.createDetachedCopy(realmSource.realmGet$panel(), currentDepth + 1, maxDepth, cache));

        // Deep copy of advices
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$advices(null);
        } else {
            RealmList<ScoreAdviceV3> managedadvicesList = realmSource.realmGet$advices();
            RealmList<ScoreAdviceV3> unmanagedadvicesList = new RealmList<ScoreAdviceV3>();
            // The empty list is attached before it is filled, so items added in the loop end up in
            // the copy's list.
            unmanagedCopy.realmSet$advices(unmanagedadvicesList);
            int nextDepth = currentDepth + 1;
            // Each item is copied at nextDepth through the ScoreAdviceV3 proxy and appended in the
            // stored order.
            int size = managedadvicesList.size();
            for (int i = 0; i < size; i++) {
                ScoreAdviceV3 item = fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.createDetachedCopy(managedadvicesList.get(i), nextDepth, maxDepth, cache);
                unmanagedadvicesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with the source object's values and returns the proxy already
     * bound to that row. Linked objects are copied or updated with update forced to true, whatever
     * the caller passed to copyOrUpdate.
     */
    static ScoreDataV3 update(Realm realm, ScoreDataV3ColumnInfo columnInfo, ScoreDataV3 realmObject, ScoreDataV3 newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) realmObject;
        final fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxyInterface) newObject;
        Table table = realm.getTable(ScoreDataV3.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The dbId goes into the builder as well; updateExistingTopLevelObject uses the builder's
        // values to write into the matching row.
        builder.addString(columnInfo.dbIdColKey, realmObjectSource.realmGet$dbId());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addInteger(columnInfo.valueColKey, realmObjectSource.realmGet$value());

        TrendObject trendObj = realmObjectSource.realmGet$trend();
        if (trendObj == null) {
            // A null link in the source is written as null, clearing any stored link.
            builder.addNull(columnInfo.trendColKey);
        } else {
            TrendObject cachetrend = (TrendObject) cache.get(trendObj);
            if (cachetrend != null) {
                // A linked object already handled in this operation is reused from the cache
                // instead of being copied again.
                builder.addObject(columnInfo.trendColKey, cachetrend);
            } else {
                builder.addObject(columnInfo.trendColKey, fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.TrendObjectColumnInfo) realm.getSchema().getColumnInfo(TrendObject.class), trendObj, true, cache, flags));
            }
        }
        // comment is added here between the links; the builder collects columns by key, so the
        // order of these calls does not matter.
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

        PanelScoreV3 panelObj = realmObjectSource.realmGet$panel();
        if (panelObj == null) {
            builder.addNull(columnInfo.panelColKey);
        } else {
            PanelScoreV3 cachepanel = (PanelScoreV3) cache.get(panelObj);
            if (cachepanel != null) {
                builder.addObject(columnInfo.panelColKey, cachepanel);
            } else {
                builder.addObject(columnInfo.panelColKey, fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.PanelScoreV3ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV3.class), panelObj, true, cache, flags));
            }
        }

        RealmList<ScoreAdviceV3> advicesList = realmObjectSource.realmGet$advices();
        if (advicesList != null) {
            // Items are collected into a new list of managed objects, then written as the whole
            // list column. A null source list is written as an empty list, so stored advices are
            // removed.
            RealmList<ScoreAdviceV3> advicesManagedCopy = new RealmList<ScoreAdviceV3>();
            for (int i = 0; i < advicesList.size(); i++) {
                ScoreAdviceV3 advicesItem = advicesList.get(i);
                ScoreAdviceV3 cacheadvices = (ScoreAdviceV3) cache.get(advicesItem);
                if (cacheadvices != null) {
                    advicesManagedCopy.add(cacheadvices);
                } else {
                    advicesManagedCopy.add(fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.ScoreAdviceV3ColumnInfo) realm.getSchema().getColumnInfo(ScoreAdviceV3.class), advicesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.advicesColKey, advicesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.advicesColKey, new RealmList<ScoreAdviceV3>());
        }

        // Writes every column collected above into the existing row in one operation.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters below would throw on an invalid object. Linked objects
        // print only their type name and the list only its size, for example
        // {advices:RealmList<ScoreAdviceV3>[3]}.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ScoreDataV3 = proxy[");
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
        stringBuilder.append(realmGet$panel() != null ? "PanelScoreV3" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{advices:");
        stringBuilder.append("RealmList<ScoreAdviceV3>[").append(realmGet$advices().size()).append("]");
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
        // The hash mixes realm path, table name and object key, which equals also compares, so
        // equal proxies get equal hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its high half into its low half before the
        // cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when they are of this class, share realm path, frozen state, realm
        // version and table name, and point at the same object key. Two getter calls that return
        // the same linked row therefore give equal objects.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy aScoreDataV3 = (fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy)o;

        BaseRealm otherRealm = aScoreDataV3.proxyState.getRealm$realm();
        BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies for the same row read at different versions of the realm compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aScoreDataV3.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, once realm and table are known to match.
        if (proxyState.getRow$realm().getObjectKey() != aScoreDataV3.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static String getSimpleClassName() {
        // Returns the same class name used in the expected schema above.
        return "ScoreDataV3";
    }

    /**
     * Exposes that class name as a constant for code that needs it at compile time.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ScoreDataV3";
    }
}
