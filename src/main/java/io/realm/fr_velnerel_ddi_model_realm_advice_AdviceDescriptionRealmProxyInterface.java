/*
 * Declares accessor pairs for four string fields of an advice description: id, description,
 * languageRegister and summary.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_advice_AdviceDescriptionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$languageRegister();
    public void realmSet$languageRegister(String value);
    public String realmGet$summary();
    public void realmSet$summary(String value);
}
