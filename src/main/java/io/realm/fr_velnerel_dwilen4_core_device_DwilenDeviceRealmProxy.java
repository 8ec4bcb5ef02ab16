/*
 * Binds the DwilenDevice model to a database table: each proxy instance wraps one row through a
 * ProxyState, and every realmGet$ and realmSet$ accessor reads or writes a column whose key is
 * held in DwilenDeviceColumnInfo. Static entry points bring data in from JSON objects, JSON
 * streams, unmanaged objects (copyOrUpdate, copy and update) and bulk insert or insertOrUpdate
 * calls. Each of these recurses into the MonitoringData, ConfigData, TimeData and StoredBeacon
 * proxies for linked objects, and they share a cache map so an object reached twice is written
 * once. createDetachedCopy goes the other way, building unmanaged copies down to a depth limit. A
 * proxy takes its realm, row and column info from the thread-local BaseRealm.objectContext, which
 * callers fill before construction and clear afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen4.core.beacon.StoredBeacon;
import fr.velnerel.dwilen4.core.device.ConfigData;
import fr.velnerel.dwilen4.core.device.DwilenDevice;
import fr.velnerel.dwilen4.core.device.MonitoringData;
import fr.velnerel.dwilen4.core.device.TimeData;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of DwilenDevice whose field accessors are overridden to work on a database row
 * instead of Java fields. Equality and hashing depend on realm path, table name and object key,
 * never on field values, so two proxies for the same row compare equal even when created
 * separately.
 */
@SuppressWarnings("all")
public class fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy extends DwilenDevice
    implements RealmObjectProxy, fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface {

  /**
   * Holds the native column key of each persisted DwilenDevice property for one schema. Accessors
   * and the static writers read keys from here, so no column is looked up by name while data is
   * read or written.
   */
  static final class DwilenDeviceColumnInfo extends ColumnInfo {
    /**
     * Column key of the string primary key; the update paths search this column with
     * findFirstString to locate an existing row.
     */
    long idColKey;
    long comKeyColKey;
    long nameColKey;
    long appVersionColKey;
    long previousAppVersionColKey;
    long bootloaderVersionColKey;
    long hwVersionColKey;
    /**
     * The three link columns hold the object key of a row in another table, or a null link.
     */
    long monitoringDataColKey;
    long configDataColKey;
    long timeDataColKey;
    long pairedColKey;
    long magicPairedColKey;
    long lastEphemeridFileDateColKey;
    /**
     * Column key of the ordered list of links to StoredBeacon rows, opened as an OsList by the
     * accessors and writers.
     */
    long storedBeaconsColKey;

    /**
     * super(14) sizes the base class for the fourteen properties registered below. Each
     * addColumnDetails call passes the Java field name and the internal column name, identical for
     * every property here, and returns the key found in the "DwilenDevice" object schema, so a
     * property missing from that schema cannot get a key here.
     */
    DwilenDeviceColumnInfo(OsSchemaInfo schemaInfo) {
      super(14);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DwilenDevice");
      this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
      this.comKeyColKey = addColumnDetails("comKey", "comKey", objectSchemaInfo);
      this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
      this.appVersionColKey = addColumnDetails("appVersion", "appVersion", objectSchemaInfo);
      this.previousAppVersionColKey = addColumnDetails("previousAppVersion", "previousAppVersion", objectSchemaInfo);
      this.bootloaderVersionColKey = addColumnDetails("bootloaderVersion", "bootloaderVersion", objectSchemaInfo);
      this.hwVersionColKey = addColumnDetails("hwVersion", "hwVersion", objectSchemaInfo);
      this.monitoringDataColKey = addColumnDetails("monitoringData", "monitoringData", objectSchemaInfo);
      this.configDataColKey = addColumnDetails("configData", "configData", objectSchemaInfo);
      this.timeDataColKey = addColumnDetails("timeData", "timeData", objectSchemaInfo);
      this.pairedColKey = addColumnDetails("paired", "paired", objectSchemaInfo);
      this.magicPairedColKey = addColumnDetails("magicPaired", "magicPaired", objectSchemaInfo);
      this.lastEphemeridFileDateColKey = addColumnDetails("lastEphemeridFileDate", "lastEphemeridFileDate", objectSchemaInfo);
      this.storedBeaconsColKey = addColumnDetails("storedBeacons", "storedBeacons", objectSchemaInfo);
    }

    /**
     * Copy constructor used by copy(boolean). The base constructor handles the mutable flag, but
     * it cannot assign this subclass's key fields, so copy(src, this) fills them afterwards.
     */
    DwilenDeviceColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Returns a new column info holding the same keys, with the given mutability, through the copy
     * constructor.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new DwilenDeviceColumnInfo(this, mutable);
    }

    /**
     * Both arguments are cast to DwilenDeviceColumnInfo, so passing the column info of another
     * model throws ClassCastException. All fourteen keys are copied one by one; a key field added
     * to the class must also be added here, or copies would keep the Java default of 0 for it.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final DwilenDeviceColumnInfo src = (DwilenDeviceColumnInfo) rawSrc;
      final DwilenDeviceColumnInfo dst = (DwilenDeviceColumnInfo) rawDst;
      dst.idColKey = src.idColKey;
      dst.comKeyColKey = src.comKeyColKey;
      dst.nameColKey = src.nameColKey;
      dst.appVersionColKey = src.appVersionColKey;
      dst.previousAppVersionColKey = src.previousAppVersionColKey;
      dst.bootloaderVersionColKey = src.bootloaderVersionColKey;
      dst.hwVersionColKey = src.hwVersionColKey;
      dst.monitoringDataColKey = src.monitoringDataColKey;
      dst.configDataColKey = src.configDataColKey;
      dst.timeDataColKey = src.timeDataColKey;
      dst.pairedColKey = src.pairedColKey;
      dst.magicPairedColKey = src.magicPairedColKey;
      dst.lastEphemeridFileDateColKey = src.lastEphemeridFileDateColKey;
      dst.storedBeaconsColKey = src.storedBeaconsColKey;
    }
  }

  private static final String NO_ALIAS = "";
  /**
   * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
   * every caller sees the same schema object.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys for the realm this proxy belongs to; set only in realm$injectObjectContext and
   * read by every accessor.
   */
  private DwilenDeviceColumnInfo columnInfo;
  /**
   * Null until realm$injectObjectContext runs; every accessor dereferences it without a null
   * check, so the proxy is unusable before injection.
   */
  private ProxyState<DwilenDevice> proxyState;
  /**
   * RealmList wrapper cached by realmGet$storedBeacons on first use, so later calls return the
   * same instance.
   */
  private RealmList<StoredBeacon> storedBeaconsRealmList;

  /**
   * proxyState must already be non-null when this body runs. realm$injectObjectContext is the only
   * method here that assigns it, and it draws on the thread-local context that callers such as
   * newProxyInstance fill before calling this constructor.
   */
  fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Takes effect at most once per instance: once proxyState exists, later calls return at once. It
   * copies realm, row, the accept-default-value flag and the excluded field names from the
   * thread-local context, so the creator must set that context before construction, as
   * newProxyInstance, copyOrUpdate and the JSON importer do.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (DwilenDeviceColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<DwilenDevice>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Every getter calls checkIfValid on the owning realm before touching the row, so a realm that
   * fails that check throws before any column is read.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
  }

  /**
   * The primary key cannot be reassigned on a managed object. Under construction the call is
   * accepted and ignored, because the row already carries its key from creation; afterwards it
   * always throws.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field 'id' is not used because it is the primary key or indexed
      // and the proxyState doesn't contain a ROW for us to work on.
    } else {
      // Primary key field 'id' cannot be changed after object was created.
      proxyState.getRealm$realm().checkIfValid();
      // checkIfValid runs first, so a realm that fails that check reports its own error instead of
      // the primary key message.
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$comKey() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.comKeyColKey);
  }

  /**
   * Two paths: while the model's own constructor runs, the proxy is under construction and the
   * write is dropped unless the context accepted default values, otherwise it goes to the table by
   * object key. After construction the realm is checked and the value is written through the row.
   * comKey is required in the schema, so null throws IllegalArgumentException on both paths.
   */
  @Override
  public void realmSet$comKey(String value) {
    if (proxyState.isUnderConstruction()) {
      // newProxyInstance and the update lookups build proxies with acceptDefaultValue false, so
      // values assigned by the model constructor never overwrite data already in an existing row.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'comKey' to null.");
      }
      row$realm.getTable().setString(columnInfo.comKeyColKey, row$realm.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'comKey' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.comKeyColKey, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
  }

  /**
   * Same two-path pattern as comKey; name is also a required column, so null is rejected before
   * any write happens.
   */
  @Override
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
      }
      row$realm.getTable().setString(columnInfo.nameColKey, row$realm.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$appVersion() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appVersionColKey);
  }

  /**
   * appVersion is a nullable column, so null is stored with setNull instead of being rejected as
   * for comKey and name.
   */
  @Override
  public void realmSet$appVersion(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.appVersionColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setString(columnInfo.appVersionColKey, row$realm.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.appVersionColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.appVersionColKey, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$previousAppVersion() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.previousAppVersionColKey);
  }

  /**
   * Same nullable pattern as appVersion: null clears the column and a string replaces it.
   */
  @Override
  public void realmSet$previousAppVersion(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.previousAppVersionColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setString(columnInfo.previousAppVersionColKey, row$realm.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.previousAppVersionColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.previousAppVersionColKey, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$bootloaderVersion() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bootloaderVersionColKey);
  }

  /**
   * Same nullable pattern as appVersion, on the bootloaderVersion column.
   */
  @Override
  public void realmSet$bootloaderVersion(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.bootloaderVersionColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setString(columnInfo.bootloaderVersionColKey, row$realm.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.bootloaderVersionColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.bootloaderVersionColKey, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$hwVersion() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hwVersionColKey);
  }

  /**
   * Same nullable pattern as appVersion, on the hwVersion column.
   */
  @Override
  public void realmSet$hwVersion(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.hwVersionColKey, row$realm.getObjectKey(), true);
        return;
      }
      row$realm.getTable().setString(columnInfo.hwVersionColKey, row$realm.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.hwVersionColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.hwVersionColKey, value);
  }

  /**
   * A null link returns null. Otherwise the linked row key is passed to realm.get with
   * acceptDefaultValue false and no excluded fields, so the returned proxy reflects the stored row
   * without applying constructor defaults; nothing is kept in a field, so each call goes through
   * realm.get again.
   */
  @Override
  @SuppressWarnings("cast")
  public MonitoringData realmGet$monitoringData() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.monitoringDataColKey)) {
      return null;
    }
    return (MonitoringData) proxyState.getRealm$realm().get(MonitoringData.class, proxyState.getRow$realm().getLink(columnInfo.monitoringDataColKey), false, Collections.<String>emptyList());
  }

  /**
   * Under construction, an unmanaged value is first copied into the realm with copyToRealmOrUpdate
   * so there is a row key to link to, and the field is skipped when excluded, as the JSON importer
   * does for links it will set itself. After construction no copy is made: the value goes to
   * checkValidObject and its own row key is written into the link column, and null clears the
   * link.
   */
  @Override
  public void realmSet$monitoringData(MonitoringData value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The JSON importer lists monitoringData here when the input carries it, so a constructor
      // default does not create a linked object that the import would replace at once.
      if (proxyState.getExcludeFields$realm().contains("monitoringData")) {
        return;
      }
      // Only an unmanaged value is copied; a managed one already has a row whose key can be linked
      // directly.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }

      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.nullifyLink(columnInfo.monitoringDataColKey);
      } else {
        // The value is passed to checkValidObject before its proxy state is read, because its row
        // key comes from that state.
        proxyState.checkValidObject(value);
        row$realm.getTable().setLink(columnInfo.monitoringDataColKey, row$realm.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.monitoringDataColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.monitoringDataColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  @Override
  @SuppressWarnings("cast")
  public ConfigData realmGet$configData() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.configDataColKey)) {
      return null;
    }
    return (ConfigData) proxyState.getRealm$realm().get(ConfigData.class, proxyState.getRow$realm().getLink(columnInfo.configDataColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same pattern as realmSet$monitoringData, applied to the ConfigData link column and the
   * "configData" exclusion name.
   */
  @Override
  public void realmSet$configData(ConfigData value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("configData")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }

      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.nullifyLink(columnInfo.configDataColKey);
      } else {
        proxyState.checkValidObject(value);
        row$realm.getTable().setLink(columnInfo.configDataColKey, row$realm.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.configDataColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.configDataColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  @Override
  @SuppressWarnings("cast")
  public TimeData realmGet$timeData() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.timeDataColKey)) {
      return null;
    }
    return (TimeData) proxyState.getRealm$realm().get(TimeData.class, proxyState.getRow$realm().getLink(columnInfo.timeDataColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same pattern as realmSet$monitoringData, applied to the TimeData link column and the
   * "timeData" exclusion name.
   */
  @Override
  public void realmSet$timeData(TimeData value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("timeData")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }

      Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.nullifyLink(columnInfo.timeDataColKey);
      } else {
        proxyState.checkValidObject(value);
        row$realm.getTable().setLink(columnInfo.timeDataColKey, row$realm.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.timeDataColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.timeDataColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  @Override
  public boolean realmGet$paired() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pairedColKey);
  }

  /**
   * Primitive column, so there is no null branch; under construction the value is written only
   * when default values are accepted.
   */
  @Override
  public void realmSet$paired(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      row$realm.getTable().setBoolean(columnInfo.pairedColKey, row$realm.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.pairedColKey, value);
  }

  @Override
  public boolean realmGet$magicPaired() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.magicPairedColKey);
  }

  /**
   * Same pattern as realmSet$paired, on the magicPaired boolean column.
   */
  @Override
  public void realmSet$magicPaired(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      row$realm.getTable().setBoolean(columnInfo.magicPairedColKey, row$realm.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.magicPairedColKey, value);
  }

  /**
   * Stored in an INTEGER column and returned as a Java long with no conversion.
   */
  @Override
  public long realmGet$lastEphemeridFileDate() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.lastEphemeridFileDateColKey);
  }

  /**
   * Same pattern as the boolean setters; any long value is stored as given.
   */
  @Override
  public void realmSet$lastEphemeridFileDate(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      row$realm.getTable().setLong(columnInfo.lastEphemeridFileDateColKey, row$realm.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.lastEphemeridFileDateColKey, value);
  }

  /**
   * The first call wraps the row's native list in a RealmList and keeps it in
   * storedBeaconsRealmList. Later calls return that same instance, and since it is backed by the
   * OsList, adding or removing through it writes to the database.
   */
  @Override
  public RealmList<StoredBeacon> realmGet$storedBeacons() {
    proxyState.getRealm$realm().checkIfValid();
    if (storedBeaconsRealmList != null) {
      return storedBeaconsRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storedBeaconsColKey);
      storedBeaconsRealmList = new RealmList<StoredBeacon>(StoredBeacon.class, osList, proxyState.getRealm$realm());
      return storedBeaconsRealmList;
    }
  }

  /**
   * Replaces the whole list column. Under construction the call is skipped when defaults are
   * refused or the field is excluded. An unmanaged input is first turned into a list of managed
   * items, and control then falls through to the common write below, which runs for both the
   * construction and the normal path.
   */
  @Override
  public void realmSet$storedBeacons(RealmList<StoredBeacon> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("storedBeacons")) {
        return;
      }

      // A managed list is used as it is. An unmanaged one is rebuilt into a new list in which null
      // and already managed items are kept and the rest are copied into the realm, so every
      // non-null element has a row key before linking.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<StoredBeacon> original = value;
        value = new RealmList<StoredBeacon>();
        for (StoredBeacon item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealmOrUpdate(item));
          }
        }
      }
    }

    // Unlike the other setters, this list setter has no early return after the construction
    // branch; the realm check and list write below run in both cases.
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storedBeaconsColKey);
    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same row.
    if (value != null && value.size() == osList.size()) {
      // Example: the stored list holds A, B, C and value holds C, A, B, so positions 0 to 2 are
      // overwritten with C, A, B. If value held only A and B, the sizes differ, the list is
      // emptied and A, B are appended.
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        // Each element goes through checkValidObject before its object key is taken from its proxy
        // state.
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      // For a null value the list is only emptied, so setting null leaves an empty list rather
      // than a missing one.
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  /**
   * Describes the table the code expects: the class name "DwilenDevice" and fourteen persisted
   * properties, matching the fourteen column keys and the fourteen add calls below. In each
   * addPersistedProperty call the three flags are primary key, indexed and required.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DwilenDevice", false, 14, 0);
    // id is the primary key and required, so a string key identifies each row.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
    // comKey and name are required strings, matching the setters that reject null for them.
    builder.addPersistedProperty("", "comKey", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, true);
    // The four version strings are not required, matching the setters that accept null and store
    // it with setNull.
    builder.addPersistedProperty("", "appVersion", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "previousAppVersion", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "bootloaderVersion", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "hwVersion", RealmFieldType.STRING, false, false, false);
    // Single links name their target class; a link column can hold a null link, so these have no
    // required flag.
    builder.addPersistedLinkProperty("", "monitoringData", RealmFieldType.OBJECT, "MonitoringData");
    builder.addPersistedLinkProperty("", "configData", RealmFieldType.OBJECT, "ConfigData");
    builder.addPersistedLinkProperty("", "timeData", RealmFieldType.OBJECT, "TimeData");
    // Booleans and the integer are required, as Java primitives cannot hold null; the JSON readers
    // throw when the input gives null for them.
    builder.addPersistedProperty("", "paired", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "magicPaired", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "lastEphemeridFileDate", RealmFieldType.INTEGER, false, false, true);
    // A LIST link to StoredBeacon rows: an ordered list of object keys that may contain the same
    // object more than once.
    builder.addPersistedLinkProperty("", "storedBeacons", RealmFieldType.LIST, "StoredBeacon");
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves column keys against the given schema; the resulting column info is what the static
   * writers read back with realm.getSchema().getColumnInfo(DwilenDevice.class).
   */
  public static DwilenDeviceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new DwilenDeviceColumnInfo(schemaInfo);
  }

  /**
   * Returns the same "DwilenDevice" name used for the schema, the ClassNameHelper constant and
   * column lookups; these must stay in step.
   */
  public static String getSimpleClassName() {
    return "DwilenDevice";
  }

  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "DwilenDevice";
  }

  /**
   * Writes one JSON object into the realm. With update true, an existing row whose id matches is
   * reused; otherwise a new row is created with the JSON id. Then each key present in the JSON is
   * written through the proxy setters, and nested objects and beacon arrays are handed to their
   * own proxies with the same update flag. Keys that are absent leave the field as it was.
   */
  @SuppressWarnings("cast")
  public static DwilenDevice createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Link and list fields present in the JSON are excluded from constructor defaults, because the
    // setter calls further down will set them; the link and list setters return early for excluded
    // names while under construction. The capacity of 4 matches the four link and list fields.
    final List<String> excludeFields = new ArrayList<String>(4);
    if (json.has("monitoringData")) {
      excludeFields.add("monitoringData");
    }
    if (json.has("configData")) {
      excludeFields.add("configData");
    }
    if (json.has("timeData")) {
      excludeFields.add("timeData");
    }
    if (json.has("storedBeacons")) {
      excludeFields.add("storedBeacons");
    }
    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy obj = null;
    // Only the update path searches by primary key; with update false, an id that already exists
    // is passed to createObjectInternal as for a new row.
    if (update) {
      Table table = realm.getTable(DwilenDevice.class);
      DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull is true both for a JSON null and for a missing key, so either leaves
      // rowIndex at NO_MATCH; a missing id is then rejected below.
      if (!json.isNull("id")) {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // The context carries acceptDefaultValue false, so the model constructor's defaults do not
        // overwrite the existing row; the finally block clears it even if construction throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DwilenDevice.class), false, Collections.<String> emptyList());
          obj = new fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // Reached when update is false or no row matched. Example: update true and JSON without "id"
      // finds nothing above and then throws here.
      if (!json.has("id")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
      // A JSON null id creates a row whose primary key is null.
      if (json.isNull("id")) {
        obj = (io.realm.fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy) realm.createObjectInternal(DwilenDevice.class, null, true, excludeFields);
      } else {
        obj = (io.realm.fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy) realm.createObjectInternal(DwilenDevice.class, json.getString("id"), true, excludeFields);
      }
    }
    // Calls below go through the accessor interface, so they reach the proxy's row-backed setters
    // whichever branch created obj.
    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) obj;
    // A present key with JSON null calls the setter with null; for comKey and name that throws
    // IllegalArgumentException, since both columns are required.
    if (json.has("comKey")) {
      if (json.isNull("comKey")) {
        objProxy.realmSet$comKey(null);
      } else {
        objProxy.realmSet$comKey((String) json.getString("comKey"));
      }
    }
    if (json.has("name")) {
      if (json.isNull("name")) {
        objProxy.realmSet$name(null);
      } else {
        objProxy.realmSet$name((String) json.getString("name"));
      }
    }
    // For the nullable version strings a JSON null clears the stored value instead of throwing.
    if (json.has("appVersion")) {
      if (json.isNull("appVersion")) {
        objProxy.realmSet$appVersion(null);
      } else {
        objProxy.realmSet$appVersion((String) json.getString("appVersion"));
      }
    }
    if (json.has("previousAppVersion")) {
      if (json.isNull("previousAppVersion")) {
        objProxy.realmSet$previousAppVersion(null);
      } else {
        objProxy.realmSet$previousAppVersion((String) json.getString("previousAppVersion"));
      }
    }
    if (json.has("bootloaderVersion")) {
      if (json.isNull("bootloaderVersion")) {
        objProxy.realmSet$bootloaderVersion(null);
      } else {
        objProxy.realmSet$bootloaderVersion((String) json.getString("bootloaderVersion"));
      }
    }
    if (json.has("hwVersion")) {
      if (json.isNull("hwVersion")) {
        objProxy.realmSet$hwVersion(null);
      } else {
        objProxy.realmSet$hwVersion((String) json.getString("hwVersion"));
      }
    }
    // The nested object is created or updated by its own proxy with the same update flag and then
    // linked; JSON null clears the link.
    if (json.has("monitoringData")) {
      if (json.isNull("monitoringData")) {
        objProxy.realmSet$monitoringData(null);
      } else {
        MonitoringData monitoringDataObj = fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("monitoringData"), update);
        objProxy.realmSet$monitoringData(monitoringDataObj);
      }
    }
    if (json.has("configData")) {
      if (json.isNull("configData")) {
        objProxy.realmSet$configData(null);
      } else {
        ConfigData configDataObj = fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("configData"), update);
        objProxy.realmSet$configData(configDataObj);
      }
    }
    if (json.has("timeData")) {
      if (json.isNull("timeData")) {
        objProxy.realmSet$timeData(null);
      } else {
        TimeData timeDataObj = fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("timeData"), update);
        objProxy.realmSet$timeData(timeDataObj);
      }
    }
    // The three primitive fields reject a JSON null here with IllegalArgumentException, before any
    // setter is called.
    if (json.has("paired")) {
      if (json.isNull("paired")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'paired' to null.");
      } else {
        objProxy.realmSet$paired((boolean) json.getBoolean("paired"));
      }
    }
    if (json.has("magicPaired")) {
      if (json.isNull("magicPaired")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'magicPaired' to null.");
      } else {
        objProxy.realmSet$magicPaired((boolean) json.getBoolean("magicPaired"));
      }
    }
    if (json.has("lastEphemeridFileDate")) {
      if (json.isNull("lastEphemeridFileDate")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'lastEphemeridFileDate' to null.");
      } else {
        objProxy.realmSet$lastEphemeridFileDate((long) json.getLong("lastEphemeridFileDate"));
      }
    }
    // A JSON array replaces the list contents: the list is cleared, then each element is written
    // by the StoredBeacon proxy and appended, so the final order matches the array. JSON null
    // empties the list through realmSet$storedBeacons.
    if (json.has("storedBeacons")) {
      if (json.isNull("storedBeacons")) {
        objProxy.realmSet$storedBeacons(null);
      } else {
        objProxy.realmGet$storedBeacons().clear();
        JSONArray array = json.getJSONArray("storedBeacons");
        for (int i = 0; i < array.length(); i++) {
          StoredBeacon item = fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$storedBeacons().add(item);
        }
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object from a stream into an unmanaged DwilenDevice, then copies it into the
   * realm with copyToRealmOrUpdate, so an existing row with the same id is updated. Nested objects
   * are read by their own proxies from the same reader, which consumes their tokens.
   */
  @SuppressWarnings("cast")
  public static DwilenDevice createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Becomes true once an "id" name is read, even when its value is null, so a JSON null id
    // passes the check after the loop.
    boolean didCreateAllPrimaryKeys = false;
    // The setters here act on a plain unmanaged DwilenDevice, not on a proxy; no row exists until
    // the copy at the end.
    DwilenDevice obj = new DwilenDevice();
    final fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface objProxy = (fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (false) {
      } else if (name.equals("id")) {
        // A null token must be consumed with skipValue before the next nextName call, or the
        // reader would still be positioned on the null value.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$id((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$id(null);
        }
        didCreateAllPrimaryKeys = true;
      } else if (name.equals("comKey")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$comKey((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$comKey(null);
        }
      } else if (name.equals("name")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$name((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$name(null);
        }
      } else if (name.equals("appVersion")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$appVersion((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$appVersion(null);
        }
      } else if (name.equals("previousAppVersion")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$previousAppVersion((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$previousAppVersion(null);
        }
      } else if (name.equals("bootloaderVersion")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$bootloaderVersion((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$bootloaderVersion(null);
        }
      } else if (name.equals("hwVersion")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$hwVersion((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$hwVersion(null);
        }
      } else if (name.equals("monitoringData")) {
        // Non-null values are handed to the MonitoringData proxy, which reads the whole nested
        // object from the reader before this loop resumes.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$monitoringData(null);
        } else {
          MonitoringData monitoringDataObj = fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$monitoringData(monitoringDataObj);
        }
      } else if (name.equals("configData")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$configData(null);
        } else {
          ConfigData configDataObj = fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$configData(configDataObj);
        }
      } else if (name.equals("timeData")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$timeData(null);
        } else {
          TimeData timeDataObj = fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$timeData(timeDataObj);
        }
      } else if (name.equals("paired")) {
        // The null token is consumed before throwing, but the exception still stops the whole
        // import.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'paired' to null.");
        } else {
          objProxy.realmSet$paired((boolean) reader.nextBoolean());
        }
      } else if (name.equals("magicPaired")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'magicPaired' to null.");
        } else {
          objProxy.realmSet$magicPaired((boolean) reader.nextBoolean());
        }
      } else if (name.equals("lastEphemeridFileDate")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'lastEphemeridFileDate' to null.");
        } else {
          objProxy.realmSet$lastEphemeridFileDate((long) reader.nextLong());
        }
      } else if (name.equals("storedBeacons")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$storedBeacons(null);
        } else {
          // A fresh unmanaged list is installed first, then each array element is read by the
          // StoredBeacon proxy and appended, keeping array order.
          objProxy.realmSet$storedBeacons(new RealmList<StoredBeacon>());
          reader.beginArray();
          while (reader.hasNext()) {
            StoredBeacon item = fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$storedBeacons().add(item);
          }
          reader.endArray();
        }
      } else {
        // Unknown names have their value skipped, so extra keys in the input are ignored instead
        // of failing the parse.
        reader.skipValue();
      }
    }
    reader.endObject();
    // The check runs only after the whole object has been read, so a missing id is reported even
    // when it would have appeared last.
    if (!didCreateAllPrimaryKeys) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // The unmanaged object, with any nested objects, goes through copyToRealmOrUpdate, which uses
    // the id to choose between updating and creating.
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Creates a proxy for an existing row: it fills the thread-local context, constructs the proxy
   * (which picks realm, row and column info up in realm$injectObjectContext) and clears the
   * context so the next proxy built on this thread does not inherit this row.
   */
  static fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy newProxyInstance(BaseRealm realm,
      Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(DwilenDevice.class), false, Collections.<String>emptyList());
    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy obj = new fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns the managed counterpart of object. A live object already managed by a realm at the
   * same path is returned as it is; otherwise, with update true and an existing row for the id,
   * the row is updated, and in every other case a new row is copied. The cache maps source objects
   * to proxies so shared or cyclic links are handled once.
   */
  public static DwilenDevice copyOrUpdate(Realm realm, DwilenDeviceColumnInfo columnInfo,
      DwilenDevice object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen objects skip this shortcut and are always copied, even when they come from the same
    // file.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // A managed object from a realm on another thread is rejected before any copying.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means same database, so no copy is made; a managed object from a different
        // file falls through and is copied.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (DwilenDevice) cachedRealmObject;
    }

    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy realmObject = null;
    boolean canUpdate = update;
    // The lookup uses the source object's id; when no row matches, canUpdate turns false and the
    // call becomes a plain copy.
    if (canUpdate) {
      Table table = realm.getTable(DwilenDevice.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // The proxy is put in the cache before update runs, so a link cycle that leads back to
          // object resolves to this proxy instead of recursing again.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }
    // update writes into the row found above; copy creates a new row, still passing update so
    // linked objects can be updated by their own proxies.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row for newObject and fills it. Scalar fields go in through OsObjectBuilder in
   * one step; links and the beacon list are set afterwards through the new proxy, recursing into
   * the linked proxies' copyOrUpdate with the same update flag and cache.
   */
  public static DwilenDevice copy(Realm realm, DwilenDeviceColumnInfo columnInfo,
      DwilenDevice newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (DwilenDevice) cachedRealmObject;
    }

    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) newObject;

    Table table = realm.getTable(DwilenDevice.class);
    // The import flags passed by the caller go to the builder along with the target table.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.comKeyColKey, realmObjectSource.realmGet$comKey());
    builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
    builder.addString(columnInfo.appVersionColKey, realmObjectSource.realmGet$appVersion());
    builder.addString(columnInfo.previousAppVersionColKey, realmObjectSource.realmGet$previousAppVersion());
    builder.addString(columnInfo.bootloaderVersionColKey, realmObjectSource.realmGet$bootloaderVersion());
    builder.addString(columnInfo.hwVersionColKey, realmObjectSource.realmGet$hwVersion());
    builder.addBoolean(columnInfo.pairedColKey, realmObjectSource.realmGet$paired());
    builder.addBoolean(columnInfo.magicPairedColKey, realmObjectSource.realmGet$magicPaired());
    builder.addInteger(columnInfo.lastEphemeridFileDateColKey, realmObjectSource.realmGet$lastEphemeridFileDate());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    // The proxy is made with newProxyInstance, so constructor defaults are not applied to the new
    // row.
    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, (RealmObjectProxy) realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    MonitoringData monitoringDataObj = realmObjectSource.realmGet$monitoringData();
    // Each link uses the cached managed copy of the target when there is one, otherwise
    // copyOrUpdate of the target's proxy; a null link is cleared explicitly.
    if (monitoringDataObj == null) {
      realmObjectCopy.realmSet$monitoringData(null);
    } else {
      MonitoringData cachedmonitoringData = (MonitoringData) cache.get(monitoringDataObj);
      if (cachedmonitoringData != null) {
        realmObjectCopy.realmSet$monitoringData(cachedmonitoringData);
      } else {
        realmObjectCopy.realmSet$monitoringData(fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class), monitoringDataObj, update, cache, flags));
      }
    }

    ConfigData configDataObj = realmObjectSource.realmGet$configData();
    if (configDataObj == null) {
      realmObjectCopy.realmSet$configData(null);
    } else {
      ConfigData cachedconfigData = (ConfigData) cache.get(configDataObj);
      if (cachedconfigData != null) {
        realmObjectCopy.realmSet$configData(cachedconfigData);
      } else {
        realmObjectCopy.realmSet$configData(fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class), configDataObj, update, cache, flags));
      }
    }

    TimeData timeDataObj = realmObjectSource.realmGet$timeData();
    if (timeDataObj == null) {
      realmObjectCopy.realmSet$timeData(null);
    } else {
      TimeData cachedtimeData = (TimeData) cache.get(timeDataObj);
      if (cachedtimeData != null) {
        realmObjectCopy.realmSet$timeData(cachedtimeData);
      } else {
        realmObjectCopy.realmSet$timeData(fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class), timeDataObj, update, cache, flags));
      }
    }

    // The new row's list is cleared and filled in source order, with each item taken from the
    // cache or copied; a null source list leaves the list untouched.
    RealmList<StoredBeacon> storedBeaconsList = realmObjectSource.realmGet$storedBeacons();
    if (storedBeaconsList != null) {
      RealmList<StoredBeacon> storedBeaconsRealmList = realmObjectCopy.realmGet$storedBeacons();
      storedBeaconsRealmList.clear();
      for (int i = 0; i < storedBeaconsList.size(); i++) {
        StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
        StoredBeacon cachestoredBeacons = (StoredBeacon) cache.get(storedBeaconsItem);
        if (cachestoredBeacons != null) {
          storedBeaconsRealmList.add(cachestoredBeacons);
        } else {
          storedBeaconsRealmList.add(fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.StoredBeaconColumnInfo) realm.getSchema().getColumnInfo(StoredBeacon.class), storedBeaconsItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Writes object straight into native columns and returns its row key, skipping proxy creation. A
   * live object already managed at the same path is not written; its key is returned. An id that
   * already exists leads to throwDuplicatePrimaryKeyException instead of an overwrite.
   */
  public static long insert(Realm realm, DwilenDevice object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(DwilenDevice.class);
    long tableNativePtr = table.getNativePtr();
    DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
    // With a null id the search is skipped, so a row with a null primary key is always attempted.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The key is cached before links are followed, so a cycle back to this object finds its row
    // instead of inserting it again.
    cache.put(object, rowIndex);
    String realmGet$comKey = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$comKey();
    // Null strings are not written at all, so a new row keeps whatever the column holds at
    // creation.
    if (realmGet$comKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, rowIndex, realmGet$comKey, false);
    }
    String realmGet$name = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
    }
    String realmGet$appVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$appVersion();
    if (realmGet$appVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, rowIndex, realmGet$appVersion, false);
    }
    String realmGet$previousAppVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$previousAppVersion();
    if (realmGet$previousAppVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, realmGet$previousAppVersion, false);
    }
    String realmGet$bootloaderVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$bootloaderVersion();
    if (realmGet$bootloaderVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, realmGet$bootloaderVersion, false);
    }
    String realmGet$hwVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$hwVersion();
    if (realmGet$hwVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, realmGet$hwVersion, false);
    }

    MonitoringData monitoringDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
    // The cache maps each already written object to its row key; an unseen linked object is
    // inserted first by its own proxy and then linked by that key.
    if (monitoringDataObj != null) {
      Long cachemonitoringData = cache.get(monitoringDataObj);
      if (cachemonitoringData == null) {
        cachemonitoringData = fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.insert(realm, monitoringDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex, cachemonitoringData, false);
    }

    ConfigData configDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
    if (configDataObj != null) {
      Long cacheconfigData = cache.get(configDataObj);
      if (cacheconfigData == null) {
        cacheconfigData = fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.insert(realm, configDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, rowIndex, cacheconfigData, false);
    }

    TimeData timeDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
    if (timeDataObj != null) {
      Long cachetimeData = cache.get(timeDataObj);
      if (cachetimeData == null) {
        cachetimeData = fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.insert(realm, timeDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex, cachetimeData, false);
    }
    // Primitive fields have no null case and are written for every insert.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$paired(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.magicPairedColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$magicPaired(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$lastEphemeridFileDate(), false);

    RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
    // The row is new, so the list is filled with addRow in source order without clearing; a null
    // source list writes nothing.
    if (storedBeaconsList != null) {
      OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedBeaconsColKey);
      for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
        Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
        if (cacheItemIndexstoredBeacons == null) {
          cacheItemIndexstoredBeacons = fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insert(realm, storedBeaconsItem, cache);
        }
        storedBeaconsOsList.addRow(cacheItemIndexstoredBeacons);
      }
    }

    return rowIndex;
  }

  /**
   * Bulk form of insert: table, native pointer and column info are fetched once for all objects,
   * and objects already present in the cache are skipped, so an object repeated in the iterator or
   * reached earlier through a link is written once.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(DwilenDevice.class);
    long tableNativePtr = table.getNativePtr();
    DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
    long pkColumnKey = columnInfo.idColKey;
    DwilenDevice object = null;
    while (objects.hasNext()) {
      object = (DwilenDevice) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        // A live object managed at the same path only has its existing key recorded, so later
        // links to it resolve without writing it.
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      } else {
        // As in the single-object insert, an existing id leads to
        // throwDuplicatePrimaryKeyException, which ends the loop for the remaining objects.
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      cache.put(object, rowIndex);
      String realmGet$comKey = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$comKey();
      if (realmGet$comKey != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, rowIndex, realmGet$comKey, false);
      }
      String realmGet$name = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
      }
      String realmGet$appVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$appVersion();
      if (realmGet$appVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, rowIndex, realmGet$appVersion, false);
      }
      String realmGet$previousAppVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$previousAppVersion();
      if (realmGet$previousAppVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, realmGet$previousAppVersion, false);
      }
      String realmGet$bootloaderVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$bootloaderVersion();
      if (realmGet$bootloaderVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, realmGet$bootloaderVersion, false);
      }
      String realmGet$hwVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$hwVersion();
      if (realmGet$hwVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, realmGet$hwVersion, false);
      }

      MonitoringData monitoringDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
      if (monitoringDataObj != null) {
        Long cachemonitoringData = cache.get(monitoringDataObj);
        if (cachemonitoringData == null) {
          cachemonitoringData = fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.insert(realm, monitoringDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex, cachemonitoringData, false);
      }

      ConfigData configDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
      if (configDataObj != null) {
        Long cacheconfigData = cache.get(configDataObj);
        if (cacheconfigData == null) {
          cacheconfigData = fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.insert(realm, configDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, rowIndex, cacheconfigData, false);
      }

      TimeData timeDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
      if (timeDataObj != null) {
        Long cachetimeData = cache.get(timeDataObj);
        if (cachetimeData == null) {
          cachetimeData = fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.insert(realm, timeDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex, cachetimeData, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$paired(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.magicPairedColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$magicPaired(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$lastEphemeridFileDate(), false);

      RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
      if (storedBeaconsList != null) {
        OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedBeaconsColKey);
        for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
          Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
          if (cacheItemIndexstoredBeacons == null) {
            cacheItemIndexstoredBeacons = fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insert(realm, storedBeaconsItem, cache);
          }
          storedBeaconsOsList.addRow(cacheItemIndexstoredBeacons);
        }
      }

    }
  }

  /**
   * Like insert, but an existing row with the same id is overwritten instead of raising a
   * duplicate error, and null values are written out so stale data is cleared. Returns the row
   * key, which is also put in the cache.
   */
  public static long insertOrUpdate(Realm realm, DwilenDevice object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(DwilenDevice.class);
    long tableNativePtr = table.getNativePtr();
    DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
    long pkColumnKey = columnInfo.idColKey;
    Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
    }
    // No duplicate check: when the id is found, every column of that row is overwritten below.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$comKey = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$comKey();
    if (realmGet$comKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, rowIndex, realmGet$comKey, false);
    } else {
      // Null clears the column with nativeSetNull rather than leaving the previous value in place,
      // so the row ends up matching the object.
      Table.nativeSetNull(tableNativePtr, columnInfo.comKeyColKey, rowIndex, false);
    }
    String realmGet$name = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
    }
    String realmGet$appVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$appVersion();
    if (realmGet$appVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, rowIndex, realmGet$appVersion, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.appVersionColKey, rowIndex, false);
    }
    String realmGet$previousAppVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$previousAppVersion();
    if (realmGet$previousAppVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, realmGet$previousAppVersion, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, false);
    }
    String realmGet$bootloaderVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$bootloaderVersion();
    if (realmGet$bootloaderVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, realmGet$bootloaderVersion, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, false);
    }
    String realmGet$hwVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$hwVersion();
    if (realmGet$hwVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, realmGet$hwVersion, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, false);
    }

    MonitoringData monitoringDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
    if (monitoringDataObj != null) {
      Long cachemonitoringData = cache.get(monitoringDataObj);
      if (cachemonitoringData == null) {
        cachemonitoringData = fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, monitoringDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex, cachemonitoringData, false);
    } else {
      // A null link is cleared explicitly, so a link left from earlier data does not survive the
      // update.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex);
    }

    ConfigData configDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
    if (configDataObj != null) {
      Long cacheconfigData = cache.get(configDataObj);
      if (cacheconfigData == null) {
        cacheconfigData = fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, configDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, rowIndex, cacheconfigData, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.configDataColKey, rowIndex);
    }

    TimeData timeDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
    if (timeDataObj != null) {
      Long cachetimeData = cache.get(timeDataObj);
      if (cachetimeData == null) {
        cachetimeData = fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.insertOrUpdate(realm, timeDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex, cachetimeData, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$paired(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.magicPairedColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$magicPaired(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$lastEphemeridFileDate(), false);
    // The existing row may already hold a list from earlier data, so its size decides between
    // overwriting in place and rebuilding.
    OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedBeaconsColKey);
    RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
    // Example: the row lists beacons X, Y, Z and the object lists three beacons, so positions 0 to
    // 2 are replaced by the new keys; with four beacons the list is emptied and all four appended;
    // a null list just empties it.
    if (storedBeaconsList != null && storedBeaconsList.size() == storedBeaconsOsList.size()) {
      // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same row.
      int objects = storedBeaconsList.size();
      for (int i = 0; i < objects; i++) {
        StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
        Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
        if (cacheItemIndexstoredBeacons == null) {
          cacheItemIndexstoredBeacons = fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
        }
        storedBeaconsOsList.setRow(i, cacheItemIndexstoredBeacons);
      }
    } else {
      storedBeaconsOsList.removeAll();
      if (storedBeaconsList != null) {
        for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
          Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
          if (cacheItemIndexstoredBeacons == null) {
            cacheItemIndexstoredBeacons = fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
          }
          storedBeaconsOsList.addRow(cacheItemIndexstoredBeacons);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate with the same per-object steps: table data is fetched once,
   * objects already in the cache are skipped, and same-path managed objects only have their keys
   * recorded.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(DwilenDevice.class);
    long tableNativePtr = table.getNativePtr();
    DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
    long pkColumnKey = columnInfo.idColKey;
    DwilenDevice object = null;
    while (objects.hasNext()) {
      object = (DwilenDevice) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      Object primaryKeyValue = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        // A missing id creates the row; an existing one is reused and overwritten field by field
        // below.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      String realmGet$comKey = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$comKey();
      if (realmGet$comKey != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, rowIndex, realmGet$comKey, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.comKeyColKey, rowIndex, false);
      }
      String realmGet$name = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
      }
      String realmGet$appVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$appVersion();
      if (realmGet$appVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, rowIndex, realmGet$appVersion, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.appVersionColKey, rowIndex, false);
      }
      String realmGet$previousAppVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$previousAppVersion();
      if (realmGet$previousAppVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, realmGet$previousAppVersion, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, false);
      }
      String realmGet$bootloaderVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$bootloaderVersion();
      if (realmGet$bootloaderVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, realmGet$bootloaderVersion, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, false);
      }
      String realmGet$hwVersion = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$hwVersion();
      if (realmGet$hwVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, realmGet$hwVersion, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, false);
      }

      MonitoringData monitoringDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
      if (monitoringDataObj != null) {
        Long cachemonitoringData = cache.get(monitoringDataObj);
        if (cachemonitoringData == null) {
          cachemonitoringData = fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, monitoringDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex, cachemonitoringData, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex);
      }

      ConfigData configDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
      if (configDataObj != null) {
        Long cacheconfigData = cache.get(configDataObj);
        if (cacheconfigData == null) {
          cacheconfigData = fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, configDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, rowIndex, cacheconfigData, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.configDataColKey, rowIndex);
      }

      TimeData timeDataObj = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
      if (timeDataObj != null) {
        Long cachetimeData = cache.get(timeDataObj);
        if (cachetimeData == null) {
          cachetimeData = fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.insertOrUpdate(realm, timeDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex, cachetimeData, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$paired(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.magicPairedColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$magicPaired(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, rowIndex, ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$lastEphemeridFileDate(), false);
      OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedBeaconsColKey);
      RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
      // The same equal-length rule as the single-object version: set in place when sizes match,
      // otherwise clear and append.
      if (storedBeaconsList != null && storedBeaconsList.size() == storedBeaconsOsList.size()) {
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are backed by the same row.
        int objectCount = storedBeaconsList.size();
        for (int i = 0; i < objectCount; i++) {
          StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
          Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
          if (cacheItemIndexstoredBeacons == null) {
            cacheItemIndexstoredBeacons = fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
          }
          storedBeaconsOsList.setRow(i, cacheItemIndexstoredBeacons);
        }
      } else {
        storedBeaconsOsList.removeAll();
        if (storedBeaconsList != null) {
          for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
            Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
            if (cacheItemIndexstoredBeacons == null) {
              cacheItemIndexstoredBeacons = fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
            }
            storedBeaconsOsList.addRow(cacheItemIndexstoredBeacons);
          }
        }
      }

    }
  }

  /**
   * Builds an unmanaged copy of a managed object, following links until currentDepth exceeds
   * maxDepth. The cache maps each managed object to its copy and the smallest depth it was met at,
   * so shared objects map to one copy and cycles end.
   */
  public static DwilenDevice createDetachedCopy(DwilenDevice realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit, or for a null source, null is returned, which leaves the caller's link
    // or list entry null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
    DwilenDevice unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new DwilenDevice();
      // A new copy is cached with the depth it was first met at before its fields are filled, so
      // cycles back to it find this copy.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // Example: with maxDepth 2, an object first met at depth 2 has its links cut off. When met
        // again at depth 1, minDepth drops to 1 and its fields are copied again, so its links at
        // depth 2 are now filled.
        return (DwilenDevice)cachedObject.object;
      }
      unmanagedObject = (DwilenDevice)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) unmanagedObject;
    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface realmSource = (fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) realmObject;
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

    // Deep copy of id
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());

    // Deep copy of comKey
    unmanagedCopy.realmSet$comKey(realmSource.realmGet$comKey());

    // Deep copy of name
    unmanagedCopy.realmSet$name(realmSource.realmGet$name());

    // Deep copy of appVersion
    unmanagedCopy.realmSet$appVersion(realmSource.realmGet$appVersion());

    // Deep copy of previousAppVersion
    unmanagedCopy.realmSet$previousAppVersion(realmSource.realmGet$previousAppVersion());

    // Deep copy of bootloaderVersion
    unmanagedCopy.realmSet$bootloaderVersion(realmSource.realmGet$bootloaderVersion());

    // Deep copy of hwVersion
    unmanagedCopy.realmSet$hwVersion(realmSource.realmGet$hwVersion());

    // Deep copy of monitoringData
    unmanagedCopy.realmSet$monitoringData(fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.createDetachedCopy(realmSource.realmGet$monitoringData(), currentDepth + 1, maxDepth, cache));

    // Deep copy of configData
    unmanagedCopy.realmSet$configData(fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.createDetachedCopy(realmSource.realmGet$configData(), currentDepth + 1, maxDepth, cache));

    // Deep copy of timeData
    unmanagedCopy.realmSet$timeData(fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.createDetachedCopy(realmSource.realmGet$timeData(), currentDepth + 1, maxDepth, cache));

    // Deep copy of paired
    unmanagedCopy.realmSet$paired(realmSource.realmGet$paired());

    // Deep copy of magicPaired
    unmanagedCopy.realmSet$magicPaired(realmSource.realmGet$magicPaired());

    // Deep copy of lastEphemeridFileDate
    unmanagedCopy.realmSet$lastEphemeridFileDate(realmSource.realmGet$lastEphemeridFileDate());

    // Deep copy of storedBeacons
    if (currentDepth == maxDepth) {
      // At exactly maxDepth the list is set to null rather than empty, since its items would lie
      // beyond the limit. Example: maxDepth 0 copies only this object's scalar fields and leaves
      // links and list null.
      unmanagedCopy.realmSet$storedBeacons(null);
    } else {
      RealmList<StoredBeacon> managedstoredBeaconsList = realmSource.realmGet$storedBeacons();
      RealmList<StoredBeacon> unmanagedstoredBeaconsList = new RealmList<StoredBeacon>();
      unmanagedCopy.realmSet$storedBeacons(unmanagedstoredBeaconsList);
      // Each beacon is copied at the next depth, so with maxDepth 1 the beacons' own links come
      // back null.
      int nextDepth = currentDepth + 1;
      int size = managedstoredBeaconsList.size();
      for (int i = 0; i < size; i++) {
        StoredBeacon item = fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.createDetachedCopy(managedstoredBeaconsList.get(i), nextDepth, maxDepth, cache);
        unmanagedstoredBeaconsList.add(item);
      }
    }

    return unmanagedObject;
  }

  /**
   * Overwrites an existing managed row with the values of newObject and returns realmObject, the
   * proxy for that row. All fields, links and the beacon list are collected in an OsObjectBuilder
   * and written in one step; linked objects are resolved from the cache or through their proxies'
   * copyOrUpdate with update true.
   */
  static DwilenDevice update(Realm realm, DwilenDeviceColumnInfo columnInfo, DwilenDevice realmObject,
      DwilenDevice newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) realmObject;
    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxyInterface) newObject;
    Table table = realm.getTable(DwilenDevice.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.comKeyColKey, realmObjectSource.realmGet$comKey());
    builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
    builder.addString(columnInfo.appVersionColKey, realmObjectSource.realmGet$appVersion());
    builder.addString(columnInfo.previousAppVersionColKey, realmObjectSource.realmGet$previousAppVersion());
    builder.addString(columnInfo.bootloaderVersionColKey, realmObjectSource.realmGet$bootloaderVersion());
    builder.addString(columnInfo.hwVersionColKey, realmObjectSource.realmGet$hwVersion());

    MonitoringData monitoringDataObj = realmObjectSource.realmGet$monitoringData();
    if (monitoringDataObj == null) {
      // A null link is added as null, so the update clears any link the row held before.
      builder.addNull(columnInfo.monitoringDataColKey);
    } else {
      MonitoringData cachemonitoringData = (MonitoringData) cache.get(monitoringDataObj);
      if (cachemonitoringData != null) {
        builder.addObject(columnInfo.monitoringDataColKey, cachemonitoringData);
      } else {
        // Linked objects are always copied or updated with update true here, whatever flag the
        // top-level call was made with.
        builder.addObject(columnInfo.monitoringDataColKey, fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_MonitoringDataRealmProxy.MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class), monitoringDataObj, true, cache, flags));
      }
    }

    ConfigData configDataObj = realmObjectSource.realmGet$configData();
    if (configDataObj == null) {
      builder.addNull(columnInfo.configDataColKey);
    } else {
      ConfigData cacheconfigData = (ConfigData) cache.get(configDataObj);
      if (cacheconfigData != null) {
        builder.addObject(columnInfo.configDataColKey, cacheconfigData);
      } else {
        builder.addObject(columnInfo.configDataColKey, fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_ConfigDataRealmProxy.ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class), configDataObj, true, cache, flags));
      }
    }

    TimeData timeDataObj = realmObjectSource.realmGet$timeData();
    if (timeDataObj == null) {
      builder.addNull(columnInfo.timeDataColKey);
    } else {
      TimeData cachetimeData = (TimeData) cache.get(timeDataObj);
      if (cachetimeData != null) {
        builder.addObject(columnInfo.timeDataColKey, cachetimeData);
      } else {
        builder.addObject(columnInfo.timeDataColKey, fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_device_TimeDataRealmProxy.TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class), timeDataObj, true, cache, flags));
      }
    }
    builder.addBoolean(columnInfo.pairedColKey, realmObjectSource.realmGet$paired());
    builder.addBoolean(columnInfo.magicPairedColKey, realmObjectSource.realmGet$magicPaired());
    builder.addInteger(columnInfo.lastEphemeridFileDateColKey, realmObjectSource.realmGet$lastEphemeridFileDate());

    RealmList<StoredBeacon> storedBeaconsList = realmObjectSource.realmGet$storedBeacons();
    if (storedBeaconsList != null) {
      // A new list of managed beacons is built in source order and handed to the builder, which
      // replaces the row's list with it.
      RealmList<StoredBeacon> storedBeaconsManagedCopy = new RealmList<StoredBeacon>();
      for (int i = 0; i < storedBeaconsList.size(); i++) {
        StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
        StoredBeacon cachestoredBeacons = (StoredBeacon) cache.get(storedBeaconsItem);
        if (cachestoredBeacons != null) {
          storedBeaconsManagedCopy.add(cachestoredBeacons);
        } else {
          storedBeaconsManagedCopy.add(fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen4_core_beacon_StoredBeaconRealmProxy.StoredBeaconColumnInfo) realm.getSchema().getColumnInfo(StoredBeacon.class), storedBeaconsItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.storedBeaconsColKey, storedBeaconsManagedCopy);
    } else {
      // A null source list is written as an empty list, so updating with null removes every stored
      // beacon link.
      builder.addObjectList(columnInfo.storedBeaconsColKey, new RealmList<StoredBeacon>());
    }

    // Applies all values collected above to the existing top-level row in one step.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * Exposes this proxy's realm and row to other proxies and static helpers, such as
   * checkValidObject callers reading a linked object's key.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines realm path, table name and object key with the usual 31-multiplier scheme, matching
   * the fields that equals compares. The long key is folded to an int by XOR of its halves: key 5
   * gives 5, while key 2^32 + 3 gives (2^32 + 3) XOR 1 = 2^32 + 2, which the cast truncates to 2.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they have the same class, realm path, frozen state, realm
   * version, table name and object key; field values are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy aDwilenDevice = (fr_velnerel_dwilen4_core_device_DwilenDeviceRealmProxy)o;

    BaseRealm otherRealm = aDwilenDevice.proxyState.getRealm$realm();
    BaseRealm thisRealm = proxyState.getRealm$realm();
    String path = thisRealm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // A frozen and a live proxy for the same row are not equal, nor are two proxies whose realms
    // are at different versions.
    if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aDwilenDevice.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Compared last, after the checks that guarantee the keys come from the same table in the same
    // file.
    if (proxyState.getRow$realm().getObjectKey() != aDwilenDevice.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
