/*
 * Declares a getter and setter pair for each of four string fields of a Realm-stored driving
 * level: id, level, label and description.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_DrivingLevelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$level();
    public void realmSet$level(String value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
}
