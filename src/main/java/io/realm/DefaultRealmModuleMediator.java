/*
 * Implements the Realm proxy mediator for 47 model classes, spread over fr.velnerel.ddi.model, its
 * realm package and that package's statistics, panel, vehicle, advice and trip sub-packages, and
 * rest.model. Each operation takes a model class, a stored class name or an object, resolves it to
 * one model class, and forwards the call to the static method or constructor of that class's
 * generated proxy. A managed object is a RealmObjectProxy and is mapped back to its model through
 * its superclass. The class set, the schema map and each dispatch chain are written out
 * separately, so they stay consistent only if edited together.
 */
package io.realm;

import android.util.JsonReader;
import fr.velnerel.ddi.model.NotificationDaeron;
import fr.velnerel.ddi.model.realm.Battery;
import fr.velnerel.ddi.model.realm.BatteryValue;
import fr.velnerel.ddi.model.realm.DeviceInfo;
import fr.velnerel.ddi.model.realm.DrivingLevel;
import fr.velnerel.ddi.model.realm.DrivingLevelV2;
import fr.velnerel.ddi.model.realm.Panel;
import fr.velnerel.ddi.model.realm.PanelScore;
import fr.velnerel.ddi.model.realm.PanelScoreV2;
import fr.velnerel.ddi.model.realm.PanelScoreV3;
import fr.velnerel.ddi.model.realm.ScoreAdvice;
import fr.velnerel.ddi.model.realm.ScoreAdviceV2;
import fr.velnerel.ddi.model.realm.ScoreAdviceV3;
import fr.velnerel.ddi.model.realm.ScoreData;
import fr.velnerel.ddi.model.realm.ScoreDataV2;
import fr.velnerel.ddi.model.realm.ScoreDataV3;
import fr.velnerel.ddi.model.realm.ScoreHistory;
import fr.velnerel.ddi.model.realm.TrendObject;
import fr.velnerel.ddi.model.realm.TrendObjectV2;
import fr.velnerel.ddi.model.realm.UserPreference;
import fr.velnerel.ddi.model.realm.Vehicle;
import fr.velnerel.ddi.model.realm.VehicleInfo;
import fr.velnerel.ddi.model.realm.advice.Advice;
import fr.velnerel.ddi.model.realm.advice.AdviceDescription;
import fr.velnerel.ddi.model.realm.panel.PanelDescription;
import fr.velnerel.ddi.model.realm.panel.PanelStatistics;
import fr.velnerel.ddi.model.realm.panel.SegmentDistribution;
import fr.velnerel.ddi.model.realm.statistics.CurveDistribution;
import fr.velnerel.ddi.model.realm.statistics.DailyStatistics;
import fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase;
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution;
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;
import fr.velnerel.ddi.model.realm.statistics.JourneyItem;
import fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement;
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution;
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution;
import fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators;
import fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble;
import fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString;
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution;
import fr.velnerel.ddi.model.realm.trip.Trip;
import fr.velnerel.ddi.model.realm.trip.TripPoint;
import fr.velnerel.ddi.model.realm.vehicle.Month;
import fr.velnerel.ddi.model.realm.vehicle.VehicleDescription;
import fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics;
import fr.velnerel.ddi.model.realm.vehicle.WeekStatistics;
import fr.velnerel.ddi.rest.model.PanelInfo;
import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps each Realm model class to its proxy, schema information and column information.
 *
 * <p>This mediator ties every model class of the default module to its proxy and its stored class
 * name. Four parallel lookups (simple name, name to class, primary key, instance creation) must
 * all list the same classes. A class present in one and absent from another fails only when that
 * lookup is reached.
 *
 * <p>Routes copyOrUpdate for each model class of this module to the static copyOrUpdate of that
 * class's own proxy. It also hands that proxy the column info the Realm's schema holds for the
 * same class. Each model class has exactly one branch. Adding a model means adding a branch whose
 * class test, proxy call, ColumnInfo cast, schema lookup and argument cast all name that one
 * class.
 *
 * <p>Mediator for the default module. Every model class it handles needs its own equals branch in
 * insert, naming the matching proxy class. A model added without one reaches the final else and
 * throws.
 *
 * <p>Mediator that routes Realm model objects to their proxy classes.
 *
 * <p>Routes each model object to the generated proxy class for its exact model class. Every model
 * class stored through this module needs its own branch below and a matching proxy class, or
 * inserting it reaches the final throw.
 *
 * <p>Mediator for the default Realm module. Each model class in the schema is routed to its generated
 * proxy by an exact class match. Any class not listed here is rejected rather than written.
 *
 * <p>Module mediator that maps model classes to their generated Realm proxies.
 *
 * <p>Builds a model object from a JSON stream by dispatching on the requested class
 * to the matching generated proxy.
 *
 * <p>Routes each model class to the static methods of its matching proxy class through chains of
 * exact class comparisons. The same set of model classes appears in both methods, so adding or
 * removing a model means changing every chain together. A class that appears in no chain ends in
 * getMissingProxyClassException rather than a default value.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the module's model classes. getModelClasses returns this one instance every time, so
     * all callers see the same set. It is filled once in the static block below and then wrapped
     * read-only. A caller that tries to add or remove a class gets UnsupportedOperationException,
     * so it cannot change what the mediator reports. The set must contain every class that has a
     * branch in the chains below, because getModelClasses is the only list of the module's classes
     * this mediator publishes.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 47 matches the number of add calls below. Under the standard
        // HashMap sizing, 47 rounds up to a table of 64 buckets with a resize threshold of 48 (64
        // times 0.75), so all 47 entries fit without a rehash. Adding two more classes pushes the
        // count past 48 and triggers one resize. That costs a little time once and changes nothing
        // about the contents.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(47);
        // NotificationDaeron is the only class taken from fr.velnerel.ddi.model itself rather than
        // from one of its sub-packages. A HashSet keeps no insertion order, so the order of these
        // add calls has no effect. add returns false for a repeat, so a duplicated line here would
        // go unnoticed: the set would just hold fewer classes than there are lines.
        modelClasses.add(NotificationDaeron.class);
        // The thirteen statistics classes run from here to RoadCycleDistribution. Their proxy
        // names all carry the realm_statistics segment, which the other chains must spell the same
        // way for each class.
        modelClasses.add(VehicleUsageIndicatorsDouble.class);
        modelClasses.add(DailyStatisticsBase.class);
        modelClasses.add(DailyStatistics.class);
        modelClasses.add(ReliefDistribution.class);
        modelClasses.add(DurationDistanceSpeed.class);
        // JourneyItem is in this set and in every dispatch chain, but not in hasPrimaryKeyImpl's
        // list, so that method reports false for it.
        modelClasses.add(JourneyItem.class);
        modelClasses.add(VehicleUsageIndicators.class);
        modelClasses.add(DayNightDistribution.class);
        modelClasses.add(WeatherDistribution.class);
        modelClasses.add(VehicleUsageIndicatorsString.class);
        modelClasses.add(PrecisionRequirement.class);
        modelClasses.add(CurveDistribution.class);
        modelClasses.add(RoadCycleDistribution.class);
        // From TrendObject on, classes declared directly in model.realm are mixed with those of
        // its panel, vehicle, advice and trip sub-packages. The package decides the proxy name,
        // not the position in this list.
        modelClasses.add(TrendObject.class);
        modelClasses.add(PanelScore.class);
        modelClasses.add(DrivingLevel.class);
        modelClasses.add(SegmentDistribution.class);
        modelClasses.add(PanelStatistics.class);
        modelClasses.add(PanelDescription.class);
        modelClasses.add(VehicleDescription.class);
        modelClasses.add(VehicleStatistics.class);
        modelClasses.add(WeekStatistics.class);
        modelClasses.add(Month.class);
        modelClasses.add(Battery.class);
        // TrendObjectV2 and the other V2 and V3 classes are separate model classes with their own
        // proxies and tables. Nothing in this mediator maps a versioned class onto its unversioned
        // namesake.
        modelClasses.add(TrendObjectV2.class);
        modelClasses.add(ScoreAdviceV2.class);
        modelClasses.add(ScoreDataV2.class);
        modelClasses.add(ScoreDataV3.class);
        // Advice, like JourneyItem and TripPoint, is listed here but left out of
        // hasPrimaryKeyImpl, which therefore answers false for it. AdviceDescription, on the next
        // line, is included there.
        modelClasses.add(Advice.class);
        modelClasses.add(AdviceDescription.class);
        modelClasses.add(UserPreference.class);
        modelClasses.add(DeviceInfo.class);
        modelClasses.add(ScoreData.class);
        modelClasses.add(ScoreAdviceV3.class);
        modelClasses.add(DrivingLevelV2.class);
        modelClasses.add(ScoreAdvice.class);
        // TripPoint is the third class that hasPrimaryKeyImpl leaves out. Trip, on the next line,
        // is included there and answers true.
        modelClasses.add(TripPoint.class);
        modelClasses.add(Trip.class);
        modelClasses.add(Panel.class);
        modelClasses.add(BatteryValue.class);
        modelClasses.add(VehicleInfo.class);
        modelClasses.add(Vehicle.class);
        modelClasses.add(ScoreHistory.class);
        modelClasses.add(PanelScoreV2.class);
        modelClasses.add(PanelScoreV3.class);
        // PanelInfo is the one class from the rest.model package. getModelClasses reports it only
        // because of this line, even though it also has a branch in every chain below.
        modelClasses.add(PanelInfo.class);
        // The set is wrapped before it is stored in the static field. No code outside this block
        // ever holds a writable reference, and the local modelClasses goes out of scope right
        // after.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call rather than caching one. Its values come from each proxy's
     * static getExpectedObjectSchemaInfo. Its key set equals MODEL_CLASSES only as long as the put
     * lines here and the add lines above name the same classes, since neither is derived from the
     * other.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like the class set above. The same 64-bucket table with a threshold of 48 holds
        // all 47 entries without rehashing.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(47);
        // Each proxy name is the model's fully qualified name with dots replaced by underscores,
        // followed by "RealmProxy". For example, NotificationDaeron sits directly in
        // fr.velnerel.ddi.model, so its proxy name has no "realm" segment, unlike most of the
        // others.
        infoMap.put(NotificationDaeron.class, fr_velnerel_ddi_model_NotificationDaeronRealmProxy.getExpectedObjectSchemaInfo());
        // The statistics classes start here. A put with a key already in the map replaces the
        // earlier value and leaves the map one entry short of MODEL_CLASSES, so each class must
        // appear on exactly one line.
        infoMap.put(VehicleUsageIndicatorsDouble.class, fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DailyStatisticsBase.class, fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DailyStatistics.class, fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ReliefDistribution.class, fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DurationDistanceSpeed.class, fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(JourneyItem.class, fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VehicleUsageIndicators.class, fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DayNightDistribution.class, fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(WeatherDistribution.class, fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VehicleUsageIndicatorsString.class, fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PrecisionRequirement.class, fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CurveDistribution.class, fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RoadCycleDistribution.class, fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.getExpectedObjectSchemaInfo());
        // TrendObject is declared directly in model.realm, so its proxy name has no sub-package
        // segment between realm and the class name.
        infoMap.put(TrendObject.class, fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanelScore.class, fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DrivingLevel.class, fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.getExpectedObjectSchemaInfo());
        // SegmentDistribution, PanelStatistics and PanelDescription are the three classes of the
        // panel sub-package. Panel and PanelScore themselves sit directly in model.realm, so their
        // proxy names carry no panel segment.
        infoMap.put(SegmentDistribution.class, fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanelStatistics.class, fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanelDescription.class, fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.getExpectedObjectSchemaInfo());
        // VehicleDescription, VehicleStatistics, WeekStatistics and Month form the vehicle
        // sub-package. Vehicle and VehicleInfo are declared directly in model.realm, so their
        // proxies have no vehicle segment.
        infoMap.put(VehicleDescription.class, fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VehicleStatistics.class, fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(WeekStatistics.class, fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Month.class, fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Battery.class, fr_velnerel_ddi_model_realm_BatteryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrendObjectV2.class, fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreAdviceV2.class, fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreDataV2.class, fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreDataV3.class, fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.getExpectedObjectSchemaInfo());
        // Advice and AdviceDescription are the only classes of the advice sub-package. ScoreAdvice
        // and its V2 and V3 forms live directly in model.realm.
        infoMap.put(Advice.class, fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AdviceDescription.class, fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserPreference.class, fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DeviceInfo.class, fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreData.class, fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreAdviceV3.class, fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DrivingLevelV2.class, fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreAdvice.class, fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.getExpectedObjectSchemaInfo());
        // TripPoint and Trip make up the trip sub-package, and both proxy names include the trip
        // segment.
        infoMap.put(TripPoint.class, fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Trip.class, fr_velnerel_ddi_model_realm_trip_TripRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Panel.class, fr_velnerel_ddi_model_realm_PanelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BatteryValue.class, fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VehicleInfo.class, fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Vehicle.class, fr_velnerel_ddi_model_realm_VehicleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreHistory.class, fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanelScoreV2.class, fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanelScoreV3.class, fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.getExpectedObjectSchemaInfo());
        // PanelInfo's schema info comes from a proxy whose name starts with
        // fr_velnerel_ddi_rest_model. That is the only prefix in the map without the model
        // segment.
        infoMap.put(PanelInfo.class, fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.getExpectedObjectSchemaInfo());
        // The caller receives the HashMap built above. Later calls build a new one, so changes a
        // caller makes to it do not reach later results.
        return infoMap;
    }

    /**
     * Returns the column-index table for one model class by asking that class's proxy to build it
     * from schemaInfo. The chain tests classes in the same order as MODEL_CLASSES. For example,
     * TripPoint.class fails 37 equals tests before it matches its branch, the 38th. A class with
     * no branch does not get null back; it reaches the final throw.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs before the chain, so whatever checkClass refuses never reaches an equals test or a
        // proxy.
        checkClass(clazz);

        // equals on Class objects amounts to identity, so only the exact model class matches. A
        // proxy class, or any subclass passed here, falls through every branch to the throw,
        // unlike hasPrimaryKeyImpl, which uses isAssignableFrom.
        if (clazz.equals(NotificationDaeron.class)) {
            // The given schemaInfo goes straight to the proxy. The mediator keeps no copy of the
            // returned ColumnInfo, so each call's result belongs to its caller.
            return fr_velnerel_ddi_model_NotificationDaeronRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
            return fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DailyStatisticsBase.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DailyStatistics.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ReliefDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DurationDistanceSpeed.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(JourneyItem.class)) {
            // JourneyItem's column info is built like any other class's here. The fact that
            // hasPrimaryKeyImpl reports false for it plays no part in this method.
            return fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VehicleUsageIndicators.class)) {
            return fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DayNightDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WeatherDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VehicleUsageIndicatorsString.class)) {
            return fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PrecisionRequirement.class)) {
            return fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CurveDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RoadCycleDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrendObject.class)) {
            // TrendObject matches only its own class. TrendObjectV2, tested eleven branches later,
            // gets the column info of its separate proxy.
            return fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PanelScore.class)) {
            return fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DrivingLevel.class)) {
            return fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SegmentDistribution.class)) {
            return fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PanelStatistics.class)) {
            return fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PanelDescription.class)) {
            return fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VehicleDescription.class)) {
            return fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VehicleStatistics.class)) {
            return fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WeekStatistics.class)) {
            return fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Month.class)) {
            // Month is the last of the four vehicle sub-package classes in this chain. Like the
            // others, it reaches its proxy through the realm_vehicle prefix.
            return fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Battery.class)) {
            return fr_velnerel_ddi_model_realm_BatteryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TrendObjectV2.class)) {
            return fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScoreAdviceV2.class)) {
            return fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScoreDataV2.class)) {
            return fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScoreDataV3.class)) {
            return fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Advice.class)) {
            // Advice resolves through the realm_advice prefix. Its ColumnInfo comes from that
            // proxy, not from the ScoreAdvice proxies above and below it in the chain.
            return fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AdviceDescription.class)) {
            return fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserPreference.class)) {
            return fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DeviceInfo.class)) {
            return fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScoreData.class)) {
            return fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScoreAdviceV3.class)) {
            return fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DrivingLevelV2.class)) {
            return fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScoreAdvice.class)) {
            return fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TripPoint.class)) {
            // TripPoint is the 38th test in this chain, and Trip, next, is the 39th. Each equals
            // compares whole classes, so the shared name prefix has no effect.
            return fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Trip.class)) {
            return fr_velnerel_ddi_model_realm_trip_TripRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Panel.class)) {
            return fr_velnerel_ddi_model_realm_PanelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BatteryValue.class)) {
            return fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VehicleInfo.class)) {
            return fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Vehicle.class)) {
            return fr_velnerel_ddi_model_realm_VehicleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScoreHistory.class)) {
            return fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PanelScoreV2.class)) {
            return fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PanelScoreV3.class)) {
            return fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PanelInfo.class)) {
            // PanelInfo is the 47th and last test, so a PanelInfo lookup runs 46 failed
            // comparisons first.
            return fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException returns the exception and this line throws it. The
            // class reaches here only if checkClass accepted it but no branch above names it.
            throw getMissingProxyClassException(clazz);
        }
    }



    /**
     * Maps a model class to the name its table is stored under, which for each class here is its
     * simple name with no package. getClazzImpl below does the reverse. For every class in both
     * chains, getClazzImpl(getSimpleClassNameImpl(X)) gives back X. For example, Month.class
     * yields "Month", and "Month" yields Month.class again.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Like createColumnInfo, this rejects through checkClass before comparing. An unknown
        // class that passes it still ends at the final throw, not with a null name.
        checkClass(clazz);

        if (clazz.equals(NotificationDaeron.class)) {
            // The stored names leave out the package, so no two model classes may share a simple
            // name, even across packages such as model.realm.trip and rest.model. All 47 literals
            // in this chain are distinct.
            return "NotificationDaeron";
        } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
            return "VehicleUsageIndicatorsDouble";
        } else if (clazz.equals(DailyStatisticsBase.class)) {
            return "DailyStatisticsBase";
        } else if (clazz.equals(DailyStatistics.class)) {
            return "DailyStatistics";
        } else if (clazz.equals(ReliefDistribution.class)) {
            return "ReliefDistribution";
        } else if (clazz.equals(DurationDistanceSpeed.class)) {
            return "DurationDistanceSpeed";
        } else if (clazz.equals(JourneyItem.class)) {
            return "JourneyItem";
        } else if (clazz.equals(VehicleUsageIndicators.class)) {
            return "VehicleUsageIndicators";
        } else if (clazz.equals(DayNightDistribution.class)) {
            return "DayNightDistribution";
        } else if (clazz.equals(WeatherDistribution.class)) {
            return "WeatherDistribution";
        } else if (clazz.equals(VehicleUsageIndicatorsString.class)) {
            return "VehicleUsageIndicatorsString";
        } else if (clazz.equals(PrecisionRequirement.class)) {
            return "PrecisionRequirement";
        } else if (clazz.equals(CurveDistribution.class)) {
            return "CurveDistribution";
        } else if (clazz.equals(RoadCycleDistribution.class)) {
            return "RoadCycleDistribution";
        } else if (clazz.equals(TrendObject.class)) {
            return "TrendObject";
        } else if (clazz.equals(PanelScore.class)) {
            return "PanelScore";
        } else if (clazz.equals(DrivingLevel.class)) {
            return "DrivingLevel";
        } else if (clazz.equals(SegmentDistribution.class)) {
            return "SegmentDistribution";
        } else if (clazz.equals(PanelStatistics.class)) {
            return "PanelStatistics";
        } else if (clazz.equals(PanelDescription.class)) {
            return "PanelDescription";
        } else if (clazz.equals(VehicleDescription.class)) {
            return "VehicleDescription";
        } else if (clazz.equals(VehicleStatistics.class)) {
            return "VehicleStatistics";
        } else if (clazz.equals(WeekStatistics.class)) {
            return "WeekStatistics";
        } else if (clazz.equals(Month.class)) {
            // The literal "Month" must match the one getClazzImpl compares against. Renaming it in
            // one chain and not the other breaks the round trip for data already stored under the
            // old name.
            return "Month";
        } else if (clazz.equals(Battery.class)) {
            return "Battery";
        } else if (clazz.equals(TrendObjectV2.class)) {
            return "TrendObjectV2";
        } else if (clazz.equals(ScoreAdviceV2.class)) {
            return "ScoreAdviceV2";
        } else if (clazz.equals(ScoreDataV2.class)) {
            return "ScoreDataV2";
        } else if (clazz.equals(ScoreDataV3.class)) {
            return "ScoreDataV3";
        } else if (clazz.equals(Advice.class)) {
            return "Advice";
        } else if (clazz.equals(AdviceDescription.class)) {
            return "AdviceDescription";
        } else if (clazz.equals(UserPreference.class)) {
            return "UserPreference";
        } else if (clazz.equals(DeviceInfo.class)) {
            return "DeviceInfo";
        } else if (clazz.equals(ScoreData.class)) {
            return "ScoreData";
        } else if (clazz.equals(ScoreAdviceV3.class)) {
            return "ScoreAdviceV3";
        } else if (clazz.equals(DrivingLevelV2.class)) {
            return "DrivingLevelV2";
        } else if (clazz.equals(ScoreAdvice.class)) {
            return "ScoreAdvice";
        } else if (clazz.equals(TripPoint.class)) {
            return "TripPoint";
        } else if (clazz.equals(Trip.class)) {
            // Trip and TripPoint map to different names, "Trip" and "TripPoint". The shared prefix
            // means nothing because the names are returned whole.
            return "Trip";
        } else if (clazz.equals(Panel.class)) {
            return "Panel";
        } else if (clazz.equals(BatteryValue.class)) {
            return "BatteryValue";
        } else if (clazz.equals(VehicleInfo.class)) {
            return "VehicleInfo";
        } else if (clazz.equals(Vehicle.class)) {
            return "Vehicle";
        } else if (clazz.equals(ScoreHistory.class)) {
            return "ScoreHistory";
        } else if (clazz.equals(PanelScoreV2.class)) {
            return "PanelScoreV2";
        } else if (clazz.equals(PanelScoreV3.class)) {
            return "PanelScoreV3";
        } else if (clazz.equals(PanelInfo.class)) {
            // The name carries no sign of the rest.model package. Only the class literal in the
            // test above tells PanelInfo apart from the model.realm classes.
            return "PanelInfo";
        } else {
            // Reached when checkClass accepts a class that has no name literal here. The caller
            // gets an exception, never an empty or null name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Turns a stored class name back into the model class. Matching uses String.equals, so it is
     * exact and case-sensitive: "trip" or "Trip " with a trailing space falls through to the
     * throw. checkClassName runs before any comparison, so a name it refuses never reaches the
     * chain.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        // The tests run in the same order as the class set. A name near the end, such as
        // "PanelInfo", is compared against all 46 earlier literals first. Order never changes the
        // result, because no two literals are equal.
        if (className.equals("NotificationDaeron")) {
            return NotificationDaeron.class;
        } else if (className.equals("VehicleUsageIndicatorsDouble")) {
            return VehicleUsageIndicatorsDouble.class;
        } else if (className.equals("DailyStatisticsBase")) {
            return DailyStatisticsBase.class;
        } else if (className.equals("DailyStatistics")) {
            return DailyStatistics.class;
        } else if (className.equals("ReliefDistribution")) {
            return ReliefDistribution.class;
        } else if (className.equals("DurationDistanceSpeed")) {
            return DurationDistanceSpeed.class;
        } else if (className.equals("JourneyItem")) {
            return JourneyItem.class;
        } else if (className.equals("VehicleUsageIndicators")) {
            return VehicleUsageIndicators.class;
        } else if (className.equals("DayNightDistribution")) {
            return DayNightDistribution.class;
        } else if (className.equals("WeatherDistribution")) {
            return WeatherDistribution.class;
        } else if (className.equals("VehicleUsageIndicatorsString")) {
            return VehicleUsageIndicatorsString.class;
        } else if (className.equals("PrecisionRequirement")) {
            return PrecisionRequirement.class;
        } else if (className.equals("CurveDistribution")) {
            return CurveDistribution.class;
        } else if (className.equals("RoadCycleDistribution")) {
            return RoadCycleDistribution.class;
        } else if (className.equals("TrendObject")) {
            return TrendObject.class;
        } else if (className.equals("PanelScore")) {
            // "PanelScore" matches only this branch. "PanelScoreV2" and "PanelScoreV3" are longer
            // strings that fail this equals test and match their own branches near the end of the
            // chain.
            return PanelScore.class;
        } else if (className.equals("DrivingLevel")) {
            return DrivingLevel.class;
        } else if (className.equals("SegmentDistribution")) {
            return SegmentDistribution.class;
        } else if (className.equals("PanelStatistics")) {
            return PanelStatistics.class;
        } else if (className.equals("PanelDescription")) {
            return PanelDescription.class;
        } else if (className.equals("VehicleDescription")) {
            return VehicleDescription.class;
        } else if (className.equals("VehicleStatistics")) {
            return VehicleStatistics.class;
        } else if (className.equals("WeekStatistics")) {
            return WeekStatistics.class;
        } else if (className.equals("Month")) {
            return Month.class;
        } else if (className.equals("Battery")) {
            return Battery.class;
        } else if (className.equals("TrendObjectV2")) {
            return TrendObjectV2.class;
        } else if (className.equals("ScoreAdviceV2")) {
            return ScoreAdviceV2.class;
        } else if (className.equals("ScoreDataV2")) {
            return ScoreDataV2.class;
        } else if (className.equals("ScoreDataV3")) {
            return ScoreDataV3.class;
        } else if (className.equals("Advice")) {
            return Advice.class;
        } else if (className.equals("AdviceDescription")) {
            return AdviceDescription.class;
        } else if (className.equals("UserPreference")) {
            return UserPreference.class;
        } else if (className.equals("DeviceInfo")) {
            return DeviceInfo.class;
        } else if (className.equals("ScoreData")) {
            return ScoreData.class;
        } else if (className.equals("ScoreAdviceV3")) {
            return ScoreAdviceV3.class;
        } else if (className.equals("DrivingLevelV2")) {
            return DrivingLevelV2.class;
        } else if (className.equals("ScoreAdvice")) {
            return ScoreAdvice.class;
        } else if (className.equals("TripPoint")) {
            return TripPoint.class;
        } else if (className.equals("Trip")) {
            // "TripPoint" never matches this branch even though it begins with "Trip". equals
            // compares whole strings, so the TripPoint test two branches earlier is the only way
            // that name resolves.
            return Trip.class;
        } else if (className.equals("Panel")) {
            return Panel.class;
        } else if (className.equals("BatteryValue")) {
            return BatteryValue.class;
        } else if (className.equals("VehicleInfo")) {
            return VehicleInfo.class;
        } else if (className.equals("Vehicle")) {
            // "VehicleInfo" was tested just before "Vehicle". Because the matching is exact,
            // putting the shorter name first would not change which class either string resolves
            // to.
            return Vehicle.class;
        } else if (className.equals("ScoreHistory")) {
            return ScoreHistory.class;
        } else if (className.equals("PanelScoreV2")) {
            return PanelScoreV2.class;
        } else if (className.equals("PanelScoreV3")) {
            return PanelScoreV3.class;
        } else if (className.equals("PanelInfo")) {
            // The rest.model class resolves from a bare "PanelInfo" just as the realm classes do.
            // The package is never part of the stored name.
            return PanelInfo.class;
        } else {
            // The unmatched string itself is passed to getMissingProxyClassException, since no
            // class could be resolved from it.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports whether a class's table has a primary key by testing the argument against a fixed
     * list of 44 model classes. It uses isAssignableFrom, so a subclass of a listed class, such as
     * its generated proxy, also yields true. JourneyItem, Advice and TripPoint are not listed and
     * get false. An unknown class also gets false rather than an exception, since there is no
     * checkClass and no final throw.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // The || chain stops at the first true. A NotificationDaeron class is answered after one
        // test, while PanelInfo and any class that gets false need all 44 tests.
        return NotificationDaeron.class.isAssignableFrom(clazz)
                || VehicleUsageIndicatorsDouble.class.isAssignableFrom(clazz)
                || DailyStatisticsBase.class.isAssignableFrom(clazz)
                || DailyStatistics.class.isAssignableFrom(clazz)
                || ReliefDistribution.class.isAssignableFrom(clazz)
                || DurationDistanceSpeed.class.isAssignableFrom(clazz)
                || VehicleUsageIndicators.class.isAssignableFrom(clazz)
                || DayNightDistribution.class.isAssignableFrom(clazz)
                || WeatherDistribution.class.isAssignableFrom(clazz)
                || VehicleUsageIndicatorsString.class.isAssignableFrom(clazz)
                || PrecisionRequirement.class.isAssignableFrom(clazz)
                || CurveDistribution.class.isAssignableFrom(clazz)
                || RoadCycleDistribution.class.isAssignableFrom(clazz)
                || TrendObject.class.isAssignableFrom(clazz)
                || PanelScore.class.isAssignableFrom(clazz)
                || DrivingLevel.class.isAssignableFrom(clazz)
                || SegmentDistribution.class.isAssignableFrom(clazz)
                || PanelStatistics.class.isAssignableFrom(clazz)
                || PanelDescription.class.isAssignableFrom(clazz)
                || VehicleDescription.class.isAssignableFrom(clazz)
                || VehicleStatistics.class.isAssignableFrom(clazz)
                || WeekStatistics.class.isAssignableFrom(clazz)
                || Month.class.isAssignableFrom(clazz)
                || Battery.class.isAssignableFrom(clazz)
                || TrendObjectV2.class.isAssignableFrom(clazz)
                || ScoreAdviceV2.class.isAssignableFrom(clazz)
                || ScoreDataV2.class.isAssignableFrom(clazz)
                || ScoreDataV3.class.isAssignableFrom(clazz)
                || AdviceDescription.class.isAssignableFrom(clazz)
                || UserPreference.class.isAssignableFrom(clazz)
                || DeviceInfo.class.isAssignableFrom(clazz)
                || ScoreData.class.isAssignableFrom(clazz)
                || ScoreAdviceV3.class.isAssignableFrom(clazz)
                || DrivingLevelV2.class.isAssignableFrom(clazz)
                || ScoreAdvice.class.isAssignableFrom(clazz)
                || Trip.class.isAssignableFrom(clazz)
                || Panel.class.isAssignableFrom(clazz)
                || BatteryValue.class.isAssignableFrom(clazz)
                || VehicleInfo.class.isAssignableFrom(clazz)
                || Vehicle.class.isAssignableFrom(clazz)
                || ScoreHistory.class.isAssignableFrom(clazz)
                || PanelScoreV2.class.isAssignableFrom(clazz)
                || PanelScoreV3.class.isAssignableFrom(clazz)
                || PanelInfo.class.isAssignableFrom(clazz);
    }

    /**
     * Creates an empty proxy object bound to one row. The realm, row, column info, default-value
     * flag and excluded field names are first stored in the object context from BaseRealm. Then
     * the proxy is built with a no-argument constructor, so the row reaches it only through that
     * context, never as a constructor argument.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context is fetched before the try block. The finally below then always clears the
        // same context object that set was called on.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object and cast to BaseRealm here. A non-BaseRealm argument fails
            // with ClassCastException before set stores anything. The finally block still runs and
            // clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after set, so a rejected class leaves the context filled until the
            // finally block clears it. Without that clear, a failed call's row and column info
            // would stay behind in the context.
            checkClass(clazz);

            // Each model class maps to exactly one proxy class, whose name is the full package
            // path with dots replaced by underscores plus "RealmProxy". For example,
            // fr.velnerel.ddi.model.realm.trip.Trip becomes
            // fr_velnerel_ddi_model_realm_trip_TripRealmProxy. Adding a model class means adding a
            // branch here, in both name lookups and, if it has a primary key, in
            // hasPrimaryKeyImpl.
            if (clazz.equals(NotificationDaeron.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // model class. That holds because each proxy is a subclass of its model. The cast
                // also yields the generic return type E without an unchecked cast.
                return clazz.cast(new fr_velnerel_ddi_model_NotificationDaeronRealmProxy());
            } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy());
            } else if (clazz.equals(DailyStatisticsBase.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy());
            } else if (clazz.equals(DailyStatistics.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy());
            } else if (clazz.equals(ReliefDistribution.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy());
            } else if (clazz.equals(DurationDistanceSpeed.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy());
            } else if (clazz.equals(JourneyItem.class)) {
                // JourneyItem is created like any other class here. This method never consults
                // hasPrimaryKeyImpl, which reports false for it.
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy());
            } else if (clazz.equals(VehicleUsageIndicators.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy());
            } else if (clazz.equals(DayNightDistribution.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy());
            } else if (clazz.equals(WeatherDistribution.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy());
            } else if (clazz.equals(VehicleUsageIndicatorsString.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy());
            } else if (clazz.equals(PrecisionRequirement.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy());
            } else if (clazz.equals(CurveDistribution.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy());
            } else if (clazz.equals(RoadCycleDistribution.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy());
            } else if (clazz.equals(TrendObject.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_TrendObjectRealmProxy());
            } else if (clazz.equals(PanelScore.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_PanelScoreRealmProxy());
            } else if (clazz.equals(DrivingLevel.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy());
            } else if (clazz.equals(SegmentDistribution.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy());
            } else if (clazz.equals(PanelStatistics.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy());
            } else if (clazz.equals(PanelDescription.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy());
            } else if (clazz.equals(VehicleDescription.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy());
            } else if (clazz.equals(VehicleStatistics.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy());
            } else if (clazz.equals(WeekStatistics.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy());
            } else if (clazz.equals(Month.class)) {
                // Month's proxy lives in the realm_vehicle group. The new instance is still empty
                // until it reads its row through the context filled above.
                return clazz.cast(new fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy());
            } else if (clazz.equals(Battery.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_BatteryRealmProxy());
            } else if (clazz.equals(TrendObjectV2.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy());
            } else if (clazz.equals(ScoreAdviceV2.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy());
            } else if (clazz.equals(ScoreDataV2.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy());
            } else if (clazz.equals(ScoreDataV3.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy());
            } else if (clazz.equals(Advice.class)) {
                // Advice is another class that hasPrimaryKeyImpl does not list. As with
                // JourneyItem, instance creation goes ahead regardless.
                return clazz.cast(new fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy());
            } else if (clazz.equals(AdviceDescription.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy());
            } else if (clazz.equals(UserPreference.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy());
            } else if (clazz.equals(DeviceInfo.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy());
            } else if (clazz.equals(ScoreData.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_ScoreDataRealmProxy());
            } else if (clazz.equals(ScoreAdviceV3.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy());
            } else if (clazz.equals(DrivingLevelV2.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy());
            } else if (clazz.equals(ScoreAdvice.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy());
            } else if (clazz.equals(TripPoint.class)) {
                // TripPoint is the third unlisted class in hasPrimaryKeyImpl. It gets a proxy
                // instance here exactly like Trip on the next branch.
                return clazz.cast(new fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy());
            } else if (clazz.equals(Trip.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_trip_TripRealmProxy());
            } else if (clazz.equals(Panel.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_PanelRealmProxy());
            } else if (clazz.equals(BatteryValue.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_BatteryValueRealmProxy());
            } else if (clazz.equals(VehicleInfo.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy());
            } else if (clazz.equals(Vehicle.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_VehicleRealmProxy());
            } else if (clazz.equals(ScoreHistory.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy());
            } else if (clazz.equals(PanelScoreV2.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy());
            } else if (clazz.equals(PanelScoreV3.class)) {
                return clazz.cast(new fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy());
            } else if (clazz.equals(PanelInfo.class)) {
                // PanelInfo is the last branch, so a request for it runs 46 failed equals tests
                // before its proxy is built.
                return clazz.cast(new fr_velnerel_ddi_rest_model_PanelInfoRealmProxy());
            } else {
                // Thrown from inside the try, so the finally block clears the context before the
                // exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit, normal or exceptional, keeps one call's row, column info and
            // excluded fields from being seen by the next object built through this context.
            objectContext.clear();
        }
    }

    /**
     * Returns the same read-only set on every call. Callers can iterate it but cannot change the
     * module's class list through it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }


    /**
     * Sends obj to its proxy's copyOrUpdate together with the ColumnInfo the given realm's schema
     * holds for that class. The update flag, cache and import flags pass through unchanged. This
     * method has no checkClass call before the chain, so an unknown class is caught only by the
     * final throw.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The class test comes first, and the schema lookup happens only inside the matching
        // branch. So each copy makes exactly one getColumnInfo call, and an unknown class makes
        // none.
        if (clazz.equals(NotificationDaeron.class)) {
            // Each proxy name is the model's package with dots turned into underscores, then the
            // simple name, then "RealmProxy". For example, fr.velnerel.ddi.model.NotificationDaeron
            // becomes fr_velnerel_ddi_model_NotificationDaeronRealmProxy. The ColumnInfo cast must
            // name the same proxy as the call, or a ClassCastException is thrown at run time
            // instead of a compile error.
            return clazz.cast(fr_velnerel_ddi_model_NotificationDaeronRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_NotificationDaeronRealmProxy.NotificationDaeronColumnInfo) realm.getSchema().getColumnInfo(NotificationDaeron.class), (NotificationDaeron) obj, update, cache, flags));
        } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
            // The ColumnInfo is fetched from the realm passed in on every call instead of being
            // kept in the mediator. Each copy therefore uses the schema of its own realm, even
            // when several realms share this mediator.
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.VehicleUsageIndicatorsDoubleColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicatorsDouble.class), (VehicleUsageIndicatorsDouble) obj, update, cache, flags));
        } else if (clazz.equals(DailyStatisticsBase.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class), (DailyStatisticsBase) obj, update, cache, flags));
        } else if (clazz.equals(DailyStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class), (DailyStatistics) obj, update, cache, flags));
        } else if (clazz.equals(ReliefDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.ReliefDistributionColumnInfo) realm.getSchema().getColumnInfo(ReliefDistribution.class), (ReliefDistribution) obj, update, cache, flags));
        } else if (clazz.equals(DurationDistanceSpeed.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), (DurationDistanceSpeed) obj, update, cache, flags));
        } else if (clazz.equals(JourneyItem.class)) {
            // JourneyItem goes through copyOrUpdate like the rest. This method does not look at
            // hasPrimaryKeyImpl, so the lack of a listed primary key changes nothing at this
            // level.
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.JourneyItemColumnInfo) realm.getSchema().getColumnInfo(JourneyItem.class), (JourneyItem) obj, update, cache, flags));
        } else if (clazz.equals(VehicleUsageIndicators.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.VehicleUsageIndicatorsColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicators.class), (VehicleUsageIndicators) obj, update, cache, flags));
        } else if (clazz.equals(DayNightDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(DayNightDistribution.class), (DayNightDistribution) obj, update, cache, flags));
        } else if (clazz.equals(WeatherDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(WeatherDistribution.class), (WeatherDistribution) obj, update, cache, flags));
        } else if (clazz.equals(VehicleUsageIndicatorsString.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.VehicleUsageIndicatorsStringColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicatorsString.class), (VehicleUsageIndicatorsString) obj, update, cache, flags));
        } else if (clazz.equals(PrecisionRequirement.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.PrecisionRequirementColumnInfo) realm.getSchema().getColumnInfo(PrecisionRequirement.class), (PrecisionRequirement) obj, update, cache, flags));
        } else if (clazz.equals(CurveDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class), (CurveDistribution) obj, update, cache, flags));
        } else if (clazz.equals(RoadCycleDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class), (RoadCycleDistribution) obj, update, cache, flags));
        } else if (clazz.equals(TrendObject.class)) {
            // TrendObject takes TrendObjectColumnInfo from its own proxy. TrendObjectV2 further
            // down takes the ColumnInfo nested in its separate proxy, never this one.
            return clazz.cast(fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.TrendObjectColumnInfo) realm.getSchema().getColumnInfo(TrendObject.class), (TrendObject) obj, update, cache, flags));
        } else if (clazz.equals(PanelScore.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.PanelScoreColumnInfo) realm.getSchema().getColumnInfo(PanelScore.class), (PanelScore) obj, update, cache, flags));
        } else if (clazz.equals(DrivingLevel.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.DrivingLevelColumnInfo) realm.getSchema().getColumnInfo(DrivingLevel.class), (DrivingLevel) obj, update, cache, flags));
        } else if (clazz.equals(SegmentDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.SegmentDistributionColumnInfo) realm.getSchema().getColumnInfo(SegmentDistribution.class), (SegmentDistribution) obj, update, cache, flags));
        } else if (clazz.equals(PanelStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.PanelStatisticsColumnInfo) realm.getSchema().getColumnInfo(PanelStatistics.class), (PanelStatistics) obj, update, cache, flags));
        } else if (clazz.equals(PanelDescription.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.PanelDescriptionColumnInfo) realm.getSchema().getColumnInfo(PanelDescription.class), (PanelDescription) obj, update, cache, flags));
        } else if (clazz.equals(VehicleDescription.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.VehicleDescriptionColumnInfo) realm.getSchema().getColumnInfo(VehicleDescription.class), (VehicleDescription) obj, update, cache, flags));
        } else if (clazz.equals(VehicleStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.VehicleStatisticsColumnInfo) realm.getSchema().getColumnInfo(VehicleStatistics.class), (VehicleStatistics) obj, update, cache, flags));
        } else if (clazz.equals(WeekStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.WeekStatisticsColumnInfo) realm.getSchema().getColumnInfo(WeekStatistics.class), (WeekStatistics) obj, update, cache, flags));
        } else if (clazz.equals(Month.class)) {
            // Month's ColumnInfo type is nested in the realm_vehicle proxy. Its name,
            // MonthColumnInfo, follows the class name with ColumnInfo appended.
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.MonthColumnInfo) realm.getSchema().getColumnInfo(Month.class), (Month) obj, update, cache, flags));
        } else if (clazz.equals(Battery.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_BatteryRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_BatteryRealmProxy.BatteryColumnInfo) realm.getSchema().getColumnInfo(Battery.class), (Battery) obj, update, cache, flags));
        } else if (clazz.equals(TrendObjectV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.TrendObjectV2ColumnInfo) realm.getSchema().getColumnInfo(TrendObjectV2.class), (TrendObjectV2) obj, update, cache, flags));
        } else if (clazz.equals(ScoreAdviceV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.ScoreAdviceV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreAdviceV2.class), (ScoreAdviceV2) obj, update, cache, flags));
        } else if (clazz.equals(ScoreDataV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.ScoreDataV2ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV2.class), (ScoreDataV2) obj, update, cache, flags));
        } else if (clazz.equals(ScoreDataV3.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.ScoreDataV3ColumnInfo) realm.getSchema().getColumnInfo(ScoreDataV3.class), (ScoreDataV3) obj, update, cache, flags));
        } else if (clazz.equals(Advice.class)) {
            // Advice's cast names AdviceColumnInfo in the realm_advice proxy. A branch that named
            // the ScoreAdvice proxy's type instead would still compile but fail at this cast at
            // run time.
            return clazz.cast(fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.AdviceColumnInfo) realm.getSchema().getColumnInfo(Advice.class), (Advice) obj, update, cache, flags));
        } else if (clazz.equals(AdviceDescription.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.AdviceDescriptionColumnInfo) realm.getSchema().getColumnInfo(AdviceDescription.class), (AdviceDescription) obj, update, cache, flags));
        } else if (clazz.equals(UserPreference.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.UserPreferenceColumnInfo) realm.getSchema().getColumnInfo(UserPreference.class), (UserPreference) obj, update, cache, flags));
        } else if (clazz.equals(DeviceInfo.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(DeviceInfo.class), (DeviceInfo) obj, update, cache, flags));
        } else if (clazz.equals(ScoreData.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.ScoreDataColumnInfo) realm.getSchema().getColumnInfo(ScoreData.class), (ScoreData) obj, update, cache, flags));
        } else if (clazz.equals(ScoreAdviceV3.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.ScoreAdviceV3ColumnInfo) realm.getSchema().getColumnInfo(ScoreAdviceV3.class), (ScoreAdviceV3) obj, update, cache, flags));
        } else if (clazz.equals(DrivingLevelV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.DrivingLevelV2ColumnInfo) realm.getSchema().getColumnInfo(DrivingLevelV2.class), (DrivingLevelV2) obj, update, cache, flags));
        } else if (clazz.equals(ScoreAdvice.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.ScoreAdviceColumnInfo) realm.getSchema().getColumnInfo(ScoreAdvice.class), (ScoreAdvice) obj, update, cache, flags));
        } else if (clazz.equals(TripPoint.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.TripPointColumnInfo) realm.getSchema().getColumnInfo(TripPoint.class), (TripPoint) obj, update, cache, flags));
        } else if (clazz.equals(Trip.class)) {
            // Trip and TripPoint each pass their own schema lookup and cast. The objects they
            // reference are handled inside those proxies, with the same cache passed along.
            return clazz.cast(fr_velnerel_ddi_model_realm_trip_TripRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_trip_TripRealmProxy.TripColumnInfo) realm.getSchema().getColumnInfo(Trip.class), (Trip) obj, update, cache, flags));
        } else if (clazz.equals(Panel.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_PanelRealmProxy.PanelColumnInfo) realm.getSchema().getColumnInfo(Panel.class), (Panel) obj, update, cache, flags));
        } else if (clazz.equals(BatteryValue.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.BatteryValueColumnInfo) realm.getSchema().getColumnInfo(BatteryValue.class), (BatteryValue) obj, update, cache, flags));
        } else if (clazz.equals(VehicleInfo.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.VehicleInfoColumnInfo) realm.getSchema().getColumnInfo(VehicleInfo.class), (VehicleInfo) obj, update, cache, flags));
        } else if (clazz.equals(Vehicle.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_VehicleRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_VehicleRealmProxy.VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class), (Vehicle) obj, update, cache, flags));
        } else if (clazz.equals(ScoreHistory.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.ScoreHistoryColumnInfo) realm.getSchema().getColumnInfo(ScoreHistory.class), (ScoreHistory) obj, update, cache, flags));
        } else if (clazz.equals(PanelScoreV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.PanelScoreV2ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV2.class), (PanelScoreV2) obj, update, cache, flags));
        } else if (clazz.equals(PanelScoreV3.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.PanelScoreV3ColumnInfo) realm.getSchema().getColumnInfo(PanelScoreV3.class), (PanelScoreV3) obj, update, cache, flags));
        } else if (clazz.equals(PanelInfo.class)) {
            // PanelInfo sits in the rest.model package rather than model.realm, so its proxy is
            // fr_velnerel_ddi_rest_model_PanelInfoRealmProxy. It is still part of this module and
            // is copied like the other models.
            return clazz.cast(fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.PanelInfoColumnInfo) realm.getSchema().getColumnInfo(PanelInfo.class), (PanelInfo) obj, update, cache, flags));
        } else {
            // Unknown classes reach this point without any schema lookup, because getColumnInfo is
            // only called inside a matching branch.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Routes the insert operation to the proxy class that matches the model's runtime type.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // clazz is a raw Class. It is derived from object, so whenever a branch matches, the cast
        // of object to that branch's model type succeeds.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Returns whatever long the proxy's insert produces; the mediator does not inspect or
        // change it. The cache map belongs to the caller and passes through unchanged, so one
        // cache can span several insert calls.
        if (clazz.equals(NotificationDaeron.class)) {
            return fr_velnerel_ddi_model_NotificationDaeronRealmProxy.insert(realm, (NotificationDaeron) object, cache);
        } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
            return fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insert(realm, (VehicleUsageIndicatorsDouble) object, cache);
        } else if (clazz.equals(DailyStatisticsBase.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insert(realm, (DailyStatisticsBase) object, cache);
        } else if (clazz.equals(DailyStatistics.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insert(realm, (DailyStatistics) object, cache);
        } else if (clazz.equals(ReliefDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insert(realm, (ReliefDistribution) object, cache);
        } else if (clazz.equals(DurationDistanceSpeed.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, (DurationDistanceSpeed) object, cache);
        } else if (clazz.equals(JourneyItem.class)) {
            // JourneyItem's insert is routed like the others. Having no primary key in
            // hasPrimaryKeyImpl does not affect which proxy is called.
            return fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.insert(realm, (JourneyItem) object, cache);
        } else if (clazz.equals(VehicleUsageIndicators.class)) {
            return fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.insert(realm, (VehicleUsageIndicators) object, cache);
        } else if (clazz.equals(DayNightDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insert(realm, (DayNightDistribution) object, cache);
        } else if (clazz.equals(WeatherDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insert(realm, (WeatherDistribution) object, cache);
        } else if (clazz.equals(VehicleUsageIndicatorsString.class)) {
            return fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.insert(realm, (VehicleUsageIndicatorsString) object, cache);
        } else if (clazz.equals(PrecisionRequirement.class)) {
            return fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.insert(realm, (PrecisionRequirement) object, cache);
        } else if (clazz.equals(CurveDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insert(realm, (CurveDistribution) object, cache);
        } else if (clazz.equals(RoadCycleDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insert(realm, (RoadCycleDistribution) object, cache);
        } else if (clazz.equals(TrendObject.class)) {
            return fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insert(realm, (TrendObject) object, cache);
        } else if (clazz.equals(PanelScore.class)) {
            return fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.insert(realm, (PanelScore) object, cache);
        } else if (clazz.equals(DrivingLevel.class)) {
            return fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insert(realm, (DrivingLevel) object, cache);
        } else if (clazz.equals(SegmentDistribution.class)) {
            return fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.insert(realm, (SegmentDistribution) object, cache);
        } else if (clazz.equals(PanelStatistics.class)) {
            return fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.insert(realm, (PanelStatistics) object, cache);
        } else if (clazz.equals(PanelDescription.class)) {
            return fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.insert(realm, (PanelDescription) object, cache);
        } else if (clazz.equals(VehicleDescription.class)) {
            return fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.insert(realm, (VehicleDescription) object, cache);
        } else if (clazz.equals(VehicleStatistics.class)) {
            return fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.insert(realm, (VehicleStatistics) object, cache);
        } else if (clazz.equals(WeekStatistics.class)) {
            return fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.insert(realm, (WeekStatistics) object, cache);
        } else if (clazz.equals(Month.class)) {
            // Month objects go to the realm_vehicle proxy. The class test uses equals, so only an
            // exact Month or its proxy, which is mapped to Month above, gets here.
            return fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insert(realm, (Month) object, cache);
        } else if (clazz.equals(Battery.class)) {
            return fr_velnerel_ddi_model_realm_BatteryRealmProxy.insert(realm, (Battery) object, cache);
        } else if (clazz.equals(TrendObjectV2.class)) {
            return fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.insert(realm, (TrendObjectV2) object, cache);
        } else if (clazz.equals(ScoreAdviceV2.class)) {
            return fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insert(realm, (ScoreAdviceV2) object, cache);
        } else if (clazz.equals(ScoreDataV2.class)) {
            return fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.insert(realm, (ScoreDataV2) object, cache);
        } else if (clazz.equals(ScoreDataV3.class)) {
            return fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.insert(realm, (ScoreDataV3) object, cache);
        } else if (clazz.equals(Advice.class)) {
            return fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.insert(realm, (Advice) object, cache);
        } else if (clazz.equals(AdviceDescription.class)) {
            return fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.insert(realm, (AdviceDescription) object, cache);
        } else if (clazz.equals(UserPreference.class)) {
            return fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.insert(realm, (UserPreference) object, cache);
        } else if (clazz.equals(DeviceInfo.class)) {
            return fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insert(realm, (DeviceInfo) object, cache);
        } else if (clazz.equals(ScoreData.class)) {
            return fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.insert(realm, (ScoreData) object, cache);
        } else if (clazz.equals(ScoreAdviceV3.class)) {
            return fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insert(realm, (ScoreAdviceV3) object, cache);
        } else if (clazz.equals(DrivingLevelV2.class)) {
            return fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.insert(realm, (DrivingLevelV2) object, cache);
        } else if (clazz.equals(ScoreAdvice.class)) {
            return fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insert(realm, (ScoreAdvice) object, cache);
        } else if (clazz.equals(TripPoint.class)) {
            // TripPoint and Trip are tested one after the other. An object's class can match at
            // most one of them, because equals compares whole classes.
            return fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insert(realm, (TripPoint) object, cache);
        } else if (clazz.equals(Trip.class)) {
            return fr_velnerel_ddi_model_realm_trip_TripRealmProxy.insert(realm, (Trip) object, cache);
        } else if (clazz.equals(Panel.class)) {
            return fr_velnerel_ddi_model_realm_PanelRealmProxy.insert(realm, (Panel) object, cache);
        } else if (clazz.equals(BatteryValue.class)) {
            return fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.insert(realm, (BatteryValue) object, cache);
        } else if (clazz.equals(VehicleInfo.class)) {
            return fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.insert(realm, (VehicleInfo) object, cache);
        } else if (clazz.equals(Vehicle.class)) {
            return fr_velnerel_ddi_model_realm_VehicleRealmProxy.insert(realm, (Vehicle) object, cache);
        } else if (clazz.equals(ScoreHistory.class)) {
            return fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insert(realm, (ScoreHistory) object, cache);
        } else if (clazz.equals(PanelScoreV2.class)) {
            return fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insert(realm, (PanelScoreV2) object, cache);
        } else if (clazz.equals(PanelScoreV3.class)) {
            return fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insert(realm, (PanelScoreV3) object, cache);
        } else if (clazz.equals(PanelInfo.class)) {
            // Each proxy name is the model's full class name with dots turned into underscores
            // plus RealmProxy. For example, fr.velnerel.ddi.rest.model.PanelInfo maps to
            // fr_velnerel_ddi_rest_model_PanelInfoRealmProxy. PanelInfo sits in the rest.model
            // package rather than the realm packages, yet it still needs its own branch like the
            // others.
            return fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.insert(realm, (PanelInfo) object, cache);
        } else {
            // This method has no checkClass, so every rejection of an unknown class comes from
            // this line.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Picks the proxy for the first model's class and inserts the first object, then hands the
     * remaining objects, assumed to be of the same kind, to the same proxy.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is shared by both dispatch steps. The first element is consumed here, and
        // the proxy's iterator-based insert continues from the second.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One cache is created for the whole collection and sized to its element count. For an
        // empty collection it is created with capacity 0 and then dropped unused, since the if
        // below is skipped.
        java.util.HashMap<RealmModel, Long> cache = new java.util.HashMap<RealmModel, Long>(objects.size());
        // An empty collection makes the whole method a no-op: nothing is written and no exception
        // is thrown.
        if (iterator.hasNext()) {
            RealmModel object = iterator.next();
            Class<? extends RealmModel> clazz;
            // A managed object is a proxy subclass of its model, so its superclass is the model
            // class. An unmanaged object already is the model class.
            if (object instanceof RealmObjectProxy) {
                clazz = (Class<? extends RealmModel>) object.getClass().getSuperclass();
            } else {
                clazz = object.getClass();
            }
            // These tests use fully qualified names. They refer to the same classes as the imports
            // above, so the matching is the same as in the single-object insert.
            if (clazz.equals(fr.velnerel.ddi.model.NotificationDaeron.class)) {
                // The first object goes through the single-object insert. Its class also decides
                // which proxy handles all the remaining elements.
                fr_velnerel_ddi_model_NotificationDaeronRealmProxy.insert(realm, (fr.velnerel.ddi.model.NotificationDaeron) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class)) {
                fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase.class)) {
                fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatistics.class)) {
                fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.DailyStatistics) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.ReliefDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.ReliefDistribution) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class)) {
                fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.JourneyItem.class)) {
                fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.JourneyItem) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators.class)) {
                fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.DayNightDistribution) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.WeatherDistribution) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString.class)) {
                fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement.class)) {
                fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.CurveDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.CurveDistribution) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObject.class)) {
                fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.TrendObject) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScore.class)) {
                fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.PanelScore) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevel.class)) {
                fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.DrivingLevel) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.SegmentDistribution.class)) {
                fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.panel.SegmentDistribution) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelStatistics.class)) {
                fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.panel.PanelStatistics) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelDescription.class)) {
                fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.panel.PanelDescription) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleDescription.class)) {
                fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.vehicle.VehicleDescription) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics.class)) {
                fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.WeekStatistics.class)) {
                fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.vehicle.WeekStatistics) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.Month.class)) {
                // A Month first element means every later element is handed to the Month proxy's
                // iterator-based insert, whatever those elements are.
                fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.vehicle.Month) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.Battery.class)) {
                fr_velnerel_ddi_model_realm_BatteryRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.Battery) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObjectV2.class)) {
                fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.TrendObjectV2) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV2.class)) {
                fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.ScoreAdviceV2) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV2.class)) {
                fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.ScoreDataV2) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV3.class)) {
                fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.ScoreDataV3) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.Advice.class)) {
                fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.advice.Advice) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.AdviceDescription.class)) {
                fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.advice.AdviceDescription) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.UserPreference.class)) {
                fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.UserPreference) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.DeviceInfo.class)) {
                fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.DeviceInfo) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreData.class)) {
                fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.ScoreData) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV3.class)) {
                fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.ScoreAdviceV3) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevelV2.class)) {
                fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.DrivingLevelV2) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdvice.class)) {
                fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.ScoreAdvice) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.TripPoint.class)) {
                fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.trip.TripPoint) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.Trip.class)) {
                fr_velnerel_ddi_model_realm_trip_TripRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.trip.Trip) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.Panel.class)) {
                fr_velnerel_ddi_model_realm_PanelRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.Panel) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.BatteryValue.class)) {
                fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.BatteryValue) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.VehicleInfo.class)) {
                fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.VehicleInfo) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.Vehicle.class)) {
                fr_velnerel_ddi_model_realm_VehicleRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.Vehicle) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreHistory.class)) {
                fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.ScoreHistory) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV2.class)) {
                fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.PanelScoreV2) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV3.class)) {
                fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insert(realm, (fr.velnerel.ddi.model.realm.PanelScoreV3) object, cache);
            } else if (clazz.equals(fr.velnerel.ddi.rest.model.PanelInfo.class)) {
                // PanelInfo is matched by its full rest.model name. Its cast uses the same
                // qualified form.
                fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.insert(realm, (fr.velnerel.ddi.rest.model.PanelInfo) object, cache);
            } else {
                // Thrown before any later element is read. A collection whose first element is
                // unknown therefore writes nothing at all.
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection this return skips the second chain. For example, a list
            // holding one Trip makes a single call to
            // fr_velnerel_ddi_model_realm_trip_TripRealmProxy.insert with that Trip and nothing
            // more.
            if (!iterator.hasNext()) {
                return;
            }

            // The second chain repeats the class tests with the same clazz. The classes of later
            // elements are never examined here; every remaining element goes to the proxy chosen
            // from the first one.
            if (clazz.equals(fr.velnerel.ddi.model.NotificationDaeron.class)) {
                // The iterator-based overload gets the same cache the first element was inserted
                // with, so that element's entry is already in it.
                fr_velnerel_ddi_model_NotificationDaeronRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class)) {
                fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase.class)) {
                fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatistics.class)) {
                fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.ReliefDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class)) {
                fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.JourneyItem.class)) {
                fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators.class)) {
                fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString.class)) {
                fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement.class)) {
                fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.CurveDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObject.class)) {
                fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScore.class)) {
                fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevel.class)) {
                fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.SegmentDistribution.class)) {
                fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelStatistics.class)) {
                fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelDescription.class)) {
                fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleDescription.class)) {
                fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics.class)) {
                fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.WeekStatistics.class)) {
                fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.Month.class)) {
                // Month again resolves to the realm_vehicle proxy. This is the same choice made in
                // the first chain, because clazz has not changed.
                fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.Battery.class)) {
                fr_velnerel_ddi_model_realm_BatteryRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObjectV2.class)) {
                fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV2.class)) {
                fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV2.class)) {
                fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV3.class)) {
                fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.Advice.class)) {
                fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.AdviceDescription.class)) {
                fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.UserPreference.class)) {
                fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.DeviceInfo.class)) {
                fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreData.class)) {
                fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV3.class)) {
                fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevelV2.class)) {
                fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdvice.class)) {
                fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.TripPoint.class)) {
                fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.Trip.class)) {
                fr_velnerel_ddi_model_realm_trip_TripRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.Panel.class)) {
                fr_velnerel_ddi_model_realm_PanelRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.BatteryValue.class)) {
                fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.VehicleInfo.class)) {
                fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.Vehicle.class)) {
                fr_velnerel_ddi_model_realm_VehicleRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreHistory.class)) {
                fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV2.class)) {
                fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV3.class)) {
                fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(fr.velnerel.ddi.rest.model.PanelInfo.class)) {
                fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.insert(realm, iterator, cache);
            } else {
                // Both chains in this method list the same 47 classes and test the same clazz. A
                // class that passed the first chain therefore cannot reach this throw.
                throw getMissingProxyClassException(clazz);
            }
        }
    }

    /**
     * Dispatches like the single-object insert, but each branch calls the proxy's insertOrUpdate
     * and returns the long it produces unchanged. There is no checkClass; an unknown class is
     * rejected only by the final throw.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // Managed objects are proxies; their superclass is the model class.
        @SuppressWarnings("unchecked")
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
            ? object.getClass().getSuperclass()
            : object.getClass());

        // The unchecked cast to Class<RealmModel> does not matter here. clazz is only compared
        // with equals and passed to the exception helper, never used to create or cast objects.
        if (clazz.equals(fr.velnerel.ddi.model.NotificationDaeron.class)) {
            return fr_velnerel_ddi_model_NotificationDaeronRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.NotificationDaeron) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class)) {
            return fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatistics.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.DailyStatistics) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.ReliefDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.ReliefDistribution) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.JourneyItem.class)) {
            // JourneyItem is routed to insertOrUpdate like every other class. Whether that proxy
            // can match an existing row is decided inside it, not here.
            return fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.JourneyItem) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators.class)) {
            return fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.DayNightDistribution) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.WeatherDistribution) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString.class)) {
            return fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement.class)) {
            return fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.CurveDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.CurveDistribution) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObject.class)) {
            return fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.TrendObject) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScore.class)) {
            return fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.PanelScore) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevel.class)) {
            return fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.DrivingLevel) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.SegmentDistribution.class)) {
            return fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.panel.SegmentDistribution) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelStatistics.class)) {
            return fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.panel.PanelStatistics) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelDescription.class)) {
            return fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.panel.PanelDescription) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleDescription.class)) {
            return fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.vehicle.VehicleDescription) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics.class)) {
            return fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.WeekStatistics.class)) {
            return fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.vehicle.WeekStatistics) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.Month.class)) {
            // Month's insertOrUpdate lives in the realm_vehicle proxy. The cast uses the fully
            // qualified model name, the same class as the import.
            return fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.vehicle.Month) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Battery.class)) {
            return fr_velnerel_ddi_model_realm_BatteryRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.Battery) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObjectV2.class)) {
            return fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.TrendObjectV2) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV2.class)) {
            return fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.ScoreAdviceV2) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV2.class)) {
            return fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.ScoreDataV2) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV3.class)) {
            return fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.ScoreDataV3) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.Advice.class)) {
            return fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.advice.Advice) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.AdviceDescription.class)) {
            return fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.advice.AdviceDescription) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.UserPreference.class)) {
            return fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.UserPreference) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DeviceInfo.class)) {
            return fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.DeviceInfo) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreData.class)) {
            return fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.ScoreData) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV3.class)) {
            return fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.ScoreAdviceV3) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevelV2.class)) {
            return fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.DrivingLevelV2) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdvice.class)) {
            return fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.ScoreAdvice) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.TripPoint.class)) {
            return fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.trip.TripPoint) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.Trip.class)) {
            // Trip is matched separately from TripPoint just above. Each goes to its own proxy's
            // insertOrUpdate with the caller's cache.
            return fr_velnerel_ddi_model_realm_trip_TripRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.trip.Trip) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Panel.class)) {
            return fr_velnerel_ddi_model_realm_PanelRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.Panel) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.BatteryValue.class)) {
            return fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.BatteryValue) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.VehicleInfo.class)) {
            return fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.VehicleInfo) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Vehicle.class)) {
            return fr_velnerel_ddi_model_realm_VehicleRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.Vehicle) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreHistory.class)) {
            return fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.ScoreHistory) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV2.class)) {
            return fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.PanelScoreV2) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV3.class)) {
            return fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.PanelScoreV3) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.rest.model.PanelInfo.class)) {
            // PanelInfo is the last test, so it runs after 46 failed comparisons.
            return fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.rest.model.PanelInfo) object, cache);
        } else {
            // An object whose class matches no branch ends here. The caller's cache is left as it
            // was, since no proxy was called.
            throw getMissingProxyClassException(clazz);
        }
    }

    // Picks the generated proxy from the first model's class and uses it for the whole collection.
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Unlike insert(Collection), this method creates the cache only when the collection is
        // non-empty. clazz starts as null but is set before it is ever compared.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // clazz stays null only for an empty collection, and then no comparison runs, so this null
        // is never dereferenced.
        Class clazz = null;
        if (iterator.hasNext()) {
            RealmModel first = iterator.next();
            // The same proxy-to-superclass mapping as the other methods, applied to the first
            // element only.
            clazz = first instanceof RealmObjectProxy ? first.getClass().getSuperclass() : first.getClass();
            // Sized to the whole collection because the first element and all the rest share this
            // one cache.
            HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
            // The first element goes through the single-object path. Its class then fixes the
            // proxy used for the rest of the iterator.
            if (clazz.equals(NotificationDaeron.class)) {
                fr_velnerel_ddi_model_NotificationDaeronRealmProxy.insertOrUpdate(realm, (NotificationDaeron) first, cache);
            } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
                fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insertOrUpdate(realm, (VehicleUsageIndicatorsDouble) first, cache);
            } else if (clazz.equals(DailyStatisticsBase.class)) {
                fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insertOrUpdate(realm, (DailyStatisticsBase) first, cache);
            } else if (clazz.equals(DailyStatistics.class)) {
                fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insertOrUpdate(realm, (DailyStatistics) first, cache);
            } else if (clazz.equals(ReliefDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insertOrUpdate(realm, (ReliefDistribution) first, cache);
            } else if (clazz.equals(DurationDistanceSpeed.class)) {
                fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, (DurationDistanceSpeed) first, cache);
            } else if (clazz.equals(JourneyItem.class)) {
                fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.insertOrUpdate(realm, (JourneyItem) first, cache);
            } else if (clazz.equals(VehicleUsageIndicators.class)) {
                fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.insertOrUpdate(realm, (VehicleUsageIndicators) first, cache);
            } else if (clazz.equals(DayNightDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insertOrUpdate(realm, (DayNightDistribution) first, cache);
            } else if (clazz.equals(WeatherDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insertOrUpdate(realm, (WeatherDistribution) first, cache);
            } else if (clazz.equals(VehicleUsageIndicatorsString.class)) {
                fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.insertOrUpdate(realm, (VehicleUsageIndicatorsString) first, cache);
            } else if (clazz.equals(PrecisionRequirement.class)) {
                fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.insertOrUpdate(realm, (PrecisionRequirement) first, cache);
            } else if (clazz.equals(CurveDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insertOrUpdate(realm, (CurveDistribution) first, cache);
            } else if (clazz.equals(RoadCycleDistribution.class)) {
                fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insertOrUpdate(realm, (RoadCycleDistribution) first, cache);
            } else if (clazz.equals(TrendObject.class)) {
                fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insertOrUpdate(realm, (TrendObject) first, cache);
            } else if (clazz.equals(PanelScore.class)) {
                fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.insertOrUpdate(realm, (PanelScore) first, cache);
            } else if (clazz.equals(DrivingLevel.class)) {
                fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insertOrUpdate(realm, (DrivingLevel) first, cache);
            } else if (clazz.equals(SegmentDistribution.class)) {
                fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.insertOrUpdate(realm, (SegmentDistribution) first, cache);
            } else if (clazz.equals(PanelStatistics.class)) {
                fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.insertOrUpdate(realm, (PanelStatistics) first, cache);
            } else if (clazz.equals(PanelDescription.class)) {
                fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.insertOrUpdate(realm, (PanelDescription) first, cache);
            } else if (clazz.equals(VehicleDescription.class)) {
                fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.insertOrUpdate(realm, (VehicleDescription) first, cache);
            } else if (clazz.equals(VehicleStatistics.class)) {
                fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.insertOrUpdate(realm, (VehicleStatistics) first, cache);
            } else if (clazz.equals(WeekStatistics.class)) {
                fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.insertOrUpdate(realm, (WeekStatistics) first, cache);
            } else if (clazz.equals(Month.class)) {
                // Month as the first element sends the whole collection through the realm_vehicle
                // proxy. The remaining elements are not tested against Month here.
                fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insertOrUpdate(realm, (Month) first, cache);
            } else if (clazz.equals(Battery.class)) {
                fr_velnerel_ddi_model_realm_BatteryRealmProxy.insertOrUpdate(realm, (Battery) first, cache);
            } else if (clazz.equals(TrendObjectV2.class)) {
                fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.insertOrUpdate(realm, (TrendObjectV2) first, cache);
            } else if (clazz.equals(ScoreAdviceV2.class)) {
                fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insertOrUpdate(realm, (ScoreAdviceV2) first, cache);
            } else if (clazz.equals(ScoreDataV2.class)) {
                fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.insertOrUpdate(realm, (ScoreDataV2) first, cache);
            } else if (clazz.equals(ScoreDataV3.class)) {
                fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.insertOrUpdate(realm, (ScoreDataV3) first, cache);
            } else if (clazz.equals(Advice.class)) {
                fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.insertOrUpdate(realm, (Advice) first, cache);
            } else if (clazz.equals(AdviceDescription.class)) {
                fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.insertOrUpdate(realm, (AdviceDescription) first, cache);
            } else if (clazz.equals(UserPreference.class)) {
                fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.insertOrUpdate(realm, (UserPreference) first, cache);
            } else if (clazz.equals(DeviceInfo.class)) {
                fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insertOrUpdate(realm, (DeviceInfo) first, cache);
            } else if (clazz.equals(ScoreData.class)) {
                fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.insertOrUpdate(realm, (ScoreData) first, cache);
            } else if (clazz.equals(ScoreAdviceV3.class)) {
                fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insertOrUpdate(realm, (ScoreAdviceV3) first, cache);
            } else if (clazz.equals(DrivingLevelV2.class)) {
                fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.insertOrUpdate(realm, (DrivingLevelV2) first, cache);
            } else if (clazz.equals(ScoreAdvice.class)) {
                fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insertOrUpdate(realm, (ScoreAdvice) first, cache);
            } else if (clazz.equals(TripPoint.class)) {
                fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insertOrUpdate(realm, (TripPoint) first, cache);
            } else if (clazz.equals(Trip.class)) {
                fr_velnerel_ddi_model_realm_trip_TripRealmProxy.insertOrUpdate(realm, (Trip) first, cache);
            } else if (clazz.equals(Panel.class)) {
                fr_velnerel_ddi_model_realm_PanelRealmProxy.insertOrUpdate(realm, (Panel) first, cache);
            } else if (clazz.equals(BatteryValue.class)) {
                fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.insertOrUpdate(realm, (BatteryValue) first, cache);
            } else if (clazz.equals(VehicleInfo.class)) {
                fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.insertOrUpdate(realm, (VehicleInfo) first, cache);
            } else if (clazz.equals(Vehicle.class)) {
                fr_velnerel_ddi_model_realm_VehicleRealmProxy.insertOrUpdate(realm, (Vehicle) first, cache);
            } else if (clazz.equals(ScoreHistory.class)) {
                fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insertOrUpdate(realm, (ScoreHistory) first, cache);
            } else if (clazz.equals(PanelScoreV2.class)) {
                fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insertOrUpdate(realm, (PanelScoreV2) first, cache);
            } else if (clazz.equals(PanelScoreV3.class)) {
                fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insertOrUpdate(realm, (PanelScoreV3) first, cache);
            } else if (clazz.equals(PanelInfo.class)) {
                fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.insertOrUpdate(realm, (PanelInfo) first, cache);
            } else {
                // If the first element's class is unknown, this throws before anything is written
                // and before the second chain is reached.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection. Otherwise the same clazz picks the
            // iterator-based overload that receives the rest.
            if (iterator.hasNext()) {
                // Repeats the first chain's tests. Since clazz matched one of the 47 branches
                // above, exactly one branch here matches too.
                if (clazz.equals(NotificationDaeron.class)) {
                    fr_velnerel_ddi_model_NotificationDaeronRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
                    fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DailyStatisticsBase.class)) {
                    fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DailyStatistics.class)) {
                    fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ReliefDistribution.class)) {
                    fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DurationDistanceSpeed.class)) {
                    fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(JourneyItem.class)) {
                    fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleUsageIndicators.class)) {
                    fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DayNightDistribution.class)) {
                    fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WeatherDistribution.class)) {
                    fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleUsageIndicatorsString.class)) {
                    fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PrecisionRequirement.class)) {
                    fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CurveDistribution.class)) {
                    fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RoadCycleDistribution.class)) {
                    fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TrendObject.class)) {
                    fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PanelScore.class)) {
                    fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DrivingLevel.class)) {
                    fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SegmentDistribution.class)) {
                    fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PanelStatistics.class)) {
                    fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PanelDescription.class)) {
                    fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleDescription.class)) {
                    fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleStatistics.class)) {
                    fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WeekStatistics.class)) {
                    fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Month.class)) {
                    // Month's iterator-based insertOrUpdate receives the rest of the elements and
                    // the shared cache.
                    fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Battery.class)) {
                    fr_velnerel_ddi_model_realm_BatteryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TrendObjectV2.class)) {
                    fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScoreAdviceV2.class)) {
                    fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScoreDataV2.class)) {
                    fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScoreDataV3.class)) {
                    fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Advice.class)) {
                    fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AdviceDescription.class)) {
                    fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserPreference.class)) {
                    fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DeviceInfo.class)) {
                    fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScoreData.class)) {
                    fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScoreAdviceV3.class)) {
                    fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DrivingLevelV2.class)) {
                    fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScoreAdvice.class)) {
                    fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TripPoint.class)) {
                    fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Trip.class)) {
                    fr_velnerel_ddi_model_realm_trip_TripRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Panel.class)) {
                    fr_velnerel_ddi_model_realm_PanelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BatteryValue.class)) {
                    fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VehicleInfo.class)) {
                    fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Vehicle.class)) {
                    fr_velnerel_ddi_model_realm_VehicleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScoreHistory.class)) {
                    fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PanelScoreV2.class)) {
                    fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PanelScoreV3.class)) {
                    fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PanelInfo.class)) {
                    fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Cannot be reached for a class that passed the first chain, because both
                    // chains here list the same classes.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates a managed object of clazz from an already parsed JSONObject, passing
     * realm, json and update straight to the proxy. There is no catch here, so a JSONException
     * from the proxy reaches the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Rejects what checkClass refuses before any proxy sees the JSON.
        checkClass(clazz);

        // clazz.cast checks that the proxy returned an instance of the requested class before it
        // is handed back as E.
        if (clazz.equals(NotificationDaeron.class)) {
            return clazz.cast(fr_velnerel_ddi_model_NotificationDaeronRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DailyStatisticsBase.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DailyStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ReliefDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DurationDistanceSpeed.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(JourneyItem.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VehicleUsageIndicators.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DayNightDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WeatherDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VehicleUsageIndicatorsString.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PrecisionRequirement.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CurveDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RoadCycleDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrendObject.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PanelScore.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DrivingLevel.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SegmentDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PanelStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PanelDescription.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VehicleDescription.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VehicleStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WeekStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Month.class)) {
            // Month JSON goes to the realm_vehicle proxy. The update flag there is the caller's,
            // unchanged.
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Battery.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_BatteryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TrendObjectV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScoreAdviceV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScoreDataV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScoreDataV3.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Advice.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AdviceDescription.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserPreference.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DeviceInfo.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScoreData.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScoreAdviceV3.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DrivingLevelV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScoreAdvice.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TripPoint.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Trip.class)) {
            // Trip and TripPoint are resolved by separate branches. Whatever the proxy does with
            // nested JSON is its own business; this method only picks the proxy.
            return clazz.cast(fr_velnerel_ddi_model_realm_trip_TripRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Panel.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BatteryValue.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VehicleInfo.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Vehicle.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_VehicleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScoreHistory.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PanelScoreV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PanelScoreV3.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PanelInfo.class)) {
            // PanelInfo JSON goes to the rest.model proxy, the 47th and last branch of this chain.
            return clazz.cast(fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // A class that passed checkClass but has no branch ends here without the JSON being
            // read.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from a streaming JsonReader through that class's proxy. This chain
     * lists the same 47 classes as the others, in a different order. Each test is an exact equals,
     * so the order changes only how many comparisons run, not which branch is taken. For example,
     * Vehicle.class matches on the first test here but on the 43rd in createColumnInfo. An
     * IOException from the reader reaches the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before the reader is touched, so a refused class leaves the stream
        // position unchanged. Past this point, the reader is consumed only by the matched proxy.
        checkClass(clazz);

        if (clazz.equals(Vehicle.class)) {
            // A proxy name is the model's full package and class name with dots turned into
            // underscores, followed by "RealmProxy". For example,
            // fr.velnerel.ddi.model.realm.Vehicle becomes
            // fr_velnerel_ddi_model_realm_VehicleRealmProxy. A branch that names another class's
            // proxy still compiles but fails in clazz.cast with a ClassCastException. The (E) cast
            // is unchecked, so clazz.cast is the only runtime type check on the result.
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PanelScore.class)) {
            // PanelScore is tested second here. PanelScoreV2 and PanelScoreV3 come much later, and
            // each matches only its own exact class.
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Battery.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_BatteryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Advice.class)) {
            // Advice is fourth in this chain, while AdviceDescription is the very last test. The
            // two share no branch even though their names share a prefix.
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SegmentDistribution.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WeekStatistics.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Trip.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_trip_TripRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Panel.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_PanelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Month.class)) {
            // Month is ninth here. The order follows no package grouping, so vehicle classes are
            // scattered through the chain.
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PanelScoreV3.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleUsageIndicatorsString.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DeviceInfo.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScoreDataV3.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(JourneyItem.class)) {
            // JourneyItem is read from JSON like the other statistics classes, even though
            // hasPrimaryKeyImpl reports no primary key for it.
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScoreHistory.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PanelDescription.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DayNightDistribution.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScoreAdviceV3.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleInfo.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PanelInfo.class)) {
            // PanelInfo sits in the rest.model package rather than model.realm, so its proxy
            // prefix is fr_velnerel_ddi_rest_model. It is still dispatched the same way as the
            // other models.
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WeatherDistribution.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PrecisionRequirement.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DailyStatistics.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DurationDistanceSpeed.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleUsageIndicators.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PanelScoreV2.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DailyStatisticsBase.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrendObjectV2.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PanelStatistics.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleStatistics.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VehicleDescription.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DrivingLevelV2.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ReliefDistribution.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScoreAdvice.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NotificationDaeron.class)) {
            // NotificationDaeron is in fr.velnerel.ddi.model itself, so its proxy name has no realm
            // segment.
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_NotificationDaeronRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TripPoint.class)) {
            // TripPoint comes long after Trip in this chain. The distance does not matter, since
            // each equals test is exact.
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserPreference.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CurveDistribution.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScoreDataV2.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RoadCycleDistribution.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TrendObject.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DrivingLevel.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScoreData.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BatteryValue.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScoreAdviceV2.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AdviceDescription.class)) {
            // AdviceDescription is the 47th and last test, so a request for it runs 46 failed
            // comparisons first.
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unmatched class is rejected before any token is read from the reader.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, following links down to maxDepth levels. The
     * class is always taken from realmObject's superclass, with no instanceof check, so
     * realmObject is expected to be a proxy instance. Its superclass is then the model class
     * tested below.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because realmObject is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(fr.velnerel.ddi.model.NotificationDaeron.class)) {
            // The literal 0 is the starting depth passed to the proxy. maxDepth and cache go
            // through unchanged, and this mediator does no depth counting of its own.
            return clazz.cast(fr_velnerel_ddi_model_NotificationDaeronRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.NotificationDaeron) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.DailyStatistics) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.ReliefDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.ReliefDistribution) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.JourneyItem.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_JourneyItemRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.JourneyItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.DayNightDistribution) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.WeatherDistribution) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_PrecisionRequirementRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.CurveDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.CurveDistribution) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObject.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.TrendObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScore.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.PanelScore) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevel.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.DrivingLevel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.SegmentDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.panel.SegmentDistribution) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.panel.PanelStatistics) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelDescription.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.panel.PanelDescription) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleDescription.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.vehicle.VehicleDescription) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.WeekStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.vehicle.WeekStatistics) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.Month.class)) {
            // Month's copy is made by the realm_vehicle proxy. The result is cast back to the
            // caller's type by clazz.cast.
            return clazz.cast(fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.vehicle.Month) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Battery.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_BatteryRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.Battery) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObjectV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.TrendObjectV2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.ScoreAdviceV2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.ScoreDataV2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV3.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.ScoreDataV3) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.Advice.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.advice.Advice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.AdviceDescription.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.advice.AdviceDescription) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.UserPreference.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.UserPreference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DeviceInfo.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.DeviceInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreData.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.ScoreData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV3.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.ScoreAdviceV3) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevelV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.DrivingLevelV2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdvice.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.ScoreAdvice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.TripPoint.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.trip.TripPoint) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.Trip.class)) {
            // Trip's detached copy is produced by its own proxy. The shared cache is passed along
            // so the proxy receives the same map for the whole copy.
            return clazz.cast(fr_velnerel_ddi_model_realm_trip_TripRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.trip.Trip) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Panel.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.Panel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.BatteryValue.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.BatteryValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.VehicleInfo.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.VehicleInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Vehicle.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_VehicleRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.Vehicle) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreHistory.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.ScoreHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV2.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.PanelScoreV2) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV3.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.createDetachedCopy((fr.velnerel.ddi.model.realm.PanelScoreV3) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(fr.velnerel.ddi.rest.model.PanelInfo.class)) {
            return clazz.cast(fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.createDetachedCopy((fr.velnerel.ddi.rest.model.PanelInfo) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass of realmObject is not one of the 47 model classes.
            // Nothing is copied in that case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers false for each of the 47 model classes, so none of them is treated as embedded.
     * There is no checkClass. A class outside the list reaches the throw rather than getting
     * false, which differs from hasPrimaryKeyImpl.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Exact equals again. A proxy class passed here matches no branch, because its own class
        // is not the model class.
        if (clazz.equals(fr.velnerel.ddi.model.NotificationDaeron.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatistics.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.ReliefDistribution.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.JourneyItem.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.CurveDistribution.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObject.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScore.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevel.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.SegmentDistribution.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelStatistics.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelDescription.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleDescription.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.WeekStatistics.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.Month.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Battery.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObjectV2.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV2.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV2.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV3.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.Advice.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.AdviceDescription.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.UserPreference.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DeviceInfo.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreData.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV3.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevelV2.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdvice.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.TripPoint.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.Trip.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Panel.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.BatteryValue.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.VehicleInfo.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Vehicle.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreHistory.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV2.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV3.class)) {
            return false;
        } else if (clazz.equals(fr.velnerel.ddi.rest.model.PanelInfo.class)) {
            return false;
        } else {
            // Unknown classes get an exception instead of a default answer, so callers cannot
            // mistake an unregistered class for a non-embedded one.
            throw getMissingProxyClassException(clazz);
        }
    }

    // None of the module's model classes is embedded, so every known class is rejected.
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E realmObject, E newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Takes the superclass of newObject with no instanceof check, so newObject is expected to
        // be a proxy whose superclass is the model class.
        Class clazz = newObject.getClass().getSuperclass();

        if (clazz.equals(fr.velnerel.ddi.model.NotificationDaeron.class)) {
            // The message string is the fully qualified class name written out by hand, not read
            // from the class. It must be updated along with the class test above if a model moves
            // to another package.
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.NotificationDaeron");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatistics.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.DailyStatistics");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.ReliefDistribution.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.ReliefDistribution");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.JourneyItem.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.JourneyItem");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DayNightDistribution.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.DayNightDistribution");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.WeatherDistribution.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.WeatherDistribution");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.CurveDistribution.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.CurveDistribution");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObject.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.TrendObject");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScore.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.PanelScore");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevel.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.DrivingLevel");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.SegmentDistribution.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.panel.SegmentDistribution");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelStatistics.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.panel.PanelStatistics");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.panel.PanelDescription.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.panel.PanelDescription");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleDescription.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.vehicle.VehicleDescription");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.WeekStatistics.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.vehicle.WeekStatistics");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.vehicle.Month.class)) {
            // Month's message names the vehicle sub-package explicitly. If the class moves and
            // only the test is updated, this text keeps the old package.
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.vehicle.Month");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Battery.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.Battery");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObjectV2.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.TrendObjectV2");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV2.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.ScoreAdviceV2");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV2.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.ScoreDataV2");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV3.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.ScoreDataV3");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.Advice.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.advice.Advice");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.advice.AdviceDescription.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.advice.AdviceDescription");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.UserPreference.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.UserPreference");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DeviceInfo.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.DeviceInfo");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreData.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.ScoreData");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV3.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.ScoreAdviceV3");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.DrivingLevelV2.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.DrivingLevelV2");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdvice.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.ScoreAdvice");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.TripPoint.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.trip.TripPoint");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.trip.Trip.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.trip.Trip");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Panel.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.Panel");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.BatteryValue.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.BatteryValue");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.VehicleInfo.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.VehicleInfo");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Vehicle.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.Vehicle");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreHistory.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.ScoreHistory");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV2.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.PanelScoreV2");
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV3.class)) {
            throw getNotEmbeddedClassException("fr.velnerel.ddi.model.realm.PanelScoreV3");
        } else if (clazz.equals(fr.velnerel.ddi.rest.model.PanelInfo.class)) {
            // PanelInfo's message carries the rest.model package, the only one of the 47 messages
            // outside fr.velnerel.ddi.model.
            throw getNotEmbeddedClassException("fr.velnerel.ddi.rest.model.PanelInfo");
        } else {
            // A class not in the module gets the missing-proxy exception rather than the
            // not-embedded one. The two failures stay distinguishable.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true regardless of the module's classes or any argument.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
