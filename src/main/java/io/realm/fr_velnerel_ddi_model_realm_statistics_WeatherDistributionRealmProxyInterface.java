/*
 * Declares a getter and setter pair, in realmGet$/realmSet$ form, for a string id, for five
 * DurationDistanceSpeed values under DRIZZLE, DRY, MIST, RAIN and SNOW, and for an isDefault flag.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;

@SuppressWarnings("all") public interface fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public DurationDistanceSpeed realmGet$DRIZZLE();
    public void realmSet$DRIZZLE(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$DRY();
    public void realmSet$DRY(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$MIST();
    public void realmSet$MIST(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$RAIN();
    public void realmSet$RAIN(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$SNOW();
    public void realmSet$SNOW(DurationDistanceSpeed value);
    /**
     * The flag is a primitive boolean, so unlike the five object-typed weather accessors above its
     * getter can never return null.
     */
    public boolean realmGet$isDefault();
    public void realmSet$isDefault(boolean value);
}
