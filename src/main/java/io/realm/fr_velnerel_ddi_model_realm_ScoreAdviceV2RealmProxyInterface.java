/*
 * Declares accessor pairs for an advice with string type, id and text fields and a primitive
 * boolean read flag.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_ScoreAdviceV2RealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
}
