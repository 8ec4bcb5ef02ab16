/*
 * Declares the same four string accessor pairs as the first driving-level interface: id, level,
 * label and description, each read and written as text.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_DrivingLevelV2RealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$level();
    public void realmSet$level(String value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
}
