package io.realm;

import fr.velnerel.dwilen3bis.core.device.LastError;
import fr.velnerel.dwilen3bis.core.model.Dw3State;

/**
 * Accessors for a snapshot of device monitoring readings. The proxy maps each pair to one column,
 * or to a link for state and lastError.
 */
public interface fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxyInterface {
    /**
     * state and lastError are links to separate objects, so either one reads null when nothing is
     * attached.
     */
    public Dw3State realmGet$state();
    public void realmSet$state(Dw3State value);
    public LastError realmGet$lastError();
    public void realmSet$lastError(LastError value);
    public Integer realmGet$memoryRemainingPercent();
    public void realmSet$memoryRemainingPercent(Integer value);
    public Boolean realmGet$usb();
    public void realmSet$usb(Boolean value);
    /**
     * The six int readings are required columns that never read null; a record that was never
     * written holds 0, not "unknown".
     */
    public int realmGet$batt();
    public void realmSet$batt(int value);
    public int realmGet$lastBatt();
    public void realmSet$lastBatt(int value);
    public int realmGet$solar();
    public void realmSet$solar(int value);
    public int realmGet$lastSolar();
    public void realmSet$lastSolar(int value);
    public int realmGet$temp();
    public void realmSet$temp(int value);
    public int realmGet$lastTemp();
    public void realmSet$lastTemp(int value);
    /**
     * These boxed fields are nullable, so a missing energy, position or date reads null; check
     * before unboxing into a primitive.
     */
    public Long realmGet$energy();
    public void realmSet$energy(Long value);
    public Float realmGet$lat();
    public void realmSet$lat(Float value);
    public Float realmGet$lng();
    public void realmSet$lng(Float value);
    public Long realmGet$date();
    public void realmSet$date(Long value);
    public String realmGet$macAddress();
    public void realmSet$macAddress(String value);
    public Integer realmGet$nbReset();
    public void realmSet$nbReset(Integer value);
    public Integer realmGet$currentTripId();
    public void realmSet$currentTripId(Integer value);
}
