/*
 * Declares Realm accessors for a String id, four linked DurationDistanceSpeed objects named DAWN,
 * DAY, DUSK and NIGHT, and an isDefault flag.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;

public interface fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public DurationDistanceSpeed realmGet$DAWN();
    public void realmSet$DAWN(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$DAY();
    public void realmSet$DAY(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$DUSK();
    public void realmSet$DUSK(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$NIGHT();
    public void realmSet$NIGHT(DurationDistanceSpeed value);
    /**
     * The flag is a primitive boolean, so it cannot be null the way the linked objects can.
     */
    public boolean realmGet$isDefault();
    public void realmSet$isDefault(boolean value);
}
