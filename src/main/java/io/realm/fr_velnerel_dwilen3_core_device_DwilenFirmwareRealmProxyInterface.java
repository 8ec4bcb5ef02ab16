/*
 * Accessor pairs for the dwilen3 DwilenFirmware model, a separate type from the dwilen2
 * DwilenFirmware. It adds fileSize, link, filename, lastError and bootloaderVersion.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen3_core_device_DwilenFirmwareRealmProxyInterface {
    /**
     * fileSize and state are primitives and therefore required columns that read as 0 when unset.
     * Every String and the Date may be null.
     */
    public long realmGet$fileSize();
    public String realmGet$lastError();
    public String realmGet$id();
    public String realmGet$filename();
    public String realmGet$bootloaderVersion();
    public String realmGet$version();
    public String realmGet$env();
    public Date realmGet$date();
    public String realmGet$link();
    public int realmGet$state();
    public void realmSet$fileSize(long value);
    public void realmSet$lastError(String value);
    public void realmSet$id(String value);
    public void realmSet$filename(String value);
    public void realmSet$bootloaderVersion(String value);
    public void realmSet$version(String value);
    public void realmSet$env(String value);
    public void realmSet$date(Date value);
    public void realmSet$link(String value);
    public void realmSet$state(int value);
}
