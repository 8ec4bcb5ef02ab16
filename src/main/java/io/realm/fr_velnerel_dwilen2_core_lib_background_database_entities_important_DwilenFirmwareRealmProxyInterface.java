/*
 * Accessor pairs through which Realm reads and writes the dwilen2 DwilenFirmware model. state is a
 * primitive int, so it is a required column that reads as 0 when never set, while date, dwilenID,
 * env and version may be null.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenFirmwareRealmProxyInterface {
    public Date realmGet$date();
    public String realmGet$dwilenID();
    public String realmGet$env();
    public int realmGet$state();
    public String realmGet$version();
    public void realmSet$date(Date value);
    public void realmSet$dwilenID(String value);
    public void realmSet$env(String value);
    public void realmSet$state(int value);
    public void realmSet$version(String value);
}
