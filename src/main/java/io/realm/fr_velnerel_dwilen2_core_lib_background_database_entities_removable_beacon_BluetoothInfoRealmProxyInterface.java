/*
 * Accessor pairs for the BluetoothInfo model. All three fields use reference types (Date, Boolean,
 * Integer), so each column is nullable and any getter may return null.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_BluetoothInfoRealmProxyInterface {
    public Date realmGet$bleOffDatetime();
    public Boolean realmGet$bleOn();
    public Integer realmGet$bleOffCount();
    public void realmSet$bleOffDatetime(Date value);
    public void realmSet$bleOn(Boolean value);
    public void realmSet$bleOffCount(Integer value);
}
