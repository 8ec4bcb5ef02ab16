/*
 * Declares accessor pairs for a vehicle record: a string id, linked VehicleDescription,
 * VehicleStatistics and WeekStatistics objects, and a RealmList of Month entries.
 */
package io.realm;

import fr.velnerel.ddi.model.realm.vehicle.Month;
import fr.velnerel.ddi.model.realm.vehicle.VehicleDescription;
import fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics;
import fr.velnerel.ddi.model.realm.vehicle.WeekStatistics;

public interface fr_velnerel_ddi_model_realm_VehicleRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public VehicleDescription realmGet$description();
    public void realmSet$description(VehicleDescription value);
    public VehicleStatistics realmGet$statistics();
    public void realmSet$statistics(VehicleStatistics value);
    /**
     * Weekly statistics sit in a single linked object, while months is a RealmList and so can hold
     * many Month entries.
     */
    public WeekStatistics realmGet$weekStatistics();
    public void realmSet$weekStatistics(WeekStatistics value);
    public RealmList<Month> realmGet$months();
    public void realmSet$months(RealmList<Month> value);
}
