/*
 * Declares a getter and setter pair, in realmGet$/realmSet$ form, for a string id, for
 * DurationDistanceSpeed values under HILLY, MOUNTAINOUS and PLAIN, and for an isDefault flag.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed;

@SuppressWarnings("all") public interface fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public DurationDistanceSpeed realmGet$HILLY();
    public void realmSet$HILLY(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$MOUNTAINOUS();
    public void realmSet$MOUNTAINOUS(DurationDistanceSpeed value);
    public DurationDistanceSpeed realmGet$PLAIN();
    public void realmSet$PLAIN(DurationDistanceSpeed value);
    /**
     * The flag is a primitive boolean, so unlike the object-typed accessors above its getter can
     * never return null.
     */
    public boolean realmGet$isDefault();
    public void realmSet$isDefault(boolean value);
}
