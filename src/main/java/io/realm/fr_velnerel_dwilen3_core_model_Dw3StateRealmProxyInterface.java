/*
 * Accessor pairs for the Dw3State model that MonitoringData links to: six Boolean flags and one
 * Integer, dataFromByteArray. Every field is boxed, so each may read as null rather than false or
 * 0.
 */
package io.realm;

public interface fr_velnerel_dwilen3_core_model_Dw3StateRealmProxyInterface {
    public Boolean realmGet$usb();
    public Boolean realmGet$pauseEnabled();
    public Boolean realmGet$memoryFull();
    public Integer realmGet$dataFromByteArray();
    public Boolean realmGet$lowBattery();
    public Boolean realmGet$notInstalled();
    public Boolean realmGet$notFixed();
    public void realmSet$usb(Boolean value);
    public void realmSet$pauseEnabled(Boolean value);
    public void realmSet$memoryFull(Boolean value);
    public void realmSet$dataFromByteArray(Integer value);
    public void realmSet$lowBattery(Boolean value);
    public void realmSet$notInstalled(Boolean value);
    public void realmSet$notFixed(Boolean value);
}
