/*
 * Accessor pairs for the StoredBeacon model of the dwilen3bis package. It is a type separate from
 * the dwilen3 StoredBeacon, adding beacon and md5 strings and having no dwilenId.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$fileName();
    public String realmGet$beacon();
    public String realmGet$md5();
    public Date realmGet$date();
    public void realmSet$id(String value);
    public void realmSet$fileName(String value);
    public void realmSet$beacon(String value);
    public void realmSet$md5(String value);
    public void realmSet$date(Date value);
}
