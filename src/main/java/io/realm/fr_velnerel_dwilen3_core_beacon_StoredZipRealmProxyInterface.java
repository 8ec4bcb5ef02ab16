/*
 * Accessor pairs for the StoredZip model, which holds an id, a file name and a date, each stored
 * in a nullable column.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen3_core_beacon_StoredZipRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$fileName();
    public Date realmGet$date();
    public void realmSet$id(String value);
    public void realmSet$fileName(String value);
    public void realmSet$date(Date value);
}
