/*
 * Accessor pairs for the DwilenCurrentFirmwareFlash model. blockId is a primitive int and so is
 * never null, while dwilenID and version are nullable strings.
 */
package io.realm;

public interface fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenCurrentFirmwareFlashRealmProxyInterface {
    public int realmGet$blockId();
    public String realmGet$dwilenID();
    public String realmGet$version();
    public void realmSet$blockId(int value);
    public void realmSet$dwilenID(String value);
    public void realmSet$version(String value);
}
