/*
 * Maps the PanelStatistics model onto a Realm table row that has a string primary key "id", five
 * numeric columns and seven single-object links to statistics types. Each instance is a managed
 * view: accessors take a column key from PanelStatisticsColumnInfo and read or write the row held
 * in proxyState. realm$injectObjectContext fills proxyState from the thread-local
 * BaseRealm.objectContext, which the factory methods set just before constructing a proxy and
 * clear afterwards. The static methods move data in: createOrUpdateUsingJsonObject and
 * createUsingJsonStream parse JSON, copyOrUpdate, copy and update push unmanaged graphs through
 * OsObjectBuilder, and the insert and insertOrUpdate families write straight to native columns.
 * The copy, insert and detach paths share an identity cache so that shared or circular children
 * are handled once, and equals and hashCode identify a proxy by Realm path, table name and object
 * key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.panel.PanelStatistics;
import fr.velnerel.ddi.model.realm.statistics.CurveDistribution;
import fr.velnerel.ddi.model.realm.statistics.DailyStatistics;
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution;
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution;
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution;
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution;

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
public class fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy extends PanelStatistics
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface {

    /**
     * Holds the native column keys for the 13 PanelStatistics properties, looked up by name from
     * the schema once, so that accessors never resolve column names at runtime. Adding a model
     * field means adding a key field here, an addColumnDetails line in the schema constructor, a
     * line in copy(ColumnInfo, ColumnInfo), and a matching property in
     * createExpectedObjectSchemaInfo. The count passed to super must be raised to match.
     */
    static final class PanelStatisticsColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column. JSON import, copyOrUpdate and every insert method search
         * this column for an existing row before they create one.
         */
        long idColKey;
        long totalMileageColKey;
        long totalDurationColKey;
        long averageYearlyDistanceColKey;
        long journeyCountColKey;
        long usageRateColKey;
        /**
         * This key and the six after it address object-link columns. Link getters read an object
         * key out of them, and link setters store the linked row's object key into them.
         */
        long dailyStatisticsColKey;
        long recurrentJourneyDrivingColKey;
        long roadCycleDistributionColKey;
        long curveDistributionColKey;
        long dayNightDistributionColKey;
        long reliefDistributionColKey;
        long weatherDistributionColKey;

        /**
         * Resolves each column key from the "PanelStatistics" object schema, so the schema passed
         * in must already describe that class with every name used below. Both name arguments are
         * the same string for every column here.
         */
        PanelStatisticsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 13 reserved here equals the number of addColumnDetails calls below and the
            // property count declared in createExpectedObjectSchemaInfo. These three must stay in
            // step.
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PanelStatistics");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.totalMileageColKey = addColumnDetails("totalMileage", "totalMileage", objectSchemaInfo);
            this.totalDurationColKey = addColumnDetails("totalDuration", "totalDuration", objectSchemaInfo);
            this.averageYearlyDistanceColKey = addColumnDetails("averageYearlyDistance", "averageYearlyDistance", objectSchemaInfo);
            this.journeyCountColKey = addColumnDetails("journeyCount", "journeyCount", objectSchemaInfo);
            this.usageRateColKey = addColumnDetails("usageRate", "usageRate", objectSchemaInfo);
            this.dailyStatisticsColKey = addColumnDetails("dailyStatistics", "dailyStatistics", objectSchemaInfo);
            this.recurrentJourneyDrivingColKey = addColumnDetails("recurrentJourneyDriving", "recurrentJourneyDriving", objectSchemaInfo);
            this.roadCycleDistributionColKey = addColumnDetails("roadCycleDistribution", "roadCycleDistribution", objectSchemaInfo);
            this.curveDistributionColKey = addColumnDetails("curveDistribution", "curveDistribution", objectSchemaInfo);
            this.dayNightDistributionColKey = addColumnDetails("dayNightDistribution", "dayNightDistribution", objectSchemaInfo);
            this.reliefDistributionColKey = addColumnDetails("reliefDistribution", "reliefDistribution", objectSchemaInfo);
            this.weatherDistributionColKey = addColumnDetails("weatherDistribution", "weatherDistribution", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The base class records the mutability
         * flag, and copy(src, this) then transfers every key, so the new instance addresses the
         * same columns as src.
         */
        PanelStatisticsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces an independent holder with the same column keys, differing only in the
         * requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PanelStatisticsColumnInfo(this, mutable);
        }

        /**
         * Transfers every key field from rawSrc to rawDst. Each cast throws ClassCastException if
         * either holder is not a PanelStatisticsColumnInfo. A key field left out of this list
         * would keep Java's default of 0 in the destination.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PanelStatisticsColumnInfo src = (PanelStatisticsColumnInfo) rawSrc;
            final PanelStatisticsColumnInfo dst = (PanelStatisticsColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.totalMileageColKey = src.totalMileageColKey;
            dst.totalDurationColKey = src.totalDurationColKey;
            dst.averageYearlyDistanceColKey = src.averageYearlyDistanceColKey;
            dst.journeyCountColKey = src.journeyCountColKey;
            dst.usageRateColKey = src.usageRateColKey;
            dst.dailyStatisticsColKey = src.dailyStatisticsColKey;
            dst.recurrentJourneyDrivingColKey = src.recurrentJourneyDrivingColKey;
            dst.roadCycleDistributionColKey = src.roadCycleDistributionColKey;
            dst.curveDistributionColKey = src.curveDistributionColKey;
            dst.dayNightDistributionColKey = src.dayNightDistributionColKey;
            dst.reliefDistributionColKey = src.reliefDistributionColKey;
            dst.weatherDistributionColKey = src.weatherDistributionColKey;
        }
    }

    /**
     * Built once when the class initialises and returned by getExpectedObjectSchemaInfo, so every
     * caller shares the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext. It comes from the thread-local context rather
     * than from a lookup of its own, so a proxy always uses the column info that was current when
     * it was constructed.
     */
    private PanelStatisticsColumnInfo columnInfo;
    /**
     * Carries the owning Realm, the row, and the acceptDefaultValue and excludeFields options that
     * the setters consult while the object is under construction.
     */
    private ProxyState<PanelStatistics> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must have run before this
     * point, with BaseRealm.objectContext set for the current thread. The field has no
     * initializer, so a value assigned during the superclass constructor is not reset here. After
     * setConstructionFinished, setter calls stop going through the construction branch and write
     * to the row directly.
     */
    fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the pending thread-local context into this proxy. The null check makes any later call
     * a no-op, so the row and column info cannot be swapped once they are set. The caller must
     * have called objectContext.set beforehand, as newProxyInstance, copyOrUpdate and
     * createOrUpdateUsingJsonObject do.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context supplies the row this proxy will use. It also supplies the two options,
        // acceptDefaultValue and excludeFields, that decide which setter calls made before
        // construction finishes actually reach that row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (PanelStatisticsColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<PanelStatistics>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each accessor first calls checkIfValid on the owning Realm, so a proxy whose Realm can no
     * longer be used fails there instead of touching the row. The id is read directly from the
     * primary-key column with no caching.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * During construction any assignment to id is silently dropped, because the key was already
     * fixed when the row was created. After construction, the call checks Realm validity and then
     * always throws. A managed object's id therefore cannot be changed through this proxy.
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
     * totalMileage is declared required in the schema, so the row always holds a double and there
     * is no null case to handle.
     */
    @Override
    public double realmGet$totalMileage() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalMileageColKey);
    }

    /**
     * During construction the value is written only when the context accepts defaults, and it goes
     * through Table.setDouble with the final flag true, which marks it as a default.
     * newProxyInstance passes acceptDefaultValue false, so setter calls made while a proxy is
     * built over an existing row leave the stored value alone. After construction the value is
     * written to the row directly.
     */
    @Override
    public void realmSet$totalMileage(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.totalMileageColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.totalMileageColKey, value);
    }

    /**
     * totalDuration is read the same way as totalMileage: validity check first, then the required
     * double column.
     */
    @Override
    public double realmGet$totalDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalDurationColKey);
    }

    /**
     * Follows the same two-phase rule as realmSet$totalMileage. During construction the write
     * happens only if defaults are accepted, and it is then flagged as a default. Afterwards the
     * value goes straight to the row once the Realm passes its validity check.
     */
    @Override
    public void realmSet$totalDuration(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.totalDurationColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.totalDurationColKey, value);
    }

    /**
     * Returns the stored averageYearlyDistance. Nothing is computed from the other columns here;
     * the value is whatever was last written.
     */
    @Override
    public double realmGet$averageYearlyDistance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageYearlyDistanceColKey);
    }

    /**
     * Under construction with defaults refused, the call returns without touching the row, so an
     * existing row's averageYearlyDistance survives proxy creation.
     */
    @Override
    public void realmSet$averageYearlyDistance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.averageYearlyDistanceColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageYearlyDistanceColKey, value);
    }

    /**
     * journeyCount sits in an integer column that is read as a long and narrowed to int by the
     * cast. Values written through realmSet$journeyCount start as int, so a count of 42 comes back
     * unchanged as 42.
     */
    @Override
    public int realmGet$journeyCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.journeyCountColKey);
    }

    /**
     * The int is widened to long for setLong. For example, 42 is stored as 42L. During
     * construction it is written, flagged as a default, only when defaults are accepted.
     */
    @Override
    public void realmSet$journeyCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.journeyCountColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.journeyCountColKey, value);
    }

    /**
     * usageRate is a required double column read after the usual validity check. No range is
     * enforced here.
     */
    @Override
    public double realmGet$usageRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.usageRateColKey);
    }

    /**
     * No bounds are applied, so any double, including negative values, is stored as given, whether
     * during construction or afterwards.
     */
    @Override
    public void realmSet$usageRate(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.usageRateColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.usageRateColKey, value);
    }

    /**
     * Returns null when the link column is empty. Otherwise it asks the Realm for a
     * DailyStatistics object at the linked object key, with acceptDefaultValue false and no
     * excluded fields, so obtaining it leaves the linked row's stored values alone.
     */
    @Override
    @SuppressWarnings("cast")
    public DailyStatistics realmGet$dailyStatistics() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.dailyStatisticsColKey)) {
            return null;
        }
        return (DailyStatistics) proxyState.getRealm$realm().get(DailyStatistics.class, proxyState.getRow$realm().getLink(columnInfo.dailyStatisticsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Stores a link to value, or clears the link when value is null. During construction the call
     * is ignored if defaults are refused or if "dailyStatistics" is in the excluded list, which
     * createOrUpdateUsingJsonObject fills when the JSON supplies this field itself. After
     * construction the value is not copied: it is vetted by checkValidObject and cast to
     * RealmObjectProxy to read its row's object key.
     */
    @Override
    public void realmSet$dailyStatistics(DailyStatistics value) {
        // The cast requires the owning Realm to be a Realm rather than another BaseRealm type. The
        // variable is only used for copyToRealmOrUpdate in the construction branch.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dailyStatistics")) {
                return;
            }
            // An unmanaged value has no row key yet, so it is copied into the Realm first and the
            // managed result replaces value. An already managed value is linked as it is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.dailyStatisticsColKey);
            } else {
                proxyState.checkValidObject(value);
                // The final true marks this link as a default value, matching the numeric setters'
                // construction branch.
                row$realm.getTable().setLink(columnInfo.dailyStatisticsColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.dailyStatisticsColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.dailyStatisticsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the recurrentJourneyDriving link. An empty column gives null; otherwise a
     * DurationDistanceSpeed object is obtained at the stored key with defaults disabled.
     */
    @Override
    @SuppressWarnings("cast")
    public DurationDistanceSpeed realmGet$recurrentJourneyDriving() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.recurrentJourneyDrivingColKey)) {
            return null;
        }
        return (DurationDistanceSpeed) proxyState.getRealm$realm().get(DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.recurrentJourneyDrivingColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$dailyStatistics, using the "recurrentJourneyDriving" exclusion key.
     * An unmanaged DurationDistanceSpeed is copied in only during construction; after construction
     * it must already be managed so that its object key can be read.
     */
    @Override
    public void realmSet$recurrentJourneyDriving(DurationDistanceSpeed value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("recurrentJourneyDriving")) {
                return;
            }
            // Without this copy, the cast to RealmObjectProxy below would have no managed row to
            // take an object key from.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.recurrentJourneyDrivingColKey);
            } else {
                proxyState.checkValidObject(value);
                row$realm.getTable().setLink(columnInfo.recurrentJourneyDrivingColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        // Outside construction, null clears the link, and any other value must pass
        // checkValidObject before its object key is stored.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.recurrentJourneyDrivingColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.recurrentJourneyDrivingColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the roadCycleDistribution link. An empty link column yields null rather than an empty
     * object.
     */
    @Override
    @SuppressWarnings("cast")
    public RoadCycleDistribution realmGet$roadCycleDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.roadCycleDistributionColKey)) {
            return null;
        }
        return (RoadCycleDistribution) proxyState.getRealm$realm().get(RoadCycleDistribution.class, proxyState.getRow$realm().getLink(columnInfo.roadCycleDistributionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears roadCycleDistribution. The construction branch honours acceptDefaultValue
     * and the "roadCycleDistribution" exclusion; the later branch stores the managed value's
     * object key directly.
     */
    @Override
    public void realmSet$roadCycleDistribution(RoadCycleDistribution value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // When JSON import will set this field itself, the exclusion stops a default object
            // from being copied into the Realm and linked, only to be replaced moments later.
            if (proxyState.getExcludeFields$realm().contains("roadCycleDistribution")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.roadCycleDistributionColKey);
            } else {
                proxyState.checkValidObject(value);
                row$realm.getTable().setLink(columnInfo.roadCycleDistributionColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.roadCycleDistributionColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.roadCycleDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the curveDistribution link. The result is obtained through the owning Realm at the
     * stored object key, or is null when the column is empty.
     */
    @Override
    @SuppressWarnings("cast")
    public CurveDistribution realmGet$curveDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.curveDistributionColKey)) {
            return null;
        }
        return (CurveDistribution) proxyState.getRealm$realm().get(CurveDistribution.class, proxyState.getRow$realm().getLink(columnInfo.curveDistributionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears curveDistribution, following the same construction rules, exclusion key
     * "curveDistribution", and managed-value requirement as the other link setters.
     */
    @Override
    public void realmSet$curveDistribution(CurveDistribution value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("curveDistribution")) {
                return;
            }
            // Copying goes through copyToRealmOrUpdate, so a value whose key matches an existing
            // row may update that row rather than add a new one.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.curveDistributionColKey);
            } else {
                proxyState.checkValidObject(value);
                row$realm.getTable().setLink(columnInfo.curveDistributionColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.curveDistributionColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.curveDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the dayNightDistribution link. A null link column returns null.
     */
    @Override
    @SuppressWarnings("cast")
    public DayNightDistribution realmGet$dayNightDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.dayNightDistributionColKey)) {
            return null;
        }
        return (DayNightDistribution) proxyState.getRealm$realm().get(DayNightDistribution.class, proxyState.getRow$realm().getLink(columnInfo.dayNightDistributionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears dayNightDistribution. The exclusion key "dayNightDistribution" must match
     * the name that createOrUpdateUsingJsonObject adds when the JSON contains that key.
     */
    @Override
    public void realmSet$dayNightDistribution(DayNightDistribution value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dayNightDistribution")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.dayNightDistributionColKey);
            } else {
                proxyState.checkValidObject(value);
                row$realm.getTable().setLink(columnInfo.dayNightDistributionColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        // The validity check precedes any write, so a closed or invalid Realm fails before the
        // link column changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.dayNightDistributionColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.dayNightDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the reliefDistribution link. The returned object is tied to this Realm, not detached.
     */
    @Override
    @SuppressWarnings("cast")
    public ReliefDistribution realmGet$reliefDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.reliefDistributionColKey)) {
            return null;
        }
        return (ReliefDistribution) proxyState.getRealm$realm().get(ReliefDistribution.class, proxyState.getRow$realm().getLink(columnInfo.reliefDistributionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears reliefDistribution, under the same two-phase rules as the other link
     * setters, with the exclusion key "reliefDistribution".
     */
    @Override
    public void realmSet$reliefDistribution(ReliefDistribution value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("reliefDistribution")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.reliefDistributionColKey);
            } else {
                // checkValidObject vets the target before its object key is read and written into
                // this row.
                proxyState.checkValidObject(value);
                row$realm.getTable().setLink(columnInfo.reliefDistributionColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.reliefDistributionColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.reliefDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the weatherDistribution link. An empty column yields null.
     */
    @Override
    @SuppressWarnings("cast")
    public WeatherDistribution realmGet$weatherDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.weatherDistributionColKey)) {
            return null;
        }
        return (WeatherDistribution) proxyState.getRealm$realm().get(WeatherDistribution.class, proxyState.getRow$realm().getLink(columnInfo.weatherDistributionColKey), false, Collections.<String>emptyList());
    }

    /**
     * Links or clears weatherDistribution. During construction with defaults refused the call
     * returns at once, so creating a proxy over an existing row leaves this link unchanged.
     */
    @Override
    public void realmSet$weatherDistribution(WeatherDistribution value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("weatherDistribution")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.weatherDistributionColKey);
            } else {
                proxyState.checkValidObject(value);
                row$realm.getTable().setLink(columnInfo.weatherDistributionColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.weatherDistributionColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.weatherDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Describes the table this class expects: class name "PanelStatistics" with 13 persisted
     * properties and 0 computed ones. id is the required string primary key and is not marked
     * indexed. The five numeric fields are required. The seven links are object links to the named
     * classes. This list must stay in step with PanelStatisticsColumnInfo and the accessors.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PanelStatistics", false, 13, 0);
        // Flags: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        // The flags here are not primary key, not indexed, and required. Null cannot be stored,
        // which is why both JSON readers throw when these fields are null.
        builder.addPersistedProperty("", "totalMileage", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "totalDuration", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "averageYearlyDistance", RealmFieldType.DOUBLE, false, false, true);
        // journeyCount is declared INTEGER, matching the getLong and setLong calls in its
        // accessors and the narrowing cast to int on read.
        builder.addPersistedProperty("", "journeyCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "usageRate", RealmFieldType.DOUBLE, false, false, true);
        // Link properties carry no required flag, and their columns may be empty, which is why the
        // link setters and JSON readers accept null for them.
        builder.addPersistedLinkProperty("", "dailyStatistics", RealmFieldType.OBJECT, "DailyStatistics");
        builder.addPersistedLinkProperty("", "recurrentJourneyDriving", RealmFieldType.OBJECT, "DurationDistanceSpeed");
        builder.addPersistedLinkProperty("", "roadCycleDistribution", RealmFieldType.OBJECT, "RoadCycleDistribution");
        builder.addPersistedLinkProperty("", "curveDistribution", RealmFieldType.OBJECT, "CurveDistribution");
        builder.addPersistedLinkProperty("", "dayNightDistribution", RealmFieldType.OBJECT, "DayNightDistribution");
        builder.addPersistedLinkProperty("", "reliefDistribution", RealmFieldType.OBJECT, "ReliefDistribution");
        builder.addPersistedLinkProperty("", "weatherDistribution", RealmFieldType.OBJECT, "WeatherDistribution");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation rather than building a new
     * description on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column-key holder from the given schema. That schema must contain
     * "PanelStatistics" with every property listed in createExpectedObjectSchemaInfo.
     */
    public static PanelStatisticsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PanelStatisticsColumnInfo(schemaInfo);
    }

    /**
     * Same string as the class name used in the schema and ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "PanelStatistics";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PanelStatistics";
    }

    /**
     * Builds or patches a managed PanelStatistics from a JSONObject, recursing into the nested
     * statistics objects. With update true, an existing row whose id matches is reused and only
     * the keys present in the JSON are changed. Otherwise a new object is created with the JSON id
     * as its primary key. A missing id, or a null for a required numeric field, ends in
     * IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static PanelStatistics createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 7 equals the number of link fields that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(7);
        PanelStatistics obj = null;
        // With update true, the existing row for this id is found and wrapped in a proxy with
        // defaults disabled, so no stored field is reset before the JSON values are applied below.
        if (update) {
            Table table = realm.getTable(PanelStatistics.class);
            long pkColumnKey = ((PanelStatisticsColumnInfo) realm.getSchema().getColumnInfo(PanelStatistics.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // json.isNull is true for an explicit null and also for a missing key. Either way the
            // lookup is skipped, rowIndex stays NO_MATCH, and the code falls through to the create
            // path.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is cleared in a finally block, so a failure while constructing
                // cannot leave a stale row on this thread for the next proxy created here.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PanelStatistics.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // New-object path. Link fields present in the JSON are excluded so that their defaults are
        // not applied during construction; the JSON values set below take their place. Link fields
        // absent from the JSON keep whatever default construction applies.
        if (obj == null) {
            if (json.has("dailyStatistics")) {
                excludeFields.add("dailyStatistics");
            }
            if (json.has("recurrentJourneyDriving")) {
                excludeFields.add("recurrentJourneyDriving");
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
            // The id becomes the primary key when the row is created. An explicit JSON null passes
            // null as the key, and a missing id throws before any row is created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy) realm.createObjectInternal(PanelStatistics.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy) realm.createObjectInternal(PanelStatistics.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Both paths continue here with the same flow: only keys present in the JSON are written.
        // For example, {"id":"a","journeyCount":3} applied with update true to an existing row "a"
        // changes journeyCount to 3 and leaves every other column as it was.
        final fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) obj;
        // A null here throws IllegalArgumentException after the object has already been created or
        // found, so any fields set before this point stay set.
        if (json.has("totalMileage")) {
            if (json.isNull("totalMileage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalMileage' to null.");
            } else {
                objProxy.realmSet$totalMileage((double) json.getDouble("totalMileage"));
            }
        }
        if (json.has("totalDuration")) {
            if (json.isNull("totalDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalDuration' to null.");
            } else {
                objProxy.realmSet$totalDuration((double) json.getDouble("totalDuration"));
            }
        }
        if (json.has("averageYearlyDistance")) {
            if (json.isNull("averageYearlyDistance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageYearlyDistance' to null.");
            } else {
                objProxy.realmSet$averageYearlyDistance((double) json.getDouble("averageYearlyDistance"));
            }
        }
        if (json.has("journeyCount")) {
            if (json.isNull("journeyCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'journeyCount' to null.");
            } else {
                // org.json's getInt coerces numeric values, so 3.7 is stored as 3, and a numeric
                // string such as "3" is also accepted. A non-numeric value throws JSONException.
                objProxy.realmSet$journeyCount((int) json.getInt("journeyCount"));
            }
        }
        if (json.has("usageRate")) {
            if (json.isNull("usageRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'usageRate' to null.");
            } else {
                objProxy.realmSet$usageRate((double) json.getDouble("usageRate"));
            }
        }
        // The nested object is built by the child class's own JSON method with the same update
        // flag, so the child makes the same create-or-update choice. An explicit JSON null clears
        // the link.
        if (json.has("dailyStatistics")) {
            if (json.isNull("dailyStatistics")) {
                objProxy.realmSet$dailyStatistics(null);
            } else {
                DailyStatistics dailyStatisticsObj = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dailyStatistics"), update);
                objProxy.realmSet$dailyStatistics(dailyStatisticsObj);
            }
        }
        // Nested recurrentJourneyDriving JSON is handed to the DurationDistanceSpeed proxy's JSON
        // method, and the managed result it returns is linked here.
        if (json.has("recurrentJourneyDriving")) {
            if (json.isNull("recurrentJourneyDriving")) {
                objProxy.realmSet$recurrentJourneyDriving(null);
            } else {
                DurationDistanceSpeed recurrentJourneyDrivingObj = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("recurrentJourneyDriving"), update);
                objProxy.realmSet$recurrentJourneyDriving(recurrentJourneyDrivingObj);
            }
        }
        // Same pattern for roadCycleDistribution. getJSONObject throws JSONException if the value
        // is present but is not an object, for example an array.
        if (json.has("roadCycleDistribution")) {
            if (json.isNull("roadCycleDistribution")) {
                objProxy.realmSet$roadCycleDistribution(null);
            } else {
                RoadCycleDistribution roadCycleDistributionObj = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("roadCycleDistribution"), update);
                objProxy.realmSet$roadCycleDistribution(roadCycleDistributionObj);
            }
        }
        // Same pattern for curveDistribution: null clears the link, and an object is delegated to
        // its own proxy class.
        if (json.has("curveDistribution")) {
            if (json.isNull("curveDistribution")) {
                objProxy.realmSet$curveDistribution(null);
            } else {
                CurveDistribution curveDistributionObj = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("curveDistribution"), update);
                objProxy.realmSet$curveDistribution(curveDistributionObj);
            }
        }
        // Same pattern for dayNightDistribution, using its own proxy class's JSON method.
        if (json.has("dayNightDistribution")) {
            if (json.isNull("dayNightDistribution")) {
                objProxy.realmSet$dayNightDistribution(null);
            } else {
                DayNightDistribution dayNightDistributionObj = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dayNightDistribution"), update);
                objProxy.realmSet$dayNightDistribution(dayNightDistributionObj);
            }
        }
        // Same pattern for reliefDistribution. Because this key was excluded earlier on the create
        // path, this is the only assignment the field receives.
        if (json.has("reliefDistribution")) {
            if (json.isNull("reliefDistribution")) {
                objProxy.realmSet$reliefDistribution(null);
            } else {
                ReliefDistribution reliefDistributionObj = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("reliefDistribution"), update);
                objProxy.realmSet$reliefDistribution(reliefDistributionObj);
            }
        }
        // Last link. Its JSON is handled exactly like the six before it.
        if (json.has("weatherDistribution")) {
            if (json.isNull("weatherDistribution")) {
                objProxy.realmSet$weatherDistribution(null);
            } else {
                WeatherDistribution weatherDistributionObj = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("weatherDistribution"), update);
                objProxy.realmSet$weatherDistribution(weatherDistributionObj);
            }
        }
        // Returns a managed proxy: either the existing row that was patched or the newly created
        // object.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged PanelStatistics and then copies it into the Realm
     * with a single copyToRealmOrUpdate call. Unlike the JSONObject path, it never patches a row:
     * fields missing from the stream keep the unmanaged object's own values, and those values are
     * written too.
     */
    @SuppressWarnings("cast")
    public static PanelStatistics createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final PanelStatistics obj = new PanelStatistics();
        final fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) obj;
        // Keys may come in any order. A key that repeats overwrites the earlier value. Each branch
        // consumes exactly one value, so the reader stays positioned on the next name.
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // jsonHasPrimaryKey records only that the key appeared, not its value. {"id":null}
                // passes the check below with a null id, while an object with no id key fails it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("totalMileage")) {
                // skipValue consumes the null token before the throw, so the reader is not left
                // pointing at an unread value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalMileage' to null.");
                } else {
                    objProxy.realmSet$totalMileage((double) reader.nextDouble());
                }
            } else if (name.equals("totalDuration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalDuration' to null.");
                } else {
                    objProxy.realmSet$totalDuration((double) reader.nextDouble());
                }
            } else if (name.equals("averageYearlyDistance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageYearlyDistance' to null.");
                } else {
                    objProxy.realmSet$averageYearlyDistance((double) reader.nextDouble());
                }
            } else if (name.equals("journeyCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'journeyCount' to null.");
                } else {
                    // JsonReader.nextInt throws NumberFormatException when the number is not an
                    // exact int, for example 3.5.
                    objProxy.realmSet$journeyCount((int) reader.nextInt());
                }
            } else if (name.equals("usageRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'usageRate' to null.");
                } else {
                    objProxy.realmSet$usageRate((double) reader.nextDouble());
                }
            } else if (name.equals("dailyStatistics")) {
                // A non-null value is read by the child class's stream method, which consumes the
                // whole nested object from the same reader before the loop moves on.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dailyStatistics(null);
                } else {
                    DailyStatistics dailyStatisticsObj = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$dailyStatistics(dailyStatisticsObj);
                }
            } else if (name.equals("recurrentJourneyDriving")) {
                // Same pattern for recurrentJourneyDriving: null is skipped and stored, and an
                // object is read by the DurationDistanceSpeed proxy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$recurrentJourneyDriving(null);
                } else {
                    DurationDistanceSpeed recurrentJourneyDrivingObj = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$recurrentJourneyDriving(recurrentJourneyDrivingObj);
                }
            } else if (name.equals("roadCycleDistribution")) {
                // Same pattern for roadCycleDistribution.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$roadCycleDistribution(null);
                } else {
                    RoadCycleDistribution roadCycleDistributionObj = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$roadCycleDistribution(roadCycleDistributionObj);
                }
            } else if (name.equals("curveDistribution")) {
                // Same pattern for curveDistribution.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$curveDistribution(null);
                } else {
                    CurveDistribution curveDistributionObj = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$curveDistribution(curveDistributionObj);
                }
            } else if (name.equals("dayNightDistribution")) {
                // Same pattern for dayNightDistribution.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dayNightDistribution(null);
                } else {
                    DayNightDistribution dayNightDistributionObj = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$dayNightDistribution(dayNightDistributionObj);
                }
            } else if (name.equals("reliefDistribution")) {
                // Same pattern for reliefDistribution.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$reliefDistribution(null);
                } else {
                    ReliefDistribution reliefDistributionObj = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$reliefDistribution(reliefDistributionObj);
                }
            } else if (name.equals("weatherDistribution")) {
                // Same pattern for weatherDistribution, the last recognised key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$weatherDistribution(null);
                } else {
                    WeatherDistribution weatherDistributionObj = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$weatherDistribution(weatherDistributionObj);
                }
            } else {
                // Unrecognised keys are skipped along with their entire value, including nested
                // objects or arrays, so extra JSON fields are ignored rather than rejected.
                reader.skipValue();
            }
        }
        // The id check runs only after the closing brace, so an id that appears last in the object
        // still counts.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate replaces the row with a matching id if one exists and inserts a new
        // row otherwise, and it returns the managed object.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context is set immediately before the constructor
     * and cleared immediately after, so realm$injectObjectContext picks up exactly this row and
     * column info.
     */
    static fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PanelStatistics.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed PanelStatistics for object. An object already managed by a Realm at the
     * same path is returned as it is. An object already seen in this operation is taken from the
     * cache. Otherwise, when update is true and a row with the same id exists, that row is
     * overwritten through update; in every other case copy creates a new row.
     */
    public static PanelStatistics copyOrUpdate(Realm realm, PanelStatisticsColumnInfo columnInfo, PanelStatistics object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy whose Realm is on another thread is rejected. Frozen objects skip this
        // block entirely and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for the whole operation, so a
        // PanelStatistics reached twice through shared or circular references is written only
        // once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PanelStatistics) cachedRealmObject;
        }

        PanelStatistics realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as the caller's update flag and drops to false when no row has this id,
        // which sends the object to copy instead.
        if (canUpdate) {
            Table table = realm.getTable(PanelStatistics.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$id();
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The existing row's proxy is cached before update runs, so any reference back
                    // to this source object found during the update resolves to the same managed
                    // row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row. copy creates a new one and passes the original update
        // flag down so that children choose the same way.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from a source object. Scalars are written first, the proxy is cached, and
     * only then are the links followed, each child resolved through the cache or its own
     * copyOrUpdate.
     */
    public static PanelStatistics copy(Realm realm, PanelStatisticsColumnInfo columnInfo, PanelStatistics newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PanelStatistics) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) newObject;

        Table table = realm.getTable(PanelStatistics.class);
        // OsObjectBuilder collects the column values and writes them in one createNewObject call.
        // The caller's flags are passed on to it.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addDouble(columnInfo.totalMileageColKey, realmObjectSource.realmGet$totalMileage());
        builder.addDouble(columnInfo.totalDurationColKey, realmObjectSource.realmGet$totalDuration());
        builder.addDouble(columnInfo.averageYearlyDistanceColKey, realmObjectSource.realmGet$averageYearlyDistance());
        builder.addInteger(columnInfo.journeyCountColKey, realmObjectSource.realmGet$journeyCount());
        builder.addDouble(columnInfo.usageRateColKey, realmObjectSource.realmGet$usageRate());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance builds the proxy with defaults disabled, so constructing it does not
        // overwrite the values just written by the builder.
        fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        DailyStatistics dailyStatisticsObj = realmObjectSource.realmGet$dailyStatistics();
        // For each link: a null source clears the link, a cached endpoint is reused, and otherwise
        // the child is copied or updated recursively with the same update flag and cache. Two
        // PanelStatistics sharing one DailyStatistics therefore end up linked to a single managed
        // row.
        if (dailyStatisticsObj == null) {
            realmObjectCopy.realmSet$dailyStatistics(null);
        } else {
            DailyStatistics cachedendPoint = (DailyStatistics) cache.get(dailyStatisticsObj);
            if (cachedendPoint != null) {
                realmObjectCopy.realmSet$dailyStatistics(cachedendPoint);
            } else {
                realmObjectCopy.realmSet$dailyStatistics(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class), dailyStatisticsObj, update, cache, flags));
            }
        }
        // Same resolution order for recurrentJourneyDriving: null, then cache, then a recursive
        // copyOrUpdate.
        DurationDistanceSpeed recurrentJourneyDrivingObj = realmObjectSource.realmGet$recurrentJourneyDriving();
        if (recurrentJourneyDrivingObj == null) {
            realmObjectCopy.realmSet$recurrentJourneyDriving(null);
        } else {
            DurationDistanceSpeed cachedendPoint = (DurationDistanceSpeed) cache.get(recurrentJourneyDrivingObj);
            if (cachedendPoint != null) {
                realmObjectCopy.realmSet$recurrentJourneyDriving(cachedendPoint);
            } else {
                realmObjectCopy.realmSet$recurrentJourneyDriving(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), recurrentJourneyDrivingObj, update, cache, flags));
            }
        }
        // Same resolution order for roadCycleDistribution.
        RoadCycleDistribution roadCycleDistributionObj = realmObjectSource.realmGet$roadCycleDistribution();
        if (roadCycleDistributionObj == null) {
            realmObjectCopy.realmSet$roadCycleDistribution(null);
        } else {
            RoadCycleDistribution cachedendPoint = (RoadCycleDistribution) cache.get(roadCycleDistributionObj);
            if (cachedendPoint != null) {
                realmObjectCopy.realmSet$roadCycleDistribution(cachedendPoint);
            } else {
                realmObjectCopy.realmSet$roadCycleDistribution(fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class), roadCycleDistributionObj, update, cache, flags));
            }
        }
        // Same resolution order for curveDistribution.
        CurveDistribution curveDistributionObj = realmObjectSource.realmGet$curveDistribution();
        if (curveDistributionObj == null) {
            realmObjectCopy.realmSet$curveDistribution(null);
        } else {
            CurveDistribution cachedendPoint = (CurveDistribution) cache.get(curveDistributionObj);
            if (cachedendPoint != null) {
                realmObjectCopy.realmSet$curveDistribution(cachedendPoint);
            } else {
                realmObjectCopy.realmSet$curveDistribution(fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class), curveDistributionObj, update, cache, flags));
            }
        }
        // Same resolution order for dayNightDistribution.
        DayNightDistribution dayNightDistributionObj = realmObjectSource.realmGet$dayNightDistribution();
        if (dayNightDistributionObj == null) {
            realmObjectCopy.realmSet$dayNightDistribution(null);
        } else {
            DayNightDistribution cachedendPoint = (DayNightDistribution) cache.get(dayNightDistributionObj);
            if (cachedendPoint != null) {
                realmObjectCopy.realmSet$dayNightDistribution(cachedendPoint);
            } else {
                realmObjectCopy.realmSet$dayNightDistribution(fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(DayNightDistribution.class), dayNightDistributionObj, update, cache, flags));
            }
        }
        // Same resolution order for reliefDistribution.
        ReliefDistribution reliefDistributionObj = realmObjectSource.realmGet$reliefDistribution();
        if (reliefDistributionObj == null) {
            realmObjectCopy.realmSet$reliefDistribution(null);
        } else {
            ReliefDistribution cachedendPoint = (ReliefDistribution) cache.get(reliefDistributionObj);
            if (cachedendPoint != null) {
                realmObjectCopy.realmSet$reliefDistribution(cachedendPoint);
            } else {
                realmObjectCopy.realmSet$reliefDistribution(fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.ReliefDistributionColumnInfo) realm.getSchema().getColumnInfo(ReliefDistribution.class), reliefDistributionObj, update, cache, flags));
            }
        }
        // Same resolution order for weatherDistribution, the last link.
        WeatherDistribution weatherDistributionObj = realmObjectSource.realmGet$weatherDistribution();
        if (weatherDistributionObj == null) {
            realmObjectCopy.realmSet$weatherDistribution(null);
        } else {
            WeatherDistribution cachedendPoint = (WeatherDistribution) cache.get(weatherDistributionObj);
            if (cachedendPoint != null) {
                realmObjectCopy.realmSet$weatherDistribution(cachedendPoint);
            } else {
                realmObjectCopy.realmSet$weatherDistribution(fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(WeatherDistribution.class), weatherDistributionObj, update, cache, flags));
            }
        }
        // Returns the proxy over the new row, which is also the value stored in the cache for
        // newObject.
        return realmObjectCopy;
    }

    /**
     * Writes one object and its linked children straight to native columns without creating
     * proxies, and returns the row's object key. A row with the same id already in the table is
     * treated as an error.
     */
    public static long insert(Realm realm, PanelStatistics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed by a Realm at this path is not written again; its existing
            // object key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PanelStatistics.class);
        long tableNativePtr = table.getNativePtr();
        PanelStatisticsColumnInfo columnInfo = (PanelStatisticsColumnInfo) realm.getSchema().getColumnInfo(PanelStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$id();
        // With a null id the lookup is skipped, and createRowWithPrimaryKey is called with null.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // When the id is already present, the duplicate-key exception is raised. This is the
        // difference from insertOrUpdate, which reuses the row instead.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before any link is followed, so a child that refers back to this
        // object finds its row instead of inserting it again.
        cache.put(object, rowIndex);
        // The final false writes these as ordinary values, not defaults.
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalMileageColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$totalMileage(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalDurationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$totalDuration(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageYearlyDistanceColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$averageYearlyDistance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.journeyCountColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$journeyCount(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.usageRateColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$usageRate(), false);

        // Links are set only when the source has one; null links are left untouched.
        DailyStatistics dailyStatisticsObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$dailyStatistics();
        if (dailyStatisticsObj != null) {
            // A cached key means the child was already written in this operation. Otherwise the
            // child's own insert writes it and adds it to the shared cache.
            Long cacheFielddailyStatistics = cache.get(dailyStatisticsObj);
            if (cacheFielddailyStatistics == null) {
                cacheFielddailyStatistics = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insert(realm, dailyStatisticsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex, cacheFielddailyStatistics, false);
        }

        // Same cache-or-insert step for recurrentJourneyDriving.
        DurationDistanceSpeed recurrentJourneyDrivingObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$recurrentJourneyDriving();
        if (recurrentJourneyDrivingObj != null) {
            Long cacheFieldrecurrentJourneyDriving = cache.get(recurrentJourneyDrivingObj);
            if (cacheFieldrecurrentJourneyDriving == null) {
                cacheFieldrecurrentJourneyDriving = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, recurrentJourneyDrivingObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.recurrentJourneyDrivingColKey, rowIndex, cacheFieldrecurrentJourneyDriving, false);
        }

        // Same cache-or-insert step for roadCycleDistribution.
        RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$roadCycleDistribution();
        if (roadCycleDistributionObj != null) {
            Long cacheFieldroadCycleDistribution = cache.get(roadCycleDistributionObj);
            if (cacheFieldroadCycleDistribution == null) {
                cacheFieldroadCycleDistribution = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insert(realm, roadCycleDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cacheFieldroadCycleDistribution, false);
        }

        // Same cache-or-insert step for curveDistribution.
        CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$curveDistribution();
        if (curveDistributionObj != null) {
            Long cacheFieldcurveDistribution = cache.get(curveDistributionObj);
            if (cacheFieldcurveDistribution == null) {
                cacheFieldcurveDistribution = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insert(realm, curveDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cacheFieldcurveDistribution, false);
        }

        // Same cache-or-insert step for dayNightDistribution.
        DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$dayNightDistribution();
        if (dayNightDistributionObj != null) {
            Long cacheFielddayNightDistribution = cache.get(dayNightDistributionObj);
            if (cacheFielddayNightDistribution == null) {
                cacheFielddayNightDistribution = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insert(realm, dayNightDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cacheFielddayNightDistribution, false);
        }

        // Same cache-or-insert step for reliefDistribution.
        ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$reliefDistribution();
        if (reliefDistributionObj != null) {
            Long cacheFieldreliefDistribution = cache.get(reliefDistributionObj);
            if (cacheFieldreliefDistribution == null) {
                cacheFieldreliefDistribution = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insert(realm, reliefDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cacheFieldreliefDistribution, false);
        }

        // Same cache-or-insert step for weatherDistribution.
        WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$weatherDistribution();
        if (weatherDistributionObj != null) {
            Long cacheFieldweatherDistribution = cache.get(weatherDistributionObj);
            if (cacheFieldweatherDistribution == null) {
                cacheFieldweatherDistribution = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insert(realm, weatherDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cacheFieldweatherDistribution, false);
        }
        // The returned object key is the value callers store when this object is a child of
        // another insert.
        return rowIndex;
    }

    /**
     * Bulk form of insert. It resolves the table pointer and column keys once for the whole batch,
     * then applies the single-object rules to each element.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PanelStatistics.class);
        long tableNativePtr = table.getNativePtr();
        PanelStatisticsColumnInfo columnInfo = (PanelStatisticsColumnInfo) realm.getSchema().getColumnInfo(PanelStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        PanelStatistics object = null;
        while (objects.hasNext()) {
            object = (PanelStatistics) objects.next();
            // Objects already in the cache are skipped, so an element that appears twice in the
            // iterator, or that was written earlier as someone's child, is inserted only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A same-path managed object only has its key recorded, so later links to it
                // within this batch resolve without a lookup.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A duplicate id raises the exception partway through the batch. Objects processed
                // before it have already been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalMileageColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$totalMileage(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalDurationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$totalDuration(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.averageYearlyDistanceColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$averageYearlyDistance(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.journeyCountColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$journeyCount(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.usageRateColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$usageRate(), false);

            // Links for this element are resolved through the shared cache, so children shared
            // between elements of the batch are written once.
            DailyStatistics dailyStatisticsObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$dailyStatistics();
            if (dailyStatisticsObj != null) {
                Long cacheFielddailyStatistics = cache.get(dailyStatisticsObj);
                if (cacheFielddailyStatistics == null) {
                    cacheFielddailyStatistics = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insert(realm, dailyStatisticsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex, cacheFielddailyStatistics, false);
            }

            // Same cache-or-insert step for recurrentJourneyDriving within the batch.
            DurationDistanceSpeed recurrentJourneyDrivingObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$recurrentJourneyDriving();
            if (recurrentJourneyDrivingObj != null) {
                Long cacheFieldrecurrentJourneyDriving = cache.get(recurrentJourneyDrivingObj);
                if (cacheFieldrecurrentJourneyDriving == null) {
                    cacheFieldrecurrentJourneyDriving = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, recurrentJourneyDrivingObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.recurrentJourneyDrivingColKey, rowIndex, cacheFieldrecurrentJourneyDriving, false);
            }

            // Same cache-or-insert step for roadCycleDistribution within the batch.
            RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$roadCycleDistribution();
            if (roadCycleDistributionObj != null) {
                Long cacheFieldroadCycleDistribution = cache.get(roadCycleDistributionObj);
                if (cacheFieldroadCycleDistribution == null) {
                    cacheFieldroadCycleDistribution = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insert(realm, roadCycleDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cacheFieldroadCycleDistribution, false);
            }

            // Same cache-or-insert step for curveDistribution within the batch.
            CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$curveDistribution();
            if (curveDistributionObj != null) {
                Long cacheFieldcurveDistribution = cache.get(curveDistributionObj);
                if (cacheFieldcurveDistribution == null) {
                    cacheFieldcurveDistribution = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insert(realm, curveDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cacheFieldcurveDistribution, false);
            }

            // Same cache-or-insert step for dayNightDistribution within the batch.
            DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$dayNightDistribution();
            if (dayNightDistributionObj != null) {
                Long cacheFielddayNightDistribution = cache.get(dayNightDistributionObj);
                if (cacheFielddayNightDistribution == null) {
                    cacheFielddayNightDistribution = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insert(realm, dayNightDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cacheFielddayNightDistribution, false);
            }

            // Same cache-or-insert step for reliefDistribution within the batch.
            ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$reliefDistribution();
            if (reliefDistributionObj != null) {
                Long cacheFieldreliefDistribution = cache.get(reliefDistributionObj);
                if (cacheFieldreliefDistribution == null) {
                    cacheFieldreliefDistribution = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insert(realm, reliefDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cacheFieldreliefDistribution, false);
            }

            // Same cache-or-insert step for weatherDistribution within the batch.
            WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$weatherDistribution();
            if (weatherDistributionObj != null) {
                Long cacheFieldweatherDistribution = cache.get(weatherDistributionObj);
                if (cacheFieldweatherDistribution == null) {
                    cacheFieldweatherDistribution = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insert(realm, weatherDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cacheFieldweatherDistribution, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and every column is overwritten, links
     * included, so the stored row ends up mirroring the source object. It returns the object key
     * of the row written.
     */
    public static long insertOrUpdate(Realm realm, PanelStatistics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PanelStatistics.class);
        long tableNativePtr = table.getNativePtr();
        PanelStatisticsColumnInfo columnInfo = (PanelStatisticsColumnInfo) realm.getSchema().getColumnInfo(PanelStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // A new row is created only when no row matches. When one does, its key is kept and its
        // values are replaced below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // All five scalars are written unconditionally, so a source with journeyCount 0 resets a
        // stored count of 12 to 0.
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalMileageColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$totalMileage(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalDurationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$totalDuration(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageYearlyDistanceColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$averageYearlyDistance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.journeyCountColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$journeyCount(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.usageRateColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$usageRate(), false);

        // Children go through insertOrUpdate as well, so nested rows that already exist are
        // overwritten rather than reported as duplicates.
        DailyStatistics dailyStatisticsObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$dailyStatistics();
        if (dailyStatisticsObj != null) {
            Long cacheFielddailyStatistics = cache.get(dailyStatisticsObj);
            if (cacheFielddailyStatistics == null) {
                cacheFielddailyStatistics = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insertOrUpdate(realm, dailyStatisticsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex, cacheFielddailyStatistics, false);
        } else {
            // The reused row may already hold a link, so a null in the source clears it. Otherwise
            // the old link would survive the update.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex);
        }

        DurationDistanceSpeed recurrentJourneyDrivingObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$recurrentJourneyDriving();
        if (recurrentJourneyDrivingObj != null) {
            Long cacheFieldrecurrentJourneyDriving = cache.get(recurrentJourneyDrivingObj);
            if (cacheFieldrecurrentJourneyDriving == null) {
                cacheFieldrecurrentJourneyDriving = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, recurrentJourneyDrivingObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.recurrentJourneyDrivingColKey, rowIndex, cacheFieldrecurrentJourneyDriving, false);
        } else {
            // A null recurrentJourneyDriving in the source likewise clears any earlier link on a
            // reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.recurrentJourneyDrivingColKey, rowIndex);
        }

        RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$roadCycleDistribution();
        if (roadCycleDistributionObj != null) {
            Long cacheFieldroadCycleDistribution = cache.get(roadCycleDistributionObj);
            if (cacheFieldroadCycleDistribution == null) {
                cacheFieldroadCycleDistribution = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insertOrUpdate(realm, roadCycleDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cacheFieldroadCycleDistribution, false);
        } else {
            // Clears a stale roadCycleDistribution link when the source has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex);
        }

        CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$curveDistribution();
        if (curveDistributionObj != null) {
            Long cacheFieldcurveDistribution = cache.get(curveDistributionObj);
            if (cacheFieldcurveDistribution == null) {
                cacheFieldcurveDistribution = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insertOrUpdate(realm, curveDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cacheFieldcurveDistribution, false);
        } else {
            // Clears a stale curveDistribution link when the source has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex);
        }

        DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$dayNightDistribution();
        if (dayNightDistributionObj != null) {
            Long cacheFielddayNightDistribution = cache.get(dayNightDistributionObj);
            if (cacheFielddayNightDistribution == null) {
                cacheFielddayNightDistribution = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insertOrUpdate(realm, dayNightDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cacheFielddayNightDistribution, false);
        } else {
            // Clears a stale dayNightDistribution link when the source has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex);
        }

        ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$reliefDistribution();
        if (reliefDistributionObj != null) {
            Long cacheFieldreliefDistribution = cache.get(reliefDistributionObj);
            if (cacheFieldreliefDistribution == null) {
                cacheFieldreliefDistribution = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insertOrUpdate(realm, reliefDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cacheFieldreliefDistribution, false);
        } else {
            // Clears a stale reliefDistribution link when the source has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex);
        }

        WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$weatherDistribution();
        if (weatherDistributionObj != null) {
            Long cacheFieldweatherDistribution = cache.get(weatherDistributionObj);
            if (cacheFieldweatherDistribution == null) {
                cacheFieldweatherDistribution = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insertOrUpdate(realm, weatherDistributionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cacheFieldweatherDistribution, false);
        } else {
            // Clears a stale weatherDistribution link when the source has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It looks up the table and column keys once, then applies the
     * single-object overwrite rules to each element, sharing one cache across the batch.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PanelStatistics.class);
        long tableNativePtr = table.getNativePtr();
        PanelStatisticsColumnInfo columnInfo = (PanelStatisticsColumnInfo) realm.getSchema().getColumnInfo(PanelStatistics.class);
        long pkColumnKey = columnInfo.idColKey;
        PanelStatistics object = null;
        while (objects.hasNext()) {
            object = (PanelStatistics) objects.next();
            // Elements already cached in this operation are skipped. This also keeps a repeated
            // element from being written twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Same-path managed objects only contribute their existing key.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            // No duplicate error here. A matching row is reused, so the last element with a given
            // id decides that row's values.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalMileageColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$totalMileage(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalDurationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$totalDuration(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.averageYearlyDistanceColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$averageYearlyDistance(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.journeyCountColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$journeyCount(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.usageRateColKey, rowIndex, ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface)object).realmGet$usageRate(), false);

            DailyStatistics dailyStatisticsObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$dailyStatistics();
            if (dailyStatisticsObj != null) {
                Long cacheFielddailyStatistics = cache.get(dailyStatisticsObj);
                if (cacheFielddailyStatistics == null) {
                    cacheFielddailyStatistics = fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insertOrUpdate(realm, dailyStatisticsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex, cacheFielddailyStatistics, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.dailyStatisticsColKey, rowIndex);
            }

            // Same overwrite-or-clear handling for recurrentJourneyDriving.
            DurationDistanceSpeed recurrentJourneyDrivingObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$recurrentJourneyDriving();
            if (recurrentJourneyDrivingObj != null) {
                Long cacheFieldrecurrentJourneyDriving = cache.get(recurrentJourneyDrivingObj);
                if (cacheFieldrecurrentJourneyDriving == null) {
                    cacheFieldrecurrentJourneyDriving = fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, recurrentJourneyDrivingObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.recurrentJourneyDrivingColKey, rowIndex, cacheFieldrecurrentJourneyDriving, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.recurrentJourneyDrivingColKey, rowIndex);
            }

            // Same overwrite-or-clear handling for roadCycleDistribution.
            RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$roadCycleDistribution();
            if (roadCycleDistributionObj != null) {
                Long cacheFieldroadCycleDistribution = cache.get(roadCycleDistributionObj);
                if (cacheFieldroadCycleDistribution == null) {
                    cacheFieldroadCycleDistribution = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insertOrUpdate(realm, roadCycleDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cacheFieldroadCycleDistribution, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex);
            }

            // Same overwrite-or-clear handling for curveDistribution.
            CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$curveDistribution();
            if (curveDistributionObj != null) {
                Long cacheFieldcurveDistribution = cache.get(curveDistributionObj);
                if (cacheFieldcurveDistribution == null) {
                    cacheFieldcurveDistribution = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insertOrUpdate(realm, curveDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cacheFieldcurveDistribution, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex);
            }

            // Same overwrite-or-clear handling for dayNightDistribution.
            DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$dayNightDistribution();
            if (dayNightDistributionObj != null) {
                Long cacheFielddayNightDistribution = cache.get(dayNightDistributionObj);
                if (cacheFielddayNightDistribution == null) {
                    cacheFielddayNightDistribution = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insertOrUpdate(realm, dayNightDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cacheFielddayNightDistribution, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex);
            }

            // Same overwrite-or-clear handling for reliefDistribution.
            ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$reliefDistribution();
            if (reliefDistributionObj != null) {
                Long cacheFieldreliefDistribution = cache.get(reliefDistributionObj);
                if (cacheFieldreliefDistribution == null) {
                    cacheFieldreliefDistribution = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insertOrUpdate(realm, reliefDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cacheFieldreliefDistribution, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex);
            }

            // Same overwrite-or-clear handling for weatherDistribution.
            WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) object).realmGet$weatherDistribution();
            if (weatherDistributionObj != null) {
                Long cacheFieldweatherDistribution = cache.get(weatherDistributionObj);
                if (cacheFieldweatherDistribution == null) {
                    cacheFieldweatherDistribution = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insertOrUpdate(realm, weatherDistributionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cacheFieldweatherDistribution, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. Links below
     * that depth are left null. For example, with maxDepth 1 this object is copied at depth 0 and
     * its seven children at depth 1; any links the children hold would be asked for at depth 2 and
     * come back null.
     */
    public static PanelStatistics createDetachedCopy(PanelStatistics realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returning null both ends the recursion and produces the null for an absent link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the shallowest depth at which each object was copied. A shared object
        // reached again at the same depth or deeper is reused, which keeps shared references
        // shared and stops cycles.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PanelStatistics unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PanelStatistics();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PanelStatistics)cachedObject.object;
            }
            // Reached at a shallower depth than before, the same instance is filled again with the
            // depth limit now further away. For example, an object first copied at depth 3 with
            // maxDepth 3 had its links cut off; met again at depth 1, it gets them copied to depth
            // 2.
            unmanagedObject = (PanelStatistics)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of totalMileage
        unmanagedCopy.realmSet$totalMileage(realmSource.realmGet$totalMileage());

        // Deep copy of totalDuration
        unmanagedCopy.realmSet$totalDuration(realmSource.realmGet$totalDuration());

        // Deep copy of averageYearlyDistance
        unmanagedCopy.realmSet$averageYearlyDistance(realmSource.realmGet$averageYearlyDistance());

        // Deep copy of journeyCount
        unmanagedCopy.realmSet$journeyCount(realmSource.realmGet$journeyCount());

        // Deep copy of usageRate
        unmanagedCopy.realmSet$usageRate(realmSource.realmGet$usageRate());

        // Deep copy of dailyStatistics
        unmanagedCopy.realmSet$dailyStatistics(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.createDetachedCopy(realmSource.realmGet$dailyStatistics(), currentDepth + 1, maxDepth, cache));

        // Deep copy of recurrentJourneyDriving
        unmanagedCopy.realmSet$recurrentJourneyDriving(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$recurrentJourneyDriving(), currentDepth + 1, maxDepth, cache));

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

        // The returned object is unmanaged, so later changes to it do not reach the Realm.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with every field of newObject, nulls included, so the row
     * ends up mirroring the source rather than being merged with it. Children are resolved through
     * the cache or copyOrUpdate with update forced to true.
     */
    static PanelStatistics update(Realm realm, PanelStatisticsColumnInfo columnInfo, PanelStatistics realmObject, PanelStatistics newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface) newObject;
        Table table = realm.getTable(PanelStatistics.class);
        // One builder collects every column, including the links, so the row is updated in a
        // single updateExistingTopLevelObject call at the end.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addDouble(columnInfo.totalMileageColKey, realmObjectSource.realmGet$totalMileage());
        builder.addDouble(columnInfo.totalDurationColKey, realmObjectSource.realmGet$totalDuration());
        builder.addDouble(columnInfo.averageYearlyDistanceColKey, realmObjectSource.realmGet$averageYearlyDistance());
        builder.addInteger(columnInfo.journeyCountColKey, realmObjectSource.realmGet$journeyCount());
        builder.addDouble(columnInfo.usageRateColKey, realmObjectSource.realmGet$usageRate());

        // Add all object reference fields
        DailyStatistics dailyStatisticsObj = realmObjectSource.realmGet$dailyStatistics();
        // A null link in the source is written as null, clearing any link the row held before.
        if (dailyStatisticsObj == null) {
            builder.addNull(columnInfo.dailyStatisticsColKey);
        } else {
            DailyStatistics cachedendPoint = (DailyStatistics) cache.get(dailyStatisticsObj);
            if (cachedendPoint != null) {
                builder.addObject(columnInfo.dailyStatisticsColKey, cachedendPoint);
            } else {
                // update is passed as true whatever the caller's original flag was, because this
                // path only runs when updating was chosen.
                builder.addObject(columnInfo.dailyStatisticsColKey, fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class), dailyStatisticsObj, true, cache, flags));
            }
        }
        DurationDistanceSpeed recurrentJourneyDrivingObj = realmObjectSource.realmGet$recurrentJourneyDriving();
        if (recurrentJourneyDrivingObj == null) {
            // Clears recurrentJourneyDriving when the source has none.
            builder.addNull(columnInfo.recurrentJourneyDrivingColKey);
        } else {
            DurationDistanceSpeed cachedendPoint = (DurationDistanceSpeed) cache.get(recurrentJourneyDrivingObj);
            if (cachedendPoint != null) {
                builder.addObject(columnInfo.recurrentJourneyDrivingColKey, cachedendPoint);
            } else {
                builder.addObject(columnInfo.recurrentJourneyDrivingColKey, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), recurrentJourneyDrivingObj, true, cache, flags));
            }
        }
        RoadCycleDistribution roadCycleDistributionObj = realmObjectSource.realmGet$roadCycleDistribution();
        if (roadCycleDistributionObj == null) {
            // Clears roadCycleDistribution when the source has none.
            builder.addNull(columnInfo.roadCycleDistributionColKey);
        } else {
            RoadCycleDistribution cachedendPoint = (RoadCycleDistribution) cache.get(roadCycleDistributionObj);
            if (cachedendPoint != null) {
                builder.addObject(columnInfo.roadCycleDistributionColKey, cachedendPoint);
            } else {
                builder.addObject(columnInfo.roadCycleDistributionColKey, fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class), roadCycleDistributionObj, true, cache, flags));
            }
        }
        CurveDistribution curveDistributionObj = realmObjectSource.realmGet$curveDistribution();
        if (curveDistributionObj == null) {
            // Clears curveDistribution when the source has none.
            builder.addNull(columnInfo.curveDistributionColKey);
        } else {
            CurveDistribution cachedendPoint = (CurveDistribution) cache.get(curveDistributionObj);
            if (cachedendPoint != null) {
                builder.addObject(columnInfo.curveDistributionColKey, cachedendPoint);
            } else {
                builder.addObject(columnInfo.curveDistributionColKey, fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class), curveDistributionObj, true, cache, flags));
            }
        }
        DayNightDistribution dayNightDistributionObj = realmObjectSource.realmGet$dayNightDistribution();
        if (dayNightDistributionObj == null) {
            // Clears dayNightDistribution when the source has none.
            builder.addNull(columnInfo.dayNightDistributionColKey);
        } else {
            DayNightDistribution cachedendPoint = (DayNightDistribution) cache.get(dayNightDistributionObj);
            if (cachedendPoint != null) {
                builder.addObject(columnInfo.dayNightDistributionColKey, cachedendPoint);
            } else {
                builder.addObject(columnInfo.dayNightDistributionColKey, fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(DayNightDistribution.class), dayNightDistributionObj, true, cache, flags));
            }
        }
        ReliefDistribution reliefDistributionObj = realmObjectSource.realmGet$reliefDistribution();
        if (reliefDistributionObj == null) {
            // Clears reliefDistribution when the source has none.
            builder.addNull(columnInfo.reliefDistributionColKey);
        } else {
            ReliefDistribution cachedendPoint = (ReliefDistribution) cache.get(reliefDistributionObj);
            if (cachedendPoint != null) {
                builder.addObject(columnInfo.reliefDistributionColKey, cachedendPoint);
            } else {
                builder.addObject(columnInfo.reliefDistributionColKey, fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.ReliefDistributionColumnInfo) realm.getSchema().getColumnInfo(ReliefDistribution.class), reliefDistributionObj, true, cache, flags));
            }
        }
        WeatherDistribution weatherDistributionObj = realmObjectSource.realmGet$weatherDistribution();
        if (weatherDistributionObj == null) {
            // Clears weatherDistribution when the source has none.
            builder.addNull(columnInfo.weatherDistributionColKey);
        } else {
            WeatherDistribution cachedendPoint = (WeatherDistribution) cache.get(weatherDistributionObj);
            if (cachedendPoint != null) {
                builder.addObject(columnInfo.weatherDistributionColKey, cachedendPoint);
            } else {
                builder.addObject(columnInfo.weatherDistributionColKey, fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(WeatherDistribution.class), weatherDistributionObj, true, cache, flags));
            }
        }

        // Applies every collected value to the row whose primary key matches the id added at the
        // top.
        builder.updateExistingTopLevelObject();
        // Returns the proxy created in copyOrUpdate, which already points at the updated row.
        return realmObject;
    }

    /**
     * Builds a one-line description from the live row. Scalars appear with their values, while
     * links appear only as their type name or "null" and are never expanded.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns a fixed string instead of reading columns that can no longer
        // be accessed.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PanelStatistics = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalMileage:");
        stringBuilder.append(realmGet$totalMileage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalDuration:");
        stringBuilder.append(realmGet$totalDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{averageYearlyDistance:");
        stringBuilder.append(realmGet$averageYearlyDistance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{journeyCount:");
        stringBuilder.append(realmGet$journeyCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usageRate:");
        stringBuilder.append(realmGet$usageRate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dailyStatistics:");
        // Only the link's presence is shown. This keeps the output flat even when linked objects
        // refer back to this one.
        stringBuilder.append(realmGet$dailyStatistics() != null ? "DailyStatistics" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recurrentJourneyDriving:");
        stringBuilder.append(realmGet$recurrentJourneyDriving() != null ? "DurationDistanceSpeed" : "null");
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
        // Example output: PanelStatistics =
        // proxy[{id:a},{totalMileage:12.5},{totalDuration:3.0},{averageYearlyDistance:0.0},{journeyCount:4},{usageRate:0.5},{dailyStatistics:null},...
        // ending with "]".
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState to the static methods above, which use it to read the Realm and row of
     * any proxy they are given.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and object key with the usual 17 and 31 scheme. It
     * ignores frozen state and version, which equals also checks, so objects that are equal always
     * share a hash. The value can change only if the row's object key does.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR with its upper half. For key 5 the upper half
        // is 0, so 5 is added unchanged.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the Realm path, frozen state, Realm version, table
     * name and object key. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a proxy never equals an unmanaged PanelStatistics, even
        // when their ids match.
        if (o == null || getClass() != o.getClass()) return false;

        fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy aPanelStatistics = (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aPanelStatistics.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen proxy and a live one over the same row are not equal, and neither are proxies
        // read at different Realm versions.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPanelStatistics.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, once the Realm and table are known to be the same, so
        // the key refers to the same table on both sides.
        if (proxyState.getRow$realm().getObjectKey() != aPanelStatistics.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
