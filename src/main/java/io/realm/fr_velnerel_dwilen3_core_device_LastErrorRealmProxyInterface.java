/*
 * Accessor pairs for the LastError model that MonitoringData links to. line, type and timestamp
 * are boxed Short, Byte and Long, so Realm stores them as nullable integer columns and a getter
 * may return null.
 */
package io.realm;

public interface fr_velnerel_dwilen3_core_device_LastErrorRealmProxyInterface {
    public Short realmGet$line();
    public Byte realmGet$type();
    public Long realmGet$timestamp();
    public String realmGet$filename();
    public String realmGet$macAddress();
    public String realmGet$msg();
    public void realmSet$line(Short value);
    public void realmSet$type(Byte value);
    public void realmSet$timestamp(Long value);
    public void realmSet$filename(String value);
    public void realmSet$macAddress(String value);
    public void realmSet$msg(String value);
}
