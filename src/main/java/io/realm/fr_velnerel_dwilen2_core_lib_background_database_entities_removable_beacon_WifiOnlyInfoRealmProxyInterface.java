/*
 * Accessor pairs for the WifiOnlyInfo model, the same shape as BluetoothInfo: a Date, a Boolean
 * flag and an Integer count. All three are nullable because each uses a reference type.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_WifiOnlyInfoRealmProxyInterface {
    public Date realmGet$wifiOnlyDatetime();
    public Boolean realmGet$wifiOnlyOn();
    public Integer realmGet$wifiOnlyCount();
    public void realmSet$wifiOnlyDatetime(Date value);
    public void realmSet$wifiOnlyOn(Boolean value);
    public void realmSet$wifiOnlyCount(Integer value);
}
