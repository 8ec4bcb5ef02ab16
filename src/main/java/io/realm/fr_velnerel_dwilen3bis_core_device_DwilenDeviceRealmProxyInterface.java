/*
 * Defines the accessors a Realm proxy implements for each persisted field of the device record.
 * Reads and writes on a managed object go to its stored row instead of a Java field. Each
 * realmGet$/realmSet$ pair maps one column. The long and boolean fields are required columns that
 * can never hold null.
 */
package io.realm;

import fr.velnerel.dwilen3bis.core.beacon.StoredBeacon;
import fr.velnerel.dwilen3bis.core.beacon.StoredZip;
import fr.velnerel.dwilen3bis.core.device.ConfigData;
import fr.velnerel.dwilen3bis.core.device.MonitoringData;
import fr.velnerel.dwilen3bis.core.device.TimeData;

public interface fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface {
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
     * On a managed object these lists are live to-many links whose changes write through, so
     * change them only inside a write transaction.
     */
    public RealmList<StoredZip> realmGet$storedZips();
    public void realmSet$storedZips(RealmList<StoredZip> value);
    public RealmList<StoredBeacon> realmGet$storedBeacons();
    public void realmSet$storedBeacons(RealmList<StoredBeacon> value);
    public String realmGet$comKey();
    public void realmSet$comKey(String value);
    /**
     * These are single links to separate objects; setting one to null removes the link but does
     * not delete the object it pointed to.
     */
    public MonitoringData realmGet$monitoringData();
    public void realmSet$monitoringData(MonitoringData value);
    public ConfigData realmGet$configData();
    public void realmSet$configData(ConfigData value);
    public TimeData realmGet$timeData();
    public void realmSet$timeData(TimeData value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$pinCode();
    public void realmSet$pinCode(String value);
    public boolean realmGet$paired();
    public void realmSet$paired(boolean value);
}
