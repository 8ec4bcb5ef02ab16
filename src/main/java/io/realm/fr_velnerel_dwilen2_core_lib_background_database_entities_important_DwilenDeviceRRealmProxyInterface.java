/*
 * Declares the getter and setter pairs through which Realm reads and writes each persisted field
 * of the DwilenDeviceR model. Each field appears once as realmGet$ and once as realmSet$, with the
 * same type. Code that touches a managed object goes through these accessors, so a setter call
 * writes to the stored row and must run inside a write transaction.
 */
package io.realm;

import java.util.Date;

public interface fr_velnerel_dwilen2_core_lib_background_database_entities_important_DwilenDeviceRRealmProxyInterface {
    /**
     * Date fields use a reference type, so Realm stores them in nullable columns, and a getter
     * returns null when no value was set.
     */
    public Date realmGet$lastConnection();
    public Date realmGet$lastConnectionTry();
    public Date realmGet$lastDisconnection();
    public String realmGet$cpu_app_fa();
    public String realmGet$name();
    public Date realmGet$pairTime();
    public String realmGet$obuId();
    public String realmGet$macAddress();
    public String realmGet$cpu_test();
    public String realmGet$pairMethod();
    /**
     * Primitive boolean fields map to required columns: they never read back as null and are false
     * on a new object.
     */
    public boolean realmGet$paired();
    public boolean realmGet$gatewayIntegration();
    public String realmGet$cpu_bl();
    public String realmGet$fw_version();
    public String realmGet$pinCode();
    public String realmGet$cpu_bl_fa();
    public String realmGet$nrf_version();
    public boolean realmGet$periodicTaskScheduled();
    public boolean realmGet$serverAutoUploadLog();
    public Date realmGet$lastSynchronisationDate();
    public boolean realmGet$userAutoUploadLog();
    /**
     * Each setter mirrors a model field. Renaming or retyping a pair changes the stored schema,
     * which Realm only accepts with a migration or a new schema version.
     */
    public void realmSet$lastConnection(Date value);
    public void realmSet$lastConnectionTry(Date value);
    public void realmSet$lastDisconnection(Date value);
    public void realmSet$cpu_app_fa(String value);
    public void realmSet$name(String value);
    public void realmSet$pairTime(Date value);
    public void realmSet$obuId(String value);
    public void realmSet$macAddress(String value);
    public void realmSet$cpu_test(String value);
    public void realmSet$pairMethod(String value);
    public void realmSet$paired(boolean value);
    public void realmSet$gatewayIntegration(boolean value);
    public void realmSet$cpu_bl(String value);
    public void realmSet$fw_version(String value);
    public void realmSet$pinCode(String value);
    public void realmSet$cpu_bl_fa(String value);
    public void realmSet$nrf_version(String value);
    public void realmSet$periodicTaskScheduled(boolean value);
    public void realmSet$serverAutoUploadLog(boolean value);
    public void realmSet$lastSynchronisationDate(Date value);
    public void realmSet$userAutoUploadLog(boolean value);
}
