/*
 * Declares accessor pairs for a score advice: type, message and scoreId strings, a RealmList of
 * concernedS3Children strings, and two boolean flags, notified and read.
 */
package io.realm;

public interface fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public RealmList<String> realmGet$concernedS3Children();
    public void realmSet$concernedS3Children(RealmList<String> value);
    /**
     * Primitive boolean, so unlike the string fields these two flags cannot be null.
     */
    public boolean realmGet$notified();
    public void realmSet$notified(boolean value);
    public String realmGet$scoreId();
    public void realmSet$scoreId(String value);
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
}
