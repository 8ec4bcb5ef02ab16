/*
 * Binds the DwilenDevice model to its database table through a subclass whose getters and setters
 * read and write an underlying row directly. Static helpers turn JSON, unmanaged objects or
 * iterators of objects into rows, and turn rows back into unmanaged copies. Column keys are
 * resolved once per schema into DwilenDeviceColumnInfo, and every accessor and helper addresses
 * cells through those keys. Each place here that constructs a proxy first fills a thread-local
 * object context, then constructs, then clears it. Nested MonitoringData, ConfigData, TimeData,
 * StoredBeacon and StoredZip values go to their own proxies, sharing one identity cache per pass
 * so an object reached twice maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.dwilen3bis.core.beacon.StoredBeacon;
import fr.velnerel.dwilen3bis.core.beacon.StoredZip;
import fr.velnerel.dwilen3bis.core.device.ConfigData;
import fr.velnerel.dwilen3bis.core.device.DwilenDevice;
import fr.velnerel.dwilen3bis.core.device.MonitoringData;
import fr.velnerel.dwilen3bis.core.device.TimeData;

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
 * Each instance stands for one stored DwilenDevice row; its instance fields hold the column keys,
 * the proxy state carrying realm and row, and lazily built wrappers for the two link lists.
 */
public class fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy extends DwilenDevice
    implements RealmObjectProxy, fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface {
  /**
   * Holds one column key per persisted property, looked up by property name in the open schema, so
   * accessors address cells by these keys rather than by position.
   */
  static final class DwilenDeviceColumnInfo extends ColumnInfo {
    /**
     * Key of the primary-key column; the create, copy and insert helpers also use it for
     * findFirstString lookups by id.
     */
    long idColKey;
    long comKeyColKey;
    long pinCodeColKey;
    long nameColKey;
    long appVersionColKey;
    long previousAppVersionColKey;
    long bootloaderVersionColKey;
    long hwVersionColKey;
    long monitoringDataColKey;
    long configDataColKey;
    long timeDataColKey;
    long pairedColKey;
    long lastEphemeridFileDateColKey;
    /**
     * Keys of the two list columns; getModelList and OsList use them to reach the per-row link
     * lists.
     */
    long storedBeaconsColKey;
    long storedZipsColKey;

    /**
     * super(15) sizes the base for the fifteen columns registered below. Each addColumnDetails
     * call records the property under its Java and internal name, identical here, and returns the
     * key read from the "DwilenDevice" schema entry. A property added to the model needs a field
     * here, a matching line in copy(src, dst) and an entry in createExpectedObjectSchemaInfo, or
     * accessors have no key for it.
     */
    DwilenDeviceColumnInfo(OsSchemaInfo schemaInfo) {
      super(15);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DwilenDevice");
      this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
      this.comKeyColKey = addColumnDetails("comKey", "comKey", objectSchemaInfo);
      this.pinCodeColKey = addColumnDetails("pinCode", "pinCode", objectSchemaInfo);
      this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
      this.appVersionColKey = addColumnDetails("appVersion", "appVersion", objectSchemaInfo);
      this.previousAppVersionColKey = addColumnDetails("previousAppVersion", "previousAppVersion", objectSchemaInfo);
      this.bootloaderVersionColKey = addColumnDetails("bootloaderVersion", "bootloaderVersion", objectSchemaInfo);
      this.hwVersionColKey = addColumnDetails("hwVersion", "hwVersion", objectSchemaInfo);
      this.monitoringDataColKey = addColumnDetails("monitoringData", "monitoringData", objectSchemaInfo);
      this.configDataColKey = addColumnDetails("configData", "configData", objectSchemaInfo);
      this.timeDataColKey = addColumnDetails("timeData", "timeData", objectSchemaInfo);
      this.pairedColKey = addColumnDetails("paired", "paired", objectSchemaInfo);
      this.lastEphemeridFileDateColKey = addColumnDetails("lastEphemeridFileDate", "lastEphemeridFileDate", objectSchemaInfo);
      this.storedBeaconsColKey = addColumnDetails("storedBeacons", "storedBeacons", objectSchemaInfo);
      this.storedZipsColKey = addColumnDetails("storedZips", "storedZips", objectSchemaInfo);
    }

    /**
     * Copy constructor behind copy(boolean): the base copies its own bookkeeping and mutability
     * flag, then copy(src, this) transfers the fifteen keys.
     */
    DwilenDeviceColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Returns a new DwilenDeviceColumnInfo with the same keys and the requested mutability.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new DwilenDeviceColumnInfo(this, mutable);
    }

    /**
     * Transfers every key field from src to dst. Both arguments must be DwilenDeviceColumnInfo, or
     * the casts throw ClassCastException. This list has to stay in step with the fields above,
     * because a key left out here would stay zero in every copy.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final DwilenDeviceColumnInfo src = (DwilenDeviceColumnInfo) rawSrc;
      final DwilenDeviceColumnInfo dst = (DwilenDeviceColumnInfo) rawDst;
      dst.idColKey = src.idColKey;
      dst.comKeyColKey = src.comKeyColKey;
      dst.pinCodeColKey = src.pinCodeColKey;
      dst.nameColKey = src.nameColKey;
      dst.appVersionColKey = src.appVersionColKey;
      dst.previousAppVersionColKey = src.previousAppVersionColKey;
      dst.bootloaderVersionColKey = src.bootloaderVersionColKey;
      dst.hwVersionColKey = src.hwVersionColKey;
      dst.monitoringDataColKey = src.monitoringDataColKey;
      dst.configDataColKey = src.configDataColKey;
      dst.timeDataColKey = src.timeDataColKey;
      dst.pairedColKey = src.pairedColKey;
      dst.lastEphemeridFileDateColKey = src.lastEphemeridFileDateColKey;
      dst.storedBeaconsColKey = src.storedBeaconsColKey;
      dst.storedZipsColKey = src.storedZipsColKey;
    }
  }

  private static final String NO_ALIAS = "";

  /**
   * Built once when the class loads, and returned by getExpectedObjectSchemaInfo, so every caller
   * gets the same schema description object.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Internal table name under which the schema and the ColumnInfo constructor find this class; it
   * must equal the string passed to getObjectSchemaInfo above.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "DwilenDevice";
  }

  /**
   * Returns the internal table name held in ClassNameHelper, not a name derived from the Java
   * class.
   */
  public static String getSimpleClassName() {
    return ClassNameHelper.INTERNAL_CLASS_NAME;
  }

  /**
   * Set from the object context in realm$injectObjectContext; every getter and setter reads its
   * column key from here.
   */
  private DwilenDeviceColumnInfo columnInfo;

  /**
   * Carries the realm, the row and the construction flags. It stays null until
   * realm$injectObjectContext runs, and realmGet$proxyState hands it to other proxies and to the
   * realm.
   */
  private ProxyState<DwilenDevice> proxyState;

  /**
   * Created on the first realmGet$storedBeacons call and reused afterwards, so one proxy keeps a
   * single wrapper over the row's list.
   */
  private RealmList<StoredBeacon> storedBeaconsRealmList;

  private RealmList<StoredZip> storedZipsRealmList;

  /**
   * Ends the construction phase. Setters that run before this line are treated as default values
   * and obey acceptDefaultValue and excludeFields; after it they write to the row normally. The
   * line relies on proxyState already being filled from the thread-local context, which every
   * constructor call in this class sets up beforehand.
   */
  fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the thread-local object context into this proxy on the first call. Later calls do
   * nothing, because proxyState is no longer null.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    // objectContext is per thread, so this reads exactly what the constructing caller set on the
    // same thread just before calling new.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (DwilenDeviceColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<DwilenDevice>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // These two values decide whether construction-time setter calls write anything and which link
    // or list fields they skip.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Checks that the realm is still usable, then reads the primary key straight from the row.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.idColKey);
  }

  /**
   * The primary key is fixed once the row exists. A default assigned during construction is
   * dropped, and any later call throws after the validity check, so id can only be supplied when
   * the row is created.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * Reads comKey from the row; the schema marks it required, and its setter refuses null.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$comKey() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.comKeyColKey);
  }

  /**
   * comKey is non-nullable, so null throws in both phases. During construction a value is written
   * only when the context accepts defaults; otherwise it goes straight to the row after
   * checkIfValid.
   */
  @Override
  public void realmSet$comKey(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'comKey' to null.");
      }
      // Writing through the table with a trailing true flags the value as a default, unlike the
      // plain row write used after construction.
      row.getTable().setString(columnInfo.comKeyColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'comKey' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.comKeyColKey, value);
  }

  /**
   * pinCode is declared nullable in the schema, so an empty cell can come back from this getter as
   * null.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$pinCode() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.pinCodeColKey);
  }

  /**
   * Nullable counterpart of realmSet$comKey: null becomes an explicit null cell instead of an
   * exception, both during construction and afterwards.
   */
  @Override
  public void realmSet$pinCode(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        // Null during construction is also written as a default, so a null initial value still
        // reaches the row when defaults are accepted.
        row.getTable().setNull(columnInfo.pinCodeColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.pinCodeColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.pinCodeColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.pinCodeColKey, value);
  }

  /**
   * Reads the required name column.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
  }

  /**
   * Same rules as realmSet$comKey: name may not be null, and construction-time values are kept
   * only when the context accepts defaults.
   */
  @Override
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
      }
      row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
  }

  /**
   * appVersion is nullable, like pinCode and the other version strings.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$appVersion() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.appVersionColKey);
  }

  /**
   * Nullable string setter with the same two phases as realmSet$pinCode.
   */
  @Override
  public void realmSet$appVersion(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.appVersionColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.appVersionColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.appVersionColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.appVersionColKey, value);
  }

  /**
   * Reads the nullable previousAppVersion column.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$previousAppVersion() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.previousAppVersionColKey);
  }

  /**
   * Nullable string setter; null clears the cell rather than throwing.
   */
  @Override
  public void realmSet$previousAppVersion(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.previousAppVersionColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.previousAppVersionColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.previousAppVersionColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.previousAppVersionColKey, value);
  }

  /**
   * Reads the nullable bootloaderVersion column.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$bootloaderVersion() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.bootloaderVersionColKey);
  }

  /**
   * Same shape as realmSet$pinCode for bootloaderVersion.
   */
  @Override
  public void realmSet$bootloaderVersion(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.bootloaderVersionColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.bootloaderVersionColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.bootloaderVersionColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.bootloaderVersionColKey, value);
  }

  /**
   * Reads the nullable hwVersion column.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$hwVersion() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.hwVersionColKey);
  }

  /**
   * Same shape as realmSet$pinCode for hwVersion.
   */
  @Override
  public void realmSet$hwVersion(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.hwVersionColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.hwVersionColKey, row.getObjectKey(), value, true);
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
   * Returns null when the link cell is empty. Otherwise it asks the realm for a MonitoringData
   * object over the linked row, with defaults refused and no excluded fields. Nothing here caches
   * that result, unlike the list getters.
   */
  @Override
  @SuppressWarnings("cast")
  public MonitoringData realmGet$monitoringData() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.monitoringDataColKey)) {
      return null;
    }
    // getLink yields the target's object key, which realm.get turns into a proxy for the
    // MonitoringData table.
    return proxyState.getRealm$realm().get(MonitoringData.class, proxyState.getRow$realm().getLink(columnInfo.monitoringDataColKey), false, Collections.<String>emptyList());
  }

  /**
   * During construction the call is skipped when defaults are refused, or when monitoringData is
   * in excludeFields, which the JSON import uses so it can set the link itself afterwards. An
   * unmanaged value is first stored with copyToRealmOrUpdate so a row exists to link to. After
   * construction the value must already be a managed object, and null clears the link.
   */
  @Override
  public void realmSet$monitoringData(MonitoringData value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The excluded-field check comes before any copying, so an excluded default object is never
      // written to the realm.
      if (proxyState.getExcludeFields$realm().contains("monitoringData")) {
        return;
      }
      // Managed values are linked as they are; only unmanaged ones are copied or merged by primary
      // key.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.monitoringDataColKey);
        return;
      }

      // Rejects a value that is not a valid managed object of this proxy's realm before its object
      // key is read.
      proxyState.checkValidObject(value);

      // Stores the link by the target's object key, flagged as a default value by the trailing
      // true.
      row.getTable().setLink(columnInfo.monitoringDataColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.monitoringDataColKey);
      return;
    }
    // After construction there is no copying step, so passing an unmanaged MonitoringData fails
    // here.
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.monitoringDataColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as realmGet$monitoringData, against the configData link column and the ConfigData
   * table.
   */
  @Override
  @SuppressWarnings("cast")
  public ConfigData realmGet$configData() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.configDataColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(ConfigData.class, proxyState.getRow$realm().getLink(columnInfo.configDataColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same two-phase rules as realmSet$monitoringData, with configData as the name checked against
   * excludeFields.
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
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.configDataColKey);
        return;
      }

      proxyState.checkValidObject(value);

      row.getTable().setLink(columnInfo.configDataColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.configDataColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.configDataColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as realmGet$monitoringData, against the timeData link column and the TimeData
   * table.
   */
  @Override
  @SuppressWarnings("cast")
  public TimeData realmGet$timeData() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.timeDataColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(TimeData.class, proxyState.getRow$realm().getLink(columnInfo.timeDataColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same two-phase rules as realmSet$monitoringData, with timeData as the name checked against
   * excludeFields.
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
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.timeDataColKey);
        return;
      }

      proxyState.checkValidObject(value);

      row.getTable().setLink(columnInfo.timeDataColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.timeDataColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.timeDataColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * paired is a required boolean, so the getter has no null case.
   */
  @Override
  public boolean realmGet$paired() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pairedColKey);
  }

  /**
   * A primitive cannot be null, so this setter only has the default-acceptance check and the plain
   * write.
   */
  @Override
  public void realmSet$paired(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      // Construction-time values are flagged as defaults by the trailing true.
      row.getTable().setBoolean(columnInfo.pairedColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.pairedColKey, value);
  }

  /**
   * Returns the stored long exactly as written; no unit conversion happens here.
   */
  @Override
  public long realmGet$lastEphemeridFileDate() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.lastEphemeridFileDateColKey);
  }

  /**
   * Same two phases as realmSet$paired, for the long column.
   */
  @Override
  public void realmSet$lastEphemeridFileDate(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.lastEphemeridFileDateColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.lastEphemeridFileDateColKey, value);
  }

  /**
   * Builds the RealmList wrapper only on the first call and returns that same instance afterwards.
   */
  @Override
  public RealmList<StoredBeacon> realmGet$storedBeacons() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (storedBeaconsRealmList != null) {
      return storedBeaconsRealmList;
    } else {
      // The wrapper is backed by the row's OsList, so adds and removes through it change stored
      // data directly.
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storedBeaconsColKey);
      storedBeaconsRealmList = new RealmList<StoredBeacon>(StoredBeacon.class, osList, proxyState.getRealm$realm());
      return storedBeaconsRealmList;
    }
  }

  /**
   * During construction, defaults and excluded fields are honoured as for the single links, and an
   * unmanaged list is rebuilt. In the rebuilt list each unmanaged item is stored with copyToRealm,
   * while null and managed items are kept as they are. Unlike the other setters, the construction
   * branch does not return, so the rebuilt list then falls through to the row write below.
   */
  @Override
  public void realmSet$storedBeacons(RealmList<StoredBeacon> value) {
    int i;
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("storedBeacons")) {
        return;
      }
      // The loop uses copyToRealm, not copyToRealmOrUpdate, so items are inserted as new rows
      // rather than merged by key.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<StoredBeacon> original = value;
        value = new RealmList<StoredBeacon>();
        for (StoredBeacon item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    // Both phases reach this point, so a construction-time list is validated and written exactly
    // like a later assignment.
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storedBeaconsColKey);
    // Equal sizes reuse the existing slots. For example, with 3 stored and 3 new items there are
    // three setRow calls and nothing is removed; with 3 stored and 2 new, all 3 are removed and 2
    // added.
    if (value != null && value.size() == osList.size()) {
      // For lists of equal lengths, set each element in place
      int objects = value.size();
      for (i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      // Different lengths or a null value clear the stored list first, and null then leaves it
      // empty.
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  /**
   * Lazily wraps the storedZips list and caches the wrapper, like realmGet$storedBeacons.
   */
  @Override
  public RealmList<StoredZip> realmGet$storedZips() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (storedZipsRealmList != null) {
      return storedZipsRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storedZipsColKey);
      storedZipsRealmList = new RealmList<StoredZip>(StoredZip.class, osList, proxyState.getRealm$realm());
      return storedZipsRealmList;
    }
  }

  /**
   * Same rules as realmSet$storedBeacons for StoredZip items, including the fall-through from the
   * construction branch into the row write.
   */
  @Override
  public void realmSet$storedZips(RealmList<StoredZip> value) {
    int i;
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("storedZips")) {
        return;
      }
      // Unmanaged StoredZip items are inserted with copyToRealm; null and managed items are kept
      // unchanged.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<StoredZip> original = value;
        value = new RealmList<StoredZip>();
        for (StoredZip item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.storedZipsColKey);
    if (value != null && value.size() == osList.size()) {
      // For lists of equal lengths, set each element in place
      int objects = value.size();
      for (i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  /**
   * Describes the table the code expects: its name, each property's type, and the primary-key and
   * required flags. The ColumnInfo constructor then resolves keys for exactly these properties.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // After the name come: not embedded, room for 15 persisted properties and 0 computed ones. The
    // 15 matches the fifteen add calls below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", ClassNameHelper.INTERNAL_CLASS_NAME, false, 15, 0);
    // The three flags are primary key, indexed and required. id is the required primary key;
    // comKey, name, paired and lastEphemeridFileDate are also required. The other strings accept
    // null, which is why only their setters have null branches.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
    builder.addPersistedProperty("", "comKey", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "pinCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "appVersion", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "previousAppVersion", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "bootloaderVersion", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "hwVersion", RealmFieldType.STRING, false, false, false);
    // Single links to another table, named by that table's internal class name; their setters
    // allow null.
    builder.addPersistedLinkProperty("", "monitoringData", RealmFieldType.OBJECT, "MonitoringData");
    builder.addPersistedLinkProperty("", "configData", RealmFieldType.OBJECT, "ConfigData");
    builder.addPersistedLinkProperty("", "timeData", RealmFieldType.OBJECT, "TimeData");
    builder.addPersistedProperty("", "paired", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "lastEphemeridFileDate", RealmFieldType.INTEGER, false, false, true);
    // List columns hold ordered links to StoredBeacon and StoredZip rows.
    builder.addPersistedLinkProperty("", "storedBeacons", RealmFieldType.LIST, "StoredBeacon");
    builder.addPersistedLinkProperty("", "storedZips", RealmFieldType.LIST, "StoredZip");
    return builder.build();
  }

  /**
   * Returns the description built once by createExpectedObjectSchemaInfo.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds the per-schema key table; the result backs columnInfo in proxies made for that schema.
   */
  public static DwilenDeviceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new DwilenDeviceColumnInfo(schemaInfo);
  }

  /**
   * With update set, an existing row whose id equals the JSON id is reused; otherwise a new object
   * is created with that id, and a JSON object without an id key is rejected. Only keys present in
   * the JSON are applied, so absent fields keep their stored or construction-time values. Nested
   * objects and list items are created or updated through their own proxies with the same update
   * flag.
   */
  public static DwilenDevice createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // A capacity of five matches the five link and list fields that can be excluded below.
    final List<String> excludeFields = new ArrayList<String>(5);
    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy obj = null;
    // Without update, no lookup happens, and a new object is always created with the JSON id.
    if (update) {
      Table table = realm.getTable(DwilenDevice.class);
      long pkColumnKey = ((DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class)).idColKey;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull is true both for a missing key and for an explicit null, so either case
      // leaves rowIndex at NO_MATCH and leads to creation below.
      if (!json.isNull("id")) {
          rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // The proxy is built over the found row with defaults refused, so model defaults cannot
        // overwrite existing values.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DwilenDevice.class), false, Collections.<String> emptyList());
          obj = new io.realm.fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy();
        } finally {
          // Clearing in finally means a failed construction does not leave the thread-local
          // context set for later objects.
          objectContext.clear();
        }
      }
    }
    // Link and list keys present in the JSON go into excludeFields, so construction-time defaults
    // for them are skipped; the JSON values written below replace them.
    if (obj == null) {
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
      if (json.has("storedZips")) {
        excludeFields.add("storedZips");
      }
      // Example: {"name":"x"} has no id key and reaches the throw; {"id":null} passes null on to
      // createObjectInternal as the primary key value.
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (io.realm.fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy) realm.createObjectInternal(DwilenDevice.class, null, true, excludeFields);
        } else {
          obj = (io.realm.fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy) realm.createObjectInternal(DwilenDevice.class, json.getString("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }

    // Each plain field follows the same rule. An absent key leaves the field untouched, and a null
    // key calls the setter with null, which throws for comKey and name. Any other value is set.
    final fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface objProxy = (fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) obj;
    if (json.has("comKey")) {
      if (json.isNull("comKey")) {
        objProxy.realmSet$comKey(null);
      } else {
        objProxy.realmSet$comKey((String) json.getString("comKey"));
      }
    }
    if (json.has("pinCode")) {
      if (json.isNull("pinCode")) {
        objProxy.realmSet$pinCode(null);
      } else {
        objProxy.realmSet$pinCode((String) json.getString("pinCode"));
      }
    }
    if (json.has("name")) {
      if (json.isNull("name")) {
        objProxy.realmSet$name(null);
      } else {
        objProxy.realmSet$name((String) json.getString("name"));
      }
    }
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
    // A nested object is created or updated by its own proxy first, then linked; null clears the
    // link.
    if (json.has("monitoringData")) {
      if (json.isNull("monitoringData")) {
        objProxy.realmSet$monitoringData(null);
      } else {
        MonitoringData monitoringDataObj = fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("monitoringData"), update);
        objProxy.realmSet$monitoringData(monitoringDataObj);
      }
    }
    if (json.has("configData")) {
      if (json.isNull("configData")) {
        objProxy.realmSet$configData(null);
      } else {
        ConfigData configDataObj = fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("configData"), update);
        objProxy.realmSet$configData(configDataObj);
      }
    }
    if (json.has("timeData")) {
      if (json.isNull("timeData")) {
        objProxy.realmSet$timeData(null);
      } else {
        TimeData timeDataObj = fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("timeData"), update);
        objProxy.realmSet$timeData(timeDataObj);
      }
    }
    // paired and lastEphemeridFileDate have no null form, so an explicit JSON null throws instead
    // of reaching the setter.
    if (json.has("paired")) {
      if (json.isNull("paired")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'paired' to null.");
      } else {
        objProxy.realmSet$paired((boolean) json.getBoolean("paired"));
      }
    }
    if (json.has("lastEphemeridFileDate")) {
      if (json.isNull("lastEphemeridFileDate")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'lastEphemeridFileDate' to null.");
      } else {
        objProxy.realmSet$lastEphemeridFileDate((long) json.getLong("lastEphemeridFileDate"));
      }
    }
    // A non-null array replaces the list: it is cleared, then each element is created or updated
    // and appended in array order. Null goes through realmSet$storedBeacons(null), which empties
    // the list.
    if (json.has("storedBeacons")) {
      if (json.isNull("storedBeacons")) {
        objProxy.realmSet$storedBeacons(null);
      } else {
        // Clearing first means an update with an empty array leaves no beacons linked.
        objProxy.realmGet$storedBeacons().clear();
        JSONArray array = json.getJSONArray("storedBeacons");
        for (int i = 0; i < array.length(); i++) {
          StoredBeacon item = fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$storedBeacons().add(item);
        }
      }
    }
    // Same replace-in-order rule as storedBeacons, applied to StoredZip items.
    if (json.has("storedZips")) {
      if (json.isNull("storedZips")) {
        objProxy.realmSet$storedZips(null);
      } else {
        objProxy.realmGet$storedZips().clear();
        JSONArray array = json.getJSONArray("storedZips");
        for (int i = 0; i < array.length(); i++) {
          StoredZip item = fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$storedZips().add(item);
        }
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object token by token into an unmanaged DwilenDevice, then stores it with
   * copyToRealmOrUpdate, so an existing row with the same id is updated. Unknown names are
   * skipped. Nested objects and list items are read from the same reader by their own proxies.
   */
  @SuppressWarnings("cast")
  public static DwilenDevice createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // Works on a plain unmanaged object, so the proxy setters above, with their construction
    // rules, are not involved while parsing.
    final DwilenDevice obj = new DwilenDevice();
    final fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface objProxy = (fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) obj;
    reader.beginObject();
    // Set only when an id key is actually seen, whatever its value.
    boolean jsonHasPrimaryKey = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        // A JSON null is consumed with skipValue so the reader moves past it before null is
        // stored.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$id((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$id(null);
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("comKey")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$comKey((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$comKey(null);
        }
      } else if (name.equals("pinCode")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$pinCode((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$pinCode(null);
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
        // For nested objects the null check comes first, because a non-null value is handed to the
        // nested reader, which consumes it.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$monitoringData(null);
        } else {
          MonitoringData monitoringDataObj = fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$monitoringData(monitoringDataObj);
        }
      } else if (name.equals("configData")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$configData(null);
        } else {
          ConfigData configDataObj = fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$configData(configDataObj);
        }
      } else if (name.equals("timeData")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$timeData(null);
        } else {
          TimeData timeDataObj = fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$timeData(timeDataObj);
        }
      } else if (name.equals("paired")) {
        // The null token is consumed before throwing, so the reader is not left pointing at it.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'paired' to null.");
        } else {
          objProxy.realmSet$paired((boolean) reader.nextBoolean());
        }
      } else if (name.equals("lastEphemeridFileDate")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'lastEphemeridFileDate' to null.");
        } else {
          objProxy.realmSet$lastEphemeridFileDate((long) reader.nextLong());
        }
      } else if (name.equals("storedBeacons")) {
        // Null clears the list; otherwise a fresh unmanaged list is installed before the array is
        // read, so the appends below have a list to go into.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$storedBeacons(null);
        } else {
          objProxy.realmSet$storedBeacons(new RealmList<StoredBeacon>());
          reader.beginArray();
          while (reader.hasNext()) {
            StoredBeacon item = fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$storedBeacons().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("storedZips")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$storedZips(null);
        } else {
          objProxy.realmSet$storedZips(new RealmList<StoredZip>());
          reader.beginArray();
          while (reader.hasNext()) {
            StoredZip item = fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$storedZips().add(item);
          }
          reader.endArray();
        }
      } else {
        // Unrecognised names are skipped, so extra JSON keys do not fail the import.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked after endObject, so a missing id fails only once the whole object has been read; an
    // explicit null id counts as present.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // Nested values were set on the unmanaged object, so this call stores the device together with
    // whatever it links to.
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Builds a proxy over an existing row with defaults refused and no excluded fields, so the
   * model's field initialisers do not overwrite stored values.
   */
  static fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy newProxyInstance(BaseRealm realm,
      Row row) {
    // Default values are ignored
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The context must be set before new, because realm$injectObjectContext reads it during
    // construction.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(DwilenDevice.class), false, Collections.<String> emptyList());
    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy obj = new io.realm.fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * A live proxy from the same thread and realm path is returned unchanged, and one from another
   * thread is rejected. Frozen objects and objects from another path are processed like unmanaged
   * input. After a cache check, with update set, the id is looked up: a match is overwritten
   * through update, and no match falls back to copy.
   */
  public static DwilenDevice copyOrUpdate(Realm realm, DwilenDeviceColumnInfo columnInfo, DwilenDevice object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen proxies skip this block, so they are always copied or merged into this realm.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy)object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // Proxies are tied to their realm's thread, so crossing threads is refused before anything
        // is read.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object is already stored here, so it is returned without
        // touching its fields.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to proxies made in this pass, so shared or cyclic references
    // resolve to one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (DwilenDevice) cachedRealmObject;
    }

    DwilenDevice realmObject = null;
    // The requested update flag is kept separately, because canUpdate alone can be turned off
    // below.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(DwilenDevice.class);
      long pkColumnKey = columnInfo.idColKey;
      String value = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
      long rowIndex = table.findFirstString(pkColumnKey, value);
      // With no existing row canUpdate becomes false and copy runs, but the original update flag
      // still goes to copy and from there to nested objects.
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy();
          // Cached before update runs, so references back to this object inside the nested graph
          // reuse this proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // update overwrites the found row in place; copy inserts a new one.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row from the source's scalar fields, wraps it in a proxy and caches it, then
   * fills the three links and two lists. Each linked object comes from the cache or from its
   * proxy's copyOrUpdate with the same update flag and cache.
   */
  public static DwilenDevice copy(Realm realm, DwilenDeviceColumnInfo columnInfo, DwilenDevice newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // A source already copied in this pass returns its earlier copy instead of a second row.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (DwilenDevice) cachedRealmObject;
    }

    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) newObject;

    Table table = realm.getTable(DwilenDevice.class);
    // The builder gathers the scalar values so createNewObject can create the row with them in one
    // step.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.comKeyColKey, realmObjectSource.realmGet$comKey());
    builder.addString(columnInfo.pinCodeColKey, realmObjectSource.realmGet$pinCode());
    builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
    builder.addString(columnInfo.appVersionColKey, realmObjectSource.realmGet$appVersion());
    builder.addString(columnInfo.previousAppVersionColKey, realmObjectSource.realmGet$previousAppVersion());
    builder.addString(columnInfo.bootloaderVersionColKey, realmObjectSource.realmGet$bootloaderVersion());
    builder.addString(columnInfo.hwVersionColKey, realmObjectSource.realmGet$hwVersion());
    builder.addBoolean(columnInfo.pairedColKey, realmObjectSource.realmGet$paired());
    builder.addInteger(columnInfo.lastEphemeridFileDateColKey, realmObjectSource.realmGet$lastEphemeridFileDate());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    MonitoringData monitoringDataObj = realmObjectSource.realmGet$monitoringData();
    // A null source link clears the new row's link; otherwise a cached copy is reused before a
    // recursive copyOrUpdate is tried.
    if (monitoringDataObj == null) {
      realmObjectCopy.realmSet$monitoringData(null);
    } else {
      MonitoringData cachemonitoringData = (MonitoringData) cache.get(monitoringDataObj);
      if (cachemonitoringData != null) {
        realmObjectCopy.realmSet$monitoringData(cachemonitoringData);
      } else {
        // The nested call receives the same cache, so objects shared between this device and
        // others are stored once.
        realmObjectCopy.realmSet$monitoringData(fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class), monitoringDataObj, update, cache, flags));
      }
    }

    ConfigData configDataObj = realmObjectSource.realmGet$configData();
    if (configDataObj == null) {
      realmObjectCopy.realmSet$configData(null);
    } else {
      ConfigData cacheconfigData = (ConfigData) cache.get(configDataObj);
      if (cacheconfigData != null) {
        realmObjectCopy.realmSet$configData(cacheconfigData);
      } else {
        realmObjectCopy.realmSet$configData(fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class), configDataObj, update, cache, flags));
      }
    }

    TimeData timeDataObj = realmObjectSource.realmGet$timeData();
    if (timeDataObj == null) {
      realmObjectCopy.realmSet$timeData(null);
    } else {
      TimeData cachetimeData = (TimeData) cache.get(timeDataObj);
      if (cachetimeData != null) {
        realmObjectCopy.realmSet$timeData(cachetimeData);
      } else {
        realmObjectCopy.realmSet$timeData(fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class), timeDataObj, update, cache, flags));
      }
    }

    // The new row's list is cleared and then filled in source order; a null source list leaves it
    // as created.
    RealmList<StoredBeacon> storedBeaconsList = realmObjectSource.realmGet$storedBeacons();
    if (storedBeaconsList != null) {
      RealmList<StoredBeacon> storedBeaconsRealmList = realmObjectCopy.realmGet$storedBeacons();
      storedBeaconsRealmList.clear();
      for (int i = 0; i < storedBeaconsList.size(); i++) {
        StoredBeacon item = storedBeaconsList.get(i);
        StoredBeacon cachestoredBeacons = (StoredBeacon) cache.get(item);
        if (cachestoredBeacons != null) {
          storedBeaconsRealmList.add(cachestoredBeacons);
        } else {
          storedBeaconsRealmList.add(fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.StoredBeaconColumnInfo) realm.getSchema().getColumnInfo(StoredBeacon.class), item, update, cache, flags));
        }
      }
    }

    RealmList<StoredZip> storedZipsList = realmObjectSource.realmGet$storedZips();
    if (storedZipsList != null) {
      RealmList<StoredZip> storedZipsRealmList = realmObjectCopy.realmGet$storedZips();
      storedZipsRealmList.clear();
      for (int i = 0; i < storedZipsList.size(); i++) {
        StoredZip item = storedZipsList.get(i);
        StoredZip cachestoredZips = (StoredZip) cache.get(item);
        if (cachestoredZips != null) {
          storedZipsRealmList.add(cachestoredZips);
        } else {
          storedZipsRealmList.add(fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.StoredZipColumnInfo) realm.getSchema().getColumnInfo(StoredZip.class), item, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Writes the object straight into the table through native calls, without building proxies, and
   * returns its object key. A live proxy already in this realm just returns its key. Null strings
   * and null links are left unwritten, and list items are appended after being inserted themselves
   * unless the cache already maps them to a key.
   */
  public static long insert(Realm realm, DwilenDevice object, Map<RealmModel,Long> cache) {
    // Frozen objects and proxies of another file fall through and are inserted as new rows.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(DwilenDevice.class);
    long tableNativePtr = table.getNativePtr();
    DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
    // A null id skips the lookup, so createRowWithPrimaryKey receives null.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      // An existing row with the same id makes this throw, so insert never overwrites.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    long objKey = rowIndex;
    // Recorded before the links are written, so a nested object that points back here finds this
    // key instead of inserting the device again.
    cache.put(object, objKey);
    String realmGet$comKey = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$comKey();
    if (realmGet$comKey != null) {
      // The final false marks the write as an explicit value rather than a default.
      Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, objKey, realmGet$comKey, false);
    }
    String realmGet$pinCode = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$pinCode();
    if (realmGet$pinCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, objKey, realmGet$pinCode, false);
    }
    String realmGet$name = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
    }
    String realmGet$appVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$appVersion();
    if (realmGet$appVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, objKey, realmGet$appVersion, false);
    }
    String realmGet$previousAppVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$previousAppVersion();
    if (realmGet$previousAppVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, objKey, realmGet$previousAppVersion, false);
    }
    String realmGet$bootloaderVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$bootloaderVersion();
    if (realmGet$bootloaderVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, objKey, realmGet$bootloaderVersion, false);
    }
    String realmGet$hwVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$hwVersion();
    if (realmGet$hwVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, objKey, realmGet$hwVersion, false);
    }

    MonitoringData monitoringDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
    if (monitoringDataObj != null) {
      Long cacheMonitoringData = cache.get(monitoringDataObj);
      if (cacheMonitoringData == null) {
        cacheMonitoringData = fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.insert(realm, monitoringDataObj, cache);
      }
      // The cached or freshly inserted key of the MonitoringData row becomes the link target.
      Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, objKey, cacheMonitoringData, false);
    }

    ConfigData configDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
    if (configDataObj != null) {
      Long cacheConfigData = cache.get(configDataObj);
      if (cacheConfigData == null) {
        cacheConfigData = fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.insert(realm, configDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, objKey, cacheConfigData, false);
    }

    TimeData timeDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
    if (timeDataObj != null) {
      Long cacheTimeData = cache.get(timeDataObj);
      if (cacheTimeData == null) {
        cacheTimeData = fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.insert(realm, timeDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, objKey, cacheTimeData, false);
    }
    // Primitives are always written, since they have no null state to skip.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, objKey, ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$paired(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, objKey, ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$lastEphemeridFileDate(), false);

    RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
    if (storedBeaconsList != null) {
      // Appends only: the row was just created, so its list starts empty and there is nothing to
      // clear.
      OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storedBeaconsColKey);
      for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
        Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
        if (cacheItemIndexstoredBeacons == null) {
          cacheItemIndexstoredBeacons = fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insert(realm, storedBeaconsItem, cache);
        }
        storedBeaconsOsList.addRow(cacheItemIndexstoredBeacons);
      }
    }

    RealmList<StoredZip> storedZipsList = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedZips();
    if (storedZipsList != null) {
      OsList storedZipsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storedZipsColKey);
      for (StoredZip storedZipsItem : storedZipsList) {
        Long cacheItemIndexstoredZips = cache.get(storedZipsItem);
        if (cacheItemIndexstoredZips == null) {
          cacheItemIndexstoredZips = fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insert(realm, storedZipsItem, cache);
        }
        storedZipsOsList.addRow(cacheItemIndexstoredZips);
      }
    }

    return objKey;
  }

  /**
   * Same per-object steps as the single insert, but one table, native pointer and column info are
   * reused for the whole iterator.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(DwilenDevice.class);
    long tableNativePtr = table.getNativePtr();
    DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
    long pkColumnKey = columnInfo.idColKey;
    DwilenDevice object = null;
    while (objects.hasNext()) {
      object = (DwilenDevice) objects.next();
      // Objects already handled in this pass, directly or as nested values, are not written twice.
      if(cache.containsKey(object)) {
        continue;
      }
      // A live proxy of this realm only records its existing key, so later items that link to it
      // find the key in the cache.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      } else {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      // The key is cached before links and lists are written, for the same back-reference reason
      // as in the single insert.
      cache.put(object, rowIndex);
      String realmGet$comKey = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$comKey();
      if (realmGet$comKey != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, rowIndex, realmGet$comKey, false);
      }
      String realmGet$pinCode = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$pinCode();
      if (realmGet$pinCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, realmGet$pinCode, false);
      }
      String realmGet$name = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
      }
      String realmGet$appVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$appVersion();
      if (realmGet$appVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, rowIndex, realmGet$appVersion, false);
      }
      String realmGet$previousAppVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$previousAppVersion();
      if (realmGet$previousAppVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, realmGet$previousAppVersion, false);
      }
      String realmGet$bootloaderVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$bootloaderVersion();
      if (realmGet$bootloaderVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, realmGet$bootloaderVersion, false);
      }
      String realmGet$hwVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$hwVersion();
      if (realmGet$hwVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, realmGet$hwVersion, false);
      }

      MonitoringData monitoringDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
      if (monitoringDataObj != null) {
        Long cacheMonitoringData = cache.get(monitoringDataObj);
        if (cacheMonitoringData == null) {
          cacheMonitoringData = fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.insert(realm, monitoringDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex, cacheMonitoringData, false);
      }

      ConfigData configDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
      if (configDataObj != null) {
        Long cacheConfigData = cache.get(configDataObj);
        if (cacheConfigData == null) {
          cacheConfigData = fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.insert(realm, configDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, rowIndex, cacheConfigData, false);
      }

      TimeData timeDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
      if (timeDataObj != null) {
        Long cacheTimeData = cache.get(timeDataObj);
        if (cacheTimeData == null) {
          cacheTimeData = fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.insert(realm, timeDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex, cacheTimeData, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$paired(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$lastEphemeridFileDate(), false);
      RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
      if (storedBeaconsList != null) {
        OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedBeaconsColKey);
        for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
          Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
          if (cacheItemIndexstoredBeacons == null) {
            cacheItemIndexstoredBeacons = fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insert(realm, storedBeaconsItem, cache);
          }
          storedBeaconsOsList.addRow(cacheItemIndexstoredBeacons);
        }
      }

      RealmList<StoredZip> storedZipsList = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedZips();
      if (storedZipsList != null) {
        OsList storedZipsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedZipsColKey);
        for (StoredZip storedZipsItem : storedZipsList) {
          Long cacheItemIndexstoredZips = cache.get(storedZipsItem);
          if (cacheItemIndexstoredZips == null) {
            cacheItemIndexstoredZips = fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insert(realm, storedZipsItem, cache);
          }
          storedZipsOsList.addRow(cacheItemIndexstoredZips);
        }
      }

    }
  }

  /**
   * Like insert, but a row with the same id is reused instead of rejected, and every column is
   * overwritten: null strings become null cells, null links are cleared and lists are rewritten.
   * Nested objects go through their own insertOrUpdate.
   */
  public static long insertOrUpdate(Realm realm, DwilenDevice object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(DwilenDevice.class);
    long tableNativePtr = table.getNativePtr();
    DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
    }
    // Only a missing row is created; a found row keeps its key and is overwritten below.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    long objKey = rowIndex;
    cache.put(object, objKey);
    String realmGet$comKey = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$comKey();
    if (realmGet$comKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, objKey, realmGet$comKey, false);
    } else {
      // The explicit null means a value left in a reused row from an earlier write does not
      // survive.
      Table.nativeSetNull(tableNativePtr, columnInfo.comKeyColKey, objKey, false);
    }
    String realmGet$pinCode = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$pinCode();
    if (realmGet$pinCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, objKey, realmGet$pinCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.pinCodeColKey, objKey, false);
    }
    String realmGet$name = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
    }
    String realmGet$appVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$appVersion();
    if (realmGet$appVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, objKey, realmGet$appVersion, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.appVersionColKey, objKey, false);
    }
    String realmGet$previousAppVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$previousAppVersion();
    if (realmGet$previousAppVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, objKey, realmGet$previousAppVersion, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.previousAppVersionColKey, objKey, false);
    }
    String realmGet$bootloaderVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$bootloaderVersion();
    if (realmGet$bootloaderVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, objKey, realmGet$bootloaderVersion, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bootloaderVersionColKey, objKey, false);
    }
    String realmGet$hwVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$hwVersion();
    if (realmGet$hwVersion != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, objKey, realmGet$hwVersion, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hwVersionColKey, objKey, false);
    }

    MonitoringData monitoringDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
    if (monitoringDataObj != null) {
      Long cacheMonitoringData = cache.get(monitoringDataObj);
      if (cacheMonitoringData == null) {
        cacheMonitoringData = fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, monitoringDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, objKey, cacheMonitoringData, false);
    } else {
      // Clearing the link here drops any target an existing row pointed at before.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.monitoringDataColKey, objKey);
    }

    ConfigData configDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
    if (configDataObj != null) {
      Long cacheConfigData = cache.get(configDataObj);
      if (cacheConfigData == null) {
        cacheConfigData = fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, configDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, objKey, cacheConfigData, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.configDataColKey, objKey);
    }

    TimeData timeDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
    if (timeDataObj != null) {
      Long cacheTimeData = cache.get(timeDataObj);
      if (cacheTimeData == null) {
        cacheTimeData = fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.insertOrUpdate(realm, timeDataObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, objKey, cacheTimeData, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.timeDataColKey, objKey);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, objKey, ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$paired(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, objKey, ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$lastEphemeridFileDate(), false);

    // Equal lengths are overwritten slot by slot. Any other case, including a null source list,
    // removes all entries and appends the new ones; for example, with 2 stored and 5 in the
    // source, removeAll is followed by five addRow calls.
    OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storedBeaconsColKey);
    RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
    if (storedBeaconsList != null && storedBeaconsList.size() == storedBeaconsOsList.size()) {
      // For lists of equal lengths, set each element in place
      int objects = storedBeaconsList.size();
      for (int i = 0; i < objects; i++) {
        StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
        Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
        if (cacheItemIndexstoredBeacons == null) {
          cacheItemIndexstoredBeacons = fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
        }
        storedBeaconsOsList.setRow(i, cacheItemIndexstoredBeacons);
      }
    } else {
      // A null source list ends with this removal, leaving the stored list empty.
      storedBeaconsOsList.removeAll();
      if (storedBeaconsList != null) {
        for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
          Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
          if (cacheItemIndexstoredBeacons == null) {
            cacheItemIndexstoredBeacons = fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
          }
          storedBeaconsOsList.addRow(cacheItemIndexstoredBeacons);
        }
      }
    }

    // Same rewrite rule for the StoredZip list, applied on the same row key.
    OsList storedZipsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.storedZipsColKey);
    RealmList<StoredZip> storedZipsList = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedZips();
    if (storedZipsList != null && storedZipsList.size() == storedZipsOsList.size()) {
      // For lists of equal lengths, set each element in place
      int objects = storedZipsList.size();
      for (int i = 0; i < objects; i++) {
        StoredZip storedZipsItem = storedZipsList.get(i);
        Long cacheItemIndexstoredZips = cache.get(storedZipsItem);
        if (cacheItemIndexstoredZips == null) {
          cacheItemIndexstoredZips = fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, storedZipsItem, cache);
        }
        storedZipsOsList.setRow(i, cacheItemIndexstoredZips);
      }
    } else {
      storedZipsOsList.removeAll();
      if (storedZipsList != null) {
        for (StoredZip storedZipsItem : storedZipsList) {
          Long cacheItemIndexstoredZips = cache.get(storedZipsItem);
          if (cacheItemIndexstoredZips == null) {
            cacheItemIndexstoredZips = fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, storedZipsItem, cache);
          }
          storedZipsOsList.addRow(cacheItemIndexstoredZips);
        }
      }
    }

    return objKey;
  }

  /**
   * Iterator form of insertOrUpdate with the same overwrite rules. Objects already cached are
   * skipped, and live proxies of this realm only record their key.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(DwilenDevice.class);
    long tableNativePtr = table.getNativePtr();
    DwilenDeviceColumnInfo columnInfo = (DwilenDeviceColumnInfo) realm.getSchema().getColumnInfo(DwilenDevice.class);
    long pkColumnKey = columnInfo.idColKey;
    DwilenDevice object = null;
    while (objects.hasNext()) {
      object = (DwilenDevice) objects.next();
      // An object seen earlier in the pass, including as a nested value of a previous device, is
      // not rewritten.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$id();
      if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      }
      // Cached before nested writes, so back-references among the iterated objects resolve to this
      // row.
      cache.put(object, rowIndex);
      String realmGet$comKey = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$comKey();
      if (realmGet$comKey != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.comKeyColKey, rowIndex, realmGet$comKey, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.comKeyColKey, rowIndex, false);
      }
      String realmGet$pinCode = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$pinCode();
      if (realmGet$pinCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, realmGet$pinCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.pinCodeColKey, rowIndex, false);
      }
      String realmGet$name = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
      }
      String realmGet$appVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$appVersion();
      if (realmGet$appVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.appVersionColKey, rowIndex, realmGet$appVersion, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.appVersionColKey, rowIndex, false);
      }
      String realmGet$previousAppVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$previousAppVersion();
      if (realmGet$previousAppVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, realmGet$previousAppVersion, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.previousAppVersionColKey, rowIndex, false);
      }
      String realmGet$bootloaderVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$bootloaderVersion();
      if (realmGet$bootloaderVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, realmGet$bootloaderVersion, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.bootloaderVersionColKey, rowIndex, false);
      }
      String realmGet$hwVersion = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$hwVersion();
      if (realmGet$hwVersion != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, realmGet$hwVersion, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.hwVersionColKey, rowIndex, false);
      }

      MonitoringData monitoringDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$monitoringData();
      if (monitoringDataObj != null) {
        Long cacheMonitoringData = cache.get(monitoringDataObj);
        if (cacheMonitoringData == null) {
          cacheMonitoringData = fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.insertOrUpdate(realm, monitoringDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex, cacheMonitoringData, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.monitoringDataColKey, rowIndex);
      }

      ConfigData configDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$configData();
      if (configDataObj != null) {
        Long cacheConfigData = cache.get(configDataObj);
        if (cacheConfigData == null) {
          cacheConfigData = fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.insertOrUpdate(realm, configDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.configDataColKey, rowIndex, cacheConfigData, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.configDataColKey, rowIndex);
      }

      TimeData timeDataObj = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$timeData();
      if (timeDataObj != null) {
        Long cacheTimeData = cache.get(timeDataObj);
        if (cacheTimeData == null) {
          cacheTimeData = fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.insertOrUpdate(realm, timeDataObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex, cacheTimeData, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.timeDataColKey, rowIndex);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.pairedColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$paired(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.lastEphemeridFileDateColKey, rowIndex, ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface)object).realmGet$lastEphemeridFileDate(), false);

      OsList storedBeaconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedBeaconsColKey);
      RealmList<StoredBeacon> storedBeaconsList = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedBeacons();
      if (storedBeaconsList != null && storedBeaconsList.size() == storedBeaconsOsList.size()) {
        // For lists of equal lengths, set each element in place
        int objectCount = storedBeaconsList.size();
        for (int i = 0; i < objectCount; i++) {
          StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
          Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
          if (cacheItemIndexstoredBeacons == null) {
            cacheItemIndexstoredBeacons = fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
          }
          storedBeaconsOsList.setRow(i, cacheItemIndexstoredBeacons);
        }
      } else {
        storedBeaconsOsList.removeAll();
        if (storedBeaconsList != null) {
          for (StoredBeacon storedBeaconsItem : storedBeaconsList) {
            Long cacheItemIndexstoredBeacons = cache.get(storedBeaconsItem);
            if (cacheItemIndexstoredBeacons == null) {
              cacheItemIndexstoredBeacons = fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.insertOrUpdate(realm, storedBeaconsItem, cache);
            }
            storedBeaconsOsList.addRow(cacheItemIndexstoredBeacons);
          }
        }
      }

      OsList storedZipsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.storedZipsColKey);
      RealmList<StoredZip> storedZipsList = ((fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) object).realmGet$storedZips();
      if (storedZipsList != null && storedZipsList.size() == storedZipsOsList.size()) {
        // For lists of equal lengths, set each element in place
        int objectCount = storedZipsList.size();
        for (int i = 0; i < objectCount; i++) {
          StoredZip storedZipsItem = storedZipsList.get(i);
          Long cacheItemIndexstoredZips = cache.get(storedZipsItem);
          if (cacheItemIndexstoredZips == null) {
            cacheItemIndexstoredZips = fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, storedZipsItem, cache);
          }
          storedZipsOsList.setRow(i, cacheItemIndexstoredZips);
        }
      } else {
        storedZipsOsList.removeAll();
        if (storedZipsList != null) {
          for (StoredZip storedZipsItem : storedZipsList) {
            Long cacheItemIndexstoredZips = cache.get(storedZipsItem);
            if (cacheItemIndexstoredZips == null) {
              cacheItemIndexstoredZips = fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.insertOrUpdate(realm, storedZipsItem, cache);
            }
            storedZipsOsList.addRow(cacheItemIndexstoredZips);
          }
        }
      }

    }
  }

  /**
   * Builds an unmanaged copy of a managed device, following links and lists up to maxDepth. The
   * cache records each copy with the shallowest depth at which it was reached. A later visit at
   * the same or greater depth returns the cached copy, while a shallower visit refills it so its
   * deeper links get included.
   */
  public static DwilenDevice createDetachedCopy(DwilenDevice realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Example with maxDepth 1: the device at depth 0 copies its fields, linked objects are copied
    // at depth 1, and their own links, at depth 2, come back null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // Looking up the managed object first lets a cycle back to this device end at the cached copy
    // instead of recursing forever.
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    DwilenDevice unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new DwilenDevice();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (DwilenDevice)cachedObject.object;
      }
      // The existing instance is refilled rather than replaced, so references already handed out
      // point at the fuller copy.
      unmanagedObject = (DwilenDevice)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface unmanagedCopy = (fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) unmanagedObject;
    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface realmSource = (fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) realmObject;
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

    // Deep copy of id
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());

    // Deep copy of comKey
    unmanagedCopy.realmSet$comKey(realmSource.realmGet$comKey());

    // Deep copy of pinCode
    unmanagedCopy.realmSet$pinCode(realmSource.realmGet$pinCode());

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
    unmanagedCopy.realmSet$monitoringData(fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.createDetachedCopy(realmSource.realmGet$monitoringData(), currentDepth + 1, maxDepth, cache));

    // Deep copy of configData
    unmanagedCopy.realmSet$configData(fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.createDetachedCopy(realmSource.realmGet$configData(), currentDepth + 1, maxDepth, cache));

    // Deep copy of timeData
    unmanagedCopy.realmSet$timeData(fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.createDetachedCopy(realmSource.realmGet$timeData(), currentDepth + 1, maxDepth, cache));

    // Deep copy of paired
    unmanagedCopy.realmSet$paired(realmSource.realmGet$paired());

    // Deep copy of lastEphemeridFileDate
    unmanagedCopy.realmSet$lastEphemeridFileDate(realmSource.realmGet$lastEphemeridFileDate());

    // Deep copy of storedBeacons
    if (currentDepth == maxDepth) {
      // At the depth limit lists become null rather than empty, since their items would lie beyond
      // maxDepth; for maxDepth 0, both lists of the top device are null.
      unmanagedCopy.realmSet$storedBeacons(null);
    } else {
      RealmList<StoredBeacon> managedstoredBeaconsList = realmSource.realmGet$storedBeacons();
      RealmList<StoredBeacon> unmanagedstoredBeaconsList = new RealmList<StoredBeacon>();
      // The empty list is attached before its items are copied, and items are appended in stored
      // order.
      unmanagedCopy.realmSet$storedBeacons(unmanagedstoredBeaconsList);
      int nextDepth = currentDepth + 1;
      int size = managedstoredBeaconsList.size();
      for (int i = 0; i < size; i++) {
        StoredBeacon item = fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.createDetachedCopy(managedstoredBeaconsList.get(i), nextDepth, maxDepth, cache);
        unmanagedstoredBeaconsList.add(item);
      }
    }

    // Deep copy of storedZips
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$storedZips(null);
    } else {
      RealmList<StoredZip> managedstoredZipsList = realmSource.realmGet$storedZips();
      RealmList<StoredZip> unmanagedstoredZipsList = new RealmList<StoredZip>();
      unmanagedCopy.realmSet$storedZips(unmanagedstoredZipsList);
      int nextDepth = currentDepth + 1;
      int size = managedstoredZipsList.size();
      for (int i = 0; i < size; i++) {
        StoredZip item = fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.createDetachedCopy(managedstoredZipsList.get(i), nextDepth, maxDepth, cache);
        unmanagedstoredZipsList.add(item);
      }
    }

    return unmanagedObject;
  }

  /**
   * Overwrites the existing row of realmObject with every value from newObject, using a builder
   * and a single updateExistingTopLevelObject write. Nested links and list items are resolved from
   * the cache or through copyOrUpdate with update forced to true. Null links are written as null,
   * and a null list as an empty list. Returns the same proxy it was given.
   */
  static DwilenDevice update(Realm realm, DwilenDeviceColumnInfo columnInfo, DwilenDevice realmObject, DwilenDevice newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface realmObjectTarget = (fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) realmObject;
    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface realmObjectSource = (fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxyInterface) newObject;
    Table table = realm.getTable(DwilenDevice.class);
    // The builder is filled with all fifteen values, including id, so the whole row is rewritten
    // at once.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.comKeyColKey, realmObjectSource.realmGet$comKey());
    builder.addString(columnInfo.pinCodeColKey, realmObjectSource.realmGet$pinCode());
    builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
    builder.addString(columnInfo.appVersionColKey, realmObjectSource.realmGet$appVersion());
    builder.addString(columnInfo.previousAppVersionColKey, realmObjectSource.realmGet$previousAppVersion());
    builder.addString(columnInfo.bootloaderVersionColKey, realmObjectSource.realmGet$bootloaderVersion());
    builder.addString(columnInfo.hwVersionColKey, realmObjectSource.realmGet$hwVersion());

    // A null link is written as null, so an update can remove a link the stored row had.
    MonitoringData monitoringDataObj = realmObjectSource.realmGet$monitoringData();
    if (monitoringDataObj == null) {
      builder.addNull(columnInfo.monitoringDataColKey);
    } else {
      MonitoringData cachemonitoringData = (MonitoringData) cache.get(monitoringDataObj);
      if (cachemonitoringData != null) {
        builder.addObject(columnInfo.monitoringDataColKey, cachemonitoringData);
      } else {
        // update is passed as true here whatever the caller asked, so nested objects with matching
        // keys are merged too.
        builder.addObject(columnInfo.monitoringDataColKey, fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_MonitoringDataRealmProxy.MonitoringDataColumnInfo) realm.getSchema().getColumnInfo(MonitoringData.class), monitoringDataObj, true, cache, flags));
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
        builder.addObject(columnInfo.configDataColKey, fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_ConfigDataRealmProxy.ConfigDataColumnInfo) realm.getSchema().getColumnInfo(ConfigData.class), configDataObj, true, cache, flags));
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
        builder.addObject(columnInfo.timeDataColKey, fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_device_TimeDataRealmProxy.TimeDataColumnInfo) realm.getSchema().getColumnInfo(TimeData.class), timeDataObj, true, cache, flags));
      }
    }
    builder.addBoolean(columnInfo.pairedColKey, realmObjectSource.realmGet$paired());
    builder.addInteger(columnInfo.lastEphemeridFileDateColKey, realmObjectSource.realmGet$lastEphemeridFileDate());

    // Items are resolved into a new list, which the builder then writes as the complete
    // replacement.
    RealmList<StoredBeacon> storedBeaconsList = realmObjectSource.realmGet$storedBeacons();
    if (storedBeaconsList != null) {
      RealmList<StoredBeacon> storedBeaconsRealmList = new RealmList<StoredBeacon>();
      for (int i = 0; i < storedBeaconsList.size(); i++) {
        StoredBeacon storedBeaconsItem = storedBeaconsList.get(i);
        StoredBeacon cachestoredBeacons = (StoredBeacon) cache.get(storedBeaconsItem);
        if (cachestoredBeacons != null) {
          storedBeaconsRealmList.add(cachestoredBeacons);
        } else {
          storedBeaconsRealmList.add(fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_beacon_StoredBeaconRealmProxy.StoredBeaconColumnInfo) realm.getSchema().getColumnInfo(StoredBeacon.class), storedBeaconsItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.storedBeaconsColKey, storedBeaconsRealmList);
    } else {
      // A null source list still clears the stored list, because an empty list is written.
      builder.addObjectList(columnInfo.storedBeaconsColKey, new RealmList<StoredBeacon>());
    }

    RealmList<StoredZip> storedZipsList = realmObjectSource.realmGet$storedZips();
    if (storedZipsList != null) {
      RealmList<StoredZip> storedZipsRealmList = new RealmList<StoredZip>();
      for (int i = 0; i < storedZipsList.size(); i++) {
        StoredZip storedZipsItem = storedZipsList.get(i);
        StoredZip cachestoredZips = (StoredZip) cache.get(storedZipsItem);
        if (cachestoredZips != null) {
          storedZipsRealmList.add(cachestoredZips);
        } else {
          storedZipsRealmList.add(fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.copyOrUpdate(realm, (fr_velnerel_dwilen3bis_core_beacon_StoredZipRealmProxy.StoredZipColumnInfo) realm.getSchema().getColumnInfo(StoredZip.class), storedZipsItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.storedZipsColKey, storedZipsRealmList);
    } else {
      builder.addObjectList(columnInfo.storedZipsColKey, new RealmList<StoredZip>());
    }

    // Writes all gathered values onto the row matching the builder's primary key value.
    builder.updateExistingTopLevelObject();
    // Returns the proxy that copyOrUpdate created over the row and cached.
    return realmObject;
  }

  /**
   * Other proxies and the realm read this object's realm and row through this accessor.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines realm path, table name and object key with a multiplier of 31 starting from 17. Two
   * proxies over the same row in the same file hash alike, matching the path, table and key checks
   * in equals.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long objKey = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The key's upper and lower 32-bit halves are XORed into one int; for key 5 the upper half is
    // zero, so it adds 5.
    result = 31 * result + (int) (objKey ^ (objKey >>> 32));
    return result;
  }

  /**
   * Proxies are equal only when they are of this exact class and share realm path, frozen state,
   * realm version, table name and object key.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy aDwilenDevice = (fr_velnerel_dwilen3bis_core_device_DwilenDeviceRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aDwilenDevice.proxyState.getRealm$realm();
    String path1 = realm.getPath();
    String path2 = otherRealm.getPath();
    // Paths are compared with a null-aware check, so two null paths count as equal here.
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    // A frozen and a live proxy over the same row never compare equal.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Comparing versions means two proxies over one row, read before and after a write, compare
    // unequal.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aDwilenDevice.proxyState.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    // Same table and same object key identify the same row, which is the last condition for
    // equality.
    if (proxyState.getRow$realm().getObjectKey() != aDwilenDevice.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

}
