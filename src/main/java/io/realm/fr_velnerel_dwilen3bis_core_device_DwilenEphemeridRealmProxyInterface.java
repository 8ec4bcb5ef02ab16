/*
 * Accessors for a stored ephemeris record: an id, a filename, a Date and a state held as a
 * primitive int, which is a required column.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen3bis_core_device_DwilenEphemeridRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$state();
    public void realmSet$state(int value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
}
