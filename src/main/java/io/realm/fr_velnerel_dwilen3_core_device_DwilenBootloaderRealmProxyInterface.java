/*
 * Accessor pairs for the DwilenBootloader model. state is a primitive int, so it is always present
 * and reads as 0 on a new object, whereas date, version, id, link, lastError and filename may be
 * null.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen3_core_device_DwilenBootloaderRealmProxyInterface {
    public Date realmGet$date();
    public String realmGet$version();
    public String realmGet$id();
    public String realmGet$link();
    public String realmGet$lastError();
    public int realmGet$state();
    public String realmGet$filename();
    public void realmSet$date(Date value);
    public void realmSet$version(String value);
    public void realmSet$id(String value);
    public void realmSet$link(String value);
    public void realmSet$lastError(String value);
    public void realmSet$state(int value);
    public void realmSet$filename(String value);
}
