/*
 * Declares getter and setter pairs for a vehicle description made up of seven String fields,
 * including the vehicle id, status, model, brand and segment; it has no numeric or linked fields.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_vehicle_VehicleDescriptionRealmProxyInterface {
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public String realmGet$deviceGeneration();
    public void realmSet$deviceGeneration(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$model();
    public void realmSet$model(String value);
    public String realmGet$brand();
    public void realmSet$brand(String value);
    public String realmGet$range();
    public void realmSet$range(String value);
    public String realmGet$segment();
    public void realmSet$segment(String value);
}
