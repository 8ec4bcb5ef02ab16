package io.realm;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of model classes this module covers. Every class listed here must also have an
     * entry in getExpectedObjectSchemaInfoMap and a branch in createColumnInfo. All three lists
     * hold the same 47 classes in the same order. A class left out of any one of them is left
     * without its schema info or its column info.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The capacity of 47 matches the 47 classes added below. HashSet rounds it up to 64
        // buckets, and with the default load factor of 0.75 the resize threshold is 48. Filling
        // the set therefore never triggers a rehash; adding a 49th class would.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(47);
        modelClasses.add(NotificationDaeron.class);
        modelClasses.add(VehicleUsageIndicatorsDouble.class);
        // DailyStatisticsBase and DailyStatistics are registered as two separate models, each with
        // its own proxy in the methods below.
        modelClasses.add(DailyStatisticsBase.class);
        modelClasses.add(DailyStatistics.class);
        modelClasses.add(ReliefDistribution.class);
        modelClasses.add(DurationDistanceSpeed.class);
        modelClasses.add(JourneyItem.class);
        modelClasses.add(VehicleUsageIndicators.class);
        modelClasses.add(DayNightDistribution.class);
        modelClasses.add(WeatherDistribution.class);
        modelClasses.add(VehicleUsageIndicatorsString.class);
        modelClasses.add(PrecisionRequirement.class);
        modelClasses.add(CurveDistribution.class);
        modelClasses.add(RoadCycleDistribution.class);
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
        // The V2 and V3 classes are separate models that sit alongside the unversioned ones. Each
        // has its own proxy, so removing one version drops only that version from the module.
        modelClasses.add(TrendObjectV2.class);
        modelClasses.add(ScoreAdviceV2.class);
        modelClasses.add(ScoreDataV2.class);
        modelClasses.add(ScoreDataV3.class);
        modelClasses.add(Advice.class);
        modelClasses.add(AdviceDescription.class);
        modelClasses.add(UserPreference.class);
        modelClasses.add(DeviceInfo.class);
        modelClasses.add(ScoreData.class);
        modelClasses.add(ScoreAdviceV3.class);
        modelClasses.add(DrivingLevelV2.class);
        modelClasses.add(ScoreAdvice.class);
        modelClasses.add(TripPoint.class);
        modelClasses.add(Trip.class);
        modelClasses.add(Panel.class);
        modelClasses.add(BatteryValue.class);
        modelClasses.add(VehicleInfo.class);
        modelClasses.add(Vehicle.class);
        modelClasses.add(ScoreHistory.class);
        modelClasses.add(PanelScoreV2.class);
        modelClasses.add(PanelScoreV3.class);
        modelClasses.add(PanelInfo.class);
        // The wrapper makes the exposed set read-only. The mutable HashSet is referenced only
        // inside this block, so the contents are fixed once class initialization ends.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, keyed by the same classes as MODEL_CLASSES. Callers may
     * change their copy without affecting later calls, but each call repeats all 47 proxy lookups.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like MODEL_CLASSES: 47 entries fit in 64 buckets without a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(47);
        // Each proxy name is the model's fully qualified name with dots replaced by underscores,
        // followed by "RealmProxy". For example, NotificationDaeron sits directly in
        // fr.velnerel.ddi.model, so its proxy name has no "realm" segment, unlike most of the
        // others.
        infoMap.put(NotificationDaeron.class, fr_velnerel_ddi_model_NotificationDaeronRealmProxy.getExpectedObjectSchemaInfo());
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
        infoMap.put(TrendObject.class, fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanelScore.class, fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DrivingLevel.class, fr_velnerel_ddi_model_realm_DrivingLevelRealmProxy.getExpectedObjectSchemaInfo());
        // The panel, vehicle, advice, trip and statistics subpackages all appear in their proxy
        // names. Moving a model to another package changes the proxy class it must be paired with
        // here and in createColumnInfo.
        infoMap.put(SegmentDistribution.class, fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanelStatistics.class, fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanelDescription.class, fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VehicleDescription.class, fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VehicleStatistics.class, fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(WeekStatistics.class, fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Month.class, fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Battery.class, fr_velnerel_ddi_model_realm_BatteryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TrendObjectV2.class, fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreAdviceV2.class, fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreDataV2.class, fr_velnerel_ddi_model_realm_ScoreDataV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreDataV3.class, fr_velnerel_ddi_model_realm_ScoreDataV3RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Advice.class, fr_velnerel_ddi_model_realm_advice_AdviceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AdviceDescription.class, fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserPreference.class, fr_velnerel_ddi_model_realm_UserPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DeviceInfo.class, fr_velnerel_ddi_model_realm_DeviceInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreData.class, fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreAdviceV3.class, fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DrivingLevelV2.class, fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreAdvice.class, fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TripPoint.class, fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Trip.class, fr_velnerel_ddi_model_realm_trip_TripRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Panel.class, fr_velnerel_ddi_model_realm_PanelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BatteryValue.class, fr_velnerel_ddi_model_realm_BatteryValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VehicleInfo.class, fr_velnerel_ddi_model_realm_VehicleInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Vehicle.class, fr_velnerel_ddi_model_realm_VehicleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ScoreHistory.class, fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanelScoreV2.class, fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanelScoreV3.class, fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.getExpectedObjectSchemaInfo());
        // PanelInfo comes from the rest.model package rather than the realm packages, yet it is
        // registered as a model like the rest. Its proxy name follows that package.
        infoMap.put(PanelInfo.class, fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Hands column info creation to the proxy of the given class and passes the schema through
     * unchanged. A class with no branch never yields a value; it only throws.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, so whatever it rejects never reaches the chain
        // below.
        checkClass(clazz);

        // Matching uses equals, so only the exact listed class matches. A subclass, or any other
        // class that is not one of the 47, falls through to the exception at the end. Each class
        // appears exactly once, so the branch order changes only the number of comparisons, at
        // most 47, and never the result.
        if (clazz.equals(NotificationDaeron.class)) {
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
            // TrendObject, PanelScore and DrivingLevel are matched separately from their versioned
            // counterparts further down. A V2 class never matches the branch of its unversioned
            // namesake.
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
            // This is the last real branch. A class added to MODEL_CLASSES and to the schema map
            // but not here still fails at this point, after all the comparisons above.
            return fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class without a branch in this chain. The exception is built by the
            // superclass and thrown from here, so this method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }



    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Rejects an unusable class argument before any comparison, so the chain below only ever
        // sees a real class.
        checkClass(clazz);

        // Matching uses equals, not isAssignableFrom, so only the exact registered class is
        // recognised. A subclass or proxy class of a model falls through to the exception at the
        // end. The returned string is the simple class name with no package. PanelInfo therefore
        // yields "PanelInfo" even though it lives outside the realm model packages.
        if (clazz.equals(NotificationDaeron.class)) {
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
            // JourneyItem is likewise registered for names and instances but is absent from the
            // primary key list.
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
            // The stored name is "Month" for the vehicle package class. No other model class here
            // may use that simple name, or getClazzImpl could not tell them apart.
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
            // Advice is registered here and in newInstance but is not in the primary key list,
            // while AdviceDescription is.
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
            // TripPoint has a name and a proxy but no primary key entry in hasPrimaryKeyImpl.
            // Lookups by name work, but it reports no primary key.
            return "TripPoint";
        } else if (clazz.equals(Trip.class)) {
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
            return "PanelInfo";
        } else {
            // Reached for any class not listed above, including subclasses of listed models. The
            // caller gets an exception, never null.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Rejects an unusable name before the string comparisons below run.
        checkClassName(className);

        // This is the inverse of getSimpleClassNameImpl, and the two chains must stay in step. A
        // name returned there but missing here makes a class unreachable by name. The match is
        // exact and case-sensitive, and only the simple name is compared, so two model classes
        // with the same simple name in different packages could not both be told apart here. An
        // unknown name throws instead of returning null.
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
            return Trip.class;
        } else if (className.equals("Panel")) {
            return Panel.class;
        } else if (className.equals("BatteryValue")) {
            return BatteryValue.class;
        } else if (className.equals("VehicleInfo")) {
            return VehicleInfo.class;
        } else if (className.equals("Vehicle")) {
            return Vehicle.class;
        } else if (className.equals("ScoreHistory")) {
            return ScoreHistory.class;
        } else if (className.equals("PanelScoreV2")) {
            return PanelScoreV2.class;
        } else if (className.equals("PanelScoreV3")) {
            return PanelScoreV3.class;
        } else if (className.equals("PanelInfo")) {
            return PanelInfo.class;
        } else {
            // Reached for any name not listed above. The caller gets an exception, never a null
            // class.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * No exception path exists in this method. Any class, registered or not, yields a plain true
     * or false.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Unlike the other lookups, this uses isAssignableFrom, so a subclass of a listed model
        // also reports a primary key. JourneyItem, Advice and TripPoint are not listed and return
        // false. There is no checkClass call here, so an unregistered class returns false instead
        // of throwing. When a model gains or loses its primary key, this list has to change with
        // it.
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

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // Proxy constructors here take no arguments, so the realm, row, column info, default-value
        // flag and excluded fields are staged in this context before construction. Each branch
        // below must therefore construct its proxy inside this try block, after the set call.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // This check sits inside the try block so that a rejected class still reaches the
            // finally clear. Moving it above the set call would be harmless, but moving it outside
            // the try after set would leave the context filled on failure.
            checkClass(clazz);

            // Each model class maps to exactly one proxy class, whose name is the full package
            // path with dots replaced by underscores plus "RealmProxy". For example,
            // fr.velnerel.ddi.model.realm.trip.Trip becomes
            // fr_velnerel_ddi_model_realm_trip_TripRealmProxy. Adding a model class means adding a
            // branch here, in both name lookups and, if it has a primary key, in
            // hasPrimaryKeyImpl.
            if (clazz.equals(NotificationDaeron.class)) {
                // The cast cannot fail for a matching branch as long as each proxy class extends
                // the model class it is paired with. A branch paired with the wrong proxy would
                // fail here with a ClassCastException.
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
                // This is the only proxy built from the rest.model package rather than a realm
                // model package. Its proxy name follows the same package-to-underscore rule.
                return clazz.cast(new fr_velnerel_ddi_rest_model_PanelInfoRealmProxy());
            } else {
                // Reached only after the context was set. The finally block still clears it before
                // the exception leaves this method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally runs on every exit: a normal return, an unknown class rejected
            // by checkClass, or a throwing proxy constructor. Without it, staged row and realm
            // values could leak into the next newInstance call that reads the same context.
            objectContext.clear();
        }
    }

    /**
     * The same set instance is handed out on every getModelClasses call, so callers share it
     * rather than getting a fresh copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the registered model classes without any filtering, so this set and the branches
        // of the lookups above must list the same classes.
        return MODEL_CLASSES;
    }


    /**
     * Copies obj into realm, or updates an existing row when update is true, and returns the
     * result typed as the caller's model class. realm, update, cache and flags are passed to the
     * proxy unchanged. A null obj is not handled: instanceof is false for null, so obj.getClass()
     * then throws NullPointerException.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Matching uses equals, not instanceof, so only the exact class counts. A subclass of a
        // listed model with no branch of its own falls through to the exception at the end, and
        // branch order never changes which proxy is picked. For a managed object, clazz is the
        // proxy's superclass, so managed and unmanaged instances of one model take the same
        // branch.
        if (clazz.equals(NotificationDaeron.class)) {
            // Each proxy name is the model's package with dots turned into underscores, then the
            // simple name, then "RealmProxy". For example, fr.velnerel.ddi.model.NotificationDaeron
            // becomes fr_velnerel_ddi_model_NotificationDaeronRealmProxy. The ColumnInfo cast must
            // name the same proxy as the call, or a ClassCastException is thrown at run time
            // instead of a compile error.
            return clazz.cast(fr_velnerel_ddi_model_NotificationDaeronRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_NotificationDaeronRealmProxy.NotificationDaeronColumnInfo) realm.getSchema().getColumnInfo(NotificationDaeron.class), (NotificationDaeron) obj, update, cache, flags));
        } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
            // clazz.cast checks the proxy's result against the model class; a result of another
            // type throws ClassCastException here rather than surfacing later at the caller.
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.VehicleUsageIndicatorsDoubleColumnInfo) realm.getSchema().getColumnInfo(VehicleUsageIndicatorsDouble.class), (VehicleUsageIndicatorsDouble) obj, update, cache, flags));
        } else if (clazz.equals(DailyStatisticsBase.class)) {
            // DailyStatisticsBase and DailyStatistics are separate branches. Because the match is
            // exact, an object of one is never copied with the other's column info, whichever
            // branch comes first.
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.DailyStatisticsBaseColumnInfo) realm.getSchema().getColumnInfo(DailyStatisticsBase.class), (DailyStatisticsBase) obj, update, cache, flags));
        } else if (clazz.equals(DailyStatistics.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.DailyStatisticsColumnInfo) realm.getSchema().getColumnInfo(DailyStatistics.class), (DailyStatistics) obj, update, cache, flags));
        } else if (clazz.equals(ReliefDistribution.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.ReliefDistributionColumnInfo) realm.getSchema().getColumnInfo(ReliefDistribution.class), (ReliefDistribution) obj, update, cache, flags));
        } else if (clazz.equals(DurationDistanceSpeed.class)) {
            return clazz.cast(fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(DurationDistanceSpeed.class), (DurationDistanceSpeed) obj, update, cache, flags));
        } else if (clazz.equals(JourneyItem.class)) {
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
            return clazz.cast(fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_TrendObjectRealmProxy.TrendObjectColumnInfo) realm.getSchema().getColumnInfo(TrendObject.class), (TrendObject) obj, update, cache, flags));
        } else if (clazz.equals(PanelScore.class)) {
            // PanelScore, PanelScoreV2 and PanelScoreV3 are distinct classes with distinct proxies
            // and schema entries, and each is copied only through its own branch. The same holds
            // for the numbered versions of ScoreAdvice, ScoreData, TrendObject and DrivingLevel;
            // none falls back to another version.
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
            // TripPoint and Trip are separate entries, and neither branch takes precedence over
            // the other.
            return clazz.cast(fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.TripPointColumnInfo) realm.getSchema().getColumnInfo(TripPoint.class), (TripPoint) obj, update, cache, flags));
        } else if (clazz.equals(Trip.class)) {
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
            // Reached for any class with no branch above, such as a model outside this module. The
            // method therefore never returns null: every path either returns a cast result or
            // throws.
            throw getMissingProxyClassException(clazz);
        }
    }
}
