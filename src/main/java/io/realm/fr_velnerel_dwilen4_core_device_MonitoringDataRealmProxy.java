/*
 * Binds the MonitoringData model to a Realm table of 17 columns keyed by the string macAddress.
 * Each realmGet$ and realmSet$ pair reads or writes one column of the bound Row, using keys held
 * in MonitoringDataColumnInfo. A proxy takes its Realm, Row, column keys and import options from
 * the thread-local BaseRealm.objectContext, which the creating code fills just before construction
 * and clears afterwards. Static helpers bring data in: JSON parsing, copyOrUpdate with copy or
 * update through OsObjectBuilder, and insert and insertOrUpdate, which write straight to the
 * native table without returning proxies. createDetachedCopy takes data out into plain objects
 * down to a depth limit, and in the copy and insert paths the state and lastError links go through
 * the companion Dw3State and LastError helpers with a per-call cache, so an object reached twice
 * maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen4.core.device.LastError;
import fr.velnerel.dwilen4.core.device.MonitoringData;
import fr.velnerel.dwilen4.core.model.Dw3State;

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
 * Subclass of MonitoringData whose overridden accessors route every field through a database row
 * instead of Java fields. Its no-argument constructor is package-private, so instances come from
 * the object-context paths below (newProxyInstance, copyOrUpdate and the JSON update lookup),
 * never from application code directly.
 */
@SuppressWarnings("all")
public class fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy extends MonitoringData
    implements RealmObjectProxy, fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface {

    /**
     * Caches the native column key of each of the 17 persisted properties, resolved by name
     * against the live schema, so the accessors never look a column up by its string name. One
     * instance is shared by all proxies that see the same schema, and copy(boolean) makes a
     * separate instance carrying the same keys.
     */
    static final class MonitoringDataColumnInfo extends ColumnInfo {
        /**
         * Key of the string primary-key column; the JSON, copyOrUpdate, insert and insertOrUpdate
         * paths all search this column to decide between reusing and creating a row.
         */
        long macAddressColKey;
        long currentTripIdColKey;
        long tempColKey;
        long lastTempColKey;
        long solarColKey;
        long lastSolarColKey;
        long battColKey;
        long lastBattColKey;
        long energyColKey;
        long usbColKey;
        long stateColKey;
        long latColKey;
        long lngColKey;
        long dateColKey;
        long lastErrorColKey;
        long nbResetColKey;
        long memoryRemainingPercentColKey;

        /**
         * super(17) sizes the base for the 17 addColumnDetails calls that follow; adding or
         * removing a persisted property means changing that count, the matching field, the
         * registration line and the assignment in copy together.
         */
        MonitoringDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(17);
            // Column keys are resolved against the object schema registered under the internal
            // name MonitoringData, which is also the name used in createExpectedObjectSchemaInfo
            // and getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MonitoringData");
            // Each call passes the same name twice because the Java field name and the stored
            // column name are identical for every property of this class, and returns the key kept
            // in the field.
            this.macAddressColKey = addColumnDetails("macAddress", "macAddress", objectSchemaInfo);
            this.currentTripIdColKey = addColumnDetails("currentTripId", "currentTripId", objectSchemaInfo);
            this.tempColKey = addColumnDetails("temp", "temp", objectSchemaInfo);
            this.lastTempColKey = addColumnDetails("lastTemp", "lastTemp", objectSchemaInfo);
            this.solarColKey = addColumnDetails("solar", "solar", objectSchemaInfo);
            this.lastSolarColKey = addColumnDetails("lastSolar", "lastSolar", objectSchemaInfo);
            this.battColKey = addColumnDetails("batt", "batt", objectSchemaInfo);
            this.lastBattColKey = addColumnDetails("lastBatt", "lastBatt", objectSchemaInfo);
            this.energyColKey = addColumnDetails("energy", "energy", objectSchemaInfo);
            this.usbColKey = addColumnDetails("usb", "usb", objectSchemaInfo);
            this.stateColKey = addColumnDetails("state", "state", objectSchemaInfo);
            this.latColKey = addColumnDetails("lat", "lat", objectSchemaInfo);
            this.lngColKey = addColumnDetails("lng", "lng", objectSchemaInfo);
            this.dateColKey = addColumnDetails("date", "date", objectSchemaInfo);
            this.lastErrorColKey = addColumnDetails("lastError", "lastError", objectSchemaInfo);
            this.nbResetColKey = addColumnDetails("nbReset", "nbReset", objectSchemaInfo);
            this.memoryRemainingPercentColKey = addColumnDetails("memoryRemainingPercent", "memoryRemainingPercent", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base class receives the source and the
         * mutability flag, then copy(src, this) fills the 17 key fields that only this subclass
         * declares.
         */
        MonitoringDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new MonitoringDataColumnInfo carrying the same keys with the requested
         * mutability, built through the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MonitoringDataColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to MonitoringDataColumnInfo, so passing the column info of
         * another model class raises ClassCastException. A property added to the class but
         * forgotten here would be missing its key in every copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MonitoringDataColumnInfo src = (MonitoringDataColumnInfo) rawSrc;
            final MonitoringDataColumnInfo dst = (MonitoringDataColumnInfo) rawDst;
            dst.macAddressColKey = src.macAddressColKey;
            dst.currentTripIdColKey = src.currentTripIdColKey;
            dst.tempColKey = src.tempColKey;
            dst.lastTempColKey = src.lastTempColKey;
            dst.solarColKey = src.solarColKey;
            dst.lastSolarColKey = src.lastSolarColKey;
            dst.battColKey = src.battColKey;
            dst.lastBattColKey = src.lastBattColKey;
            dst.energyColKey = src.energyColKey;
            dst.usbColKey = src.usbColKey;
            dst.stateColKey = src.stateColKey;
            dst.latColKey = src.latColKey;
            dst.lngColKey = src.lngColKey;
            dst.dateColKey = src.dateColKey;
            dst.lastErrorColKey = src.lastErrorColKey;
            dst.nbResetColKey = src.nbResetColKey;
            dst.memoryRemainingPercentColKey = src.memoryRemainingPercentColKey;
        }
    }

    /**
     * Passed as the alias argument for the class and for every property in
     * createExpectedObjectSchemaInfo, so no property there declares a separate stored name.
     */
    private static final String NO_ALIAS = "";

    /**
     * Built once when the class loads and handed back unchanged by getExpectedObjectSchemaInfo, so
     * all callers share one description of this table.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the bound table, taken from the object context during
     * realm$injectObjectContext and then read by every accessor; it stays null until injection
     * runs.
     */
    private MonitoringDataColumnInfo columnInfo;
    /**
     * Holds the Realm, Row, default-value flag and excluded field names for this proxy; a null
     * value means injection has not run yet, and every accessor reads through it.
     */
    private ProxyState<MonitoringData> proxyState;

    /**
     * The body dereferences proxyState, so it must already have been filled by
     * realm$injectObjectContext from the context that the creating code set. Marking construction
     * finished switches the setters from their default-value path to direct row writes.
     */
    fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: once proxyState exists, a second call keeps the first Realm
        // and Row instead of picking up whatever context is current on the thread.
        if (this.proxyState != null) {
            return;
        }

        // Reads the thread-local context prepared by the caller just before construction; the cast
        // assumes the context carries MonitoringDataColumnInfo, which holds when it comes from
        // this class's own creation paths.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MonitoringDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MonitoringData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag and excluded field names are copied now because the setters
        // consult them only while the proxy is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row. As in every getter in this class, checkIfValid
     * on the owning Realm runs before the row is touched.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.String realmGet$macAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.macAddressColKey);
    }

    /**
     * The key of an existing row cannot be changed through the proxy: during construction the call
     * is ignored, and afterwards the method never writes.
     */
    @Override
    public void realmSet$macAddress(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is already set when the row is created.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Reached on any call after construction, including one passing the value already stored;
        // the Realm check runs first, then RealmException is thrown.
        throw new io.realm.exceptions.RealmException("Primary key field 'macAddress' cannot be changed after object was created.");
    }

    /**
     * Nullable integer column: isNull is tested first because getLong returns a primitive and
     * cannot report null.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.Integer realmGet$currentTripId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.currentTripIdColKey)) {
            return null;
        }
        // The stored long is narrowed to int, so a value outside the int range would wrap, for
        // example 2147483648 reads back as -2147483648; values written through the Integer setter
        // always fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.currentTripIdColKey);
    }

    /**
     * Two write paths: during construction the value is written through the Table with the
     * trailing true marking it as a default value, and only when defaults are accepted; after
     * construction the live Row is written after checkIfValid. Null becomes setNull, anything else
     * is widened to long.
     */
    @Override
    public void realmSet$currentTripId(java.lang.Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // With acceptDefaultValue false, as newProxyInstance and the lookup paths set it,
                // writes made while the object is being built are dropped, so they cannot
                // overwrite what the row already holds.
                return;
            }
            // The Row is fetched only after the early return, so a dropped default never touches
            // the table.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currentTripIdColKey, row.getObjectKey(), true);
            } else {
                // (long) value unboxes the Integer; this branch runs only for a non-null value, so
                // unboxing cannot throw here.
                row.getTable().setLong(columnInfo.currentTripIdColKey, row.getObjectKey(), (long) value, true);
            }
            return;
        }

        // Post-construction writes check the Realm first; a write outside a write transaction is
        // left to the Row to reject.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currentTripIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.currentTripIdColKey, (long) value);
        }
    }

    /**
     * Required int column, so there is no isNull test; the long read from the row is narrowed to
     * int.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$temp() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.tempColKey);
    }

    /**
     * The parameter is a primitive int, so unlike currentTripId there is no null branch; both JSON
     * parsers throw before calling this with a JSON null.
     */
    @Override
    public void realmSet$temp(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.tempColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.tempColKey, value);
    }

    /**
     * Same narrowing read as temp, for the required lastTemp column.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$lastTemp() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastTempColKey);
    }

    /**
     * Same two-path write as temp: a default-flagged Table write during construction, a direct Row
     * write afterwards.
     */
    @Override
    public void realmSet$lastTemp(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastTempColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastTempColKey, value);
    }

    /**
     * Required int column solar, narrowed from the stored long like the other required ints.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$solar() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.solarColKey);
    }

    /**
     * Default write during construction only when defaults are accepted; direct Row write after
     * checkIfValid otherwise.
     */
    @Override
    public void realmSet$solar(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.solarColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.solarColKey, value);
    }

    /**
     * Required int column lastSolar, read without a null check.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$lastSolar() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastSolarColKey);
    }

    /**
     * Same two-path write as the other required ints; no null handling is needed for a primitive.
     */
    @Override
    public void realmSet$lastSolar(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastSolarColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastSolarColKey, value);
    }

    /**
     * Required int column batt, narrowed from the stored long.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$batt() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.battColKey);
    }

    /**
     * Same construction and post-construction paths as temp, for batt.
     */
    @Override
    public void realmSet$batt(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.battColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.battColKey, value);
    }

    /**
     * Required int column lastBatt, the last of the six required ints declared in the schema.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$lastBatt() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastBattColKey);
    }

    /**
     * Same two-path write as the other required ints.
     */
    @Override
    public void realmSet$lastBatt(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastBattColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastBattColKey, value);
    }

    /**
     * Nullable long column; isNull is checked first so null can be returned for an empty cell.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.Long realmGet$energy() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.energyColKey)) {
            return null;
        }
        // No narrowing is needed here because the column and the Java type are both 64-bit; the
        // cast only boxes the primitive.
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.energyColKey);
    }

    /**
     * Follows the same pattern as realmSet$currentTripId, but the value is kept at full long
     * width.
     */
    @Override
    public void realmSet$energy(java.lang.Long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.energyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.energyColKey, row.getObjectKey(), (long) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.energyColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.energyColKey, (long) value);
        }
    }

    /**
     * Nullable boolean column: a null cell comes back as null, not as false, so callers must not
     * unbox blindly.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.Boolean realmGet$usb() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.usbColKey)) {
            return null;
        }
        // The cast boxes the primitive returned by getBoolean.
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.usbColKey);
    }

    /**
     * Null clears the cell with setNull; otherwise the Boolean is unboxed into setBoolean, which
     * is safe because null was handled first.
     */
    @Override
    public void realmSet$usb(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usbColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.usbColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.usbColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.usbColKey, value);
        }
    }

    /**
     * Follows the state link: an empty link yields null, otherwise the linked object key is
     * resolved into a Dw3State through realm.get with an empty excluded-field list.
     */
    @Override
    public fr.velnerel.dwilen4.core.model.Dw3State realmGet$state() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink is used instead of isNull because this column is an object link, not a
        // scalar.
        if (proxyState.getRow$realm().isNullLink(columnInfo.stateColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.dwilen4.core.model.Dw3State.class, proxyState.getRow$realm().getLink(columnInfo.stateColKey), false, Collections.<String>emptyList());
    }

    /**
     * Link setter with extra rules during construction: excluded fields are skipped, and an
     * unmanaged Dw3State is first imported so that only managed objects are linked. After
     * construction there is no import: the value goes to checkValidObject and its object key is
     * stored, so it is expected to be managed already.
     */
    @Override
    public void realmSet$state(fr.velnerel.dwilen4.core.model.Dw3State value) {
        // The cast to Realm is needed for copyToRealmOrUpdate below, which is declared on Realm
        // rather than BaseRealm; it runs on every call, not only during construction.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded fields are set later by the caller.
            if (proxyState.getExcludeFields$realm().contains("state")) {
                return;
            }

            // Only during construction are unmanaged values imported; the managed copy returned by
            // copyToRealmOrUpdate replaces value, so the link below points at a real row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Clearing the link uses nullifyLink, the link counterpart of setNull.
                row.nullifyLink(columnInfo.stateColKey);
            } else {
                proxyState.checkValidObject(value);
                // Writes the link through the Table with the default flag set, using the object
                // key read from the target's own proxy state; the cast to RealmObjectProxy relies
                // on value being managed at this point.
                row.getTable().setLink(columnInfo.stateColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // After construction the Realm is checked before the link is cleared or set.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.stateColKey);
            return;
        }
        // checkValidObject is called on the target before its object key is read and stored in the
        // link column.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.stateColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Nullable float column, read with getFloat, so there is no narrowing step as with the int
     * columns.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.Float realmGet$lat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.latColKey)) {
            return null;
        }
        return (java.lang.Float) proxyState.getRow$realm().getFloat(columnInfo.latColKey);
    }

    /**
     * Null clears the cell; a non-null Float is unboxed into setFloat on either write path.
     */
    @Override
    public void realmSet$lat(java.lang.Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.latColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setFloat(columnInfo.latColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latColKey);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.latColKey, value);
        }
    }

    /**
     * Nullable float column lng, read the same way as lat.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.Float realmGet$lng() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lngColKey)) {
            return null;
        }
        return (java.lang.Float) proxyState.getRow$realm().getFloat(columnInfo.lngColKey);
    }

    /**
     * Same two-path write as realmSet$lat, for lng.
     */
    @Override
    public void realmSet$lng(java.lang.Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lngColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setFloat(columnInfo.lngColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lngColKey);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.lngColKey, value);
        }
    }

    /**
     * Nullable long column date, returned at full width with null for an empty cell.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.Long realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateColKey)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.dateColKey);
    }

    /**
     * Same pattern as realmSet$energy: null clears the cell, otherwise the Long is unboxed and
     * stored.
     */
    @Override
    public void realmSet$date(java.lang.Long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.dateColKey, row.getObjectKey(), (long) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.dateColKey, (long) value);
        }
    }

    /**
     * Follows the lastError link the same way realmGet$state follows state; an empty link yields
     * null.
     */
    @Override
    public fr.velnerel.dwilen4.core.device.LastError realmGet$lastError() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.lastErrorColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(fr.velnerel.dwilen4.core.device.LastError.class, proxyState.getRow$realm().getLink(columnInfo.lastErrorColKey), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$state for the LastError link, with its own excluded-field name lastError
     * checked during construction.
     */
    @Override
    public void realmSet$lastError(fr.velnerel.dwilen4.core.device.LastError value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded fields are set later by the caller.
            if (proxyState.getExcludeFields$realm().contains("lastError")) {
                return;
            }

            // As for state, an unmanaged LastError is imported during construction and the managed
            // copy is the one linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.lastErrorColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.lastErrorColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.lastErrorColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.lastErrorColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Nullable int column nbReset: checked for null, then narrowed from the stored long.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.Integer realmGet$nbReset() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.nbResetColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.nbResetColKey);
    }

    /**
     * Same nullable-integer write paths as realmSet$currentTripId.
     */
    @Override
    public void realmSet$nbReset(java.lang.Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nbResetColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.nbResetColKey, row.getObjectKey(), (long) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nbResetColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.nbResetColKey, (long) value);
        }
    }

    /**
     * Nullable int column memoryRemainingPercent; nothing here limits the range of the stored
     * value.
     */
    @SuppressWarnings("cast")
    @Override
    public java.lang.Integer realmGet$memoryRemainingPercent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.memoryRemainingPercentColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.memoryRemainingPercentColKey);
    }

    /**
     * Same nullable-integer write paths as realmSet$currentTripId; no range check is applied to
     * the value written.
     */
    @Override
    public void realmSet$memoryRemainingPercent(java.lang.Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memoryRemainingPercentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.memoryRemainingPercentColKey, row.getObjectKey(), (long) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memoryRemainingPercentColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.memoryRemainingPercentColKey, (long) value);
        }
    }

    /**
     * Declares the table this proxy expects under the name MonitoringData, with a property count
     * of 17 matching the properties added below. Each call adds one property with its type and the
     * flags named in the comment below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Flags per property: primary key, indexed, required
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "MonitoringData", false, 17, 0);
        // Flags true, false, true: macAddress is the primary key, carries no separate indexed flag
        // and is required, so it is the only property marked as primary key.
        builder.addPersistedProperty(NO_ALIAS, "macAddress", RealmFieldType.STRING, true, false, true);
        // Flags false, false, false: currentTripId is an optional integer, which is why its
        // accessors use Integer and handle null.
        builder.addPersistedProperty(NO_ALIAS, "currentTripId", RealmFieldType.INTEGER, false, false, false);
        // The six properties temp through lastBatt end in true, marking them required; this
        // matches their primitive int accessors and the IllegalArgumentException both JSON parsers
        // raise on null.
        builder.addPersistedProperty(NO_ALIAS, "temp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "lastTemp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "solar", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "lastSolar", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "batt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "lastBatt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "energy", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "usb", RealmFieldType.BOOLEAN, false, false, false);
        // Links carry no nullability flags; the last argument names the target class Dw3State,
        // which must also be in the schema.
        builder.addPersistedLinkProperty(NO_ALIAS, "state", RealmFieldType.OBJECT, "Dw3State");
        builder.addPersistedProperty(NO_ALIAS, "lat", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "lng", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "date", RealmFieldType.INTEGER, false, false, false);
        // Second link column, pointing at the LastError class.
        builder.addPersistedLinkProperty(NO_ALIAS, "lastError", RealmFieldType.OBJECT, "LastError");
        builder.addPersistedProperty(NO_ALIAS, "nbReset", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "memoryRemainingPercent", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built when the class loaded; no new object is made per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a fresh MonitoringDataColumnInfo by resolving the 17 keys against the
     * schema passed in.
     */
    public static MonitoringDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MonitoringDataColumnInfo(schemaInfo);
    }

    /**
     * Builds or updates a managed MonitoringData from a JSONObject. With update true and a
     * non-null macAddress matching a row, that row is wrapped; otherwise a row is created keyed by
     * macAddress, and JSON without that name is rejected. Only names present in the JSON are
     * written, so absent fields keep their stored values, and a JSON null on a required int throws
     * after earlier fields were already written.
     */
    public static MonitoringData createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
            throws JSONException {
        // Link names present in the JSON are excluded from default handling when the row is
        // created, because they are set from the JSON below; the capacity of 2 fits the two link
        // fields.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("state")) {
            excludeFields.add("state");
        }
        if (json.has("lastError")) {
            excludeFields.add("lastError");
        }
        MonitoringData obj = null;
        if (update) {
            Table table = realm.getTable(MonitoringData.class);
            final MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
            // The lookup uses the primary-key column key from the schema's column info, not from a
            // proxy instance.
            long pkColumnKey = columnInfo.macAddressColKey;
            long rowIndex = Table.NO_MATCH;
            // rowIndex stays NO_MATCH when macAddress is null or absent, which sends the code to
            // the creation branch below.
            if (!json.isNull("macAddress")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("macAddress"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set only around the constructor call and cleared in finally, so a
                // constructor failure cannot leave a stale context for the next proxy built on
                // this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // false turns off default values, so writes made while the proxy is built do
                    // not overwrite the matched row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MonitoringData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. A present but null macAddress still
            // creates a row with null as its key, while a missing name throws.
            if (json.has("macAddress")) {
                if (json.isNull("macAddress")) {
                    // The true argument is forwarded with the excluded link names; rows created
                    // here come back as proxies whose setters are already past construction.
                    obj = realm.createObjectInternal(MonitoringData.class, null, true, excludeFields);
                } else {
                    obj = realm.createObjectInternal(MonitoringData.class, json.getString("macAddress"), true, excludeFields);
                }
            } else {
                // This check only runs on the creation path; an update that found its row never
                // reaches it.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
            }
        }

        // From here every write goes through the proxy setters, which write straight to the row
        // after checking the Realm.
        fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) obj;
        if (json.has("currentTripId")) {
            if (json.isNull("currentTripId")) {
                objProxy.realmSet$currentTripId(null);
            } else {
                // getInt throws JSONException when the value cannot be read as a number; the (int)
                // cast is a no-op kept for symmetry with the other fields.
                objProxy.realmSet$currentTripId((int) json.getInt("currentTripId"));
            }
        }
        if (json.has("temp")) {
            if (json.isNull("temp")) {
                // Required ints reject an explicit JSON null; fields already written by this
                // method stay written in the row.
                throw new IllegalArgumentException("Trying to set non-nullable field 'temp' to null.");
            } else {
                objProxy.realmSet$temp((int) json.getInt("temp"));
            }
        }
        if (json.has("lastTemp")) {
            if (json.isNull("lastTemp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastTemp' to null.");
            } else {
                objProxy.realmSet$lastTemp((int) json.getInt("lastTemp"));
            }
        }
        if (json.has("solar")) {
            if (json.isNull("solar")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'solar' to null.");
            } else {
                objProxy.realmSet$solar((int) json.getInt("solar"));
            }
        }
        if (json.has("lastSolar")) {
            if (json.isNull("lastSolar")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastSolar' to null.");
            } else {
                objProxy.realmSet$lastSolar((int) json.getInt("lastSolar"));
            }
        }
        if (json.has("batt")) {
            if (json.isNull("batt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'batt' to null.");
            } else {
                objProxy.realmSet$batt((int) json.getInt("batt"));
            }
        }
        if (json.has("lastBatt")) {
            if (json.isNull("lastBatt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastBatt' to null.");
            } else {
                objProxy.realmSet$lastBatt((int) json.getInt("lastBatt"));
            }
        }
        if (json.has("energy")) {
            if (json.isNull("energy")) {
                objProxy.realmSet$energy(null);
            } else {
                // getLong is read at full width for the 64-bit energy column, so no narrowing
                // happens.
                objProxy.realmSet$energy((long) json.getLong("energy"));
            }
        }
        if (json.has("usb")) {
            if (json.isNull("usb")) {
                objProxy.realmSet$usb(null);
            } else {
                // getBoolean throws JSONException for a value that is not a boolean; null was
                // handled in the branch above.
                objProxy.realmSet$usb((boolean) json.getBoolean("usb"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                objProxy.realmSet$state(null);
            } else {
                // Nested JSON is handed to the Dw3State proxy with the same update flag, and the
                // managed result is linked; the setter here runs after construction, so it does no
                // import of its own.
                fr.velnerel.dwilen4.core.model.Dw3State stateObj = fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("state"), update);
                objProxy.realmSet$state(stateObj);
            }
        }
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                objProxy.realmSet$lat(null);
            } else {
                // The JSON double is narrowed to float, which keeps about seven significant
                // digits; for example 48.8566781 is held as roughly 48.856678.
                objProxy.realmSet$lat((float) json.getDouble("lat"));
            }
        }
        if (json.has("lng")) {
            if (json.isNull("lng")) {
                objProxy.realmSet$lng(null);
            } else {
                objProxy.realmSet$lng((float) json.getDouble("lng"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                objProxy.realmSet$date(null);
            } else {
                objProxy.realmSet$date((long) json.getLong("date"));
            }
        }
        if (json.has("lastError")) {
            if (json.isNull("lastError")) {
                objProxy.realmSet$lastError(null);
            } else {
                // Same delegation as for state: the LastError helper builds or updates the nested
                // object before it is linked.
                fr.velnerel.dwilen4.core.device.LastError lastErrorObj = fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("lastError"), update);
                objProxy.realmSet$lastError(lastErrorObj);
            }
        }
        if (json.has("nbReset")) {
            if (json.isNull("nbReset")) {
                objProxy.realmSet$nbReset(null);
            } else {
                objProxy.realmSet$nbReset((int) json.getInt("nbReset"));
            }
        }
        if (json.has("memoryRemainingPercent")) {
            if (json.isNull("memoryRemainingPercent")) {
                objProxy.realmSet$memoryRemainingPercent(null);
            } else {
                objProxy.realmSet$memoryRemainingPercent((int) json.getInt("memoryRemainingPercent"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a fresh unmanaged MonitoringData, then imports it with
     * copyToRealmOrUpdate, so an existing row with the same macAddress is updated. Unknown names
     * are skipped, an explicit null on a required int throws at once, and a missing macAddress is
     * only detected after the whole object is read. Nested state and lastError objects are parsed
     * by their own proxies as they are met.
     */
    @SuppressWarnings("cast")
    public static MonitoringData createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The object is unmanaged, so the values read below collect on it and reach the database
        // only through copyToRealmOrUpdate at the end.
        MonitoringData obj = new MonitoringData();
        fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; beginObject consumes the
        // opening brace so the loop can read names.
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("macAddress")) {
                // peek decides between reading a value and consuming a JSON null with skipValue;
                // the null must be consumed, or the next nextName would find the reader still on
                // that token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$macAddress((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$macAddress(null);
                }
                // Set for a null key too, so an explicit null passes the presence check below and
                // goes on to copyToRealmOrUpdate.
                jsonHasPrimaryKey = true;
            } else if (name.equals("currentTripId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currentTripId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$currentTripId(null);
                }
            } else if (name.equals("temp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$temp((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    // The null is consumed before the throw, but parsing stops here and the object
                    // built so far is never imported.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'temp' to null.");
                }
            } else if (name.equals("lastTemp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastTemp((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastTemp' to null.");
                }
            } else if (name.equals("solar")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$solar((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'solar' to null.");
                }
            } else if (name.equals("lastSolar")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastSolar((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastSolar' to null.");
                }
            } else if (name.equals("batt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$batt((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'batt' to null.");
                }
            } else if (name.equals("lastBatt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastBatt((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastBatt' to null.");
                }
            } else if (name.equals("energy")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$energy((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$energy(null);
                }
            } else if (name.equals("usb")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$usb((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$usb(null);
                }
            } else if (name.equals("state")) {
                if (reader.peek() != JsonToken.NULL) {
                    // The nested parser consumes the whole state object from the same reader and
                    // returns a managed Dw3State, which is then set on the unmanaged parent.
                    fr.velnerel.dwilen4.core.model.Dw3State stateObj = fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$state(stateObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$state(null);
                }
            } else if (name.equals("lat")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble is narrowed to float, with the same precision loss as in the
                    // JSONObject path.
                    objProxy.realmSet$lat((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lat(null);
                }
            } else if (name.equals("lng")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lng((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lng(null);
                }
            } else if (name.equals("date")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$date((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$date(null);
                }
            } else if (name.equals("lastError")) {
                if (reader.peek() != JsonToken.NULL) {
                    fr.velnerel.dwilen4.core.device.LastError lastErrorObj = fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$lastError(lastErrorObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastError(null);
                }
            } else if (name.equals("nbReset")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$nbReset((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$nbReset(null);
                }
            } else if (name.equals("memoryRemainingPercent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$memoryRemainingPercent((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$memoryRemainingPercent(null);
                }
            } else {
                // Names outside the schema are consumed with skipValue, including nested objects
                // or arrays, so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, leaving the reader after this object for any
        // caller reading a list.
        reader.endObject();
        // The check waits until the end because JSON names may come in any order, so macAddress
        // may appear last.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
        }
        // copyToRealmOrUpdate runs inside the caller's write transaction and returns the managed
        // object, either newly created or the existing row with that macAddress, now updated.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing Row in a new proxy by setting the thread-local context, constructing, then
     * clearing the context; copy uses it right after creating a row.
     */
    static fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The empty excluded list means no field is held back from the construction-time rules,
        // and false keeps defaults out.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MonitoringData.class), false, Collections.<String> emptyList());
        io.realm.fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy obj = new io.realm.fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy();
        // Clearing right after construction keeps this row from leaking into the next proxy
        // created on the same thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for importing a MonitoringData. A live proxy already in this Realm file is
     * returned as is, while one owned by another thread is rejected; a frozen proxy, or one from
     * another file, is copied like an unmanaged object. With update true and a row already holding
     * the macAddress, update overwrites that row, otherwise copy creates one.
     */
    public static MonitoringData copyOrUpdate(Realm realm, MonitoringDataColumnInfo columnInfo,
            MonitoringData object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Frozen objects skip this block, so even a frozen object from this same file is copied
        // again rather than returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from this same file
                // but another thread throws instead of being returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread: the object is already managed here and is returned
                // without touching the cache.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the managed result already produced in this import,
        // so a shared or cyclic reference yields one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            // Found object in cache.
            return (MonitoringData) cachedRealmObject;
        }

        MonitoringData realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as the caller's flag and drops to false when no row holds the key,
        // which routes the call to copy.
        if (canUpdate) {
            Table table = realm.getTable(MonitoringData.class);
            long pkColumnKey = columnInfo.macAddressColKey;
            String value = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
            // The source's macAddress is read through the proxy interface and looked up in the
            // primary-key column.
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy();
                    // The existing row is cached before update runs, so a nested link that leads
                    // back to this source object resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, update true with a matching key calls update and returns the existing
        // proxy; update true with no match calls copy, which creates a row but still passes update
        // true on to the nested link imports.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged source: scalar values are staged in OsObjectBuilder by
     * column key, the row is created in one step, and the two links are set afterwards through the
     * new proxy's setters.
     */
    public static MonitoringData copy(Realm realm, MonitoringDataColumnInfo columnInfo,
            MonitoringData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // A second cache check covers callers that reach copy directly without passing through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            // Found object in cache.
            return (MonitoringData) cachedRealmObject;
        }

        fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) newObject;

        Table table = realm.getTable(MonitoringData.class);
        // The caller's ImportFlag set goes to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Nullable getters hand the builder a possibly null boxed value, while the required int
        // getters are autoboxed and never null.
        builder.addString(columnInfo.macAddressColKey, realmObjectSource.realmGet$macAddress());
        builder.addInteger(columnInfo.currentTripIdColKey, realmObjectSource.realmGet$currentTripId());
        builder.addInteger(columnInfo.tempColKey, realmObjectSource.realmGet$temp());
        builder.addInteger(columnInfo.lastTempColKey, realmObjectSource.realmGet$lastTemp());
        builder.addInteger(columnInfo.solarColKey, realmObjectSource.realmGet$solar());
        builder.addInteger(columnInfo.lastSolarColKey, realmObjectSource.realmGet$lastSolar());
        builder.addInteger(columnInfo.battColKey, realmObjectSource.realmGet$batt());
        builder.addInteger(columnInfo.lastBattColKey, realmObjectSource.realmGet$lastBatt());
        // energy is added with addInteger even though it is a Long, because the column type is
        // INTEGER in the schema.
        builder.addInteger(columnInfo.energyColKey, realmObjectSource.realmGet$energy());
        builder.addBoolean(columnInfo.usbColKey, realmObjectSource.realmGet$usb());
        builder.addFloat(columnInfo.latColKey, realmObjectSource.realmGet$lat());
        builder.addFloat(columnInfo.lngColKey, realmObjectSource.realmGet$lng());
        builder.addInteger(columnInfo.dateColKey, realmObjectSource.realmGet$date());
        builder.addInteger(columnInfo.nbResetColKey, realmObjectSource.realmGet$nbReset());
        builder.addInteger(columnInfo.memoryRemainingPercentColKey, realmObjectSource.realmGet$memoryRemainingPercent());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance keeps defaults off, so writes made while building the proxy cannot
        // overwrite the values just stored.
        fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add any object fields that needs to be updated
        fr.velnerel.dwilen4.core.model.Dw3State stateObj = realmObjectSource.realmGet$state();
        // The link setters run after construction has finished, so they write straight to the new
        // row and do not import on their own; importing is done explicitly below.
        if (stateObj == null) {
            realmObjectCopy.realmSet$state(null);
        } else {
            fr.velnerel.dwilen4.core.model.Dw3State cachestate = (fr.velnerel.dwilen4.core.model.Dw3State) cache.get(stateObj);
            if (cachestate != null) {
                realmObjectCopy.realmSet$state(cachestate);
            } else {
                // A state object not yet seen in this import is brought in through Dw3State's own
                // copyOrUpdate with the same update flag and cache, and the managed result is
                // linked.
                realmObjectCopy.realmSet$state(fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.Dw3StateColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.model.Dw3State.class), stateObj, update, cache, flags));
            }
        }

        fr.velnerel.dwilen4.core.device.LastError lastErrorObj = realmObjectSource.realmGet$lastError();
        if (lastErrorObj == null) {
            realmObjectCopy.realmSet$lastError(null);
        } else {
            fr.velnerel.dwilen4.core.device.LastError cachelastError = (fr.velnerel.dwilen4.core.device.LastError) cache.get(lastErrorObj);
            if (cachelastError != null) {
                realmObjectCopy.realmSet$lastError(cachelastError);
            } else {
                realmObjectCopy.realmSet$lastError(fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.LastErrorColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.device.LastError.class), lastErrorObj, update, cache, flags));
            }
        }
        // The proxy that was cached for newObject is returned, so any later request for the same
        // source in this import gets this same object.
        return realmObjectCopy;
    }

    /**
     * Writes one object straight to the native table without building proxies and returns its
     * object key. A live proxy already in this file is answered with its existing key and nothing
     * is written. Unlike insertOrUpdate, a row already holding the macAddress is handed to
     * throwDuplicatePrimaryKeyException, and null fields are skipped rather than written.
     */
    public static long insert(Realm realm, MonitoringData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // The Realm is compared by file path only; no thread check is made here, unlike
            // copyOrUpdate.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MonitoringData.class);
        // The native table pointer is fetched once and reused by every nativeSet call below.
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
        // A null macAddress skips the search, so createRowWithPrimaryKey is asked for a row with a
        // null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // A found row is not written over on this path, which is what separates insert from
            // insertOrUpdate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is cached before its links are written, so a nested insert that reaches this
        // object again finds its key instead of inserting it twice.
        cache.put(object, rowIndex);
        Number realmGet$currentTripId = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
        if (realmGet$currentTripId != null) {
            // The trailing false marks these as regular writes rather than defaults; a null
            // currentTripId is simply not written, leaving the new row's initial cell as it is.
            Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId.longValue(), false);
        }
        // The six required ints are always written, since a primitive has no null to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
        Number realmGet$energy = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
        if (realmGet$energy != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy.longValue(), false);
        }
        Boolean realmGet$usb = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        }

        fr.velnerel.dwilen4.core.model.Dw3State stateObj = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
        if (stateObj != null) {
            // A state object already inserted in this batch reuses its cached key; otherwise
            // Dw3State's insert adds it and returns its new key, which the link below stores.
            Long cachestate = cache.get(stateObj);
            if (cachestate == null) {
                cachestate = fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.insert(realm, stateObj, cache);
            }
            // Only a non-null state is linked; with null, the new row's link is left untouched.
            Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
        }
        Float realmGet$lat = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
        if (realmGet$lat != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
        }
        Float realmGet$lng = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
        if (realmGet$lng != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
        }
        Number realmGet$date = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.longValue(), false);
        }

        fr.velnerel.dwilen4.core.device.LastError lastErrorObj = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
        if (lastErrorObj != null) {
            Long cachelastError = cache.get(lastErrorObj);
            if (cachelastError == null) {
                cachelastError = fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.insert(realm, lastErrorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
        }
        Number realmGet$nbReset = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
        if (realmGet$nbReset != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset.longValue(), false);
        }
        Number realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
        if (realmGet$memoryRemainingPercent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent.longValue(), false);
        }
        // The returned value is the object key of the new row, the same value stored in the cache.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, pointer and column info are fetched once for the whole
     * iterator, and the shared cache lets objects repeated in the iterator, or already inserted as
     * nested links, be skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        MonitoringData object = null;
        // Every element is cast to MonitoringData, so an iterator mixing other model classes
        // raises ClassCastException.
        while (objects.hasNext()) {
            object = (MonitoringData) objects.next();
            // An object already written in this batch, directly or as a link target, is not
            // written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Live proxies already in this file are recorded by their existing key and not
                // written, so links from later objects can still find them.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // Same duplicate handling as the single-object insert: a matching key is never
                // reused here.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Number realmGet$currentTripId = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
            if (realmGet$currentTripId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId.longValue(), false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
            Number realmGet$energy = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
            if (realmGet$energy != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy.longValue(), false);
            }
            Boolean realmGet$usb = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
            if (realmGet$usb != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
            }

            fr.velnerel.dwilen4.core.model.Dw3State stateObj = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
            if (stateObj != null) {
                Long cachestate = cache.get(stateObj);
                if (cachestate == null) {
                    cachestate = fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.insert(realm, stateObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
            }
            Float realmGet$lat = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
            if (realmGet$lat != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
            }
            Float realmGet$lng = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
            if (realmGet$lng != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
            }
            Number realmGet$date = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.longValue(), false);
            }

            fr.velnerel.dwilen4.core.device.LastError lastErrorObj = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
            if (lastErrorObj != null) {
                Long cachelastError = cache.get(lastErrorObj);
                if (cachelastError == null) {
                    cachelastError = fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.insert(realm, lastErrorObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
            }
            Number realmGet$nbReset = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
            if (realmGet$nbReset != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset.longValue(), false);
            }
            Number realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
            if (realmGet$memoryRemainingPercent != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent.longValue(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same macAddress is reused, and every nullable or
     * link column is written explicitly. A null field sets the cell to null or nullifies the link,
     * so the row ends up matching the object field for field. For example, an object whose energy
     * is null turns a stored 500 into null, while insert on a fresh row leaves energy unwritten.
     */
    public static long insertOrUpdate(Realm realm, MonitoringData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // There is no duplicate check here: a found rowIndex is simply written over.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Number realmGet$currentTripId = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
        if (realmGet$currentTripId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId.longValue(), false);
        } else {
            // The explicit null is needed because the row may be an existing one that still holds
            // an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
        Number realmGet$energy = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
        if (realmGet$energy != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.energyColKey, rowIndex, false);
        }
        Boolean realmGet$usb = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
        }

        fr.velnerel.dwilen4.core.model.Dw3State stateObj = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
        if (stateObj != null) {
            Long cachestate = cache.get(stateObj);
            if (cachestate == null) {
                // Nested state goes through Dw3State's insertOrUpdate, so it too is updated rather
                // than rejected when its key already exists.
                cachestate = fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, stateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
        } else {
            // A null state removes any link the existing row had, instead of leaving it in place
            // as insert would.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.stateColKey, rowIndex);
        }
        Float realmGet$lat = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
        if (realmGet$lat != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latColKey, rowIndex, false);
        }
        Float realmGet$lng = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
        if (realmGet$lng != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lngColKey, rowIndex, false);
        }
        Number realmGet$date = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, rowIndex, false);
        }

        fr.velnerel.dwilen4.core.device.LastError lastErrorObj = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
        if (lastErrorObj != null) {
            Long cachelastError = cache.get(lastErrorObj);
            if (cachelastError == null) {
                cachelastError = fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.insertOrUpdate(realm, lastErrorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex);
        }
        Number realmGet$nbReset = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
        if (realmGet$nbReset != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nbResetColKey, rowIndex, false);
        }
        Number realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
        if (realmGet$memoryRemainingPercent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, false);
        }
        // The key of the row written, whether newly created or reused.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert: cached objects
     * and live proxies of this file are not written again.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        MonitoringData object = null;
        while (objects.hasNext()) {
            object = (MonitoringData) objects.next();
            // Because the cache is shared with nested calls, a MonitoringData already reached as a
            // link target earlier in the batch is skipped here.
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
            Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            // Missing keys create a row, found keys are reused; either way every column below is
            // then written.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Number realmGet$currentTripId = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
            if (realmGet$currentTripId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
            Number realmGet$energy = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
            if (realmGet$energy != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.energyColKey, rowIndex, false);
            }
            Boolean realmGet$usb = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
            if (realmGet$usb != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
            }

            fr.velnerel.dwilen4.core.model.Dw3State stateObj = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
            if (stateObj != null) {
                Long cachestate = cache.get(stateObj);
                if (cachestate == null) {
                    cachestate = fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, stateObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.stateColKey, rowIndex);
            }
            Float realmGet$lat = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
            if (realmGet$lat != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.latColKey, rowIndex, false);
            }
            Float realmGet$lng = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
            if (realmGet$lng != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lngColKey, rowIndex, false);
            }
            Number realmGet$date = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, rowIndex, false);
            }

            fr.velnerel.dwilen4.core.device.LastError lastErrorObj = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
            if (lastErrorObj != null) {
                Long cachelastError = cache.get(lastErrorObj);
                if (cachelastError == null) {
                    cachelastError = fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.insertOrUpdate(realm, lastErrorObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex);
            }
            Number realmGet$nbReset = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
            if (realmGet$nbReset != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nbResetColKey, rowIndex, false);
            }
            Number realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
            if (realmGet$memoryRemainingPercent != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed object into plain unmanaged MonitoringData objects, following links down to
     * maxDepth. The cache maps each managed object to its copy and the shallowest depth it was
     * reached at. For example, with maxDepth 1 the top object at depth 0 asks the link helpers for
     * depth 1 copies, and their own links at depth 2 come back null.
     */
    public static MonitoringData createDetachedCopy(MonitoringData realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Null input and too-deep calls both return null, which is what the link setters below
        // then store.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Looking up before filling means a cycle of links ends at the cached copy instead of
        // recursing forever.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MonitoringData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MonitoringData();
            // The new copy is cached before its fields are filled, so a link leading back here
            // during the recursion finds it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Met again at the same or a deeper level, the existing copy already has at least as
            // much depth below it and is returned as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (MonitoringData) cachedObject.object;
            }
            // Reuse cached object or recreate it because it was encountered at a different depth.
            unmanagedObject = (MonitoringData) cachedObject.object;
            // Met at a shallower level, the same copy is refilled below and its links get the
            // extra depth; minDepth records the new level.
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface realmSource = (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of macAddress
        unmanagedCopy.realmSet$macAddress(realmSource.realmGet$macAddress());

        // Deep copy of currentTripId
        unmanagedCopy.realmSet$currentTripId(realmSource.realmGet$currentTripId());

        // Deep copy of temp
        unmanagedCopy.realmSet$temp(realmSource.realmGet$temp());

        // Deep copy of lastTemp
        unmanagedCopy.realmSet$lastTemp(realmSource.realmGet$lastTemp());

        // Deep copy of solar
        unmanagedCopy.realmSet$solar(realmSource.realmGet$solar());

        // Deep copy of lastSolar
        unmanagedCopy.realmSet$lastSolar(realmSource.realmGet$lastSolar());

        // Deep copy of batt
        unmanagedCopy.realmSet$batt(realmSource.realmGet$batt());

        // Deep copy of lastBatt
        unmanagedCopy.realmSet$lastBatt(realmSource.realmGet$lastBatt());

        // Deep copy of energy
        unmanagedCopy.realmSet$energy(realmSource.realmGet$energy());

        // Deep copy of usb
        unmanagedCopy.realmSet$usb(realmSource.realmGet$usb());

        // Deep copy of state
        unmanagedCopy.realmSet$state(fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.createDetachedCopy(realmSource.realmGet$state(), currentDepth + 1, maxDepth, cache));

        // Deep copy of lat
        unmanagedCopy.realmSet$lat(realmSource.realmGet$lat());

        // Deep copy of lng
        unmanagedCopy.realmSet$lng(realmSource.realmGet$lng());

        // Deep copy of date
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());

        // Deep copy of lastError
        unmanagedCopy.realmSet$lastError(fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.createDetachedCopy(realmSource.realmGet$lastError(), currentDepth + 1, maxDepth, cache));

        // Deep copy of nbReset
        unmanagedCopy.realmSet$nbReset(realmSource.realmGet$nbReset());

        // Deep copy of memoryRemainingPercent
        unmanagedCopy.realmSet$memoryRemainingPercent(realmSource.realmGet$memoryRemainingPercent());

        // The copy is unmanaged and holds no reference to the Realm, so it can outlive the Realm
        // it came from.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row from an unmanaged source. Unlike copy, the links are
     * staged in the builder too: null becomes addNull, and a nested object not yet in the cache is
     * imported with copyOrUpdate forced to update true. The same realmObject passed in is
     * returned.
     */
    static MonitoringData update(Realm realm, MonitoringDataColumnInfo columnInfo,
            MonitoringData realmObject, MonitoringData newObject,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) realmObject;
        fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxyInterface) newObject;
        Table table = realm.getTable(MonitoringData.class);
        // A fresh builder per call stages column values keyed by column; nothing is written until
        // updateExistingTopLevelObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // macAddress is staged along with the other values; the proxy's own setter refuses key
        // changes, so the builder is how this row gets its values.
        builder.addString(columnInfo.macAddressColKey, realmObjectSource.realmGet$macAddress());

        builder.addInteger(columnInfo.currentTripIdColKey, realmObjectSource.realmGet$currentTripId());
        builder.addInteger(columnInfo.tempColKey, realmObjectSource.realmGet$temp());
        builder.addInteger(columnInfo.lastTempColKey, realmObjectSource.realmGet$lastTemp());
        builder.addInteger(columnInfo.solarColKey, realmObjectSource.realmGet$solar());
        builder.addInteger(columnInfo.lastSolarColKey, realmObjectSource.realmGet$lastSolar());
        builder.addInteger(columnInfo.battColKey, realmObjectSource.realmGet$batt());
        builder.addInteger(columnInfo.lastBattColKey, realmObjectSource.realmGet$lastBatt());
        builder.addInteger(columnInfo.energyColKey, realmObjectSource.realmGet$energy());
        builder.addBoolean(columnInfo.usbColKey, realmObjectSource.realmGet$usb());

        fr.velnerel.dwilen4.core.model.Dw3State stateObj = realmObjectSource.realmGet$state();
        // addNull stages a cleared link, so a null state on the source removes the row's existing
        // link.
        if (stateObj == null) {
            builder.addNull(columnInfo.stateColKey);
        } else {
            fr.velnerel.dwilen4.core.model.Dw3State cachestate = (fr.velnerel.dwilen4.core.model.Dw3State) cache.get(stateObj);
            if (cachestate != null) {
                builder.addObject(columnInfo.stateColKey, cachestate);
            } else {
                // The nested import always passes true for update, whatever the original caller
                // passed, since this path only runs when updating.
                builder.addObject(columnInfo.stateColKey, fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_model_Dw3StateRealmProxy.Dw3StateColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.model.Dw3State.class), stateObj, true, cache, flags));
            }
        }

        builder.addFloat(columnInfo.latColKey, realmObjectSource.realmGet$lat());
        builder.addFloat(columnInfo.lngColKey, realmObjectSource.realmGet$lng());
        builder.addInteger(columnInfo.dateColKey, realmObjectSource.realmGet$date());

        fr.velnerel.dwilen4.core.device.LastError lastErrorObj = realmObjectSource.realmGet$lastError();
        if (lastErrorObj == null) {
            builder.addNull(columnInfo.lastErrorColKey);
        } else {
            fr.velnerel.dwilen4.core.device.LastError cachelastError = (fr.velnerel.dwilen4.core.device.LastError) cache.get(lastErrorObj);
            if (cachelastError != null) {
                builder.addObject(columnInfo.lastErrorColKey, cachelastError);
            } else {
                builder.addObject(columnInfo.lastErrorColKey, fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_LastErrorRealmProxy.LastErrorColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.dwilen4.core.device.LastError.class), lastErrorObj, true, cache, flags));
            }
        }

        builder.addInteger(columnInfo.nbResetColKey, realmObjectSource.realmGet$nbReset());
        builder.addInteger(columnInfo.memoryRemainingPercentColKey, realmObjectSource.realmGet$memoryRemainingPercent());
        // Applies all the values staged above to the existing row; realmObject already points at
        // that row, so it is returned directly.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Builds a one-line dump of every field in schema order, with links shown only as their class
     * name or null. An invalid object, such as one deleted or whose Realm is closed, yields the
     * text Invalid object instead of reading columns.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MonitoringData = proxy[");
        stringBuilder.append("{macAddress:");
        stringBuilder.append(realmGet$macAddress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currentTripId:");
        // Nullable getters are called twice, once for the test and once for the value, and each
        // call goes through checkIfValid and the row.
        stringBuilder.append(realmGet$currentTripId() != null ? realmGet$currentTripId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temp:");
        stringBuilder.append(realmGet$temp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastTemp:");
        stringBuilder.append(realmGet$lastTemp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{solar:");
        stringBuilder.append(realmGet$solar());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastSolar:");
        stringBuilder.append(realmGet$lastSolar());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{batt:");
        stringBuilder.append(realmGet$batt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastBatt:");
        stringBuilder.append(realmGet$lastBatt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{energy:");
        stringBuilder.append(realmGet$energy() != null ? realmGet$energy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usb:");
        stringBuilder.append(realmGet$usb() != null ? realmGet$usb() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        // Only the presence of the link is printed, so toString never walks into the linked
        // Dw3State or its own links.
        stringBuilder.append(realmGet$state() != null ? "Dw3State" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lat:");
        stringBuilder.append(realmGet$lat() != null ? realmGet$lat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lng:");
        stringBuilder.append(realmGet$lng() != null ? realmGet$lng() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastError:");
        stringBuilder.append(realmGet$lastError() != null ? "LastError" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nbReset:");
        stringBuilder.append(realmGet$nbReset() != null ? realmGet$nbReset() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memoryRemainingPercent:");
        stringBuilder.append(realmGet$memoryRemainingPercent() != null ? realmGet$memoryRemainingPercent() : "null");
        stringBuilder.append("}");
        // The closing bracket ends the proxy[ opened at the start, so the text has the shape
        // MonitoringData = proxy[{macAddress:...},...].
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state to other proxies and helpers, which read its Realm and Row to get
     * object keys and check ownership.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash comes from the Realm path, table name and object key, not from field values, so it
     * agrees with equals and stays the same when fields change. Starting from 17, each part is
     * mixed in with a factor of 31.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into an int by XOR of its two halves; for example key 5
        // contributes 5, and key 4294967296 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have this exact class, share a Realm path, frozen state
     * and Realm version, and point at the same table and object key; field contents are never
     * compared. A frozen snapshot and a live proxy of the same row are therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a plain unmanaged MonitoringData never
        // equals a proxy, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy aMonitoringData = (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy)o;

        BaseRealm otherRealm = aMonitoringData.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // Frozen and live objects stay distinct even when they refer to the same row.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from Realms at different versions compare unequal even for the same row,
        // although they still share a hash code, which equals allows.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMonitoringData.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key is the last test; matching path, version and table with the same key
        // means the same row.
        if (proxyState.getRow$realm().getObjectKey() != aMonitoringData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the internal class name, the same string used for the schema, the column lookup and
     * ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "MonitoringData";
    }

    /**
     * Holds the internal class name as a compile-time constant string; it must stay in step with
     * the name used in the schema and column lookups.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MonitoringData";
    }
}
