/*
 * Declares realmGet$/realmSet$ accessor pairs for a string id, a PrecisionRequirement and a
 * primitive double value, so the value getter cannot yield null.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.statistics.PrecisionRequirement;

@SuppressWarnings("all") public interface fr_velnerel_ddi_model_realm_statistics_VehicleUsageIndicatorsDoubleRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public PrecisionRequirement realmGet$precisionRequirement();
    public void realmSet$precisionRequirement(PrecisionRequirement value);
    public double realmGet$value();
    public void realmSet$value(double value);
}
