/*
 * Declares Realm accessors for a String id, double duration and distance values, and a float
 * averageSpeed.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public double realmGet$duration();
    public void realmSet$duration(double value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    /**
     * averageSpeed uses float, a narrower type than the doubles above.
     */
    public float realmGet$averageSpeed();
    public void realmSet$averageSpeed(float value);
}
