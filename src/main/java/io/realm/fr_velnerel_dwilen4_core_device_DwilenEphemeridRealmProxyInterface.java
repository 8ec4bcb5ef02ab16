package io.realm;

import java.util.Date;

/**
 * Accessors for a stored ephemeris record. It also holds a list of Long values named ephSendRetry.
 */
public interface fr_velnerel_dwilen4_core_device_DwilenEphemeridRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$state();
    public void realmSet$state(int value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    /**
     * A RealmList<Long> is a list of primitive values stored with the object, not a link to other
     * objects.
     */
    public RealmList<Long> realmGet$ephSendRetry();
    public void realmSet$ephSendRetry(RealmList<Long> value);
}
