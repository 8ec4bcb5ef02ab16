/*
 * Binds the WeatherDistribution model to a Realm database table and moves its data between Java
 * objects, JSON and stored rows. Each instance wraps one row: a string primary key id, five links
 * named RAIN, MIST, DRIZZLE, SNOW and DRY to DurationDistanceSpeed rows, and a boolean isDefault.
 * Accessors read and write the row through a ProxyState that realm$injectObjectContext fills from
 * a thread-local context. Static factories set that context, run the no-argument constructor, then
 * clear it. Static methods copy, insert, update or detach objects, passing identity caches so
 * shared or circular links to DurationDistanceSpeed are handled once per object.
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

/**
 * Managed subclass of the WeatherDistribution model. Its accessors go to the database row instead
 * of Java fields. Its static methods are the per-class entry points for schema setup, JSON import,
 * copy, insert and detach. Linked DurationDistanceSpeed values go through the matching static
 * methods of the DurationDistanceSpeed proxy, so both classes must agree on the cache maps they
 * share.
 */
@SuppressWarnings("all")
public class fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy extends fr.velnerel.ddi.model.realm.statistics.WeatherDistribution
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface {

    /**
     * Column keys for the seven persisted properties, resolved by name against the schema opened
     * at runtime. Every accessor and static writer here indexes the row through these keys, not
     * through fixed positions.
     */
    static final class WeatherDistributionColumnInfo extends ColumnInfo {
        long idColKey;
        long RAINColKey;
        long MISTColKey;
        long DRIZZLEColKey;
        long SNOWColKey;
        long DRYColKey;
        long isDefaultColKey;

        /**
         * Looks up each column key by property name in the "WeatherDistribution" object schema.
         * The 7 passed to the superclass matches the seven addColumnDetails calls; a property
         * added later needs a field, a lookup here and a line in copy.
         */
        WeatherDistributionColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WeatherDistribution");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.RAINColKey = addColumnDetails("RAIN", "RAIN", objectSchemaInfo);
            this.MISTColKey = addColumnDetails("MIST", "MIST", objectSchemaInfo);
            this.DRIZZLEColKey = addColumnDetails("DRIZZLE", "DRIZZLE", objectSchemaInfo);
            this.SNOWColKey = addColumnDetails("SNOW", "SNOW", objectSchemaInfo);
            this.DRYColKey = addColumnDetails("DRY", "DRY", objectSchemaInfo);
            this.isDefaultColKey = addColumnDetails("isDefault", "isDefault", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info, mutable or not, by letting the superclass copy its
         * shared state and then copying the seven keys with copy(src, this).
         */
        WeatherDistributionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WeatherDistributionColumnInfo(this, mutable);
        }

        /**
         * Copies every column key field from src to dst. The casts assume both arguments are
         * WeatherDistributionColumnInfo, which is how copy(boolean) calls this.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WeatherDistributionColumnInfo src = (WeatherDistributionColumnInfo) rawSrc;
            final WeatherDistributionColumnInfo dst = (WeatherDistributionColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.RAINColKey = src.RAINColKey;
            dst.MISTColKey = src.MISTColKey;
            dst.DRIZZLEColKey = src.DRIZZLEColKey;
            dst.SNOWColKey = src.SNOWColKey;
            dst.DRYColKey = src.DRYColKey;
            dst.isDefaultColKey = src.isDefaultColKey;
        }
    }

    /**
     * Schema the code expects for this class, built once when the class loads and returned
     * unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy belongs to. Set only in realm$injectObjectContext, and
     * read by every accessor.
     */
    private WeatherDistributionColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded field names for this
     * instance. It stays null until realm$injectObjectContext runs, and every accessor
     * dereferences it.
     */
    private ProxyState<fr.velnerel.ddi.model.realm.statistics.WeatherDistribution> proxyState;

    /**
     * Internal table name of the class. getSimpleClassName returns it, and the schema lookups use
     * the same literal.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WeatherDistribution";
    }

    /**
     * Relies on realm$injectObjectContext having set proxyState before this body runs, or this
     * line fails with a null. Marking construction finished moves every setter from its
     * default-value branch to its managed branch. That is why the factories prepare the
     * thread-local context right before calling this constructor.
     */
    fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Takes the Realm, row, column info, default-value flag and excluded fields from the
     * thread-local object context that the caller set just before construction.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first state. Without this check a later call could rebind the
        // proxy to whatever context the thread holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WeatherDistributionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<fr.velnerel.ddi.model.realm.statistics.WeatherDistribution>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the Realm is still usable on this thread, then reads the primary key straight
     * from the row at idColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key can be written only during construction, where the value is dropped. On a
     * managed object any call fails after the validity check. createUsingJsonStream sets id on a
     * plain unmanaged instance instead, not on this proxy.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is ignored.
            return;
        }

        // The primary key of a managed object cannot be changed.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A null link returns null. Otherwise the linked DurationDistanceSpeed is fetched from the
     * same Realm by its object key, so each call builds a fresh proxy for the same row.
     */
    @Override
    public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$RAIN() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.RAINColKey)) {
            return null;
        }
        // false and the empty list mean the fetched proxy takes no default values and excludes no
        // fields, as fits a row that already exists.
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.RAINColKey), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths. During construction, with a default value, the write goes through the row's
     * table. On a finished managed object, the write goes directly through the row after a
     * validity check. The MIST, DRIZZLE, SNOW and DRY setters follow the same steps with their own
     * column keys.
     */
    @Override
    public void realmSet$RAIN(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // Proxies that wrap existing rows are built with default values turned off, so field
            // initialisers of the model cannot overwrite stored links.
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            // Fields in the exclude list get their values from the caller right after creation.
            // createOrUpdateUsingJsonObject lists every link present in its JSON, so a model
            // default is not copied into the Realm only to be replaced.
            if (proxyState.getExcludeFields$realm().contains("RAIN")) {
                return;
            }
            // A link can only point at a stored row, so an unmanaged default value is first copied
            // into this Realm, or updated there by primary key.
            if (value != null && !(RealmObject.isManaged(value))) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.RAINColKey);
            } else {
                // Rejects a value that is not a valid managed object of this Realm before its
                // object key is read.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.RAINColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // On a finished object the Realm must be valid on this thread before any write. A null
            // value clears the link without deleting the row it pointed to.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.RAINColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.RAINColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lookup as realmGet$RAIN, but on MISTColKey.
     */
    @Override
    public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$MIST() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.MISTColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.MISTColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same default-value and managed paths as realmSet$RAIN, applied to MISTColKey; "MIST" is the
     * name checked against the exclude list.
     */
    @Override
    public void realmSet$MIST(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("MIST")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.MISTColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.MISTColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.MISTColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.MISTColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lookup as realmGet$RAIN, but on DRIZZLEColKey; a cleared link yields null.
     */
    @Override
    public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$DRIZZLE() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.DRIZZLEColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.DRIZZLEColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same paths as realmSet$RAIN for DRIZZLEColKey; an unmanaged default value is copied into the
     * Realm before linking.
     */
    @Override
    public void realmSet$DRIZZLE(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("DRIZZLE")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.DRIZZLEColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.DRIZZLEColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.DRIZZLEColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.DRIZZLEColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lookup as realmGet$RAIN, but on SNOWColKey.
     */
    @Override
    public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$SNOW() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.SNOWColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.SNOWColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same paths as realmSet$RAIN for SNOWColKey, skipped during construction when "SNOW" is
     * excluded or defaults are off.
     */
    @Override
    public void realmSet$SNOW(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("SNOW")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.SNOWColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.SNOWColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.SNOWColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.SNOWColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lookup as realmGet$RAIN, but on DRYColKey.
     */
    @Override
    public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$DRY() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.DRYColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.DRYColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same paths as realmSet$RAIN for DRYColKey; the last of the five link setters with identical
     * structure.
     */
    @Override
    public void realmSet$DRY(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            if (proxyState.getExcludeFields$realm().contains("DRY")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.DRYColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.DRYColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.DRYColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.DRYColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads the boolean column after the validity check. The column holds a primitive, so there is
     * no null case here.
     */
    @Override
    public boolean realmGet$isDefault() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDefaultColKey);
    }

    /**
     * Unlike the link setters, there is no exclude-list check, because the JSON import never puts
     * isDefault in that list. During construction the value is written only when default values
     * are accepted.
     */
    @Override
    public void realmSet$isDefault(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isDefaultColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isDefaultColKey, value);
        }
    }

    /**
     * Describes the seven persisted properties the code expects: the string id, five OBJECT links
     * whose target class is "DurationDistanceSpeed", and the boolean isDefault. The order and
     * names must match the keys looked up in WeatherDistributionColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 7 is the number of persisted properties added below; it must change with them.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "WeatherDistribution", false, 7, 0);
        // id is the only property whose fourth argument is true, matching its use as the key that
        // copyOrUpdate, insert and the JSON import search on.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty("", "RAIN", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedLinkProperty("", "MIST", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedLinkProperty("", "DRIZZLE", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedLinkProperty("", "SNOW", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedLinkProperty("", "DRY", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedProperty("", "isDefault", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; callers get the same instance every time.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against a given schema, unlike the copy constructor, which reuses
     * keys already resolved.
     */
    public static WeatherDistributionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WeatherDistributionColumnInfo(schemaInfo);
    }

    /**
     * Internal class name used for the backing table.
     */
    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    /**
     * Updates the object with the field values from the JSONObject.
     *
     * @throws JSONException if there is a problem with the JSON data.
     */
    public static fr.velnerel.ddi.model.realm.statistics.WeatherDistribution createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Capacity 5 covers the five link fields, the only names this method ever adds to the
        // exclude list.
        final List<String> excludeFields = new ArrayList<String>(5);
        fr.velnerel.ddi.model.realm.statistics.WeatherDistribution obj = null;
        // In update mode, looks for an existing row with the JSON id and wraps it if found.
        // Otherwise, or when not updating, a new row is created below.
        if (update) {
            Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
            WeatherDistributionColumnInfo columnInfo = (WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
            long pkColumnIndex = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json treats a missing key and an explicit null alike, so an absent or null id
            // leaves rowIndex at NO_MATCH and falls through to creation.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // Sets the thread-local context so the constructor's realm$injectObjectContext binds
            // the new proxy to this row. false turns default values off, so the model's
            // initialisers cannot touch stored data.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy();
                } finally {
                    // Clearing in finally keeps the thread-local context from leaking to a later
                    // construction on this thread, even if construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when not updating or when no row matched. Links present in the JSON are excluded
        // from default values, because they are set just below.
        if (obj == null) {
            if (json.has("RAIN")) {
                excludeFields.add("RAIN");
            }
            if (json.has("MIST")) {
                excludeFields.add("MIST");
            }
            if (json.has("DRIZZLE")) {
                excludeFields.add("DRIZZLE");
            }
            if (json.has("SNOW")) {
                excludeFields.add("SNOW");
            }
            if (json.has("DRY")) {
                excludeFields.add("DRY");
            }
            // The id key is required here even in update mode. For example, {"isDefault":true}
            // with update true finds no row, then throws the error below. An explicit "id": null
            // creates a row with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy) realm.createObjectInternal(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy) realm.createObjectInternal(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here both the wrapped existing row and the newly created row are filled the same
        // way, so only keys present in the JSON change stored values.
        final fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) obj;
        // A JSON null clears the link. A nested object is created or updated through the
        // DurationDistanceSpeed proxy with the same update flag, then linked. The MIST, DRIZZLE,
        // SNOW and DRY blocks repeat this.
        if (json.has("RAIN")) {
            if (json.isNull("RAIN")) {
                objProxy.realmSet$RAIN(null);
            } else {
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed RAINObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("RAIN"), update);
                objProxy.realmSet$RAIN(RAINObj);
            }
        }
        if (json.has("MIST")) {
            if (json.isNull("MIST")) {
                objProxy.realmSet$MIST(null);
            } else {
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MISTObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("MIST"), update);
                objProxy.realmSet$MIST(MISTObj);
            }
        }
        if (json.has("DRIZZLE")) {
            if (json.isNull("DRIZZLE")) {
                objProxy.realmSet$DRIZZLE(null);
            } else {
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRIZZLEObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("DRIZZLE"), update);
                objProxy.realmSet$DRIZZLE(DRIZZLEObj);
            }
        }
        if (json.has("SNOW")) {
            if (json.isNull("SNOW")) {
                objProxy.realmSet$SNOW(null);
            } else {
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed SNOWObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("SNOW"), update);
                objProxy.realmSet$SNOW(SNOWObj);
            }
        }
        if (json.has("DRY")) {
            if (json.isNull("DRY")) {
                objProxy.realmSet$DRY(null);
            } else {
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRYObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("DRY"), update);
                objProxy.realmSet$DRY(DRYObj);
            }
        }
        // Absent isDefault keeps the stored or default value. An explicit null fails, because the
        // column holds a primitive boolean.
        if (json.has("isDefault")) {
            if (json.isNull("isDefault")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDefault' to null.");
            } else {
                objProxy.realmSet$isDefault((boolean) json.getBoolean("isDefault"));
            }
        }
        // Returns either the proxy that wraps the matched row or the object created by
        // createObjectInternal.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain unmanaged WeatherDistribution, then stores
     * it with copyToRealmOrUpdate. An existing row with the same id is therefore updated, not
     * duplicated. Unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static fr.velnerel.ddi.model.realm.statistics.WeatherDistribution createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not a proxy, so the setters below write its own fields and the
        // id can be set freely. The cast on the next line needs the model class to implement the
        // proxy interface.
        fr.velnerel.ddi.model.realm.statistics.WeatherDistribution obj = new fr.velnerel.ddi.model.realm.statistics.WeatherDistribution();
        final fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) obj;
        reader.beginObject();
        // Keys can appear in any order; each known key consumes exactly one value so the reader
        // stays aligned for the next name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null id still counts as present: the token is skipped, the field set to null, and
            // the flag below set.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("RAIN")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$RAIN(null);
                } else {
                    // A non-null value is read by the DurationDistanceSpeed stream parser, which
                    // consumes the whole nested object from the same reader.
                    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed RAINObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$RAIN(RAINObj);
                }
            } else if (name.equals("MIST")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$MIST(null);
                } else {
                    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MISTObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$MIST(MISTObj);
                }
            } else if (name.equals("DRIZZLE")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$DRIZZLE(null);
                } else {
                    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRIZZLEObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$DRIZZLE(DRIZZLEObj);
                }
            } else if (name.equals("SNOW")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$SNOW(null);
                } else {
                    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed SNOWObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$SNOW(SNOWObj);
                }
            } else if (name.equals("DRY")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$DRY(null);
                } else {
                    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRYObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$DRY(DRYObj);
                }
            } else if (name.equals("isDefault")) {
                // The null token is consumed before the exception is thrown, because a primitive
                // boolean cannot hold null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDefault' to null.");
                } else {
                    objProxy.realmSet$isDefault((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped whole, nested objects included, so extra JSON
                // properties do not fail the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, so the id may come last. A stream with no
        // "id" key fails before anything is written.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the unmanaged object and its linked objects into the Realm, updating any row that
        // has the same id, and returns the managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy for the given Realm.
     */
    static fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // Default values are not accepted for a proxy wrapping an existing row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The constructor reads this thread-local context through realm$injectObjectContext, so it
        // must be set right before the new call.
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy();
        // Clears the context so a later construction on this thread does not bind to this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed WeatherDistribution for object in this Realm. An object already managed
     * here is returned as-is, and one already handled in this copy pass comes from cache. With
     * update true and a row holding the same id, that row is overwritten; otherwise a new row is
     * copied.
     */
    public static fr.velnerel.ddi.model.realm.statistics.WeatherDistribution copyOrUpdate(Realm realm, WeatherDistributionColumnInfo columnInfo, fr.velnerel.ddi.model.realm.statistics.WeatherDistribution object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live managed proxies are checked here. Frozen or unmanaged objects always go
        // through the copy or update path below.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Managed objects cannot be read from another thread, so copying from a Realm opened
            // on another thread is refused.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            // Same database file and thread means object already lives in this Realm, so no copy
            // is needed.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        io.realm.BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results within one operation, so an
        // object reached twice, or through a cycle, is handled once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (fr.velnerel.ddi.model.realm.statistics.WeatherDistribution) cachedRealmObject;
        }

        fr.velnerel.ddi.model.realm.statistics.WeatherDistribution realmObject = null;
        // canUpdate stays true only if update was requested and a row with the same id exists. For
        // example, update true with id "a" and no such row switches to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
            long pkColumnIndex = columnInfo.idColKey;
            long rowIndex = table.findFirstString(pkColumnIndex, ((fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds a proxy to the matched row with defaults off. It is cached before
                    // update runs, so links back to this object resolve to it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the existing row in place; copy inserts a new row and passes the
        // caller's update flag on for linked objects.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values and returns its proxy. Scalars go in first, the
     * row is created and cached, then the five links are filled one at a time.
     */
    public static fr.velnerel.ddi.model.realm.statistics.WeatherDistribution copy(Realm realm, WeatherDistributionColumnInfo columnInfo, fr.velnerel.ddi.model.realm.statistics.WeatherDistribution newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A second guard against the same source object being copied twice in one operation, for
        // callers that reach copy directly.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (fr.velnerel.ddi.model.realm.statistics.WeatherDistribution) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) newObject;
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
        // The builder collects column values and writes them in one step when createNewObject
        // runs; flags pass the caller's import options through.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addBoolean(columnInfo.isDefaultColKey, realmObjectSource.realmGet$isDefault());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io.realm.fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached before any link is set, so a DurationDistanceSpeed graph that leads back to
        // newObject reuses this copy instead of creating another row.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed RAINObj = realmObjectSource.realmGet$RAIN();
        // A null source link is written as null. A target already in the cache is linked directly.
        // Otherwise the DurationDistanceSpeed proxy copies or updates it with the same update flag
        // and cache. The MIST, DRIZZLE, SNOW and DRY blocks repeat this.
        if (RAINObj == null) {
            realmObjectCopy.realmSet$RAIN(null);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheRAIN = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(RAINObj);
            if (cacheRAIN != null) {
                realmObjectCopy.realmSet$RAIN(cacheRAIN);
            } else {
                realmObjectCopy.realmSet$RAIN(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), RAINObj, update, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MISTObj = realmObjectSource.realmGet$MIST();
        if (MISTObj == null) {
            realmObjectCopy.realmSet$MIST(null);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheMIST = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(MISTObj);
            if (cacheMIST != null) {
                realmObjectCopy.realmSet$MIST(cacheMIST);
            } else {
                realmObjectCopy.realmSet$MIST(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), MISTObj, update, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRIZZLEObj = realmObjectSource.realmGet$DRIZZLE();
        if (DRIZZLEObj == null) {
            realmObjectCopy.realmSet$DRIZZLE(null);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheDRIZZLE = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(DRIZZLEObj);
            if (cacheDRIZZLE != null) {
                realmObjectCopy.realmSet$DRIZZLE(cacheDRIZZLE);
            } else {
                realmObjectCopy.realmSet$DRIZZLE(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), DRIZZLEObj, update, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed SNOWObj = realmObjectSource.realmGet$SNOW();
        if (SNOWObj == null) {
            realmObjectCopy.realmSet$SNOW(null);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheSNOW = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(SNOWObj);
            if (cacheSNOW != null) {
                realmObjectCopy.realmSet$SNOW(cacheSNOW);
            } else {
                realmObjectCopy.realmSet$SNOW(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), SNOWObj, update, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRYObj = realmObjectSource.realmGet$DRY();
        if (DRYObj == null) {
            realmObjectCopy.realmSet$DRY(null);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheDRY = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(DRYObj);
            if (cacheDRY != null) {
                realmObjectCopy.realmSet$DRY(cacheDRY);
            } else {
                realmObjectCopy.realmSet$DRY(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), DRYObj, update, cache, flags));
            }
        }
        // Returns the proxy from newProxyInstance, whose row now holds all seven values.
        return realmObjectCopy;
    }

    /**
     * Writes object into the Realm without building proxies and returns the key of its row. A new
     * id gets a new row. An id that already has a row raises the duplicate-key error. The cache
     * maps objects to row keys for the linked inserts.
     */
    public static long insert(Realm realm, fr.velnerel.ddi.model.realm.statistics.WeatherDistribution object, Map<RealmModel,Long> cache) {
        // An object already managed by this same Realm is not inserted again; its own object key
        // is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
        long tableNativePtr = table.getNativePtr();
        WeatherDistributionColumnInfo columnInfo = (WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
        long pkColumnIndex = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface objectWeatherDistribution = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) object;
        String primaryKeyValue = objectWeatherDistribution.realmGet$id();
        // A null id skips the lookup, so rowIndex stays NO_MATCH and a row is created with a null
        // key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Here insert differs from insertOrUpdate: an existing id is refused instead of
            // reused.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed, so a linked object that leads back here finds this
        // row key instead of inserting again.
        cache.put(object, rowIndex);
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed RAINObj = objectWeatherDistribution.realmGet$RAIN();
        // Null links are skipped, not cleared, because the row was just created with no links set.
        // A linked object not yet in the cache is inserted first so its key is known.
        if (RAINObj != null) {
            Long cacheRAIN = cache.get(RAINObj);
            if (cacheRAIN == null) {
                cacheRAIN = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, RAINObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.RAINColKey, rowIndex, cacheRAIN, false);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MISTObj = objectWeatherDistribution.realmGet$MIST();
        if (MISTObj != null) {
            Long cacheMIST = cache.get(MISTObj);
            if (cacheMIST == null) {
                cacheMIST = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, MISTObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.MISTColKey, rowIndex, cacheMIST, false);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRIZZLEObj = objectWeatherDistribution.realmGet$DRIZZLE();
        if (DRIZZLEObj != null) {
            Long cacheDRIZZLE = cache.get(DRIZZLEObj);
            if (cacheDRIZZLE == null) {
                cacheDRIZZLE = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, DRIZZLEObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.DRIZZLEColKey, rowIndex, cacheDRIZZLE, false);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed SNOWObj = objectWeatherDistribution.realmGet$SNOW();
        if (SNOWObj != null) {
            Long cacheSNOW = cache.get(SNOWObj);
            if (cacheSNOW == null) {
                cacheSNOW = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, SNOWObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.SNOWColKey, rowIndex, cacheSNOW, false);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRYObj = objectWeatherDistribution.realmGet$DRY();
        if (DRYObj != null) {
            Long cacheDRY = cache.get(DRYObj);
            if (cacheDRY == null) {
                cacheDRY = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, DRYObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.DRYColKey, rowIndex, cacheDRY, false);
        }
        // The boolean is always written, even when false, since a primitive has no unset state.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, objectWeatherDistribution.realmGet$isDefault(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert, sharing one table handle and column info across all objects. Objects
     * already in the cache are skipped, so a repeated reference is inserted once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
        long tableNativePtr = table.getNativePtr();
        WeatherDistributionColumnInfo columnInfo = (WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
        long pkColumnIndex = columnInfo.idColKey;
        fr.velnerel.ddi.model.realm.statistics.WeatherDistribution object = null;
        while (objects.hasNext()) {
            object = (fr.velnerel.ddi.model.realm.statistics.WeatherDistribution) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object of this Realm is only recorded with its existing key. That lets
                // later objects in the batch link to it without inserting it.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface objectWeatherDistribution = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) object;
                String primaryKeyValue = objectWeatherDistribution.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Same duplicate-key refusal as the single-object insert, raised while the
                    // loop is running.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before its links are followed, as in the single-object insert, so cycles
                // inside the batch end at this row.
                cache.put(object, rowIndex);
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed RAINObj = objectWeatherDistribution.realmGet$RAIN();
                if (RAINObj != null) {
                    Long cacheRAIN = cache.get(RAINObj);
                    if (cacheRAIN == null) {
                        cacheRAIN = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, RAINObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.RAINColKey, rowIndex, cacheRAIN, false);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MISTObj = objectWeatherDistribution.realmGet$MIST();
                if (MISTObj != null) {
                    Long cacheMIST = cache.get(MISTObj);
                    if (cacheMIST == null) {
                        cacheMIST = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, MISTObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.MISTColKey, rowIndex, cacheMIST, false);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRIZZLEObj = objectWeatherDistribution.realmGet$DRIZZLE();
                if (DRIZZLEObj != null) {
                    Long cacheDRIZZLE = cache.get(DRIZZLEObj);
                    if (cacheDRIZZLE == null) {
                        cacheDRIZZLE = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, DRIZZLEObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.DRIZZLEColKey, rowIndex, cacheDRIZZLE, false);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed SNOWObj = objectWeatherDistribution.realmGet$SNOW();
                if (SNOWObj != null) {
                    Long cacheSNOW = cache.get(SNOWObj);
                    if (cacheSNOW == null) {
                        cacheSNOW = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, SNOWObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.SNOWColKey, rowIndex, cacheSNOW, false);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRYObj = objectWeatherDistribution.realmGet$DRY();
                if (DRYObj != null) {
                    Long cacheDRY = cache.get(DRYObj);
                    if (cacheDRY == null) {
                        cacheDRY = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, DRYObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.DRYColKey, rowIndex, cacheDRY, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, objectWeatherDistribution.realmGet$isDefault(), false);
            }
        }
    }

    /**
     * Like insert, except an id that already has a row reuses that row and overwrites all its
     * values. Linked objects are written through the DurationDistanceSpeed insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, fr.velnerel.ddi.model.realm.statistics.WeatherDistribution object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
        long tableNativePtr = table.getNativePtr();
        WeatherDistributionColumnInfo columnInfo = (WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
        long pkColumnIndex = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface objectWeatherDistribution = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) object;
        String primaryKeyValue = objectWeatherDistribution.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No duplicate error here: an existing row key from the lookup is kept and rewritten
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed RAINObj = objectWeatherDistribution.realmGet$RAIN();
        // A non-null link is resolved from the cache or written through insertOrUpdate. The reused
        // row may hold an old link, so a null value must clear it explicitly, unlike in insert.
        if (RAINObj != null) {
            Long cacheRAIN = cache.get(RAINObj);
            if (cacheRAIN == null) {
                cacheRAIN = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, RAINObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.RAINColKey, rowIndex, cacheRAIN, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.RAINColKey, rowIndex);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MISTObj = objectWeatherDistribution.realmGet$MIST();
        if (MISTObj != null) {
            Long cacheMIST = cache.get(MISTObj);
            if (cacheMIST == null) {
                cacheMIST = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, MISTObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.MISTColKey, rowIndex, cacheMIST, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.MISTColKey, rowIndex);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRIZZLEObj = objectWeatherDistribution.realmGet$DRIZZLE();
        if (DRIZZLEObj != null) {
            Long cacheDRIZZLE = cache.get(DRIZZLEObj);
            if (cacheDRIZZLE == null) {
                cacheDRIZZLE = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, DRIZZLEObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.DRIZZLEColKey, rowIndex, cacheDRIZZLE, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.DRIZZLEColKey, rowIndex);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed SNOWObj = objectWeatherDistribution.realmGet$SNOW();
        if (SNOWObj != null) {
            Long cacheSNOW = cache.get(SNOWObj);
            if (cacheSNOW == null) {
                cacheSNOW = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, SNOWObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.SNOWColKey, rowIndex, cacheSNOW, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.SNOWColKey, rowIndex);
        }
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRYObj = objectWeatherDistribution.realmGet$DRY();
        if (DRYObj != null) {
            Long cacheDRY = cache.get(DRYObj);
            if (cacheDRY == null) {
                cacheDRY = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, DRYObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.DRYColKey, rowIndex, cacheDRY, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.DRYColKey, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, objectWeatherDistribution.realmGet$isDefault(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache skip and same-Realm shortcut as the batch
     * insert, so every object is written once per call.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
        long tableNativePtr = table.getNativePtr();
        WeatherDistributionColumnInfo columnInfo = (WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
        long pkColumnIndex = columnInfo.idColKey;
        fr.velnerel.ddi.model.realm.statistics.WeatherDistribution object = null;
        while (objects.hasNext()) {
            object = (fr.velnerel.ddi.model.realm.statistics.WeatherDistribution) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface objectWeatherDistribution = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) object;
                String primaryKeyValue = objectWeatherDistribution.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // An existing row is reused, so rows that match in the batch overwrite stored
                // values, not fail.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed RAINObj = objectWeatherDistribution.realmGet$RAIN();
                if (RAINObj != null) {
                    Long cacheRAIN = cache.get(RAINObj);
                    if (cacheRAIN == null) {
                        cacheRAIN = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, RAINObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.RAINColKey, rowIndex, cacheRAIN, false);
                } else {
                    // Clears a link the reused row may still hold when the source object has none.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.RAINColKey, rowIndex);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MISTObj = objectWeatherDistribution.realmGet$MIST();
                if (MISTObj != null) {
                    Long cacheMIST = cache.get(MISTObj);
                    if (cacheMIST == null) {
                        cacheMIST = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, MISTObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.MISTColKey, rowIndex, cacheMIST, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.MISTColKey, rowIndex);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRIZZLEObj = objectWeatherDistribution.realmGet$DRIZZLE();
                if (DRIZZLEObj != null) {
                    Long cacheDRIZZLE = cache.get(DRIZZLEObj);
                    if (cacheDRIZZLE == null) {
                        cacheDRIZZLE = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, DRIZZLEObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.DRIZZLEColKey, rowIndex, cacheDRIZZLE, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.DRIZZLEColKey, rowIndex);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed SNOWObj = objectWeatherDistribution.realmGet$SNOW();
                if (SNOWObj != null) {
                    Long cacheSNOW = cache.get(SNOWObj);
                    if (cacheSNOW == null) {
                        cacheSNOW = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, SNOWObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.SNOWColKey, rowIndex, cacheSNOW, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.SNOWColKey, rowIndex);
                }
                fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRYObj = objectWeatherDistribution.realmGet$DRY();
                if (DRYObj != null) {
                    Long cacheDRY = cache.get(DRYObj);
                    if (cacheDRY == null) {
                        cacheDRY = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, DRYObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.DRYColKey, rowIndex, cacheDRY, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.DRYColKey, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, objectWeatherDistribution.realmGet$isDefault(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links to at most maxDepth levels.
     * Links deeper than that become null. For example, with maxDepth 0 the copy keeps id and
     * isDefault, but its five links are null.
     */
    public static fr.velnerel.ddi.model.realm.statistics.WeatherDistribution createDetachedCopy(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth beyond the limit, or a missing link, yields null, which the caller stores as the
        // link value.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        fr.velnerel.ddi.model.realm.statistics.WeatherDistribution unmanagedObject;
        // The first visit records the depth it was copied at, so a shared or circular object gets
        // a single unmanaged instance per call.
        if (cachedObject == null) {
            unmanagedObject = new fr.velnerel.ddi.model.realm.statistics.WeatherDistribution();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // If the earlier copy was made at the same or a shallower depth, it already reaches as
            // far as this visit could, so it is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (fr.velnerel.ddi.model.realm.statistics.WeatherDistribution) cachedObject.object;
            }
            // Reached at a shallower depth than before, for example depth 1 after depth 3, so the
            // same instance is refilled and its links followed further.
            unmanagedObject = (fr.velnerel.ddi.model.realm.statistics.WeatherDistribution) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of RAIN
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed RAINObj = realmSource.realmGet$RAIN();
        // Each link is copied one level deeper through the DurationDistanceSpeed proxy, sharing
        // the cache so shared targets stay shared.
        unmanagedCopy.realmSet$RAIN(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(RAINObj, currentDepth + 1, maxDepth, cache));

        // Deep copy of MIST
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MISTObj = realmSource.realmGet$MIST();
        unmanagedCopy.realmSet$MIST(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(MISTObj, currentDepth + 1, maxDepth, cache));

        // Deep copy of DRIZZLE
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRIZZLEObj = realmSource.realmGet$DRIZZLE();
        unmanagedCopy.realmSet$DRIZZLE(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(DRIZZLEObj, currentDepth + 1, maxDepth, cache));

        // Deep copy of SNOW
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed SNOWObj = realmSource.realmGet$SNOW();
        unmanagedCopy.realmSet$SNOW(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(SNOWObj, currentDepth + 1, maxDepth, cache));

        // Deep copy of DRY
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRYObj = realmSource.realmGet$DRY();
        unmanagedCopy.realmSet$DRY(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(DRYObj, currentDepth + 1, maxDepth, cache));

        // Deep copy of isDefault
        unmanagedCopy.realmSet$isDefault(realmSource.realmGet$isDefault());

        return unmanagedObject;
    }

    /**
     * Overwrites every value of the existing row behind realmObject with the values of newObject
     * and returns realmObject. Linked objects are always copied or updated with update true,
     * whatever flag the outer call got.
     */
    static fr.velnerel.ddi.model.realm.statistics.WeatherDistribution update(Realm realm, WeatherDistributionColumnInfo columnInfo, fr.velnerel.ddi.model.realm.statistics.WeatherDistribution realmObject, fr.velnerel.ddi.model.realm.statistics.WeatherDistribution newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface) newObject;
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is written again with the value that matched the row, so the key itself does not
        // change.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed RAINObj = realmObjectSource.realmGet$RAIN();
        // A null source link is written as null, so update clears links that the source lacks. The
        // other branches link the cached result or the copyOrUpdate result. The MIST, DRIZZLE,
        // SNOW and DRY blocks repeat this.
        if (RAINObj == null) {
            builder.addNull(columnInfo.RAINColKey);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheRAIN = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(RAINObj);
            if (cacheRAIN != null) {
                builder.addObject(columnInfo.RAINColKey, cacheRAIN);
            } else {
                builder.addObject(columnInfo.RAINColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), RAINObj, true, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MISTObj = realmObjectSource.realmGet$MIST();
        if (MISTObj == null) {
            builder.addNull(columnInfo.MISTColKey);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheMIST = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(MISTObj);
            if (cacheMIST != null) {
                builder.addObject(columnInfo.MISTColKey, cacheMIST);
            } else {
                builder.addObject(columnInfo.MISTColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), MISTObj, true, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRIZZLEObj = realmObjectSource.realmGet$DRIZZLE();
        if (DRIZZLEObj == null) {
            builder.addNull(columnInfo.DRIZZLEColKey);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheDRIZZLE = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(DRIZZLEObj);
            if (cacheDRIZZLE != null) {
                builder.addObject(columnInfo.DRIZZLEColKey, cacheDRIZZLE);
            } else {
                builder.addObject(columnInfo.DRIZZLEColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), DRIZZLEObj, true, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed SNOWObj = realmObjectSource.realmGet$SNOW();
        if (SNOWObj == null) {
            builder.addNull(columnInfo.SNOWColKey);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheSNOW = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(SNOWObj);
            if (cacheSNOW != null) {
                builder.addObject(columnInfo.SNOWColKey, cacheSNOW);
            } else {
                builder.addObject(columnInfo.SNOWColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), SNOWObj, true, cache, flags));
            }
        }

        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed DRYObj = realmObjectSource.realmGet$DRY();
        if (DRYObj == null) {
            builder.addNull(columnInfo.DRYColKey);
        } else {
            fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheDRY = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(DRYObj);
            if (cacheDRY != null) {
                builder.addObject(columnInfo.DRYColKey, cacheDRY);
            } else {
                builder.addObject(columnInfo.DRYColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), DRYObj, true, cache, flags));
            }
        }

        // The boolean goes in last; nothing reaches the row until the builder writes all collected
        // values.
        builder.addBoolean(columnInfo.isDefaultColKey, realmObjectSource.realmGet$isDefault());
        // Applies the collected values to the existing row that has the same primary key, instead
        // of creating a new row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Describes the object without following its links: each link shows only the target type name
     * or null, so cycles cannot make it recurse.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or a closed Realm yields a fixed text instead of reading the row and
        // failing.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WeatherDistribution = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{RAIN:");
        stringBuilder.append(realmGet$RAIN() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{MIST:");
        stringBuilder.append(realmGet$MIST() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DRIZZLE:");
        stringBuilder.append(realmGet$DRIZZLE() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SNOW:");
        stringBuilder.append(realmGet$SNOW() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DRY:");
        stringBuilder.append(realmGet$DRY() != null ? "DurationDistanceSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDefault:");
        stringBuilder.append(realmGet$isDefault());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers access to this proxy's Realm and row, which they read to detect
     * objects already managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the database path, table name and object key. That stays stable while the row exists
     * and agrees with equals, because equal proxies share all three.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its upper half into the lower. For example,
        // key 5 gives 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they point at the same row of the same file and see it at the
     * same version and frozen state. Distinct proxy instances for one row therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes keeps proxies of other model classes, and unmanaged model
        // objects, from ever being equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy aWeatherDistribution = (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy)o;

        BaseRealm otherRealm = aWeatherDistribution.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen snapshot and a live instance of the same row are treated as different objects.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different versions of the file are not equal, even for the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWeatherDistribution.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Same file, version, frozen state and table leave only the object key to decide equality.
        if (proxyState.getRow$realm().getObjectKey() != aWeatherDistribution.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
