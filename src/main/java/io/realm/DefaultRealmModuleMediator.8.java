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
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module mediator that maps model classes to their generated Realm proxies.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Creates or updates one managed object of the given model class from a JSON object by passing
     * the work to that class's generated proxy. The result is typed to the requested class. The
     * update flag goes to the proxy unchanged, and any JSONException the proxy throws reaches the
     * caller as is.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Runs the base mediator's class check before any proxy is touched, so a class it rejects
        // never reaches the dispatch chain below.
        checkClass(clazz);

        // Matching uses equals on the exact class rather than an assignability test, so a subclass
        // of a listed model matches no branch and ends in the exception at the bottom. Every
        // branch tests a distinct class, so at most one can match and the branches may be
        // reordered freely. The tests run one after another, so the cost of a lookup grows with
        // the number of models. Each proxy name is the model's fully qualified name with dots
        // turned into underscores, followed by RealmProxy.
        if (clazz.equals(NotificationDaeron.class)) {
            // clazz.cast turns the proxy's concrete return type into E without an unchecked cast.
            // It would throw ClassCastException only if a branch named the proxy of a different
            // model.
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
            return clazz.cast(fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached for any class with no branch above, including a model that passes the class
            // check but was given no branch here. It throws instead of returning null, so this
            // method never hands a caller a null object.
            throw getMissingProxyClassException(clazz);
        }
    }

}
