/*
 * Declares Realm accessors for a String id, an int dayCount and one linked DurationDistanceSpeed
 * object carrying duration, distance and speed.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;

public interface fr_velnerel_ddi_model_realm_statistics_DailyStatisticsBaseRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$dayCount();
    public void realmSet$dayCount(int value);
    public DurationDistanceSpeed realmGet$durationAndDistance();
    public void realmSet$durationAndDistance(DurationDistanceSpeed value);
}
