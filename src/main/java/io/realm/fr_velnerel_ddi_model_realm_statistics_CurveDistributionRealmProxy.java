/*
 * Maps the CurveDistribution model onto a Realm table: a managed instance reads and writes its row
 * through column keys, and static helpers build, copy, insert and detach objects. The table holds
 * a string primary key id, five links to DurationDistanceSpeed objects and a boolean isDefault. A
 * proxy is only built while the thread's BaseRealm object context holds a realm, row and column
 * info, which realm$injectObjectContext copies into proxyState. Each creating path sets that
 * context just before construction and clears it after. Link fields are handed to
 * DurationDistanceSpeed's matching helper, and both share one identity cache per call, so an
 * object reached twice maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.statistics.CurveDistribution;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the plain model so a proxy can be returned wherever a CurveDistribution is expected. It
 * also implements the accessor interface whose realmGet$ and realmSet$ methods every helper below
 * calls through casts. Helpers also cast a plain CurveDistribution to that interface, so the model
 * class must implement it too.
 */
public class fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy extends CurveDistribution
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface {

  /**
   * Holds the per-realm column keys for the seven persisted fields. Keys are resolved by name from
   * the schema once, and every accessor and static helper then passes these longs to Row and Table
   * instead of field names.
   */
  static final class CurveDistributionColumnInfo extends ColumnInfo {
    long idColKey;
    long STRAIGHT_LINEColKey;
    long LARGE_CURVEColKey;
    long MODERATE_CURVEColKey;
    long TIGTH_CURVEColKey;
    long UNKNOWNColKey;
    long isDefaultColKey;

    /**
     * super(7) sizes the base for seven columns and must match the seven addColumnDetails calls,
     * so adding a field means changing both. Each call records the key for that field name in
     * CurveDistribution's object schema.
     */
    CurveDistributionColumnInfo(OsSchemaInfo schemaInfo) {
      super(7);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CurveDistribution");
      this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
      this.STRAIGHT_LINEColKey = addColumnDetails("STRAIGHT_LINE", "STRAIGHT_LINE", objectSchemaInfo);
      this.LARGE_CURVEColKey = addColumnDetails("LARGE_CURVE", "LARGE_CURVE", objectSchemaInfo);
      this.MODERATE_CURVEColKey = addColumnDetails("MODERATE_CURVE", "MODERATE_CURVE", objectSchemaInfo);
      this.TIGTH_CURVEColKey = addColumnDetails("TIGTH_CURVE", "TIGTH_CURVE", objectSchemaInfo);
      this.UNKNOWNColKey = addColumnDetails("UNKNOWN", "UNKNOWN", objectSchemaInfo);
      this.isDefaultColKey = addColumnDetails("isDefault", "isDefault", objectSchemaInfo);
    }

    /**
     * Builds a clone of src, passing mutable to the base. copy(src, this) then fills the seven
     * keys, so a new key field must also be added to copy(), or clones keep the long default of 0
     * for it.
     */
    CurveDistributionColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new CurveDistributionColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both casts throw ClassCastException if either argument is another model's ColumnInfo, so
      // only CurveDistribution column info may be passed.
      final CurveDistributionColumnInfo src = (CurveDistributionColumnInfo) rawSrc;
      final CurveDistributionColumnInfo dst = (CurveDistributionColumnInfo) rawDst;
      dst.idColKey = src.idColKey;
      dst.STRAIGHT_LINEColKey = src.STRAIGHT_LINEColKey;
      dst.LARGE_CURVEColKey = src.LARGE_CURVEColKey;
      dst.MODERATE_CURVEColKey = src.MODERATE_CURVEColKey;
      dst.TIGTH_CURVEColKey = src.TIGTH_CURVEColKey;
      dst.UNKNOWNColKey = src.UNKNOWNColKey;
      dst.isDefaultColKey = src.isDefaultColKey;
    }
  }

  private static final String NO_ALIAS = "";
  /**
   * Built once by the static initializer when the class loads, so getExpectedObjectSchemaInfo
   * returns the same instance on every call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only in realm$injectObjectContext, from the thread context. Every accessor reads column
   * keys from it, so it stays null on a proxy whose context was never injected.
   */
  private CurveDistributionColumnInfo columnInfo;
  /**
   * Holds the owning realm, the row, the accept-default flag and the excluded field names. It is
   * null until realm$injectObjectContext runs, and its under-construction state decides which
   * branch each setter takes.
   */
  private ProxyState<CurveDistribution> proxyState;

  /**
   * Package-private. Callers set BaseRealm.objectContext first and clear it afterwards, and this
   * body expects proxyState to be filled from that context already. Marking construction finished
   * switches later setter calls from the default-value branch to the normal write branch.
   */
  fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A second call returns at once. The first context read wins, so a later, different context
    // can't rebind this proxy to another row.
    if (this.proxyState != null) {
      return;
    }
    // Reads the context the caller set on this thread. Constructing outside a set/clear pair would
    // bind the proxy to whatever that context holds at the time.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (CurveDistributionColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<CurveDistribution>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    // The realm is checked before the row is touched. The same check opens every getter and every
    // normal-path setter in this class.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
  }

  @Override
  public void realmSet$id(String value) {
    // While the proxy is under construction, values assigned by the model's initializers reach
    // this setter. Creating paths supply the key when the row is created (createObjectInternal,
    // OsObjectBuilder, createRowWithPrimaryKey), so these values are dropped.
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // Primary Key
    proxyState.getRealm$realm().checkIfValid();
    // After construction the key can't change. Any call throws once the validity check passes,
    // even one that passes the current value, so changing an id means creating another object.
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * A null link returns null without any lookup. Otherwise realm.get wraps the linked object key
   * as a DurationDistanceSpeed, with false and an empty exclude list. A wrapper is fetched on each
   * call rather than stored in a field.
   */
  @Override
  public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$STRAIGHT_LINE() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.STRAIGHT_LINEColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.STRAIGHT_LINEColKey), false, Collections.<String>emptyList());
  }

  /**
   * Has two branches. The construction branch handles defaults the model assigns before the proxy
   * is finished; the normal branch is used afterwards. In both, null clears the link, and a
   * non-null value must pass checkValidObject before its object key is stored.
   */
  @Override
  public void realmSet$STRAIGHT_LINE(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      // Every objectContext.set call in this class passes false here. Proxies built by
      // newProxyInstance, by copyOrUpdate or by a JSON update therefore drop model defaults; only
      // rows made through createObjectInternal with true reach the lines below.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // A field the caller will set explicitly, such as a link present in the JSON input, is
      // skipped. Otherwise an unmanaged default would be copied into the realm only to be replaced
      // moments later.
      if (proxyState.getExcludeFields$realm().contains("STRAIGHT_LINE")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        // An unmanaged default is first copied into this realm, so the value linked below is
        // always a managed row.
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.STRAIGHT_LINEColKey);
      } else {
        proxyState.checkValidObject(value);
        // Writes through the table rather than the row, passing true as the default flag, so the
        // value is recorded as a default for this new object.
        row.getTable().setLink(columnInfo.STRAIGHT_LINEColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    // Normal branch: the validity check comes first, then null clears the link. Unlike the
    // construction branch, an unmanaged value is not copied here. checkValidObject decides whether
    // the value may be linked, so callers should pass managed objects.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.STRAIGHT_LINEColKey);
      return;
    }
    proxyState.checkValidObject(value);
    // Only the target's object key is stored, read from the target's own proxy state.
    proxyState.getRow$realm().setLink(columnInfo.STRAIGHT_LINEColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as realmGet$STRAIGHT_LINE, on the LARGE_CURVE column.
   */
  @Override
  public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$LARGE_CURVE() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.LARGE_CURVEColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.LARGE_CURVEColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same two-branch logic as realmSet$STRAIGHT_LINE, keyed on LARGE_CURVE for both the column and
   * the exclude check. The exclude string must match the schema field name exactly, or a
   * JSON-supplied link would also receive the default.
   */
  @Override
  public void realmSet$LARGE_CURVE(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("LARGE_CURVE")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.LARGE_CURVEColKey);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.LARGE_CURVEColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.LARGE_CURVEColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.LARGE_CURVEColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as realmGet$STRAIGHT_LINE, on the MODERATE_CURVE column.
   */
  @Override
  public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$MODERATE_CURVE() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.MODERATE_CURVEColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.MODERATE_CURVEColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same two-branch logic as realmSet$STRAIGHT_LINE, with MODERATE_CURVE as both the column and
   * the exclude-list name.
   */
  @Override
  public void realmSet$MODERATE_CURVE(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("MODERATE_CURVE")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.MODERATE_CURVEColKey);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.MODERATE_CURVEColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.MODERATE_CURVEColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.MODERATE_CURVEColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as realmGet$STRAIGHT_LINE, on the TIGTH_CURVE column; the name is spelled the same
   * way in the schema, the JSON keys and the exclude list.
   */
  @Override
  public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$TIGTH_CURVE() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.TIGTH_CURVEColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.TIGTH_CURVEColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same two-branch logic as realmSet$STRAIGHT_LINE, with TIGTH_CURVE as both the column and the
   * exclude-list name.
   */
  @Override
  public void realmSet$TIGTH_CURVE(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("TIGTH_CURVE")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.TIGTH_CURVEColKey);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.TIGTH_CURVEColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.TIGTH_CURVEColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.TIGTH_CURVEColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as realmGet$STRAIGHT_LINE, on the UNKNOWN column.
   */
  @Override
  public fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed realmGet$UNKNOWN() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.UNKNOWNColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class, proxyState.getRow$realm().getLink(columnInfo.UNKNOWNColKey), false, Collections.<String>emptyList());
  }

  /**
   * Same two-branch logic as realmSet$STRAIGHT_LINE, with UNKNOWN as both the column and the
   * exclude-list name.
   */
  @Override
  public void realmSet$UNKNOWN(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("UNKNOWN")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.UNKNOWNColKey);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.UNKNOWNColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.UNKNOWNColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.UNKNOWNColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Reads the boolean column straight into a primitive, so this getter has no null case; the JSON
   * helpers reject null for this field for the same reason.
   */
  @Override
  public boolean realmGet$isDefault() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDefaultColKey);
  }

  /**
   * Unlike the link setters, there is no exclude-list check. During construction, a model default
   * for isDefault is written whenever defaults are accepted, and a value taken from JSON
   * overwrites it afterwards.
   */
  @Override
  public void realmSet$isDefault(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = proxyState.getRow$realm();
      // Written through the table with the default flag true, as for link defaults.
      row.getTable().setBoolean(columnInfo.isDefaultColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isDefaultColKey, value);
  }

  /**
   * Builds the schema this class expects for class CurveDistribution. The builder is told 7
   * persisted and 0 computed properties, matching the seven add calls below. id is the string
   * primary key, the five curve fields are object links to DurationDistanceSpeed, and isDefault is
   * a boolean. A field changed here must be mirrored in CurveDistributionColumnInfo and in every
   * helper.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CurveDistribution", false, 7, 0);
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
    builder.addPersistedLinkProperty("", "STRAIGHT_LINE", RealmFieldType.OBJECT, "DurationDistanceSpeed");
    builder.addPersistedLinkProperty("", "LARGE_CURVE", RealmFieldType.OBJECT, "DurationDistanceSpeed");
    builder.addPersistedLinkProperty("", "MODERATE_CURVE", RealmFieldType.OBJECT, "DurationDistanceSpeed");
    builder.addPersistedLinkProperty("", "TIGTH_CURVE", RealmFieldType.OBJECT, "DurationDistanceSpeed");
    builder.addPersistedLinkProperty("", "UNKNOWN", RealmFieldType.OBJECT, "DurationDistanceSpeed");
    builder.addPersistedProperty("", "isDefault", RealmFieldType.BOOLEAN, false, false, true);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Creates column info whose keys are resolved against the given schema.
   */
  public static CurveDistributionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new CurveDistributionColumnInfo(schemaInfo);
  }

  /**
   * The same name is used by the schema builder, by the column info lookup and by ClassNameHelper,
   * so all of them must agree.
   */
  public static String getSimpleClassName() {
    return "CurveDistribution";
  }

  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "CurveDistribution";
  }

  /**
   * Creates or updates a managed CurveDistribution from a JSONObject. If update is true and a
   * non-null id matches a row, that row is wrapped; otherwise a new row is created with the JSON
   * id, and a missing id key throws. Each field present in the JSON is then written. Links go
   * recursively through DurationDistanceSpeed's JSON helper with the same update flag. Fields
   * absent from the JSON keep their stored or default values. It creates rows, so it runs inside a
   * write transaction.
   */
  public static CurveDistribution createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Capacity 5 matches the five link fields, the only names ever added to this list.
    final List<String> excludeFields = new ArrayList<String>(5);
    CurveDistribution obj = null;
    if (update) {
      Table table = realm.getTable(CurveDistribution.class);
      final CurveDistributionColumnInfo columnInfo = (CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull is true for both a missing id and a JSON-null id. Either case skips the
      // search and falls to the creation branch: a missing id throws there, and a null id creates
      // a row with a null key.
      if (!json.isNull("id")) {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
      }
      if(rowIndex != Table.NO_MATCH) {
        // The proxy takes realm, row and column info from this thread context during construction.
        // The finally block clears it even if construction throws, so a stale row can't reach the
        // next proxy built on this thread.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CurveDistribution.class), false, Collections.<String> emptyList());
          obj = new io.realm.fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no row matched the id, so a new row is created.
    if (obj == null) {
      // Link fields present in the JSON are excluded from default handling, since they are written
      // explicitly below. For example, JSON holding only id and LARGE_CURVE yields the list
      // [LARGE_CURVE], and the other four links may still take model defaults.
      if (json.has("STRAIGHT_LINE")) {
        excludeFields.add("STRAIGHT_LINE");
      }
      if (json.has("LARGE_CURVE")) {
        excludeFields.add("LARGE_CURVE");
      }
      if (json.has("MODERATE_CURVE")) {
        excludeFields.add("MODERATE_CURVE");
      }
      if (json.has("TIGTH_CURVE")) {
        excludeFields.add("TIGTH_CURVE");
      }
      if (json.has("UNKNOWN")) {
        excludeFields.add("UNKNOWN");
      }
      if (json.has("id")) {
        if (json.isNull("id")) {
          // createObjectInternal receives the key, true to accept model defaults, and the exclude
          // list. A JSON-null id passes null as the key.
          obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy) realm.createObjectInternal(CurveDistribution.class, null, true, excludeFields);
        } else {
          obj = (io.realm.fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy) realm.createObjectInternal(CurveDistribution.class, json.getString("id"), true, excludeFields);
        }
      } else {
        // Thrown only on the creation branch, when the id key is absent from the JSON altogether.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // obj is a proxy at this point on every branch, so the setters below take the managed branch
    // and write straight to the row.
    final fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) obj;
    // A key that is present but null clears the link. An object is first resolved to a managed
    // DurationDistanceSpeed, created or updated with the same update flag, and then linked. A
    // missing key leaves the link as it was.
    if (json.has("STRAIGHT_LINE")) {
      if (json.isNull("STRAIGHT_LINE")) {
        objProxy.realmSet$STRAIGHT_LINE(null);
      } else {
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed STRAIGHT_LINEObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("STRAIGHT_LINE"), update);
        objProxy.realmSet$STRAIGHT_LINE(STRAIGHT_LINEObj);
      }
    }
    if (json.has("LARGE_CURVE")) {
      if (json.isNull("LARGE_CURVE")) {
        objProxy.realmSet$LARGE_CURVE(null);
      } else {
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed LARGE_CURVEObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("LARGE_CURVE"), update);
        objProxy.realmSet$LARGE_CURVE(LARGE_CURVEObj);
      }
    }
    if (json.has("MODERATE_CURVE")) {
      if (json.isNull("MODERATE_CURVE")) {
        objProxy.realmSet$MODERATE_CURVE(null);
      } else {
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MODERATE_CURVEObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("MODERATE_CURVE"), update);
        objProxy.realmSet$MODERATE_CURVE(MODERATE_CURVEObj);
      }
    }
    if (json.has("TIGTH_CURVE")) {
      if (json.isNull("TIGTH_CURVE")) {
        objProxy.realmSet$TIGTH_CURVE(null);
      } else {
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed TIGTH_CURVEObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("TIGTH_CURVE"), update);
        objProxy.realmSet$TIGTH_CURVE(TIGTH_CURVEObj);
      }
    }
    if (json.has("UNKNOWN")) {
      if (json.isNull("UNKNOWN")) {
        objProxy.realmSet$UNKNOWN(null);
      } else {
        fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed UNKNOWNObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("UNKNOWN"), update);
        objProxy.realmSet$UNKNOWN(UNKNOWNObj);
      }
    }
    // isDefault is a primitive column, so a JSON null is rejected with an exception instead of
    // being stored.
    if (json.has("isDefault")) {
      if (json.isNull("isDefault")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isDefault' to null.");
      } else {
        objProxy.realmSet$isDefault((boolean) json.getBoolean("isDefault"));
      }
    }
    return obj;
  }

  /**
   * Parses a streamed JSON object into an unmanaged CurveDistribution, then copies it into the
   * realm with copyToRealmOrUpdate, so an existing row with the same id is updated rather than
   * duplicated. Nested links are parsed by DurationDistanceSpeed's stream helper and copied along
   * with this object. Unknown names are skipped. The reader must be positioned at the object's
   * opening brace.
   */
  public static CurveDistribution createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // A plain model instance, not a proxy, so realmSet$id here is the model's own setter rather
    // than the proxy's throwing one.
    final CurveDistribution obj = new CurveDistribution();
    final fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) obj;
    reader.beginObject();
    boolean jsonHasPrimaryKey = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        // A JSON-null id is consumed and recorded as null. The flag is set in both cases, so only
        // a missing id key fails the check after the loop.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$id((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$id(null);
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("STRAIGHT_LINE")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$STRAIGHT_LINE(null);
        } else {
          fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed STRAIGHT_LINEObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$STRAIGHT_LINE(STRAIGHT_LINEObj);
        }
      } else if (name.equals("LARGE_CURVE")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$LARGE_CURVE(null);
        } else {
          fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed LARGE_CURVEObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$LARGE_CURVE(LARGE_CURVEObj);
        }
      } else if (name.equals("MODERATE_CURVE")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$MODERATE_CURVE(null);
        } else {
          fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MODERATE_CURVEObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$MODERATE_CURVE(MODERATE_CURVEObj);
        }
      } else if (name.equals("TIGTH_CURVE")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$TIGTH_CURVE(null);
        } else {
          fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed TIGTH_CURVEObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$TIGTH_CURVE(TIGTH_CURVEObj);
        }
      } else if (name.equals("UNKNOWN")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$UNKNOWN(null);
        } else {
          fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed UNKNOWNObj = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$UNKNOWN(UNKNOWNObj);
        }
      } else if (name.equals("isDefault")) {
        // A null for the primitive isDefault is consumed first and then rejected.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isDefault' to null.");
        } else {
          objProxy.realmSet$isDefault((boolean) reader.nextBoolean());
        }
      } else {
        // Any other name has its value skipped, nested objects included, so extra keys don't stop
        // parsing.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked after endObject, so the whole object is consumed before the missing-key error is
    // thrown.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // Unlike createOrUpdateUsingJsonObject, fields absent from the stream still hold the plain
    // object's own values, and these are written to the row along with the parsed ones.
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Wraps an existing row in a new proxy, using the realm's column info for CurveDistribution,
   * with defaults not accepted and no excluded fields. The context is cleared right after
   * construction so it can't bind a later proxy.
   */
  static fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(CurveDistribution.class), false, Collections.<String>emptyList());
    fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy obj = new fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed CurveDistribution for the given object. A live managed object of this realm
   * comes back unchanged, and one from another thread throws. Otherwise the cache is consulted.
   * With update true, a row with the same id is wrapped and overwritten by update; if no row has
   * that id, or update is false, copy creates a new row. Frozen objects and objects from another
   * realm file are copied like unmanaged ones.
   */
  public static CurveDistribution copyOrUpdate(Realm realm, CurveDistributionColumnInfo columnInfo,
      CurveDistribution object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
      // threadId is compared before the path, so an object from another thread is rejected even
      // when it belongs to this same file.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
            " threads cannot be copied into this Realm instance.");
      }
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // For the whole call, the cache maps each source object to its managed result. An object
    // reached twice, through two links or a cycle, therefore yields one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (CurveDistribution) cachedRealmObject;
    }

    CurveDistribution realmObject = null;
    // canUpdate starts as update and drops to false when no row has this id, turning the upsert
    // into a plain copy. copy still receives the original update flag, so nested links may still
    // be updated.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(CurveDistribution.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = table.findFirstString(pkColumnKey, ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$id());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy();
          // Cached before update runs, so links that lead back to this object resolve to this
          // proxy instead of recursing.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row from an unmanaged source. Scalar fields go into an OsObjectBuilder, and the
   * row is created in one step. The new proxy is cached before any link is set. Each link is then
   * set to null, to a cached managed copy, or to the result of DurationDistanceSpeed's
   * copyOrUpdate with the same update flag and flags.
   */
  public static CurveDistribution copy(Realm realm, CurveDistributionColumnInfo columnInfo,
      CurveDistribution newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Stops the same source from being copied twice within one call, for instance when copy is
    // reached again through a cycle.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (CurveDistribution) cachedRealmObject;
    }

    fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) newObject;

    Table table = realm.getTable(CurveDistribution.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addBoolean(columnInfo.isDefaultColKey, realmObjectSource.realmGet$isDefault());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    // newProxyInstance sets and clears the thread context around construction. The resulting proxy
    // is the managed copy this method returns.
    fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed STRAIGHT_LINEObj = realmObjectSource.realmGet$STRAIGHT_LINE();
    // Construction of realmObjectCopy has finished, so these link setters take the normal branch
    // and need managed values: either a cached proxy or the copyOrUpdate result.
    if (STRAIGHT_LINEObj == null) {
      ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$STRAIGHT_LINE(null);
    } else {
      // The cache holds the linked object when it was already copied earlier in this call,
      // including when it is an ancestor of this copy.
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cachestraight_line = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(STRAIGHT_LINEObj);
      if (cachestraight_line != null) {
        ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$STRAIGHT_LINE(cachestraight_line);
      } else {
        ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$STRAIGHT_LINE(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), STRAIGHT_LINEObj, update, cache, flags));
      }
    }

    // LARGE_CURVE, MODERATE_CURVE, TIGTH_CURVE and UNKNOWN follow the same order as STRAIGHT_LINE:
    // null first, then the cache, then copyOrUpdate.
    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed LARGE_CURVEObj = realmObjectSource.realmGet$LARGE_CURVE();
    if (LARGE_CURVEObj == null) {
      ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$LARGE_CURVE(null);
    } else {
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheLARGE_CURVE = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(LARGE_CURVEObj);
      if (cacheLARGE_CURVE != null) {
        ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$LARGE_CURVE(cacheLARGE_CURVE);
      } else {
        ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$LARGE_CURVE(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), LARGE_CURVEObj, update, cache, flags));
      }
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MODERATE_CURVEObj = realmObjectSource.realmGet$MODERATE_CURVE();
    if (MODERATE_CURVEObj == null) {
      ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$MODERATE_CURVE(null);
    } else {
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheMODERATE_CURVE = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(MODERATE_CURVEObj);
      if (cacheMODERATE_CURVE != null) {
        ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$MODERATE_CURVE(cacheMODERATE_CURVE);
      } else {
        ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$MODERATE_CURVE(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), MODERATE_CURVEObj, update, cache, flags));
      }
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed TIGTH_CURVEObj = realmObjectSource.realmGet$TIGTH_CURVE();
    if (TIGTH_CURVEObj == null) {
      ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$TIGTH_CURVE(null);
    } else {
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheTIGTH_CURVE = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(TIGTH_CURVEObj);
      if (cacheTIGTH_CURVE != null) {
        ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$TIGTH_CURVE(cacheTIGTH_CURVE);
      } else {
        ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$TIGTH_CURVE(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), TIGTH_CURVEObj, update, cache, flags));
      }
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed UNKNOWNObj = realmObjectSource.realmGet$UNKNOWN();
    if (UNKNOWNObj == null) {
      ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$UNKNOWN(null);
    } else {
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheUNKNOWN = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(UNKNOWNObj);
      if (cacheUNKNOWN != null) {
        ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$UNKNOWN(cacheUNKNOWN);
      } else {
        ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObjectCopy).realmSet$UNKNOWN(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), UNKNOWNObj, update, cache, flags));
      }
    }

    return realmObjectCopy;
  }

  /**
   * Inserts object as a new row without building proxies and returns its object key. A live
   * managed object of this realm just returns its own key. Otherwise a row is created with the
   * object's id, and an id already in the table throws a duplicate-key exception. Links are
   * inserted recursively through DurationDistanceSpeed's insert, reusing keys found in the cache.
   * Null links are not written, since the row is new.
   */
  public static long insert(Realm realm, CurveDistribution object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy)object;
      if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(CurveDistribution.class);
    long tableNativePtr = table.getNativePtr();
    CurveDistributionColumnInfo columnInfo = (CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$id();
    // A null id skips the search, so rowIndex stays NO_MATCH and the row is created with a null
    // key.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      // Plain insert never overwrites: an existing id throws here, while insertOrUpdate reuses the
      // row.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached before links are followed, so a link cycle back to this object finds its key instead
    // of inserting it again.
    cache.put(object, rowIndex);
    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed STRAIGHT_LINEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$STRAIGHT_LINE();
    if (STRAIGHT_LINEObj != null) {
      // cache.get returns the linked object's key if it was already inserted during this call;
      // otherwise the object is inserted now and its returned key is used.
      Long cachestraight_line = cache.get(STRAIGHT_LINEObj);
      if (cachestraight_line == null) {
        cachestraight_line = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, STRAIGHT_LINEObj, cache);
      }
      // The final false means the link is not marked as a default value.
      Table.nativeSetLink(tableNativePtr, columnInfo.STRAIGHT_LINEColKey, rowIndex, cachestraight_line, false);
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed LARGE_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$LARGE_CURVE();
    if (LARGE_CURVEObj != null) {
      Long cacheLARGE_CURVE = cache.get(LARGE_CURVEObj);
      if (cacheLARGE_CURVE == null) {
        cacheLARGE_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, LARGE_CURVEObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.LARGE_CURVEColKey, rowIndex, cacheLARGE_CURVE, false);
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MODERATE_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$MODERATE_CURVE();
    if (MODERATE_CURVEObj != null) {
      Long cacheMODERATE_CURVE = cache.get(MODERATE_CURVEObj);
      if (cacheMODERATE_CURVE == null) {
        cacheMODERATE_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, MODERATE_CURVEObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.MODERATE_CURVEColKey, rowIndex, cacheMODERATE_CURVE, false);
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed TIGTH_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$TIGTH_CURVE();
    if (TIGTH_CURVEObj != null) {
      Long cacheTIGTH_CURVE = cache.get(TIGTH_CURVEObj);
      if (cacheTIGTH_CURVE == null) {
        cacheTIGTH_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, TIGTH_CURVEObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.TIGTH_CURVEColKey, rowIndex, cacheTIGTH_CURVE, false);
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed UNKNOWNObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$UNKNOWN();
    if (UNKNOWNObj != null) {
      Long cacheUNKNOWN = cache.get(UNKNOWNObj);
      if (cacheUNKNOWN == null) {
        cacheUNKNOWN = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, UNKNOWNObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.UNKNOWNColKey, rowIndex, cacheUNKNOWN, false);
    }

    // isDefault is always written, last, because a primitive has no null case to skip.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
    return rowIndex;
  }

  /**
   * Batch form of insert: the table, native pointer and column info are looked up once for all
   * objects. Objects already in the cache are skipped, and managed objects of this realm only
   * record their existing key. The rest follow the single-object insert steps, including the
   * duplicate-key exception.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(CurveDistribution.class);
    long tableNativePtr = table.getNativePtr();
    CurveDistributionColumnInfo columnInfo = (CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class);
    long pkColumnKey = columnInfo.idColKey;
    CurveDistribution object = null;
    while (objects.hasNext()) {
      object = (CurveDistribution) objects.next();
      // Skips a CurveDistribution already handled in this call, such as one that appears twice in
      // the iterator.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy objProxy = (RealmObjectProxy)object;
        if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // Records the existing key so later links to this object reuse it; no row is written.
          cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      // From here the body repeats the single-object insert for each element, so a change to one
      // must be mirrored in the other.
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$id();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      } else {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      cache.put(object, rowIndex);
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed STRAIGHT_LINEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$STRAIGHT_LINE();
      if (STRAIGHT_LINEObj != null) {
        Long cachestraight_line = cache.get(STRAIGHT_LINEObj);
        if (cachestraight_line == null) {
          cachestraight_line = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, STRAIGHT_LINEObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.STRAIGHT_LINEColKey, rowIndex, cachestraight_line, false);
      }

      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed LARGE_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$LARGE_CURVE();
      if (LARGE_CURVEObj != null) {
        Long cacheLARGE_CURVE = cache.get(LARGE_CURVEObj);
        if (cacheLARGE_CURVE == null) {
          cacheLARGE_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, LARGE_CURVEObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.LARGE_CURVEColKey, rowIndex, cacheLARGE_CURVE, false);
      }

      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MODERATE_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$MODERATE_CURVE();
      if (MODERATE_CURVEObj != null) {
        Long cacheMODERATE_CURVE = cache.get(MODERATE_CURVEObj);
        if (cacheMODERATE_CURVE == null) {
          cacheMODERATE_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, MODERATE_CURVEObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.MODERATE_CURVEColKey, rowIndex, cacheMODERATE_CURVE, false);
      }

      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed TIGTH_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$TIGTH_CURVE();
      if (TIGTH_CURVEObj != null) {
        Long cacheTIGTH_CURVE = cache.get(TIGTH_CURVEObj);
        if (cacheTIGTH_CURVE == null) {
          cacheTIGTH_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, TIGTH_CURVEObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.TIGTH_CURVEColKey, rowIndex, cacheTIGTH_CURVE, false);
      }

      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed UNKNOWNObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$UNKNOWN();
      if (UNKNOWNObj != null) {
        Long cacheUNKNOWN = cache.get(UNKNOWNObj);
        if (cacheUNKNOWN == null) {
          cacheUNKNOWN = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insert(realm, UNKNOWNObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.UNKNOWNColKey, rowIndex, cacheUNKNOWN, false);
      }

      Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
    }
  }

  /**
   * Like insert, but an existing row with the same id is reused and overwritten instead of
   * throwing. Every field is written: null links are explicitly nullified, and linked objects go
   * through DurationDistanceSpeed's insertOrUpdate.
   */
  public static long insertOrUpdate(Realm realm, CurveDistribution object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy)object;
      if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(CurveDistribution.class);
    long tableNativePtr = table.getNativePtr();
    CurveDistributionColumnInfo columnInfo = (CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
    }
    // Only a missing id creates a row; a match falls through, and the fields below overwrite the
    // existing row.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed STRAIGHT_LINEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$STRAIGHT_LINE();
    if (STRAIGHT_LINEObj != null) {
      Long cachestraight_line = cache.get(STRAIGHT_LINEObj);
      if (cachestraight_line == null) {
        cachestraight_line = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, STRAIGHT_LINEObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.STRAIGHT_LINEColKey, rowIndex, cachestraight_line, false);
    } else {
      // The row may already exist, so a link that is null on the object must be cleared here, or
      // the stored link would survive.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.STRAIGHT_LINEColKey, rowIndex);
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed LARGE_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$LARGE_CURVE();
    if (LARGE_CURVEObj != null) {
      Long cacheLARGE_CURVE = cache.get(LARGE_CURVEObj);
      if (cacheLARGE_CURVE == null) {
        cacheLARGE_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, LARGE_CURVEObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.LARGE_CURVEColKey, rowIndex, cacheLARGE_CURVE, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.LARGE_CURVEColKey, rowIndex);
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MODERATE_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$MODERATE_CURVE();
    if (MODERATE_CURVEObj != null) {
      Long cacheMODERATE_CURVE = cache.get(MODERATE_CURVEObj);
      if (cacheMODERATE_CURVE == null) {
        cacheMODERATE_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, MODERATE_CURVEObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.MODERATE_CURVEColKey, rowIndex, cacheMODERATE_CURVE, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.MODERATE_CURVEColKey, rowIndex);
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed TIGTH_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$TIGTH_CURVE();
    if (TIGTH_CURVEObj != null) {
      Long cacheTIGTH_CURVE = cache.get(TIGTH_CURVEObj);
      if (cacheTIGTH_CURVE == null) {
        cacheTIGTH_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, TIGTH_CURVEObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.TIGTH_CURVEColKey, rowIndex, cacheTIGTH_CURVE, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.TIGTH_CURVEColKey, rowIndex);
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed UNKNOWNObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$UNKNOWN();
    if (UNKNOWNObj != null) {
      Long cacheUNKNOWN = cache.get(UNKNOWNObj);
      if (cacheUNKNOWN == null) {
        cacheUNKNOWN = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, UNKNOWNObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.UNKNOWNColKey, rowIndex, cacheUNKNOWN, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.UNKNOWNColKey, rowIndex);
    }

    Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate, with the same skip rules as the batch insert. Each remaining
   * element gets the full overwrite, including nullified links.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(CurveDistribution.class);
    long tableNativePtr = table.getNativePtr();
    CurveDistributionColumnInfo columnInfo = (CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class);
    long pkColumnKey = columnInfo.idColKey;
    CurveDistribution object = null;
    while (objects.hasNext()) {
      object = (CurveDistribution) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy objProxy = (RealmObjectProxy)object;
        if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$id();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
      }
      // As in the single-object form, a match is reused rather than rejected.
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed STRAIGHT_LINEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$STRAIGHT_LINE();
      if (STRAIGHT_LINEObj != null) {
        Long cachestraight_line = cache.get(STRAIGHT_LINEObj);
        if (cachestraight_line == null) {
          cachestraight_line = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, STRAIGHT_LINEObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.STRAIGHT_LINEColKey, rowIndex, cachestraight_line, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.STRAIGHT_LINEColKey, rowIndex);
      }

      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed LARGE_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$LARGE_CURVE();
      if (LARGE_CURVEObj != null) {
        Long cacheLARGE_CURVE = cache.get(LARGE_CURVEObj);
        if (cacheLARGE_CURVE == null) {
          cacheLARGE_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, LARGE_CURVEObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.LARGE_CURVEColKey, rowIndex, cacheLARGE_CURVE, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.LARGE_CURVEColKey, rowIndex);
      }

      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MODERATE_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$MODERATE_CURVE();
      if (MODERATE_CURVEObj != null) {
        Long cacheMODERATE_CURVE = cache.get(MODERATE_CURVEObj);
        if (cacheMODERATE_CURVE == null) {
          cacheMODERATE_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, MODERATE_CURVEObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.MODERATE_CURVEColKey, rowIndex, cacheMODERATE_CURVE, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.MODERATE_CURVEColKey, rowIndex);
      }

      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed TIGTH_CURVEObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$TIGTH_CURVE();
      if (TIGTH_CURVEObj != null) {
        Long cacheTIGTH_CURVE = cache.get(TIGTH_CURVEObj);
        if (cacheTIGTH_CURVE == null) {
          cacheTIGTH_CURVE = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, TIGTH_CURVEObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.TIGTH_CURVEColKey, rowIndex, cacheTIGTH_CURVE, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.TIGTH_CURVEColKey, rowIndex);
      }

      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed UNKNOWNObj = ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$UNKNOWN();
      if (UNKNOWNObj != null) {
        Long cacheUNKNOWN = cache.get(UNKNOWNObj);
        if (cacheUNKNOWN == null) {
          cacheUNKNOWN = io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.insertOrUpdate(realm, UNKNOWNObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.UNKNOWNColKey, rowIndex, cacheUNKNOWN, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.UNKNOWNColKey, rowIndex);
      }

      Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultColKey, rowIndex, ((fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) object).realmGet$isDefault(), false);
    }
  }

  /**
   * Makes an unmanaged deep copy of a managed object down to maxDepth. Links deeper than maxDepth
   * become null. For example, with maxDepth 1, the root at depth 0 copies its five links at depth
   * 1, and their own links, at depth 2, return null. The cache maps each managed object to its
   * copy and the shallowest depth it was copied at, so shared or cyclic links reuse one copy.
   */
  public static CurveDistribution createDetachedCopy(CurveDistribution realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // A null link also returns null, and the caller stores that null in the copy's link.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    CurveDistribution unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new CurveDistribution();
      // Reference the Unmanaged Object in the cache before setting its properties and recurring over its object references.
      // This allows us to handle recursive references.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
        // Already copied at the same or a shallower depth.
        if (currentDepth >= cachedObject.minDepth) {
            // The earlier copy already reached at least as deep as this visit could, so it is
            // returned unchanged.
            return (CurveDistribution) cachedObject.object;
        }
        // Seen before, but deeper: the same instance is reused, the shallower depth is recorded,
        // and its fields are copied again below. For example, an object first reached at depth 2
        // with maxDepth 2 got null links; reached again at depth 1, the recopy fills them.
        unmanagedObject = (CurveDistribution) cachedObject.object;
        cachedObject.minDepth = currentDepth;
    }
    fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) unmanagedObject;
    fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObject;
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

    // Deep copy of id
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());

    // Deep copy of STRAIGHT_LINE
    unmanagedCopy.realmSet$STRAIGHT_LINE(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$STRAIGHT_LINE(), currentDepth + 1, maxDepth, cache));

    // Deep copy of LARGE_CURVE
    unmanagedCopy.realmSet$LARGE_CURVE(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$LARGE_CURVE(), currentDepth + 1, maxDepth, cache));

    // Deep copy of MODERATE_CURVE
    unmanagedCopy.realmSet$MODERATE_CURVE(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$MODERATE_CURVE(), currentDepth + 1, maxDepth, cache));

    // Deep copy of TIGTH_CURVE
    unmanagedCopy.realmSet$TIGTH_CURVE(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$TIGTH_CURVE(), currentDepth + 1, maxDepth, cache));

    // Deep copy of UNKNOWN
    unmanagedCopy.realmSet$UNKNOWN(io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.createDetachedCopy(realmSource.realmGet$UNKNOWN(), currentDepth + 1, maxDepth, cache));

    // Deep copy of isDefault
    unmanagedCopy.realmSet$isDefault(realmSource.realmGet$isDefault());

    return unmanagedObject;
  }

  /**
   * Overwrites an existing managed row with every field of newObject in one OsObjectBuilder pass,
   * and returns the same managed realmObject. Links come from the cache or from
   * DurationDistanceSpeed's copyOrUpdate with update forced to true, so nested objects with
   * matching keys are overwritten as well.
   */
  static CurveDistribution update(Realm realm, CurveDistributionColumnInfo columnInfo,
      CurveDistribution realmObject, CurveDistribution newObject, Map<RealmModel,
      RealmObjectProxy> cache, Set<ImportFlag> flags) {
    fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) realmObject;
    fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxyInterface) newObject;
    Table table = realm.getTable(CurveDistribution.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // The id equals the matched row's key, because copyOrUpdate found the row by this value.
    builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed STRAIGHT_LINEObj = realmObjectSource.realmGet$STRAIGHT_LINE();
    if (STRAIGHT_LINEObj == null) {
      // addNull clears the link, so a link that is null on newObject is removed from the stored
      // row.
      builder.addNull(columnInfo.STRAIGHT_LINEColKey);
    } else {
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cachestraight_line = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(STRAIGHT_LINEObj);
      if (cachestraight_line != null) {
        builder.addObject(columnInfo.STRAIGHT_LINEColKey, cachestraight_line);
      } else {
        // update is passed as true regardless of the caller's flag, since this method already runs
        // as an update.
        builder.addObject(columnInfo.STRAIGHT_LINEColKey, io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), STRAIGHT_LINEObj, true, cache, flags));
      }
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed LARGE_CURVEObj = realmObjectSource.realmGet$LARGE_CURVE();
    if (LARGE_CURVEObj == null) {
      builder.addNull(columnInfo.LARGE_CURVEColKey);
    } else {
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheLARGE_CURVE = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(LARGE_CURVEObj);
      if (cacheLARGE_CURVE != null) {
        builder.addObject(columnInfo.LARGE_CURVEColKey, cacheLARGE_CURVE);
      } else {
        builder.addObject(columnInfo.LARGE_CURVEColKey, io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), LARGE_CURVEObj, true, cache, flags));
      }
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed MODERATE_CURVEObj = realmObjectSource.realmGet$MODERATE_CURVE();
    if (MODERATE_CURVEObj == null) {
      builder.addNull(columnInfo.MODERATE_CURVEColKey);
    } else {
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheMODERATE_CURVE = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(MODERATE_CURVEObj);
      if (cacheMODERATE_CURVE != null) {
        builder.addObject(columnInfo.MODERATE_CURVEColKey, cacheMODERATE_CURVE);
      } else {
        builder.addObject(columnInfo.MODERATE_CURVEColKey, io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), MODERATE_CURVEObj, true, cache, flags));
      }
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed TIGTH_CURVEObj = realmObjectSource.realmGet$TIGTH_CURVE();
    if (TIGTH_CURVEObj == null) {
      builder.addNull(columnInfo.TIGTH_CURVEColKey);
    } else {
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheTIGTH_CURVE = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(TIGTH_CURVEObj);
      if (cacheTIGTH_CURVE != null) {
        builder.addObject(columnInfo.TIGTH_CURVEColKey, cacheTIGTH_CURVE);
      } else {
        builder.addObject(columnInfo.TIGTH_CURVEColKey, io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), TIGTH_CURVEObj, true, cache, flags));
      }
    }

    fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed UNKNOWNObj = realmObjectSource.realmGet$UNKNOWN();
    if (UNKNOWNObj == null) {
      builder.addNull(columnInfo.UNKNOWNColKey);
    } else {
      fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed cacheUNKNOWN = (fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed) cache.get(UNKNOWNObj);
      if (cacheUNKNOWN != null) {
        builder.addObject(columnInfo.UNKNOWNColKey, cacheUNKNOWN);
      } else {
        builder.addObject(columnInfo.UNKNOWNColKey, io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.copyOrUpdate(realm, (io.realm.fr_velnerel_ddi_model_realm_statistics_DurationDistanceSpeedRealmProxy.DurationDistanceSpeedColumnInfo) realm.getSchema().getColumnInfo(fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed.class), UNKNOWNObj, true, cache, flags));
      }
    }

    builder.addBoolean(columnInfo.isDefaultColKey, realmObjectSource.realmGet$isDefault());

    // Applies the collected values to the existing object identified by the primary key added
    // above.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * Lists each field in order. Links print only the type name or null, not their contents, and an
   * invalid object prints as Invalid object.
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // Checked first because the getters below run the realm validity check before reading.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("CurveDistribution = proxy[");
    stringBuilder.append("{");
    stringBuilder.append("id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{STRAIGHT_LINE:");
    stringBuilder.append(realmGet$STRAIGHT_LINE() != null ? "DurationDistanceSpeed" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{LARGE_CURVE:");
    stringBuilder.append(realmGet$LARGE_CURVE() != null ? "DurationDistanceSpeed" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{MODERATE_CURVE:");
    stringBuilder.append(realmGet$MODERATE_CURVE() != null ? "DurationDistanceSpeed" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{TIGTH_CURVE:");
    stringBuilder.append(realmGet$TIGTH_CURVE() != null ? "DurationDistanceSpeed" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{UNKNOWN:");
    stringBuilder.append(realmGet$UNKNOWN() != null ? "DurationDistanceSpeed" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isDefault:");
    stringBuilder.append(realmGet$isDefault());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Static helpers read the realm and row from this state to tell managed objects of this realm
   * from others.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines the realm path, table name and object key with the usual 17/31 scheme, so proxies
   * that are equal hash alike. The key is folded to 32 bits with rowIndex ^ (rowIndex >>> 32). For
   * example, key 5 gives 5, while key 4294967296 (1 << 32) becomes 4294967297, whose int cast is
   * 1.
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
   * Two proxies are equal only when they are the same class and share the realm path, frozen
   * state, realm version, table name and object key. A plain unmanaged CurveDistribution never
   * equals a proxy, because the classes differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy aCurveDistribution = (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy)o;

    // otherRealm holds this object's realm and thisRealm the argument's. Every check below is
    // symmetric, so this does not change the result.
    final BaseRealm otherRealm = proxyState.getRealm$realm();
    final BaseRealm thisRealm = aCurveDistribution.proxyState.getRealm$realm();
    String path = otherRealm.getPath();
    String otherPath = thisRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
    // Because versions are compared, the same row seen through realms at different versions, such
    // as a frozen snapshot and a live realm, is not equal.
    if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aCurveDistribution.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Object keys are compared last, after path, state, version and table have all matched.
    if (proxyState.getRow$realm().getObjectKey() != aCurveDistribution.proxyState.getRow$realm().getObjectKey()) {
      return false;
    }

    return true;
  }
}
