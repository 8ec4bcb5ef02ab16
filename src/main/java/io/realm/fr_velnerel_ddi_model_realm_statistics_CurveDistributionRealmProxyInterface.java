/*
 * Declares Realm get and set accessors for a String id, five linked DurationDistanceSpeed objects
 * (TIGTH_CURVE, UNKNOWN, MODERATE_CURVE, STRAIGHT_LINE and LARGE_CURVE) and an isDefault flag.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;

public interface fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public DurationDistanceSpeed realmGet$TIGTH_CURVE();
    public void realmSet$TIGTH_CURVE(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$UNKNOWN();
    public void realmSet$UNKNOWN(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$MODERATE_CURVE();
    public void realmSet$MODERATE_CURVE(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$STRAIGHT_LINE();
    public void realmSet$STRAIGHT_LINE(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$LARGE_CURVE();
    public void realmSet$LARGE_CURVE(DurationDistanceSpeed value);
    /**
     * isDefault is a primitive boolean, so unlike the five linked objects above it can never hold
     * null.
     */
    public boolean realmGet$isDefault();
    public void realmSet$isDefault(boolean value);
}
