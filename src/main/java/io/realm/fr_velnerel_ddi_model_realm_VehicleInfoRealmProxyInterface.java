/*
 * Declares accessor pairs for vehicle info: string vehicleId, brand, model and status, a primitive
 * boolean hasData, and a RealmList of DeviceInfo in devicesAssignments.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.DeviceInfo;

public interface fr_velnerel_ddi_model_realm_VehicleInfoRealmProxyInterface {
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public String realmGet$brand();
    public void realmSet$brand(String value);
    public String realmGet$model();
    public void realmSet$model(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public boolean realmGet$hasData();
    public void realmSet$hasData(boolean value);
    /**
     * The list holds DeviceInfo objects, so one vehicle can carry several device assignments.
     */
    public RealmList<DeviceInfo> realmGet$devicesAssignments();
    public void realmSet$devicesAssignments(RealmList<DeviceInfo> value);
}
