package io.realm;

import java.util.Date;

/**
 * Accessors for the timestamps kept for one device, plus the macAdress string. Each Date column
 * may be null until its event is recorded. Pair names follow the model's field names, so renaming
 * a field requires renaming its accessors.
 */
public interface fr_velnerel_dwilen4_core_device_TimeDataRealmProxyInterface {
    public Date realmGet$pairDate();
    public void realmSet$pairDate(Date value);
    public Date realmGet$lastConnection();
    public void realmSet$lastConnection(Date value);
    public Date realmGet$lastConnectionTry();
    public void realmSet$lastConnectionTry(Date value);
    public Date realmGet$lastDisconnection();
    public void realmSet$lastDisconnection(Date value);
    public Date realmGet$lastUpdate();
    public void realmSet$lastUpdate(Date value);
    public Date realmGet$lastFirmwareUpdate();
    public void realmSet$lastFirmwareUpdate(Date value);
    public Date realmGet$lastBootloaderUpdate();
    public void realmSet$lastBootloaderUpdate(Date value);
    public Date realmGet$lastSynchronisationDate();
    public void realmSet$lastSynchronisationDate(Date value);
    public String realmGet$macAdress();
    public void realmSet$macAdress(String value);
    public Date realmGet$pauseEndTime();
    public void realmSet$pauseEndTime(Date value);
}
