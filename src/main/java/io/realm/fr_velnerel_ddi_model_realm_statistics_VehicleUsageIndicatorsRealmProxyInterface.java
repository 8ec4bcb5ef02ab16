/*
 * Declares realmGet$/realmSet$ accessor pairs for a string id and three nested indicator objects,
 * tying this type to VehicleUsageIndicatorsString and VehicleUsageIndicatorsDouble.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsDouble;
import fr.velnerel.ddi.model.realm.statistics.VehicleUsageIndicatorsString;

@SuppressWarnings("all") public interface fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * SEVERITY uses the type whose value is a String, while USAGE_RATE and YEARLY_DISTANCE use the
     * type whose value is a double, so the two kinds of value need separate types.
     */
    public VehicleUsageIndicatorsString realmGet$SEVERITY();
    public void realmSet$SEVERITY(VehicleUsageIndicatorsString value);
    public VehicleUsageIndicatorsDouble realmGet$USAGE_RATE();
    public void realmSet$USAGE_RATE(VehicleUsageIndicatorsDouble value);
    public VehicleUsageIndicatorsDouble realmGet$YEARLY_DISTANCE();
    public void realmSet$YEARLY_DISTANCE(VehicleUsageIndicatorsDouble value);
}
