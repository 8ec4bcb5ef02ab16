/*
 * Stores MonitoringData objects as rows of a Realm table keyed by the string macAddress. The
 * overridden realmGet$/realmSet$ accessors each read or write one column of the row held in
 * proxyState, using column keys resolved once into MonitoringDataColumnInfo. The static entry
 * points bring data in: two JSON readers, copyOrUpdate/copy/update through OsObjectBuilder, and
 * insert/insertOrUpdate writing straight into native table cells. Linked Dw3State and LastError
 * objects are handed to their own proxy classes, and one cache map is shared through the recursion
 * so each source object is written once. createDetachedCopy goes the other way and builds
 * unmanaged objects down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen3.core.device.LastError;
import fr.velnerel.dwilen3.core.device.MonitoringData;
import fr.velnerel.dwilen3.core.model.Dw3State;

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

public class fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy extends MonitoringData
        implements RealmObjectProxy, fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface {

    /**
     * Maps the 17 MonitoringData properties to the column keys found in the opened Realm's schema.
     * Accessors can then index the row directly without a name lookup on every call. copy(boolean)
     * produces a duplicate that is either mutable or not.
     */
    static final class MonitoringDataColumnInfo extends ColumnInfo {
        /**
         * One key per persisted property, filled in declaration order by the schema constructor
         * and copied field by field in copy(ColumnInfo, ColumnInfo). A new property needs a field
         * here, an addColumnDetails call and a line in copy.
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
        /**
         * stateColKey and lastErrorColKey name link columns. The accessors use
         * isNullLink/getLink/setLink/nullifyLink with them, not the value getters and setters used
         * for the scalar keys.
         */
        long stateColKey;
        long latColKey;
        long lngColKey;
        long dateColKey;
        long lastErrorColKey;
        long nbResetColKey;
        long memoryRemainingPercentColKey;

        MonitoringDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The count 17 sizes the base details for exactly the columns added below. It must
            // move together with the builder capacity in createExpectedObjectSchemaInfo whenever a
            // property is added or removed.
            super(17);
            // The class is looked up under "MonitoringData", the same internal name used by the
            // schema builder, getSimpleClassName and ClassNameHelper. Each column is registered
            // with identical public and internal names, so no alias mapping is in play.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MonitoringData");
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
         * Copy constructor behind copy(boolean). The base constructor carries over the shared
         * details and mutability, then copy(src, this) transfers the 17 keys.
         */
        MonitoringDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MonitoringDataColumnInfo(this, mutable);
        }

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

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes. getExpectedObjectSchemaInfo returns this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for 17 persisted and 0 computed properties. The embedded flag is
        // false, so MonitoringData is a top-level class that can carry a primary key.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MonitoringData", false, 17, 0);
        // The three booleans mark primary key, indexed and required, in that order. macAddress is
        // the required string primary key. That is why its proxy setter refuses changes after
        // creation and every lookup path searches on this column.
        builder.addPersistedProperty("", "macAddress", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "currentTripId", RealmFieldType.INTEGER, false, false, false);
        // temp, lastTemp, solar, lastSolar, batt and lastBatt are required integers. This matches
        // their primitive int accessors and the JSON readers, which throw IllegalArgumentException
        // when one of these six keys holds an explicit null.
        builder.addPersistedProperty("", "temp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastTemp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "solar", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastSolar", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "batt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastBatt", RealmFieldType.INTEGER, false, false, true);
        // energy is nullable, like currentTripId, usb, lat, lng, date, nbReset and
        // memoryRemainingPercent. Their boxed getters return null for a null cell, and
        // insertOrUpdate writes explicit nulls into them.
        builder.addPersistedProperty("", "energy", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "usb", RealmFieldType.BOOLEAN, false, false, false);
        // state and lastError are object links to the Dw3State and LastError classes. Link columns
        // take no required flag here, and the setters clear them with nullifyLink when given null.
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
     * Gives callers the schema this class expects, so it can be compared with, or used to create,
     * the MonitoringData table in an opened Realm file.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Column keys for the Realm this proxy is bound to, taken from the thread-local object context
     * in realm$injectObjectContext. Every accessor depends on it, so a proxy used before injection
     * fails with a NullPointerException.
     */
    private MonitoringDataColumnInfo columnInfo;
    /**
     * Carries the bound realm, the row, the accept-default flag and the excluded field names. It
     * stays null until realm$injectObjectContext runs, and its under-construction flag decides
     * which branch each setter takes.
     */
    private ProxyState<MonitoringData> proxyState;

    /**
     * Dereferences proxyState, so realm$injectObjectContext must already have filled it from
     * BaseRealm.objectContext. Each place in this class that constructs a proxy calls
     * objectContext.set first and clear afterwards. Marking construction finished switches setters
     * from the default-value branch to plain row writes.
     */
    fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context must have been filled by objectContext.set on this same thread beforehand.
        // The callers here clear it right after constructing, so a later construction cannot pick
        // up a stale row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (MonitoringDataColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<MonitoringData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$macAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.macAddressColKey);
    }

    @Override
    public void realmSet$macAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'macAddress' cannot be changed after object was created.");
    }

    @Override
    public Integer realmGet$currentTripId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.currentTripIdColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.currentTripIdColKey);
    }

    @Override
    public void realmSet$currentTripId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // Without the accept-default flag from the context, writes during construction are
            // dropped. The row then keeps whatever was written when it was created.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null is stored as a null cell, not as 0, so the getter can tell an unset trip id
                // apart from a trip id of zero.
                row.getTable().setNull(columnInfo.currentTripIdColKey, row.getObjectKey(), true);
            } else {
                // During construction the write goes through the table, addressed by the row's
                // object key, with the trailing flag true. After construction the row setter below
                // is used instead.
                row.getTable().setLong(columnInfo.currentTripIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currentTripIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.currentTripIdColKey, value);
        }
    }

    @Override
    public int realmGet$temp() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.tempColKey);
    }

    @Override
    public void realmSet$temp(int value) {
        if (proxyState.isUnderConstruction()) {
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

    @Override
    public int realmGet$lastTemp() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastTempColKey);
    }

    @Override
    public void realmSet$lastTemp(int value) {
        if (proxyState.isUnderConstruction()) {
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

    @Override
    public int realmGet$solar() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.solarColKey);
    }

    @Override
    public void realmSet$solar(int value) {
        if (proxyState.isUnderConstruction()) {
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

    @Override
    public int realmGet$lastSolar() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastSolarColKey);
    }

    @Override
    public void realmSet$lastSolar(int value) {
        if (proxyState.isUnderConstruction()) {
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

    @Override
    public int realmGet$batt() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.battColKey);
    }

    @Override
    public void realmSet$batt(int value) {
        if (proxyState.isUnderConstruction()) {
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

    @Override
    public int realmGet$lastBatt() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastBattColKey);
    }

    @Override
    public void realmSet$lastBatt(int value) {
        if (proxyState.isUnderConstruction()) {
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

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$energy() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.energyColKey)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.energyColKey);
    }

    @Override
    public void realmSet$energy(Long value) {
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
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.energyColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.energyColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$usb() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.usbColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.usbColKey);
    }

    @Override
    public void realmSet$usb(Boolean value) {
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
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.usbColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.usbColKey, value);
        }
    }

    @Override
    public Dw3State realmGet$state() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.stateColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Dw3State.class, proxyState.getRow$realm().getLink(columnInfo.stateColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$state(Dw3State value) {
        // The cast to Realm is needed because copyToRealmOrUpdate is called on Realm, while
        // proxyState hands back the BaseRealm type.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds "state" here when its JSON carries that key. A
            // construction-time default link is then not written, and the JSON value is applied
            // after construction instead.
            if (proxyState.getExcludeFields$realm().contains("state")) {
                return;
            }
            // A link can only point at a stored row, so an unmanaged Dw3State is first stored, or
            // merged into an existing row by copyToRealmOrUpdate, and the returned managed object
            // replaces value.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.stateColKey);
            } else {
                // checkValidObject runs before the cast to RealmObjectProxy, which is what exposes
                // the linked row's object key for setLink.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.stateColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // nullifyLink clears only this link; the Dw3State row it pointed to stays in the Realm.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.stateColKey);
        } else {
            // Unlike the construction branch, no copy is made here. The value goes straight to
            // checkValidObject and is then cast to read its row key.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.stateColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Float realmGet$lat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.latColKey)) {
            return null;
        }
        return (java.lang.Float) proxyState.getRow$realm().getFloat(columnInfo.latColKey);
    }

    @Override
    public void realmSet$lat(Float value) {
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
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latColKey);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.latColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Float realmGet$lng() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lngColKey)) {
            return null;
        }
        return (java.lang.Float) proxyState.getRow$realm().getFloat(columnInfo.lngColKey);
    }

    @Override
    public void realmSet$lng(Float value) {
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
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lngColKey);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.lngColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateColKey)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.dateColKey);
    }

    @Override
    public void realmSet$date(Long value) {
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
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.dateColKey, value);
        }
    }

    @Override
    public LastError realmGet$lastError() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.lastErrorColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(LastError.class, proxyState.getRow$realm().getLink(columnInfo.lastErrorColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$lastError(LastError value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("lastError")) {
                return;
            }
            // An unmanaged LastError is stored first via copyToRealmOrUpdate, because the link
            // needs the object key of a stored row.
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
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.lastErrorColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$nbReset() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.nbResetColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.nbResetColKey);
    }

    @Override
    public void realmSet$nbReset(Integer value) {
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
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nbResetColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.nbResetColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$memoryRemainingPercent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.memoryRemainingPercentColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.memoryRemainingPercentColKey);
    }

    @Override
    public void realmSet$memoryRemainingPercent(Integer value) {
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
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memoryRemainingPercentColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.memoryRemainingPercentColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public static MonitoringDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MonitoringDataColumnInfo(schemaInfo);
    }

    /**
     * Returns the same "MonitoringData" name used for the schema and table lookups in this class.
     * Keep the two in step if the class is renamed.
     */
    public static String getSimpleClassName() {
        return "MonitoringData";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MonitoringData";
    }

    @SuppressWarnings("cast")
    public static MonitoringData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Sized for the two link properties, the only names this method ever adds to the list.
        final List<String> excludeFields = new ArrayList<String>(2);
        MonitoringData obj = null;
        // Update path: find an existing row by primary key before falling back to creation.
        if (update) {
            Table table = realm.getTable(MonitoringData.class);
            long pkColumnKey = ((MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class)).macAddressColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull returns true both for a missing key and for an explicit null.
            // Either case skips the search, leaves rowIndex at NO_MATCH and leads to the create
            // path.
            if (!json.isNull("macAddress")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("macAddress"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set inside try and cleared in finally, so a failing constructor
                // cannot leave this row bound in the thread-local context for the next proxy built
                // on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MonitoringData.class), false, Collections.<String> emptyList());
                    obj = new fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the key. For example, with update
        // true and {"macAddress":"X"} where no row "X" exists, a new row "X" is created here.
        if (obj == null) {
            if (json.has("state")) {
                excludeFields.add("state");
            }
            if (json.has("lastError")) {
                excludeFields.add("lastError");
            }
            // A missing macAddress key is rejected below. An explicit null passes null as the key
            // to createObjectInternal.
            if (json.has("macAddress")) {
                if (json.isNull("macAddress")) {
                    obj = (io.realm.fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy) realm.createObjectInternal(MonitoringData.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy) realm.createObjectInternal(MonitoringData.class, json.getString("macAddress"), true, excludeFields);
                }
            } else {
                // Example: {"temp":20} with update true finds no key, skips the lookup, lands here
                // because has("macAddress") is false, and throws before anything is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
            }
        }

        // From here the proxy has finished construction, so each setter writes straight to the
        // row. Keys absent from the JSON leave stored values untouched: updating existing row "A"
        // with {"macAddress":"A","batt":80} changes batt alone.
        final fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) obj;
        if (json.has("currentTripId")) {
            if (json.isNull("currentTripId")) {
                objProxy.realmSet$currentTripId(null);
            } else {
                // getInt throws JSONException when the value cannot be read as a number. The cast
                // to int is a no-op on its result.
                objProxy.realmSet$currentTripId((int) json.getInt("currentTripId"));
            }
        }
        if (json.has("temp")) {
            if (json.isNull("temp")) {
                // The setters already applied above have changed the row before this throw, and
                // nothing in this method undoes them.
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
        // Nullable fields accept an explicit JSON null and clear the column; only the six required
        // integers reject null.
        if (json.has("energy")) {
            if (json.isNull("energy")) {
                objProxy.realmSet$energy(null);
            } else {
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
        if (json.has("state")) {
            if (json.isNull("state")) {
                objProxy.realmSet$state(null);
            } else {
                // The nested object goes through Dw3State's own JSON method with the same update
                // flag, and the managed result is then linked through the post-construction
                // setter.
                Dw3State stateObj = fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.createOrUpdateUsingJsonObject(realm,
                        json.getJSONObject("state"), update);
                objProxy.realmSet$state(stateObj);
            }
        }
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                objProxy.realmSet$lat(null);
            } else {
                // getDouble followed by a float cast, so precision beyond float is lost when
                // stored.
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
                // Same delegation as state: LastError's own JSON method builds or updates the
                // linked row, which is then linked here.
                LastError lastErrorObj = fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.createOrUpdateUsingJsonObject(realm,
                        json.getJSONObject("lastError"), update);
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
        // Returns the proxy bound to the created or updated row, not a detached copy.
        return obj;
    }

    @SuppressWarnings("cast")
    public static MonitoringData createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The object is a plain MonitoringData, not this proxy, so the setters called below are
        // MonitoringData's own and the immutable-key rule of realmSet$macAddress does not apply.
        final MonitoringData obj = new MonitoringData();
        final fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface objProxy = (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) obj;
        reader.beginObject();
        // Records that the key appeared, not that it was non-null: {"macAddress":null} counts as
        // present.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("macAddress")) {
                // The reader's typed reads fail on a null token, so nulls are checked with peek
                // and consumed with skipValue before the null is applied.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$macAddress((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$macAddress(null);
                }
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
                    // The null token is consumed before the exception, and the Realm is untouched
                    // because the object is still unmanaged at this point.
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
                    // Dw3State's stream reader consumes the nested object from the same reader,
                    // and its result is set on the unmanaged object, to be stored along with it.
                    Dw3State stateObj = fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$state(stateObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$state(null);
                }
            } else if (name.equals("lat")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble narrowed to float, matching the float column.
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
                    // LastError's stream reader consumes the nested object from the same reader,
                    // the same way as state.
                    LastError lastErrorObj = fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.createUsingJsonStream(realm, reader);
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
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays, so extra JSON keys are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the object is fully consumed even when the key is missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
        }
        // Stored through copyOrUpdate and then update, which writes every field. An existing row
        // with the same macAddress therefore takes all values of obj, including fields the JSON
        // left out, unlike createOrUpdateUsingJsonObject.
        return realm.copyToRealmOrUpdate(obj);
    }

    static fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Binds a new proxy to an existing row. The context is set just before construction so
        // realm$injectObjectContext picks up this realm, this row and this column info, and it is
        // cleared straight after.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MonitoringData.class), false, Collections.<String> emptyList());
        io.realm.fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy obj = new io.realm.fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    @SuppressWarnings("cast")
    public static MonitoringData copyOrUpdate(Realm realm, MonitoringDataColumnInfo columnInfo,
            MonitoringData object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Only non-frozen proxies that are bound to a Realm are checked here. Unmanaged and frozen
        // objects go straight to the copy or update logic.
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A managed object from another thread's Realm instance is rejected rather than read
            // across threads.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives in this Realm, so it is returned as
            // is. An object from a different file falls through and is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache check stops shared or cyclic references from producing a second row for the
        // same source object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MonitoringData) cachedRealmObject;
        }

        MonitoringData realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(MonitoringData.class);
            long pkColumnKey = columnInfo.macAddressColKey;
            String value = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
            // Looks the key up on the object's own getter. If no row matches, canUpdate drops to
            // false and the object is copied as a new row.
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy();
                    // Cached before update runs, so a link cycle that leads back to this object
                    // resolves to this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row in place. copy creates a new row and keeps passing the
        // original update flag down to linked objects.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged or foreign object. The scalar columns go through
     * OsObjectBuilder, the row is wrapped in a proxy and cached, and the two links are resolved
     * afterwards so they can point at rows this call or its recursion creates.
     */
    public static MonitoringData copy(Realm realm, MonitoringDataColumnInfo columnInfo,
            MonitoringData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MonitoringData) cachedRealmObject;
        }
        fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) newObject;
        Table table = realm.getTable(MonitoringData.class);
        // The import flags are passed to the builder unchanged. The links are not added to this
        // builder but set on the finished proxy.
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
        builder.addFloat(columnInfo.latColKey, realmObjectSource.realmGet$lat());
        builder.addFloat(columnInfo.lngColKey, realmObjectSource.realmGet$lng());
        builder.addInteger(columnInfo.dateColKey, realmObjectSource.realmGet$date());
        builder.addInteger(columnInfo.nbResetColKey, realmObjectSource.realmGet$nbReset());
        builder.addInteger(columnInfo.memoryRemainingPercentColKey, realmObjectSource.realmGet$memoryRemainingPercent());

        // createNewObject inserts the row with every scalar value, including the macAddress key,
        // in one step, and newProxyInstance binds a proxy to it.
        fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached before the links are followed, so a linked object that refers back to newObject
        // gets this copy instead of a second row.
        cache.put(newObject, realmObjectCopy);

        Dw3State stateObj = realmObjectSource.realmGet$state();
        if (stateObj == null) {
            realmObjectCopy.realmSet$state(null);
        } else {
            // A linked object already handled in this operation reuses its managed result, so two
            // MonitoringData sharing one Dw3State end up linked to one row.
            Dw3State cachestate = (Dw3State) cache.get(stateObj);
            if (cachestate != null) {
                realmObjectCopy.realmSet$state(cachestate);
            } else {
                // An unhandled link target is copied or updated recursively with the same update
                // flag and cache, then linked through the post-construction setter.
                realmObjectCopy.realmSet$state(fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class), stateObj, update, cache, flags));
            }
        }

        LastError lastErrorObj = realmObjectSource.realmGet$lastError();
        if (lastErrorObj == null) {
            realmObjectCopy.realmSet$lastError(null);
        } else {
            LastError cachelastError = (LastError) cache.get(lastErrorObj);
            if (cachelastError != null) {
                realmObjectCopy.realmSet$lastError(cachelastError);
            } else {
                realmObjectCopy.realmSet$lastError(fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.LastErrorColumnInfo) realm.getSchema().getColumnInfo(LastError.class), lastErrorObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row by native calls without creating proxies, and returns the
     * row's key. A live object of this Realm just returns its existing key. A matching macAddress
     * raises a duplicate-key error instead of updating.
     */
    public static long insert(Realm realm, MonitoringData object, Map<RealmModel,Long> cache) {
        // Frozen objects and objects from other Realm files fail this test and are inserted as new
        // rows.
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
        // With a null key the search is skipped, and the row is created with a null primary key
        // value.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Unlike insertOrUpdate, an existing row with the same macAddress is an error. Two
            // objects keyed "AA" in one call make the second fail here.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before following links, so link targets that point back at this object resolve to
        // this row key.
        cache.put(object, rowIndex);
        Integer realmGet$currentTripId = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
        // The row is new, so a nullable field is written only when it is non-null. Null leaves the
        // column at the value the new row was created with.
        if (realmGet$currentTripId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId, false);
        }
        // Required integers are written unconditionally from the primitive getters.
        Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
        Long realmGet$energy = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
        if (realmGet$energy != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy, false);
        }
        Boolean realmGet$usb = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        }

        Dw3State stateObj = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
        // A link target already in the cache reuses its row key; otherwise Dw3State's own insert
        // writes it and returns the key used for the link.
        if (stateObj != null) {
            Long cachestate = cache.get(stateObj);
            if (cachestate == null) {
                cachestate = fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.insert(realm, stateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
        }

        Float realmGet$lat = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
        if (realmGet$lat != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
        }
        Float realmGet$lng = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
        if (realmGet$lng != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
        }
        Long realmGet$date = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date, false);
        }

        LastError lastErrorObj = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
        if (lastErrorObj != null) {
            Long cachelastError = cache.get(lastErrorObj);
            if (cachelastError == null) {
                cachelastError = fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.insert(realm, lastErrorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
        }

        Integer realmGet$nbReset = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
        if (realmGet$nbReset != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset, false);
        }
        Integer realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
        if (realmGet$memoryRemainingPercent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent, false);
        }
        // Returns the value held in rowIndex, the same value stored in the cache for this object.
        return rowIndex;
    }

    /**
     * Batch form of insert, sharing one table, column info and cache across all objects. Each
     * object follows the single-object rules, except that objects already in the cache are
     * skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        MonitoringData object = null;
        while (objects.hasNext()) {
            object = (MonitoringData) objects.next();
            // The containsKey test means the same instance appearing twice, or already written as
            // some object's link target, is handled once and does not trip the duplicate-key
            // check.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live object of this Realm is only recorded with its existing key, so later
                    // link targets can refer to it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Distinct objects sharing a macAddress still collide: with two unmanaged
                    // objects both keyed "AA", the second one throws here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Integer realmGet$currentTripId = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
                if (realmGet$currentTripId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
                Long realmGet$energy = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
                if (realmGet$energy != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy, false);
                }
                Boolean realmGet$usb = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
                if (realmGet$usb != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
                }

                Dw3State stateObj = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
                if (stateObj != null) {
                    Long cachestate = cache.get(stateObj);
                    if (cachestate == null) {
                        cachestate = fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.insert(realm, stateObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
                }

                Float realmGet$lat = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
                if (realmGet$lat != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
                }
                Float realmGet$lng = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
                if (realmGet$lng != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
                }
                Long realmGet$date = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date, false);
                }

                LastError lastErrorObj = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
                if (lastErrorObj != null) {
                    Long cachelastError = cache.get(lastErrorObj);
                    if (cachelastError == null) {
                        cachelastError = fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.insert(realm, lastErrorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
                }

                Integer realmGet$nbReset = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
                if (realmGet$nbReset != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset, false);
                }
                Integer realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
                if (realmGet$memoryRemainingPercent != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent, false);
                }
            }
        }
    }

    /**
     * Writes one object by native calls, reusing the row with the same macAddress when there is
     * one. Every column is written, nulls included, so the row ends up exactly matching the
     * object. Returns the row's key.
     */
    public static long insertOrUpdate(Realm realm, MonitoringData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // A missing row is created; an existing one is overwritten instead of raising the
        // duplicate error that insert raises.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Integer realmGet$currentTripId = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
        if (realmGet$currentTripId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
        Long realmGet$energy = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
        if (realmGet$energy != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.energyColKey, rowIndex, false);
        }
        Boolean realmGet$usb = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
        if (realmGet$usb != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
        }

        Dw3State stateObj = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
        if (stateObj != null) {
            Long cachestate = cache.get(stateObj);
            if (cachestate == null) {
                // Linked objects are upserted recursively too, so an existing Dw3State row with
                // the same key as a nested object is updated rather than duplicated.
                cachestate = fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, stateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
        } else {
            // A null link on the incoming object clears any existing link; the formerly linked row
            // is left in place.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.stateColKey, rowIndex);
        }

        Float realmGet$lat = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
        if (realmGet$lat != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latColKey, rowIndex, false);
        }
        Float realmGet$lng = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
        if (realmGet$lng != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lngColKey, rowIndex, false);
        }
        Long realmGet$date = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, rowIndex, false);
        }

        LastError lastErrorObj = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
        if (lastErrorObj != null) {
            Long cachelastError = cache.get(lastErrorObj);
            if (cachelastError == null) {
                cachelastError = fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.insertOrUpdate(realm, lastErrorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex);
        }

        Integer realmGet$nbReset = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
        if (realmGet$nbReset != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nbResetColKey, rowIndex, false);
        }
        Integer realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
        if (realmGet$memoryRemainingPercent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Each uncached object is upserted by macAddress with every
     * column written, and already cached objects are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MonitoringData.class);
        long tableNativePtr = table.getNativePtr();
        MonitoringDataColumnInfo columnInfo = (MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        MonitoringData object = null;
        while (objects.hasNext()) {
            object = (MonitoringData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live object of this Realm is recorded with its existing key and not
                    // rewritten.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$macAddress();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // An existing row with the same key is reused silently; no duplicate error is
                    // raised in the upsert path.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Integer realmGet$currentTripId = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$currentTripId();
                if (realmGet$currentTripId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, realmGet$currentTripId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currentTripIdColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.tempColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$temp(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastTempColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastTemp(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.solarColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$solar(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastSolarColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastSolar(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.battColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$batt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastBattColKey, rowIndex, ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastBatt(), false);
                Long realmGet$energy = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$energy();
                if (realmGet$energy != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.energyColKey, rowIndex, realmGet$energy, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.energyColKey, rowIndex, false);
                }
                Boolean realmGet$usb = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$usb();
                if (realmGet$usb != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.usbColKey, rowIndex, realmGet$usb, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.usbColKey, rowIndex, false);
                }

                Dw3State stateObj = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$state();
                if (stateObj != null) {
                    Long cachestate = cache.get(stateObj);
                    if (cachestate == null) {
                        cachestate = fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.insertOrUpdate(realm, stateObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.stateColKey, rowIndex, cachestate, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.stateColKey, rowIndex);
                }

                Float realmGet$lat = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lat();
                if (realmGet$lat != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.latColKey, rowIndex, false);
                }
                Float realmGet$lng = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lng();
                if (realmGet$lng != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.lngColKey, rowIndex, realmGet$lng, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lngColKey, rowIndex, false);
                }
                Long realmGet$date = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, rowIndex, false);
                }

                LastError lastErrorObj = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$lastError();
                if (lastErrorObj != null) {
                    Long cachelastError = cache.get(lastErrorObj);
                    if (cachelastError == null) {
                        cachelastError = fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.insertOrUpdate(realm, lastErrorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex, cachelastError, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.lastErrorColKey, rowIndex);
                }

                Integer realmGet$nbReset = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$nbReset();
                if (realmGet$nbReset != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.nbResetColKey, rowIndex, realmGet$nbReset, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nbResetColKey, rowIndex, false);
                }
                Integer realmGet$memoryRemainingPercent = ((fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) object).realmGet$memoryRemainingPercent();
                if (realmGet$memoryRemainingPercent != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, realmGet$memoryRemainingPercent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.memoryRemainingPercentColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. The cache
     * maps each source object to its copy and the shallowest depth it was copied at, so shared and
     * cyclic references produce one copy each.
     */
    public static MonitoringData createDetachedCopy(MonitoringData realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth limit example: with maxDepth 1, this object is copied at depth 0 and its state at
        // depth 1. Links of that state would be asked for at depth 2 and come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MonitoringData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MonitoringData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object reached again at an equal or deeper level reuses its copy. Reached at a
            // shallower level, the same copy is refilled and minDepth lowered, so links that were
            // cut off before can now be copied.
            if (currentDepth >= cachedObject.minDepth) {
                return (MonitoringData) cachedObject.object;
            }
            unmanagedObject = (MonitoringData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface realmSource = (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The primary key is copied like any other field, since the target is an unmanaged
        // MonitoringData whose setters are its own.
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
        unmanagedCopy.realmSet$state(fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.createDetachedCopy(realmSource.realmGet$state(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$lat(realmSource.realmGet$lat());
        unmanagedCopy.realmSet$lng(realmSource.realmGet$lng());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());

        // Deep copy of lastError
        unmanagedCopy.realmSet$lastError(fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.createDetachedCopy(realmSource.realmGet$lastError(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$nbReset(realmSource.realmGet$nbReset());
        unmanagedCopy.realmSet$memoryRemainingPercent(realmSource.realmGet$memoryRemainingPercent());
        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with every value of newObject in one builder write, links
     * included. copyOrUpdate calls it once a row with the same macAddress has been found and bound
     * to realmObject.
     */
    static MonitoringData update(Realm realm, MonitoringDataColumnInfo columnInfo,
            MonitoringData realmObject, MonitoringData newObject, Map<RealmModel,
            RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) realmObject;
        fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface) newObject;
        Table table = realm.getTable(MonitoringData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // macAddress is added first along with the other values, and it identifies which stored
        // object updateExistingTopLevelObject rewrites.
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
            // Links go through the builder here, unlike in copy. A null link is written as
            // addNull, so an existing link is cleared.
            builder.addNull(columnInfo.stateColKey);
        } else {
            // A Dw3State already handled in this operation is reused from the cache rather than
            // copied again.
            Dw3State cachestate = (Dw3State) cache.get(stateObj);
            if (cachestate != null) {
                builder.addObject(columnInfo.stateColKey, cachestate);
            } else {
                // A linked object not yet handled is copied or updated with update fixed to true,
                // so an existing Dw3State with the same key is overwritten instead of duplicated.
                builder.addObject(columnInfo.stateColKey, fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_model_Dw3StateRealmProxy.Dw3StateColumnInfo) realm.getSchema().getColumnInfo(Dw3State.class), stateObj, true, cache, flags));
            }
        }

        builder.addFloat(columnInfo.latColKey, realmObjectSource.realmGet$lat());
        builder.addFloat(columnInfo.lngColKey, realmObjectSource.realmGet$lng());
        builder.addInteger(columnInfo.dateColKey, realmObjectSource.realmGet$date());

        LastError lastErrorObj = realmObjectSource.realmGet$lastError();
        if (lastErrorObj == null) {
            builder.addNull(columnInfo.lastErrorColKey);
        } else {
            LastError cachelastError = (LastError) cache.get(lastErrorObj);
            if (cachelastError != null) {
                builder.addObject(columnInfo.lastErrorColKey, cachelastError);
            } else {
                builder.addObject(columnInfo.lastErrorColKey, fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3_core_device_LastErrorRealmProxy.LastErrorColumnInfo) realm.getSchema().getColumnInfo(LastError.class), lastErrorObj, true, cache, flags));
            }
        }

        builder.addInteger(columnInfo.nbResetColKey, realmObjectSource.realmGet$nbReset());
        builder.addInteger(columnInfo.memoryRemainingPercentColKey, realmObjectSource.realmGet$memoryRemainingPercent());
        // Applies all collected values in one write. The returned realmObject is the proxy bound
        // to that row and now reads the new values.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first so a deleted object, or one whose Realm is closed, yields a marker string
        // instead of an exception from the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MonitoringData = proxy[");
        stringBuilder.append("{macAddress:");
        stringBuilder.append(realmGet$macAddress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currentTripId:");
        // Nullable getters are called twice, once for the test and once for the value, and a null
        // prints as the text "null".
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
        // A link prints only as the target type name, so printing does not walk into linked
        // objects or loop on cycles.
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
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so an unmanaged MonitoringData never equals a proxy, even
        // one holding the same values.
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy aMonitoringData = (fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMonitoringData.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (proxyState.getRealm$realm().isFrozen() != aMonitoringData.proxyState.getRealm$realm().isFrozen()) return false;
        // Comparing version IDs keeps two frozen snapshots of one row taken at different versions
        // from counting as equal.
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(aMonitoringData.proxyState.getRealm$realm().sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMonitoringData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The final check on object key separates different rows of the same table once everything
        // else matches.
        if (proxyState.getRow$realm().getObjectKey() != aMonitoringData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }


}
