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
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This mediator ties every model class of the default module to its proxy and its stored class
 * name. Four parallel lookups (simple name, name to class, primary key, instance creation) must
 * all list the same classes. A class present in one and absent from another fails only when that
 * lookup is reached.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The same set instance is handed out on every getModelClasses call, so callers share it
     * rather than getting a fresh copy.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(NotificationDaeron.class);
        modelClasses.add(VehicleUsageIndicatorsDouble.class);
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
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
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

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the registered model classes without any filtering, so this set and the branches
        // of the lookups above must list the same classes.
        return MODEL_CLASSES;
    }
}
