/*
 * Declares accessor pairs for a user's preferences keyed by userId: string distunit and lang, a
 * boxed Boolean anonymize, and boxed Integer template and incognito.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_UserPreferenceRealmProxyInterface {
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public Boolean realmGet$anonymize();
    public void realmSet$anonymize(Boolean value);
    public String realmGet$distunit();
    public void realmSet$distunit(String value);
    public String realmGet$lang();
    public void realmSet$lang(String value);
    public Integer realmGet$template();
    public void realmSet$template(Integer value);
    /**
     * incognito is an Integer, not a Boolean like anonymize, so it can hold any number or null.
     */
    public Integer realmGet$incognito();
    public void realmSet$incognito(Integer value);
}
