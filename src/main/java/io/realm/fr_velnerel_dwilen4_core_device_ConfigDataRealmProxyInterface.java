package io.realm;

/**
 * Accessors for a device configuration record.
 */
public interface fr_velnerel_dwilen4_core_device_ConfigDataRealmProxyInterface {
    /**
     * autoScheduling is a primitive int, so its column is required; ledAndSound and tripState are
     * boxed Integers and may read null.
     */
    public int realmGet$autoScheduling();
    public void realmSet$autoScheduling(int value);
    public Integer realmGet$ledAndSound();
    public void realmSet$ledAndSound(Integer value);
    public Integer realmGet$tripState();
    public void realmSet$tripState(Integer value);
    /**
     * The four boolean flags are primitive, so they are required columns that read false, never
     * null.
     */
    public boolean realmGet$userAutoLog();
    public void realmSet$userAutoLog(boolean value);
    public boolean realmGet$serverAutoLog();
    public void realmSet$serverAutoLog(boolean value);
    public boolean realmGet$tasksScheduled();
    public void realmSet$tasksScheduled(boolean value);
    public boolean realmGet$gatewayIntegration();
    public void realmSet$gatewayIntegration(boolean value);
    public String realmGet$macAddress();
    public void realmSet$macAddress(String value);
}
