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
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;

/**
 * Builds a model object from a JSON stream by dispatching on the requested class
 * to the matching generated proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Reads one object of the requested class from the reader and returns it typed as that class.
     * The realm and reader go to the chosen proxy unchanged, and an IOException raised while
     * parsing reaches the caller as is.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The requested class is checked by the base mediator before any of the equality tests
        // run.
        checkClass(clazz);

        // Each test is exact equality on the class, not assignability. A subclass of a model type
        // matches no branch and ends at the final throw. Because the tests cannot overlap, the
        // order of the branches has no effect on which proxy is chosen.
        if (clazz.equals(Vehicle.class)) {
            // A proxy name is the model's full package and class name with dots turned into
            // underscores, followed by "RealmProxy". For example,
            // fr.velnerel.ddi.model.realm.Vehicle becomes
            // fr_velnerel_ddi_model_realm_VehicleRealmProxy. A branch that names another class's
            // proxy still compiles but fails in clazz.cast with a ClassCastException. The (E) cast
            // is unchecked, so clazz.cast is the only runtime type check on the result.
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_VehicleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PanelScore.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Battery.class)) {
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_BatteryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Advice.class)) {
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
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PanelScoreV3.class)) {
            // PanelScore, PanelScoreV2 and PanelScoreV3 each have their own branch and proxy, as
            // do the other versioned types. Asking for one version never builds another, and there
            // is no fallback between versions.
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
            return (E) clazz.cast(io.realm.fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // This is reached for any class without a branch above, including a model type that
            // exists in the project but was never added here. Every new model needs its own branch
            // in this chain, or parsing it from JSON fails at this point.
            throw getMissingProxyClassException(clazz);
        }
    }
}
