/*
 * Declares accessor pairs for a panel's statistics: a string id, an int journeyCount, four double
 * totals and rates, and seven linked objects for recurrent journey driving, daily statistics, and
 * day/night, weather, road cycle, relief and curve distributions.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.CurveDistribution;
import fr.velnerel.ddi.model.realm.statistics.DailyStatistics;
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution;
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution;
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution;
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution;

public interface fr_velnerel_ddi_model_realm_panel_PanelStatisticsRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Every scalar from here through usageRate is a primitive, so none of them can be null.
     */
    public int realmGet$journeyCount();
    public void realmSet$journeyCount(int value);
    /**
     * totalDuration and totalMileage are doubles, so fractional amounts are kept; this interface
     * fixes no unit for them.
     */
    public double realmGet$totalDuration();
    public void realmSet$totalDuration(double value);
    public double realmGet$totalMileage();
    public void realmSet$totalMileage(double value);
    public double realmGet$averageYearlyDistance();
    public void realmSet$averageYearlyDistance(double value);
    public double realmGet$usageRate();
    public void realmSet$usageRate(double value);
    /**
     * Each of the seven linked objects below has its own type, so each distribution is held in a
     * separate object and set or read as a whole.
     */
    public DurationDistanceSpeed realmGet$recurrentJourneyDriving();
    public void realmSet$recurrentJourneyDriving(DurationDistanceSpeed value);
    public DailyStatistics realmGet$dailyStatistics();
    public void realmSet$dailyStatistics(DailyStatistics value);
    public DayNightDistribution realmGet$dayNightDistribution();
    public void realmSet$dayNightDistribution(DayNightDistribution value);
    public WeatherDistribution realmGet$weatherDistribution();
    public void realmSet$weatherDistribution(WeatherDistribution value);
    public RoadCycleDistribution realmGet$roadCycleDistribution();
    public void realmSet$roadCycleDistribution(RoadCycleDistribution value);
    public ReliefDistribution realmGet$reliefDistribution();
    public void realmSet$reliefDistribution(ReliefDistribution value);
    public CurveDistribution realmGet$curveDistribution();
    public void realmSet$curveDistribution(CurveDistribution value);
}
