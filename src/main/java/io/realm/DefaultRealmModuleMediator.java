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
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Maps each Realm model class to its proxy, schema information and column information.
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

}
