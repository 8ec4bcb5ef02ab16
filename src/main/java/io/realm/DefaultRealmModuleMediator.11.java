package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;
import java.util.Set;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // None of the module's model classes is embedded, so every known class is rejected.
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E realmObject, E newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The lookup uses the superclass, so it matches only when newObject's runtime class
        // directly extends a listed model class, as a generated proxy does. A plain model instance
        // yields its own parent and ends in the missing-proxy branch. A null newObject throws
        // NullPointerException here, before any branch runs.
        Class clazz = newObject.getClass().getSuperclass();

        // Matching is by exact class equality, not assignability, so a subclass of a listed model
        // is not caught by its parent's branch. Each class appears once, so branch order does not
        // change the result. Every path throws, so realm, realmObject, cache and flags are never
        // read and nothing is written.
        if (clazz.equals(fr.velnerel.ddi.model.NotificationDaeron.class)) {
            // The message names the class by a literal string, not by clazz, so renaming or moving
            // a model class needs both the class literal and this string updated together.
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
            throw getNotEmbeddedClassException("fr.velnerel.ddi.rest.model.PanelInfo");
        } else {
            // Reached by any class without a branch above, including a model class added to the
            // module without a matching branch here. The caller then gets a missing-proxy error
            // instead of the not-embedded one.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * This takes no input and reads no state, so every caller gets the same answer for the life of
     * the process.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
