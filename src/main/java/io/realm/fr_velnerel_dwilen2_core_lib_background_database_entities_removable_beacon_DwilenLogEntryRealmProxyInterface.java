/*
 * Accessor pairs for the DwilenLogEntry model: a date, a file name and a device id, each a
 * nullable column read with realmGet$ and written with realmSet$.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen2_core_lib_background_database_entities_removable_beacon_DwilenLogEntryRealmProxyInterface {
    public Date realmGet$date();
    public String realmGet$fileName();
    public String realmGet$deviceId();
    public void realmSet$date(Date value);
    public void realmSet$fileName(String value);
    public void realmSet$deviceId(String value);
}
