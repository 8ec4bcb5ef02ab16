package io.realm;

/**
 * Accessors for a device state record: one Integer value and seven Boolean flags, including
 * isLowRSSI.
 */
public interface fr_velnerel_dwilen4_core_model_Dw3StateRealmProxyInterface {
    public Integer realmGet$dataFromByteArray();
    public void realmSet$dataFromByteArray(Integer value);
    /**
     * Each flag is a boxed Boolean and holds true, false or null, so an unchecked unboxing throws
     * when the flag was never set.
     */
    public Boolean realmGet$pauseEnabled();
    public void realmSet$pauseEnabled(Boolean value);
    public Boolean realmGet$isLowRSSI();
    public void realmSet$isLowRSSI(Boolean value);
    public Boolean realmGet$lowBattery();
    public void realmSet$lowBattery(Boolean value);
    public Boolean realmGet$memoryFull();
    public void realmSet$memoryFull(Boolean value);
    public Boolean realmGet$usb();
    public void realmSet$usb(Boolean value);
    public Boolean realmGet$notInstalled();
    public void realmSet$notInstalled(Boolean value);
    public Boolean realmGet$notFixed();
    public void realmSet$notFixed(Boolean value);
}
