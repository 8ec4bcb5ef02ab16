/*
 * Accessor pairs through which Realm reads and writes the DwilenBeacon model, which holds four
 * string fields and one date. All five use reference types and so may read back as null.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenBeaconRealmProxyInterface {
    public String realmGet$fileName();
    public String realmGet$beacon();
    public String realmGet$md5();
    public String realmGet$obuId();
    public Date realmGet$date();
    public void realmSet$fileName(String value);
    public void realmSet$beacon(String value);
    public void realmSet$md5(String value);
    public void realmSet$obuId(String value);
    public void realmSet$date(Date value);
}
