/*
 * Accessor pairs for Dw3ScreenMonitoringModel, which stores a screen string alongside five Integer
 * counts and five matching string datetimes: display, accept, ok, nok and later.
 */
package io.realm;

public interface fr_velnerel_dwilen3_core_model_Dw3ScreenMonitoringModelRealmProxyInterface {
    /**
     * Counts are boxed Integer and so may be null on a new object, and incrementing one without a
     * null check throws on unboxing. The datetimes are plain strings, so Realm sorts them as text,
     * not as dates.
     */
    public Integer realmGet$acceptCount();
    public String realmGet$okDatetime();
    public Integer realmGet$displayCount();
    public String realmGet$lastDisplayDatetime();
    public Integer realmGet$laterCount();
    public String realmGet$laterDatetime();
    public Integer realmGet$okCount();
    public String realmGet$screen();
    public String realmGet$nokDatetime();
    public String realmGet$acceptDatetime();
    public Integer realmGet$nokCount();
    public void realmSet$acceptCount(Integer value);
    public void realmSet$okDatetime(String value);
    public void realmSet$displayCount(Integer value);
    public void realmSet$lastDisplayDatetime(String value);
    public void realmSet$laterCount(Integer value);
    public void realmSet$laterDatetime(String value);
    public void realmSet$okCount(Integer value);
    public void realmSet$screen(String value);
    public void realmSet$nokDatetime(String value);
    public void realmSet$acceptDatetime(String value);
    public void realmSet$nokCount(Integer value);
}
