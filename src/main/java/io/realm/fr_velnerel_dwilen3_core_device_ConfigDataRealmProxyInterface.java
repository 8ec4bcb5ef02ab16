package io.realm;

/**
 * Accessor pairs for the ConfigData model, which DwilenDevice holds as a single linked object
 * through its configData field.
 */
public interface fr_velnerel_dwilen3_core_device_ConfigDataRealmProxyInterface {
    public boolean realmGet$serverAutoLog();
    public String realmGet$macAddress();
    public boolean realmGet$userAutoLog();
    /**
     * led and tripState are boxed Integer and may be null. autoScheduling is a primitive int that
     * reads as 0 when unset, and the boolean flags are likewise required.
     */
    public Integer realmGet$led();
    public int realmGet$autoScheduling();
    public boolean realmGet$gatewayIntegration();
    public boolean realmGet$tasksScheduled();
    public Integer realmGet$tripState();
    public void realmSet$serverAutoLog(boolean value);
    public void realmSet$macAddress(String value);
    public void realmSet$userAutoLog(boolean value);
    public void realmSet$led(Integer value);
    public void realmSet$autoScheduling(int value);
    public void realmSet$gatewayIntegration(boolean value);
    public void realmSet$tasksScheduled(boolean value);
    public void realmSet$tripState(Integer value);
}
