/*
 * Backs the UserPreference model with rows of the Realm table named "UserPreference". It is a
 * proxy subclass whose six property accessors read and write a native row instead of Java fields,
 * plus static helpers that build, copy, insert, update and detach such objects. A proxy gets its
 * realm, row and column keys from the thread-local BaseRealm.objectContext, so each path here that
 * constructs one first sets that context, calls the constructor, and clears it again. Column keys
 * come from UserPreferenceColumnInfo, resolved per schema against the layout that
 * createExpectedObjectSchemaInfo declares. The userId string is the primary key: lookups,
 * duplicate checks and update-or-create choices all go through it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one UserPreference row: each field accessor is overridden so reads and writes go
 * to the row held in proxyState, with the owning realm's validity checked on each call.
 */
@SuppressWarnings("all")
public class fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy extends fr.velnerel.ddi.model.realm.UserPreference
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface {

    /**
     * Holds the native column key of each of the six persisted properties, looked up by name from
     * the realm's schema so accessors can address columns directly.
     */
    static final class UserPreferenceColumnInfo extends ColumnInfo {
        /**
         * A key is only meaningful for the schema it was resolved from; the copy methods below
         * carry all six across together.
         */
        long userIdColKey;
        long anonymizeColKey;
        long distunitColKey;
        long templateColKey;
        long langColKey;
        long incognitoColKey;

        /**
         * Resolves every column key from the "UserPreference" object schema; the names passed here
         * must match those registered in createExpectedObjectSchemaInfo for the lookup to find
         * them.
         */
        UserPreferenceColumnInfo(OsSchemaInfo schemaInfo) {
            // Six matches the number of addColumnDetails calls below; adding a property means
            // raising this count as well.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserPreference");
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.anonymizeColKey = addColumnDetails("anonymize", "anonymize", objectSchemaInfo);
            this.distunitColKey = addColumnDetails("distunit", "distunit", objectSchemaInfo);
            this.templateColKey = addColumnDetails("template", "template", objectSchemaInfo);
            this.langColKey = addColumnDetails("lang", "lang", objectSchemaInfo);
            this.incognitoColKey = addColumnDetails("incognito", "incognito", objectSchemaInfo);
        }

        /**
         * Builds a duplicate of an existing column info with the given mutability, then copies the
         * six keys over through copy(src, dst).
         */
        UserPreferenceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class obtain a duplicate of this info without knowing the subclass fields.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UserPreferenceColumnInfo(this, mutable);
        }

        /**
         * Copies all six keys field by field; both arguments must be UserPreferenceColumnInfo
         * instances or the casts throw ClassCastException. A new persisted property needs a line
         * here too, or copies would leave its key unset.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserPreferenceColumnInfo src = (UserPreferenceColumnInfo) rawSrc;
            final UserPreferenceColumnInfo dst = (UserPreferenceColumnInfo) rawDst;
            dst.userIdColKey = src.userIdColKey;
            dst.anonymizeColKey = src.anonymizeColKey;
            dst.distunitColKey = src.distunitColKey;
            dst.templateColKey = src.templateColKey;
            dst.langColKey = src.langColKey;
            dst.incognitoColKey = src.incognitoColKey;
        }
    }

    /**
     * Passed as the alias argument for the class and for every property in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys taken from the object context in realm$injectObjectContext; every getter and
     * setter uses them to address its column.
     */
    private UserPreferenceColumnInfo columnInfo;
    /**
     * Ties this proxy to its realm and row; null until realm$injectObjectContext runs, and that
     * method treats the null value as its signal to initialize.
     */
    private ProxyState<fr.velnerel.ddi.model.realm.UserPreference> proxyState;

    /**
     * Marks construction as finished, after which setters write straight to the row and the
     * primary-key setter throws. proxyState has to be non-null by this point, so the object
     * context must be set before new is called, as newProxyInstance and the other factory paths
     * do.
     */
    fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, the default-value flag and the excluded fields out of the
     * thread's current object context into a fresh ProxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        // Initializes at most once per proxy; a second call keeps the state from the first.
        if (this.proxyState != null) {
            return;
        }

        // Reads whatever context the caller set on this thread, so the caller must set it before
        // constructing the proxy and clear it afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserPreferenceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<fr.velnerel.ddi.model.realm.UserPreference>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key column after checkIfValid, which throws if the realm is closed or used
     * from the wrong thread.
     */
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * The primary key is fixed: outside construction any call throws RealmException, after the
     * validity check, whatever the value. During construction the call has no effect; in the paths
     * shown the key is supplied when the row is created.
     */
    public void realmSet$userId(String value) {
        if (!proxyState.isUnderConstruction()) {
            // The primary key cannot be changed once the object exists
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
        }
    }

    /**
     * Returns null for a null cell, otherwise the stored boolean boxed as Boolean.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$anonymize() {
        proxyState.getRealm$realm().checkIfValid();
        // The nullable column is tested first because getBoolean yields a primitive and cannot
        // express null.
        if (proxyState.getRow$realm().isNull(columnInfo.anonymizeColKey)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.anonymizeColKey);
    }

    /**
     * Two modes. While the proxy is under construction, a write is applied only if the context
     * accepts default values, and goes through the table with the default flag set; otherwise it
     * is dropped. After construction it writes the row directly, storing null as a null cell.
     */
    public void realmSet$anonymize(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, as the update paths in this class pass, values
            // assigned during construction are ignored so they cannot overwrite data already in
            // the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this write as a default value rather than an explicit
                // one.
                row$realm.getTable().setNull(columnInfo.anonymizeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setBoolean(columnInfo.anonymizeColKey, row$realm.getObjectKey(), (boolean) value, true);
            }
            return;
        }

        // Post-construction writes require an open realm on the owning thread; checkIfValid throws
        // otherwise, before anything is written.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anonymizeColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.anonymizeColKey, value);
        }
    }

    /**
     * Reads the nullable distunit string column after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$distunit() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.distunitColKey);
    }

    /**
     * Same two-mode write as realmSet$anonymize: default-gated table writes during construction,
     * direct row writes afterwards, with null stored as a null cell.
     */
    public void realmSet$distunit(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.distunitColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.distunitColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.distunitColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.distunitColKey, value);
        }
    }

    /**
     * Nullable integer column: returns null for a null cell, otherwise the stored value.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$template() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.templateColKey)) {
            return null;
        }
        // The column holds a 64-bit long; it is narrowed to int and boxed to match the Integer
        // property, so a stored 7 comes back as Integer 7.
        return (int) proxyState.getRow$realm().getLong(columnInfo.templateColKey);
    }

    /**
     * Widens the Integer to long for storage, while null clears the cell; follows the same
     * construction and default-value rules as the other setters.
     */
    public void realmSet$template(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.templateColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.templateColKey, row$realm.getObjectKey(), (long) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.templateColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.templateColKey, (long) value);
        }
    }

    /**
     * Reads the nullable lang string column after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$lang() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.langColKey);
    }

    /**
     * Same pattern as realmSet$distunit, targeting the lang column.
     */
    public void realmSet$lang(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.langColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.langColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.langColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.langColKey, value);
        }
    }

    /**
     * Same handling as realmGet$template: null for a null cell, otherwise the long narrowed to
     * int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$incognito() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.incognitoColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.incognitoColKey);
    }

    /**
     * Same pattern as realmSet$template, targeting the incognito column.
     */
    public void realmSet$incognito(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.incognitoColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.incognitoColKey, row$realm.getObjectKey(), (long) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.incognitoColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.incognitoColKey, (long) value);
        }
    }

    /**
     * Declares the table layout this proxy expects: userId as a required, non-indexed string
     * primary key, and the five other properties as non-required columns that may hold null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 6 equals the number of addPersistedProperty calls that follow; changing the property
        // list means changing it too.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "UserPreference", false, 6, 0);
        // Property names here must match the addColumnDetails calls in UserPreferenceColumnInfo.
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "anonymize", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "distunit", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "template", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "lang", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "incognito", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialization, the same object on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema, which must contain the "UserPreference"
     * class.
     */
    public static UserPreferenceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserPreferenceColumnInfo(schemaInfo);
    }

    /**
     * Name of the backing class, the same literal used in the schema and the column info.
     */
    public static String getSimpleClassName() {
        return "UserPreference";
    }

    /**
     * Exposes the same class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "UserPreference";
    }

    /**
     * Applies a JSON object to a managed UserPreference. With update true and a non-null userId
     * that already exists, it wraps that row; otherwise it creates a new row keyed by userId. Then
     * each optional property present in the JSON is written, an explicit null clearing it and an
     * absent key leaving it as is. Example: {"userId":"a","lang":null} against an existing row "a"
     * clears only lang.
     */
    @SuppressWarnings("cast")
    public static fr.velnerel.ddi.model.realm.UserPreference createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        fr.velnerel.ddi.model.realm.UserPreference obj = null;
        if (update) {
            Table table = realm.getTable(fr.velnerel.ddi.model.realm.UserPreference.class);
            UserPreferenceColumnInfo columnInfo = (UserPreferenceColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.UserPreference.class);
            long pkColumnKey = columnInfo.userIdColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null userId is not searched for, so rowIndex stays NO_MATCH and the create
            // branch below runs.
            if (!json.isNull("userId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("userId"));
            }
            // Existing row found: wrap it in a proxy built under a temporary object context with
            // default values off, so the model's initial values do not overwrite stored data.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.UserPreference.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy();
                } finally {
                    // Cleared in finally so a failed construction does not leave this thread's
                    // context pointing at the row.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; creation needs the userId key to be
        // present, even if its value is null.
        if (obj == null) {
            if (!json.has("userId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
            }
            // A JSON null is handed on as a null primary key; a string value becomes the key of
            // the new row.
            if (json.isNull("userId")) {
                obj = (io.realm.fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy) realm.createObjectInternal(fr.velnerel.ddi.model.realm.UserPreference.class, null, true, excludeFields);
            } else {
                obj = (io.realm.fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy) realm.createObjectInternal(fr.velnerel.ddi.model.realm.UserPreference.class, json.getString("userId"), true, excludeFields);
            }
        }

        // From here on obj is a proxy whose construction has finished, so each setter writes
        // straight to the row.
        final fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) obj;
        if (json.has("anonymize")) {
            if (json.isNull("anonymize")) {
                objProxy.realmSet$anonymize(null);
            } else {
                // org.json getBoolean accepts a JSON boolean or the strings "true"/"false" and
                // throws JSONException for anything else.
                objProxy.realmSet$anonymize((boolean) json.getBoolean("anonymize"));
            }
        }
        if (json.has("distunit")) {
            if (json.isNull("distunit")) {
                objProxy.realmSet$distunit(null);
            } else {
                objProxy.realmSet$distunit((java.lang.String) json.getString("distunit"));
            }
        }
        if (json.has("template")) {
            if (json.isNull("template")) {
                objProxy.realmSet$template(null);
            } else {
                // getInt converts numeric values, and numeric strings, to int and throws
                // JSONException when it cannot; the setter then stores the value as a long.
                objProxy.realmSet$template((int) json.getInt("template"));
            }
        }
        if (json.has("lang")) {
            if (json.isNull("lang")) {
                objProxy.realmSet$lang(null);
            } else {
                objProxy.realmSet$lang((java.lang.String) json.getString("lang"));
            }
        }
        if (json.has("incognito")) {
            if (json.isNull("incognito")) {
                objProxy.realmSet$incognito(null);
            } else {
                objProxy.realmSet$incognito((int) json.getInt("incognito"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged UserPreference, then hands it to
     * copyToRealmOrUpdate, so an existing row with the same userId is updated and otherwise a new
     * one is created. The whole object is read before the primary-key check, so a missing userId
     * only fails once the reader has passed endObject.
     */
    @SuppressWarnings("cast")
    public static fr.velnerel.ddi.model.realm.UserPreference createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Unmanaged instance: these setters go to the model's own fields, not to a row.
        final fr.velnerel.ddi.model.realm.UserPreference obj = new fr.velnerel.ddi.model.realm.UserPreference();
        final fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                // Each value is peeked first because nextString, nextBoolean and nextInt throw on
                // a JSON null token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((java.lang.String) reader.nextString());
                } else {
                    // The null token must be consumed before moving on, or the next nextName call
                    // would find a value instead of a name.
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
                // Set even for a null value: only the presence of the userId name is required
                // here.
                jsonHasPrimaryKey = true;
            } else if (name.equals("anonymize")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$anonymize((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$anonymize(null);
                }
            } else if (name.equals("distunit")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$distunit((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$distunit(null);
                }
            } else if (name.equals("template")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException when the token cannot be read exactly
                    // as an int, for example 2.5 or a value beyond int range.
                    objProxy.realmSet$template((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$template(null);
                }
            } else if (name.equals("lang")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lang((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lang(null);
                }
            } else if (name.equals("incognito")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$incognito((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$incognito(null);
                }
            } else {
                // Unrecognised names have their values skipped, nested objects and arrays
                // included, so extra JSON fields are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the reader has already moved past the whole object when this
        // throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
        }
        // Realm chooses between copying and updating by the userId primary key.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Creates a proxy over an existing row, with default values off so the row's stored values are
     * not overwritten by the model's initial values.
     */
    static fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.UserPreference.class), false, Collections.<String> emptyList());
        io.realm.fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy();
        // Clearing the context after construction keeps later proxies on this thread from picking
        // up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed UserPreference matching object. An unfrozen proxy already in this realm's
     * file is returned as is, and one owned by a realm on another thread is rejected. Otherwise
     * the cache is consulted, then, when update is true, the primary key decides between updating
     * the matching row and copying into a new one.
     */
    public static fr.velnerel.ddi.model.realm.UserPreference copyOrUpdate(Realm realm, UserPreferenceColumnInfo columnInfo, fr.velnerel.ddi.model.realm.UserPreference object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this shortcut and fall through to the cache, update and copy steps
        // like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Only realms on the same thread may share objects; this runs before the path
                // comparison, so a same-file proxy from another thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file means the object already lives here, so nothing is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies produced earlier in this same operation, so an
        // object reached twice maps to one row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (fr.velnerel.ddi.model.realm.UserPreference) cachedRealmObject;
        }

        fr.velnerel.ddi.model.realm.UserPreference realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(fr.velnerel.ddi.model.realm.UserPreference.class);
            long pkColumnKey = columnInfo.userIdColKey;
            // Looks the source's userId up in the primary key column; the result decides between
            // update and copy.
            long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$userId());
            // No row with that key: fall back to creating a new one via copy.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Default values off, so building the proxy cannot overwrite the existing row
                    // before update writes the new values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy();
                    // Cached before update runs, so a later lookup of the same source in this
                    // operation returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update overwrites all six columns of the found row; copy creates a row from scratch.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes all six properties of newObject into a new row through OsObjectBuilder, then wraps
     * that row in a proxy and records it in the cache. Returns the cached proxy instead if
     * newObject was already copied during this operation.
     */
    public static fr.velnerel.ddi.model.realm.UserPreference copy(Realm realm, UserPreferenceColumnInfo columnInfo, fr.velnerel.ddi.model.realm.UserPreference newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (fr.velnerel.ddi.model.realm.UserPreference) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) newObject;
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.UserPreference.class);
        // flags is handed to the builder and governs how it applies the values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addBoolean(columnInfo.anonymizeColKey, realmObjectSource.realmGet$anonymize());
        builder.addString(columnInfo.distunitColKey, realmObjectSource.realmGet$distunit());
        builder.addInteger(columnInfo.templateColKey, realmObjectSource.realmGet$template());
        builder.addString(columnInfo.langColKey, realmObjectSource.realmGet$lang());
        builder.addInteger(columnInfo.incognitoColKey, realmObjectSource.realmGet$incognito());

        // The row is created in one step with all collected values, primary key included.
        UncheckedRow row = builder.createNewObject();
        io.realm.fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Recorded so later references to the same source in this operation reuse this row instead
        // of creating another.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Inserts one object without returning a proxy and gives back the row's object key. A proxy
     * already in this realm's file returns its own key. Otherwise a userId already present raises
     * a duplicate-key error, and only non-null optional properties are written, so nulls leave the
     * new row's columns at their initial values.
     */
    public static long insert(Realm realm, fr.velnerel.ddi.model.realm.UserPreference object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.UserPreference.class);
        long tableNativePtr = table.getNativePtr();
        UserPreferenceColumnInfo columnInfo = (UserPreferenceColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.UserPreference.class);
        long pkColumnKey = columnInfo.userIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$userId();
        // A null userId skips the lookup, so rowIndex stays NO_MATCH and creation proceeds with a
        // null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Existing key: throwDuplicatePrimaryKeyException raises the error, so no field below
            // is written to that row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached as soon as the row exists, before its fields are filled.
        cache.put(object, rowIndex);
        Boolean realmGet$anonymize = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$anonymize();
        if (realmGet$anonymize != null) {
            // The final false means a plain write, not a default value.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.anonymizeColKey, rowIndex, realmGet$anonymize, false);
        }
        String realmGet$distunit = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$distunit();
        if (realmGet$distunit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distunitColKey, rowIndex, realmGet$distunit, false);
        }
        // Read as Number so longValue widens the Integer for the native long setter.
        Number realmGet$template = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$template();
        if (realmGet$template != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.templateColKey, rowIndex, realmGet$template.longValue(), false);
        }
        String realmGet$lang = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$lang();
        if (realmGet$lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.langColKey, rowIndex, realmGet$lang, false);
        }
        Number realmGet$incognito = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$incognito();
        if (realmGet$incognito != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.incognitoColKey, rowIndex, realmGet$incognito.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert over one shared table pointer and column info. Objects already in cache
     * are skipped, proxies already in this realm's file only have their key recorded, and the rest
     * follow the single-object rules, including the duplicate-key error.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.UserPreference.class);
        long tableNativePtr = table.getNativePtr();
        UserPreferenceColumnInfo columnInfo = (UserPreferenceColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.UserPreference.class);
        long pkColumnKey = columnInfo.userIdColKey;
        fr.velnerel.ddi.model.realm.UserPreference object = null;
        while (objects.hasNext()) {
            object = (fr.velnerel.ddi.model.realm.UserPreference) objects.next();
            // An object reached earlier in this batch, or by a previous call sharing the same
            // cache, is not inserted twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing key lets later references in the batch resolve to
                    // this row.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$userId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean realmGet$anonymize = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$anonymize();
            if (realmGet$anonymize != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.anonymizeColKey, rowIndex, realmGet$anonymize, false);
            }
            String realmGet$distunit = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$distunit();
            if (realmGet$distunit != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.distunitColKey, rowIndex, realmGet$distunit, false);
            }
            Number realmGet$template = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$template();
            if (realmGet$template != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.templateColKey, rowIndex, realmGet$template.longValue(), false);
            }
            String realmGet$lang = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$lang();
            if (realmGet$lang != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.langColKey, rowIndex, realmGet$lang, false);
            }
            Number realmGet$incognito = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$incognito();
            if (realmGet$incognito != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.incognitoColKey, rowIndex, realmGet$incognito.longValue(), false);
            }
        }
    }

    /**
     * Insert-or-update without proxies: finds the row by userId, creating it when absent, then
     * writes every optional property. Unlike insert, a null value writes a null cell, so an
     * existing row's old value is cleared rather than kept. Example: a source with lang null
     * replaces a stored lang "en" with null.
     */
    public static long insertOrUpdate(Realm realm, fr.velnerel.ddi.model.realm.UserPreference object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.UserPreference.class);
        long tableNativePtr = table.getNativePtr();
        UserPreferenceColumnInfo columnInfo = (UserPreferenceColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.UserPreference.class);
        long pkColumnKey = columnInfo.userIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$userId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // Only a missing key creates a row; a found row is reused without any duplicate error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Boolean realmGet$anonymize = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$anonymize();
        if (realmGet$anonymize != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.anonymizeColKey, rowIndex, realmGet$anonymize, false);
        } else {
            // Explicit null write keeps the row in step with the source when a field has been
            // cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.anonymizeColKey, rowIndex, false);
        }
        String realmGet$distunit = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$distunit();
        if (realmGet$distunit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distunitColKey, rowIndex, realmGet$distunit, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distunitColKey, rowIndex, false);
        }
        Number realmGet$template = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$template();
        if (realmGet$template != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.templateColKey, rowIndex, realmGet$template.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.templateColKey, rowIndex, false);
        }
        String realmGet$lang = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$lang();
        if (realmGet$lang != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.langColKey, rowIndex, realmGet$lang, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.langColKey, rowIndex, false);
        }
        Number realmGet$incognito = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$incognito();
        if (realmGet$incognito != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.incognitoColKey, rowIndex, realmGet$incognito.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.incognitoColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same skip rules as the batch insert: cached objects
     * are ignored and same-file proxies only have their key cached.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.UserPreference.class);
        long tableNativePtr = table.getNativePtr();
        UserPreferenceColumnInfo columnInfo = (UserPreferenceColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.UserPreference.class);
        long pkColumnKey = columnInfo.userIdColKey;
        fr.velnerel.ddi.model.realm.UserPreference object = null;
        while (objects.hasNext()) {
            object = (fr.velnerel.ddi.model.realm.UserPreference) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$userId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            // Found rows are overwritten in place and created rows filled, both with nulls written
            // explicitly.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean realmGet$anonymize = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$anonymize();
            if (realmGet$anonymize != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.anonymizeColKey, rowIndex, realmGet$anonymize, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anonymizeColKey, rowIndex, false);
            }
            String realmGet$distunit = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$distunit();
            if (realmGet$distunit != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.distunitColKey, rowIndex, realmGet$distunit, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.distunitColKey, rowIndex, false);
            }
            Number realmGet$template = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$template();
            if (realmGet$template != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.templateColKey, rowIndex, realmGet$template.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.templateColKey, rowIndex, false);
            }
            String realmGet$lang = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$lang();
            if (realmGet$lang != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.langColKey, rowIndex, realmGet$lang, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.langColKey, rowIndex, false);
            }
            Number realmGet$incognito = ((fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) object).realmGet$incognito();
            if (realmGet$incognito != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.incognitoColKey, rowIndex, realmGet$incognito.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.incognitoColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, reusing copies through cache so each source
     * yields one instance. Returns null beyond maxDepth or for null input. Example: currentDepth 2
     * with maxDepth 1 gives null; a copy cached at depth 1 is returned as is when reached at depth
     * 2, while one cached at depth 3 is refilled when reached at depth 1 and its minDepth drops to
     * 1.
     */
    public static fr.velnerel.ddi.model.realm.UserPreference createDetachedCopy(fr.velnerel.ddi.model.realm.UserPreference realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        fr.velnerel.ddi.model.realm.UserPreference unmanagedObject;
        // First visit: the new copy is cached with its depth before its fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new fr.velnerel.ddi.model.realm.UserPreference();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or a shallower one: nothing more to fill.
            if (currentDepth >= cachedObject.minDepth) {
                return (fr.velnerel.ddi.model.realm.UserPreference) cachedObject.object;
            }
            unmanagedObject = (fr.velnerel.ddi.model.realm.UserPreference) cachedObject.object;
            // Reached more shallowly than before: record the smaller depth and fill the fields
            // again.
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of userId
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());

        // Deep copy of anonymize
        unmanagedCopy.realmSet$anonymize(realmSource.realmGet$anonymize());

        // Deep copy of distunit
        unmanagedCopy.realmSet$distunit(realmSource.realmGet$distunit());

        // Deep copy of template
        unmanagedCopy.realmSet$template(realmSource.realmGet$template());

        // Deep copy of lang
        unmanagedCopy.realmSet$lang(realmSource.realmGet$lang());

        // Deep copy of incognito
        unmanagedCopy.realmSet$incognito(realmSource.realmGet$incognito());

        // Every property is a plain value, so copying the six getter results leaves the copy with
        // no tie to the row.
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the managed realmObject with newObject's values, nulls included,
     * and returns realmObject itself.
     */
    static fr.velnerel.ddi.model.realm.UserPreference update(Realm realm, UserPreferenceColumnInfo columnInfo, fr.velnerel.ddi.model.realm.UserPreference realmObject, fr.velnerel.ddi.model.realm.UserPreference newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface) newObject;
        Table table = realm.getTable(fr.velnerel.ddi.model.realm.UserPreference.class);
        // flags is passed on to govern how the builder applies the values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addBoolean(columnInfo.anonymizeColKey, realmObjectSource.realmGet$anonymize());
        builder.addString(columnInfo.distunitColKey, realmObjectSource.realmGet$distunit());
        builder.addInteger(columnInfo.templateColKey, realmObjectSource.realmGet$template());
        builder.addString(columnInfo.langColKey, realmObjectSource.realmGet$lang());
        builder.addInteger(columnInfo.incognitoColKey, realmObjectSource.realmGet$incognito());

        // Applies the collected values to the existing top-level row keyed by userId instead of
        // creating a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Lists each property in declaration order, for example "UserPreference =
     * proxy[{userId:u1},{anonymize:true},{distunit:null},{template:3},{lang:en},{incognito:null}]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because the getters below call checkIfValid and would throw on an unusable
        // object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserPreference = proxy[");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anonymize:");
        // Nullable getters are read twice, once for the null test and once for the value; a null
        // prints as the text null.
        stringBuilder.append(realmGet$anonymize() != null ? realmGet$anonymize() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distunit:");
        stringBuilder.append(realmGet$distunit() != null ? realmGet$distunit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{template:");
        stringBuilder.append(realmGet$template() != null ? realmGet$template() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lang:");
        stringBuilder.append(realmGet$lang() != null ? realmGet$lang() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{incognito:");
        stringBuilder.append(realmGet$incognito() != null ? realmGet$incognito() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives Realm internals access to this proxy's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes realm path, table name and object key, all of which equals also compares, so equal
     * proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 combination; a null path or name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by xoring its halves: key 5 contributes 5, while key
        // 4294967297, whose high and low words are both 1, contributes 0.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class and point at the same object key in
     * the same table of the same realm file, seen through realms with the same frozen state and
     * version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so an unmanaged UserPreference never equals
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy aUserPreference = (fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy)o;

        BaseRealm otherRealm = aUserPreference.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of the same row count as different objects.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different versions of the same file count as different snapshots, so proxies from them
        // are unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUserPreference.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key identifies the row within the table matched above.
        if (proxyState.getRow$realm().getObjectKey() != aUserPreference.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
