/*
 * Declares accessor pairs for a panel's string panelId and panelName and its primitive int size.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_panel_PanelDescriptionRealmProxyInterface {
    public String realmGet$panelId();
    public void realmSet$panelId(String value);
    public String realmGet$panelName();
    public void realmSet$panelName(String value);
    public int realmGet$size();
    public void realmSet$size(int value);
}
