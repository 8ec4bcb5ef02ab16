/*
 * Declares accessor pairs for a trend: string id, label and comment plus a primitive int value
 * that cannot be null.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_TrendObjectRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public int realmGet$value();
    public void realmSet$value(int value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
}
