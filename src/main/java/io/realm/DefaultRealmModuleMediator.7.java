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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Mediator for the default Realm module. Each model class in the schema is routed to its generated
 * proxy by an exact class match. Any class not listed here is rejected rather than written.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Picks the generated proxy from the first model's class and uses it for the whole collection.
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator serves both phases. The first element is taken here, and the same
        // iterator is handed on afterwards, so that element is never written twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // This stays null for an empty collection. In that case nothing is written and no
        // exception is thrown.
        Class clazz = null;
        // An empty collection skips the whole body, so the mediator does no class lookup and no
        // write.
        if (iterator.hasNext()) {
            RealmModel first = iterator.next();
            // Managed objects are instances of a generated subclass that implements
            // RealmObjectProxy. Going one level up yields the model class the branches compare
            // against. Unmanaged objects are already the model class.
            clazz = first instanceof RealmObjectProxy ? first.getClass().getSuperclass() : first.getClass();
            // Sized to the collection and shared by the single-object call and the iterator call
            // below. Objects seen in the first call are known to the second. An object reached
            // more than once is resolved against the same entry instead of being written again.
            HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
            // Matching uses equals on the exact class, not instanceof. The order of the branches
            // therefore does not change the outcome, and a subclass of a model is not caught by
            // its parent's branch.
            if (clazz.equals(NotificationDaeron.class)) {
                // Only the first element is written here, with the single-object overload. The
                // rest go through the iterator overload below.
                fr_velnerel_ddi_model_NotificationDaeronRealmProxy.insertOrUpdate(realm, (NotificationDaeron) first, cache);
            } else if (clazz.equals(VehicleUsageIndicatorsDouble.class)) {
                // Every branch follows the same shape: a cast to the matched model, then its
                // proxy's single-object insertOrUpdate with the shared cache.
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
                // This model lives outside the realm model packages but is part of the same
                // module, so it must be listed like the others.
                fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.insertOrUpdate(realm, (PanelInfo) first, cache);
            } else {
                // Reached when the first element's class has no generated proxy in this module.
                // Nothing has been written at that point, because the check comes before any
                // insert.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection ends here after the single write. Otherwise the remaining
            // elements are handed over in one call.
            if (iterator.hasNext()) {
                // The rest of the collection goes to the proxy chosen from the first element's
                // class. All elements must therefore be of that same model class. Callers with
                // mixed classes need to split the collection first.
                if (clazz.equals(NotificationDaeron.class)) {
                    // This chain must list the same classes as the chain above. Adding a model to
                    // the module means adding a branch to both.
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
                    // The class here is the one already matched above, so this throws only for a
                    // class that the first chain also rejects.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }
}
