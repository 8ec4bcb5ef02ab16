package io.realm;

import fr.velnerel.dwilen4.core.beacon.StoredBeacon;
import fr.velnerel.dwilen4.core.device.ConfigData;
import fr.velnerel.dwilen4.core.device.MonitoringData;
import fr.velnerel.dwilen4.core.device.TimeData;

public interface fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$hwVersion();
    public void realmSet$hwVersion(String value);
    public String realmGet$appVersion();
    public void realmSet$appVersion(String value);
    public String realmGet$previousAppVersion();
    public void realmSet$previousAppVersion(String value);
    public String realmGet$bootloaderVersion();
    public void realmSet$bootloaderVersion(String value);
    public long realmGet$lastEphemeridFileDate();
    public void realmSet$lastEphemeridFileDate(long value);
    /**
     * On a managed object this list is live, and adding or removing beacons changes the stored
     * links directly.
     */
    public RealmList<StoredBeacon> realmGet$storedBeacons();
    public void realmSet$storedBeacons(RealmList<StoredBeacon> value);
    public String realmGet$comKey();
    public void realmSet$comKey(String value);
    /**
     * These are single links; assigning null detaches the linked object without deleting it.
     */
    public MonitoringData realmGet$monitoringData();
    public void realmSet$monitoringData(MonitoringData value);
    public ConfigData realmGet$configData();
    public void realmSet$configData(ConfigData value);
    public TimeData realmGet$timeData();
    public void realmSet$timeData(TimeData value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * paired and magicPaired are primitive booleans and read false rather than null.
     */
    public boolean realmGet$paired();
    public void realmSet$paired(boolean value);
    public boolean realmGet$magicPaired();
    public void realmSet$magicPaired(boolean value);
}
