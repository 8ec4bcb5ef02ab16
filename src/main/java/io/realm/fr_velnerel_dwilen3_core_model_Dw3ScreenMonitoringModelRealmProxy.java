/*
 * Stores Dw3ScreenMonitoringModel objects as rows of the Realm table of the same name, so every
 * realmGet$ and realmSet$ call reads or writes a database column instead of a Java field. The
 * nested column-info class looks up the eleven column keys once per schema. Each proxy pairs that
 * column info with a ProxyState that holds the owning Realm, the row and the construction flags,
 * both copied from a thread-local context by realm$injectObjectContext. Static helpers move data
 * into the table from JSON objects, JSON streams and unmanaged objects: they create rows, update
 * the row whose screen key matches, or write straight into native columns for bulk inserts.
 * createDetachedCopy goes the other way and builds an unmanaged copy of a managed object. Callers
 * must set the thread-local object context before constructing a proxy and clear it afterwards, as
 * the static methods here do.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen3.core.model.Dw3ScreenMonitoringModel;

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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model class so a proxy can stand in for it, replacing every persisted accessor with
 * a row-backed one. Equality and hashing depend on which row the proxy points at, not on field
 * values.
 */
public class fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy extends Dw3ScreenMonitoringModel implements
        RealmObjectProxy, fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface {

    /**
     * Holds the native column key of each of the eleven persisted properties for one schema. Keys
     * are looked up by property name, so renaming a property means changing its addColumnDetails
     * call, the copy method and the schema builder together.
     */
    static final class Dw3ScreenMonitoringModelColumnInfo extends ColumnInfo {
        /**
         * Key of the screen column, the column searched by every primary-key lookup in the static
         * helpers below (findFirstString and nativeFindFirstString).
         */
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

        /**
         * super(11) sizes the base for eleven columns, matching the eleven addColumnDetails calls
         * here and the eleven properties declared in createExpectedObjectSchemaInfo. Each call
         * resolves one named property of the Dw3ScreenMonitoringModel object schema and returns
         * its column key.
         */
        Dw3ScreenMonitoringModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Dw3ScreenMonitoringModel");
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
         * Copy constructor behind copy(boolean). The base class receives the mutable flag, and
         * copy(src, this) then transfers all eleven keys into the new instance.
         */
        Dw3ScreenMonitoringModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance carrying the same keys, passing the mutable flag through to the
         * base class.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new Dw3ScreenMonitoringModelColumnInfo(this, mutable);
        }

        /**
         * Overwrites every key in dst with the one from src. Both arguments are cast to this
         * class, so passing another ColumnInfo subclass ends in a ClassCastException. A new column
         * needs a line here too, or copies would keep a stale or zero key for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final Dw3ScreenMonitoringModelColumnInfo src = (Dw3ScreenMonitoringModelColumnInfo) rawSrc;
            final Dw3ScreenMonitoringModelColumnInfo dst = (Dw3ScreenMonitoringModelColumnInfo) rawDst;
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

    /**
     * Built once when the class loads and shared by all callers; getExpectedObjectSchemaInfo hands
     * out this same object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext. Every accessor reads its column key from this field,
     * so it must be set before any getter or setter runs.
     */
    private Dw3ScreenMonitoringModelColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. After that it carries the Realm, the row, the
     * default-value flag and the excluded fields for this proxy.
     */
    private ProxyState<Dw3ScreenMonitoringModel> proxyState;

    /**
     * Marks construction as finished; from then on, setters take the validated row path instead of
     * the under-construction path. The call dereferences proxyState, so the object context must
     * already have been injected when this constructor body runs.
     */
    fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local context prepared by the caller into this proxy. newProxyInstance,
     * copyOrUpdate and createOrUpdateUsingJsonObject all call objectContext.set before the
     * constructor for this purpose. The early return on a non-null proxyState makes repeated calls
     * harmless: the first call wins and later ones change nothing.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (Dw3ScreenMonitoringModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Dw3ScreenMonitoringModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the owning Realm is still usable, then returns the screen column of the backing
     * row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$screen() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.screenColKey);
    }

    /**
     * The primary key can only be supplied when the row is created. During construction the value
     * is silently dropped. Afterwards, once the Realm passes its validity check, the call always
     * throws RealmException, even when the new value equals the current one.
     */
    @Override
    public void realmSet$screen(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'screen' cannot be changed after object was created.");
    }

    /**
     * Null is tested first because getLong cannot express a missing value. For example, a stored 7
     * comes back as Integer 7 and an empty cell as null.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$acceptCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.acceptCountColKey)) {
            return null;
        }
        // The cast narrows the stored long to int. Values written through the setters come from
        // Integer, so they fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.acceptCountColKey);
    }

    /**
     * Takes one of two paths. While the object is still under construction, the value is written
     * only if the proxy accepts default values. After construction, the Realm is validated and the
     * value goes through the row accessor. A null value clears the cell on both paths.
     */
    @Override
    public void realmSet$acceptCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // When the context was set with acceptDefaultValue false, as newProxyInstance and the
            // update lookups do, values assigned during construction are dropped and the stored
            // row keeps its contents.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // This path writes through the table using the row's object key rather than the row
            // accessor, and it skips the Realm validity check that the normal path performs.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.acceptCountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.acceptCountColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.acceptCountColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.acceptCountColKey, value);
        }
    }

    /**
     * Returns the stored string unchanged, null included; no date format is checked or parsed
     * here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$acceptDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.acceptDatetimeColKey);
    }

    /**
     * Follows the same construction rules and null handling as realmSet$acceptCount, but writes a
     * string column with setString.
     */
    @Override
    public void realmSet$acceptDatetime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.acceptDatetimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.acceptDatetimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.acceptDatetimeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.acceptDatetimeColKey, value);
        }
    }

    /**
     * Returns null for an empty cell and otherwise the stored long narrowed to int, as in
     * realmGet$acceptCount.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$laterCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.laterCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.laterCountColKey);
    }

    /**
     * During construction this writes only when default values are accepted. Otherwise it
     * validates the Realm first. Null clears the column on both paths.
     */
    @Override
    public void realmSet$laterCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.laterCountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.laterCountColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.laterCountColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.laterCountColKey, value);
        }
    }

    /**
     * Returns the raw string of the laterDatetime column, or null when the cell is empty.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$laterDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.laterDatetimeColKey);
    }

    /**
     * Uses the same two-path logic as the other setters: a table write by object key during
     * construction, and a validated row write afterwards.
     */
    @Override
    public void realmSet$laterDatetime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.laterDatetimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.laterDatetimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.laterDatetimeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.laterDatetimeColKey, value);
        }
    }

    /**
     * A null check precedes getLong, so an empty displayCount cell reads as null rather than 0.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$displayCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.displayCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.displayCountColKey);
    }

    /**
     * Null clears displayCount; any other value is stored as a long. Construction-time writes
     * depend on the accepted-default flag.
     */
    @Override
    public void realmSet$displayCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.displayCountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.displayCountColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayCountColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.displayCountColKey, value);
        }
    }

    /**
     * Returns lastDisplayDatetime as stored, after the Realm validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$lastDisplayDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastDisplayDatetimeColKey);
    }

    /**
     * Writes or clears lastDisplayDatetime, following the same construction rules as every other
     * non-key setter.
     */
    @Override
    public void realmSet$lastDisplayDatetime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastDisplayDatetimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.lastDisplayDatetimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastDisplayDatetimeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastDisplayDatetimeColKey, value);
        }
    }

    /**
     * Returns okCount, or null when the cell is empty, after checking the Realm is valid.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$okCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.okCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.okCountColKey);
    }

    /**
     * Stores okCount as a long, or clears it on null. During construction the write happens only
     * when default values are accepted.
     */
    @Override
    public void realmSet$okCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.okCountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.okCountColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.okCountColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.okCountColKey, value);
        }
    }

    /**
     * Returns okDatetime as stored, null included.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$okDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.okDatetimeColKey);
    }

    /**
     * Writes or clears okDatetime through the table during construction, or through the validated
     * row afterwards.
     */
    @Override
    public void realmSet$okDatetime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.okDatetimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.okDatetimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.okDatetimeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.okDatetimeColKey, value);
        }
    }

    /**
     * Returns nokCount narrowed from the stored long, or null for an empty cell.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$nokCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.nokCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.nokCountColKey);
    }

    /**
     * Stores or clears nokCount using the same two-path rule as the other count setters.
     */
    @Override
    public void realmSet$nokCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nokCountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.nokCountColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nokCountColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.nokCountColKey, value);
        }
    }

    /**
     * Returns nokDatetime as stored, after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$nokDatetime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nokDatetimeColKey);
    }

    /**
     * Writes or clears nokDatetime. This is the last of the ten mutable properties; screen alone
     * cannot be changed after creation.
     */
    @Override
    public void realmSet$nokDatetime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nokDatetimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nokDatetimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nokDatetimeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nokDatetimeColKey, value);
        }
    }

    /**
     * Describes the table this proxy expects: eleven persisted properties and no computed ones,
     * matching the 11 and 0 passed to the builder. screen is a string column with flags set
     * differently from the others, and it is the column all the primary-key code uses. The other
     * five string columns and the five integer counts all share the same three false flags.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Dw3ScreenMonitoringModel", false, 11, 0);
        builder.addPersistedProperty("", "screen", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "acceptCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "acceptDatetime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "laterCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "laterDatetime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "displayCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "lastDisplayDatetime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "okCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "okDatetime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "nokCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "nokDatetime", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column info whose keys are resolved against the given schema.
     */
    public static Dw3ScreenMonitoringModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new Dw3ScreenMonitoringModelColumnInfo(schemaInfo);
    }

    /**
     * With update set, this first looks for an existing row whose screen equals the JSON value and
     * wraps it in a proxy. If update is off or no row matches, it creates a new row keyed by that
     * value. It then copies each property the JSON actually contains: absent keys leave the column
     * unchanged, and JSON null clears it. For example, {"screen":"home","okCount":2} with an
     * existing home row changes only okCount.
     */
    @SuppressWarnings("cast")
    public static Dw3ScreenMonitoringModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Dw3ScreenMonitoringModel obj = null;
        if (update) {
            Table table = realm.getTable(Dw3ScreenMonitoringModel.class);
            long pkColumnKey = ((Dw3ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw3ScreenMonitoringModel.class)).screenColKey;
            long rowIndex = Table.NO_MATCH;
            // json.isNull also returns true for a missing key, so JSON without screen skips the
            // lookup here and reaches the primary-key check below, which throws.
            if (!json.isNull("screen")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("screen"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Points the thread-local context at the found row for the proxy constructor.
                    // The finally block clears the context even if construction throws, so the
                    // next proxy built on this thread cannot pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Dw3ScreenMonitoringModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // The check uses has rather than isNull, so an explicit null key is accepted and
            // passed on as a null primary key, while a missing key is rejected.
            if (!json.has("screen")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'screen'.");
            }
            if (json.isNull("screen")) {
                obj = realm.createObjectInternal(Dw3ScreenMonitoringModel.class, null, true, excludeFields);
            } else {
                obj = realm.createObjectInternal(Dw3ScreenMonitoringModel.class, json.getString("screen"), true, excludeFields);
            }
        }

        // obj is either a proxy on an existing row or the object returned by createObjectInternal;
        // both are filled through the same proxy interface.
        final fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) obj;
        if (json.has("acceptCount")) {
            if (json.isNull("acceptCount")) {
                objProxy.realmSet$acceptCount(null);
            } else {
                // getInt throws JSONException when the value is neither a number nor a numeric
                // string, and the method passes that on to its caller.
                objProxy.realmSet$acceptCount((int) json.getInt("acceptCount"));
            }
        }
        if (json.has("acceptDatetime")) {
            if (json.isNull("acceptDatetime")) {
                objProxy.realmSet$acceptDatetime(null);
            } else {
                objProxy.realmSet$acceptDatetime((String) json.getString("acceptDatetime"));
            }
        }
        if (json.has("laterCount")) {
            if (json.isNull("laterCount")) {
                objProxy.realmSet$laterCount(null);
            } else {
                objProxy.realmSet$laterCount((int) json.getInt("laterCount"));
            }
        }
        if (json.has("laterDatetime")) {
            if (json.isNull("laterDatetime")) {
                objProxy.realmSet$laterDatetime(null);
            } else {
                objProxy.realmSet$laterDatetime((String) json.getString("laterDatetime"));
            }
        }
        if (json.has("displayCount")) {
            if (json.isNull("displayCount")) {
                objProxy.realmSet$displayCount(null);
            } else {
                objProxy.realmSet$displayCount((int) json.getInt("displayCount"));
            }
        }
        if (json.has("lastDisplayDatetime")) {
            if (json.isNull("lastDisplayDatetime")) {
                objProxy.realmSet$lastDisplayDatetime(null);
            } else {
                objProxy.realmSet$lastDisplayDatetime((String) json.getString("lastDisplayDatetime"));
            }
        }
        if (json.has("okCount")) {
            if (json.isNull("okCount")) {
                objProxy.realmSet$okCount(null);
            } else {
                objProxy.realmSet$okCount((int) json.getInt("okCount"));
            }
        }
        if (json.has("okDatetime")) {
            if (json.isNull("okDatetime")) {
                objProxy.realmSet$okDatetime(null);
            } else {
                objProxy.realmSet$okDatetime((String) json.getString("okDatetime"));
            }
        }
        if (json.has("nokCount")) {
            if (json.isNull("nokCount")) {
                objProxy.realmSet$nokCount(null);
            } else {
                objProxy.realmSet$nokCount((int) json.getInt("nokCount"));
            }
        }
        if (json.has("nokDatetime")) {
            if (json.isNull("nokDatetime")) {
                objProxy.realmSet$nokDatetime(null);
            } else {
                objProxy.realmSet$nokDatetime((String) json.getString("nokDatetime"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into a new unmanaged model, then stores it with
     * copyToRealmOrUpdate, so an existing row with the same screen is updated rather than
     * duplicated. Unknown names are skipped. A null token is consumed with skipValue before the
     * setter is called, so the reader moves past it. The object must contain screen, even as null,
     * and this is checked only after the whole object has been read.
     */
    @SuppressWarnings("cast")
    public static Dw3ScreenMonitoringModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not this proxy, so the realmSet$ calls below run the model's own
        // accessors and touch no table until copyToRealmOrUpdate.
        final Dw3ScreenMonitoringModel obj = new Dw3ScreenMonitoringModel();
        final fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("screen")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$screen((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$screen(null);
                }
                // Set for a null value too, so {"screen":null} passes the check after the loop and
                // is stored with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("acceptCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$acceptCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$acceptCount(null);
                }
            } else if (name.equals("acceptDatetime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$acceptDatetime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$acceptDatetime(null);
                }
            } else if (name.equals("laterCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$laterCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$laterCount(null);
                }
            } else if (name.equals("laterDatetime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$laterDatetime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$laterDatetime(null);
                }
            } else if (name.equals("displayCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$displayCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$displayCount(null);
                }
            } else if (name.equals("lastDisplayDatetime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastDisplayDatetime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastDisplayDatetime(null);
                }
            } else if (name.equals("okCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$okCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$okCount(null);
                }
            } else if (name.equals("okDatetime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$okDatetime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$okDatetime(null);
                }
            } else if (name.equals("nokCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$nokCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$nokCount(null);
                }
            } else if (name.equals("nokDatetime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$nokDatetime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$nokDatetime(null);
                }
            } else {
                // Names outside the eleven known properties are consumed and ignored, including
                // nested objects and arrays.
                reader.skipValue();
            }
        }
        // The primary-key check runs after endObject, so a JSON object missing screen is fully
        // consumed before the exception is thrown.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'screen'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. It publishes the realm, row and column info on the
     * thread-local context for the constructor to pick up, then clears it. The default-value flag
     * is false and no fields are excluded.
     */
    static fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Dw3ScreenMonitoringModel.class), false, Collections.<String> emptyList());
        io.realm.fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy proxyObject = new io.realm.fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns a managed object for object. An unfrozen proxy already in this Realm file is
     * returned unchanged, a proxy from another thread is rejected, and an object already in cache
     * returns its earlier result. Otherwise, when update is set and a row exists under the same
     * screen key, that row is overwritten through update. In every other case, copy creates a new
     * row.
     */
    public static Dw3ScreenMonitoringModel copyOrUpdate(Realm realm, Dw3ScreenMonitoringModelColumnInfo columnInfo, Dw3ScreenMonitoringModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm proxyRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (proxyRealm != null) {
                // The thread check comes before the path comparison, so an object from another
                // thread is rejected even when it belongs to the same file.
                if (proxyRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Frozen proxies never reach this point, so they always go through the cache and
                // copy-or-update steps below.
                if (proxyRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Dw3ScreenMonitoringModel) cachedRealmObject;
        }

        Dw3ScreenMonitoringModel realmObject = null;
        // canUpdate starts as update and drops to false when no row has the key. The update branch
        // is therefore taken only when update is set and a matching row exists.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Dw3ScreenMonitoringModel.class);
            long pkColumnKey = columnInfo.screenColKey;
            String value = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$screen();
            // The key comes from the source object. If nothing matches, control falls through to
            // copy, which creates a row holding that same key.
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy();
                    // The proxy is cached before update runs, so any later visit to the same
                    // source object during this import reuses it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all eleven values of newObject in one OsObjectBuilder pass and
     * returns a proxy on it. The cache check at the start returns the proxy already made for the
     * same source object, and the put at the end records this one. The flags are handed to the
     * builder unchanged.
     */
    public static Dw3ScreenMonitoringModel copy(Realm realm, Dw3ScreenMonitoringModelColumnInfo columnInfo, Dw3ScreenMonitoringModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Dw3ScreenMonitoringModel) cachedRealmObject;
        }

        fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface source = (fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) newObject;

        Table table = realm.getTable(Dw3ScreenMonitoringModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.screenColKey, source.realmGet$screen());
        builder.addInteger(columnInfo.acceptCountColKey, source.realmGet$acceptCount());
        builder.addString(columnInfo.acceptDatetimeColKey, source.realmGet$acceptDatetime());
        builder.addInteger(columnInfo.laterCountColKey, source.realmGet$laterCount());
        builder.addString(columnInfo.laterDatetimeColKey, source.realmGet$laterDatetime());
        builder.addInteger(columnInfo.displayCountColKey, source.realmGet$displayCount());
        builder.addString(columnInfo.lastDisplayDatetimeColKey, source.realmGet$lastDisplayDatetime());
        builder.addInteger(columnInfo.okCountColKey, source.realmGet$okCount());
        builder.addString(columnInfo.okDatetimeColKey, source.realmGet$okDatetime());
        builder.addInteger(columnInfo.nokCountColKey, source.realmGet$nokCount());
        builder.addString(columnInfo.nokDatetimeColKey, source.realmGet$nokDatetime());

        // createNewObject returns the new row, and newProxyInstance wraps it in a proxy bound to
        // realm.
        fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes object straight into native table storage and returns its object key without creating
     * a proxy. An unfrozen proxy from the same Realm file returns its own key and writes nothing.
     * A non-null screen is looked up first, and a row found under that key goes to
     * throwDuplicatePrimaryKeyException, so this method never overwrites a row. A null screen
     * skips the lookup and goes straight to row creation.
     */
    public static long insert(Realm realm, Dw3ScreenMonitoringModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm proxyRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Dw3ScreenMonitoringModel.class);
        long tableNativePtr = table.getNativePtr();
        Dw3ScreenMonitoringModelColumnInfo columnInfo = (Dw3ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw3ScreenMonitoringModel.class);
        long pkColumnKey = columnInfo.screenColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$screen();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Maps the source object to its row key in the caller's cache before the columns are
        // filled.
        cache.put(object, rowIndex);
        // Only non-null values are written, because the row was just created. A null property is
        // simply not written, leaving that column as the new row holds it.
        Number realmGet$acceptCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptCount();
        if (realmGet$acceptCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, realmGet$acceptCount.longValue(), false);
        }
        String realmGet$acceptDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptDatetime();
        if (realmGet$acceptDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, realmGet$acceptDatetime, false);
        }
        Number realmGet$laterCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterCount();
        if (realmGet$laterCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.laterCountColKey, rowIndex, realmGet$laterCount.longValue(), false);
        }
        String realmGet$laterDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterDatetime();
        if (realmGet$laterDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, realmGet$laterDatetime, false);
        }
        Number realmGet$displayCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$displayCount();
        if (realmGet$displayCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.displayCountColKey, rowIndex, realmGet$displayCount.longValue(), false);
        }
        String realmGet$lastDisplayDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$lastDisplayDatetime();
        if (realmGet$lastDisplayDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, realmGet$lastDisplayDatetime, false);
        }
        Number realmGet$okCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$okCount();
        if (realmGet$okCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.okCountColKey, rowIndex, realmGet$okCount.longValue(), false);
        }
        String realmGet$okDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$okDatetime();
        if (realmGet$okDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, realmGet$okDatetime, false);
        }
        Number realmGet$nokCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokCount();
        if (realmGet$nokCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nokCountColKey, rowIndex, realmGet$nokCount.longValue(), false);
        }
        String realmGet$nokDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokDatetime();
        if (realmGet$nokDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, realmGet$nokDatetime, false);
        }
        return rowIndex;
    }

    /**
     * Runs the same per-object steps as the single insert, but looks up the table, native pointer
     * and column keys once for the whole batch. Unlike the single variant, it checks cache first,
     * so an object repeated in the iterator is written once. Unfrozen proxies from this Realm file
     * only record their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Dw3ScreenMonitoringModel.class);
        long tableNativePtr = table.getNativePtr();
        Dw3ScreenMonitoringModelColumnInfo columnInfo = (Dw3ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw3ScreenMonitoringModel.class);
        long pkColumnKey = columnInfo.screenColKey;
        Dw3ScreenMonitoringModel object = null;
        while (objects.hasNext()) {
            object = (Dw3ScreenMonitoringModel) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                BaseRealm proxyRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$screen();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A second object with a key that already exists, whether from an earlier batch
                // item or earlier data, lands here instead of being merged.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Number realmGet$acceptCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptCount();
            if (realmGet$acceptCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, realmGet$acceptCount.longValue(), false);
            }
            String realmGet$acceptDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptDatetime();
            if (realmGet$acceptDatetime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, realmGet$acceptDatetime, false);
            }
            Number realmGet$laterCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterCount();
            if (realmGet$laterCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.laterCountColKey, rowIndex, realmGet$laterCount.longValue(), false);
            }
            String realmGet$laterDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterDatetime();
            if (realmGet$laterDatetime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, realmGet$laterDatetime, false);
            }
            Number realmGet$displayCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$displayCount();
            if (realmGet$displayCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.displayCountColKey, rowIndex, realmGet$displayCount.longValue(), false);
            }
            String realmGet$lastDisplayDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$lastDisplayDatetime();
            if (realmGet$lastDisplayDatetime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, realmGet$lastDisplayDatetime, false);
            }
            Number realmGet$okCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$okCount();
            if (realmGet$okCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.okCountColKey, rowIndex, realmGet$okCount.longValue(), false);
            }
            String realmGet$okDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$okDatetime();
            if (realmGet$okDatetime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, realmGet$okDatetime, false);
            }
            Number realmGet$nokCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokCount();
            if (realmGet$nokCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.nokCountColKey, rowIndex, realmGet$nokCount.longValue(), false);
            }
            String realmGet$nokDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokDatetime();
            if (realmGet$nokDatetime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, realmGet$nokDatetime, false);
            }
        }
    }

    /**
     * Works like insert, except that a row found under the same screen key is reused instead of
     * being reported as a duplicate. Every column is written, nulls included, so the row ends up
     * matching the object exactly. For example, an existing row with okCount 4 and an object whose
     * okCount is null leaves the row with a null okCount.
     */
    public static long insertOrUpdate(Realm realm, Dw3ScreenMonitoringModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm proxyRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Dw3ScreenMonitoringModel.class);
        long tableNativePtr = table.getNativePtr();
        Dw3ScreenMonitoringModelColumnInfo columnInfo = (Dw3ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw3ScreenMonitoringModel.class);
        long pkColumnKey = columnInfo.screenColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$screen();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // A new row is created only when no row was found, which includes a null key that skipped
        // the lookup.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Number realmGet$acceptCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptCount();
        if (realmGet$acceptCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, realmGet$acceptCount.longValue(), false);
        } else {
            // Writing explicit nulls sets this apart from insert: a reused row would otherwise
            // keep its previous value in this column.
            Table.nativeSetNull(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, false);
        }
        String realmGet$acceptDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptDatetime();
        if (realmGet$acceptDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, realmGet$acceptDatetime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, false);
        }
        Number realmGet$laterCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterCount();
        if (realmGet$laterCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.laterCountColKey, rowIndex, realmGet$laterCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.laterCountColKey, rowIndex, false);
        }
        String realmGet$laterDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterDatetime();
        if (realmGet$laterDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, realmGet$laterDatetime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, false);
        }
        Number realmGet$displayCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$displayCount();
        if (realmGet$displayCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.displayCountColKey, rowIndex, realmGet$displayCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayCountColKey, rowIndex, false);
        }
        String realmGet$lastDisplayDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$lastDisplayDatetime();
        if (realmGet$lastDisplayDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, realmGet$lastDisplayDatetime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, false);
        }
        Number realmGet$okCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$okCount();
        if (realmGet$okCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.okCountColKey, rowIndex, realmGet$okCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.okCountColKey, rowIndex, false);
        }
        String realmGet$okDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$okDatetime();
        if (realmGet$okDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, realmGet$okDatetime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, false);
        }
        Number realmGet$nokCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokCount();
        if (realmGet$nokCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nokCountColKey, rowIndex, realmGet$nokCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nokCountColKey, rowIndex, false);
        }
        String realmGet$nokDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokDatetime();
        if (realmGet$nokDatetime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, realmGet$nokDatetime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Column keys are resolved once, objects already cached or
     * already in this Realm file are skipped, and each remaining object either updates the row
     * with its key or creates one, writing all eleven columns.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Dw3ScreenMonitoringModel.class);
        long tableNativePtr = table.getNativePtr();
        Dw3ScreenMonitoringModelColumnInfo columnInfo = (Dw3ScreenMonitoringModelColumnInfo) realm.getSchema().getColumnInfo(Dw3ScreenMonitoringModel.class);
        long pkColumnKey = columnInfo.screenColKey;
        Dw3ScreenMonitoringModel object = null;
        while (objects.hasNext()) {
            object = (Dw3ScreenMonitoringModel) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                BaseRealm proxyRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$screen();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // The row key is cached before the columns are written, as in the single-object
            // variant.
            cache.put(object, rowIndex);
            Number realmGet$acceptCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptCount();
            if (realmGet$acceptCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, realmGet$acceptCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.acceptCountColKey, rowIndex, false);
            }
            String realmGet$acceptDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$acceptDatetime();
            if (realmGet$acceptDatetime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, realmGet$acceptDatetime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.acceptDatetimeColKey, rowIndex, false);
            }
            Number realmGet$laterCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterCount();
            if (realmGet$laterCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.laterCountColKey, rowIndex, realmGet$laterCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.laterCountColKey, rowIndex, false);
            }
            String realmGet$laterDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$laterDatetime();
            if (realmGet$laterDatetime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, realmGet$laterDatetime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.laterDatetimeColKey, rowIndex, false);
            }
            Number realmGet$displayCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$displayCount();
            if (realmGet$displayCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.displayCountColKey, rowIndex, realmGet$displayCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.displayCountColKey, rowIndex, false);
            }
            String realmGet$lastDisplayDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$lastDisplayDatetime();
            if (realmGet$lastDisplayDatetime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, realmGet$lastDisplayDatetime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastDisplayDatetimeColKey, rowIndex, false);
            }
            Number realmGet$okCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$okCount();
            if (realmGet$okCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.okCountColKey, rowIndex, realmGet$okCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.okCountColKey, rowIndex, false);
            }
            String realmGet$okDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$okDatetime();
            if (realmGet$okDatetime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, realmGet$okDatetime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.okDatetimeColKey, rowIndex, false);
            }
            Number realmGet$nokCount = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokCount();
            if (realmGet$nokCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.nokCountColKey, rowIndex, realmGet$nokCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nokCountColKey, rowIndex, false);
            }
            String realmGet$nokDatetime = ((fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) object).realmGet$nokDatetime();
            if (realmGet$nokDatetime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, realmGet$nokDatetime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nokDatetimeColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged Dw3ScreenMonitoringModel holding the current values of realmObject, and
     * returns null for a null object or once currentDepth exceeds maxDepth. The cache maps each
     * managed object to its copy and the shallowest depth at which it was copied. Meeting the
     * object again at that depth or deeper returns the stored copy; meeting it shallower refills
     * the same copy and lowers minDepth. For example, an object copied first at depth 2 and met
     * again at depth 1 is filled again, and minDepth becomes 1.
     */
    public static Dw3ScreenMonitoringModel createDetachedCopy(Dw3ScreenMonitoringModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Dw3ScreenMonitoringModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Dw3ScreenMonitoringModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (Dw3ScreenMonitoringModel) cachedObject.object;
            }
            unmanagedObject = (Dw3ScreenMonitoringModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The model has no link fields, so every property is a direct value transfer. The setters
        // are called on the new model instance, not on a proxy, so no table is touched.
        fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface realmSource = (fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of screen
        unmanagedCopy.realmSet$screen(realmSource.realmGet$screen());

        // Deep copy of acceptCount
        unmanagedCopy.realmSet$acceptCount(realmSource.realmGet$acceptCount());

        // Deep copy of acceptDatetime
        unmanagedCopy.realmSet$acceptDatetime(realmSource.realmGet$acceptDatetime());

        // Deep copy of laterCount
        unmanagedCopy.realmSet$laterCount(realmSource.realmGet$laterCount());

        // Deep copy of laterDatetime
        unmanagedCopy.realmSet$laterDatetime(realmSource.realmGet$laterDatetime());

        // Deep copy of displayCount
        unmanagedCopy.realmSet$displayCount(realmSource.realmGet$displayCount());

        // Deep copy of lastDisplayDatetime
        unmanagedCopy.realmSet$lastDisplayDatetime(realmSource.realmGet$lastDisplayDatetime());

        // Deep copy of okCount
        unmanagedCopy.realmSet$okCount(realmSource.realmGet$okCount());

        // Deep copy of okDatetime
        unmanagedCopy.realmSet$okDatetime(realmSource.realmGet$okDatetime());

        // Deep copy of nokCount
        unmanagedCopy.realmSet$nokCount(realmSource.realmGet$nokCount());

        // Deep copy of nokDatetime
        unmanagedCopy.realmSet$nokDatetime(realmSource.realmGet$nokDatetime());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value from newObject, screen included,
     * through OsObjectBuilder.updateExistingTopLevelObject, and returns realmObject itself. The
     * screen value written is the key copyOrUpdate used to find this row, so the key column does
     * not change.
     */
    static Dw3ScreenMonitoringModel update(Realm realm, Dw3ScreenMonitoringModelColumnInfo columnInfo, Dw3ScreenMonitoringModel realmObject, Dw3ScreenMonitoringModel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) realmObject;
        fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface) newObject;
        Table table = realm.getTable(Dw3ScreenMonitoringModel.class);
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
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" once RealmObject.isValid reports false. Otherwise it lists each
     * property as {name:value} inside proxy[...], printing null for empty cells, for example
     * Dw3ScreenMonitoringModel = proxy[{screen:home},{acceptCount:3},...].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Dw3ScreenMonitoringModel = proxy[");
        stringBuilder.append("{screen:");
        stringBuilder.append(realmGet$screen());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{acceptCount:");
        // Each getter is called twice, once for the null test and once for the value, and each
        // call checks Realm validity again.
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

    /**
     * Exposes the state set by realm$injectObjectContext; the static helpers read it to find the
     * Realm and row behind any proxy they receive.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row, not its values. The Realm path, table name and object key
     * are combined with the 17/31 scheme, and the 64-bit key is reduced to 32 bits by xoring its
     * two halves. For example, key 5 has a zero upper half, so it adds 5. Proxies that equals
     * treats as equal always produce the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when both are exactly this class and point at the same object key
     * in the same table of the same Realm path, with the same frozen state and the same Realm
     * version. An unmanaged model and a proxy holding the same values are never equal here,
     * because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy otherModel = (fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxy)o;

        BaseRealm otherRealm = otherModel.proxyState.getRealm$realm();
        BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Because versions are compared, two proxies on the same row compare unequal when their
        // Realms are at different versions.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherModel.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != otherModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the same internal name used for the table in createExpectedObjectSchemaInfo and in
     * the column-info lookup.
     */
    public static String getSimpleClassName() {
        return "Dw3ScreenMonitoringModel";
    }

    /**
     * Makes the internal table name available as a compile-time constant. It must stay in step
     * with the name string in the schema builder and the column info.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Dw3ScreenMonitoringModel";
    }
}
