/*
 * Backs the DwilenDeviceR model with a Realm table of 21 columns keyed by the string macAddress:
 * each proxy instance wraps one stored row and sends every getter and setter to it through the
 * column keys held in DwilenDeviceRColumnInfo. Static methods fill rows from JSON objects, JSON
 * streams and unmanaged instances, and createDetachedCopy reads rows back out into plain objects.
 * A proxy works only after realm$injectObjectContext has copied the realm, row and keys from the
 * thread-local BaseRealm.objectContext, which callers here set just before construction and clear
 * just after. The schema builder, the ColumnInfo key list and every per-field copier must name the
 * same 21 properties.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so a managed instance can be handed out wherever DwilenDeviceR is expected.
 * Its getters and setters do not touch Java fields but read and write the bound row, and the proxy
 * interface it implements is what the static methods cast to whenever they read values from any
 * source object, managed or not.
 */
@SuppressWarnings("all")
public class fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy extends DwilenDeviceR
    implements RealmObjectProxy, fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface {

    /**
     * Holds the column key for each persisted property as found in the opened file's schema. Keys
     * are resolved by name once, in the constructor, and then every accessor and copier indexes
     * the row with a stored long instead of repeating a lookup by name.
     */
    static final class DwilenDeviceRColumnInfo extends ColumnInfo {
        /**
         * One key per property of the schema. Adding a property means adding its key here, an
         * addColumnDetails line in the constructor, a line in copy(ColumnInfo, ColumnInfo) and an
         * addPersistedProperty call, or the new property has no key to be read or written with.
         */
        long macAddressColKey;
        long nameColKey;
        long obuIdColKey;
        long pinCodeColKey;
        long pairedColKey;
        long fw_versionColKey;
        long nrf_versionColKey;
        long cpu_blColKey;
        long cpu_app_faColKey;
        long cpu_bl_faColKey;
        long cpu_testColKey;
        /**
         * pairTime and the four keys from lastConnectionTry to lastSynchronisationDate address
         * DATE columns, the ones whose getters check isNull before reading a value.
         */
        long pairTimeColKey;
        long pairMethodColKey;
        long lastConnectionTryColKey;
        long lastConnectionColKey;
        long lastDisconnectionColKey;
        long lastSynchronisationDateColKey;
        long userAutoUploadLogColKey;
        long serverAutoUploadLogColKey;
        long gatewayIntegrationColKey;
        long periodicTaskScheduledColKey;

        /**
         * Looks up every key in the DwilenDeviceR object schema of the opened file. The 21 passed
         * to super matches the 21 addColumnDetails calls below; each call passes the same property
         * string twice, and the returned key is kept in the matching field.
         */
        DwilenDeviceRColumnInfo(OsSchemaInfo schemaInfo) {
            super(21);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DwilenDeviceR");
            this.macAddressColKey = addColumnDetails("macAddress", "macAddress", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.obuIdColKey = addColumnDetails("obuId", "obuId", objectSchemaInfo);
            this.pinCodeColKey = addColumnDetails("pinCode", "pinCode", objectSchemaInfo);
            this.pairedColKey = addColumnDetails("paired", "paired", objectSchemaInfo);
            this.fw_versionColKey = addColumnDetails("fw_version", "fw_version", objectSchemaInfo);
            this.nrf_versionColKey = addColumnDetails("nrf_version", "nrf_version", objectSchemaInfo);
            this.cpu_blColKey = addColumnDetails("cpu_bl", "cpu_bl", objectSchemaInfo);
            this.cpu_app_faColKey = addColumnDetails("cpu_app_fa", "cpu_app_fa", objectSchemaInfo);
            this.cpu_bl_faColKey = addColumnDetails("cpu_bl_fa", "cpu_bl_fa", objectSchemaInfo);
            this.cpu_testColKey = addColumnDetails("cpu_test", "cpu_test", objectSchemaInfo);
            this.pairTimeColKey = addColumnDetails("pairTime", "pairTime", objectSchemaInfo);
            this.pairMethodColKey = addColumnDetails("pairMethod", "pairMethod", objectSchemaInfo);
            this.lastConnectionTryColKey = addColumnDetails("lastConnectionTry", "lastConnectionTry", objectSchemaInfo);
            this.lastConnectionColKey = addColumnDetails("lastConnection", "lastConnection", objectSchemaInfo);
            this.lastDisconnectionColKey = addColumnDetails("lastDisconnection", "lastDisconnection", objectSchemaInfo);
            this.lastSynchronisationDateColKey = addColumnDetails("lastSynchronisationDate", "lastSynchronisationDate", objectSchemaInfo);
            this.userAutoUploadLogColKey = addColumnDetails("userAutoUploadLog", "userAutoUploadLog", objectSchemaInfo);
            this.serverAutoUploadLogColKey = addColumnDetails("serverAutoUploadLog", "serverAutoUploadLog", objectSchemaInfo);
            this.gatewayIntegrationColKey = addColumnDetails("gatewayIntegration", "gatewayIntegration", objectSchemaInfo);
            this.periodicTaskScheduledColKey = addColumnDetails("periodicTaskScheduled", "periodicTaskScheduled", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base constructor receives the source and the
         * mutability flag, then copy(src, this) transfers all 21 keys so the new instance resolves
         * columns exactly as the source does.
         */
        DwilenDeviceRColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DwilenDeviceRColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DwilenDeviceRColumnInfo src = (DwilenDeviceRColumnInfo) rawSrc;
            final DwilenDeviceRColumnInfo dst = (DwilenDeviceRColumnInfo) rawDst;
            dst.macAddressColKey = src.macAddressColKey;
            dst.nameColKey = src.nameColKey;
            dst.obuIdColKey = src.obuIdColKey;
            dst.pinCodeColKey = src.pinCodeColKey;
            dst.pairedColKey = src.pairedColKey;
            dst.fw_versionColKey = src.fw_versionColKey;
            dst.nrf_versionColKey = src.nrf_versionColKey;
            dst.cpu_blColKey = src.cpu_blColKey;
            dst.cpu_app_faColKey = src.cpu_app_faColKey;
            dst.cpu_bl_faColKey = src.cpu_bl_faColKey;
            dst.cpu_testColKey = src.cpu_testColKey;
            dst.pairTimeColKey = src.pairTimeColKey;
            dst.pairMethodColKey = src.pairMethodColKey;
            dst.lastConnectionTryColKey = src.lastConnectionTryColKey;
            dst.lastConnectionColKey = src.lastConnectionColKey;
            dst.lastDisconnectionColKey = src.lastDisconnectionColKey;
            dst.lastSynchronisationDateColKey = src.lastSynchronisationDateColKey;
            dst.userAutoUploadLogColKey = src.userAutoUploadLogColKey;
            dst.serverAutoUploadLogColKey = src.serverAutoUploadLogColKey;
            dst.gatewayIntegrationColKey = src.gatewayIntegrationColKey;
            dst.periodicTaskScheduledColKey = src.periodicTaskScheduledColKey;
        }
    }

    /**
     * Handed to the schema builder beside the class name; no other code in this class reads it.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and returned by getExpectedObjectSchemaInfo to
     * every caller, so the schema description is not rebuilt per request.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; every getter and setter reads its column key from
     * here, so the keys must belong to the same file as the bound row.
     */
    private DwilenDeviceRColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm, row, default-value flag and excluded fields. It is null
     * before injection, so any accessor, hashCode or equals called earlier would throw
     * NullPointerException.
     */
    private ProxyState<DwilenDeviceR> proxyState;

    /**
     * Marks construction finished so later setter calls take the managed branch instead of the
     * construction branch. proxyState must already be non-null here, which holds only if
     * realm$injectObjectContext ran with a populated object context; every new of this class in
     * this file sits between objectContext.set and objectContext.clear for that reason.
     */
    fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // objectContext is per thread, so the values read here are the ones a caller on this
        // thread set just before constructing; a context set on another thread is not seen.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DwilenDeviceRColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DwilenDeviceR>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Kept so the setters can decide whether writes made while the proxy is still under
        // construction should reach the row; every context set in this class passes false, so such
        // writes are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before the row is touched, so a read on a closed Realm or from the wrong
     * thread fails with the Realm's own error rather than reading through the row.
     */
    public String realmGet$macAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.macAddressColKey);
    }

    /**
     * The primary key is fixed once the row exists: it is supplied when the row is created, by
     * createObjectInternal, createRowWithPrimaryKey or the object builder, so during construction
     * this setter writes nothing whether or not defaults are accepted, and after construction
     * every call throws RealmException once the Realm has been checked valid.
     */
    public void realmSet$macAddress(String value) {
        // Both construction outcomes end without a write: with defaults refused the method returns
        // at once, and with defaults accepted the branch simply falls through to the end.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'macAddress' cannot be changed after object was created.");
        }
    }

    /**
     * name is required in the schema and its setter refuses null in both phases, so this getter
     * has no null branch.
     */
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Required-string setter. During construction the call is dropped when the context refuses
     * default values; otherwise null is rejected before any write, so a failed call leaves the
     * column unchanged. After construction the Realm is checked, then null is rejected, then the
     * row is written.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is fetched only after the default-value gate, so a dropped call does nothing
            // at all, and a null value is still refused before any storage call.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            // During construction the write goes through the table using the row's object key with
            // a trailing true flag, instead of the row setter used once construction has finished.
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
        } else {
            // Validity is checked before the null test, so on a closed Realm the caller sees that
            // failure even when value is also null.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    /**
     * Returns the stored string; the setter below refuses null in both branches, so rows written
     * through it always hold a value here.
     */
    public String realmGet$obuId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.obuIdColKey);
    }

    /**
     * Same rules as realmSet$name. Edge case: a null passed during construction while default
     * values are refused returns silently instead of throwing, because the gate comes before the
     * null check.
     */
    public void realmSet$obuId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'obuId' to null.");
            }
            row.getTable().setString(columnInfo.obuIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'obuId' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.obuIdColKey, value);
        }
    }

    /**
     * Can return null: pinCode is optional in the schema and its setter stores null with setNull.
     */
    public String realmGet$pinCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pinCodeColKey);
    }

    /**
     * Optional-string setter: null becomes setNull instead of an exception, both during
     * construction, through the table with the row's object key, and afterwards, through the row
     * after the validity check. The default-value gate still runs first.
     */
    public void realmSet$pinCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pinCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.pinCodeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pinCodeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.pinCodeColKey, value);
            }
        }
    }

    /**
     * paired is a required BOOLEAN column, read directly with no null check.
     */
    public boolean realmGet$paired() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.pairedColKey);
    }

    /**
     * Boolean setters need no null handling because the primitive parameter cannot be null; only
     * the construction gate and the validity check remain. A call dropped by the gate leaves the
     * row's current value in place.
     */
    public void realmSet$paired(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.pairedColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.pairedColKey, value);
        }
    }

    /**
     * Required string, so there is no null branch in this getter.
     */
    public String realmGet$fw_version() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fw_versionColKey);
    }

    /**
     * Rejects null in both phases like name, so fw_version cannot be cleared through this setter;
     * a caller wanting to blank it must store a non-null string.
     */
    public void realmSet$fw_version(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fw_version' to null.");
            }
            row.getTable().setString(columnInfo.fw_versionColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fw_version' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.fw_versionColKey, value);
        }
    }

    /**
     * Required string read without a null check, matching the REQUIRED flag on nrf_version in the
     * schema.
     */
    public String realmGet$nrf_version() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nrf_versionColKey);
    }

    /**
     * Same pattern as realmSet$fw_version apart from the key; the IllegalArgumentException message
     * names the field, so the caller can tell which column refused null.
     */
    public void realmSet$nrf_version(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nrf_version' to null.");
            }
            row.getTable().setString(columnInfo.nrf_versionColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nrf_version' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.nrf_versionColKey, value);
        }
    }

    /**
     * May return null, since cpu_bl is optional and its setter stores null through setNull.
     */
    public String realmGet$cpu_bl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cpu_blColKey);
    }

    /**
     * First of four optional cpu_ columns that share one pattern: a null argument clears the
     * column with setNull rather than throwing, and any other value is written as a string.
     */
    public void realmSet$cpu_bl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cpu_blColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cpu_blColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.cpu_blColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.cpu_blColKey, value);
            }
        }
    }

    /**
     * Nullable like cpu_bl; the setter below can leave this column null.
     */
    public String realmGet$cpu_app_fa() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cpu_app_faColKey);
    }

    /**
     * Optional-string setter with the same gate, validity check and setNull handling as
     * realmSet$cpu_bl, only the key differs.
     */
    public void realmSet$cpu_app_fa(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cpu_app_faColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cpu_app_faColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.cpu_app_faColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.cpu_app_faColKey, value);
            }
        }
    }

    /**
     * Returns whatever realmSet$cpu_bl_fa last stored, which may be null.
     */
    public String realmGet$cpu_bl_fa() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cpu_bl_faColKey);
    }

    /**
     * Optional string: null clears the column in both phases, during construction only if the
     * context accepts default values.
     */
    public void realmSet$cpu_bl_fa(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cpu_bl_faColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cpu_bl_faColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.cpu_bl_faColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.cpu_bl_faColKey, value);
            }
        }
    }

    /**
     * Nullable string column, read without an isNull test because getString itself carries the
     * null back.
     */
    public String realmGet$cpu_test() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cpu_testColKey);
    }

    /**
     * Last of the optional cpu_ setters; a null during construction with defaults refused is
     * dropped like any other value.
     */
    public void realmSet$cpu_test(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cpu_testColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cpu_testColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.cpu_testColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.cpu_testColKey, value);
            }
        }
    }

    /**
     * isNull is checked before getDate so a cleared column reads back as null; pairTime is an
     * optional DATE column in the schema.
     */
    public Date realmGet$pairTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pairTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.pairTimeColKey);
    }

    /**
     * Null clears the column with setNull and a Date is stored with setDate. As with the other
     * setters, the construction branch writes through the table with the row's object key and the
     * finished branch writes through the row after checkIfValid.
     */
    public void realmSet$pairTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pairTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.pairTimeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pairTimeColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.pairTimeColKey, value);
            }
        }
    }

    /**
     * pairMethod is required, so unlike the Date columns around it the getter has no null branch.
     */
    public String realmGet$pairMethod() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pairMethodColKey);
    }

    /**
     * The only required string declared after the Date columns; it refuses null in both phases
     * exactly as name does, and a null during construction with defaults refused returns without
     * throwing.
     */
    public void realmSet$pairMethod(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pairMethod' to null.");
            }
            row.getTable().setString(columnInfo.pairMethodColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pairMethod' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.pairMethodColKey, value);
        }
    }

    /**
     * Returns null for a cleared column, checked with isNull before the date is read.
     */
    public Date realmGet$lastConnectionTry() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastConnectionTryColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastConnectionTryColKey);
    }

    /**
     * Optional date setter: null maps to setNull, any Date to setDate; the construction gate is
     * checked before either.
     */
    public void realmSet$lastConnectionTry(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastConnectionTryColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastConnectionTryColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastConnectionTryColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastConnectionTryColKey, value);
            }
        }
    }

    /**
     * Same null-first read as pairTime, for the lastConnection column.
     */
    public Date realmGet$lastConnection() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastConnectionColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastConnectionColKey);
    }

    /**
     * Optional date: a null argument clears the column in either phase instead of throwing.
     */
    public void realmSet$lastConnection(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastConnectionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastConnectionColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastConnectionColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastConnectionColKey, value);
            }
        }
    }

    /**
     * Null-first read; a column never set or cleared through the setter returns null.
     */
    public Date realmGet$lastDisconnection() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastDisconnectionColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastDisconnectionColKey);
    }

    /**
     * Date setter following the pairTime rules; only the column key differs.
     */
    public void realmSet$lastDisconnection(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastDisconnectionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastDisconnectionColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastDisconnectionColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastDisconnectionColKey, value);
            }
        }
    }

    /**
     * Null-first read for the lastSynchronisationDate column.
     */
    public Date realmGet$lastSynchronisationDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastSynchronisationDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastSynchronisationDateColKey);
    }

    /**
     * Optional date setter; after construction the Realm is checked valid before either setNull or
     * setDate runs.
     */
    public void realmSet$lastSynchronisationDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastSynchronisationDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastSynchronisationDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastSynchronisationDateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastSynchronisationDateColKey, value);
            }
        }
    }

    /**
     * Required boolean read directly from the row.
     */
    public boolean realmGet$userAutoUploadLog() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.userAutoUploadLogColKey);
    }

    /**
     * Boolean setter: the construction gate, then a table write with the row's object key; after
     * construction, the validity check, then a row write.
     */
    public void realmSet$userAutoUploadLog(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.userAutoUploadLogColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.userAutoUploadLogColKey, value);
        }
    }

    /**
     * Required boolean with no null state to check.
     */
    public boolean realmGet$serverAutoUploadLog() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.serverAutoUploadLogColKey);
    }

    /**
     * Same two-phase write as the other boolean setters, for serverAutoUploadLog.
     */
    public void realmSet$serverAutoUploadLog(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.serverAutoUploadLogColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.serverAutoUploadLogColKey, value);
        }
    }

    /**
     * Reads the required gatewayIntegration boolean from the bound row.
     */
    public boolean realmGet$gatewayIntegration() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.gatewayIntegrationColKey);
    }

    /**
     * Boolean setter; a call dropped during construction leaves whatever the row holds.
     */
    public void realmSet$gatewayIntegration(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.gatewayIntegrationColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.gatewayIntegrationColKey, value);
        }
    }

    /**
     * Last of the five required boolean columns, read directly.
     */
    public boolean realmGet$periodicTaskScheduled() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.periodicTaskScheduledColKey);
    }

    /**
     * Same two-phase boolean write; nothing here can reject the value once the Realm is valid.
     */
    public void realmSet$periodicTaskScheduled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.periodicTaskScheduledColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.periodicTaskScheduledColKey, value);
        }
    }

    /**
     * Describes the 21 columns this class expects, in the same order as the ColumnInfo
     * constructor. The REQUIRED flags explain the setters: macAddress, name, obuId, fw_version,
     * nrf_version and pairMethod refuse null; pinCode, the four cpu_ strings and the five DATE
     * columns accept it; the five booleans are required. No property is flagged INDEXED.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count 21 must equal the number of addPersistedProperty calls that follow; the class
        // name given here is the table every lookup in this class uses.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "DwilenDeviceR", false, 21, 0);
        // macAddress is the only property flagged PRIMARY_KEY, which is why every lookup below
        // searches the macAddressColKey column and why its setter refuses changes.
        builder.addPersistedProperty("", "macAddress", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "obuId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "pinCode", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "paired", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "fw_version", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "nrf_version", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "cpu_bl", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "cpu_app_fa", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "cpu_bl_fa", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "cpu_test", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "pairTime", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "pairMethod", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "lastConnectionTry", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "lastConnection", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "lastDisconnection", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "lastSynchronisationDate", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "userAutoUploadLog", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "serverAutoUploadLog", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "gatewayIntegration", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "periodicTaskScheduled", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialization, so callers share one schema
     * description.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the opened file's schema; the result supplies the column keys that every proxy
     * and static copier here uses.
     */
    public static DwilenDeviceRColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DwilenDeviceRColumnInfo(schemaInfo);
    }

    /**
     * The literal returned here, the class name given to the schema builder and
     * INTERNAL_CLASS_NAME are the same string and must change together.
     */
    public static String getSimpleClassName() {
        return "DwilenDeviceR";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DwilenDeviceR";
    }

    /**
     * Two phases: find or create the managed object, then apply only the keys present in the JSON.
     * With update true and a non-null macAddress matching a row, that row is wrapped; otherwise a
     * new object is created with the JSON's macAddress, and JSON without a macAddress key is
     * rejected. Absent keys leave columns untouched, while an explicit null reaches the setter or
     * the boolean check.
     */
    public static DwilenDeviceR createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Empty, so no field is excluded when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(DwilenDeviceR.class);
            DwilenDeviceRColumnInfo columnInfo = (DwilenDeviceRColumnInfo) realm.getSchema().getColumnInfo(DwilenDeviceR.class);
            long pkColumnKey = columnInfo.macAddressColKey;
            // Starts at NO_MATCH; since isNull is true for a missing key or a JSON null, such
            // input skips the search and ends in the create branch below.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("macAddress")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("macAddress"));
            }
            // Only a found row is wrapped here; a miss leaves obj null so the create branch runs.
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads the thread-local context, so it is filled with the
                // matching row just before new and cleared in finally, which keeps a failed
                // construction from leaving the context set for the next object on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false argument refuses default values, so any setter call made while the
                    // proxy is still under construction is dropped and cannot overwrite the
                    // existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DwilenDeviceR.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, when macAddress is null or missing, or when no row matched
        // the key.
        if (obj == null) {
            if (!json.has("macAddress")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
            } else {
                // A JSON null macAddress is passed on as a null primary key rather than refused
                // here.
                if (json.isNull("macAddress")) {
                    obj = (io.realm.fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy) realm.createObjectInternal(DwilenDeviceR.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy) realm.createObjectInternal(DwilenDeviceR.class, json.getString("macAddress"), true, excludeFields);
                }
            }
        }
        // From here each block applies only when its key is present. A JSON null for name still
        // reaches realmSet$name, which throws IllegalArgumentException because the column is
        // required, after the object itself has already been created above.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("obuId")) {
            if (json.isNull("obuId")) {
                obj.realmSet$obuId(null);
            } else {
                obj.realmSet$obuId((String) json.getString("obuId"));
            }
        }
        // For pinCode an explicit JSON null is stored, since the setter turns null into setNull.
        if (json.has("pinCode")) {
            if (json.isNull("pinCode")) {
                obj.realmSet$pinCode(null);
            } else {
                obj.realmSet$pinCode((String) json.getString("pinCode"));
            }
        }
        // Boolean nulls are refused here rather than in the setter, because a primitive boolean
        // parameter cannot carry null.
        if (json.has("paired")) {
            if (json.isNull("paired")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'paired' to null.");
            } else {
                obj.realmSet$paired((boolean) json.getBoolean("paired"));
            }
        }
        // A JSON null here reaches realmSet$fw_version, which throws because the column is
        // required.
        if (json.has("fw_version")) {
            if (json.isNull("fw_version")) {
                obj.realmSet$fw_version(null);
            } else {
                obj.realmSet$fw_version((String) json.getString("fw_version"));
            }
        }
        if (json.has("nrf_version")) {
            if (json.isNull("nrf_version")) {
                obj.realmSet$nrf_version(null);
            } else {
                obj.realmSet$nrf_version((String) json.getString("nrf_version"));
            }
        }
        // Optional string: a JSON null clears the column, a string value replaces it.
        if (json.has("cpu_bl")) {
            if (json.isNull("cpu_bl")) {
                obj.realmSet$cpu_bl(null);
            } else {
                obj.realmSet$cpu_bl((String) json.getString("cpu_bl"));
            }
        }
        if (json.has("cpu_app_fa")) {
            if (json.isNull("cpu_app_fa")) {
                obj.realmSet$cpu_app_fa(null);
            } else {
                obj.realmSet$cpu_app_fa((String) json.getString("cpu_app_fa"));
            }
        }
        if (json.has("cpu_bl_fa")) {
            if (json.isNull("cpu_bl_fa")) {
                obj.realmSet$cpu_bl_fa(null);
            } else {
                obj.realmSet$cpu_bl_fa((String) json.getString("cpu_bl_fa"));
            }
        }
        if (json.has("cpu_test")) {
            if (json.isNull("cpu_test")) {
                obj.realmSet$cpu_test(null);
            } else {
                obj.realmSet$cpu_test((String) json.getString("cpu_test"));
            }
        }
        // Dates accept two JSON forms: a string is parsed with JsonUtils.stringToDate, and
        // anything else is read with getLong as milliseconds since the epoch, so a value of 1000
        // becomes one second after the epoch.
        if (json.has("pairTime")) {
            if (json.isNull("pairTime")) {
                obj.realmSet$pairTime(null);
            } else {
                // get is used first only to learn the value's type; the numeric branch then reads
                // the same key again with getLong.
                Object timestamp = json.get("pairTime");
                if (timestamp instanceof String) {
                    obj.realmSet$pairTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$pairTime(new Date(json.getLong("pairTime")));
                }
            }
        }
        // Required string: a JSON null is passed to realmSet$pairMethod, which throws.
        if (json.has("pairMethod")) {
            if (json.isNull("pairMethod")) {
                obj.realmSet$pairMethod(null);
            } else {
                obj.realmSet$pairMethod((String) json.getString("pairMethod"));
            }
        }
        // Same string-or-number date handling as pairTime; a JSON null clears the column.
        if (json.has("lastConnectionTry")) {
            if (json.isNull("lastConnectionTry")) {
                obj.realmSet$lastConnectionTry(null);
            } else {
                Object timestamp = json.get("lastConnectionTry");
                if (timestamp instanceof String) {
                    obj.realmSet$lastConnectionTry(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$lastConnectionTry(new Date(json.getLong("lastConnectionTry")));
                }
            }
        }
        if (json.has("lastConnection")) {
            if (json.isNull("lastConnection")) {
                obj.realmSet$lastConnection(null);
            } else {
                Object timestamp = json.get("lastConnection");
                if (timestamp instanceof String) {
                    obj.realmSet$lastConnection(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$lastConnection(new Date(json.getLong("lastConnection")));
                }
            }
        }
        if (json.has("lastDisconnection")) {
            if (json.isNull("lastDisconnection")) {
                obj.realmSet$lastDisconnection(null);
            } else {
                Object timestamp = json.get("lastDisconnection");
                if (timestamp instanceof String) {
                    obj.realmSet$lastDisconnection(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$lastDisconnection(new Date(json.getLong("lastDisconnection")));
                }
            }
        }
        if (json.has("lastSynchronisationDate")) {
            if (json.isNull("lastSynchronisationDate")) {
                obj.realmSet$lastSynchronisationDate(null);
            } else {
                Object timestamp = json.get("lastSynchronisationDate");
                if (timestamp instanceof String) {
                    obj.realmSet$lastSynchronisationDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$lastSynchronisationDate(new Date(json.getLong("lastSynchronisationDate")));
                }
            }
        }
        // Another required boolean, refused on JSON null before the setter is reached.
        if (json.has("userAutoUploadLog")) {
            if (json.isNull("userAutoUploadLog")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userAutoUploadLog' to null.");
            } else {
                obj.realmSet$userAutoUploadLog((boolean) json.getBoolean("userAutoUploadLog"));
            }
        }
        if (json.has("serverAutoUploadLog")) {
            if (json.isNull("serverAutoUploadLog")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'serverAutoUploadLog' to null.");
            } else {
                obj.realmSet$serverAutoUploadLog((boolean) json.getBoolean("serverAutoUploadLog"));
            }
        }
        if (json.has("gatewayIntegration")) {
            if (json.isNull("gatewayIntegration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gatewayIntegration' to null.");
            } else {
                obj.realmSet$gatewayIntegration((boolean) json.getBoolean("gatewayIntegration"));
            }
        }
        if (json.has("periodicTaskScheduled")) {
            if (json.isNull("periodicTaskScheduled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'periodicTaskScheduled' to null.");
            } else {
                obj.realmSet$periodicTaskScheduled((boolean) json.getBoolean("periodicTaskScheduled"));
            }
        }
        // Returns the managed proxy; every write above went straight to the row, so there is no
        // separate save step.
        return obj;
    }

    /**
     * Unlike the JSONObject path, this one reads tokens into a new unmanaged DwilenDeviceR and
     * only at the end hands it to copyToRealmOrUpdate, which updates the row with the same
     * macAddress or creates one. Unknown keys are skipped, a repeated key calls its setter again
     * so the last value wins, and the object must contain a macAddress key, even a null one.
     */
    @SuppressWarnings("cast")
    public static DwilenDeviceR createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        DwilenDeviceR obj = new DwilenDeviceR();
        // Records only whether the key appeared, not whether its value was null.
        boolean jsonHasPrimaryKey = false;
        // beginObject and endObject bracket the loop, so the reader must be positioned at an
        // object start and is left just past its end.
        reader.beginObject();
        while (reader.hasNext()) {
            // nextName must be followed by exactly one value read or skip, or the next name read
            // would fail.
            String name = reader.nextName();
            if (name.equals("macAddress")) {
                // peek chooses between reading a string and consuming the null token; the null
                // branch must still skip the value or the next nextName would find the null
                // instead of a name.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$macAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$macAddress(null);
                }
                // Set for a null macAddress too; only the absence of the key fails the check after
                // the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                // A null name is passed to the unmanaged object's setter; any refusal of it
                // happens later, when the object is copied into the Realm.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$name(null);
                }
            } else if (name.equals("obuId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$obuId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$obuId(null);
                }
            } else if (name.equals("pinCode")) {
                // Optional string read the same way; a JSON null gives a null pinCode.
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$pinCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$pinCode(null);
                }
            } else if (name.equals("paired")) {
                // A null boolean consumes its token and then throws, ending the whole read, so
                // nothing is copied into the Realm for this object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'paired' to null.");
                } else {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$paired((boolean) reader.nextBoolean());
                }
            } else if (name.equals("fw_version")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$fw_version((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$fw_version(null);
                }
            } else if (name.equals("nrf_version")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$nrf_version((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$nrf_version(null);
                }
            } else if (name.equals("cpu_bl")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$cpu_bl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$cpu_bl(null);
                }
            } else if (name.equals("cpu_app_fa")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$cpu_app_fa((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$cpu_app_fa(null);
                }
            } else if (name.equals("cpu_bl_fa")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$cpu_bl_fa((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$cpu_bl_fa(null);
                }
            } else if (name.equals("cpu_test")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$cpu_test((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$cpu_test(null);
                }
            } else if (name.equals("pairTime")) {
                // Dates take three token forms: NULL clears the field, NUMBER is epoch
                // milliseconds, and anything else is read as a string and parsed with
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$pairTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // The number is always consumed, but values below zero are ignored: for -1 or
                    // -5 the test timestamp > -1 fails and the field keeps what the new instance
                    // had; 0 becomes new Date(0) and 1000 one second after the epoch.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$pairTime(new Date(timestamp));
                    }
                } else {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$pairTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("pairMethod")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$pairMethod((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$pairMethod(null);
                }
            } else if (name.equals("lastConnectionTry")) {
                // Same three-way date handling as pairTime, including ignoring negative numbers.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastConnectionTry(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastConnectionTry(new Date(timestamp));
                    }
                } else {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastConnectionTry(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastConnection")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastConnection(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastConnection(new Date(timestamp));
                    }
                } else {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastConnection(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastDisconnection")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastDisconnection(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastDisconnection(new Date(timestamp));
                    }
                } else {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastDisconnection(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastSynchronisationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastSynchronisationDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastSynchronisationDate(new Date(timestamp));
                    }
                } else {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$lastSynchronisationDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("userAutoUploadLog")) {
                // Same as paired: a null token is skipped, then the read aborts with
                // IllegalArgumentException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userAutoUploadLog' to null.");
                } else {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$userAutoUploadLog((boolean) reader.nextBoolean());
                }
            } else if (name.equals("serverAutoUploadLog")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'serverAutoUploadLog' to null.");
                } else {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$serverAutoUploadLog((boolean) reader.nextBoolean());
                }
            } else if (name.equals("gatewayIntegration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gatewayIntegration' to null.");
                } else {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$gatewayIntegration((boolean) reader.nextBoolean());
                }
            } else if (name.equals("periodicTaskScheduled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'periodicTaskScheduled' to null.");
                } else {
                    ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) obj).realmSet$periodicTaskScheduled((boolean) reader.nextBoolean());
                }
            } else {
                // Values under unknown names are skipped, so extra keys in the input are tolerated
                // and leave the object unchanged.
                reader.skipValue();
            }
        }
        // Closes the object before the primary key check, so the reader is past this object even
        // when the check throws.
        reader.endObject();
        // Rejects objects that never named macAddress; the values read so far are discarded with
        // obj.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'macAddress'.");
        }
        // Returns the managed result of the copy, not the unmanaged obj that was filled above.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy: the context is set with default values refused and no
     * excluded fields, the proxy is built from it, and the context is cleared so the next
     * construction on this thread starts empty.
     */
    static fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DwilenDeviceR.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy obj = new io.realm.fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged when it is already a live managed object of the same file, and
     * rejects one from another thread. Otherwise a proxy already made for this source in the same
     * operation is reused; with update true the macAddress lookup finds a row to update, and with
     * no match, or update false, a new row is copied in.
     */
    public static DwilenDeviceR copyOrUpdate(Realm realm, DwilenDeviceRColumnInfo columnInfo, DwilenDeviceR object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and those with no Realm skip this block and are copied like unmanaged
        // ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Managed objects belonging to a Realm on another thread are refused before any
            // lookup.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A managed object from a different file on the same thread falls through and is
            // copied by value.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already made in this operation, so the same
        // source reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DwilenDeviceR) cachedRealmObject;
        }

        DwilenDeviceR realmObject = null;
        // Turned off below when no row has the source's macAddress, which sends the call to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(DwilenDeviceR.class);
            long pkColumnKey = columnInfo.macAddressColKey;
            // Reads the key through the proxy interface, so the source may be unmanaged or managed
            // by another file.
            long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$macAddress());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy();
                    // Cached before update runs so further references to the same source in this
                    // operation reuse this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // An update rewrites the found row through update; otherwise copy creates a new row, and
        // the update flag is passed on to it.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Returns the cached proxy when this source was already copied; otherwise gathers all 21
     * values in an OsObjectBuilder and creates the row in one createNewObject call, with
     * macAddress added like any other column.
     */
    public static DwilenDeviceR copy(Realm realm, DwilenDeviceRColumnInfo columnInfo, DwilenDeviceR newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DwilenDeviceR) cachedRealmObject;
        }

        // The cast requires newObject to implement the proxy interface; all reads below go through
        // it.
        fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface unmanagedSource = (fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) newObject;

        Table table = realm.getTable(DwilenDeviceR.class);
        // The import flags go to the builder unchanged, so they govern how the new row is written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.macAddressColKey, unmanagedSource.realmGet$macAddress());
        builder.addString(columnInfo.nameColKey, unmanagedSource.realmGet$name());
        builder.addString(columnInfo.obuIdColKey, unmanagedSource.realmGet$obuId());
        builder.addString(columnInfo.pinCodeColKey, unmanagedSource.realmGet$pinCode());
        builder.addBoolean(columnInfo.pairedColKey, unmanagedSource.realmGet$paired());
        builder.addString(columnInfo.fw_versionColKey, unmanagedSource.realmGet$fw_version());
        builder.addString(columnInfo.nrf_versionColKey, unmanagedSource.realmGet$nrf_version());
        builder.addString(columnInfo.cpu_blColKey, unmanagedSource.realmGet$cpu_bl());
        builder.addString(columnInfo.cpu_app_faColKey, unmanagedSource.realmGet$cpu_app_fa());
        builder.addString(columnInfo.cpu_bl_faColKey, unmanagedSource.realmGet$cpu_bl_fa());
        builder.addString(columnInfo.cpu_testColKey, unmanagedSource.realmGet$cpu_test());
        builder.addDate(columnInfo.pairTimeColKey, unmanagedSource.realmGet$pairTime());
        builder.addString(columnInfo.pairMethodColKey, unmanagedSource.realmGet$pairMethod());
        builder.addDate(columnInfo.lastConnectionTryColKey, unmanagedSource.realmGet$lastConnectionTry());
        builder.addDate(columnInfo.lastConnectionColKey, unmanagedSource.realmGet$lastConnection());
        builder.addDate(columnInfo.lastDisconnectionColKey, unmanagedSource.realmGet$lastDisconnection());
        builder.addDate(columnInfo.lastSynchronisationDateColKey, unmanagedSource.realmGet$lastSynchronisationDate());
        builder.addBoolean(columnInfo.userAutoUploadLogColKey, unmanagedSource.realmGet$userAutoUploadLog());
        builder.addBoolean(columnInfo.serverAutoUploadLogColKey, unmanagedSource.realmGet$serverAutoUploadLog());
        builder.addBoolean(columnInfo.gatewayIntegrationColKey, unmanagedSource.realmGet$gatewayIntegration());
        builder.addBoolean(columnInfo.periodicTaskScheduledColKey, unmanagedSource.realmGet$periodicTaskScheduled());
        // The row exists only from this call on; the values above are only collected until then.
        Row row = builder.createNewObject();
        io.realm.fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching the new proxy under the source lets later references to the same source in this
        // operation reuse it.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes one object through native table calls without building a proxy and returns the row's
     * object key. An object already managed by this file just returns its key; otherwise a row is
     * created for macAddress, and an existing row with that key raises a duplicate primary key
     * error. Null strings and dates are skipped, leaving those columns as the new row started.
     */
    public static long insert(Realm realm, DwilenDeviceR object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(DwilenDeviceR.class);
        long tableNativePtr = table.getNativePtr();
        DwilenDeviceRColumnInfo columnInfo = (DwilenDeviceRColumnInfo) realm.getSchema().getColumnInfo(DwilenDeviceR.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        // A null primary key skips the search, leaving NO_MATCH, so a row with a null key is
        // requested.
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$macAddress();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Insert never updates: a matching key throws here instead of continuing to the column
            // writes.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is cached with its key before its columns are filled.
        cache.put(object, rowIndex);
        String realmGet$name = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            // Skipped when null, so the column keeps the value the new row was created with.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$obuId = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$obuId();
        if (realmGet$obuId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.obuIdColKey, rowIndex, realmGet$obuId, false);
        }
        String realmGet$pinCode = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pinCode();
        if (realmGet$pinCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, realmGet$pinCode, false);
        }
        // Booleans are written unconditionally since they have no null state.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$paired(), false);
        String realmGet$fw_version = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$fw_version();
        if (realmGet$fw_version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fw_versionColKey, rowIndex, realmGet$fw_version, false);
        }
        String realmGet$nrf_version = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$nrf_version();
        if (realmGet$nrf_version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nrf_versionColKey, rowIndex, realmGet$nrf_version, false);
        }
        String realmGet$cpu_bl = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_bl();
        if (realmGet$cpu_bl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cpu_blColKey, rowIndex, realmGet$cpu_bl, false);
        }
        String realmGet$cpu_app_fa = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_app_fa();
        if (realmGet$cpu_app_fa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cpu_app_faColKey, rowIndex, realmGet$cpu_app_fa, false);
        }
        String realmGet$cpu_bl_fa = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_bl_fa();
        if (realmGet$cpu_bl_fa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cpu_bl_faColKey, rowIndex, realmGet$cpu_bl_fa, false);
        }
        String realmGet$cpu_test = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_test();
        if (realmGet$cpu_test != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cpu_testColKey, rowIndex, realmGet$cpu_test, false);
        }
        java.util.Date realmGet$pairTime = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pairTime();
        if (realmGet$pairTime != null) {
            // Dates are stored as epoch milliseconds through getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairTimeColKey, rowIndex, realmGet$pairTime.getTime(), false);
        }
        String realmGet$pairMethod = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pairMethod();
        if (realmGet$pairMethod != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pairMethodColKey, rowIndex, realmGet$pairMethod, false);
        }
        java.util.Date realmGet$lastConnectionTry = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastConnectionTry();
        if (realmGet$lastConnectionTry != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
        }
        java.util.Date realmGet$lastConnection = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastConnection();
        if (realmGet$lastConnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
        }
        java.util.Date realmGet$lastDisconnection = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastDisconnection();
        if (realmGet$lastDisconnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
        }
        java.util.Date realmGet$lastSynchronisationDate = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastSynchronisationDate();
        if (realmGet$lastSynchronisationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoUploadLogColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$userAutoUploadLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoUploadLogColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$serverAutoUploadLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$gatewayIntegration(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.periodicTaskScheduledColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$periodicTaskScheduled(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, native pointer, column info and key column are fetched once for
     * the whole iteration. Each object follows the single-object rules, including the
     * duplicate-key error, which ends the loop part way through.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DwilenDeviceR.class);
        long tableNativePtr = table.getNativePtr();
        DwilenDeviceRColumnInfo columnInfo = (DwilenDeviceRColumnInfo) realm.getSchema().getColumnInfo(DwilenDeviceR.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        DwilenDeviceR object = null;
        while (objects.hasNext()) {
            object = (DwilenDeviceR) objects.next();
            // Skips objects already handled, so an instance that appears twice is inserted once;
            // the single-object insert has no such check.
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already managed by this file only record their existing key.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$macAddress();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // Stops the whole batch on the first duplicate macAddress.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }
            String realmGet$obuId = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$obuId();
            if (realmGet$obuId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.obuIdColKey, rowIndex, realmGet$obuId, false);
            }
            String realmGet$pinCode = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pinCode();
            if (realmGet$pinCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, realmGet$pinCode, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$paired(), false);
            String realmGet$fw_version = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$fw_version();
            if (realmGet$fw_version != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fw_versionColKey, rowIndex, realmGet$fw_version, false);
            }
            String realmGet$nrf_version = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$nrf_version();
            if (realmGet$nrf_version != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nrf_versionColKey, rowIndex, realmGet$nrf_version, false);
            }
            String realmGet$cpu_bl = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_bl();
            if (realmGet$cpu_bl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cpu_blColKey, rowIndex, realmGet$cpu_bl, false);
            }
            String realmGet$cpu_app_fa = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_app_fa();
            if (realmGet$cpu_app_fa != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cpu_app_faColKey, rowIndex, realmGet$cpu_app_fa, false);
            }
            String realmGet$cpu_bl_fa = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_bl_fa();
            if (realmGet$cpu_bl_fa != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cpu_bl_faColKey, rowIndex, realmGet$cpu_bl_fa, false);
            }
            String realmGet$cpu_test = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_test();
            if (realmGet$cpu_test != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cpu_testColKey, rowIndex, realmGet$cpu_test, false);
            }
            java.util.Date realmGet$pairTime = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pairTime();
            if (realmGet$pairTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairTimeColKey, rowIndex, realmGet$pairTime.getTime(), false);
            }
            String realmGet$pairMethod = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pairMethod();
            if (realmGet$pairMethod != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pairMethodColKey, rowIndex, realmGet$pairMethod, false);
            }
            java.util.Date realmGet$lastConnectionTry = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastConnectionTry();
            if (realmGet$lastConnectionTry != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
            }
            java.util.Date realmGet$lastConnection = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastConnection();
            if (realmGet$lastConnection != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
            }
            java.util.Date realmGet$lastDisconnection = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastDisconnection();
            if (realmGet$lastDisconnection != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
            }
            java.util.Date realmGet$lastSynchronisationDate = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastSynchronisationDate();
            if (realmGet$lastSynchronisationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoUploadLogColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$userAutoUploadLog(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoUploadLogColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$serverAutoUploadLog(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$gatewayIntegration(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.periodicTaskScheduledColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$periodicTaskScheduled(), false);
        }
    }

    /**
     * Same as insert except that a matching macAddress reuses the existing row instead of failing,
     * and null strings and dates are written with nativeSetNull instead of skipped, so an existing
     * row does not keep a value the object no longer has.
     */
    public static long insertOrUpdate(Realm realm, DwilenDeviceR object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(DwilenDeviceR.class);
        long tableNativePtr = table.getNativePtr();
        DwilenDeviceRColumnInfo columnInfo = (DwilenDeviceRColumnInfo) realm.getSchema().getColumnInfo(DwilenDeviceR.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$macAddress();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Only a missing row is created; a found row is overwritten in place by the writes below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // Explicit null instead of skipping, because the row may already exist and hold an
            // older name.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$obuId = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$obuId();
        if (realmGet$obuId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.obuIdColKey, rowIndex, realmGet$obuId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.obuIdColKey, rowIndex, false);
        }
        String realmGet$pinCode = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pinCode();
        if (realmGet$pinCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, realmGet$pinCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$paired(), false);
        String realmGet$fw_version = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$fw_version();
        if (realmGet$fw_version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fw_versionColKey, rowIndex, realmGet$fw_version, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fw_versionColKey, rowIndex, false);
        }
        String realmGet$nrf_version = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$nrf_version();
        if (realmGet$nrf_version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nrf_versionColKey, rowIndex, realmGet$nrf_version, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nrf_versionColKey, rowIndex, false);
        }
        String realmGet$cpu_bl = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_bl();
        if (realmGet$cpu_bl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cpu_blColKey, rowIndex, realmGet$cpu_bl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cpu_blColKey, rowIndex, false);
        }
        String realmGet$cpu_app_fa = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_app_fa();
        if (realmGet$cpu_app_fa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cpu_app_faColKey, rowIndex, realmGet$cpu_app_fa, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cpu_app_faColKey, rowIndex, false);
        }
        String realmGet$cpu_bl_fa = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_bl_fa();
        if (realmGet$cpu_bl_fa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cpu_bl_faColKey, rowIndex, realmGet$cpu_bl_fa, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cpu_bl_faColKey, rowIndex, false);
        }
        String realmGet$cpu_test = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_test();
        if (realmGet$cpu_test != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cpu_testColKey, rowIndex, realmGet$cpu_test, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cpu_testColKey, rowIndex, false);
        }
        java.util.Date realmGet$pairTime = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pairTime();
        if (realmGet$pairTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairTimeColKey, rowIndex, realmGet$pairTime.getTime(), false);
        } else {
            // Clears a stored pairTime when the object has none, rather than keeping the row's old
            // date.
            Table.nativeSetNull(tableNativePtr, columnInfo.pairTimeColKey, rowIndex, false);
        }
        String realmGet$pairMethod = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pairMethod();
        if (realmGet$pairMethod != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pairMethodColKey, rowIndex, realmGet$pairMethod, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pairMethodColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastConnectionTry = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastConnectionTry();
        if (realmGet$lastConnectionTry != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastConnection = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastConnection();
        if (realmGet$lastConnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastDisconnection = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastDisconnection();
        if (realmGet$lastDisconnection != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastSynchronisationDate = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastSynchronisationDate();
        if (realmGet$lastSynchronisationDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, false);
        }
        // The booleans are rewritten on every call, so an update always takes the object's values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoUploadLogColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$userAutoUploadLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoUploadLogColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$serverAutoUploadLog(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$gatewayIntegration(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.periodicTaskScheduledColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$periodicTaskScheduled(), false);
        return rowIndex;
    }

    /**
     * Bulk insertOrUpdate with the per-table lookups done once. Cached objects are skipped,
     * already-managed objects of this file only record their key, and each other object either
     * reuses the row with its macAddress or gets a new one before all columns are written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DwilenDeviceR.class);
        long tableNativePtr = table.getNativePtr();
        DwilenDeviceRColumnInfo columnInfo = (DwilenDeviceRColumnInfo) realm.getSchema().getColumnInfo(DwilenDeviceR.class);
        long pkColumnKey = columnInfo.macAddressColKey;
        DwilenDeviceR object = null;
        while (objects.hasNext()) {
            object = (DwilenDeviceR) objects.next();
            // Prevents the same instance being written twice in one batch.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$macAddress();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // A new row is created only when no existing row holds this macAddress.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                // Writes null explicitly so an updated row does not keep its previous name.
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            String realmGet$obuId = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$obuId();
            if (realmGet$obuId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.obuIdColKey, rowIndex, realmGet$obuId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.obuIdColKey, rowIndex, false);
            }
            String realmGet$pinCode = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pinCode();
            if (realmGet$pinCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, realmGet$pinCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$paired(), false);
            String realmGet$fw_version = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$fw_version();
            if (realmGet$fw_version != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fw_versionColKey, rowIndex, realmGet$fw_version, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fw_versionColKey, rowIndex, false);
            }
            String realmGet$nrf_version = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$nrf_version();
            if (realmGet$nrf_version != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nrf_versionColKey, rowIndex, realmGet$nrf_version, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nrf_versionColKey, rowIndex, false);
            }
            String realmGet$cpu_bl = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_bl();
            if (realmGet$cpu_bl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cpu_blColKey, rowIndex, realmGet$cpu_bl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cpu_blColKey, rowIndex, false);
            }
            String realmGet$cpu_app_fa = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_app_fa();
            if (realmGet$cpu_app_fa != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cpu_app_faColKey, rowIndex, realmGet$cpu_app_fa, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cpu_app_faColKey, rowIndex, false);
            }
            String realmGet$cpu_bl_fa = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_bl_fa();
            if (realmGet$cpu_bl_fa != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cpu_bl_faColKey, rowIndex, realmGet$cpu_bl_fa, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cpu_bl_faColKey, rowIndex, false);
            }
            String realmGet$cpu_test = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$cpu_test();
            if (realmGet$cpu_test != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cpu_testColKey, rowIndex, realmGet$cpu_test, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cpu_testColKey, rowIndex, false);
            }
            java.util.Date realmGet$pairTime = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pairTime();
            if (realmGet$pairTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.pairTimeColKey, rowIndex, realmGet$pairTime.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pairTimeColKey, rowIndex, false);
            }
            String realmGet$pairMethod = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$pairMethod();
            if (realmGet$pairMethod != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pairMethodColKey, rowIndex, realmGet$pairMethod, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pairMethodColKey, rowIndex, false);
            }
            java.util.Date realmGet$lastConnectionTry = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastConnectionTry();
            if (realmGet$lastConnectionTry != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, realmGet$lastConnectionTry.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionTryColKey, rowIndex, false);
            }
            java.util.Date realmGet$lastConnection = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastConnection();
            if (realmGet$lastConnection != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, realmGet$lastConnection.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastConnectionColKey, rowIndex, false);
            }
            java.util.Date realmGet$lastDisconnection = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastDisconnection();
            if (realmGet$lastDisconnection != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, realmGet$lastDisconnection.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastDisconnectionColKey, rowIndex, false);
            }
            java.util.Date realmGet$lastSynchronisationDate = ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$lastSynchronisationDate();
            if (realmGet$lastSynchronisationDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, realmGet$lastSynchronisationDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastSynchronisationDateColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.userAutoUploadLogColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$userAutoUploadLog(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.serverAutoUploadLogColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$serverAutoUploadLog(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.gatewayIntegrationColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$gatewayIntegration(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.periodicTaskScheduledColKey, rowIndex, ((fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) object).realmGet$periodicTaskScheduled(), false);
        }
    }

    /**
     * Returns null past maxDepth or for null input. The cache pairs each managed object with its
     * copy and the shallowest depth it was reached at: a later visit at the same or greater depth
     * returns that copy, while a shallower one refills it and lowers minDepth. Example: reached at
     * depth 2, then at depth 1, the second visit rewrites every field and sets minDepth to 1.
     */
    public static DwilenDeviceR createDetachedCopy(DwilenDeviceR realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DwilenDeviceR unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DwilenDeviceR();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Equal depth counts as already done, so an object reached twice at depth 1 is filled
            // once.
            if (currentDepth >= cachedObject.minDepth) {
                return (DwilenDeviceR) cachedObject.object;
            }
            unmanagedObject = (DwilenDeviceR) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) unmanagedObject;
        fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface realmSource = (fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of macAddress
        unmanagedCopy.realmSet$macAddress(realmSource.realmGet$macAddress());
        // Deep copy of name
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        // Deep copy of obuId
        unmanagedCopy.realmSet$obuId(realmSource.realmGet$obuId());
        // Deep copy of pinCode
        unmanagedCopy.realmSet$pinCode(realmSource.realmGet$pinCode());
        // Deep copy of paired
        unmanagedCopy.realmSet$paired(realmSource.realmGet$paired());
        // Deep copy of fw_version
        unmanagedCopy.realmSet$fw_version(realmSource.realmGet$fw_version());
        // Deep copy of nrf_version
        unmanagedCopy.realmSet$nrf_version(realmSource.realmGet$nrf_version());
        // Deep copy of cpu_bl
        unmanagedCopy.realmSet$cpu_bl(realmSource.realmGet$cpu_bl());
        // Deep copy of cpu_app_fa
        unmanagedCopy.realmSet$cpu_app_fa(realmSource.realmGet$cpu_app_fa());
        // Deep copy of cpu_bl_fa
        unmanagedCopy.realmSet$cpu_bl_fa(realmSource.realmGet$cpu_bl_fa());
        // Deep copy of cpu_test
        unmanagedCopy.realmSet$cpu_test(realmSource.realmGet$cpu_test());
        // Deep copy of pairTime
        unmanagedCopy.realmSet$pairTime(realmSource.realmGet$pairTime());
        // Deep copy of pairMethod
        unmanagedCopy.realmSet$pairMethod(realmSource.realmGet$pairMethod());
        // Deep copy of lastConnectionTry
        unmanagedCopy.realmSet$lastConnectionTry(realmSource.realmGet$lastConnectionTry());
        // Deep copy of lastConnection
        unmanagedCopy.realmSet$lastConnection(realmSource.realmGet$lastConnection());
        // Deep copy of lastDisconnection
        unmanagedCopy.realmSet$lastDisconnection(realmSource.realmGet$lastDisconnection());
        // Deep copy of lastSynchronisationDate
        unmanagedCopy.realmSet$lastSynchronisationDate(realmSource.realmGet$lastSynchronisationDate());
        // Deep copy of userAutoUploadLog
        unmanagedCopy.realmSet$userAutoUploadLog(realmSource.realmGet$userAutoUploadLog());
        // Deep copy of serverAutoUploadLog
        unmanagedCopy.realmSet$serverAutoUploadLog(realmSource.realmGet$serverAutoUploadLog());
        // Deep copy of gatewayIntegration
        unmanagedCopy.realmSet$gatewayIntegration(realmSource.realmGet$gatewayIntegration());
        // Deep copy of periodicTaskScheduled
        unmanagedCopy.realmSet$periodicTaskScheduled(realmSource.realmGet$periodicTaskScheduled());

        // The copy holds values read once from the row, so later changes to the row do not reach
        // it.
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing row with newObject's values in one
     * updateExistingTopLevelObject call, including macAddress, which equals the row's key because
     * copyOrUpdate found the row by it. Returns the same managed proxy it was given, so callers
     * read the new values through it.
     */
    static DwilenDeviceR update(Realm realm, DwilenDeviceRColumnInfo columnInfo, DwilenDeviceR realmObject, DwilenDeviceR newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) realmObject;
        fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface) newObject;
        Table table = realm.getTable(DwilenDeviceR.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.macAddressColKey, realmObjectSource.realmGet$macAddress());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.obuIdColKey, realmObjectSource.realmGet$obuId());
        builder.addString(columnInfo.pinCodeColKey, realmObjectSource.realmGet$pinCode());
        builder.addBoolean(columnInfo.pairedColKey, realmObjectSource.realmGet$paired());
        builder.addString(columnInfo.fw_versionColKey, realmObjectSource.realmGet$fw_version());
        builder.addString(columnInfo.nrf_versionColKey, realmObjectSource.realmGet$nrf_version());
        builder.addString(columnInfo.cpu_blColKey, realmObjectSource.realmGet$cpu_bl());
        builder.addString(columnInfo.cpu_app_faColKey, realmObjectSource.realmGet$cpu_app_fa());
        builder.addString(columnInfo.cpu_bl_faColKey, realmObjectSource.realmGet$cpu_bl_fa());
        builder.addString(columnInfo.cpu_testColKey, realmObjectSource.realmGet$cpu_test());
        builder.addDate(columnInfo.pairTimeColKey, realmObjectSource.realmGet$pairTime());
        builder.addString(columnInfo.pairMethodColKey, realmObjectSource.realmGet$pairMethod());
        builder.addDate(columnInfo.lastConnectionTryColKey, realmObjectSource.realmGet$lastConnectionTry());
        builder.addDate(columnInfo.lastConnectionColKey, realmObjectSource.realmGet$lastConnection());
        builder.addDate(columnInfo.lastDisconnectionColKey, realmObjectSource.realmGet$lastDisconnection());
        builder.addDate(columnInfo.lastSynchronisationDateColKey, realmObjectSource.realmGet$lastSynchronisationDate());
        builder.addBoolean(columnInfo.userAutoUploadLogColKey, realmObjectSource.realmGet$userAutoUploadLog());
        builder.addBoolean(columnInfo.serverAutoUploadLogColKey, realmObjectSource.realmGet$serverAutoUploadLog());
        builder.addBoolean(columnInfo.gatewayIntegrationColKey, realmObjectSource.realmGet$gatewayIntegration());
        builder.addBoolean(columnInfo.periodicTaskScheduledColKey, realmObjectSource.realmGet$periodicTaskScheduled());
        // Nothing is written until this call; each add above only records a value in the builder.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text instead of reading the row, since its getters
        // would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output reads DwilenDeviceR = proxy[{macAddress:...},{name:...},...], one brace pair per
        // field with commas between them and a closing bracket.
        StringBuilder stringBuilder = new StringBuilder("DwilenDeviceR = proxy[");
        stringBuilder.append("{macAddress:");
        stringBuilder.append(realmGet$macAddress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{obuId:");
        stringBuilder.append(realmGet$obuId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pinCode:");
        // Optional columns print the text null when empty, so each field still shows in the
        // output.
        stringBuilder.append(realmGet$pinCode() != null ? realmGet$pinCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paired:");
        stringBuilder.append(realmGet$paired());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fw_version:");
        stringBuilder.append(realmGet$fw_version());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nrf_version:");
        stringBuilder.append(realmGet$nrf_version());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cpu_bl:");
        stringBuilder.append(realmGet$cpu_bl() != null ? realmGet$cpu_bl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cpu_app_fa:");
        stringBuilder.append(realmGet$cpu_app_fa() != null ? realmGet$cpu_app_fa() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cpu_bl_fa:");
        stringBuilder.append(realmGet$cpu_bl_fa() != null ? realmGet$cpu_bl_fa() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cpu_test:");
        stringBuilder.append(realmGet$cpu_test() != null ? realmGet$cpu_test() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pairTime:");
        stringBuilder.append(realmGet$pairTime() != null ? realmGet$pairTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pairMethod:");
        stringBuilder.append(realmGet$pairMethod());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastConnectionTry:");
        stringBuilder.append(realmGet$lastConnectionTry() != null ? realmGet$lastConnectionTry() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastConnection:");
        stringBuilder.append(realmGet$lastConnection() != null ? realmGet$lastConnection() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastDisconnection:");
        stringBuilder.append(realmGet$lastDisconnection() != null ? realmGet$lastDisconnection() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastSynchronisationDate:");
        stringBuilder.append(realmGet$lastSynchronisationDate() != null ? realmGet$lastSynchronisationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userAutoUploadLog:");
        stringBuilder.append(realmGet$userAutoUploadLog());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverAutoUploadLog:");
        stringBuilder.append(realmGet$serverAutoUploadLog());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gatewayIntegration:");
        stringBuilder.append(realmGet$gatewayIntegration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{periodicTaskScheduled:");
        stringBuilder.append(realmGet$periodicTaskScheduled());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding the static methods use to detect managed objects and reach their realm
     * and row; null before injection.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines the realm path, table name and object key with the 17 and 31 scheme, so two
        // proxies of the same row hash alike though they are distinct instances. The key is folded
        // to 32 bits by XORing its halves: 5 gives 5, while 0x100000001 gives 1 ^ 1 = 0.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they share the file path, frozen state and transaction
        // version and point to the same table and object key, so the same row seen in two versions
        // compares unequal. getClass comparison means a proxy never equals an unmanaged
        // DwilenDeviceR.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy aDwilenDeviceR = (fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aDwilenDeviceR.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version comparison separates a live object from a frozen or older snapshot of the same
        // row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDwilenDeviceR.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys are compared last, after the cheaper checks have ruled out other files and
        // tables.
        if (proxyState.getRow$realm().getObjectKey() != aDwilenDeviceR.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
