/*
 * Stores each VehicleStatistics in a row of the Realm table of the same name. The nested
 * column-info class finds the keys of the fifteen columns, and the realmGet$/realmSet$ overrides
 * read and write that row through proxyState rather than through Java fields. Static helpers bring
 * data in from JSON objects, JSON streams, object graphs (copyOrUpdate, copy, update) and direct
 * native writes (insert, insertOrUpdate). createDetachedCopy brings data back out into plain
 * objects. Each of the seven links is handed to the proxy of its target type along with a shared
 * cache, so shared or cyclic references are written once. A proxy gets its Realm, row and column
 * info from the thread-local BaseRealm.objectContext, which each creation site here fills before
 * calling the constructor and clears afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.statistics.CurveDistribution;
import fr.velnerel.ddi.model.realm.statistics.DailyStatistics;
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution;
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution;
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution;
import fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators;
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution;
import fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics;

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
 * Extends the model class, so code that holds a VehicleStatistics can be given a managed instance
 * without knowing it. Every persisted accessor is overridden, so once an instance is managed,
 * reads and writes go to the database row rather than to the inherited Java fields.
 */
public class fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy extends VehicleStatistics
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface {

    /**
     * Holds the native column key of each persisted property, looked up by name once per schema so
     * the accessors can address the row by key. Adding a property means adding a field here, a
     * line in the schema constructor, a line in copy(src, dst), and raising the count passed to
     * super. That count is 15: eight value columns plus seven link columns.
     */
    static final class VehicleStatisticsColumnInfo extends ColumnInfo {
        long idColKey;
        long beginColKey;
        long endColKey;
        long countryColKey;
        long departmentColKey;
        long distanceColKey;
        long durationColKey;
        long journeyCountColKey;
        long dailyStatisticsColKey;
        long vehicleUsageIndicatorsColKey;
        long roadCycleDistributionColKey;
        long curveDistributionColKey;
        long dayNightDistributionColKey;
        long reliefDistributionColKey;
        long weatherDistributionColKey;

        /**
         * Finds every key in the live schema for the VehicleStatistics class. Each
         * addColumnDetails call gets the Java field name and the stored property name, which are
         * the same for all fifteen columns, and returns the column key kept in the matching field.
         */
        VehicleStatisticsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 15 matches the number of addColumnDetails calls below and the persisted-property
            // count given to the schema builder in createExpectedObjectSchemaInfo. All three must
            // change together.
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VehicleStatistics");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.beginColKey = addColumnDetails("begin", "begin", objectSchemaInfo);
            this.endColKey = addColumnDetails("end", "end", objectSchemaInfo);
            this.countryColKey = addColumnDetails("country", "country", objectSchemaInfo);
            this.departmentColKey = addColumnDetails("department", "department", objectSchemaInfo);
            this.distanceColKey = addColumnDetails("distance", "distance", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.journeyCountColKey = addColumnDetails("journeyCount", "journeyCount", objectSchemaInfo);
            this.dailyStatisticsColKey = addColumnDetails("dailyStatistics", "dailyStatistics", objectSchemaInfo);
            this.vehicleUsageIndicatorsColKey = addColumnDetails("vehicleUsageIndicators", "vehicleUsageIndicators", objectSchemaInfo);
            this.roadCycleDistributionColKey = addColumnDetails("roadCycleDistribution", "roadCycleDistribution", objectSchemaInfo);
            this.curveDistributionColKey = addColumnDetails("curveDistribution", "curveDistribution", objectSchemaInfo);
            this.dayNightDistributionColKey = addColumnDetails("dayNightDistribution", "dayNightDistribution", objectSchemaInfo);
            this.reliefDistributionColKey = addColumnDetails("reliefDistribution", "reliefDistribution", objectSchemaInfo);
            this.weatherDistributionColKey = addColumnDetails("weatherDistribution", "weatherDistribution", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The base class gets the source and the
         * mutable flag, then copy(src, this) duplicates every key, so the new instance resolves
         * the same columns as its source.
         */
        VehicleStatisticsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new VehicleStatisticsColumnInfo(this, mutable);
        }

        /**
         * Transfers the keys one by one for the copy constructor. Both arguments are cast without
         * a check, so passing the column info of another model throws ClassCastException. A key
         * missing from this list would keep the long default 0 in a fresh copy instead of the real
         * key, and reads through that copy would then target the wrong column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final VehicleStatisticsColumnInfo src = (VehicleStatisticsColumnInfo) rawSrc;
            final VehicleStatisticsColumnInfo dst = (VehicleStatisticsColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.beginColKey = src.beginColKey;
            dst.endColKey = src.endColKey;
            dst.countryColKey = src.countryColKey;
            dst.departmentColKey = src.departmentColKey;
            dst.distanceColKey = src.distanceColKey;
            dst.durationColKey = src.durationColKey;
            dst.journeyCountColKey = src.journeyCountColKey;
            dst.dailyStatisticsColKey = src.dailyStatisticsColKey;
            dst.vehicleUsageIndicatorsColKey = src.vehicleUsageIndicatorsColKey;
            dst.roadCycleDistributionColKey = src.roadCycleDistributionColKey;
            dst.curveDistributionColKey = src.curveDistributionColKey;
            dst.dayNightDistributionColKey = src.dayNightDistributionColKey;
            dst.reliefDistributionColKey = src.reliefDistributionColKey;
            dst.weatherDistributionColKey = src.weatherDistributionColKey;
        }
    }

    @SuppressWarnings("unused")
    private static final String NO_ALIAS = "";
    /**
     * Built once during class initialization and shared by every caller of
     * getExpectedObjectSchemaInfo. It describes the table this proxy expects, independent of any
     * open Realm, and is built by a method that reads no other static field, so initialization
     * order here does not matter.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both instance fields are set only in realm$injectObjectContext and have no initializer. That
     * matters: the injection runs while the superclass constructor is still executing, and Java
     * runs this class's field initializers only after that constructor returns, so any
     * initializer, even "= null", would wipe the binding.
     */
    private VehicleStatisticsColumnInfo columnInfo;
    private ProxyState<VehicleStatistics> proxyState;

    /**
     * Package-private, so instances come only from the factories in this package. proxyState is
     * dereferenced at once, so it must already have been bound by realm$injectObjectContext during
     * superclass construction. Marking construction as finished switches every setter from its
     * under-construction branch to direct writes on the row.
     */
    fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row, column info, default-value flag and excluded link names
     * that the caller put in the thread-local context before the constructor ran. The early return
     * means only the first call binds the instance; later calls leave the existing binding alone.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so it only holds the intended row when the creating code on
        // this same thread set it just before construction, as newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject do.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (VehicleStatisticsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<VehicleStatistics>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row. checkIfValid runs first on every access, so a
     * read through a closed Realm, or from a thread other than the one that opened it, fails
     * before the row is touched.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * Primary keys cannot change on a managed object. During construction the call is silently
     * ignored, because the id was already set when the row was created. After construction it
     * always throws RealmException once the Realm passes the validity check, even when value
     * equals the stored id.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns the stored integer as a long. The cast is a no-op because getLong already returns
     * long.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$begin() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.beginColKey);
    }

    /**
     * Has two write paths. While the object is still being constructed, the value is dropped
     * unless the context accepts default values; if it does, the value is written through the
     * table as a default. After construction, the value goes straight to the row like any managed
     * write, which needs the caller's write transaction to be open.
     */
    @Override
    public void realmSet$begin(long value) {
        // Under construction is true only inside the proxy constructor chain, that is, while a
        // superclass constructor or field initializer assigns a value before
        // setConstructionFinished has run.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks this as a default value. insert and insertOrUpdate pass
            // false on their native setters because their values come from a real source object.
            row.getTable().setLong(columnInfo.beginColKey, row.getObjectKey(), value, true);
            return;
        }

        // Checked only on the managed path. The construction path above runs before the object is
        // handed to any caller, so it skips this check.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.beginColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$end() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.endColKey);
    }

    /**
     * Same two-path pattern as realmSet$begin, against endColKey. No ordering between begin and
     * end is checked anywhere in this class, so any pair of longs is stored as given.
     */
    @Override
    public void realmSet$end(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.endColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.endColKey, value);
    }

    /**
     * String getter. Both setters for this column reject null, but the getter does not assume that
     * and returns whatever the row holds.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$country() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.countryColKey);
    }

    /**
     * Null is rejected on both paths. Under construction the check comes after the default-value
     * test, so when the context refuses defaults even a null value returns quietly instead of
     * throwing.
     */
    @Override
    public void realmSet$country(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null is checked before the table write, so a null default never reaches the row and
            // raises IllegalArgumentException naming the field.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'country' to null.");
            }
            row.getTable().setString(columnInfo.countryColKey, row.getObjectKey(), value, true);
            return;
        }

        // On the managed path the validity check comes first, so a closed Realm is reported before
        // a null argument.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'country' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.countryColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$department() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.departmentColKey);
    }

    /**
     * Mirrors realmSet$country on departmentColKey, with the same order of checks: the
     * default-value gate, then null on the construction path; validity, then null on the managed
     * path.
     */
    @Override
    public void realmSet$department(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'department' to null.");
            }
            row.getTable().setString(columnInfo.departmentColKey, row.getObjectKey(), value, true);
            return;
        }

        // For example, passing null on a closed Realm throws from checkIfValid, not from the null
        // check below.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'department' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.departmentColKey, value);
    }

    /**
     * Read as stored. Doubles are not rounded or converted anywhere in this class, so a value such
     * as 1234.5 written through the setter reads back as 1234.5.
     */
    @SuppressWarnings("cast")
    @Override
    public double realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.distanceColKey);
    }

    /**
     * Stores the double unchanged. There is no range or sign test, so negative values, NaN and
     * infinities are all written as given; the same holds for realmSet$duration below.
     */
    @Override
    public void realmSet$distance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.distanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.distanceColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public double realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.durationColKey);
    }

    /**
     * Same two write paths as realmSet$distance, on durationColKey. The default-value flag in the
     * construction branch decides whether a value assigned during construction is kept.
     */
    @Override
    public void realmSet$duration(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.durationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.durationColKey, value);
    }

    /**
     * The column is an integer column read as long and narrowed to int, which keeps only the low
     * 32 bits. Values written through realmSet$journeyCount or this class's insert helpers always
     * come from an int, so they round-trip exactly.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$journeyCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.journeyCountColKey);
    }

    /**
     * The int widens to long for storage. For example, 42 is stored as 42L and -1 as -1L, and the
     * getter narrows either back to the same int.
     */
    @Override
    public void realmSet$journeyCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.journeyCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.journeyCountColKey, value);
    }

    /**
     * Returns null when the link column is empty. Otherwise it asks the Realm for a
     * DailyStatistics bound to the linked object key, passing false for default values and an
     * empty exclusion list, the same settings newProxyInstance uses.
     */
    @SuppressWarnings("cast")
    @Override
    public DailyStatistics realmGet$dailyStatistics() {
        proxyState.getRealm$realm().checkIfValid();
        // Tested first because getLink on an empty link column has no target key to return.
        if (proxyState.getRow$realm().isNullLink(columnInfo.dailyStatisticsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DailyStatistics.class, proxyState.getRow$realm().getLink(columnInfo.dailyStatisticsColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction the value is skipped unless defaults are accepted, and also skipped if
     * its name is in the exclude list. An unmanaged value is first copied in with
     * copyToRealmOrUpdate, so the row links to the Realm copy and later edits to the caller's
     * object are not seen. After construction nothing is copied: value must be null, which clears
     * the link, or an object that passes checkValidObject.
     */
    @Override
    public void realmSet$dailyStatistics(DailyStatistics value) {
        // The cast runs on both paths, before any branch, so the owning instance must be a Realm
        // for this setter to work at all.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The names come from the context. createOrUpdateUsingJsonObject adds a link's name
            // when the JSON has that key, then sets the link itself from the JSON later, so a
            // default object assigned during construction is not copied in first.
            if (!proxyState.getExcludeFields$realm().contains("dailyStatistics")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    // Reassigning value makes the link below point at the managed copy rather than
                    // the caller's unmanaged object.
                    value = realm.copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.dailyStatisticsColKey);
                } else {
                    proxyState.checkValidObject(value);
                    // Links by the object key of the target row. The cast to RealmObjectProxy
                    // holds because value is managed at this point, either from the start or after
                    // the copy above.
                    row.getTable().setLink(columnInfo.dailyStatisticsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Clearing a link needs no target object, so a null value returns right after nullifyLink
        // without calling checkValidObject.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.dailyStatisticsColKey);
            return;
        }
        // On a constructed object an unmanaged value is never copied. It must pass
        // checkValidObject before its row key is read, because the next line casts it to
        // RealmObjectProxy.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.dailyStatisticsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same null-or-fetch pattern as realmGet$dailyStatistics, against
     * vehicleUsageIndicatorsColKey, returning a VehicleUsageIndicators bound to the linked row.
     */
    @SuppressWarnings("cast")
    @Override
    public VehicleUsageIndicators realmGet$vehicleUsageIndicators() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.vehicleUsageIndicatorsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(VehicleUsageIndicators.class, proxyState.getRow$realm().getLink(columnInfo.vehicleUsageIndicatorsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same construction and managed paths as realmSet$dailyStatistics, keyed on
     * vehicleUsageIndicatorsColKey and on the literal name "vehicleUsageIndicators" in the exclude
     * list. The list is matched by exact string, so renaming the field means changing that literal
     * and the matching one in createOrUpdateUsingJsonObject.
     */
    @Override
    public void realmSet$vehicleUsageIndicators(VehicleUsageIndicators value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("vehicleUsageIndicators")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.vehicleUsageIndicatorsColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.vehicleUsageIndicatorsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.vehicleUsageIndicatorsColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.vehicleUsageIndicatorsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Returns null for an empty link column. Otherwise it fetches the RoadCycleDistribution that
     * the stored object key points to.
     */
    @SuppressWarnings("cast")
    @Override
    public RoadCycleDistribution realmGet$roadCycleDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.roadCycleDistributionColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RoadCycleDistribution.class, proxyState.getRow$realm().getLink(columnInfo.roadCycleDistributionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path logic as the other link setters. In the construction branch, an unmanaged
     * RoadCycleDistribution is copied into this Realm before it is linked, so the row never
     * references an object outside the Realm.
     */
    @Override
    public void realmSet$roadCycleDistribution(RoadCycleDistribution value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("roadCycleDistribution")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.roadCycleDistributionColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.roadCycleDistributionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Passing null only clears this link column. Nothing in this method deletes or changes the
        // RoadCycleDistribution that was linked before.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.roadCycleDistributionColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.roadCycleDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Fetches the linked CurveDistribution by the object key stored in curveDistributionColKey, or
     * returns null when none is set.
     */
    @SuppressWarnings("cast")
    @Override
    public CurveDistribution realmGet$curveDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.curveDistributionColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(CurveDistribution.class, proxyState.getRow$realm().getLink(columnInfo.curveDistributionColKey), false, Collections.<String>emptyList());
    }

    /**
     * The key passed to setLink is that of the value's own row. Several VehicleStatistics rows can
     * therefore link the same CurveDistribution, because this class puts no uniqueness rule on
     * link targets.
     */
    @Override
    public void realmSet$curveDistribution(CurveDistribution value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("curveDistribution")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.curveDistributionColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.curveDistributionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.curveDistributionColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.curveDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Link getter for dayNightDistributionColKey, with the same empty-link short cut before the
     * fetch.
     */
    @SuppressWarnings("cast")
    @Override
    public DayNightDistribution realmGet$dayNightDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.dayNightDistributionColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(DayNightDistribution.class, proxyState.getRow$realm().getLink(columnInfo.dayNightDistributionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Under construction the link is written through the table with the default flag set to true,
     * like the scalar setters. The managed path uses Row.setLink, which takes no such flag.
     */
    @Override
    public void realmSet$dayNightDistribution(DayNightDistribution value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("dayNightDistribution")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.dayNightDistributionColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.dayNightDistributionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        // checkIfValid runs before the null test, so on a closed Realm even a null argument fails
        // here rather than clearing the link.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.dayNightDistributionColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.dayNightDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Returns the ReliefDistribution linked from this row, or null when the column holds no link.
     */
    @SuppressWarnings("cast")
    @Override
    public ReliefDistribution realmGet$reliefDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.reliefDistributionColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ReliefDistribution.class, proxyState.getRow$realm().getLink(columnInfo.reliefDistributionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same as the other link setters, keyed on reliefDistributionColKey and the name
     * "reliefDistribution". A name in the exclude list makes the construction branch skip even a
     * null value, so the link stays empty until set later.
     */
    @Override
    public void realmSet$reliefDistribution(ReliefDistribution value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("reliefDistribution")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.reliefDistributionColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.reliefDistributionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        // As in every setter here, the validity check comes first on the managed path. Any later
        // failure, such as checkValidObject, only happens on a usable Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.reliefDistributionColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.reliefDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Last link getter. It reads weatherDistributionColKey and returns a fresh WeatherDistribution
     * bound to the linked key, or null.
     */
    @SuppressWarnings("cast")
    @Override
    public WeatherDistribution realmGet$weatherDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.weatherDistributionColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WeatherDistribution.class, proxyState.getRow$realm().getLink(columnInfo.weatherDistributionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Last of the seven link setters, with the same rules. On the managed path it accepts only
     * null or an object that passes checkValidObject.
     */
    @Override
    public void realmSet$weatherDistribution(WeatherDistribution value) {
        // The cast runs before the path is chosen, so even the managed branch, which does not use
        // the local variable, requires the owner to be a Realm.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("weatherDistribution")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealmOrUpdate(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.weatherDistributionColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.weatherDistributionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.weatherDistributionColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.weatherDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Declares the 15 properties in the same order as the column-info constructor: eight value
     * properties, then seven single-object links, each naming its target class. Among the value
     * properties the three booleans differ only for id, whose first flag is the only one set; that
     * marks id as the primary key, as realmSet$id and the JSON import also assume.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 15 matches the persisted properties added below and the 0 the computed ones. The
        // table name given here is the same string that the column-info constructor and
        // getSimpleClassName use.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "VehicleStatistics", false, 15, 0);
        // The first flag is true only on this row, so id is the only property declared as primary
        // key. insert, insertOrUpdate, copyOrUpdate and the JSON import all look rows up through
        // idColKey.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "begin", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "end", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "country", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "department", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "distance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "duration", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "journeyCount", RealmFieldType.INTEGER, false, false, true);
        // Link properties carry the target's internal class name as a string, not its Java type,
        // so each string must match the name the target's own proxy declares.
        builder.addPersistedLinkProperty("", "dailyStatistics", RealmFieldType.OBJECT, "DailyStatistics");
        builder.addPersistedLinkProperty("", "vehicleUsageIndicators", RealmFieldType.OBJECT, "VehicleUsageIndicators");
        builder.addPersistedLinkProperty("", "roadCycleDistribution", RealmFieldType.OBJECT, "RoadCycleDistribution");
        builder.addPersistedLinkProperty("", "curveDistribution", RealmFieldType.OBJECT, "CurveDistribution");
        builder.addPersistedLinkProperty("", "dayNightDistribution", RealmFieldType.OBJECT, "DayNightDistribution");
        builder.addPersistedLinkProperty("", "reliefDistribution", RealmFieldType.OBJECT, "ReliefDistribution");
        builder.addPersistedLinkProperty("", "weatherDistribution", RealmFieldType.OBJECT, "WeatherDistribution");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load; each caller gets the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Takes its keys from the given schema, not from expectedObjectSchemaInfo, so the keys are
     * only valid for the Realm whose schema was passed.
     */
    public static VehicleStatisticsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VehicleStatisticsColumnInfo(schemaInfo);
    }

    /**
     * Imports one JSON object. With update set and an id that already exists, the existing row is
     * wrapped and only keys present in the JSON are written, so absent keys keep their stored
     * values. Otherwise a new object is created with the id, accepting defaults except for links
     * the JSON names; a missing id key throws. Present keys then go through the setters, which
     * enforce the non-null rules, and nested objects go through their own proxies with the same
     * update flag.
     */
    public static VehicleStatistics createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Seven slots, one for each link property that can be excluded from defaults.
        final List<String> excludeFields = new ArrayList<String>(7);
        fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(VehicleStatistics.class);
            VehicleStatisticsColumnInfo columnInfo = (VehicleStatisticsColumnInfo) realm.getSchema().getColumnInfo(VehicleStatistics.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // With a JSON null id no search runs and rowIndex stays NO_MATCH, so update mode falls
            // through to creating a new object with a null key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // The existing row is bound with defaults refused, so no constructor-time assignment
            // overwrites stored values before the JSON keys are applied.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The finally clears the thread-local even if construction throws, so a later
                // proxy built on this thread cannot pick up this row.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(VehicleStatistics.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row has this id.
        if (obj == null) {
            if (json.has("dailyStatistics")) {
                excludeFields.add("dailyStatistics");
            }
            if (json.has("vehicleUsageIndicators")) {
                excludeFields.add("vehicleUsageIndicators");
            }
            if (json.has("roadCycleDistribution")) {
                excludeFields.add("roadCycleDistribution");
            }
            if (json.has("curveDistribution")) {
                excludeFields.add("curveDistribution");
            }
            if (json.has("dayNightDistribution")) {
                excludeFields.add("dayNightDistribution");
            }
            if (json.has("reliefDistribution")) {
                excludeFields.add("reliefDistribution");
            }
            if (json.has("weatherDistribution")) {
                excludeFields.add("weatherDistribution");
            }
            // The id must be known before the object exists, because setting it later on a managed
            // proxy throws RealmException through realmSet$id.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The null key is passed to createObjectInternal unchanged; whether a null id
                    // is accepted is decided there.
                    obj = (io.realm.fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy) realm.createObjectInternal(VehicleStatistics.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy) realm.createObjectInternal(VehicleStatistics.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // A missing id key is an error even when update is false. An explicit null id is
                // handled by the branch above instead.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // obj is never null from here on: it is either the found row or the newly created one, so
        // the setters below always act on a managed proxy.
        fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) obj;
        // Primitive fields accept no JSON null. A present key with a null value throws
        // IllegalArgumentException, while an absent key leaves the field as it was. For example,
        // {"id":"a","begin":null} throws, but {"id":"a"} leaves begin at its stored or default
        // value.
        if (json.has("begin")) {
            if (json.isNull("begin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'begin' to null.");
            } else {
                objProxy.realmSet$begin((long) json.getLong("begin"));
            }
        }
        if (json.has("end")) {
            if (json.isNull("end")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'end' to null.");
            } else {
                objProxy.realmSet$end((long) json.getLong("end"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                // The null is passed on, and realmSet$country throws for null. A JSON null country
                // therefore fails just like a null primitive, one call later.
                objProxy.realmSet$country(null);
            } else {
                objProxy.realmSet$country((String) json.getString("country"));
            }
        }
        // Same rule as country: a JSON null department reaches the setter and throws there, and an
        // absent key leaves department untouched.
        if (json.has("department")) {
            if (json.isNull("department")) {
                objProxy.realmSet$department(null);
            } else {
                objProxy.realmSet$department((String) json.getString("department"));
            }
        }
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
            } else {
                objProxy.realmSet$distance((double) json.getDouble("distance"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                objProxy.realmSet$duration((double) json.getDouble("duration"));
            }
        }
        if (json.has("journeyCount")) {
            if (json.isNull("journeyCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'journeyCount' to null.");
            } else {
                // getInt reads the JSON value as an int, so with org.json a fractional number such
                // as 3.7 arrives as 3.
                objProxy.realmSet$journeyCount((int) json.getInt("journeyCount"));
            }
        }
        if (json.has("dailyStatistics")) {
            if (json.isNull("dailyStatistics")) {
                objProxy.realmSet$dailyStatistics(null);
            } else {
                // The nested object is created or updated first, then the returned object is
                // linked. On a newly created parent this link is the first write to the column,
                // because its name was put in the exclude list above.
                DailyStatistics dailyStatisticsObj = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dailyStatistics"), update);
                objProxy.realmSet$dailyStatistics(dailyStatisticsObj);
            }
        }
        if (json.has("vehicleUsageIndicators")) {
            if (json.isNull("vehicleUsageIndicators")) {
                objProxy.realmSet$vehicleUsageIndicators(null);
            } else {
                VehicleUsageIndicators vehicleUsageIndicatorsObj = fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("vehicleUsageIndicators"), update);
                objProxy.realmSet$vehicleUsageIndicators(vehicleUsageIndicatorsObj);
            }
        }
        if (json.has("roadCycleDistribution")) {
            if (json.isNull("roadCycleDistribution")) {
                objProxy.realmSet$roadCycleDistribution(null);
            } else {
                RoadCycleDistribution roadCycleDistributionObj = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("roadCycleDistribution"), update);
                objProxy.realmSet$roadCycleDistribution(roadCycleDistributionObj);
            }
        }
        if (json.has("curveDistribution")) {
            if (json.isNull("curveDistribution")) {
                objProxy.realmSet$curveDistribution(null);
            } else {
                CurveDistribution curveDistributionObj = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("curveDistribution"), update);
                objProxy.realmSet$curveDistribution(curveDistributionObj);
            }
        }
        if (json.has("dayNightDistribution")) {
            if (json.isNull("dayNightDistribution")) {
                objProxy.realmSet$dayNightDistribution(null);
            } else {
                DayNightDistribution dayNightDistributionObj = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dayNightDistribution"), update);
                objProxy.realmSet$dayNightDistribution(dayNightDistributionObj);
            }
        }
        if (json.has("reliefDistribution")) {
            if (json.isNull("reliefDistribution")) {
                objProxy.realmSet$reliefDistribution(null);
            } else {
                ReliefDistribution reliefDistributionObj = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("reliefDistribution"), update);
                objProxy.realmSet$reliefDistribution(reliefDistributionObj);
            }
        }
        if (json.has("weatherDistribution")) {
            if (json.isNull("weatherDistribution")) {
                objProxy.realmSet$weatherDistribution(null);
            } else {
                WeatherDistribution weatherDistributionObj = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("weatherDistribution"), update);
                objProxy.realmSet$weatherDistribution(weatherDistributionObj);
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain VehicleStatistics and then copies it in with
     * copyToRealmOrUpdate, so a row with the same id is overwritten rather than rejected. Keys may
     * come in any order and unknown keys are skipped. The realmSet$ calls here reach the model's
     * own accessors, not this proxy's, because obj is a plain instance.
     */
    @SuppressWarnings("cast")
    public static VehicleStatistics createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance is used, so values are collected in memory first and reach the
        // Realm only through the final copy.
        VehicleStatistics obj = new VehicleStatistics();
        fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) obj;
        reader.beginObject();
        // Set for an explicit null id as well, so the end-of-object check only rejects a missing
        // key.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // For a null token, skipValue consumes it before the setter is called, which keeps
                // the reader aligned with the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("begin")) {
                // The null is consumed before throwing. The exception ends the import before the
                // final copyToRealmOrUpdate, so the top-level object is never copied in.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'begin' to null.");
                } else {
                    objProxy.realmSet$begin((long) reader.nextLong());
                }
            } else if (name.equals("end")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'end' to null.");
                } else {
                    objProxy.realmSet$end((long) reader.nextLong());
                }
            } else if (name.equals("country")) {
                // Strings accept a JSON null here and pass it to the model's setter. Any rejection
                // happens later, when the managed copy is made.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$country((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$country(null);
                }
            } else if (name.equals("department")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$department((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$department(null);
                }
            } else if (name.equals("distance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
                } else {
                    objProxy.realmSet$distance((double) reader.nextDouble());
                }
            } else if (name.equals("duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                } else {
                    objProxy.realmSet$duration((double) reader.nextDouble());
                }
            } else if (name.equals("journeyCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'journeyCount' to null.");
                } else {
                    // nextInt fails if the token cannot be read as an int, so a value like 2.5 or
                    // one beyond int range stops the import here.
                    objProxy.realmSet$journeyCount((int) reader.nextInt());
                }
            } else if (name.equals("dailyStatistics")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dailyStatistics(null);
                } else {
                    // The nested proxy reads from the same reader, so it must consume exactly the
                    // nested object for this loop to resume at the next name.
                    DailyStatistics dailyStatisticsObj = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$dailyStatistics(dailyStatisticsObj);
                }
            } else if (name.equals("vehicleUsageIndicators")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$vehicleUsageIndicators(null);
                } else {
                    VehicleUsageIndicators vehicleUsageIndicatorsObj = fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$vehicleUsageIndicators(vehicleUsageIndicatorsObj);
                }
            } else if (name.equals("roadCycleDistribution")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$roadCycleDistribution(null);
                } else {
                    RoadCycleDistribution roadCycleDistributionObj = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$roadCycleDistribution(roadCycleDistributionObj);
                }
            } else if (name.equals("curveDistribution")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$curveDistribution(null);
                } else {
                    CurveDistribution curveDistributionObj = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$curveDistribution(curveDistributionObj);
                }
            } else if (name.equals("dayNightDistribution")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dayNightDistribution(null);
                } else {
                    DayNightDistribution dayNightDistributionObj = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$dayNightDistribution(dayNightDistributionObj);
                }
            } else if (name.equals("reliefDistribution")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$reliefDistribution(null);
                } else {
                    ReliefDistribution reliefDistributionObj = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$reliefDistribution(reliefDistributionObj);
                }
            } else if (name.equals("weatherDistribution")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$weatherDistribution(null);
                } else {
                    WeatherDistribution weatherDistributionObj = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$weatherDistribution(weatherDistributionObj);
                }
            } else {
                // Unknown keys are skipped whole, including any nested object or array they hold.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so by then any nested values have already been passed to
        // their own proxies.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context holds the row only for the constructor
     * call and is cleared right after, so the next proxy built on this thread starts from an empty
     * context.
     */
    static fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(VehicleStatistics.class), false, Collections.<String> emptyList());
        io.realm.fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Turns a VehicleStatistics into one managed by realm. A live proxy owned by another thread
     * throws; one already in this Realm's file is returned as is. Otherwise the cache is checked
     * so an object reached twice in one graph maps to one row. With update set, a row with the
     * same id is overwritten through update; with no match, or update unset, copy creates a new
     * row.
     */
    public static VehicleStatistics copyOrUpdate(Realm realm, VehicleStatisticsColumnInfo columnInfo, VehicleStatistics object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this short cut and are always copied, even when they come from the
        // same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives in this Realm, so it is
                // returned unchanged. A proxy from a different file on the same thread falls
                // through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Read here but only used if an existing row is found, and then only around the proxy
        // constructor.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed proxies already made in this call tree,
        // including ones whose links are still being filled.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VehicleStatistics) cachedRealmObject;
        }

        VehicleStatistics realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as the caller's flag and is turned off when no row matches, which
        // routes the object to copy instead.
        if (canUpdate) {
            Table table = realm.getTable(VehicleStatistics.class);
            long pkColumnKey = columnInfo.idColKey;
            // On an unmanaged source this reads the model's own id. A null id is passed to the
            // search unchanged.
            long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy();
                    // Cached before update runs, so a link leading back to this object resolves to
                    // the same proxy instead of starting another update.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate ends true only when update was requested and a row was found, so update always
        // receives a non-null realmObject.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. The scalar columns go through OsObjectBuilder in one step,
     * the new proxy is cached, and then each link is resolved. A link target comes from the cache
     * when this call tree has already handled it; otherwise it goes to its proxy's copyOrUpdate
     * with the same update flag, cache and flags.
     */
    public static VehicleStatistics copy(Realm realm, VehicleStatisticsColumnInfo columnInfo, VehicleStatistics newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VehicleStatistics) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) newObject;

        Table table = realm.getTable(VehicleStatistics.class);
        // The builder collects values by column key and writes them when createNewObject is
        // called. flags are the caller's import options, passed on unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.beginColKey, realmObjectSource.realmGet$begin());
        builder.addInteger(columnInfo.endColKey, realmObjectSource.realmGet$end());
        builder.addString(columnInfo.countryColKey, realmObjectSource.realmGet$country());
        builder.addString(columnInfo.departmentColKey, realmObjectSource.realmGet$department());
        builder.addDouble(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addDouble(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.journeyCountColKey, realmObjectSource.realmGet$journeyCount());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy comes from newProxyInstance, so it is already past construction. The realmSet$
        // calls below therefore take the managed path, which needs the caller's write transaction
        // and checks each non-null value with checkValidObject.
        io.realm.fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        DailyStatistics dailyStatisticsObj = realmObjectSource.realmGet$dailyStatistics();
        // A null source link is still written, as an explicit nullifyLink on the new row.
        if (dailyStatisticsObj == null) {
            realmObjectCopy.realmSet$dailyStatistics(null);
        } else {
            // The cached value is a RealmObjectProxy cast to DailyStatistics. That works because
            // each proxy class in the cache extends its model class, as this one extends
            // VehicleStatistics.
            DailyStatistics cachedDailyStatistics = (DailyStatistics) cache.get(dailyStatisticsObj);
            if (cachedDailyStatistics != null) {
                realmObjectCopy.realmSet$dailyStatistics(cachedDailyStatistics);
            } else {
                realmObjectCopy.realmSet$dailyStatistics(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class), dailyStatisticsObj, update, cache, flags));
            }
        }

        VehicleUsageIndicators vehicleUsageIndicatorsObj = realmObjectSource.realmGet$vehicleUsageIndicators();
        if (vehicleUsageIndicatorsObj == null) {
            realmObjectCopy.realmSet$vehicleUsageIndicators(null);
        } else {
            VehicleUsageIndicators cachedVehicleUsageIndicators = (VehicleUsageIndicators) cache.get(vehicleUsageIndicatorsObj);
            if (cachedVehicleUsageIndicators != null) {
                realmObjectCopy.realmSet$vehicleUsageIndicators(cachedVehicleUsageIndicators);
            } else {
                realmObjectCopy.realmSet$vehicleUsageIndicators(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.VehicleUsageIndicatorsColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicators.class), vehicleUsageIndicatorsObj, update, cache, flags));
            }
        }

        RoadCycleDistribution roadCycleDistributionObj = realmObjectSource.realmGet$roadCycleDistribution();
        if (roadCycleDistributionObj == null) {
            realmObjectCopy.realmSet$roadCycleDistribution(null);
        } else {
            RoadCycleDistribution cachedRoadCycleDistribution = (RoadCycleDistribution) cache.get(roadCycleDistributionObj);
            if (cachedRoadCycleDistribution != null) {
                realmObjectCopy.realmSet$roadCycleDistribution(cachedRoadCycleDistribution);
            } else {
                realmObjectCopy.realmSet$roadCycleDistribution(fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class), roadCycleDistributionObj, update, cache, flags));
            }
        }

        // Each link gets the same three-way choice: null clears the column, a cache hit reuses the
        // managed copy, and anything else recurses through the target proxy's copyOrUpdate.
        CurveDistribution curveDistributionObj = realmObjectSource.realmGet$curveDistribution();
        if (curveDistributionObj == null) {
            realmObjectCopy.realmSet$curveDistribution(null);
        } else {
            CurveDistribution cachedCurveDistribution = (CurveDistribution) cache.get(curveDistributionObj);
            if (cachedCurveDistribution != null) {
                realmObjectCopy.realmSet$curveDistribution(cachedCurveDistribution);
            } else {
                realmObjectCopy.realmSet$curveDistribution(fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class), curveDistributionObj, update, cache, flags));
            }
        }

        DayNightDistribution dayNightDistributionObj = realmObjectSource.realmGet$dayNightDistribution();
        if (dayNightDistributionObj == null) {
            realmObjectCopy.realmSet$dayNightDistribution(null);
        } else {
            DayNightDistribution cachedDayNightDistribution = (DayNightDistribution) cache.get(dayNightDistributionObj);
            if (cachedDayNightDistribution != null) {
                realmObjectCopy.realmSet$dayNightDistribution(cachedDayNightDistribution);
            } else {
                realmObjectCopy.realmSet$dayNightDistribution(fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(DayNightDistribution.class), dayNightDistributionObj, update, cache, flags));
            }
        }

        ReliefDistribution reliefDistributionObj = realmObjectSource.realmGet$reliefDistribution();
        if (reliefDistributionObj == null) {
            realmObjectCopy.realmSet$reliefDistribution(null);
        } else {
            ReliefDistribution cachedReliefDistribution = (ReliefDistribution) cache.get(reliefDistributionObj);
            if (cachedReliefDistribution != null) {
                realmObjectCopy.realmSet$reliefDistribution(cachedReliefDistribution);
            } else {
                realmObjectCopy.realmSet$reliefDistribution(fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.ReliefDistributionColumnInfo) realm.getSchema().getColumnInfo(ReliefDistribution.class), reliefDistributionObj, update, cache, flags));
            }
        }

        WeatherDistribution weatherDistributionObj = realmObjectSource.realmGet$weatherDistribution();
        if (weatherDistributionObj == null) {
            realmObjectCopy.realmSet$weatherDistribution(null);
        } else {
            WeatherDistribution cachedWeatherDistribution = (WeatherDistribution) cache.get(weatherDistributionObj);
            if (cachedWeatherDistribution != null) {
                realmObjectCopy.realmSet$weatherDistribution(cachedWeatherDistribution);
            } else {
                realmObjectCopy.realmSet$weatherDistribution(fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(WeatherDistribution.class), weatherDistributionObj, update, cache, flags));
            }
        }

        // The managed copy is returned, not newObject, which stays unmanaged. Later changes must
        // go through this returned proxy to reach the Realm.
        return realmObjectCopy;
    }

    /**
     * Writes object straight to the native table without building proxies and returns the row's
     * object key. An object already managed by this file returns its key unchanged. An existing
     * row with the same id throws through throwDuplicatePrimaryKeyException, so insert never
     * overwrites a row; insertOrUpdate handles that case.
     */
    public static long insert(Realm realm, VehicleStatistics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(VehicleStatistics.class);
        long tableNativePtr = table.getNativePtr();
        VehicleStatisticsColumnInfo columnInfo = (VehicleStatisticsColumnInfo) realm.getSchema().getColumnInfo(VehicleStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$id();
        // With a null id no search runs, and the next step creates a row with a null primary key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creating the row with its primary key in one call means the row never exists without
            // an id.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written, so a link cycle back to object finds this key in
        // the cache instead of inserting it again.
        cache.put(object, rowIndex);
        // The final false on each native setter marks the value as explicit, unlike the true used
        // by the setters' construction branch.
        Table.nativeSetLong(tableNativePtr, columnInfo.beginColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$begin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$end(), false);
        String realmGet$country = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$country();
        // Null strings are skipped, leaving the column as createRowWithPrimaryKey created it.
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
        }
        String realmGet$department = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$department();
        if (realmGet$department != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departmentColKey, rowIndex, realmGet$department, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$distance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.journeyCountColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$journeyCount(), false);

        DailyStatistics dailyStatisticsObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$dailyStatistics();
        // A null link is left unwritten, since a freshly created row has no link yet.
        if (dailyStatisticsObj != null) {
            Long cachedlocalId = cache.get(dailyStatisticsObj);
            if (cachedlocalId == null) {
                // A linked object not seen before is inserted through its own proxy with the
                // shared cache, and the key it returns is what this row links to.
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insert(realm, dailyStatisticsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex, cachedlocalId, false);
        }

        VehicleUsageIndicators vehicleUsageIndicatorsObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$vehicleUsageIndicators();
        if (vehicleUsageIndicatorsObj != null) {
            Long cachedlocalId = cache.get(vehicleUsageIndicatorsObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.insert(realm, vehicleUsageIndicatorsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleUsageIndicatorsColKey, rowIndex, cachedlocalId, false);
        }

        RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$roadCycleDistribution();
        if (roadCycleDistributionObj != null) {
            Long cachedlocalId = cache.get(roadCycleDistributionObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insert(realm, roadCycleDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cachedlocalId, false);
        }

        CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$curveDistribution();
        if (curveDistributionObj != null) {
            Long cachedlocalId = cache.get(curveDistributionObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insert(realm, curveDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cachedlocalId, false);
        }

        DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$dayNightDistribution();
        if (dayNightDistributionObj != null) {
            Long cachedlocalId = cache.get(dayNightDistributionObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insert(realm, dayNightDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cachedlocalId, false);
        }

        ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$reliefDistribution();
        if (reliefDistributionObj != null) {
            Long cachedlocalId = cache.get(reliefDistributionObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insert(realm, reliefDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cachedlocalId, false);
        }

        WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$weatherDistribution();
        if (weatherDistributionObj != null) {
            Long cachedlocalId = cache.get(weatherDistributionObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insert(realm, weatherDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cachedlocalId, false);
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer, column info and key column are looked up
     * once for the whole iteration. Each remaining object gets the same duplicate check, scalar
     * writes and link handling as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(VehicleStatistics.class);
        long tableNativePtr = table.getNativePtr();
        VehicleStatisticsColumnInfo columnInfo = (VehicleStatisticsColumnInfo) realm.getSchema().getColumnInfo(VehicleStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        VehicleStatistics object = null;
        while (objects.hasNext()) {
            object = (VehicleStatistics) objects.next();
            // Objects already in the cache are skipped, so an object listed twice, or one already
            // inserted as a link target earlier in the loop, is written once.
            if (cache.containsKey(object)) {
                continue;
            }
            // A proxy of this same file already has a row. Only its key is cached, so later
            // objects linking to it find the key; its row is not rewritten.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A duplicate id stops the loop part-way. Rows written for earlier objects in this
                // call are not undone here.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.beginColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$begin(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.endColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$end(), false);
            String realmGet$country = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$country();
            if (realmGet$country != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
            }
            String realmGet$department = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$department();
            if (realmGet$department != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.departmentColKey, rowIndex, realmGet$department, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$distance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$duration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.journeyCountColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$journeyCount(), false);

            DailyStatistics dailyStatisticsObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$dailyStatistics();
            if (dailyStatisticsObj != null) {
                Long cachedlocalId = cache.get(dailyStatisticsObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insert(realm, dailyStatisticsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex, cachedlocalId, false);
            }

            VehicleUsageIndicators vehicleUsageIndicatorsObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$vehicleUsageIndicators();
            if (vehicleUsageIndicatorsObj != null) {
                Long cachedlocalId = cache.get(vehicleUsageIndicatorsObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.insert(realm, vehicleUsageIndicatorsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.vehicleUsageIndicatorsColKey, rowIndex, cachedlocalId, false);
            }

            RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$roadCycleDistribution();
            if (roadCycleDistributionObj != null) {
                Long cachedlocalId = cache.get(roadCycleDistributionObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insert(realm, roadCycleDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cachedlocalId, false);
            }

            CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$curveDistribution();
            if (curveDistributionObj != null) {
                Long cachedlocalId = cache.get(curveDistributionObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insert(realm, curveDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cachedlocalId, false);
            }

            DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$dayNightDistribution();
            if (dayNightDistributionObj != null) {
                Long cachedlocalId = cache.get(dayNightDistributionObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insert(realm, dayNightDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cachedlocalId, false);
            }

            ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$reliefDistribution();
            if (reliefDistributionObj != null) {
                Long cachedlocalId = cache.get(reliefDistributionObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insert(realm, reliefDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cachedlocalId, false);
            }

            WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$weatherDistribution();
            if (weatherDistributionObj != null) {
                Long cachedlocalId = cache.get(weatherDistributionObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insert(realm, weatherDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cachedlocalId, false);
            }

        }
    }

    /**
     * Like insert, but a row with the same id is reused and its columns are overwritten. A null
     * link is actively cleared with nativeNullifyLink, so the row's links match object after the
     * call. Linked objects are also written with insertOrUpdate, so their matching rows are
     * overwritten too.
     */
    public static long insertOrUpdate(Realm realm, VehicleStatistics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(VehicleStatistics.class);
        long tableNativePtr = table.getNativePtr();
        VehicleStatisticsColumnInfo columnInfo = (VehicleStatisticsColumnInfo) realm.getSchema().getColumnInfo(VehicleStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // There is no duplicate check: finding the id is exactly the update case, and the
            // found row is written in place.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.beginColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$begin(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$end(), false);
        String realmGet$country = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryColKey, rowIndex, false);
        }
        String realmGet$department = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$department();
        if (realmGet$department != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departmentColKey, rowIndex, realmGet$department, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.departmentColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$distance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.journeyCountColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$journeyCount(), false);

        DailyStatistics dailyStatisticsObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$dailyStatistics();
        if (dailyStatisticsObj != null) {
            Long cachedlocalId = cache.get(dailyStatisticsObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insertOrUpdate(realm, dailyStatisticsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex, cachedlocalId, false);
        } else {
            // Clearing matters here because the row may be an existing one that had a link; insert
            // never needs this because its rows are always new.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex);
        }

        VehicleUsageIndicators vehicleUsageIndicatorsObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$vehicleUsageIndicators();
        if (vehicleUsageIndicatorsObj != null) {
            Long cachedlocalId = cache.get(vehicleUsageIndicatorsObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.insertOrUpdate(realm, vehicleUsageIndicatorsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleUsageIndicatorsColKey, rowIndex, cachedlocalId, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleUsageIndicatorsColKey, rowIndex);
        }

        RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$roadCycleDistribution();
        if (roadCycleDistributionObj != null) {
            Long cachedlocalId = cache.get(roadCycleDistributionObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insertOrUpdate(realm, roadCycleDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cachedlocalId, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex);
        }

        CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$curveDistribution();
        if (curveDistributionObj != null) {
            Long cachedlocalId = cache.get(curveDistributionObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insertOrUpdate(realm, curveDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cachedlocalId, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex);
        }

        DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$dayNightDistribution();
        if (dayNightDistributionObj != null) {
            Long cachedlocalId = cache.get(dayNightDistributionObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insertOrUpdate(realm, dayNightDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cachedlocalId, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex);
        }

        ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$reliefDistribution();
        if (reliefDistributionObj != null) {
            Long cachedlocalId = cache.get(reliefDistributionObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insertOrUpdate(realm, reliefDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cachedlocalId, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex);
        }

        WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$weatherDistribution();
        if (weatherDistributionObj != null) {
            Long cachedlocalId = cache.get(weatherDistributionObj);
            if (cachedlocalId == null) {
                cachedlocalId = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insertOrUpdate(realm, weatherDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cachedlocalId, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skip rules as bulk insert: cached objects and
     * proxies of this file are not written again. For example, iterating [a, b, a] over the same
     * Java object a writes a once, while two distinct objects with the same id both write to one
     * row and the later values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(VehicleStatistics.class);
        long tableNativePtr = table.getNativePtr();
        VehicleStatisticsColumnInfo columnInfo = (VehicleStatisticsColumnInfo) realm.getSchema().getColumnInfo(VehicleStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        VehicleStatistics object = null;
        while (objects.hasNext()) {
            object = (VehicleStatistics) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // Cached by source object, not by id, so distinct objects with equal ids each get
            // written.
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.beginColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$begin(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.endColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$end(), false);
            String realmGet$country = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$country();
            if (realmGet$country != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.countryColKey, rowIndex, false);
            }
            String realmGet$department = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$department();
            if (realmGet$department != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.departmentColKey, rowIndex, realmGet$department, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.departmentColKey, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$distance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$duration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.journeyCountColKey, rowIndex, ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$journeyCount(), false);

            DailyStatistics dailyStatisticsObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$dailyStatistics();
            if (dailyStatisticsObj != null) {
                Long cachedlocalId = cache.get(dailyStatisticsObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insertOrUpdate(realm, dailyStatisticsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex, cachedlocalId, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex);
            }

            VehicleUsageIndicators vehicleUsageIndicatorsObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$vehicleUsageIndicators();
            if (vehicleUsageIndicatorsObj != null) {
                Long cachedlocalId = cache.get(vehicleUsageIndicatorsObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.insertOrUpdate(realm, vehicleUsageIndicatorsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.vehicleUsageIndicatorsColKey, rowIndex, cachedlocalId, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleUsageIndicatorsColKey, rowIndex);
            }

            RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$roadCycleDistribution();
            if (roadCycleDistributionObj != null) {
                Long cachedlocalId = cache.get(roadCycleDistributionObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insertOrUpdate(realm, roadCycleDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cachedlocalId, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex);
            }

            CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$curveDistribution();
            if (curveDistributionObj != null) {
                Long cachedlocalId = cache.get(curveDistributionObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insertOrUpdate(realm, curveDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cachedlocalId, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex);
            }

            DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$dayNightDistribution();
            if (dayNightDistributionObj != null) {
                Long cachedlocalId = cache.get(dayNightDistributionObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insertOrUpdate(realm, dayNightDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cachedlocalId, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex);
            }

            ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$reliefDistribution();
            if (reliefDistributionObj != null) {
                Long cachedlocalId = cache.get(reliefDistributionObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insertOrUpdate(realm, reliefDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cachedlocalId, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex);
            }

            WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) object).realmGet$weatherDistribution();
            if (weatherDistributionObj != null) {
                Long cachedlocalId = cache.get(weatherDistributionObj);
                if (cachedlocalId == null) {
                    cachedlocalId = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insertOrUpdate(realm, weatherDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cachedlocalId, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex);
            }

        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links down to maxDepth. The cache maps
     * each managed object to its copy and to the shallowest depth it was copied at, so shared and
     * cyclic links reuse one copy. A hit at the same or a greater depth returns the existing copy;
     * a hit at a smaller depth fills the copy again, so links cut off by the depth limit earlier
     * are copied now.
     */
    public static VehicleStatistics createDetachedCopy(VehicleStatistics realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: the top object is copied at depth 0, its seven linked objects
        // at depth 1, and their own links are requested at depth 2 and come back null. A null
        // realmObject also gives null, which is how empty links are copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        VehicleStatistics unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new VehicleStatistics();
            // Registered before any field is read, so a cycle that leads back to realmObject
            // returns this copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (VehicleStatistics) cachedObject.object;
        } else {
            // First seen deeper: the same copy object is reused so earlier references stay valid,
            // the smaller depth is recorded, and the fields are filled again below.
            unmanagedObject = (VehicleStatistics) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedCopy is a plain model instance, so this calls the model's own realmSet$id, not
        // this proxy's, which would throw.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        unmanagedCopy.realmSet$begin(realmSource.realmGet$begin());
        unmanagedCopy.realmSet$end(realmSource.realmGet$end());
        unmanagedCopy.realmSet$country(realmSource.realmGet$country());
        unmanagedCopy.realmSet$department(realmSource.realmGet$department());
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$journeyCount(realmSource.realmGet$journeyCount());

        // Deep copy of dailyStatistics
        unmanagedCopy.realmSet$dailyStatistics(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.createDetachedCopy(realmSource.realmGet$dailyStatistics(), currentDepth + 1, maxDepth, cache));

        // Deep copy of vehicleUsageIndicators
        unmanagedCopy.realmSet$vehicleUsageIndicators(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.createDetachedCopy(realmSource.realmGet$vehicleUsageIndicators(), currentDepth + 1, maxDepth, cache));

        // Deep copy of roadCycleDistribution
        unmanagedCopy.realmSet$roadCycleDistribution(fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createDetachedCopy(realmSource.realmGet$roadCycleDistribution(), currentDepth + 1, maxDepth, cache));

        // Deep copy of curveDistribution
        unmanagedCopy.realmSet$curveDistribution(fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createDetachedCopy(realmSource.realmGet$curveDistribution(), currentDepth + 1, maxDepth, cache));

        // Deep copy of dayNightDistribution
        unmanagedCopy.realmSet$dayNightDistribution(fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createDetachedCopy(realmSource.realmGet$dayNightDistribution(), currentDepth + 1, maxDepth, cache));

        // Deep copy of reliefDistribution
        unmanagedCopy.realmSet$reliefDistribution(fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createDetachedCopy(realmSource.realmGet$reliefDistribution(), currentDepth + 1, maxDepth, cache));

        // Deep copy of weatherDistribution
        unmanagedCopy.realmSet$weatherDistribution(fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createDetachedCopy(realmSource.realmGet$weatherDistribution(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing managed realmObject with every value of newObject, links included,
     * in one builder write. A link target comes from the cache or from its proxy's copyOrUpdate
     * with update true, so nested objects with matching ids are overwritten as well.
     */
    @SuppressWarnings("cast")
    static VehicleStatistics update(Realm realm, VehicleStatisticsColumnInfo columnInfo, VehicleStatistics realmObject, VehicleStatistics newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface) newObject;
        Table table = realm.getTable(VehicleStatistics.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        // Every scalar is sent, so the stored row takes newObject's value for every field, not
        // only the ones that differ.
        builder.addInteger(columnInfo.beginColKey, realmObjectSource.realmGet$begin());
        builder.addInteger(columnInfo.endColKey, realmObjectSource.realmGet$end());
        builder.addString(columnInfo.countryColKey, realmObjectSource.realmGet$country());
        builder.addString(columnInfo.departmentColKey, realmObjectSource.realmGet$department());
        builder.addDouble(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addDouble(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.journeyCountColKey, realmObjectSource.realmGet$journeyCount());

        DailyStatistics dailyStatisticsObj = realmObjectSource.realmGet$dailyStatistics();
        if (dailyStatisticsObj == null) {
            // Unlike copy, a null link goes into the builder as an explicit null, so an existing
            // link on the row is cleared.
            builder.addNull(columnInfo.dailyStatisticsColKey);
        } else {
            DailyStatistics cachedDailyStatistics = (DailyStatistics) cache.get(dailyStatisticsObj);
            if (cachedDailyStatistics != null) {
                builder.addObject(columnInfo.dailyStatisticsColKey, cachedDailyStatistics);
            } else {
                // A nested copyOrUpdate may create or overwrite the target's row before this
                // object's own values are applied.
                builder.addObject(columnInfo.dailyStatisticsColKey, fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class), dailyStatisticsObj, true, cache, flags));
            }
        }

        VehicleUsageIndicators vehicleUsageIndicatorsObj = realmObjectSource.realmGet$vehicleUsageIndicators();
        if (vehicleUsageIndicatorsObj == null) {
            builder.addNull(columnInfo.vehicleUsageIndicatorsColKey);
        } else {
            VehicleUsageIndicators cachedVehicleUsageIndicators = (VehicleUsageIndicators) cache.get(vehicleUsageIndicatorsObj);
            if (cachedVehicleUsageIndicators != null) {
                builder.addObject(columnInfo.vehicleUsageIndicatorsColKey, cachedVehicleUsageIndicators);
            } else {
                builder.addObject(columnInfo.vehicleUsageIndicatorsColKey, fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.VehicleUsageIndicatorsColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicators.class), vehicleUsageIndicatorsObj, true, cache, flags));
            }
        }

        RoadCycleDistribution roadCycleDistributionObj = realmObjectSource.realmGet$roadCycleDistribution();
        if (roadCycleDistributionObj == null) {
            builder.addNull(columnInfo.roadCycleDistributionColKey);
        } else {
            RoadCycleDistribution cachedRoadCycleDistribution = (RoadCycleDistribution) cache.get(roadCycleDistributionObj);
            if (cachedRoadCycleDistribution != null) {
                builder.addObject(columnInfo.roadCycleDistributionColKey, cachedRoadCycleDistribution);
            } else {
                builder.addObject(columnInfo.roadCycleDistributionColKey, fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class), roadCycleDistributionObj, true, cache, flags));
            }
        }

        CurveDistribution curveDistributionObj = realmObjectSource.realmGet$curveDistribution();
        if (curveDistributionObj == null) {
            builder.addNull(columnInfo.curveDistributionColKey);
        } else {
            CurveDistribution cachedCurveDistribution = (CurveDistribution) cache.get(curveDistributionObj);
            if (cachedCurveDistribution != null) {
                builder.addObject(columnInfo.curveDistributionColKey, cachedCurveDistribution);
            } else {
                builder.addObject(columnInfo.curveDistributionColKey, fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class), curveDistributionObj, true, cache, flags));
            }
        }

        DayNightDistribution dayNightDistributionObj = realmObjectSource.realmGet$dayNightDistribution();
        if (dayNightDistributionObj == null) {
            builder.addNull(columnInfo.dayNightDistributionColKey);
        } else {
            DayNightDistribution cachedDayNightDistribution = (DayNightDistribution) cache.get(dayNightDistributionObj);
            if (cachedDayNightDistribution != null) {
                builder.addObject(columnInfo.dayNightDistributionColKey, cachedDayNightDistribution);
            } else {
                builder.addObject(columnInfo.dayNightDistributionColKey, fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(DayNightDistribution.class), dayNightDistributionObj, true, cache, flags));
            }
        }

        ReliefDistribution reliefDistributionObj = realmObjectSource.realmGet$reliefDistribution();
        if (reliefDistributionObj == null) {
            builder.addNull(columnInfo.reliefDistributionColKey);
        } else {
            ReliefDistribution cachedReliefDistribution = (ReliefDistribution) cache.get(reliefDistributionObj);
            if (cachedReliefDistribution != null) {
                builder.addObject(columnInfo.reliefDistributionColKey, cachedReliefDistribution);
            } else {
                builder.addObject(columnInfo.reliefDistributionColKey, fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.ReliefDistributionColumnInfo) realm.getSchema().getColumnInfo(ReliefDistribution.class), reliefDistributionObj, true, cache, flags));
            }
        }

        WeatherDistribution weatherDistributionObj = realmObjectSource.realmGet$weatherDistribution();
        if (weatherDistributionObj == null) {
            builder.addNull(columnInfo.weatherDistributionColKey);
        } else {
            WeatherDistribution cachedWeatherDistribution = (WeatherDistribution) cache.get(weatherDistributionObj);
            if (cachedWeatherDistribution != null) {
                builder.addObject(columnInfo.weatherDistributionColKey, cachedWeatherDistribution);
            } else {
                builder.addObject(columnInfo.weatherDistributionColKey, fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(WeatherDistribution.class), weatherDistributionObj, true, cache, flags));
            }
        }

        // This object's collected values are applied only here. Nested copyOrUpdate calls above
        // have already written their own rows.
        builder.updateExistingTopLevelObject();
        // Returns the existing proxy, which now reads the new values; newObject stays unmanaged.
        return realmObject;
    }

    /**
     * Prints each scalar and, for a link, only the linked class name or "null", so the output
     * never descends into linked objects. An invalid object prints "Invalid object" instead of
     * failing in the getters.
     */
    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VehicleStatistics = proxy[");
        stringBuilder.append("{id:");
        // The getter is called twice; each call repeats the validity check, and both read the same
        // row.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{begin:");
        stringBuilder.append(realmGet$begin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{end:");
        stringBuilder.append(realmGet$end());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{department:");
        stringBuilder.append(realmGet$department() != null ? realmGet$department() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{journeyCount:");
        stringBuilder.append(realmGet$journeyCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dailyStatistics:");
        stringBuilder.append(realmGet$dailyStatistics() != null ? "DailyStatistics" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleUsageIndicators:");
        stringBuilder.append(realmGet$vehicleUsageIndicators() != null ? "VehicleUsageIndicators" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roadCycleDistribution:");
        stringBuilder.append(realmGet$roadCycleDistribution() != null ? "RoadCycleDistribution" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{curveDistribution:");
        stringBuilder.append(realmGet$curveDistribution() != null ? "CurveDistribution" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dayNightDistribution:");
        stringBuilder.append(realmGet$dayNightDistribution() != null ? "DayNightDistribution" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reliefDistribution:");
        stringBuilder.append(realmGet$reliefDistribution() != null ? "ReliefDistribution" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weatherDistribution:");
        stringBuilder.append(realmGet$weatherDistribution() != null ? "WeatherDistribution" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's binding so other code can reach its Realm and row, as the link setters
     * here do through realmGet$proxyState().getRow$realm() on their value.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the file path, table name and object key, the identity of the row rather than its
     * contents, so the hash stays the same when fields change. For example, key 5 contributes 5 ^
     * 0 = 5, while key 2^32 + 1 contributes (2^32 + 1) ^ 1 = 2^32, which the int cast turns into
     * 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the key into the low ones before narrowing, so keys that
        // differ only above bit 31 still produce different hashes in most cases.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share a file path, frozen state and version, and point
     * at the same table and object key; field values are not compared. Because of the version
     * check, a frozen snapshot and a live object for the same row are not equal. hashCode ignores
     * the version, so such unequal pairs can share a hash, which the equals contract allows.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass excludes plain VehicleStatistics instances and subclasses, so a proxy
        // never equals an unmanaged copy that holds the same values.
        if (o == null || getClass() != o.getClass()) return false;
        fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy aVehicleStatistics = (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy)o;

        BaseRealm otherRealm = aVehicleStatistics.proxyState.getRealm$realm();
        BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen object and a live one are never equal, even when path, table and key all match.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aVehicleStatistics.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys are compared last, only after the same file, version and table have been
        // confirmed.
        if (proxyState.getRow$realm().getObjectKey() != aVehicleStatistics.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * The same string serves as the table name in the schema builder, the column-info lookup,
     * toString and ClassNameHelper; all of them must change together.
     */
    public static String getSimpleClassName() {
        return "VehicleStatistics";
    }

    /**
     * Exposes the internal class name as a compile-time constant for code that needs it without
     * calling getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "VehicleStatistics";
    }
}
