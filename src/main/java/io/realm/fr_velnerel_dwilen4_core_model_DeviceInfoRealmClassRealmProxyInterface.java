package io.realm;

/**
 * Accessors for a device info record whose five fields are all Strings: label, model,
 * deviceGeneration, status and tsp. As reference types they may be null.
 */
public interface fr_velnerel_dwilen4_core_model_DeviceInfoRealmClassRealmProxyInterface {
    public String realmGet$label();
    public void realmSet$label(String value);
    public String realmGet$model();
    public void realmSet$model(String value);
    public String realmGet$deviceGeneration();
    public void realmSet$deviceGeneration(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$tsp();
    public void realmSet$tsp(String value);
}
