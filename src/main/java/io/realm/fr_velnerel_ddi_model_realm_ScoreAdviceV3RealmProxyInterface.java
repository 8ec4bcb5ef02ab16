/*
 * Declares accessor pairs for three string fields of an advice: type, id and text.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_ScoreAdviceV3RealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
}
