/*
 * Accessor pairs for the dwilen3 DwilenDevice model, which ties the other dwilen3 models together.
 * It links one MonitoringData, one TimeData and one ConfigData object and holds a list of
 * StoredBeacon objects, alongside its own string, long and boolean fields.
 */
package io.realm;

import fr.velnerel.dwilen3.core.beacon.StoredBeacon;
import fr.velnerel.dwilen3.core.device.ConfigData;
import fr.velnerel.dwilen3.core.device.MonitoringData;
import fr.velnerel.dwilen3.core.device.TimeData;

public interface fr_velnerel_dwilen3_core_device_DwilenDeviceRealmProxyInterface {
    public String realmGet$name();
    public long realmGet$lastEphemeridFileDate();
    public String realmGet$id();
    public String realmGet$bootloaderVersion();
    public String realmGet$appVersion();
    public boolean realmGet$paired();
    /**
     * A single-object link reads as null when nothing is linked, so callers must check before
     * reaching into MonitoringData, TimeData or ConfigData.
     */
    public MonitoringData realmGet$monitoringData();
    /**
     * A RealmList on a managed object is live: adding or removing elements changes the stored
     * links at once, so it must be done inside a write transaction.
     */
    public RealmList<StoredBeacon> realmGet$storedBeacons();
    public String realmGet$previousAppVersion();
    public String realmGet$pinCode();
    public String realmGet$hwVersion();
    public String realmGet$comKey();
    public TimeData realmGet$timeData();
    public ConfigData realmGet$configData();
    public void realmSet$name(String value);
    public void realmSet$lastEphemeridFileDate(long value);
    public void realmSet$id(String value);
    public void realmSet$bootloaderVersion(String value);
    public void realmSet$appVersion(String value);
    public void realmSet$paired(boolean value);
    public void realmSet$monitoringData(MonitoringData value);
    public void realmSet$storedBeacons(RealmList<StoredBeacon> value);
    public void realmSet$previousAppVersion(String value);
    public void realmSet$pinCode(String value);
    public void realmSet$hwVersion(String value);
    public void realmSet$comKey(String value);
    public void realmSet$timeData(TimeData value);
    public void realmSet$configData(ConfigData value);
}
