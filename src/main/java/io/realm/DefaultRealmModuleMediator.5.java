package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Collection;
import java.util.Iterator;

/**
 * Mediator that routes Realm model objects to their proxy classes.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Picks the proxy for the first model's class and inserts the first object, then hands the
     * remaining objects, assumed to be of the same kind, to the same proxy.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // Both dispatch steps share this iterator. next() below consumes the first element, and
        // the bulk insert continues from the second.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One map serves both the single-object call and the bulk call below, so whatever the
        // proxies record in it while inserting the first object is still there for the rest of the
        // collection. It is keyed by model instance. The size is only an initial capacity hint.
        // With 10 objects the table starts at 16 buckets and grows once more than 12 entries are
        // stored, under the default load factor of 0.75.
        java.util.HashMap<RealmModel, Long> cache = new java.util.HashMap<RealmModel, Long>(objects.size());
        // An empty collection inserts nothing and throws nothing, though the map above is still
        // allocated. Otherwise the first element alone decides which proxy handles the whole
        // collection.
        if (iterator.hasNext()) {
            RealmModel object = iterator.next();
            Class<? extends RealmModel> clazz;
            // Objects implementing RealmObjectProxy are treated as subclasses of their model
            // class, so the model class is taken one level up. Without this step clazz would be
            // the proxy class itself, no equals test below would match, and the call would end in
            // the missing-proxy exception.
            if (object instanceof RealmObjectProxy) {
                clazz = (Class<? extends RealmModel>) object.getClass().getSuperclass();
            } else {
                // A plain model object that is not a proxy reports its own model class here, so no
                // adjustment is needed.
                clazz = object.getClass();
            }
            // Matching is by exact class equality, not instanceof. A subclass of a listed model
            // therefore never matches, and the order of branches cannot let one class shadow
            // another, even for pairs such as DailyStatisticsBase and DailyStatistics. Each branch
            // casts the object to the class it just matched. Either that class is the object's own
            // class or its direct superclass, so the cast always succeeds.
            if (clazz.equals(fr.velnerel.ddi.model.NotificationDaeron.class)) {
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
                fr_velnerel_ddi_rest_model_PanelInfoRealmProxy.insert(realm, (fr.velnerel.ddi.rest.model.PanelInfo) object, cache);
            } else {
                // The first object's class has no branch. Nothing from the collection has been
                // inserted when this is thrown.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops here. The bulk insert below is therefore only reached
            // when at least one element remains after the first.
            if (!iterator.hasNext()) {
                return;
            }

            // Second dispatch, for the rest of the collection. It must list the same classes as
            // the chain above, because both test the same clazz. A model added to only one chain
            // either fails here after the first object was already inserted, or never reaches its
            // bulk insert. The iterator has already moved past the first object, so the proxy
            // receives only the remaining elements. Their own classes are not checked here: every
            // one of them goes to the proxy chosen from the first object.
            if (clazz.equals(fr.velnerel.ddi.model.NotificationDaeron.class)) {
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
                // clazz is the same value tested in the first chain, which would already have
                // thrown for an unlisted class. This line is only reached if the two chains stop
                // listing the same classes.
                throw getMissingProxyClassException(clazz);
            }
        }
    }
}
