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
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Mediator for the default module. Every model class it handles needs its own equals branch in
 * insert, naming the matching proxy class. A model added without one reaches the final else and
 * throws.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Routes the insert operation to the proxy class that matches the model's runtime type.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed object is an instance of a proxy class that subclasses the model and
        // implements RealmObjectProxy, so its superclass is the model class to match on. Without
        // this step every managed object would miss all branches below and end in the exception. A
        // null object fails here with a NullPointerException from getClass(), because instanceof
        // is false for null.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Matching uses equals, not instanceof, so a class hits at most one branch and the order
        // of the branches does not change the result. A subclass of a listed model that is not
        // listed itself does not fall back to its parent's branch. For example, ScoreDataV3 would
        // never take the ScoreData branch even if it extended it. The cast in each branch holds
        // because clazz is either the object's own class or its proxy's superclass.
        if (clazz.equals(NotificationDaeron.class)) {
            // The cache map is handed unchanged to whichever proxy handles the object, and that
            // proxy's long result is returned as is.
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
            // Reached only when clazz equals none of the listed classes. That means the model is
            // outside this module, or a model was added without a branch here. No proxy is called,
            // so nothing is inserted before the throw.
            throw getMissingProxyClassException(clazz);
        }
    }

}
