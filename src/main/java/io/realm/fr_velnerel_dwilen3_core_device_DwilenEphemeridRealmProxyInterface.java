/*
 * Accessor pairs for the DwilenEphemerid model. ephSendRetry is a RealmList of Long, a list of
 * primitive values stored with the object rather than links to other objects, and state is a
 * required int.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen3_core_device_DwilenEphemeridRealmProxyInterface {
    public String realmGet$id();
    public Date realmGet$date();
    public RealmList<Long> realmGet$ephSendRetry();
    public String realmGet$filename();
    public int realmGet$state();
    public void realmSet$id(String value);
    public void realmSet$date(Date value);
    public void realmSet$ephSendRetry(RealmList<Long> value);
    public void realmSet$filename(String value);
    public void realmSet$state(int value);
}
