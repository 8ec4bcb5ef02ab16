package io.realm;

import java.util.Date;

/**
 * Accessors for a stored beacon record: dwilenId, date, id and fileName, each nullable as a
 * reference type.
 */
public interface fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxyInterface {
    public String realmGet$dwilenId();
    public void realmSet$dwilenId(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
}
