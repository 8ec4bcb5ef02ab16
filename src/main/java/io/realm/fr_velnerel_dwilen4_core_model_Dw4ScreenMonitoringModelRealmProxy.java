/*
 * Backs the Dw4ScreenMonitoringModel entity with Realm storage. A proxy instance reads and writes
 * one row of the "Dw4ScreenMonitoringModel" table through its ProxyState, using column keys held
 * in Dw4ScreenMonitoringModelColumnInfo. The static methods move data between the table and other
 * forms: createOrUpdateUsingJsonObject and createUsingJsonStream parse JSON, copyOrUpdate hands
 * off to copy or update, insert and insertOrUpdate write rows through native table calls, and
 * createDetachedCopy copies back out into an unmanaged object. A proxy is built by filling
 * BaseRealm.objectContext with a realm, row and column info, running the constructor, then
 * clearing the context, because realm$injectObjectContext takes its state from there. The string
 * column screen is the primary key: its setter refuses changes once construction ends, and each
 * row lookup in the static methods is done by that key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen4.core.model.Dw4ScreenMonitoringModel;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy extends Dw4ScreenMonitoringModel
    implements RealmObjectProxy, fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface {

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this table, taken from the object context in realm$injectObjectContext;
     * every getter and setter addresses the row's cells through them.
     */
    private Dw4ScreenMonitoringModelColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it carries the realm, the backing row,
     * the default-value flag and the excluded fields, and tracks whether construction is still
     * under way.
     */
    private ProxyState<Dw4ScreenMonitoringModel> proxyState;

    /**
     * proxyState must already have been set by realm$injectObjectContext when this body runs, or
     * the call dereferences null. Marking construction finished is what moves every setter from
     * its default-value branch to the normal write path; the callers in this class fill the object
     * context right before invoking this constructor.
     */
    fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a second call from replacing the state of a proxy that is already
        // bound to a row.
        if (proxyState != null) {
            return;
        }
        // The context is filled by the code constructing the proxy, such as newProxyInstance or
        // copyOrUpdate, and cleared by it afterwards, so it has to be read here, during
        // construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (Dw4ScreenMonitoringModelColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<Dw4ScreenMonitoringModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made while the proxy is still under construction
        // write to the row or are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$screen() {
        // checkIfValid runs before the row is touched, so a realm that can no longer be used fails
        // here rather than on the read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.screenColKey);
    }

    @Override
    public void realmSet$screen(String value) {
        // During construction no value reaches the key column: the row already holds its primary
        // key from the moment it was created.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Outside construction the validity check runs first, so a realm that fails checkIfValid
        // reports that error; otherwise the call always ends in the RealmException below, whatever
        // value is passed, even the current one.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'screen' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$acceptCount() {
        proxyState.getRealm$realm().checkIfValid();
        // A null column reads back as a null Integer rather than zero, since the schema leaves
        // this column optional.
        if (proxyState.getRow$realm().isNull(columnInfo.acceptCountColKey)) {
            return null;
        }
        // The column stores a long and the cast keeps only its low 32 bits; for example a stored
        // 4294967301 reads back as 5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.acceptCountColKey);
    }

    @Override
    public void realmSet$acceptCount(Integer value) {
        // While under construction the write goes straight to the table and the trailing true
        // marks it as a default value. If the context did not accept defaults the value is
        // dropped, which keeps construction over an existing row, where copyOrUpdate and
        // newProxyInstance pass false, from overwriting stored data.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null goes through setNull because setLong takes a primitive long; for example null
            // clears the column while 7 stores 7.
            if (value == null) {
                row.getTable().setNull(columnInfo.acceptCountColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.acceptCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction the realm must pass checkIfValid before the row changes; the Integer
        // is unboxed to a long for setLong.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.acceptCountColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.acceptCountColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$acceptDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        // The stored text comes back unchanged, or null when the column is empty; no parsing into
        // a date happens here.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.acceptDatetimeColKey);
    }

    @Override
    public void realmSet$acceptDatetime(String value) {
        // Same construction rule as the count setters: dropped unless the context accepts
        // defaults, otherwise written to the table flagged as a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.acceptDatetimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.acceptDatetimeColKey, row.getObjectKey(), value, true);
            return;
        }
        // Null and non-null values take separate row calls; a null clears the column, which the
        // schema permits because acceptDatetime is optional.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.acceptDatetimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.acceptDatetimeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$laterCount() {
        proxyState.getRealm$realm().checkIfValid();
        // As with acceptCount, a null column yields null and a stored long is narrowed to int.
        if (proxyState.getRow$realm().isNull(columnInfo.laterCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.laterCountColKey);
    }

    @Override
    public void realmSet$laterCount(Integer value) {
        // Under construction the value is written as a default only when the context accepts
        // defaults; otherwise nothing is stored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.laterCountColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.laterCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // Normal write path once construction is finished: check the realm, then set null or the
        // unboxed long.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.laterCountColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.laterCountColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$laterDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the raw string held in the column, or null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.laterDatetimeColKey);
    }

    @Override
    public void realmSet$laterDatetime(String value) {
        // During construction this write is skipped when defaults are not accepted, so binding to
        // an existing row leaves laterDatetime as stored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.laterDatetimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.laterDatetimeColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction null clears the column and any other string replaces it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.laterDatetimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.laterDatetimeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$displayCount() {
        proxyState.getRealm$realm().checkIfValid();
        // displayCount follows the same rule: null stays null, any stored number is narrowed to
        // int.
        if (proxyState.getRow$realm().isNull(columnInfo.displayCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.displayCountColKey);
    }

    @Override
    public void realmSet$displayCount(Integer value) {
        // Defaults are written through the table with the default flag only when the object
        // context allowed it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.displayCountColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.displayCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // Validity is checked before either the null or the long write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayCountColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.displayCountColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$lastDisplayDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        // Plain string read of lastDisplayDatetime; null when unset.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastDisplayDatetimeColKey);
    }

    @Override
    public void realmSet$lastDisplayDatetime(String value) {
        // A construction-time call is a default write, dropped when the context refused defaults.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastDisplayDatetimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.lastDisplayDatetimeColKey, row.getObjectKey(), value, true);
            return;
        }
        // Once constructed, null clears lastDisplayDatetime and any other string overwrites it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastDisplayDatetimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lastDisplayDatetimeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$okCount() {
        proxyState.getRealm$realm().checkIfValid();
        // okCount returns null for an empty column and the int-narrowed long otherwise.
        if (proxyState.getRow$realm().isNull(columnInfo.okCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.okCountColKey);
    }

    @Override
    public void realmSet$okCount(Integer value) {
        // Construction-time writes of okCount go to the table as defaults, or nowhere if defaults
        // are refused.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.okCountColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.okCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // Regular write of okCount after the realm check; null and numbers use different row
        // calls.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.okCountColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.okCountColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$okDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads okDatetime as stored text, or null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.okDatetimeColKey);
    }

    @Override
    public void realmSet$okDatetime(String value) {
        // Construction-time writes of okDatetime follow the same accept-defaults rule as the other
        // optional fields.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.okDatetimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.okDatetimeColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction okDatetime is cleared on null and replaced otherwise.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.okDatetimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.okDatetimeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$nokCount() {
        proxyState.getRealm$realm().checkIfValid();
        // nokCount: null column gives null, otherwise the long is cast to int.
        if (proxyState.getRow$realm().isNull(columnInfo.nokCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.nokCountColKey);
    }

    @Override
    public void realmSet$nokCount(Integer value) {
        // Construction-time writes of nokCount are defaults, skipped when the context refuses
        // them.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nokCountColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.nokCountColKey, row.getObjectKey(), value, true);
            return;
        }
        // Regular write path for nokCount once the proxy is fully built.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nokCountColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.nokCountColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nokDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads nokDatetime as stored text, or null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nokDatetimeColKey);
    }

    @Override
    public void realmSet$nokDatetime(String value) {
        // Last optional field, same construction rule: a default write only when accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nokDatetimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nokDatetimeColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction nokDatetime is cleared on null and overwritten otherwise.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nokDatetimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nokDatetimeColKey, value);
    }

    /**
     * Describes the table this class expects to find: the class name plus 11, which matches the
     * persisted properties added below, and 0 further properties. The order of the properties here
     * matches the key fields read in Dw4ScreenMonitoringModelColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Dw4ScreenMonitoringModel", false, 11, 0);
        // Arguments after the type: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty(NO_ALIAS, "screen", RealmFieldType.STRING, true, false, true);
        // Every property after the key is neither primary key, indexed nor required, so each count
        // and datetime column may hold null; the counts are INTEGER columns and the datetimes
        // plain STRING columns.
        builder.addPersistedProperty(NO_ALIAS, "acceptCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "acceptDatetime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "laterCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "laterDatetime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "displayCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "lastDisplayDatetime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "okCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "okDatetime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "nokCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "nokDatetime", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class initialisation, so repeated calls hand out the same
     * object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this class's column keys against the given schema by property name.
     */
    public static Dw4ScreenMonitoringModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new Dw4ScreenMonitoringModelColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Dw4ScreenMonitoringModel";
    }

    /**
     * Holds the same table class name used by getSimpleClassName and the schema builder, as a
     * compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Dw4ScreenMonitoringModel";
    }

    /**
     * Imports one JSON object into the realm and returns a managed object. With update true and a
     * non-null screen that matches a row, a proxy is bound to that row; otherwise a new object is
     * created with the JSON key, which must be present. The remaining fields are then applied one
     * by one through the proxy setters, each only if its key appears in the JSON.
     */
    @SuppressWarnings("cast")
    public static Dw4ScreenMonitoringModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Dw4ScreenMonitoringModel.class);
            Dw4ScreenMonitoringModelColumnInfo columnInfo = (Dw4ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw4ScreenMonitoringModel.class);
            long pkColumnKey = columnInfo.screenColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the lookup, leaving rowIndex at NO_MATCH so a new object is
            // created further down.
            if (!json.isNull("screen")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("screen"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy is bound to the found row through the object context; clearing it in
                // finally keeps a failed construction from leaving the context filled for the next
                // proxy.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so constructing the proxy writes no defaults
                    // into the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Dw4ScreenMonitoringModel.class), false, Collections.<String> emptyList());
                    obj = new fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update is false or no row matched the key.
        if (obj == null) {
            // A missing key is an error, while an explicit JSON null passes through and becomes a
            // null primary key in the createObjectInternal call.
            if (!json.has("screen")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'screen'.");
            }
            if (json.isNull("screen")) {
                // acceptDefaultValue true here, so the brand-new row takes whatever defaults are
                // set during construction.
                obj = (io.realm.fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy) realm.createObjectInternal(Dw4ScreenMonitoringModel.class, null, true, excludeFields);
            } else {
                obj = (io.realm.fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy) realm.createObjectInternal(Dw4ScreenMonitoringModel.class, json.getString("screen"), true, excludeFields);
            }
        }
        // A field is touched only when its key is present: absent keys leave the column as it is.
        // For example {"screen":"a","okCount":3} against an existing row "a" changes okCount
        // alone, while {"okCount":null} clears it.
        if (json.has("acceptCount")) {
            // getInt throws JSONException when the value cannot be read as an int, which aborts
            // the method after earlier fields were already written.
            if (json.isNull("acceptCount")) {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$acceptCount(null);
            } else {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$acceptCount((int) json.getInt("acceptCount"));
            }
        }
        // acceptDatetime is set from getString, or cleared on an explicit null.
        if (json.has("acceptDatetime")) {
            if (json.isNull("acceptDatetime")) {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$acceptDatetime(null);
            } else {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$acceptDatetime((String) json.getString("acceptDatetime"));
            }
        }
        // laterCount follows the count pattern: null clears, a number is stored as int.
        if (json.has("laterCount")) {
            if (json.isNull("laterCount")) {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$laterCount(null);
            } else {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$laterCount((int) json.getInt("laterCount"));
            }
        }
        // laterDatetime copied as text when present.
        if (json.has("laterDatetime")) {
            if (json.isNull("laterDatetime")) {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$laterDatetime(null);
            } else {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$laterDatetime((String) json.getString("laterDatetime"));
            }
        }
        // displayCount applied only when the key exists.
        if (json.has("displayCount")) {
            if (json.isNull("displayCount")) {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$displayCount(null);
            } else {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$displayCount((int) json.getInt("displayCount"));
            }
        }
        // lastDisplayDatetime set or cleared depending on the JSON value.
        if (json.has("lastDisplayDatetime")) {
            if (json.isNull("lastDisplayDatetime")) {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$lastDisplayDatetime(null);
            } else {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$lastDisplayDatetime((String) json.getString("lastDisplayDatetime"));
            }
        }
        // okCount set or cleared; a non-numeric value throws from getInt.
        if (json.has("okCount")) {
            if (json.isNull("okCount")) {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$okCount(null);
            } else {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$okCount((int) json.getInt("okCount"));
            }
        }
        // okDatetime set from the JSON string when present.
        if (json.has("okDatetime")) {
            if (json.isNull("okDatetime")) {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$okDatetime(null);
            } else {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$okDatetime((String) json.getString("okDatetime"));
            }
        }
        // nokCount set or cleared like the other counts.
        if (json.has("nokCount")) {
            if (json.isNull("nokCount")) {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$nokCount(null);
            } else {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$nokCount((int) json.getInt("nokCount"));
            }
        }
        // nokDatetime is the last field applied before returning.
        if (json.has("nokDatetime")) {
            if (json.isNull("nokDatetime")) {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$nokDatetime(null);
            } else {
                ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$nokDatetime((String) json.getString("nokDatetime"));
            }
        }
        // The result is managed: the proxy of the matched row or the newly created object.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged instance, then copies it into the
     * realm with copyToRealmOrUpdate. Unknown names are skipped, and the primary key is required
     * but may be JSON null.
     */
    @SuppressWarnings("cast")
    public static Dw4ScreenMonitoringModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Values are first collected on an unmanaged model instance; the realm is not touched
        // until the final copy.
        final Dw4ScreenMonitoringModel obj = new Dw4ScreenMonitoringModel();
        reader.beginObject();
        // Keys may arrive in any order; a repeated key is read again and the setter called last
        // decides the value.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("screen")) {
                // peek chooses between reading the string and consuming a null token; skipValue is
                // needed so the reader moves past the null before the next name.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$screen((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$screen(null);
                }
                // Set in both branches, so {"screen":null} counts as having the key and passes the
                // check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("acceptCount")) {
                // nextInt throws if the token cannot be read as an int, which ends the parse with
                // an exception.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$acceptCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$acceptCount(null);
                }
            } else if (name.equals("acceptDatetime")) {
                // A string token becomes the acceptDatetime value, a null token clears it.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$acceptDatetime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$acceptDatetime(null);
                }
            } else if (name.equals("laterCount")) {
                // laterCount read as int unless the token is null.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$laterCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$laterCount(null);
                }
            } else if (name.equals("laterDatetime")) {
                // laterDatetime read as a string unless null.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$laterDatetime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$laterDatetime(null);
                }
            }
            else if (name.equals("displayCount")) {
                // displayCount read as int unless null.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$displayCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$displayCount(null);
                }
            } else if (name.equals("lastDisplayDatetime")) {
                // lastDisplayDatetime read as a string unless null.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$lastDisplayDatetime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$lastDisplayDatetime(null);
                }
            } else if (name.equals("okCount")) {
                // okCount read as int unless null.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$okCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$okCount(null);
                }
            } else if (name.equals("okDatetime")) {
                // okDatetime read as a string unless null.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$okDatetime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$okDatetime(null);
                }
            } else if (name.equals("nokCount")) {
                // nokCount read as int unless null.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$nokCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$nokCount(null);
                }
            } else if (name.equals("nokDatetime")) {
                // nokDatetime read as a string unless null.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$nokDatetime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) obj).realmSet$nokDatetime(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check happens only after the whole object is read, so a stream without screen is
        // consumed up to the closing brace before the exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'screen'.");
        }
        // copyToRealmOrUpdate matches on screen, so an existing row with the same key is updated
        // rather than duplicated.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Used by copy to wrap the row it has just created. The context is filled right before the
     * constructor with defaults refused and emptied right after it, so the next construction
     * cannot pick up this row.
     */
    static fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Dw4ScreenMonitoringModel.class), false, Collections.<String>emptyList());
        fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy obj = new fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Puts a model object into the realm and returns its managed counterpart. A live proxy already
     * in this realm is returned as is, one from another thread is rejected, and a cached result is
     * reused. With update true and a row holding the same screen, update overwrites that row;
     * otherwise copy creates a new one.
     */
    public static Dw4ScreenMonitoringModel copyOrUpdate(Realm realm, Dw4ScreenMonitoringModelColumnInfo columnInfo, Dw4ScreenMonitoringModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live proxies are checked against this realm; frozen ones fall through and are
        // copied like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            ProxyState<?> realmObjectProxyState = proxy.realmGet$proxyState();
            if (realmObjectProxyState.getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxyState.getRealm$realm();
                // The thread check comes first, so a proxy from another thread is rejected even
                // when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and thread means the object already lives here, so it is returned
                // unchanged and nothing is written.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed result, so an object met twice in one
        // operation is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Dw4ScreenMonitoringModel) cachedRealmObject;
        }
        Dw4ScreenMonitoringModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Dw4ScreenMonitoringModel.class);
            long pkColumnKey = columnInfo.screenColKey;
            String value = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$screen();
            // Look up the row whose screen equals the source's key; no match turns the update into
            // a plain copy.
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Bind a proxy to the found row with defaults refused, so binding itself
                    // writes nothing.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy();
                    // Cached before update runs, so a later reference to the same source in this
                    // operation reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Example: update true and a row for screen "home" exists, so update writes object's
        // values into it; with update false, or no such row, copy inserts a new one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all 11 values of newObject and returns a proxy for it. The cache
     * check repeats the one in copyOrUpdate because this public method can be called directly.
     */
    public static Dw4ScreenMonitoringModel copy(Realm realm, Dw4ScreenMonitoringModelColumnInfo columnInfo, Dw4ScreenMonitoringModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Dw4ScreenMonitoringModel) cachedRealmObject;
        }

        fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) newObject;
        Table table = realm.getTable(Dw4ScreenMonitoringModel.class);
        // The builder gathers values by column key and writes them together when the object is
        // created; the caller's flags are passed through.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.screenColKey, realmObjectSource.realmGet$screen());
        builder.addInteger(columnInfo.acceptCountColKey, realmObjectSource.realmGet$acceptCount());
        builder.addString(columnInfo.acceptDatetimeColKey, realmObjectSource.realmGet$acceptDatetime());
        builder.addInteger(columnInfo.laterCountColKey, realmObjectSource.realmGet$laterCount());
        builder.addString(columnInfo.laterDatetimeColKey, realmObjectSource.realmGet$laterDatetime());
        builder.addInteger(columnInfo.displayCountColKey, realmObjectSource.realmGet$displayCount());
        builder.addString(columnInfo.lastDisplayDatetimeColKey, realmObjectSource.realmGet$lastDisplayDatetime());
        builder.addInteger(columnInfo.okCountColKey, realmObjectSource.realmGet$okCount());
        builder.addString(columnInfo.okDatetimeColKey, realmObjectSource.realmGet$okDatetime());
        builder.addInteger(columnInfo.nokCountColKey, realmObjectSource.realmGet$nokCount());
        builder.addString(columnInfo.nokDatetimeColKey, realmObjectSource.realmGet$nokDatetime());

        // Create the underlying object and cache it
        final Row newRow = builder.createNewObject();
        // The new row is wrapped through newProxyInstance, which binds without writing defaults.
        fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy realmObjectCopy = newProxyInstance(realm, newRow);
        // Keyed by the source so later references to newObject in the same operation resolve to
        // this copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes object to a new row without building a proxy and returns the row's object key. An
     * object already managed by a realm at the same path is not written again; its existing key is
     * returned. A row with the same screen leads to throwDuplicatePrimaryKeyException, so this
     * method does not overwrite; null fields are skipped, leaving the new row's columns as they
     * were created.
     */
    public static long insert(Realm realm, Dw4ScreenMonitoringModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Dw4ScreenMonitoringModel.class);
        // The native pointer lets the field writes below call Table's static native setters
        // directly.
        long tableNativePtr = table.getNativePtr();
        Dw4ScreenMonitoringModelColumnInfo columnInfo = (Dw4ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw4ScreenMonitoringModel.class);
        long pkColumnKey = columnInfo.screenColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$screen();
        // With a null key the lookup is skipped, so the row is created with a null primary key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An existing row with this key ends the insert here with an exception.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before fields are written, so the caller's cache already maps this object to
        // its row.
        cache.put(object, rowIndex);
        Number realmGet$acceptCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptCount();
        if (realmGet$acceptCount != null) {
            // The trailing false marks an ordinary value rather than a default; longValue widens
            // the Integer, e.g. 12 becomes 12L.
            Table.nativeSetLong(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, realmGet$acceptCount.longValue(), false);
        }
        String realmGet$acceptDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptDatetime();
        if (realmGet$acceptDatetime != null) {
            // Strings are stored as given; null datetimes skip this write.
            Table.nativeSetString(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, realmGet$acceptDatetime, false);
        }
        Number realmGet$laterCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterCount();
        if (realmGet$laterCount != null) {
            // Same null-skip rule for laterCount.
            Table.nativeSetLong(tableNativePtr, columnInfo.laterCountColKey, rowIndex, realmGet$laterCount.longValue(), false);
        }
        String realmGet$laterDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterDatetime();
        if (realmGet$laterDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, realmGet$laterDatetime, false);
        }
        Number realmGet$displayCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$displayCount();
        if (realmGet$displayCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.displayCountColKey, rowIndex, realmGet$displayCount.longValue(), false);
        }
        String realmGet$lastDisplayDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$lastDisplayDatetime();
        if (realmGet$lastDisplayDatetime != null) {
            // lastDisplayDatetime written only when non-null.
            Table.nativeSetString(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, realmGet$lastDisplayDatetime, false);
        }
        Number realmGet$okCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$okCount();
        if (realmGet$okCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.okCountColKey, rowIndex, realmGet$okCount.longValue(), false);
        }
        String realmGet$okDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$okDatetime();
        if (realmGet$okDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, realmGet$okDatetime, false);
        }
        Number realmGet$nokCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokCount();
        if (realmGet$nokCount != null) {
            // nokCount written only when non-null.
            Table.nativeSetLong(tableNativePtr, columnInfo.nokCountColKey, rowIndex, realmGet$nokCount.longValue(), false);
        }
        String realmGet$nokDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokDatetime();
        if (realmGet$nokDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, realmGet$nokDatetime, false);
        }
        // The returned key is the one the cache now holds for object.
        return rowIndex;
    }

    /**
     * Applies the single-object insert to each object from the iterator, resolving the table,
     * native pointer and column info once for the whole batch. Objects already in the cache are
     * passed over, so a repeated element is written once. A duplicate key raises the same
     * exception as the single insert, after earlier objects in the batch were already written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Dw4ScreenMonitoringModel.class);
        long tableNativePtr = table.getNativePtr();
        Dw4ScreenMonitoringModelColumnInfo columnInfo = (Dw4ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw4ScreenMonitoringModel.class);
        long pkColumnKey = columnInfo.screenColKey;
        Dw4ScreenMonitoringModel object = null;
        while (objects.hasNext()) {
            object = (Dw4ScreenMonitoringModel) objects.next();
            // The cache check guards against writing the same instance twice within one batch.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from the same realm path is only recorded with its
                        // existing key; continue moves to the next element without writing.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$screen();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Missing or null key: a new row is created; a found key falls to the
                    // exception branch.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before its fields are set, matching the single-object insert.
                cache.put(object, rowIndex);
                Number realmGet$acceptCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptCount();
                if (realmGet$acceptCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, realmGet$acceptCount.longValue(), false);
                }
                String realmGet$acceptDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptDatetime();
                if (realmGet$acceptDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, realmGet$acceptDatetime, false);
                }
                Number realmGet$laterCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterCount();
                if (realmGet$laterCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.laterCountColKey, rowIndex, realmGet$laterCount.longValue(), false);
                }
                String realmGet$laterDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterDatetime();
                if (realmGet$laterDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, realmGet$laterDatetime, false);
                }
                Number realmGet$displayCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$displayCount();
                if (realmGet$displayCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.displayCountColKey, rowIndex, realmGet$displayCount.longValue(), false);
                }
                String realmGet$lastDisplayDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$lastDisplayDatetime();
                if (realmGet$lastDisplayDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, realmGet$lastDisplayDatetime, false);
                }
                Number realmGet$okCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$okCount();
                if (realmGet$okCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.okCountColKey, rowIndex, realmGet$okCount.longValue(), false);
                }
                String realmGet$okDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$okDatetime();
                if (realmGet$okDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, realmGet$okDatetime, false);
                }
                Number realmGet$nokCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokCount();
                if (realmGet$nokCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.nokCountColKey, rowIndex, realmGet$nokCount.longValue(), false);
                }
                String realmGet$nokDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokDatetime();
                if (realmGet$nokDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, realmGet$nokDatetime, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same screen is reused instead of rejected, and every column
     * is written, nulls included, so the row ends up matching object. For example a stored row
     * with okCount 5 and an object whose okCount is null leaves okCount null after this call.
     */
    public static long insertOrUpdate(Realm realm, Dw4ScreenMonitoringModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Dw4ScreenMonitoringModel.class);
        long tableNativePtr = table.getNativePtr();
        Dw4ScreenMonitoringModelColumnInfo columnInfo = (Dw4ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw4ScreenMonitoringModel.class);
        long pkColumnKey = columnInfo.screenColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$screen();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // Only a missing key creates a row; a found row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Number realmGet$acceptCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptCount();
        if (realmGet$acceptCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, realmGet$acceptCount.longValue(), false);
        } else {
            // Writing null explicitly clears whatever the existing row held in this column.
            Table.nativeSetNull(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, false);
        }
        String realmGet$acceptDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptDatetime();
        if (realmGet$acceptDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, realmGet$acceptDatetime, false);
        } else {
            // acceptDatetime cleared on null, as with every other field in this method.
            Table.nativeSetNull(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, false);
        }
        Number realmGet$laterCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterCount();
        if (realmGet$laterCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.laterCountColKey, rowIndex, realmGet$laterCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.laterCountColKey, rowIndex, false);
        }
        String realmGet$laterDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterDatetime();
        if (realmGet$laterDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, realmGet$laterDatetime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, false);
        }
        Number realmGet$displayCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$displayCount();
        if (realmGet$displayCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.displayCountColKey, rowIndex, realmGet$displayCount.longValue(), false);
        } else {
            // displayCount null is written as null, not skipped.
            Table.nativeSetNull(tableNativePtr, columnInfo.displayCountColKey, rowIndex, false);
        }
        String realmGet$lastDisplayDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$lastDisplayDatetime();
        if (realmGet$lastDisplayDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, realmGet$lastDisplayDatetime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, false);
        }
        Number realmGet$okCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$okCount();
        if (realmGet$okCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.okCountColKey, rowIndex, realmGet$okCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.okCountColKey, rowIndex, false);
        }
        String realmGet$okDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$okDatetime();
        if (realmGet$okDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, realmGet$okDatetime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, false);
        }
        Number realmGet$nokCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokCount();
        if (realmGet$nokCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nokCountColKey, rowIndex, realmGet$nokCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nokCountColKey, rowIndex, false);
        }
        String realmGet$nokDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokDatetime();
        if (realmGet$nokDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, realmGet$nokDatetime, false);
        } else {
            // The last optional column is cleared on null too, so no column keeps a stale value.
            Table.nativeSetNull(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the table, pointer and column info resolved once. Objects
     * already in the cache are skipped, managed ones from the same realm path are only recorded,
     * and each remaining object either creates a row or overwrites the row holding its key, nulls
     * included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Dw4ScreenMonitoringModel.class);
        long tableNativePtr = table.getNativePtr();
        Dw4ScreenMonitoringModelColumnInfo columnInfo = (Dw4ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw4ScreenMonitoringModel.class);
        long pkColumnKey = columnInfo.screenColKey;
        Dw4ScreenMonitoringModel object = null;
        while (objects.hasNext()) {
            object = (Dw4ScreenMonitoringModel) objects.next();
            // The cache stops an instance that appears twice in the iterator from being written
            // twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object at the same path is recorded with its own key and not
                        // rewritten.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$screen();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A new row only when no row holds this key; otherwise the found row is
                    // reused.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                // Cached before its fields are written, like the single-object form.
                cache.put(object, rowIndex);
                Number realmGet$acceptCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptCount();
                if (realmGet$acceptCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, realmGet$acceptCount.longValue(), false);
                } else {
                    // Null clears the column, unlike the batch insert, which leaves it untouched.
                    Table.nativeSetNull(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, false);
                }
                String realmGet$acceptDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptDatetime();
                if (realmGet$acceptDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, realmGet$acceptDatetime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, false);
                }
                Number realmGet$laterCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterCount();
                if (realmGet$laterCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.laterCountColKey, rowIndex, realmGet$laterCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.laterCountColKey, rowIndex, false);
                }
                String realmGet$laterDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterDatetime();
                if (realmGet$laterDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, realmGet$laterDatetime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, false);
                }
                Number realmGet$displayCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$displayCount();
                if (realmGet$displayCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.displayCountColKey, rowIndex, realmGet$displayCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.displayCountColKey, rowIndex, false);
                }
                String realmGet$lastDisplayDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$lastDisplayDatetime();
                if (realmGet$lastDisplayDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, realmGet$lastDisplayDatetime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, false);
                }
                Number realmGet$okCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$okCount();
                if (realmGet$okCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.okCountColKey, rowIndex, realmGet$okCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.okCountColKey, rowIndex, false);
                }
                String realmGet$okDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$okDatetime();
                if (realmGet$okDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, realmGet$okDatetime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, false);
                }
                Number realmGet$nokCount = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokCount();
                if (realmGet$nokCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.nokCountColKey, rowIndex, realmGet$nokCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nokCountColKey, rowIndex, false);
                }
                String realmGet$nokDatetime = ((fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokDatetime();
                if (realmGet$nokDatetime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, realmGet$nokDatetime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged Dw4ScreenMonitoringModel, filling all 11 fields
     * from the row. The cache maps each managed source to its copy and the shallowest depth it was
     * made at, so the same source yields one copy within a call.
     */
    public static Dw4ScreenMonitoringModel createDetachedCopy(Dw4ScreenMonitoringModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null input, no copy is made and null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        Dw4ScreenMonitoringModel unmanagedObject;
        // First visit: the new copy is cached with the current depth before its fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new Dw4ScreenMonitoringModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // A copy cached at the same or a shallower depth is reused as is; one cached deeper is
            // refilled and its minDepth lowered. For example cached at depth 3 and reached now at
            // depth 1 means it is refilled and minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (Dw4ScreenMonitoringModel) cachedObject.object;
            }
            unmanagedObject = (Dw4ScreenMonitoringModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface realmSource = (fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each field is read from the managed source through its checked getter and set on the
        // unmanaged copy.
        unmanagedCopy.realmSet$screen(realmSource.realmGet$screen());
        unmanagedCopy.realmSet$acceptCount(realmSource.realmGet$acceptCount());
        unmanagedCopy.realmSet$acceptDatetime(realmSource.realmGet$acceptDatetime());
        unmanagedCopy.realmSet$laterCount(realmSource.realmGet$laterCount());
        unmanagedCopy.realmSet$laterDatetime(realmSource.realmGet$laterDatetime());
        unmanagedCopy.realmSet$displayCount(realmSource.realmGet$displayCount());
        unmanagedCopy.realmSet$lastDisplayDatetime(realmSource.realmGet$lastDisplayDatetime());
        unmanagedCopy.realmSet$okCount(realmSource.realmGet$okCount());
        unmanagedCopy.realmSet$okDatetime(realmSource.realmGet$okDatetime());
        unmanagedCopy.realmSet$nokCount(realmSource.realmGet$nokCount());
        unmanagedCopy.realmSet$nokDatetime(realmSource.realmGet$nokDatetime());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with all 11 values of newObject, the key included, and
     * returns the same realmObject proxy. The builder carries the caller's flags, and
     * updateExistingTopLevelObject writes the collected values to an existing object instead of
     * creating a new one.
     */
    static Dw4ScreenMonitoringModel update(Realm realm, Dw4ScreenMonitoringModelColumnInfo columnInfo, Dw4ScreenMonitoringModel realmObject, Dw4ScreenMonitoringModel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) realmObject;
        fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface) newObject;
        Table table = realm.getTable(Dw4ScreenMonitoringModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.screenColKey, realmObjectSource.realmGet$screen());
        builder.addInteger(columnInfo.acceptCountColKey, realmObjectSource.realmGet$acceptCount());
        builder.addString(columnInfo.acceptDatetimeColKey, realmObjectSource.realmGet$acceptDatetime());
        builder.addInteger(columnInfo.laterCountColKey, realmObjectSource.realmGet$laterCount());
        builder.addString(columnInfo.laterDatetimeColKey, realmObjectSource.realmGet$laterDatetime());
        builder.addInteger(columnInfo.displayCountColKey, realmObjectSource.realmGet$displayCount());
        builder.addString(columnInfo.lastDisplayDatetimeColKey, realmObjectSource.realmGet$lastDisplayDatetime());
        builder.addInteger(columnInfo.okCountColKey, realmObjectSource.realmGet$okCount());
        builder.addString(columnInfo.okDatetimeColKey, realmObjectSource.realmGet$okDatetime());
        builder.addInteger(columnInfo.nokCountColKey, realmObjectSource.realmGet$nokCount());
        builder.addString(columnInfo.nokDatetimeColKey, realmObjectSource.realmGet$nokDatetime());
        // Nothing reaches the row until this call; the addX calls above only collect values.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that is no longer valid returns a fixed text, since the getters below would
        // fail on it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Fields are listed in schema order, e.g. Dw4ScreenMonitoringModel =
        // proxy[{screen:home},{acceptCount:2},{acceptDatetime:null},...].
        StringBuilder stringBuilder = new StringBuilder("Dw4ScreenMonitoringModel = proxy[");
        stringBuilder.append("{screen:");
        // screen is appended directly; StringBuilder writes a null String as "null", matching the
        // other fields' explicit fallback.
        stringBuilder.append(realmGet$screen());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{acceptCount:");
        stringBuilder.append(realmGet$acceptCount() != null ? realmGet$acceptCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{acceptDatetime:");
        stringBuilder.append(realmGet$acceptDatetime() != null ? realmGet$acceptDatetime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{laterCount:");
        stringBuilder.append(realmGet$laterCount() != null ? realmGet$laterCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{laterDatetime:");
        stringBuilder.append(realmGet$laterDatetime() != null ? realmGet$laterDatetime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayCount:");
        stringBuilder.append(realmGet$displayCount() != null ? realmGet$displayCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastDisplayDatetime:");
        stringBuilder.append(realmGet$lastDisplayDatetime() != null ? realmGet$lastDisplayDatetime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{okCount:");
        stringBuilder.append(realmGet$okCount() != null ? realmGet$okCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{okDatetime:");
        stringBuilder.append(realmGet$okDatetime() != null ? realmGet$okDatetime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nokCount:");
        stringBuilder.append(realmGet$nokCount() != null ? realmGet$nokCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nokDatetime:");
        stringBuilder.append(realmGet$nokDatetime() != null ? realmGet$nokDatetime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the state set by realm$injectObjectContext; the static methods use it to read
        // another proxy's realm and row.
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and object key. equals compares these plus frozen state
     * and version, so proxies that are equal hash alike; field values are left out, so changing a
     * field does not change the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17 and 31 mixing; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the key into the low ones, e.g. key 5 gives 5 and key
        // 4294967296 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share class, realm path, frozen state, realm version, table
     * name and object key; field contents are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        //noinspection SimplifiableIfStatement
        if (o == null || getClass() != o.getClass()) return false;

        // Safe to cast since getClass matched above.
        fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy aDw4ScreenMonitoringModel = (fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxy)o;

        BaseRealm otherRealm = aDw4ScreenMonitoringModel.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();

        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared null-safely: two null paths count as equal.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;

        boolean isFrozen1 = thisRealm.isFrozen();
        boolean isFrozen2 = otherRealm.isFrozen();
        // A frozen and a live proxy of the same row are not equal.
        if (isFrozen1 != isFrozen2) return false;

        OsSharedRealm sharedRealm1 = thisRealm.sharedRealm;
        OsSharedRealm sharedRealm2 = otherRealm.sharedRealm;
        // Proxies read at different versions differ even when they point at the same row.
        if (!sharedRealm1.getVersionID().equals(sharedRealm2.getVersionID())) return false;

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aDw4ScreenMonitoringModel.proxyState.getRow$realm().getTable().getName();
        // Table names compared null-safely, like the paths.
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // Finally the object key picks out the row; all earlier checks must already have passed.
        if (proxyState.getRow$realm().getObjectKey() != aDw4ScreenMonitoringModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the column key for each of the 11 properties, resolved by name from the realm's
     * schema, so the keys follow the actual table rather than a fixed position.
     */
    static final class Dw4ScreenMonitoringModelColumnInfo extends ColumnInfo {
        long screenColKey;
        long acceptCountColKey;
        long acceptDatetimeColKey;
        long laterCountColKey;
        long laterDatetimeColKey;
        long displayCountColKey;
        long lastDisplayDatetimeColKey;
        long okCountColKey;
        long okDatetimeColKey;
        long nokCountColKey;
        long nokDatetimeColKey;

        Dw4ScreenMonitoringModelColumnInfo(OsSchemaInfo schemaInfo) {
            // 11 is the column count, matching the properties added in
            // createExpectedObjectSchemaInfo.
            super(11);
            // The class name must match the one used by the schema builder, or the lookup finds
            // nothing.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Dw4ScreenMonitoringModel");
            // addColumnDetails takes a public and an internal name; here they are identical for
            // every property.
            this.screenColKey = addColumnDetails("screen", "screen", objectSchemaInfo);
            this.acceptCountColKey = addColumnDetails("acceptCount", "acceptCount", objectSchemaInfo);
            this.acceptDatetimeColKey = addColumnDetails("acceptDatetime", "acceptDatetime", objectSchemaInfo);
            this.laterCountColKey = addColumnDetails("laterCount", "laterCount", objectSchemaInfo);
            this.laterDatetimeColKey = addColumnDetails("laterDatetime", "laterDatetime", objectSchemaInfo);
            this.displayCountColKey = addColumnDetails("displayCount", "displayCount", objectSchemaInfo);
            this.lastDisplayDatetimeColKey = addColumnDetails("lastDisplayDatetime", "lastDisplayDatetime", objectSchemaInfo);
            this.okCountColKey = addColumnDetails("okCount", "okCount", objectSchemaInfo);
            this.okDatetimeColKey = addColumnDetails("okDatetime", "okDatetime", objectSchemaInfo);
            this.nokCountColKey = addColumnDetails("nokCount", "nokCount", objectSchemaInfo);
            this.nokDatetimeColKey = addColumnDetails("nokDatetime", "nokDatetime", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); copy(src, this) transfers this class's own key
         * fields.
         */
        Dw4ScreenMonitoringModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance with the same keys; mutable is passed to the base class
            // unchanged.
            return new Dw4ScreenMonitoringModelColumnInfo(this, mutable);
        }

        /**
         * Every key field has to be listed here; a field added to the class but left out would
         * stay 0 in each copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final Dw4ScreenMonitoringModelColumnInfo src = (Dw4ScreenMonitoringModelColumnInfo) rawSrc;
            final Dw4ScreenMonitoringModelColumnInfo dst = (Dw4ScreenMonitoringModelColumnInfo) rawDst;
            dst.screenColKey = src.screenColKey;
            dst.acceptCountColKey = src.acceptCountColKey;
            dst.acceptDatetimeColKey = src.acceptDatetimeColKey;
            dst.laterCountColKey = src.laterCountColKey;
            dst.laterDatetimeColKey = src.laterDatetimeColKey;
            dst.displayCountColKey = src.displayCountColKey;
            dst.lastDisplayDatetimeColKey = src.lastDisplayDatetimeColKey;
            dst.okCountColKey = src.okCountColKey;
            dst.okDatetimeColKey = src.okDatetimeColKey;
            dst.nokCountColKey = src.nokCountColKey;
            dst.nokDatetimeColKey = src.nokDatetimeColKey;
        }
    }
}
