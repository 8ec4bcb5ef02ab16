/*
 * Declares a getter and setter pair, in realmGet$/realmSet$ form, for a string id, for
 * DurationDistanceSpeed values under EXTRA_URBAN, MOTORWAY and URBAN, and for an isDefault flag.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;

@SuppressWarnings("all") public interface fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public DurationDistanceSpeed realmGet$EXTRA_URBAN();
    public void realmSet$EXTRA_URBAN(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$MOTORWAY();
    public void realmSet$MOTORWAY(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$URBAN();
    public void realmSet$URBAN(DurationDistanceSpeed value);
    /**
     * The flag is a primitive boolean, so unlike the object-typed accessors above its getter can
     * never return null.
     */
    public boolean realmGet$isDefault();
    public void realmSet$isDefault(boolean value);
}
