/*
 * Declares getter and setter pairs for a week record: a String id, an int journeyCount, and double
 * distance and duration.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_vehicle_WeekStatisticsRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$journeyCount();
    public void realmSet$journeyCount(int value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public double realmGet$duration();
    public void realmSet$duration(double value);
}
