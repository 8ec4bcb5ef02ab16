/*
 * Accessor pairs for the MonitoringData model, which DwilenDevice links to. Besides its own
 * readings, it links one LastError object and one Dw3State object, so a device's monitoring data
 * runs from DwilenDevice through MonitoringData to these two.
 */
package io.realm;

import fr.velnerel.dwilen3.core.device.LastError;
import fr.velnerel.dwilen3.core.model.Dw3State;

public interface fr_velnerel_dwilen3_core_device_MonitoringDataRealmProxyInterface {
    /**
     * Boxed fields (usb, memoryRemainingPercent, lat, lng, nbReset, currentTripId, date and
     * energy) accept null. temp, batt, solar and their last counterparts are primitive ints and
     * are always present.
     */
    public Boolean realmGet$usb();
    public Integer realmGet$memoryRemainingPercent();
    public Float realmGet$lat();
    public Integer realmGet$nbReset();
    public int realmGet$lastSolar();
    public int realmGet$lastTemp();
    public String realmGet$macAddress();
    public int realmGet$lastBatt();
    public Integer realmGet$currentTripId();
    /**
     * lastError and state are single-object links and read as null when nothing is linked.
     */
    public LastError realmGet$lastError();
    public int realmGet$temp();
    public int realmGet$batt();
    public Long realmGet$date();
    public Dw3State realmGet$state();
    public Float realmGet$lng();
    public Long realmGet$energy();
    public int realmGet$solar();
    public void realmSet$usb(Boolean value);
    public void realmSet$memoryRemainingPercent(Integer value);
    public void realmSet$lat(Float value);
    public void realmSet$nbReset(Integer value);
    public void realmSet$lastSolar(int value);
    public void realmSet$lastTemp(int value);
    public void realmSet$macAddress(String value);
    public void realmSet$lastBatt(int value);
    public void realmSet$currentTripId(Integer value);
    public void realmSet$lastError(LastError value);
    public void realmSet$temp(int value);
    public void realmSet$batt(int value);
    public void realmSet$date(Long value);
    public void realmSet$state(Dw3State value);
    public void realmSet$lng(Float value);
    public void realmSet$energy(Long value);
    public void realmSet$solar(int value);
}
