/*
 * Maps the Panel model onto a table with a string primary key "id" and two single-object links,
 * "description" and "statistics", and moves Panel data between plain objects, JSON and stored
 * rows. A proxy instance wraps one row: its accessors read and write through a ProxyState filled
 * from the thread-local BaseRealm.objectContext, and PanelColumnInfo supplies the column keys they
 * index by. Static entry points copy or update object graphs (copyOrUpdate, copy, update),
 * bulk-write them (insert, insertOrUpdate), build them from JSON, or detach them
 * (createDetachedCopy), and the two linked types are handed to their own proxy classes. The
 * identity caches passed through these calls are filled before links are followed, so shared or
 * circular references are written once. Each proxy constructed here is built while objectContext
 * is set, and the context is cleared afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.Panel;
import fr.velnerel.ddi.model.realm.panel.PanelDescription;
import fr.velnerel.ddi.model.realm.panel.PanelStatistics;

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

@SuppressWarnings("all")
public class fr_velnerel_ddi_model_realm_PanelRealmProxy extends Panel
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_PanelRealmProxyInterface {

    /**
     * Column keys resolved by field name from the "Panel" table schema; accessors and the static
     * writers index rows with these longs rather than with names.
     */
    static final class PanelColumnInfo extends ColumnInfo {
        long idColKey;
        long descriptionColKey;
        long statisticsColKey;

        PanelColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 sizes the column map for the three columns registered below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Panel");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.descriptionColKey = this.addColumnDetails("description", "description", objectSchemaInfo);
            this.statisticsColKey = this.addColumnDetails("statistics", "statistics", objectSchemaInfo);
        }

        /**
         * Backs copy(boolean): the mutable flag goes to ColumnInfo, then the keys are copied field
         * by field from src.
         */
        PanelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PanelColumnInfo(this, mutable);
        }

        /**
         * Both sides are cast to PanelColumnInfo, so column info of another model throws
         * ClassCastException; a field added to this class needs a line here or copies will lose
         * its key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PanelColumnInfo src = (PanelColumnInfo) rawSrc;
            final PanelColumnInfo dst = (PanelColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst.statisticsColKey = src.statisticsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext runs, and every accessor dereferences them
     * without a check.
     */
    private PanelColumnInfo columnInfo;
    private ProxyState<Panel> proxyState;

    /**
     * proxyState is dereferenced here, so it must already be set when this body runs; each
     * constructor call in this class happens while BaseRealm.objectContext holds the realm, row
     * and column info that realm$injectObjectContext reads.
     */
    fr_velnerel_ddi_model_realm_PanelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a second call from replacing the state already bound to this
        // proxy's row.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries this model's column info, as every constructor call
        // here provides through getColumnInfo(Panel.class) or a PanelColumnInfo.
        this.columnInfo = (PanelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Panel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values decide, in the link setters, whether values assigned while the proxy is
        // under construction reach the row and which fields are skipped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // The realm is checked before the row is read; the cast only narrows the declared type.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        // After construction every call throws, even when value equals the current id; the realm
        // check runs first, so an invalid realm is reported instead of the key error.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on the model object before the object was managed.
        } else {
            proxyState.getRealm$realm().checkIfValid();

            throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public PanelDescription realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link yields null without asking the realm for an object; otherwise realm.get
        // wraps the linked row with no excluded fields and default values refused.
        if (proxyState.getRow$realm().isNullLink(columnInfo.descriptionColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PanelDescription.class, proxyState.getRow$realm().getLink(columnInfo.descriptionColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$description(PanelDescription value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        // Under construction, assigned values come from the model's field defaults; they are
        // dropped when defaults are refused (every proxy constructed in this class passes false)
        // or when "description" is excluded because JSON sets it afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("description")) {
                PanelDescription objValue = value;
                // An unmanaged default is copied into the realm first, because a link can only
                // hold the key of an existing row.
                if (value != null && !RealmObject.isManaged(value)) {
                    objValue = realm.copyToRealmOrUpdate(value);
                }
                Row row = proxyState.getRow$realm();
                if (objValue == null) {
                    row.nullifyLink(columnInfo.descriptionColKey);
                } else {
                    proxyState.checkValidObject(objValue);
                    row.getTable().setLink(columnInfo.descriptionColKey, row.getObjectKey(), ((RealmObjectProxy) objValue).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
        } else {
            // Outside construction a null value clears the link; any other value goes through
            // checkValidObject and its row key is read through the RealmObjectProxy cast, so it
            // has to be a proxy bound to a row.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.descriptionColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.descriptionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public PanelStatistics realmGet$statistics() {
        // Same as realmGet$description, for the statistics link.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.statisticsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PanelStatistics.class, proxyState.getRow$realm().getLink(columnInfo.statisticsColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$statistics(PanelStatistics value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("statistics")) {
                PanelStatistics objValue = value;
                if (value != null && !RealmObject.isManaged(value)) {
                    objValue = realm.copyToRealmOrUpdate(value);
                }
                Row row = proxyState.getRow$realm();
                if (objValue == null) {
                    row.nullifyLink(columnInfo.statisticsColKey);
                } else {
                    proxyState.checkValidObject(objValue);
                    row.getTable().setLink(columnInfo.statisticsColKey, row.getObjectKey(), ((RealmObjectProxy) objValue).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.statisticsColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.statisticsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Describes the table layout this proxy expects, with the id property and two object links to
     * the PanelDescription and PanelStatistics tables; the 3 matches the three properties added,
     * and the result is built once into expectedObjectSchemaInfo when the class loads.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Panel", false, 3, 0);
        // primary key, not required, indexed
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty("", "description", RealmFieldType.OBJECT, "PanelDescription");
        builder.addPersistedLinkProperty("", "statistics", RealmFieldType.OBJECT, "PanelStatistics");
        return builder.build();
    }

    /**
     * Hands out that single shared instance; nothing rebuilds it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh key set from the given schema; the static writers below obtain theirs
     * through realm.getSchema().getColumnInfo(Panel.class) instead.
     */
    public static PanelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PanelColumnInfo(schemaInfo);
    }

    /**
     * Creates or updates one Panel from a JSONObject. Link fields present in the JSON go on
     * excludeFields so the new object's defaults for them are not written; the JSON values are set
     * afterwards. Example: {"id":"p1","description":{...}} with update=true and a stored row "p1"
     * reuses that row, then builds or updates the nested description with the same update flag and
     * links it; without a stored row a new "p1" is created.
     */
    public static Panel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("description")) {
            excludeFields.add("description");
        }
        if (json.has("statistics")) {
            excludeFields.add("statistics");
        }
        Panel obj = null;
        if (update) {
            Table table = realm.getTable(Panel.class);
            PanelColumnInfo columnInfo = (PanelColumnInfo) realm.getSchema().getColumnInfo(Panel.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key, so either case
            // skips the lookup and falls through to creation below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The stored row is wrapped with default values refused, so building the proxy
                    // does not overwrite its links with model defaults.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Panel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_PanelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A missing key throws, while an explicit JSON null creates an object whose primary
            // key is null.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (io.realm.fr_velnerel_ddi_model_realm_PanelRealmProxy) realm.createObjectInternal(Panel.class, null, true, excludeFields);
            } else {
                obj = (io.realm.fr_velnerel_ddi_model_realm_PanelRealmProxy) realm.createObjectInternal(Panel.class, json.getString("id"), true, excludeFields);
            }
        }

        final fr_velnerel_ddi_model_realm_PanelRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) obj;
        // Only keys present in the JSON are touched: an absent link keeps its stored or default
        // value, an explicit null clears it, and an object is created or updated by the linked
        // type's proxy with the same update flag.
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                PanelDescription descriptionObj = fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("description"), update);
                objProxy.realmSet$description(descriptionObj);
            }
        }
        if (json.has("statistics")) {
            if (json.isNull("statistics")) {
                objProxy.realmSet$statistics(null);
            } else {
                PanelStatistics statisticsObj = fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("statistics"), update);
                objProxy.realmSet$statistics(statisticsObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Panel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Panel obj = new Panel();
        final fr_velnerel_ddi_model_realm_PanelRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) obj;
        reader.beginObject();
        boolean hasId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null id is consumed with skipValue and stored as a null key, which still
                // counts as present for the check below.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                hasId = true;
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                } else {
                    // The nested object is read from the same reader by the linked type's proxy,
                    // which must consume exactly that value so this loop resumes at the next name.
                    PanelDescription descriptionObj = fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$description(descriptionObj);
                }
            } else if (name.equals("statistics")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$statistics(null);
                } else {
                    PanelStatistics statisticsObj = fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$statistics(statisticsObj);
                }
            } else {
                // Unrecognized names have their value skipped whole, nested structure included.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy for an existing row; the context is set only around the constructor call and
     * cleared right after, so later constructions on this thread do not pick it up.
     */
    static fr_velnerel_ddi_model_realm_PanelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Panel.class), false, Collections.<String>emptyList());
        fr_velnerel_ddi_model_realm_PanelRealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_PanelRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Panel for object. An unfrozen proxy on this thread and realm path is
     * returned as is; one from another thread throws IllegalArgumentException; an object already
     * in cache returns its copy. Otherwise, with update=true, an existing row with the same id is
     * overwritten through update, and every other case creates a new row through copy. Frozen
     * objects skip the first check and always take the copy or update path, even when they come
     * from this realm.
     */
    public static Panel copyOrUpdate(Realm realm, PanelColumnInfo columnInfo, Panel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from another thread
                // throws even when it lives in the same file.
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
            return (Panel) cachedRealmObject;
        }

        Panel realmObject = null;
        // canUpdate drops to false when no row has this id, so update=true still creates the
        // object through copy; e.g. id "p9" with no stored row goes to copy, while a stored "p1"
        // goes to update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Panel.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$id();
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_PanelRealmProxy();
                    // The wrapped row is cached before update runs, so a link chain leading back
                    // to object resolves to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from newObject's id and then sets both links on the resulting proxy. Linked
     * objects already in cache are linked directly; the others go through their type's
     * copyOrUpdate with the caller's update flag and cache, and the managed result is linked.
     */
    public static Panel copy(Realm realm, PanelColumnInfo columnInfo, Panel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Panel) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_PanelRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) newObject;

        Table table = realm.getTable(Panel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Only the primary key goes through the builder; links are set afterwards through the
        // proxy setters, which need their targets managed.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance returns a proxy whose construction is finished, so the setters below
        // take their managed path and write straight to the row.
        fr_velnerel_ddi_model_realm_PanelRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        PanelDescription descriptionObj = realmObjectSource.realmGet$description();
        if (descriptionObj == null) {
            realmObjectCopy.realmSet$description(null);
        } else {
            PanelDescription cachedobject = (PanelDescription) cache.get(descriptionObj);
            if (cachedobject != null) {
                realmObjectCopy.realmSet$description(cachedobject);
            } else {
                realmObjectCopy.realmSet$description(fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.PanelDescriptionColumnInfo) realm.getSchema().getColumnInfo(PanelDescription.class), descriptionObj, update, cache, flags));
            }
        }

        PanelStatistics statisticsObj = realmObjectSource.realmGet$statistics();
        if (statisticsObj == null) {
            realmObjectCopy.realmSet$statistics(null);
        } else {
            PanelStatistics cachedobject = (PanelStatistics) cache.get(statisticsObj);
            if (cachedobject != null) {
                realmObjectCopy.realmSet$statistics(cachedobject);
            } else {
                realmObjectCopy.realmSet$statistics(fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.PanelStatisticsColumnInfo) realm.getSchema().getColumnInfo(PanelStatistics.class), statisticsObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one Panel for inserts that must not overwrite, returning its row key. A stored row
     * with the same id goes to Table.throwDuplicatePrimaryKeyException instead of being reused. An
     * unfrozen proxy already in this realm returns its own key without writing. Each non-null link
     * uses the key already in cache or else the linked type's insert; null links are left unset on
     * the new row.
     */
    public static long insert(Realm realm, Panel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Panel.class);
        long tableNativePtr = table.getNativePtr();
        PanelColumnInfo columnInfo = (PanelColumnInfo) realm.getSchema().getColumnInfo(Panel.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the lookup and a row with a null key is created.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before links are written, so a link chain that returns to object gets
        // this key instead of inserting it again.
        cache.put(object, rowIndex);

        PanelDescription descriptionObj = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$description();
        if (descriptionObj != null) {
            Long cache_description = cache.get(descriptionObj);
            if (cache_description == null) {
                cache_description = fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.insert(realm, descriptionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.descriptionColKey, rowIndex, cache_description, false);
        }

        PanelStatistics statisticsObj = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$statistics();
        if (statisticsObj != null) {
            Long cache_statistics = cache.get(statisticsObj);
            if (cache_statistics == null) {
                cache_statistics = fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.insert(realm, statisticsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.statisticsColKey, rowIndex, cache_statistics, false);
        }
        return rowIndex;
    }

    /**
     * Applies the single-object insert steps to each element; every element must be a Panel, since
     * the cast throws otherwise. Anything already in cache, such as an object listed twice or
     * reached earlier through a link, is skipped, and managed objects of this realm are only
     * recorded with their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Panel.class);
        long tableNativePtr = table.getNativePtr();
        PanelColumnInfo columnInfo = (PanelColumnInfo) realm.getSchema().getColumnInfo(Panel.class);
        long pkColumnKey = columnInfo.idColKey;
        Panel object = null;
        while (objects.hasNext()) {
            object = (Panel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                PanelDescription descriptionObj = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$description();
                if (descriptionObj != null) {
                    Long cache_description = cache.get(descriptionObj);
                    if (cache_description == null) {
                        cache_description = fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.insert(realm, descriptionObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.descriptionColKey, rowIndex, cache_description, false);
                }
                PanelStatistics statisticsObj = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$statistics();
                if (statisticsObj != null) {
                    Long cache_statistics = cache.get(statisticsObj);
                    if (cache_statistics == null) {
                        cache_statistics = fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.insert(realm, statisticsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.statisticsColKey, rowIndex, cache_statistics, false);
                }
            }
        }
    }

    /**
     * Like insert, but a stored row with the same id is reused and overwritten instead of
     * rejected, and a null link is cleared. Example: stored "p1" links to a description; writing
     * an unmanaged "p1" with description null leaves "p1" with no description.
     */
    public static long insertOrUpdate(Realm realm, Panel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Panel.class);
        long tableNativePtr = table.getNativePtr();
        PanelColumnInfo columnInfo = (PanelColumnInfo) realm.getSchema().getColumnInfo(Panel.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        PanelDescription descriptionObj = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$description();
        if (descriptionObj != null) {
            Long cache_description = cache.get(descriptionObj);
            if (cache_description == null) {
                cache_description = fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.insertOrUpdate(realm, descriptionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.descriptionColKey, rowIndex, cache_description, false);
        } else {
            // Clearing is needed here and not in insert because the reused row may still hold an
            // older link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.descriptionColKey, rowIndex);
        }
        PanelStatistics statisticsObj = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$statistics();
        if (statisticsObj != null) {
            Long cache_statistics = cache.get(statisticsObj);
            if (cache_statistics == null) {
                cache_statistics = fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.insertOrUpdate(realm, statisticsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.statisticsColKey, rowIndex, cache_statistics, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.statisticsColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Loop form of insertOrUpdate, with the same cache skipping as the insert loop, so an object
     * already in cache is not written again.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Panel.class);
        long tableNativePtr = table.getNativePtr();
        PanelColumnInfo columnInfo = (PanelColumnInfo) realm.getSchema().getColumnInfo(Panel.class);
        long pkColumnKey = columnInfo.idColKey;
        Panel object = null;
        while (objects.hasNext()) {
            object = (Panel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                PanelDescription descriptionObj = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$description();
                if (descriptionObj != null) {
                    Long cache_description = cache.get(descriptionObj);
                    if (cache_description == null) {
                        cache_description = fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.insertOrUpdate(realm, descriptionObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.descriptionColKey, rowIndex, cache_description, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.descriptionColKey, rowIndex);
                }
                PanelStatistics statisticsObj = ((fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) object).realmGet$statistics();
                if (statisticsObj != null) {
                    Long cache_statistics = cache.get(statisticsObj);
                    if (cache_statistics == null) {
                        cache_statistics = fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.insertOrUpdate(realm, statisticsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.statisticsColKey, rowIndex, cache_statistics, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.statisticsColKey, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, returning null for a null input or when
     * currentDepth exceeds maxDepth, e.g. a Panel reached at depth 1 with maxDepth 0. cache maps
     * each managed object to its copy and the shallowest depth it was filled at: a later visit at
     * the same or greater depth reuses the copy, while a shallower visit refills it so deeper
     * links fit in.
     */
    public static Panel createDetachedCopy(Panel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        Panel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Panel();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // Example: a Panel first copied at depth 3 and reached again at depth 1 has minDepth
            // 3; since 1 < 3 its copy is refilled and minDepth becomes 1, giving its links two
            // more levels.
            if (currentDepth >= cachedObject.minDepth) {
                return (Panel)cachedObject.object;
            }
            unmanagedObject = (Panel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_PanelRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_PanelRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of description
        unmanagedCopy.realmSet$description(fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.createDetachedCopy(realmSource.realmGet$description(), currentDepth + 1, maxDepth, cache));

        // Deep copy of statistics
        unmanagedCopy.realmSet$statistics(fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.createDetachedCopy(realmSource.realmGet$statistics(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the stored row behind realmObject with every field of newObject, null links
     * included, and returns realmObject. The values are gathered in an OsObjectBuilder and written
     * together by updateExistingTopLevelObject; linked objects not in cache go through their
     * copyOrUpdate with update forced to true.
     */
    static Panel update(Realm realm, PanelColumnInfo columnInfo, Panel realmObject, Panel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_PanelRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_PanelRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_PanelRealmProxyInterface) newObject;
        Table table = realm.getTable(Panel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id is written again with the value the row was found by, so the key does not change.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        PanelDescription descriptionObj = realmObjectSource.realmGet$description();
        if (descriptionObj == null) {
            builder.addNull(columnInfo.descriptionColKey);
        } else {
            PanelDescription cachePanelDescription = (PanelDescription) cache.get(descriptionObj);
            if (cachePanelDescription != null) {
                builder.addObject(columnInfo.descriptionColKey, cachePanelDescription);
            } else {
                builder.addObject(columnInfo.descriptionColKey, fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.PanelDescriptionColumnInfo) realm.getSchema().getColumnInfo(PanelDescription.class), descriptionObj, true, cache, flags));
            }
        }

        PanelStatistics statisticsObj = realmObjectSource.realmGet$statistics();
        if (statisticsObj == null) {
            builder.addNull(columnInfo.statisticsColKey);
        } else {
            PanelStatistics cachePanelStatistics = (PanelStatistics) cache.get(statisticsObj);
            if (cachePanelStatistics != null) {
                builder.addObject(columnInfo.statisticsColKey, cachePanelStatistics);
            } else {
                builder.addObject(columnInfo.statisticsColKey, fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.PanelStatisticsColumnInfo) realm.getSchema().getColumnInfo(PanelStatistics.class), statisticsObj, true, cache, flags));
            }
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object whose row is no longer valid prints as "Invalid object" without reading its
        // fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Panel = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        // Links print only their type name, not their contents, so the output stays flat even when
        // objects link in a cycle.
        stringBuilder.append(realmGet$description() != null ? "PanelDescription" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statistics:");
        stringBuilder.append(realmGet$statistics() != null ? "PanelStatistics" : "null");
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
        // The hash uses realm path, table name and row key only, not field values, so it stays
        // fixed while the row's fields change; equal objects share all three, which keeps it
        // consistent with equals.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long key is folded to an int by XOR of its high and low 32 bits; e.g. key 5 gives 5,
        // and key 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class compare equal, so a plain unmanaged Panel never
        // equals a managed one.
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_ddi_model_realm_PanelRealmProxy aPanel = (fr_velnerel_ddi_model_realm_PanelRealmProxy)o;

        final BaseRealm realm = this.proxyState.getRealm$realm();
        final BaseRealm otherRealm = aPanel.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen object never equals a live one, even for the same row.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two objects at different versions of the same file are unequal too, even for the same
        // table and key.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPanel.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Once realm, version and table match, the row key alone decides.
        if (proxyState.getRow$realm().getObjectKey() != aPanel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the same name as the "Panel" table used for the schema and column lookup above.
     */
    public static String getSimpleClassName() {
        return "Panel";
    }

    /**
     * Holds that internal class name as a compile-time constant, equal to the table name given to
     * the schema builder.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Panel";
    }
}
