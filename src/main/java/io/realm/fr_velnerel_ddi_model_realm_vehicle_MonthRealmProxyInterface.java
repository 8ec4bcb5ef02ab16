/*
 * Declares getter and setter pairs for a monthly record identified by a String id and a String
 * month value. It holds totals and averages as primitive doubles, mean daily figures split between
 * weekend and working days, and two lists of JourneyItem.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.JourneyItem;

public interface fr_velnerel_ddi_model_realm_vehicle_MonthRealmProxyInterface {
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public double realmGet$duration();
    public void realmSet$duration(double value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * The two JourneyItem lists share an element type but have separate getters and setters, one
     * under distance and one under duration.
     */
    public RealmList<JourneyItem> realmGet$journeyByDistanceArray();
    public void realmSet$journeyByDistanceArray(RealmList<JourneyItem> value);
    public RealmList<JourneyItem> realmGet$journeyByDurationArray();
    public void realmSet$journeyByDurationArray(RealmList<JourneyItem> value);
    public String realmGet$month();
    public void realmSet$month(String value);
    public double realmGet$averageDistance();
    public void realmSet$averageDistance(double value);
    public double realmGet$averageDuration();
    public void realmSet$averageDuration(double value);
    /**
     * Weekend and working-day means each have their own distance and duration field, giving four
     * values.
     */
    public double realmGet$weekendMeanDailyDistance();
    public void realmSet$weekendMeanDailyDistance(double value);
    public double realmGet$weekendMeanDailyDuration();
    public void realmSet$weekendMeanDailyDuration(double value);
    public double realmGet$workingDayMeanDailyDistance();
    public void realmSet$workingDayMeanDailyDistance(double value);
    public double realmGet$workingDayMeanDailyDuration();
    public void realmSet$workingDayMeanDailyDuration(double value);
}
