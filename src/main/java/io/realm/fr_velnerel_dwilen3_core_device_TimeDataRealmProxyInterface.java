/*
 * Accessor pairs for the TimeData model, which DwilenDevice links to. It holds nine Date fields
 * and one string, and every field uses a reference type, so any of them may read back as null.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen3_core_device_TimeDataRealmProxyInterface {
    public Date realmGet$lastUpdate();
    public Date realmGet$pauseEndTime();
    public Date realmGet$lastFirmwareUpdate();
    public Date realmGet$pairDate();
    public Date realmGet$lastConnectionTry();
    public Date realmGet$lastSynchronisationDate();
    public Date realmGet$lastDisconnection();
    /**
     * macAdress is the stored field name here, so queries on TimeData must use this spelling
     * rather than the macAddress used by ConfigData and MonitoringData.
     */
    public String realmGet$macAdress();
    public Date realmGet$lastConnection();
    public Date realmGet$lastBootloaderUpdate();
    public void realmSet$lastUpdate(Date value);
    public void realmSet$pauseEndTime(Date value);
    public void realmSet$lastFirmwareUpdate(Date value);
    public void realmSet$pairDate(Date value);
    public void realmSet$lastConnectionTry(Date value);
    public void realmSet$lastSynchronisationDate(Date value);
    public void realmSet$lastDisconnection(Date value);
    public void realmSet$macAdress(String value);
    public void realmSet$lastConnection(Date value);
    public void realmSet$lastBootloaderUpdate(Date value);
}
