package io.realm;

import java.util.Date;

/**
 * Accessors for a stored zip record holding an id, a fileName and a Date.
 */
public interface fr_velnerel_dwilen4_core_beacon_StoredZipRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
}
