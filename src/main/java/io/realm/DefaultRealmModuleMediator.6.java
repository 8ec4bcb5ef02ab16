package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Routes each model object to the generated proxy class for its exact model class. Every model
 * class stored through this module needs its own branch below and a matching proxy class, or
 * inserting it reaches the final throw.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns whatever the matching proxy's insertOrUpdate returns. The cache map belongs to the
     * caller and is passed on unchanged, so one map is shared by every object written in the same
     * call chain. A null object fails with a NullPointerException at getClass() before any
     * dispatch, because instanceof on null is false.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // Managed objects are proxies; their superclass is the model class.
        @SuppressWarnings("unchecked")
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
            ? object.getClass().getSuperclass()
            : object.getClass());

        // Matching uses equals on the class, not instanceof, so only the exact model class or a
        // proxy of it is accepted. A plain subclass of a listed model that is not a proxy matches
        // no branch and throws. Since each class can equal at most one literal, the order of the
        // branches has no effect on the result.
        if (clazz.equals(fr.velnerel.ddi.model.NotificationDaeron.class)) {
            // This cast cannot fail. Either the object's own class equals the model class, or it
            // is a proxy whose superclass is that model class.
            return fr_velnerel_ddi_model_NotificationDaeronRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.NotificationDaeron) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble.class)) {
            return fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase.class)) {
            // DailyStatisticsBase and DailyStatistics are separate classes matched by exact class.
            // An object of one is never sent to the other's proxy.
            return fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.DailyStatisticsBase) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DailyStatistics.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DailyStatisticsRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.DailyStatistics) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.ReliefDistribution.class)) {
            return fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.ReliefDistribution) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class)) {
            return fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.statistics.JourneyItem.class)) {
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
            return fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.vehicle.Month) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.Battery.class)) {
            return fr_velnerel_ddi_model_realm_BatteryRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.Battery) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.TrendObjectV2.class)) {
            return fr_velnerel_ddi_model_realm_TrendObjectV2RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.TrendObjectV2) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreAdviceV2.class)) {
            return fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.ScoreAdviceV2) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.ScoreDataV2.class)) {
            // ScoreData, ScoreDataV2 and ScoreDataV3 are each matched by their exact class. Each
            // version is written only by its own proxy, regardless of how the classes relate.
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
            // PanelScore, PanelScoreV2 and PanelScoreV3 likewise dispatch separately. Adding a
            // newer version means adding a new branch, not changing an existing one.
            return fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.PanelScoreV2) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.model.realm.PanelScoreV3.class)) {
            return fr_velnerel_ddi_model_realm_PanelScoreV3RealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.model.realm.PanelScoreV3) object, cache);
        } else if (clazz.equals(fr.velnerel.ddi.rest.model.PanelInfo.class)) {
            // This is the only branch for a class outside the model.realm and model packages. It
            // dispatches the same way, so a rest model stored through this module must also have a
            // generated proxy.
            return fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.insertOrUpdate(realm, (fr.velnerel.ddi.rest.model.PanelInfo) object, cache);
        } else {
            // The inherited helper returns the exception rather than throwing it. Writing throw
            // here is what lets the method end without a return value. The method declares no
            // checked exceptions, so the thrown exception must be unchecked.
            throw getMissingProxyClassException(clazz);
        }
    }

}
