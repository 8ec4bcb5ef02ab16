package io.realm;

import java.util.Date;

/**
 * Accessors for a stored bootloader record: id, date, state, lastError, link, version and
 * filename.
 */
public interface fr_velnerel_dwilen4_core_device_DwilenBootloaderRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    /**
     * state is the only primitive field here, so it is the only column that can never read null.
     */
    public int realmGet$state();
    public void realmSet$state(int value);
    public String realmGet$lastError();
    public void realmSet$lastError(String value);
    public String realmGet$link();
    public void realmSet$link(String value);
    public String realmGet$version();
    public void realmSet$version(String value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
}
