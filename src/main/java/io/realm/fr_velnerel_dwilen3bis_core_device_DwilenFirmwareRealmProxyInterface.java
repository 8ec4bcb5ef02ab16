package io.realm;

import java.util.Date;

/**
 * Accessors for a stored firmware record: id, date, state, last error text, env, version,
 * bootloader version and filename.
 */
public interface fr_velnerel_dwilen3bis_core_device_DwilenFirmwareRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    /**
     * A primitive int maps to a required column, so state never reads as null, while every String
     * and Date field here can.
     */
    public int realmGet$state();
    public void realmSet$state(int value);
    public String realmGet$lastError();
    public void realmSet$lastError(String value);
    public String realmGet$env();
    public void realmSet$env(String value);
    public String realmGet$version();
    public void realmSet$version(String value);
    public String realmGet$bootloaderVersion();
    public void realmSet$bootloaderVersion(String value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
}
