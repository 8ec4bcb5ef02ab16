/*
 * Declares accessor pairs for a panel score: a string id and five statistics named median,
 * firstQuartile, thirdQuartile, maximum and minimum.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_PanelScoreRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * The boxed Integer type here and in the four statistics below lets each value hold null,
     * unlike a primitive int.
     */
    public Integer realmGet$median();
    public void realmSet$median(Integer value);
    public Integer realmGet$firstQuartile();
    public void realmSet$firstQuartile(Integer value);
    public Integer realmGet$thirdQuartile();
    public void realmSet$thirdQuartile(Integer value);
    public Integer realmGet$maximum();
    public void realmSet$maximum(Integer value);
    public Integer realmGet$minimum();
    public void realmSet$minimum(Integer value);
}
