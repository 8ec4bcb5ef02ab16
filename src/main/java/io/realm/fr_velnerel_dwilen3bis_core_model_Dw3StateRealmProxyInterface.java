package io.realm;

/**
 * Accessors for a device state record: one Integer value and six Boolean flags.
 */
public interface fr_velnerel_dwilen3bis_core_model_Dw3StateRealmProxyInterface {
    public Integer realmGet$dataFromByteArray();
    public void realmSet$dataFromByteArray(Integer value);
    /**
     * Each flag is a boxed Boolean, so a column holds true, false or null, and unboxing in an if
     * statement throws when it is null.
     */
    public Boolean realmGet$pauseEnabled();
    public void realmSet$pauseEnabled(Boolean value);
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
