/*
 * Declares Realm get and set accessor pairs for an int SUV field and a String id.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_panel_SegmentDistributionRealmProxyInterface {
    public int realmGet$SUV();
    public void realmSet$SUV(int value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
