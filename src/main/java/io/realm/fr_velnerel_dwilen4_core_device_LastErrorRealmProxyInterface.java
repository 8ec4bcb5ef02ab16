package io.realm;

/**
 * Accessors for a recorded error entry. The boxed type, timestamp and line fields are nullable, so
 * unboxing them without a null check can throw NullPointerException.
 */
public interface fr_velnerel_dwilen4_core_device_LastErrorRealmProxyInterface {
    public Byte realmGet$type();
    public void realmSet$type(Byte value);
    public Long realmGet$timestamp();
    public void realmSet$timestamp(Long value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
    public Short realmGet$line();
    public void realmSet$line(Short value);
    public String realmGet$msg();
    public void realmSet$msg(String value);
    public String realmGet$macAddress();
    public void realmSet$macAddress(String value);
}
