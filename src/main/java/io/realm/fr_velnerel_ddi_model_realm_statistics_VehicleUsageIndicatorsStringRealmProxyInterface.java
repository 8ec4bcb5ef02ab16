/*
 * Declares realmGet$/realmSet$ accessor pairs for a string id, a PrecisionRequirement and a String
 * value, mirroring the double-valued indicator type except for the value's type.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement;

@SuppressWarnings("all") public interface fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsStringRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public PrecisionRequirement realmGet$precisionRequirement();
    public void realmSet$precisionRequirement(PrecisionRequirement value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
