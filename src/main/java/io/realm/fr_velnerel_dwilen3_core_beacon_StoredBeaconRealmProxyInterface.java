/*
 * Accessor pairs for the dwilen3 StoredBeacon model, which DwilenDevice links to through its
 * storedBeacons list. Its id, dwilenId, fileName and date fields are all nullable reference types.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen3_core_beacon_StoredBeaconRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$dwilenId();
    public String realmGet$fileName();
    public Date realmGet$date();
    public void realmSet$id(String value);
    public void realmSet$dwilenId(String value);
    public void realmSet$fileName(String value);
    public void realmSet$date(Date value);
}
