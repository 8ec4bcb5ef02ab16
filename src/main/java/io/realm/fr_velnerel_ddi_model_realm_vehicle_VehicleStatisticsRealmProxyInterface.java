/*
 * Declares getter and setter pairs for a statistics record identified by a String id with country
 * and department Strings. It holds counts, distance and duration totals, a begin/end pair of
 * longs, and links to five distribution objects plus DailyStatistics and VehicleUsageIndicators
 * records.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.CurveDistribution;
import fr.velnerel.ddi.model.realm.statistics.DailyStatistics;
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution;
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution;
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution;
import fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicators;
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution;

public interface fr_velnerel_ddi_model_realm_vehicle_VehicleStatisticsRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$department();
    public void realmSet$department(String value);
    /**
     * journeyCount is an int, while distance and duration are doubles.
     */
    public int realmGet$journeyCount();
    public void realmSet$journeyCount(int value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public double realmGet$duration();
    public void realmSet$duration(double value);
    /**
     * Each distribution getter returns a linked Realm object, so the result is null if no object
     * has been set.
     */
    public ReliefDistribution realmGet$reliefDistribution();
    public void realmSet$reliefDistribution(ReliefDistribution value);
    public CurveDistribution realmGet$curveDistribution();
    public void realmSet$curveDistribution(CurveDistribution value);
    public RoadCycleDistribution realmGet$roadCycleDistribution();
    public void realmSet$roadCycleDistribution(RoadCycleDistribution value);
    public WeatherDistribution realmGet$weatherDistribution();
    public void realmSet$weatherDistribution(WeatherDistribution value);
    public DayNightDistribution realmGet$dayNightDistribution();
    public void realmSet$dayNightDistribution(DayNightDistribution value);
    public DailyStatistics realmGet$dailyStatistics();
    public void realmSet$dailyStatistics(DailyStatistics value);
    /**
     * begin and end are longs here, unlike the String begin of the trip interface.
     */
    public long realmGet$begin();
    public void realmSet$begin(long value);
    public long realmGet$end();
    public void realmSet$end(long value);
    public VehicleUsageIndicators realmGet$vehicleUsageIndicators();
    public void realmSet$vehicleUsageIndicators(VehicleUsageIndicators value);
}
