/*
 * Maps the MonitoringData model onto rows of the Realm table named "MonitoringData", whose string
 * primary key is macAddress. Instance accessors read and write one row through proxyState, using
 * column keys that MonitoringDataColumnInfo resolves once from the schema, and they behave
 * differently while an object is still being constructed. Static entry points import from a
 * JSONObject or a JsonReader, copy unmanaged object graphs into a realm (copyOrUpdate choosing
 * update or copy), write rows through native table calls (insert and insertOrUpdate, single or
 * bulk), and turn a managed object back into a plain MonitoringData. The state and lastError links
 * are resolved by delegating to the Dw3State and LastError proxies with one shared identity cache,
 * so an object reached twice in one operation maps to one row. Every place that constructs a proxy
 * first fills the thread-local BaseRealm.objectContext with realm, row and column info, and clears
 * it afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen3bis.core.device.LastError;
import fr.velnerel.dwilen3bis.core.device.MonitoringData;
import fr.velnerel.dwilen3bis.core.model.Dw3State;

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

/** RealmObject proxy for [MonitoringData]. */
public class fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy extends MonitoringData
        implements RealmObjectProxy, fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface {

    /**
     * Holds the schema-resolved key of each of the 17 persisted columns, so accessors address a
     * column by a stored long instead of looking its name up on every read or write. A new
     * persisted field needs a key field here, a lookup in the schema constructor and a line in
     * copy(ColumnInfo, ColumnInfo), or it will not be reachable.
     */
    static final class MonitoringDataColumnInfo extends ColumnInfo {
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
         * Resolves every key from the schema of the opened realm; the keys are opaque handles that
         * only make sense for that schema, which is why one column info exists per schema.
         */
        MonitoringDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The 17 passed up matches the number of addColumnDetails calls below, one per
            // persisted property, including both link columns.
            super(17);
            // Looks the class up by its internal name, which must agree with the name given to the
            // schema builder in createExpectedObjectSchemaInfo and with ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MonitoringData");
            // Java field name and internal column name are the same string for every column here,
            // so each call passes the name twice.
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
         * Builds a copy of another column info with the requested mutability; the base constructor
         * takes the shared details from src, and copy then transfers the per-column keys this
         * subclass adds.
         */
        MonitoringDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class produce mutable or immutable copies without knowing the concrete
         * subclass.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MonitoringDataColumnInfo(this, mutable);
        }

        /**
         * Casts both sides, so passing a column info of another model type fails with
         * ClassCastException. Every key field must be listed here, otherwise a copy keeps that key
         * at the default long value instead of the resolved one.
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
     * Set by realm$injectObjectContext from the thread-local context and used by every accessor to
     * find its column; it stays null until injection has run.
     */
    private MonitoringDataColumnInfo columnInfo;
    /**
     * Carries the owning realm, the backing row, the accept-default flag and the excluded-field
     * list, and records whether construction has finished; every setter branches on that last
     * state.
     */
    private ProxyState<MonitoringData> proxyState;

    /**
     * By the time this body runs proxyState must already exist, since it is dereferenced directly;
     * it comes from realm$injectObjectContext reading the context that each construction site
     * prepares. Marking construction finished switches every setter from the construction branch
     * to the regular, validated write branch.
     */
    fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy once; the early return makes any
     * later call a no-op, so the row bound at construction time is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so it only holds what the code creating this proxy set on the
        // same thread just before calling the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MonitoringDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MonitoringData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$macAddress() {
        // Each getter checks that the realm can still be used before it touches the native row, so
        // reads on a closed realm fail here rather than in native code.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.macAddressColKey);
    }

    @Override
    public void realmSet$macAddress(String value) {
        // The primary key is fixed per row: during construction the write is dropped because the
        // row was already created with its key, and after construction every attempt fails.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            // The validity check runs first, so a realm that can no longer be used reports that
            // problem instead of the primary key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'macAddress' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$currentTripId() {
        // Nullable integer column: an empty cell is detected with isNull and returned as null;
        // otherwise the stored long is narrowed to int, which round-trips every value the setter
        // wrote, since the setter only accepts Integer.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.currentTripIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.currentTripIdColKey);
    }

    @Override
    public void realmSet$currentTripId(Integer value) {
        // During construction a value is written only when the context allowed default values;
        // otherwise the write is discarded and the row keeps what it was created with.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time writes go through the table with the trailing true as the default
            // flag and skip the realm validity check that regular writes perform.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null Integer clears the cell instead of storing a number, keeping the column's
                // null state distinct from zero.
                row.getTable().setNull(columnInfo.currentTripIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.currentTripIdColKey, row.getObjectKey(), value, true);
            }
        } else {
            // After construction every write validates the realm first and then edits the row
            // directly.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.currentTripIdColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.currentTripIdColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$temp() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.tempColKey);
    }

    @Override
    public void realmSet$temp(int value) {
        // Same two-branch rule as the nullable setters but without a null case, since an int
        // cannot be null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.tempColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.tempColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$lastTemp() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastTempColKey);
    }

    @Override
    public void realmSet$lastTemp(int value) {
        // Writes follow the construction and validity rules described for temp.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastTempColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.lastTempColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$solar() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.solarColKey);
    }

    @Override
    public void realmSet$solar(int value) {
        // Construction-time writes are honoured only when the context accepts default values.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.solarColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.solarColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$lastSolar() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastSolarColKey);
    }

    @Override
    public void realmSet$lastSolar(int value) {
        // Same rule as the other required int setters: no null case, default flag only during
        // construction.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastSolarColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.lastSolarColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$batt() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.battColKey);
    }

    @Override
    public void realmSet$batt(int value) {
        // Writes during construction are dropped unless defaults are accepted; afterwards they are
        // validated and applied to the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.battColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.battColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$lastBatt() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastBattColKey);
    }

    @Override
    public void realmSet$lastBatt(int value) {
        // Same construction and validated-write branches as the other int setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastBattColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.lastBattColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$energy() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.energyColKey)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.energyColKey);
    }

    @Override
    public void realmSet$energy(Long value) {
        // Same default and null rules as currentTripId, but storing the full long.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.energyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.energyColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.energyColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.energyColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$usb() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.usbColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.usbColKey);
    }

    @Override
    public void realmSet$usb(Boolean value) {
        // Null clears the cell; any other value goes through setBoolean under the usual
        // construction rule.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usbColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.usbColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.usbColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.usbColKey, value);
            }
        }
    }

    @Override
    public Dw3State realmGet$state() {
        // Link column: an empty link yields null; otherwise realm.get wraps the linked row key in
        // a Dw3State of the same realm, with default values off and no excluded fields.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.stateColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Dw3State.class, proxyState.getRow$realm().getLink(columnInfo.stateColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$state(Dw3State value) {
        // The cast to Realm is needed for copyToRealmOrUpdate in the construction branch.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // An excluded field is left for the caller to fill; createOrUpdateUsingJsonObject adds
            // "state" when its JSON carries one, so nothing written during construction competes
            // with the link the JSON sets afterwards.
            if (proxyState.getExcludeFields$realm().contains("state")) {
                return;
            }
            // Only in the construction branch is an unmanaged value first copied into the realm,
            // with update semantics, so that it has a row key the link can point to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate((value));
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.stateColKey);
            } else {
                // Checks that the value can be linked from this row before its row key is read.
                proxyState.checkValidObject(value);
                // Only the target's object key is stored, with the default flag set as for the
                // other construction-time writes.
                row.getTable().setLink(columnInfo.stateColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // Outside construction an unmanaged Dw3State is not copied in; it goes straight to
            // checkValidObject.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.stateColKey);
            } else {
                proxyState.checkValidObject(value);
                // Stores only the target's object key; the Dw3State row itself is not modified.
                proxyState.getRow$realm().setLink(columnInfo.stateColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Float realmGet$lat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.latColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.latColKey);
    }

    @Override
    public void realmSet$lat(Float value) {
        // Null clears the cell; otherwise setFloat stores the value, following the construction
        // rule.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.latColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setFloat(columnInfo.latColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.latColKey);
            } else {
                proxyState.getRow$realm().setFloat(columnInfo.latColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Float realmGet$lng() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lngColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.lngColKey);
    }

    @Override
    public void realmSet$lng(Float value) {
        // Same null and construction handling as lat.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lngColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setFloat(columnInfo.lngColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lngColKey);
            } else {
                proxyState.getRow$realm().setFloat(columnInfo.lngColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateColKey)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.dateColKey);
    }

    @Override
    public void realmSet$date(Long value) {
        // Null clears the cell; otherwise the full long is stored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.dateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.dateColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.dateColKey, value);
            }
        }
    }

    @Override
    public LastError realmGet$lastError() {
        // Link column handled like state: an empty link gives null, otherwise a LastError is built
        // for the linked row key.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.lastErrorColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(LastError.class, proxyState.getRow$realm().getLink(columnInfo.lastErrorColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$lastError(LastError value) {
        // The cast to Realm is needed for copyToRealmOrUpdate below.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes "lastError" when its JSON carries one, so
            // construction leaves this link alone and the JSON value is applied afterwards.
            if (proxyState.getExcludeFields$realm().contains("lastError")) {
                return;
            }
            // An unmanaged value is copied into the realm first during construction so it has a
            // row key; outside construction it is passed on as given.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate((value));
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.lastErrorColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.lastErrorColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.lastErrorColKey);
            } else {
                // checkValidObject runs before the target's row key is read, so an object that
                // cannot be linked is rejected first.
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.lastErrorColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$nbReset() {
        // Nullable integer column: isNull decides between null and the narrowed stored value.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.nbResetColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.nbResetColKey);
    }

    @Override
    public void realmSet$nbReset(Integer value) {
        // Null clears the cell; other values are stored as longs under the usual construction
        // rule.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nbResetColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.nbResetColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nbResetColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.nbResetColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$memoryRemainingPercent() {
        // Nullable integer column; the column itself enforces no range, so any int stored is
        // returned as is.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.memoryRemainingPercentColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.memoryRemainingPercentColKey);
    }

    @Override
    public void realmSet$memoryRemainingPercent(Integer value) {
        // Same null and construction handling as the other Integer fields.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memoryRemainingPercentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.memoryRemainingPercentColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.memoryRemainingPercentColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.memoryRemainingPercentColKey, value);
            }
        }
    }

    /**
     * Describes the table layout this class expects; the builder is sized for 17 persisted and 0
     * computed properties, matching the properties added below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MonitoringData", false, 17, 0);
        // macAddress is the only property flagged as primary key, and it is marked required
        // together with the six int fields; the boxed fields are nullable, and the two links are
        // declared separately by target class name.
        builder.addPersistedProperty("", "macAddress", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "currentTripId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "temp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastTemp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "solar", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastSolar", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "batt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastBatt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "energy", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "usb", RealmFieldType.BOOLEAN, false, false, false);
        // Links name their target by internal class name, which must match the name Dw3State
        // registers for itself.
        builder.addPersistedLinkProperty("", "state", RealmFieldType.OBJECT, "Dw3State");
        builder.addPersistedProperty("", "lat", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "lng", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "date", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("", "lastError", RealmFieldType.OBJECT, "LastError");
        builder.addPersistedProperty("", "nbReset", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "memoryRemainingPercent", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Built once when the class initialises and shared by every getExpectedObjectSchemaInfo call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a column info bound to the keys of the given schema; nothing is cached here, so each
     * call resolves the keys again.
     */
    public static MonitoringDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MonitoringDataColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "MonitoringData";
    }

    /**
     * Exposes the internal table name as a compile-time constant for code that needs it without
     * calling getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MonitoringData";
    }

    /**
     * Returns a managed MonitoringData filled from a JSONObject. With update set, a row whose
     * macAddress equals the JSON key is reused; otherwise a new row is created, which requires the
     * key to be present. Only keys present in the JSON are applied, so on reuse absent fields keep
     * their stored values; explicit nulls clear nullable fields and are rejected for the required
     * int fields.
     */
    @SuppressWarnings("cast")
    public static MonitoringData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Capacity 2 fits the two link names that may be added below.
        final List<String> excludeFields = new ArrayList<String>(2);
        fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(MonitoringData.class);
            // The primary key column comes from the realm's own schema info rather than from a
            // parameter.
            long pkColumnIndex = ((MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class)).macAddressColKey;
            long colIndex;
            // An absent or null JSON key counts as not found, since JSONObject.isNull is true for
            // both, which sends control to the creation branch below.
            if (json.isNull("macAddress")) {
                colIndex = -1L;
            } else {
                // findFirstString returns -1 when no row holds the key.
                colIndex = table.findFirstString(pkColumnIndex, json.getString("macAddress"));
            }
            if (colIndex != -1L) {
                // The constructor reads the thread-local context, so it is pointed at the found
                // row with default values off; finally clears it even if construction throws,
                // leaving no stale row for the next proxy on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(colIndex), realm.getSchema().getColumnInfo(MonitoringData.class), false, Collections.<String> emptyList());
                    obj = new fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key.
        if (obj == null) {
            // Excluding the links keeps createObjectInternal from setting them during
            // construction; the JSON values are applied after the object exists.
            if (json.has("state")) {
                excludeFields.add("state");
            }
            if (json.has("lastError")) {
                excludeFields.add("lastError");
            }
            // For example {"temp": 20} with update false fails here, before any row is created.
            if (!json.has("macAddress")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
            }
            // A JSON null key creates a row whose primary key is null.
            if (json.isNull("macAddress")) {
                obj = (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy) realm.createObjectInternal(MonitoringData.class, null, true, excludeFields);
            } else {
                obj = (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy) realm.createObjectInternal(MonitoringData.class, json.getString("macAddress"), true, excludeFields);
            }
        }

        final fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface objProxy = (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) obj;
        // Each nullable field has three cases: absent leaves it untouched, JSON null clears it,
        // and any other value is stored.
        if (json.has("currentTripId")) {
            if (json.isNull("currentTripId")) {
                objProxy.realmSet$currentTripId(null);
            } else {
                objProxy.realmSet$currentTripId((int) json.getInt("currentTripId"));
            }
        }
        // The required int fields refuse an explicit null with IllegalArgumentException; by then
        // the row exists and the fields handled earlier have already been written.
        if (json.has("temp")) {
            if (json.isNull("temp")) {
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
                // energy is read as a full long, with no narrowing.
                objProxy.realmSet$energy((long) json.getLong("energy"));
            }
        }
        if (json.has("usb")) {
            if (json.isNull("usb")) {
                objProxy.realmSet$usb(null);
            } else {
                objProxy.realmSet$usb((boolean) json.getBoolean("usb"));
            }
        }
        // A nested JSON object is imported by the Dw3State proxy with the same update flag, and
        // the managed object it returns is linked.
        if (json.has("state")) {
            if (json.isNull("state")) {
                objProxy.realmSet$state(null);
            } else {
                Dw3State stateObj = fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("state"), update);
                objProxy.realmSet$state(stateObj);
            }
        }
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                objProxy.realmSet$lat(null);
            } else {
                // getDouble is narrowed to float, which keeps about seven significant digits:
                // 45.123456789 is stored within roughly 4e-6 of itself.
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
        // lastError is imported like state, through the LastError proxy with the same update flag.
        if (json.has("lastError")) {
            if (json.isNull("lastError")) {
                objProxy.realmSet$lastError(null);
            } else {
                LastError lastErrorObj = fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("lastError"), update);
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
        // The result is the proxy bound to the reused or newly created row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a fresh unmanaged MonitoringData, then copies it
     * into the realm with update semantics, so a row already holding the same macAddress is
     * overwritten rather than rejected. Fields missing from the stream keep whatever values a new
     * MonitoringData starts with, and those are written too.
     */
    @SuppressWarnings("cast")
    public static MonitoringData createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final MonitoringData obj = new MonitoringData();
        final fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface objProxy = (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) obj;
        reader.beginObject();
        // Records whether the key name appeared at all; a JSON null value still counts as present.
        boolean hasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("macAddress")) {
                // A null token must be consumed with skipValue before moving on, otherwise the
                // reader would still sit on it when nextName is called for the following field.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$macAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$macAddress(null);
                }
                hasPrimaryKey = true;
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
                    // The null is consumed before throwing, and the exception ends reading of the
                    // whole object.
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
                    // The reader sits at the start of the nested object, and the Dw3State reader
                    // consumes that whole object before control returns here.
                    Dw3State stateObj = fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$state(stateObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$state(null);
                }
            } else if (name.equals("lat")) {
                if (reader.peek() != JsonToken.NULL) {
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
                    LastError lastErrorObj = fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.createUsingJsonStream(realm, reader);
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
                // Unknown names are skipped together with their value, nested or not, so extra
                // JSON keys are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check waits until the whole object is consumed, so the position of macAddress
        // among the names does not matter.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy; the false flag in the context keeps construction-time
     * setters from writing default values into that row.
     */
    static fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are ignored for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MonitoringData.class), false, Collections.<String>emptyList());
        fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy obj = new fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy();
        // Clearing right after construction keeps the thread-local context from reaching an
        // unrelated proxy built later on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed counterpart of the given object, reusing an existing row when update is
     * set and its macAddress matches.
     */
    public static MonitoringData copyOrUpdate(Realm realm, MonitoringDataColumnInfo columnInfo, MonitoringData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed objects that are not frozen are inspected first; frozen ones skip this check and
        // are always copied as data.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object of the same file opened on another thread is rejected outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Already managed by this realm file: returned unchanged with nothing written.
                // Managed by a different file: falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to results already produced in the current operation, so
        // an object reached again through links resolves to the same managed object and cycles
        // end.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (MonitoringData) cachedRealmObject;
        }

        fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy realmObject = null;
        boolean canUpdate = update;
        // With update the key is looked up; a miss turns the operation into a plain copy.
        if (canUpdate) {
            Table table = realm.getTable(MonitoringData.class);
            long pkColumnIndex = columnInfo.macAddressColKey;
            String value = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
            long objKey = table.findFirstString(pkColumnIndex, value);
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy();
                    // Caching before update runs lets links that lead back to this object resolve
                    // to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row; copy creates a new one and still receives the original
        // update flag, so linked objects are handled the same way.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an object's values and returns its managed proxy; a cached result for
     * the same object is returned instead.
     */
    public static MonitoringData copy(Realm realm, MonitoringDataColumnInfo columnInfo, MonitoringData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MonitoringData) cachedRealmObject;
        }

        fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface unmanagedSource = (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) newObject;

        Table table = realm.getTable(MonitoringData.class);
        // OsObjectBuilder collects the scalar columns and creates the row in one call, honouring
        // the import flags passed in.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The primary key is part of the builder, so the row is created with its macAddress
        // already in place, consistent with the setter refusing later changes.
        builder.addString(columnInfo.macAddressColKey, unmanagedSource.realmGet$macAddress());
        builder.addInteger(columnInfo.currentTripIdColKey, unmanagedSource.realmGet$currentTripId());
        builder.addInteger(columnInfo.tempColKey, unmanagedSource.realmGet$temp());
        builder.addInteger(columnInfo.lastTempColKey, unmanagedSource.realmGet$lastTemp());
        builder.addInteger(columnInfo.solarColKey, unmanagedSource.realmGet$solar());
        builder.addInteger(columnInfo.lastSolarColKey, unmanagedSource.realmGet$lastSolar());
        builder.addInteger(columnInfo.battColKey, unmanagedSource.realmGet$batt());
        builder.addInteger(columnInfo.lastBattColKey, unmanagedSource.realmGet$lastBatt());
        builder.addInteger(columnInfo.energyColKey, unmanagedSource.realmGet$energy());
        builder.addBoolean(columnInfo.usbColKey, unmanagedSource.realmGet$usb());
        builder.addFloat(columnInfo.latColKey, unmanagedSource.realmGet$lat());
        builder.addFloat(columnInfo.lngColKey, unmanagedSource.realmGet$lng());
        builder.addInteger(columnInfo.dateColKey, unmanagedSource.realmGet$date());
        builder.addInteger(columnInfo.nbResetColKey, unmanagedSource.realmGet$nbReset());
        builder.addInteger(columnInfo.memoryRemainingPercentColKey, unmanagedSource.realmGet$memoryRemainingPercent());

        // Links are not in the builder; they are set on the managed proxy after creation, once
        // their targets have rows.
        fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Registered before the links are processed so a linked object pointing back at newObject
        // finds this managed copy.
        cache.put(newObject, managedCopy);

        Dw3State stateObj = unmanagedSource.realmGet$state();
        if (stateObj == null) {
            // managedCopy has finished constructing, so this and the other link writes go through
            // the regular validated setter branch.
            managedCopy.realmSet$state(null);
        } else {
            // Each link becomes null, a target already produced in this operation, or the result
            // of copying the target with the same update flag.
            Dw3State cachestate = (Dw3State) cache.get(stateObj);
            if (cachestate != null) {
                managedCopy.realmSet$state(cachestate);
            } else {
                managedCopy.realmSet$state(fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class), stateObj, update, cache, flags));
            }
        }

        LastError lastErrorObj = unmanagedSource.realmGet$lastError();
        if (lastErrorObj == null) {
            managedCopy.realmSet$lastError(null);
        } else {
            // lastError follows the same three cases as state.
            LastError cachelastError = (LastError) cache.get(lastErrorObj);
            if (cachelastError != null) {
                managedCopy.realmSet$lastError(cachelastError);
            } else {
                managedCopy.realmSet$lastError(fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.LastErrorColumnInfo) realm.getSchema().getColumnInfo(LastError.class), lastErrorObj, update, cache, flags));
            }
        }

        return managedCopy;
    }

    /**
     * Writes one object straight into the table through native calls and returns its row key; the
     * cache maps each written object to its row key for callers and for links.
     */
    public static long insert(Realm realm, MonitoringData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Objects already managed by this realm are not rewritten; their current key is
            // returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnIndex = columnInfo.macAddressColKey;
        long rowIndex = -1L;
        Object primaryKeyValue = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
        // A null key skips the lookup and leaves rowIndex at -1, so a row with a null primary key
        // is created.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // insert never overwrites: a match on the key leads to throwDuplicatePrimaryKeyException.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            // Cached right after creation so links back to this object resolve to its key.
            cache.put(object, rowIndex);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Nullable fields are written only when present; a null leaves the cell of the new row as
        // it was created.
        Number realmGet$currentTripId = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
        if (realmGet$currentTripId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId.longValue(), false);
        }
        // Required ints are written unconditionally; the trailing false is the non-default flag,
        // unlike construction-time writes.
        Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
        Number realmGet$energy = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
        if (realmGet$energy != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy.longValue(), false);
        }
        Boolean realmGet$usb = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        }

        // A linked Dw3State not yet in the cache is inserted through its own proxy with the same
        // cache, and the returned key is stored in the link.
        Dw3State statedw3State = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
        if (statedw3State != null) {
            Long cachestate = cache.get(statedw3State);
            if (cachestate == null) {
                cachestate = fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.insert(realm, statedw3State, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
        }
        Float realmGet$lat = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
        if (realmGet$lat != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
        }
        Float realmGet$lng = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
        if (realmGet$lng != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
        }
        Number realmGet$date = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.longValue(), false);
        }

        // lastError is resolved like state, through the LastError proxy's insert and the shared
        // cache.
        LastError lastErrorlastError = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
        if (lastErrorlastError != null) {
            Long cachelastError = cache.get(lastErrorlastError);
            if (cachelastError == null) {
                cachelastError = fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.insert(realm, lastErrorlastError, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
        }
        Number realmGet$nbReset = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
        if (realmGet$nbReset != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset.longValue(), false);
        }
        Number realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
        if (realmGet$memoryRemainingPercent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, column info and primary key column are fetched once and reused
     * for every element.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnIndex = columnInfo.macAddressColKey;
        MonitoringData object = null;
        while (objects.hasNext()) {
            object = (MonitoringData) objects.next();
            // Elements already written in this operation, for example because an earlier element
            // linked to them, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Elements managed by this realm are only recorded with their existing key, not
                // rewritten.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = -1L;
            Object primaryKeyValue = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // As in the single-object form, a matching key fails rather than overwrites;
                // earlier elements have already been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Recorded before the links are processed so a link that leads back to this element
            // resolves to its new key.
            cache.put(object, rowIndex);
            Number realmGet$currentTripId = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
            if (realmGet$currentTripId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId.longValue(), false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
            Number realmGet$energy = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
            if (realmGet$energy != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy.longValue(), false);
            }
            Boolean realmGet$usb = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
            if (realmGet$usb != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
            }

            Dw3State statedw3State = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
            if (statedw3State != null) {
                Long cachestate = cache.get(statedw3State);
                if (cachestate == null) {
                    cachestate = fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.insert(realm, statedw3State, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
            }
            Float realmGet$lat = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
            if (realmGet$lat != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
            }
            Float realmGet$lng = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
            if (realmGet$lng != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
            }
            Number realmGet$date = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.longValue(), false);
            }

            LastError lastErrorlastError = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
            if (lastErrorlastError != null) {
                Long cachelastError = cache.get(lastErrorlastError);
                if (cachelastError == null) {
                    cachelastError = fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.insert(realm, lastErrorlastError, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
            }
            Number realmGet$nbReset = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
            if (realmGet$nbReset != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset.longValue(), false);
            }
            Number realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
            if (realmGet$memoryRemainingPercent != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent.longValue(), false);
            }
        }
    }

    /**
     * Like insert, but a row with the same key is reused and every column is rewritten instead of
     * failing.
     */
    public static long insertOrUpdate(Realm realm, MonitoringData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnIndex = columnInfo.macAddressColKey;
        long rowIndex = -1L;
        Object primaryKeyValue = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Reached only when no row matched; a matching row is updated in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Number realmGet$currentTripId = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
        if (realmGet$currentTripId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId.longValue(), false);
        } else {
            // Nulls are written explicitly here so the row mirrors the object: a previously stored
            // currentTripId becomes null when the object's is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
        Number realmGet$energy = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
        if (realmGet$energy != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.energyColKey, rowIndex, false);
        }
        Boolean realmGet$usb = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
        }

        // Links go through insertOrUpdate of the target class; a null link is cleared with
        // nativeNullifyLink rather than left as it was.
        Dw3State statedw3State = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
        if (statedw3State != null) {
            Long cachestate = cache.get(statedw3State);
            if (cachestate == null) {
                cachestate = fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, statedw3State, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.stateColKey, rowIndex);
        }
        Float realmGet$lat = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
        if (realmGet$lat != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latColKey, rowIndex, false);
        }
        Float realmGet$lng = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
        if (realmGet$lng != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lngColKey, rowIndex, false);
        }
        Number realmGet$date = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, rowIndex, false);
        }

        LastError lastErrorlastError = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
        if (lastErrorlastError != null) {
            Long cachelastError = cache.get(lastErrorlastError);
            if (cachelastError == null) {
                cachelastError = fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.insertOrUpdate(realm, lastErrorlastError, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex);
        }
        Number realmGet$nbReset = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
        if (realmGet$nbReset != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nbResetColKey, rowIndex, false);
        }
        Number realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
        if (realmGet$memoryRemainingPercent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, applying the same per-object rules while resolving table and
     * column keys once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnIndex = columnInfo.macAddressColKey;
        MonitoringData object = null;
        while (objects.hasNext()) {
            object = (MonitoringData) objects.next();
            // Elements already handled in this operation are skipped, so shared or repeated
            // objects are written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Elements managed by this realm keep their row; only their key is recorded.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = -1L;
            Object primaryKeyValue = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            // Recorded before links are processed so references back to this element resolve to
            // its row.
            cache.put(object, rowIndex);
            Number realmGet$currentTripId = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
            if (realmGet$currentTripId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
            Number realmGet$energy = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
            if (realmGet$energy != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.energyColKey, rowIndex, false);
            }
            Boolean realmGet$usb = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
            if (realmGet$usb != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
            }

            Dw3State statedw3State = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
            if (statedw3State != null) {
                Long cachestate = cache.get(statedw3State);
                if (cachestate == null) {
                    cachestate = fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, statedw3State, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.stateColKey, rowIndex);
            }
            Float realmGet$lat = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
            if (realmGet$lat != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.latColKey, rowIndex, false);
            }
            Float realmGet$lng = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
            if (realmGet$lng != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lngColKey, rowIndex, false);
            }
            Number realmGet$date = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, rowIndex, false);
            }

            LastError lastErrorlastError = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
            if (lastErrorlastError != null) {
                Long cachelastError = cache.get(lastErrorlastError);
                if (cachelastError == null) {
                    cachelastError = fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.insertOrUpdate(realm, lastErrorlastError, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex);
            }
            Number realmGet$nbReset = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
            if (realmGet$nbReset != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nbResetColKey, rowIndex, false);
            }
            Number realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
            if (realmGet$memoryRemainingPercent != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged MonitoringData holding the values of a managed one, following links up
     * to maxDepth. Links are requested at currentDepth + 1, so with currentDepth 0 and maxDepth 0
     * the state and lastError calls start past the limit, while maxDepth 1 lets them copy their
     * targets.
     */
    public static MonitoringData createDetachedCopy(MonitoringData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source or a depth past the limit yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MonitoringData unmanagedObject;
        // First visit: the new copy is cached with its depth before any field is filled, so a
        // cycle back to this object returns the copy under construction.
        if (cachedObject == null) {
            unmanagedObject = new MonitoringData();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object copied earlier at the same or a smaller depth is reused as is. Reached at
            // a smaller depth than before, say first at 2 and now at 1, it is refilled so links
            // cut off by the limit can now be copied.
            if (currentDepth >= cachedObject.minDepth) {
                return (MonitoringData) cachedObject.object;
            }
            unmanagedObject = (MonitoringData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface realmSource = (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Values are read through the managed accessors, so the source realm must stay usable for
        // the whole copy.
        unmanagedCopy.realmSet$macAddress(realmSource.realmGet$macAddress());
        unmanagedCopy.realmSet$currentTripId(realmSource.realmGet$currentTripId());
        unmanagedCopy.realmSet$temp(realmSource.realmGet$temp());
        unmanagedCopy.realmSet$lastTemp(realmSource.realmGet$lastTemp());
        unmanagedCopy.realmSet$solar(realmSource.realmGet$solar());
        unmanagedCopy.realmSet$lastSolar(realmSource.realmGet$lastSolar());
        unmanagedCopy.realmSet$batt(realmSource.realmGet$batt());
        unmanagedCopy.realmSet$lastBatt(realmSource.realmGet$lastBatt());
        unmanagedCopy.realmSet$energy(realmSource.realmGet$energy());
        unmanagedCopy.realmSet$usb(realmSource.realmGet$usb());

        // Deep copy of state
        unmanagedCopy.realmSet$state(fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.createDetachedCopy(realmSource.realmGet$state(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$lat(realmSource.realmGet$lat());
        unmanagedCopy.realmSet$lng(realmSource.realmGet$lng());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());

        // Deep copy of lastError
        unmanagedCopy.realmSet$lastError(fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.createDetachedCopy(realmSource.realmGet$lastError(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$nbReset(realmSource.realmGet$nbReset());
        unmanagedCopy.realmSet$memoryRemainingPercent(realmSource.realmGet$memoryRemainingPercent());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with the values of newObject and returns realmObject.
     */
    static MonitoringData update(Realm realm, MonitoringDataColumnInfo columnInfo, MonitoringData realmObject, MonitoringData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) realmObject;
        fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface) newObject;
        Table table = realm.getTable(MonitoringData.class);
        // All columns, links included, are staged in the builder and applied together by
        // updateExistingTopLevelObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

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

        Dw3State stateObj = realmObjectSource.realmGet$state();
        if (stateObj == null) {
            // A null link is staged as addNull, which clears the existing link instead of leaving
            // it.
            builder.addNull(columnInfo.stateColKey);
        } else {
            Dw3State cachestate = (Dw3State) cache.get(stateObj);
            if (cachestate != null) {
                builder.addObject(columnInfo.stateColKey, cachestate);
            } else {
                // Linked objects not yet in the cache go through copyOrUpdate with update forced
                // to true, so targets with matching keys are updated too.
                builder.addObject(columnInfo.stateColKey, fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxy.Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class), stateObj, true, cache, flags));
            }
        }

        builder.addFloat(columnInfo.latColKey, realmObjectSource.realmGet$lat());
        builder.addFloat(columnInfo.lngColKey, realmObjectSource.realmGet$lng());
        builder.addInteger(columnInfo.dateColKey, realmObjectSource.realmGet$date());

        LastError lastErrorObj = realmObjectSource.realmGet$lastError();
        if (lastErrorObj == null) {
            // lastError is staged like state: cleared when null, otherwise a cached or
            // copied-and-updated target.
            builder.addNull(columnInfo.lastErrorColKey);
        } else {
            LastError cachelastError = (LastError) cache.get(lastErrorObj);
            if (cachelastError != null) {
                builder.addObject(columnInfo.lastErrorColKey, cachelastError);
            } else {
                builder.addObject(columnInfo.lastErrorColKey, fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_LastErrorRealmProxy.LastErrorColumnInfo) realm.getSchema().getColumnInfo(LastError.class), lastErrorObj, true, cache, flags));
            }
        }

        builder.addInteger(columnInfo.nbResetColKey, realmObjectSource.realmGet$nbReset());
        builder.addInteger(columnInfo.memoryRemainingPercentColKey, realmObjectSource.realmGet$memoryRemainingPercent());
        // Applies every staged value to the existing row in one step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or a closed realm yields a fixed text instead of failing on row access.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MonitoringData = proxy[");
        stringBuilder.append("{macAddress:");
        stringBuilder.append(realmGet$macAddress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currentTripId:");
        // Boxed nulls print as "null"; otherwise the value itself is appended.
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
        // Links show only the target class name or null, so printing never walks into linked
        // objects.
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
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hash from realm path, table name and object key only, so it stays fixed while field
        // values change.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The key is folded into 32 bits: for key 2^32 + 1, rowIndex >>> 32 is 1, the XOR gives
        // 2^32, and the int cast leaves 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they point to the same row of the same table in the same
        // realm file, with matching frozen state and realm version; field values are not compared.
        if (this == o) return true;
        // The getClass comparison means an unmanaged MonitoringData is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy aMonitoringData = (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aMonitoringData.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // A frozen snapshot and a live realm, or two snapshots at different versions, give unequal
        // proxies even for the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMonitoringData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys identify the row within the table, so the last check decides between rows
        // that passed every other test.
        if (proxyState.getRow$realm().getObjectKey() != aMonitoringData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
