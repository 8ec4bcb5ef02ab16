/*
 * Declares accessor pairs for a panel score keyed by a string id, holding min, firstQuartile,
 * median, thirdQuartile and max as boxed Integers.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_PanelScoreV2RealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Boxed Integer here and below lets any of the five statistics be null.
     */
    public Integer realmGet$min();
    public void realmSet$min(Integer value);
    public Integer realmGet$firstQuartile();
    public void realmSet$firstQuartile(Integer value);
    public Integer realmGet$median();
    public void realmSet$median(Integer value);
    public Integer realmGet$thirdQuartile();
    public void realmSet$thirdQuartile(Integer value);
    public Integer realmGet$max();
    public void realmSet$max(Integer value);
}
