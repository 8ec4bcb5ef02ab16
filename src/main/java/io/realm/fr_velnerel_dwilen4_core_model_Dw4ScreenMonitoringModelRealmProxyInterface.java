package io.realm;

/**
 * Accessors for one screen's display statistics. For each outcome it keeps an Integer count and a
 * matching datetime stored as a String.
 */
public interface fr_velnerel_dwilen4_core_model_Dw4ScreenMonitoringModelRealmProxyInterface {
    public String realmGet$screen();
    public void realmSet$screen(String value);
    /**
     * The counts are boxed Integers and may be null, so treat null as "no count yet" before adding
     * 1.
     */
    public Integer realmGet$displayCount();
    public void realmSet$displayCount(Integer value);
    /**
     * The datetimes are plain Strings, so sorting or querying on them compares text, not points in
     * time.
     */
    public String realmGet$lastDisplayDatetime();
    public void realmSet$lastDisplayDatetime(String value);
    public Integer realmGet$acceptCount();
    public void realmSet$acceptCount(Integer value);
    public String realmGet$acceptDatetime();
    public void realmSet$acceptDatetime(String value);
    public Integer realmGet$laterCount();
    public void realmSet$laterCount(Integer value);
    public String realmGet$laterDatetime();
    public void realmSet$laterDatetime(String value);
    public Integer realmGet$nokCount();
    public void realmSet$nokCount(Integer value);
    public String realmGet$nokDatetime();
    public void realmSet$nokDatetime(String value);
    public Integer realmGet$okCount();
    public void realmSet$okCount(Integer value);
    public String realmGet$okDatetime();
    public void realmSet$okDatetime(String value);
}
