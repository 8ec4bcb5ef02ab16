/*
 * Binds the Trip model to a Realm table. A proxy subclass of Trip reads and writes each field
 * straight from a database row, and static helpers create, copy, insert, update, detach and parse
 * Trip objects from JSON. TripColumnInfo resolves the 19 column keys once per schema, and every
 * accessor and helper addresses cells through it. A proxy gets its realm, row and column info from
 * the thread-local BaseRealm.objectContext, which callers set just before constructing it and
 * clear right after. Nested TripPoint lists and the five distribution links are handed to the
 * matching proxies, with identity caches passed through every recursive call.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.statistics.CurveDistribution;
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution;
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution;
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution;
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution;
import fr.velnerel.ddi.model.realm.trip.Trip;
import fr.velnerel.ddi.model.realm.trip.TripPoint;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one Trip row: each realmGet$ reads the current value from the row and each
 * realmSet$ writes it, so the plain Trip fields inherited from the superclass do not hold a
 * managed object's data. Setters work in two modes, chosen by proxyState.isUnderConstruction().
 * While the object is being created they may ignore values or apply them as defaults. Afterwards
 * they check that the Realm is still usable before writing.
 */
public class fr_velnerel_ddi_model_realm_trip_TripRealmProxy extends Trip
    implements RealmObjectProxy, fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface {

  /**
   * Holds the Realm column key of each Trip property, looked up by name in the schema so accessors
   * can address cells without searching by name on every call. The keys are copied rather than
   * shared when another ColumnInfo instance is needed, which is why there are two constructors and
   * two copy methods.
   */
  static final class TripColumnInfo extends ColumnInfo {
    /**
     * Each ColKey field is an opaque column key from the schema, not a position in the model
     * class; a stored key is only meaningful for the schema it was read from.
     */
    long idColKey;
    long beginColKey;
    long mileageColKey;
    long durationColKey;
    long timestampColKey;
    long beginFormattedColKey;
    long dayDateColKey;
    long pointsColKey;
    long validColKey;
    long vehiculeIdColKey;
    long waitingTimeColKey;
    long roadCycleDistributionColKey;
    long dayNightDistributionColKey;
    long weatherDistributionColKey;
    long reliefDistributionColKey;
    long curveDistributionColKey;
    long streamingDurationColKey;
    long lastStreamReceptionColKey;
    long withMeColKey;

    /**
     * Fills every key from the live schema's Trip description. The two name arguments are the same
     * string for each property, so renaming a property means changing both of them and the
     * matching line in createExpectedObjectSchemaInfo.
     */
    TripColumnInfo(OsSchemaInfo schemaInfo) {
      // Reserves room for exactly 19 column entries, one for each addColumnDetails call that
      // follows; adding a property means raising this count as well.
      super(19);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Trip");
      this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
      this.beginColKey = addColumnDetails("begin", "begin", objectSchemaInfo);
      this.mileageColKey = addColumnDetails("mileage", "mileage", objectSchemaInfo);
      this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
      this.timestampColKey = addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
      this.beginFormattedColKey = addColumnDetails("beginFormatted", "beginFormatted", objectSchemaInfo);
      this.dayDateColKey = addColumnDetails("dayDate", "dayDate", objectSchemaInfo);
      this.pointsColKey = addColumnDetails("points", "points", objectSchemaInfo);
      this.validColKey = addColumnDetails("valid", "valid", objectSchemaInfo);
      this.vehiculeIdColKey = addColumnDetails("vehiculeId", "vehiculeId", objectSchemaInfo);
      this.waitingTimeColKey = addColumnDetails("waitingTime", "waitingTime", objectSchemaInfo);
      this.roadCycleDistributionColKey = addColumnDetails("roadCycleDistribution", "roadCycleDistribution", objectSchemaInfo);
      this.dayNightDistributionColKey = addColumnDetails("dayNightDistribution", "dayNightDistribution", objectSchemaInfo);
      this.weatherDistributionColKey = addColumnDetails("weatherDistribution", "weatherDistribution", objectSchemaInfo);
      this.reliefDistributionColKey = addColumnDetails("reliefDistribution", "reliefDistribution", objectSchemaInfo);
      this.curveDistributionColKey = addColumnDetails("curveDistribution", "curveDistribution", objectSchemaInfo);
      this.streamingDurationColKey = addColumnDetails("streamingDuration", "streamingDuration", objectSchemaInfo);
      this.lastStreamReceptionColKey = addColumnDetails("lastStreamReception", "lastStreamReception", objectSchemaInfo);
      this.withMeColKey = addColumnDetails("withMe", "withMe", objectSchemaInfo);
    }

    /**
     * Copy constructor: the base class receives the mutability flag, and copy(src, this) then
     * transfers all 19 keys, so a copy never needs the schema again.
     */
    TripColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Lets the base class clone this subclass; ColumnInfo only knows its own type, so the concrete
     * class must build the new instance itself.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new TripColumnInfo(this, mutable);
    }

    /**
     * Copies the keys field by field; both casts throw ClassCastException if handed the column
     * info of another model, and a key left out here would keep its zero default in the copy.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final TripColumnInfo src = (TripColumnInfo) rawSrc;
      final TripColumnInfo dst = (TripColumnInfo) rawDst;
      dst.idColKey = src.idColKey;
      dst.beginColKey = src.beginColKey;
      dst.mileageColKey = src.mileageColKey;
      dst.durationColKey = src.durationColKey;
      dst.timestampColKey = src.timestampColKey;
      dst.beginFormattedColKey = src.beginFormattedColKey;
      dst.dayDateColKey = src.dayDateColKey;
      dst.pointsColKey = src.pointsColKey;
      dst.validColKey = src.validColKey;
      dst.vehiculeIdColKey = src.vehiculeIdColKey;
      dst.waitingTimeColKey = src.waitingTimeColKey;
      dst.roadCycleDistributionColKey = src.roadCycleDistributionColKey;
      dst.dayNightDistributionColKey = src.dayNightDistributionColKey;
      dst.weatherDistributionColKey = src.weatherDistributionColKey;
      dst.reliefDistributionColKey = src.reliefDistributionColKey;
      dst.curveDistributionColKey = src.curveDistributionColKey;
      dst.streamingDurationColKey = src.streamingDurationColKey;
      dst.lastStreamReceptionColKey = src.lastStreamReceptionColKey;
      dst.withMeColKey = src.withMeColKey;
    }
  }

  private static final String NO_ALIAS = "";
  /**
   * Built once when the class is loaded and returned unchanged by getExpectedObjectSchemaInfo, so
   * every caller sees the same schema description.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys for the row this proxy wraps, taken from the object context during injection;
   * every accessor indexes the row through it.
   */
  private TripColumnInfo columnInfo;
  /**
   * Holds the realm, the row, the accept-default flag and the excluded fields for this object. It
   * stays null until realm$injectObjectContext runs, and every accessor dereferences it.
   */
  private ProxyState<Trip> proxyState;
  /**
   * Lazily built wrapper around the points link list, kept so that repeated realmGet$points calls
   * return the same RealmList instance.
   */
  private RealmList<TripPoint> pointsRealmList;

  /**
   * Only marks construction as finished, so proxyState must already have been filled by
   * realm$injectObjectContext; otherwise this line throws NullPointerException. Every creator in
   * this class sets BaseRealm.objectContext before calling new and clears it afterwards, and
   * injection reads its values from there. Setters called before this line run in
   * under-construction mode and setters called after it run in managed mode.
   */
  fr_velnerel_ddi_model_realm_trip_TripRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the current thread's object context into this proxy: column info, realm, row, whether
   * default values may be written, and which fields to leave alone. The context is a thread-local,
   * so this works only on the thread that set it, between its set and clear calls.
   */
  @Override
  public void realm$injectObjectContext() {
    // Returns early when state already exists, so a second call cannot rebind this proxy to a
    // different row.
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (TripColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<Trip>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // The accept-default flag and the excluded fields are read only by setters during
    // construction; once construction has finished they no longer affect any write.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public String realmGet$id() {
    // Every getter calls checkIfValid on the owning realm first, so using a Realm that is no
    // longer valid fails at this check rather than inside the row read.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
  }

  /**
   * The primary key is fixed once the row exists. During construction the value is ignored because
   * the row was created with its key already, and any later call throws RealmException.
   */
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      return;
    } else {
      // The validity check runs before the throw, so an invalid Realm reports that problem instead
      // of the primary-key message.
      proxyState.getRealm$realm().checkIfValid();
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$begin() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beginColKey);
  }

  /**
   * begin is a required string: both modes reject null with IllegalArgumentException before
   * anything is written.
   */
  public void realmSet$begin(String value) {
    if (proxyState.isUnderConstruction()) {
      // When the context does not accept default values, the passed value is dropped and the row
      // keeps what it was created with.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'begin' to null.");
      }
      // Writes through the Table with the object key and a final true flag, the form used for
      // writes made during construction; the insert helpers further down pass false in that
      // position.
      row.getTable().setString(columnInfo.beginColKey, row.getObjectKey(), value, true);
      return;
    }

    // Managed mode: after the validity check the value goes straight into the current row and is
    // seen by later reads of this object.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'begin' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.beginColKey, value);
  }

  @SuppressWarnings("cast")
  public Double realmGet$mileage() {
    proxyState.getRealm$realm().checkIfValid();
    // mileage is the one nullable scalar column, so a stored null comes back as a null Double
    // rather than 0.0; callers must check before unboxing.
    if (proxyState.getRow$realm().isNull(columnInfo.mileageColKey)) {
      return null;
    }
    return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.mileageColKey);
  }

  /**
   * Accepts null in both modes and stores it with setNull. A non-null Double is unboxed before
   * writing; for example, 12.5 is written as the double 12.5.
   */
  public void realmSet$mileage(Double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.mileageColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setDouble(columnInfo.mileageColKey, row.getObjectKey(), (double) value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.mileageColKey);
      return;
    }
    proxyState.getRow$realm().setDouble(columnInfo.mileageColKey, (double) value);
  }

  /**
   * Returns a primitive double; the column is required, so there is no null case to handle.
   */
  public double realmGet$duration() {
    proxyState.getRealm$realm().checkIfValid();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.durationColKey);
  }

  /**
   * Primitive setters have no null check because a double cannot be null; otherwise they follow
   * the same default-value and validity rules as the string setters.
   */
  public void realmSet$duration(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.durationColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.durationColKey, value);
  }

  /**
   * timestamp lives in an INTEGER column and is returned as a long unchanged; no conversion to or
   * from a date happens here.
   */
  public long realmGet$timestamp() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.timestampColKey);
  }

  public void realmSet$timestamp(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.timestampColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.timestampColKey, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$beginFormatted() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beginFormattedColKey);
  }

  /**
   * Same rules as begin: the field is required, so null is rejected in both modes before the
   * write.
   */
  public void realmSet$beginFormatted(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'beginFormatted' to null.");
      }
      row.getTable().setString(columnInfo.beginFormattedColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'beginFormatted' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.beginFormattedColKey, value);
  }

  /**
   * Reads the date cell as a java.util.Date; the column is required, so a stored row holds a
   * non-null value.
   */
  @SuppressWarnings("cast")
  public Date realmGet$dayDate() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dayDateColKey);
  }

  /**
   * dayDate is required, so null is refused with IllegalArgumentException; mileage is different
   * and stores null.
   */
  public void realmSet$dayDate(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'dayDate' to null.");
      }
      row.getTable().setDate(columnInfo.dayDateColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'dayDate' to null.");
    }
    proxyState.getRow$realm().setDate(columnInfo.dayDateColKey, value);
  }

  /**
   * Builds the RealmList on first use and then reuses it. The list is live, so later changes to
   * the stored links show through the cached instance without rebuilding it.
   */
  public RealmList<TripPoint> realmGet$points() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (pointsRealmList != null) {
      return pointsRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pointsColKey);
      pointsRealmList = new RealmList<TripPoint>(TripPoint.class, osList, proxyState.getRealm$realm());
      return pointsRealmList;
    }
  }

  /**
   * Replaces the linked TripPoint list. During construction, an unmanaged list is first turned
   * into a list of managed points by copying each unmanaged element into the realm, so that every
   * element has a row key to link to.
   */
  public void realmSet$points(RealmList<TripPoint> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      // Fields in the exclude list are left for the caller to set later, which lets
      // createOrUpdateUsingJsonObject keep construction from writing defaults that the JSON value
      // will overwrite.
      if (proxyState.getExcludeFields$realm().contains("points")) {
        return;
      }
      // Only unmanaged lists are rebuilt; an already managed list is used as given. A new
      // RealmList replaces the argument, so the caller's list is not changed.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<TripPoint> original = value;
        value = new RealmList<TripPoint>();
        for (TripPoint item : original) {
          // Null entries and points that are already managed are kept as they are; every other
          // point is copied with copyToRealm, which creates a new row for it.
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    // Both modes end here: the link list for this row is fetched fresh from the row, not taken
    // from the cached pointsRealmList.
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pointsColKey);
    // When the new list has as many elements as the stored one, each slot is overwritten in place
    // with setRow. For example, a stored list of 3 and a new list of 3 give three setRow calls and
    // no removals. Each element must pass checkValidObject, and its row key is what gets stored.
    if (value != null && value.size() == osList.size()) {
      // Lists of equal length are updated element by element in place.
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      // Otherwise the stored list is emptied and rebuilt with addRow; for example, 3 stored and 5
      // given means one removeAll and five appends. A null value stops right after the clear,
      // which leaves an empty list.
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

  public boolean realmGet$valid() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.validColKey);
  }

  public void realmSet$valid(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.validColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.validColKey, value);
  }

  @SuppressWarnings("cast")
  public String realmGet$vehiculeId() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vehiculeIdColKey);
  }

  /**
   * vehiculeId is required like begin, so null is rejected rather than stored.
   */
  public void realmSet$vehiculeId(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'vehiculeId' to null.");
      }
      row.getTable().setString(columnInfo.vehiculeIdColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'vehiculeId' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.vehiculeIdColKey, value);
  }

  public double realmGet$waitingTime() {
    proxyState.getRealm$realm().checkIfValid();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.waitingTimeColKey);
  }

  /**
   * Writes the double unchanged in both modes; there is no range check, so a negative waiting time
   * is stored as given.
   */
  public void realmSet$waitingTime(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.waitingTimeColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.waitingTimeColKey, value);
  }

  /**
   * Link getters return null for an empty link. Otherwise they ask the realm for an object of the
   * target class by row key, and no instance is cached, so each call repeats that lookup.
   */
  public RoadCycleDistribution realmGet$roadCycleDistribution() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.roadCycleDistributionColKey)) {
      return null;
    }
    // Passes the same false flag and empty exclusion list that newProxyInstance puts into the
    // object context when wrapping an existing row.
    return proxyState.getRealm$realm().get(RoadCycleDistribution.class, proxyState.getRow$realm().getLink(columnInfo.roadCycleDistributionColKey), false, Collections.<String>emptyList());
  }

  /**
   * Sets the road-cycle link. During construction, an unmanaged value is stored first with
   * copyToRealmOrUpdate so there is a row key to link to; the realm is fetched up front for that
   * case.
   */
  public void realmSet$roadCycleDistribution(RoadCycleDistribution value) {
    Realm realm = (Realm) this.proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      // Skips the link when it is in the exclude list, so the caller applies the value after
      // construction instead.
      if (proxyState.getExcludeFields$realm().contains("roadCycleDistribution")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      Row row = proxyState.getRow$realm();
      // A null value clears the link with nullifyLink instead of failing, since single links may
      // be empty.
      if (value == null) {
        row.nullifyLink(columnInfo.roadCycleDistributionColKey);
        return;
      }
      // checkValidObject vets the linked object before its row key is read and stored in this row.
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.roadCycleDistributionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    // Managed mode does not copy unmanaged values: the object passed must already satisfy
    // checkValidObject, unlike on the construction path above.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.roadCycleDistributionColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.roadCycleDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as the road-cycle link, but against DayNightDistribution and its own column key.
   */
  public DayNightDistribution realmGet$dayNightDistribution() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.dayNightDistributionColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(DayNightDistribution.class, proxyState.getRow$realm().getLink(columnInfo.dayNightDistributionColKey), false, Collections.<String>emptyList());
  }

  /**
   * Follows the steps of realmSet$roadCycleDistribution and writes to the day/night link column;
   * its exclude-list key is dayNightDistribution.
   */
  public void realmSet$dayNightDistribution(DayNightDistribution value) {
    Realm realm = (Realm) this.proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("dayNightDistribution")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.dayNightDistributionColKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.dayNightDistributionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.dayNightDistributionColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.dayNightDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  public WeatherDistribution realmGet$weatherDistribution() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.weatherDistributionColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(WeatherDistribution.class, proxyState.getRow$realm().getLink(columnInfo.weatherDistributionColKey), false, Collections.<String>emptyList());
  }

  /**
   * Weather link setter with the same steps: during construction an unmanaged value is copied in
   * first, null nullifies the link, and any other value is vetted and linked by its row key.
   */
  public void realmSet$weatherDistribution(WeatherDistribution value) {
    Realm realm = (Realm) this.proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("weatherDistribution")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.weatherDistributionColKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.weatherDistributionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.weatherDistributionColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.weatherDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  public ReliefDistribution realmGet$reliefDistribution() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.reliefDistributionColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(ReliefDistribution.class, proxyState.getRow$realm().getLink(columnInfo.reliefDistributionColKey), false, Collections.<String>emptyList());
  }

  /**
   * Relief link setter: skipped during construction when listed in the exclude fields, and
   * otherwise handled like the other four links.
   */
  public void realmSet$reliefDistribution(ReliefDistribution value) {
    Realm realm = (Realm) this.proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("reliefDistribution")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.reliefDistributionColKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.reliefDistributionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.reliefDistributionColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.reliefDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  public CurveDistribution realmGet$curveDistribution() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.curveDistributionColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(CurveDistribution.class, proxyState.getRow$realm().getLink(columnInfo.curveDistributionColKey), false, Collections.<String>emptyList());
  }

  /**
   * Curve link setter. As with every link here, managed mode does no copying, so an unmanaged
   * CurveDistribution passed after construction goes straight to checkValidObject.
   */
  public void realmSet$curveDistribution(CurveDistribution value) {
    Realm realm = (Realm) this.proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("curveDistribution")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealmOrUpdate(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.curveDistributionColKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.curveDistributionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.curveDistributionColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.curveDistributionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * streamingDuration and lastStreamReception are both INTEGER columns that are read and written
   * as long with no unit conversion.
   */
  public long realmGet$streamingDuration() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.streamingDurationColKey);
  }

  /**
   * Accepts any long; no unit or range is enforced here, so the meaning of the number is left to
   * callers.
   */
  public void realmSet$streamingDuration(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.streamingDurationColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.streamingDurationColKey, value);
  }

  public long realmGet$lastStreamReception() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.lastStreamReceptionColKey);
  }

  public void realmSet$lastStreamReception(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.lastStreamReceptionColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.lastStreamReceptionColKey, value);
  }

  public boolean realmGet$withMe() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.withMeColKey);
  }

  /**
   * withMe follows the primitive pattern and writes the boolean as given in either mode.
   */
  public void realmSet$withMe(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.withMeColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.withMeColKey, value);
  }

  /**
   * Describes the Trip table this code expects, registering each property in the same order as the
   * column keys in TripColumnInfo.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // 19 and 0 are the persisted and computed property counts; each line below adds one persisted
    // property, for 19 in total.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Trip", false, 19, 0);
    // id is the only property flagged as primary key, which is why the lookups below call
    // findFirstString on idColKey.
    builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, true);
    builder.addPersistedProperty(NO_ALIAS, "begin", RealmFieldType.STRING, false, false, true);
    // mileage is the only property here whose last flag is false, and its setters are the only
    // scalar ones that accept null. Every string and date property has the flag true, and its
    // setter rejects null.
    builder.addPersistedProperty(NO_ALIAS, "mileage", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "duration", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "timestamp", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "beginFormatted", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "dayDate", RealmFieldType.DATE, false, false, true);
    // points is a list of links to TripPoint rows; the five distribution properties below are
    // single links that may be empty.
    builder.addPersistedLinkProperty(NO_ALIAS, "points", RealmFieldType.LIST, "TripPoint");
    builder.addPersistedProperty(NO_ALIAS, "valid", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "vehiculeId", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "waitingTime", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedLinkProperty(NO_ALIAS, "roadCycleDistribution", RealmFieldType.OBJECT, "RoadCycleDistribution");
    builder.addPersistedLinkProperty(NO_ALIAS, "dayNightDistribution", RealmFieldType.OBJECT, "DayNightDistribution");
    builder.addPersistedLinkProperty(NO_ALIAS, "weatherDistribution", RealmFieldType.OBJECT, "WeatherDistribution");
    builder.addPersistedLinkProperty(NO_ALIAS, "reliefDistribution", RealmFieldType.OBJECT, "ReliefDistribution");
    builder.addPersistedLinkProperty(NO_ALIAS, "curveDistribution", RealmFieldType.OBJECT, "CurveDistribution");
    builder.addPersistedProperty(NO_ALIAS, "streamingDuration", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "lastStreamReception", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "withMe", RealmFieldType.BOOLEAN, false, false, true);
    return builder.build();
  }

  /**
   * Hands out the prebuilt description, so callers get the same instance every time.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds fresh column info for the given schema; each call resolves all 19 keys again.
   */
  public static TripColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new TripColumnInfo(schemaInfo);
  }

  /**
   * Both this method and the constant below give the name Trip, the table name that the schema
   * builder and the lookups use.
   */
  public static String getSimpleClassName() {
    return "Trip";
  }

  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "Trip";
  }

  /**
   * Creates or updates a managed Trip from a JSONObject. With update true, a row whose id matches
   * is reused and only keys present in the JSON are written; otherwise a new row is created with
   * the given id. Nested points and distributions are created or updated through their own proxies
   * with the same update flag. A key absent from the JSON leaves that field unchanged, or at its
   * default on a new row.
   */
  @SuppressWarnings("cast")
  public static Trip createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Collects the link and list fields present in the JSON so that createObjectInternal leaves
    // them unset; the capacity of 6 covers the points list plus the five links.
    final List<String> excludeFields = new ArrayList<String>(6);
    fr_velnerel_ddi_model_realm_trip_TripRealmProxy obj = null;
    // The lookup only runs when updating. A null id in the JSON skips the search, so rowIndex
    // stays NO_MATCH and a new object is created below.
    if (update) {
      Table table = realm.getTable(Trip.class);
      TripColumnInfo columnInfo = (TripColumnInfo) realm.getSchema().getColumnInfo(Trip.class);
      long pkColumnKey = columnInfo.idColKey;
      long rowIndex = Table.NO_MATCH;
      if (!json.isNull("id")) {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The context is set only for the constructor call and cleared in finally, so a failure
          // while building the proxy does not leave it behind for the next object on this thread.
          // acceptDefaultValue is false, so construction does not overwrite the existing row with
          // defaults.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Trip.class), false, Collections.<String> emptyList());
          obj = new io.realm.fr_velnerel_ddi_model_realm_trip_TripRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when not updating or when no row matched. For example, with update true and an id
    // not yet stored, this branch creates the object instead of failing.
    if (obj == null) {
      if (json.has("points")) {
        excludeFields.add("points");
      }
      if (json.has("roadCycleDistribution")) {
        excludeFields.add("roadCycleDistribution");
      }
      if (json.has("dayNightDistribution")) {
        excludeFields.add("dayNightDistribution");
      }
      if (json.has("weatherDistribution")) {
        excludeFields.add("weatherDistribution");
      }
      if (json.has("reliefDistribution")) {
        excludeFields.add("reliefDistribution");
      }
      if (json.has("curveDistribution")) {
        excludeFields.add("curveDistribution");
      }
      // The id key must be present, even if its value is null; a JSON object without it is refused
      // before any row is created. A JSON null id is passed on as a null primary key.
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (io.realm.fr_velnerel_ddi_model_realm_trip_TripRealmProxy) realm.createObjectInternal(Trip.class, null, true, excludeFields);
        } else {
          obj = (io.realm.fr_velnerel_ddi_model_realm_trip_TripRealmProxy) realm.createObjectInternal(Trip.class, json.getString("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // From here obj is a finished proxy, so each realmSet$ call takes the managed path. Required
    // strings and dates given as JSON null reach the setter and throw there, while primitive
    // columns throw before any setter call.
    if (json.has("begin")) {
      if (json.isNull("begin")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$begin(null);
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$begin((String) json.getString("begin"));
      }
    }
    // mileage is the one field where a JSON null is stored as null rather than rejected.
    if (json.has("mileage")) {
      if (json.isNull("mileage")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$mileage(null);
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$mileage((double) json.getDouble("mileage"));
      }
    }
    // Required primitives throw IllegalArgumentException on a JSON null. Fields handled earlier in
    // this method have already been written to the row by then.
    if (json.has("duration")) {
      if (json.isNull("duration")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$duration((double) json.getDouble("duration"));
      }
    }
    if (json.has("timestamp")) {
      if (json.isNull("timestamp")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'timestamp' to null.");
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$timestamp((long) json.getLong("timestamp"));
      }
    }
    if (json.has("beginFormatted")) {
      if (json.isNull("beginFormatted")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$beginFormatted(null);
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$beginFormatted((String) json.getString("beginFormatted"));
      }
    }
    // dayDate accepts two encodings. A string is parsed by JsonUtils.stringToDate; anything else
    // is read with getLong as milliseconds since the epoch, so 0 becomes the epoch instant.
    if (json.has("dayDate")) {
      if (json.isNull("dayDate")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$dayDate(null);
      } else {
        Object timestamp = json.get("dayDate");
        if (timestamp instanceof String) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$dayDate(JsonUtils.stringToDate((String) timestamp));
        } else {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$dayDate(new Date(json.getLong("dayDate")));
        }
      }
    }
    // An array replaces the whole points list: the list is cleared, and each element is created or
    // updated through the TripPoint proxy and then appended in array order. For example, stored
    // [p1, p2] and JSON [p3] leave [p3]. A JSON null goes through realmSet$points(null), which
    // empties the list.
    if (json.has("points")) {
      if (json.isNull("points")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$points(null);
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmGet$points().clear();
        JSONArray array = json.getJSONArray("points");
        for (int i = 0; i < array.length(); i++) {
          TripPoint item = fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmGet$points().add(item);
        }
      }
    }
    if (json.has("valid")) {
      if (json.isNull("valid")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'valid' to null.");
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$valid((boolean) json.getBoolean("valid"));
      }
    }
    if (json.has("vehiculeId")) {
      if (json.isNull("vehiculeId")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$vehiculeId(null);
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$vehiculeId((String) json.getString("vehiculeId"));
      }
    }
    if (json.has("waitingTime")) {
      if (json.isNull("waitingTime")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'waitingTime' to null.");
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$waitingTime((double) json.getDouble("waitingTime"));
      }
    }
    // A nested object is created or updated by the RoadCycleDistribution proxy first and then
    // linked; a JSON null clears the link.
    if (json.has("roadCycleDistribution")) {
      if (json.isNull("roadCycleDistribution")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$roadCycleDistribution(null);
      } else {
        RoadCycleDistribution roadCycleDistributionObj = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("roadCycleDistribution"), update);
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$roadCycleDistribution(roadCycleDistributionObj);
      }
    }
    if (json.has("dayNightDistribution")) {
      if (json.isNull("dayNightDistribution")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$dayNightDistribution(null);
      } else {
        DayNightDistribution dayNightDistributionObj = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dayNightDistribution"), update);
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$dayNightDistribution(dayNightDistributionObj);
      }
    }
    if (json.has("weatherDistribution")) {
      if (json.isNull("weatherDistribution")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$weatherDistribution(null);
      } else {
        WeatherDistribution weatherDistributionObj = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("weatherDistribution"), update);
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$weatherDistribution(weatherDistributionObj);
      }
    }
    if (json.has("reliefDistribution")) {
      if (json.isNull("reliefDistribution")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$reliefDistribution(null);
      } else {
        ReliefDistribution reliefDistributionObj = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("reliefDistribution"), update);
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$reliefDistribution(reliefDistributionObj);
      }
    }
    if (json.has("curveDistribution")) {
      if (json.isNull("curveDistribution")) {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$curveDistribution(null);
      } else {
        CurveDistribution curveDistributionObj = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("curveDistribution"), update);
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$curveDistribution(curveDistributionObj);
      }
    }
    if (json.has("streamingDuration")) {
      if (json.isNull("streamingDuration")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'streamingDuration' to null.");
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$streamingDuration((long) json.getLong("streamingDuration"));
      }
    }
    if (json.has("lastStreamReception")) {
      if (json.isNull("lastStreamReception")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'lastStreamReception' to null.");
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$lastStreamReception((long) json.getLong("lastStreamReception"));
      }
    }
    if (json.has("withMe")) {
      if (json.isNull("withMe")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'withMe' to null.");
      } else {
        ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$withMe((boolean) json.getBoolean("withMe"));
      }
    }
    // Returns the managed proxy, whether it wraps the existing row or a new one.
    return obj;
  }

  /**
   * Parses a Trip from a streaming JsonReader into an unmanaged Trip first, then stores it with
   * copyToRealmOrUpdate, so an existing row with the same id is updated rather than duplicated.
   * Unknown keys are skipped. The reader must be positioned at the start of an object, and it is
   * left just past that object's end.
   */
  @SuppressWarnings("cast")
  public static Trip createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // A plain Trip, not a proxy: the realmSet$ calls below go to Trip's own accessors, so nothing
    // reaches the database until the final copy.
    final Trip obj = new Trip();
    reader.beginObject();
    // Records whether the id key appeared at all; a JSON null id still counts as present.
    boolean hasId = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
        } else {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$id(null);
        }
        hasId = true;
      } else if (name.equals("begin")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$begin((String) reader.nextString());
        } else {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$begin(null);
        }
      } else if (name.equals("mileage")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$mileage((double) reader.nextDouble());
        } else {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$mileage(null);
        }
      } else if (name.equals("duration")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$duration((double) reader.nextDouble());
        } else {
          reader.skipValue();
          // The null token is consumed and then the exception ends parsing; the fields read so far
          // exist only on the unmanaged local object, which is never stored.
          throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
        }
      } else if (name.equals("timestamp")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$timestamp((long) reader.nextLong());
        } else {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'timestamp' to null.");
        }
      } else if (name.equals("beginFormatted")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$beginFormatted((String) reader.nextString());
        } else {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$beginFormatted(null);
        }
      } else if (name.equals("dayDate")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$dayDate(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
          // Numeric dates are milliseconds, and only values greater than -1 are applied: 1000 sets
          // the date, while -5 leaves dayDate as the new Trip had it.
          long timestamp = reader.nextLong();
          if (timestamp > -1) {
            ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$dayDate(new Date(timestamp));
          }
        } else {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$dayDate(JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("points")) {
        // A points array always produces a new RealmList, even when it is empty; the elements are
        // parsed in turn from the same reader by the TripPoint proxy, so array order is kept.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$points(null);
        } else {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$points(new RealmList<TripPoint>());
          reader.beginArray();
          while (reader.hasNext()) {
            TripPoint item = fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.createUsingJsonStream(realm, reader);
            ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmGet$points().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("valid")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$valid((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'valid' to null.");
        }
      } else if (name.equals("vehiculeId")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$vehiculeId((String) reader.nextString());
        } else {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$vehiculeId(null);
        }
      } else if (name.equals("waitingTime")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$waitingTime((double) reader.nextDouble());
        } else {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'waitingTime' to null.");
        }
      } else if (name.equals("roadCycleDistribution")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$roadCycleDistribution(null);
        } else {
          // The nested object is read from the current reader position by its own proxy and then
          // attached to the unmanaged Trip.
          RoadCycleDistribution roadCycleDistributionObj = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createUsingJsonStream(realm, reader);
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$roadCycleDistribution(roadCycleDistributionObj);
        }
      } else if (name.equals("dayNightDistribution")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$dayNightDistribution(null);
        } else {
          DayNightDistribution dayNightDistributionObj = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createUsingJsonStream(realm, reader);
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$dayNightDistribution(dayNightDistributionObj);
        }
      } else if (name.equals("weatherDistribution")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$weatherDistribution(null);
        } else {
          WeatherDistribution weatherDistributionObj = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createUsingJsonStream(realm, reader);
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$weatherDistribution(weatherDistributionObj);
        }
      } else if (name.equals("reliefDistribution")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$reliefDistribution(null);
        } else {
          ReliefDistribution reliefDistributionObj = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createUsingJsonStream(realm, reader);
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$reliefDistribution(reliefDistributionObj);
        }
      } else if (name.equals("curveDistribution")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$curveDistribution(null);
        } else {
          CurveDistribution curveDistributionObj = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createUsingJsonStream(realm, reader);
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$curveDistribution(curveDistributionObj);
        }
      } else if (name.equals("streamingDuration")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$streamingDuration((long) reader.nextLong());
        } else {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'streamingDuration' to null.");
        }
      } else if (name.equals("lastStreamReception")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$lastStreamReception((long) reader.nextLong());
        } else {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'lastStreamReception' to null.");
        }
      } else if (name.equals("withMe")) {
        if (reader.peek() != JsonToken.NULL) {
          ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) obj).realmSet$withMe((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'withMe' to null.");
        }
      } else {
        // Keys that are not model fields are dropped with skipValue, which consumes a nested
        // object or array as a whole.
        reader.skipValue();
      }
    }
    reader.endObject();
    // The id check runs only after the whole object has been read, so a missing id fails after
    // every other field was parsed.
    if (!hasId) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // copyToRealmOrUpdate updates a row with the same id if one exists, and the returned object is
    // the managed copy, not obj.
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Wraps an existing row in a proxy by priming the thread-local context just for the constructor
   * call. Defaults are not accepted and no field is excluded, so construction leaves the row as it
   * is.
   */
  static fr_velnerel_ddi_model_realm_trip_TripRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(Trip.class), false, Collections.<String>emptyList());
    fr_velnerel_ddi_model_realm_trip_TripRealmProxy obj = new fr_velnerel_ddi_model_realm_trip_TripRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Entry point for copying a Trip into a realm. A managed object of this same realm is returned
   * unchanged, and objects from another thread's Realm are refused. With update true and a stored
   * row with the same id, fields are overwritten through update; otherwise copy makes a new row.
   */
  public static Trip copyOrUpdate(Realm realm, TripColumnInfo columnInfo, Trip object,
      boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen and unmanaged objects skip this shortcut and are copied like plain data.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      // Managed objects are bound to their thread, so copying from another thread's Realm throws
      // IllegalArgumentException before anything is written.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
            " threads cannot be copied into this Realm instance.");
      }
      // A matching file path means the object already lives here, so no copy is made; a managed
      // object from another file on this thread falls through and is copied.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to managed results across one whole copy operation, so a
    // source reached a second time returns its first result instead of producing a second copy.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Trip) cachedRealmObject;
    }

    fr_velnerel_ddi_model_realm_trip_TripRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(Trip.class);
      long pkColumnKey = columnInfo.idColKey;
      String value = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) object).realmGet$id();
      long rowIndex = table.findFirstString(pkColumnKey, value);
      // No row with this id means there is nothing to update, so the call falls back to creating a
      // new object even though update was requested.
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.fr_velnerel_ddi_model_realm_trip_TripRealmProxy();
          // The proxy for the existing row goes into the cache before update runs, so any later
          // lookup of this source within the same operation returns it instead of building another
          // proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row from a source Trip. Scalar fields go into one OsObjectBuilder, the row is
   * then wrapped in a proxy and cached before any link is written, and finally the list and link
   * fields are filled, with each target copied or updated using the same update flag.
   */
  public static Trip copy(Realm realm, TripColumnInfo columnInfo, Trip newObject, boolean update,
      Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Trip) cachedRealmObject;
    }

    fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) newObject;

    Table table = realm.getTable(Trip.class);
    // The builder collects values and creates the object in one createNewObject call, so the
    // primary key and all scalars are set together rather than through individual setters.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.beginColKey, realmObjectSource.realmGet$begin());
    builder.addDouble(columnInfo.mileageColKey, realmObjectSource.realmGet$mileage());
    builder.addDouble(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
    builder.addInteger(columnInfo.timestampColKey, realmObjectSource.realmGet$timestamp());
    builder.addString(columnInfo.beginFormattedColKey, realmObjectSource.realmGet$beginFormatted());
    builder.addDate(columnInfo.dayDateColKey, realmObjectSource.realmGet$dayDate());
    builder.addBoolean(columnInfo.validColKey, realmObjectSource.realmGet$valid());
    builder.addString(columnInfo.vehiculeIdColKey, realmObjectSource.realmGet$vehiculeId());
    builder.addDouble(columnInfo.waitingTimeColKey, realmObjectSource.realmGet$waitingTime());
    builder.addInteger(columnInfo.streamingDurationColKey, realmObjectSource.realmGet$streamingDuration());
    builder.addInteger(columnInfo.lastStreamReceptionColKey, realmObjectSource.realmGet$lastStreamReception());
    builder.addBoolean(columnInfo.withMeColKey, realmObjectSource.realmGet$withMe());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    // newProxyInstance is used because the row now exists; the link setters called below on this
    // proxy therefore run in managed mode.
    fr_velnerel_ddi_model_realm_trip_TripRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    RealmList<TripPoint> pointsList = realmObjectSource.realmGet$points();
    // A null source list writes nothing to points; otherwise the managed list is cleared and then
    // filled in source order.
    if (pointsList != null) {
      RealmList<TripPoint> pointsRealmList = realmObjectCopy.realmGet$points();
      pointsRealmList.clear();
      for (int i = 0; i < pointsList.size(); i++) {
        TripPoint pointsItem = pointsList.get(i);
        // Points already copied in this operation are reused from the cache; any other point goes
        // through TripPointRealmProxy.copyOrUpdate with this call's update flag.
        TripPoint cachepoints = (TripPoint) cache.get(pointsItem);
        if (cachepoints != null) {
          pointsRealmList.add(cachepoints);
        } else {
          pointsRealmList.add(fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.TripPointColumnInfo) realm.getSchema().getColumnInfo(TripPoint.class), pointsItem, update, cache, flags));
        }
      }
    }

    // Each link has three cases: null clears it, a cached copy is linked directly, and anything
    // else is first copied or updated by its own proxy and then linked.
    RoadCycleDistribution roadCycleDistributionObj = realmObjectSource.realmGet$roadCycleDistribution();
    if (roadCycleDistributionObj == null) {
      realmObjectCopy.realmSet$roadCycleDistribution(null);
    } else {
      RoadCycleDistribution cacheroadCycleDistribution = (RoadCycleDistribution) cache.get(roadCycleDistributionObj);
      if (cacheroadCycleDistribution != null) {
        realmObjectCopy.realmSet$roadCycleDistribution(cacheroadCycleDistribution);
      } else {
        realmObjectCopy.realmSet$roadCycleDistribution(fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class), roadCycleDistributionObj, update, cache, flags));
      }
    }

    DayNightDistribution dayNightDistributionObj = realmObjectSource.realmGet$dayNightDistribution();
    if (dayNightDistributionObj == null) {
      realmObjectCopy.realmSet$dayNightDistribution(null);
    } else {
      DayNightDistribution cachedayNightDistribution = (DayNightDistribution) cache.get(dayNightDistributionObj);
      if (cachedayNightDistribution != null) {
        realmObjectCopy.realmSet$dayNightDistribution(cachedayNightDistribution);
      } else {
        realmObjectCopy.realmSet$dayNightDistribution(fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(DayNightDistribution.class), dayNightDistributionObj, update, cache, flags));
      }
    }

    WeatherDistribution weatherDistributionObj = realmObjectSource.realmGet$weatherDistribution();
    if (weatherDistributionObj == null) {
      realmObjectCopy.realmSet$weatherDistribution(null);
    } else {
      WeatherDistribution cacheweatherDistribution = (WeatherDistribution) cache.get(weatherDistributionObj);
      if (cacheweatherDistribution != null) {
        realmObjectCopy.realmSet$weatherDistribution(cacheweatherDistribution);
      } else {
        realmObjectCopy.realmSet$weatherDistribution(fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(WeatherDistribution.class), weatherDistributionObj, update, cache, flags));
      }
    }

    ReliefDistribution reliefDistributionObj = realmObjectSource.realmGet$reliefDistribution();
    if (reliefDistributionObj == null) {
      realmObjectCopy.realmSet$reliefDistribution(null);
    } else {
      ReliefDistribution cachereliefDistribution = (ReliefDistribution) cache.get(reliefDistributionObj);
      if (cachereliefDistribution != null) {
        realmObjectCopy.realmSet$reliefDistribution(cachereliefDistribution);
      } else {
        realmObjectCopy.realmSet$reliefDistribution(fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.ReliefDistributionColumnInfo) realm.getSchema().getColumnInfo(ReliefDistribution.class), reliefDistributionObj, update, cache, flags));
      }
    }

    CurveDistribution curveDistributionObj = realmObjectSource.realmGet$curveDistribution();
    if (curveDistributionObj == null) {
      realmObjectCopy.realmSet$curveDistribution(null);
    } else {
      CurveDistribution cachecurveDistribution = (CurveDistribution) cache.get(curveDistributionObj);
      if (cachecurveDistribution != null) {
        realmObjectCopy.realmSet$curveDistribution(cachecurveDistribution);
      } else {
        realmObjectCopy.realmSet$curveDistribution(fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class), curveDistributionObj, update, cache, flags));
      }
    }

    // Returns the new managed proxy, which the cache also maps from the source object.
    return realmObjectCopy;
  }

  /**
   * Inserts one Trip without building proxies, writing straight to the table through native
   * setters, and returns the row's object key. A managed object of this realm returns its existing
   * key unchanged. An id that is already present throws a duplicate-primary-key exception, so this
   * path never overwrites rows.
   */
  public static long insert(Realm realm, Trip object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy)object;
      // Comparing file paths rather than instances treats any Realm opened on the same file as
      // this one, so the object's existing key is returned.
      if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(Trip.class);
    long tableNativePtr = table.getNativePtr();
    TripColumnInfo columnInfo = (TripColumnInfo) realm.getSchema().getColumnInfo(Trip.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    // A null id skips the search and creates a row with a null primary key.
    Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The source is cached as soon as its row exists, before links are written, so any later
    // occurrence of the same source in this insert reuses the key.
    cache.put(object, rowIndex);
    String realmGet$begin = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$begin();
    // Null strings are not written on this path, and the fresh row keeps the value it was created
    // with; insertOrUpdate writes an explicit null in that case.
    if (realmGet$begin != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.beginColKey, rowIndex, realmGet$begin, false);
    }
    Double realmGet$mileage = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$mileage();
    if (realmGet$mileage != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.mileageColKey, rowIndex, realmGet$mileage, false);
    }
    // Primitive fields are always written; the trailing false sits in the position where the
    // construction-time setters above pass true.
    Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$duration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$timestamp(), false);
    String realmGet$beginFormatted = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$beginFormatted();
    if (realmGet$beginFormatted != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.beginFormattedColKey, rowIndex, realmGet$beginFormatted, false);
    }
    java.util.Date realmGet$dayDate = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$dayDate();
    if (realmGet$dayDate != null) {
      // Dates are stored through nativeSetTimestamp as epoch milliseconds taken from getTime().
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dayDateColKey, rowIndex, realmGet$dayDate.getTime(), false);
    }
    RealmList<TripPoint> pointsList = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) object).realmGet$points();
    // Points are appended to the new row's list. An element already inserted in this operation is
    // linked by its cached key, and any other element is inserted by the TripPoint proxy first. A
    // null list writes nothing.
    if (pointsList != null) {
      OsList pointsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pointsColKey);
      for (TripPoint pointsItem : pointsList) {
        Long cacheItemIndexpoints = cache.get(pointsItem);
        if (cacheItemIndexpoints == null) {
          cacheItemIndexpoints = fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insert(realm, pointsItem, cache);
        }
        pointsOsList.addRow(cacheItemIndexpoints);
      }
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.validColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$valid(), false);
    String realmGet$vehiculeId = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$vehiculeId();
    if (realmGet$vehiculeId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.vehiculeIdColKey, rowIndex, realmGet$vehiculeId, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.waitingTimeColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$waitingTime(), false);
    RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$roadCycleDistribution();
    // Links are written only when present, and a missing link stays empty on the new row; a target
    // not yet cached is inserted first.
    if (roadCycleDistributionObj != null) {
      Long cacheroadCycleDistribution = cache.get(roadCycleDistributionObj);
      if (cacheroadCycleDistribution == null) {
        cacheroadCycleDistribution = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insert(realm, roadCycleDistributionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cacheroadCycleDistribution, false);
    }
    DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$dayNightDistribution();
    if (dayNightDistributionObj != null) {
      Long cachedayNightDistribution = cache.get(dayNightDistributionObj);
      if (cachedayNightDistribution == null) {
        cachedayNightDistribution = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insert(realm, dayNightDistributionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cachedayNightDistribution, false);
    }
    WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$weatherDistribution();
    if (weatherDistributionObj != null) {
      Long cacheweatherDistribution = cache.get(weatherDistributionObj);
      if (cacheweatherDistribution == null) {
        cacheweatherDistribution = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insert(realm, weatherDistributionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cacheweatherDistribution, false);
    }
    ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$reliefDistribution();
    if (reliefDistributionObj != null) {
      Long cachereliefDistribution = cache.get(reliefDistributionObj);
      if (cachereliefDistribution == null) {
        cachereliefDistribution = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insert(realm, reliefDistributionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cachereliefDistribution, false);
    }
    CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$curveDistribution();
    if (curveDistributionObj != null) {
      Long cachecurveDistribution = cache.get(curveDistributionObj);
      if (cachecurveDistribution == null) {
        cachecurveDistribution = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insert(realm, curveDistributionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cachecurveDistribution, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.streamingDurationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$streamingDuration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.lastStreamReceptionColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$lastStreamReception(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.withMeColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$withMe(), false);
    // Returns the key produced by createRowWithPrimaryKey, the same key stored in the cache for
    // this object.
    return rowIndex;
  }

  /**
   * Bulk form of insert: the table pointer and column info are looked up once, and each object
   * from the iterator is then processed with the same rules. Objects already in the cache are
   * skipped, and managed objects of this realm are only recorded in the cache.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(Trip.class);
    long tableNativePtr = table.getNativePtr();
    TripColumnInfo columnInfo = (TripColumnInfo) realm.getSchema().getColumnInfo(Trip.class);
    long pkColumnKey = columnInfo.idColKey;
    Trip object = null;
    while (objects.hasNext()) {
      object = (Trip) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy objProxy = (RealmObjectProxy)object;
          if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Recording the existing key lets later links to this object reuse it, and continue
            // skips every write for it.
            cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
          // Unlike insertOrUpdate, a matching id is an error here; when this throws, the loop
          // stops and the remaining objects are not processed.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$begin = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$begin();
        if (realmGet$begin != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.beginColKey, rowIndex, realmGet$begin, false);
        }
        Double realmGet$mileage = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$mileage();
        if (realmGet$mileage != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.mileageColKey, rowIndex, realmGet$mileage, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$timestamp(), false);
        String realmGet$beginFormatted = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$beginFormatted();
        if (realmGet$beginFormatted != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.beginFormattedColKey, rowIndex, realmGet$beginFormatted, false);
        }
        java.util.Date realmGet$dayDate = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$dayDate();
        if (realmGet$dayDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.dayDateColKey, rowIndex, realmGet$dayDate.getTime(), false);
        }
        RealmList<TripPoint> pointsList = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) object).realmGet$points();
        if (pointsList != null) {
          OsList pointsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pointsColKey);
          for (TripPoint pointsItem : pointsList) {
            Long cacheItemIndexpoints = cache.get(pointsItem);
            if (cacheItemIndexpoints == null) {
              cacheItemIndexpoints = fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insert(realm, pointsItem, cache);
            }
            pointsOsList.addRow(cacheItemIndexpoints);
          }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.validColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$valid(), false);
        String realmGet$vehiculeId = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$vehiculeId();
        if (realmGet$vehiculeId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.vehiculeIdColKey, rowIndex, realmGet$vehiculeId, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.waitingTimeColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$waitingTime(), false);
        RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$roadCycleDistribution();
        if (roadCycleDistributionObj != null) {
          Long cacheroadCycleDistribution = cache.get(roadCycleDistributionObj);
          if (cacheroadCycleDistribution == null) {
            cacheroadCycleDistribution = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insert(realm, roadCycleDistributionObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cacheroadCycleDistribution, false);
        }
        DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$dayNightDistribution();
        if (dayNightDistributionObj != null) {
          Long cachedayNightDistribution = cache.get(dayNightDistributionObj);
          if (cachedayNightDistribution == null) {
            cachedayNightDistribution = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insert(realm, dayNightDistributionObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cachedayNightDistribution, false);
        }
        WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$weatherDistribution();
        if (weatherDistributionObj != null) {
          Long cacheweatherDistribution = cache.get(weatherDistributionObj);
          if (cacheweatherDistribution == null) {
            cacheweatherDistribution = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insert(realm, weatherDistributionObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cacheweatherDistribution, false);
        }
        ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$reliefDistribution();
        if (reliefDistributionObj != null) {
          Long cachereliefDistribution = cache.get(reliefDistributionObj);
          if (cachereliefDistribution == null) {
            cachereliefDistribution = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insert(realm, reliefDistributionObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cachereliefDistribution, false);
        }
        CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$curveDistribution();
        if (curveDistributionObj != null) {
          Long cachecurveDistribution = cache.get(curveDistributionObj);
          if (cachecurveDistribution == null) {
            cachecurveDistribution = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insert(realm, curveDistributionObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cachecurveDistribution, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.streamingDurationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$streamingDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastStreamReceptionColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$lastStreamReception(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.withMeColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$withMe(), false);
      }
    }
  }

  /**
   * Like insert, but an existing id reuses that row instead of throwing, and every field is
   * written, including explicit nulls and empty links, so the stored row ends up matching the
   * source object.
   */
  public static long insertOrUpdate(Realm realm, Trip object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy)object;
      if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(Trip.class);
    long tableNativePtr = table.getNativePtr();
    TripColumnInfo columnInfo = (TripColumnInfo) realm.getSchema().getColumnInfo(Trip.class);
    long pkColumnKey = columnInfo.idColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
    }
    // Only a missing id creates a row; a match falls through, and the found row is overwritten
    // field by field below.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$begin = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$begin();
    if (realmGet$begin != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.beginColKey, rowIndex, realmGet$begin, false);
    } else {
      // Writing null for a null source value clears any old value on an existing row instead of
      // keeping it.
      Table.nativeSetNull(tableNativePtr, columnInfo.beginColKey, rowIndex, false);
    }
    Double realmGet$mileage = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$mileage();
    if (realmGet$mileage != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.mileageColKey, rowIndex, realmGet$mileage, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.mileageColKey, rowIndex, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$duration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$timestamp(), false);
    String realmGet$beginFormatted = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$beginFormatted();
    if (realmGet$beginFormatted != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.beginFormattedColKey, rowIndex, realmGet$beginFormatted, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.beginFormattedColKey, rowIndex, false);
    }
    java.util.Date realmGet$dayDate = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$dayDate();
    if (realmGet$dayDate != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dayDateColKey, rowIndex, realmGet$dayDate.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dayDateColKey, rowIndex, false);
    }
    // The stored list is fetched even when the source list is null, so the old points can be
    // cleared.
    OsList pointsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pointsColKey);
    RealmList<TripPoint> pointsList = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) object).realmGet$points();
    // Equal sizes update slots in place with setRow; any other size, including a null source list,
    // empties the stored list and then appends. For example, stored 4 and source 4 give four
    // setRow calls, stored 4 and source 2 give removeAll and two addRow calls, and a null source
    // gives removeAll only.
    if (pointsList != null && pointsList.size() == pointsOsList.size()) {
      int objectCount = pointsList.size();
      for (int i = 0; i < objectCount; i++) {
        TripPoint pointsItem = pointsList.get(i);
        Long cacheItemIndexpoints = cache.get(pointsItem);
        if (cacheItemIndexpoints == null) {
          cacheItemIndexpoints = fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insertOrUpdate(realm, pointsItem, cache);
        }
        pointsOsList.setRow(i, cacheItemIndexpoints);
      }
    } else {
      pointsOsList.removeAll();
      if (pointsList != null) {
        for (TripPoint pointsItem : pointsList) {
          Long cacheItemIndexpoints = cache.get(pointsItem);
          if (cacheItemIndexpoints == null) {
            cacheItemIndexpoints = fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insertOrUpdate(realm, pointsItem, cache);
          }
          pointsOsList.addRow(cacheItemIndexpoints);
        }
      }
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.validColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$valid(), false);
    String realmGet$vehiculeId = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$vehiculeId();
    if (realmGet$vehiculeId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.vehiculeIdColKey, rowIndex, realmGet$vehiculeId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.vehiculeIdColKey, rowIndex, false);
    }
    Table.nativeSetDouble(tableNativePtr, columnInfo.waitingTimeColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$waitingTime(), false);
    RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$roadCycleDistribution();
    if (roadCycleDistributionObj != null) {
      Long cacheroadCycleDistribution = cache.get(roadCycleDistributionObj);
      if (cacheroadCycleDistribution == null) {
        cacheroadCycleDistribution = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insertOrUpdate(realm, roadCycleDistributionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cacheroadCycleDistribution, false);
    } else {
      // A null source link is cleared with nativeNullifyLink, so an old link on an existing row
      // does not survive the update.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex);
    }
    DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$dayNightDistribution();
    if (dayNightDistributionObj != null) {
      Long cachedayNightDistribution = cache.get(dayNightDistributionObj);
      if (cachedayNightDistribution == null) {
        cachedayNightDistribution = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insertOrUpdate(realm, dayNightDistributionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cachedayNightDistribution, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex);
    }
    WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$weatherDistribution();
    if (weatherDistributionObj != null) {
      Long cacheweatherDistribution = cache.get(weatherDistributionObj);
      if (cacheweatherDistribution == null) {
        cacheweatherDistribution = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insertOrUpdate(realm, weatherDistributionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cacheweatherDistribution, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex);
    }
    ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$reliefDistribution();
    if (reliefDistributionObj != null) {
      Long cachereliefDistribution = cache.get(reliefDistributionObj);
      if (cachereliefDistribution == null) {
        cachereliefDistribution = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insertOrUpdate(realm, reliefDistributionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cachereliefDistribution, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex);
    }
    CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$curveDistribution();
    if (curveDistributionObj != null) {
      Long cachecurveDistribution = cache.get(curveDistributionObj);
      if (cachecurveDistribution == null) {
        cachecurveDistribution = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insertOrUpdate(realm, curveDistributionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cachecurveDistribution, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.streamingDurationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$streamingDuration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.lastStreamReceptionColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$lastStreamReception(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.withMeColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$withMe(), false);
    // Returns the key of the row written, whether it was found or newly created.
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate with the same per-object rules. Objects already in the cache are
   * skipped, and managed objects of this realm are only recorded by key.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(Trip.class);
    long tableNativePtr = table.getNativePtr();
    TripColumnInfo columnInfo = (TripColumnInfo) realm.getSchema().getColumnInfo(Trip.class);
    long pkColumnKey = columnInfo.idColKey;
    Trip object = null;
    while (objects.hasNext()) {
      object = (Trip) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy objProxy = (RealmObjectProxy)object;
          if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // There is no duplicate check here: a matching id reuses the row, as in the single-object
        // form.
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Caching here means a later occurrence of this object in the iterator is skipped by the
        // containsKey check above.
        cache.put(object, rowIndex);
        String realmGet$begin = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$begin();
        if (realmGet$begin != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.beginColKey, rowIndex, realmGet$begin, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.beginColKey, rowIndex, false);
        }
        Double realmGet$mileage = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$mileage();
        if (realmGet$mileage != null) {
          Table.nativeSetDouble(tableNativePtr, columnInfo.mileageColKey, rowIndex, realmGet$mileage, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.mileageColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$timestamp(), false);
        String realmGet$beginFormatted = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$beginFormatted();
        if (realmGet$beginFormatted != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.beginFormattedColKey, rowIndex, realmGet$beginFormatted, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.beginFormattedColKey, rowIndex, false);
        }
        java.util.Date realmGet$dayDate = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$dayDate();
        if (realmGet$dayDate != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.dayDateColKey, rowIndex, realmGet$dayDate.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.dayDateColKey, rowIndex, false);
        }
        // As in the single-object form, comparing the stored list's size with the source list
        // decides between in-place setRow and clear-and-append.
        OsList pointsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pointsColKey);
        RealmList<TripPoint> pointsList = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) object).realmGet$points();
        if (pointsList != null && pointsList.size() == pointsOsList.size()) {
          int objectCount = pointsList.size();
          for (int i = 0; i < objectCount; i++) {
            TripPoint pointsItem = pointsList.get(i);
            Long cacheItemIndexpoints = cache.get(pointsItem);
            if (cacheItemIndexpoints == null) {
              cacheItemIndexpoints = fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insertOrUpdate(realm, pointsItem, cache);
            }
            pointsOsList.setRow(i, cacheItemIndexpoints);
          }
        } else {
          pointsOsList.removeAll();
          if (pointsList != null) {
            for (TripPoint pointsItem : pointsList) {
              Long cacheItemIndexpoints = cache.get(pointsItem);
              if (cacheItemIndexpoints == null) {
                cacheItemIndexpoints = fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.insertOrUpdate(realm, pointsItem, cache);
              }
              pointsOsList.addRow(cacheItemIndexpoints);
            }
          }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.validColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$valid(), false);
        String realmGet$vehiculeId = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$vehiculeId();
        if (realmGet$vehiculeId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.vehiculeIdColKey, rowIndex, realmGet$vehiculeId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.vehiculeIdColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.waitingTimeColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$waitingTime(), false);
        RoadCycleDistribution roadCycleDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$roadCycleDistribution();
        if (roadCycleDistributionObj != null) {
          Long cacheroadCycleDistribution = cache.get(roadCycleDistributionObj);
          if (cacheroadCycleDistribution == null) {
            cacheroadCycleDistribution = fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.insertOrUpdate(realm, roadCycleDistributionObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex, cacheroadCycleDistribution, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.roadCycleDistributionColKey, rowIndex);
        }
        DayNightDistribution dayNightDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$dayNightDistribution();
        if (dayNightDistributionObj != null) {
          Long cachedayNightDistribution = cache.get(dayNightDistributionObj);
          if (cachedayNightDistribution == null) {
            cachedayNightDistribution = fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.insertOrUpdate(realm, dayNightDistributionObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex, cachedayNightDistribution, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.dayNightDistributionColKey, rowIndex);
        }
        WeatherDistribution weatherDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$weatherDistribution();
        if (weatherDistributionObj != null) {
          Long cacheweatherDistribution = cache.get(weatherDistributionObj);
          if (cacheweatherDistribution == null) {
            cacheweatherDistribution = fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.insertOrUpdate(realm, weatherDistributionObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex, cacheweatherDistribution, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.weatherDistributionColKey, rowIndex);
        }
        ReliefDistribution reliefDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$reliefDistribution();
        if (reliefDistributionObj != null) {
          Long cachereliefDistribution = cache.get(reliefDistributionObj);
          if (cachereliefDistribution == null) {
            cachereliefDistribution = fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.insertOrUpdate(realm, reliefDistributionObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex, cachereliefDistribution, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.reliefDistributionColKey, rowIndex);
        }
        CurveDistribution curveDistributionObj = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$curveDistribution();
        if (curveDistributionObj != null) {
          Long cachecurveDistribution = cache.get(curveDistributionObj);
          if (cachecurveDistribution == null) {
            cachecurveDistribution = fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.insertOrUpdate(realm, curveDistributionObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex, cachecurveDistribution, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.curveDistributionColKey, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.streamingDurationColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$streamingDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastStreamReceptionColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$lastStreamReception(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.withMeColKey, rowIndex, ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface)object).realmGet$withMe(), false);
      }
    }
  }

  /**
   * Builds an unmanaged copy of a managed Trip, following links and lists down to maxDepth. The
   * cache maps each managed source to its copy and to the smallest depth at which it was reached,
   * so an object met twice is copied once, and it gains deeper links if it is later reached nearer
   * the top.
   */
  public static Trip createDetachedCopy(Trip realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, CacheData<RealmModel>> cache) {
    // Past the depth limit, and for a null source, the result is null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Trip unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new Trip();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // The cached copy is reused when it was first reached at this depth or shallower; for
        // example, minDepth 1 and currentDepth 2 return it as it is.
        return (Trip) cachedObject.object;
      }
      // The object is now reached nearer the top than before, e.g. minDepth 3 and now 1. The same
      // unmanaged object is refilled below, so it gains the links that were cut off earlier, and
      // minDepth drops to 1.
      unmanagedObject = (Trip) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) unmanagedObject;
    fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) realmObject;
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$begin(realmSource.realmGet$begin());
    unmanagedCopy.realmSet$mileage(realmSource.realmGet$mileage());
    unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
    unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());
    unmanagedCopy.realmSet$beginFormatted(realmSource.realmGet$beginFormatted());
    unmanagedCopy.realmSet$dayDate(realmSource.realmGet$dayDate());

    // Deep copy of points
    if (currentDepth == maxDepth) {
      // At the depth limit the points list is set to null, not to an empty list, since its
      // elements would lie beyond maxDepth.
      unmanagedCopy.realmSet$points(null);
    } else {
      RealmList<TripPoint> managedpointsList = ((fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) realmObject).realmGet$points();
      // The new list is attached to the copy before the loop and then filled element by element,
      // with each element one level deeper.
      RealmList<TripPoint> unmanagedpointsList = new RealmList<TripPoint>();
      unmanagedCopy.realmSet$points(unmanagedpointsList);
      int nextDepth = currentDepth + 1;
      int size = managedpointsList.size();
      for (int i = 0; i < size; i++) {
        TripPoint item = fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.createDetachedCopy(managedpointsList.get(i), nextDepth, maxDepth, cache);
        // Each element is detached by the TripPoint proxy at nextDepth with the shared cache, and
        // whatever it returns is added, keeping the managed list's order.
        unmanagedpointsList.add(item);
      }
    }
    unmanagedCopy.realmSet$valid(realmSource.realmGet$valid());
    unmanagedCopy.realmSet$vehiculeId(realmSource.realmGet$vehiculeId());
    unmanagedCopy.realmSet$waitingTime(realmSource.realmGet$waitingTime());

    // Deep copy of roadCycleDistribution
    unmanagedCopy.realmSet$roadCycleDistribution(fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.createDetachedCopy(realmSource.realmGet$roadCycleDistribution(), (currentDepth + 1), maxDepth, cache));

    // Deep copy of dayNightDistribution
    unmanagedCopy.realmSet$dayNightDistribution(fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.createDetachedCopy(realmSource.realmGet$dayNightDistribution(), (currentDepth + 1), maxDepth, cache));

    // Deep copy of weatherDistribution
    unmanagedCopy.realmSet$weatherDistribution(fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.createDetachedCopy(realmSource.realmGet$weatherDistribution(), (currentDepth + 1), maxDepth, cache));

    // Deep copy of reliefDistribution
    unmanagedCopy.realmSet$reliefDistribution(fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.createDetachedCopy(realmSource.realmGet$reliefDistribution(), (currentDepth + 1), maxDepth, cache));

    // Deep copy of curveDistribution
    unmanagedCopy.realmSet$curveDistribution(fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.createDetachedCopy(realmSource.realmGet$curveDistribution(), (currentDepth + 1), maxDepth, cache));
    // The five distribution links above were each detached by their own proxies at currentDepth +
    // 1 with the shared cache; the remaining scalar fields are copied as plain values.
    unmanagedCopy.realmSet$streamingDuration(realmSource.realmGet$streamingDuration());
    unmanagedCopy.realmSet$lastStreamReception(realmSource.realmGet$lastStreamReception());
    unmanagedCopy.realmSet$withMe(realmSource.realmGet$withMe());
    // Returns the copy, which the cache also holds for reuse within the same detach operation.
    return unmanagedObject;
  }

  /**
   * Overwrites the existing row behind realmObject with every field of newObject in one builder
   * pass. Lists and links are resolved first, with update forced to true for nested objects.
   * Returns the same proxy that was passed in.
   */
  static Trip update(Realm realm, TripColumnInfo columnInfo, Trip realmObject, Trip newObject,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface realmObjectCopy = (fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) realmObject;
    fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_trip_TripRealmProxyInterface) newObject;
    Table table = realm.getTable(Trip.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
    builder.addString(columnInfo.beginColKey, realmObjectSource.realmGet$begin());
    builder.addDouble(columnInfo.mileageColKey, realmObjectSource.realmGet$mileage());
    builder.addDouble(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
    builder.addInteger(columnInfo.timestampColKey, realmObjectSource.realmGet$timestamp());
    builder.addString(columnInfo.beginFormattedColKey, realmObjectSource.realmGet$beginFormatted());
    builder.addDate(columnInfo.dayDateColKey, realmObjectSource.realmGet$dayDate());
    RealmList<TripPoint> pointsList = realmObjectSource.realmGet$points();
    // A null source list becomes an empty list in the builder, so the update removes all stored
    // points rather than leaving them.
    if (pointsList != null) {
      RealmList<TripPoint> pointsManagedCopy = new RealmList<TripPoint>();
      for (int i = 0; i < pointsList.size(); i++) {
        TripPoint pointsItem = pointsList.get(i);
        TripPoint cachepoints = (TripPoint) cache.get(pointsItem);
        if (cachepoints != null) {
          pointsManagedCopy.add(cachepoints);
        } else {
          // Nested points are copied or updated with update set to true regardless of the caller's
          // flag, since this method runs only on the update path.
          pointsManagedCopy.add(fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_trip_TripPointRealmProxy.TripPointColumnInfo) realm.getSchema().getColumnInfo(TripPoint.class), pointsItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.pointsColKey, pointsManagedCopy);
    } else {
      builder.addObjectList(columnInfo.pointsColKey, new RealmList<TripPoint>());
    }
    builder.addBoolean(columnInfo.validColKey, realmObjectSource.realmGet$valid());
    builder.addString(columnInfo.vehiculeIdColKey, realmObjectSource.realmGet$vehiculeId());
    builder.addDouble(columnInfo.waitingTimeColKey, realmObjectSource.realmGet$waitingTime());

    RoadCycleDistribution roadCycleDistributionObj = realmObjectSource.realmGet$roadCycleDistribution();
    // A null link is added as an explicit null, so the update clears it on the existing row.
    if (roadCycleDistributionObj == null) {
      builder.addNull(columnInfo.roadCycleDistributionColKey);
    } else {
      RoadCycleDistribution cacheroadCycleDistribution = (RoadCycleDistribution) cache.get(roadCycleDistributionObj);
      if (cacheroadCycleDistribution != null) {
        builder.addObject(columnInfo.roadCycleDistributionColKey, cacheroadCycleDistribution);
      } else {
        // A link target not yet seen is copied or updated first, so addObject receives a managed
        // object for this link.
        builder.addObject(columnInfo.roadCycleDistributionColKey, fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_RoadCycleDistributionRealmProxy.RoadCycleDistributionColumnInfo) realm.getSchema().getColumnInfo(RoadCycleDistribution.class), roadCycleDistributionObj, true, cache, flags));
      }
    }

    DayNightDistribution dayNightDistributionObj = realmObjectSource.realmGet$dayNightDistribution();
    if (dayNightDistributionObj == null) {
      builder.addNull(columnInfo.dayNightDistributionColKey);
    } else {
      DayNightDistribution cachedayNightDistribution = (DayNightDistribution) cache.get(dayNightDistributionObj);
      if (cachedayNightDistribution != null) {
        builder.addObject(columnInfo.dayNightDistributionColKey, cachedayNightDistribution);
      } else {
        builder.addObject(columnInfo.dayNightDistributionColKey, fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_DayNightDistributionRealmProxy.DayNightDistributionColumnInfo) realm.getSchema().getColumnInfo(DayNightDistribution.class), dayNightDistributionObj, true, cache, flags));
      }
    }

    WeatherDistribution weatherDistributionObj = realmObjectSource.realmGet$weatherDistribution();
    if (weatherDistributionObj == null) {
      builder.addNull(columnInfo.weatherDistributionColKey);
    } else {
      WeatherDistribution cacheweatherDistribution = (WeatherDistribution) cache.get(weatherDistributionObj);
      if (cacheweatherDistribution != null) {
        builder.addObject(columnInfo.weatherDistributionColKey, cacheweatherDistribution);
      } else {
        builder.addObject(columnInfo.weatherDistributionColKey, fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_WeatherDistributionRealmProxy.WeatherDistributionColumnInfo) realm.getSchema().getColumnInfo(WeatherDistribution.class), weatherDistributionObj, true, cache, flags));
      }
    }

    ReliefDistribution reliefDistributionObj = realmObjectSource.realmGet$reliefDistribution();
    if (reliefDistributionObj == null) {
      builder.addNull(columnInfo.reliefDistributionColKey);
    } else {
      ReliefDistribution cachereliefDistribution = (ReliefDistribution) cache.get(reliefDistributionObj);
      if (cachereliefDistribution != null) {
        builder.addObject(columnInfo.reliefDistributionColKey, cachereliefDistribution);
      } else {
        builder.addObject(columnInfo.reliefDistributionColKey, fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_ReliefDistributionRealmProxy.ReliefDistributionColumnInfo) realm.getSchema().getColumnInfo(ReliefDistribution.class), reliefDistributionObj, true, cache, flags));
      }
    }

    CurveDistribution curveDistributionObj = realmObjectSource.realmGet$curveDistribution();
    if (curveDistributionObj == null) {
      builder.addNull(columnInfo.curveDistributionColKey);
    } else {
      CurveDistribution cachecurveDistribution = (CurveDistribution) cache.get(curveDistributionObj);
      if (cachecurveDistribution != null) {
        builder.addObject(columnInfo.curveDistributionColKey, cachecurveDistribution);
      } else {
        builder.addObject(columnInfo.curveDistributionColKey, fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_statistics_CurveDistributionRealmProxy.CurveDistributionColumnInfo) realm.getSchema().getColumnInfo(CurveDistribution.class), curveDistributionObj, true, cache, flags));
      }
    }
    builder.addInteger(columnInfo.streamingDurationColKey, realmObjectSource.realmGet$streamingDuration());
    builder.addInteger(columnInfo.lastStreamReceptionColKey, realmObjectSource.realmGet$lastStreamReception());
    builder.addBoolean(columnInfo.withMeColKey, realmObjectSource.realmGet$withMe());
    // All collected values are applied to the existing row in this one step; nothing earlier in
    // this method writes to this Trip's row.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * Exposes the state that other helpers read, for example to get this object's row key when
   * linking to it.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines the Realm file path, table name and object key with the usual 17 and 31 scheme.
   * Version and frozen state, which equals also compares, are left out, so equal proxies still
   * produce the same hash.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int by xoring its halves: key 5 gives 5, while key 4294967297
    // (2^32 + 1) gives 2^32, which truncates to 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they are of the same class, come from Realm instances with the
   * same path, frozen state and version, and point at the same table and object key.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because getClass is compared, a proxy never equals an unmanaged Trip, even one with
    // identical field values.
    if (o == null || getClass() != o.getClass()) return false;
    fr_velnerel_ddi_model_realm_trip_TripRealmProxy aTrip = (fr_velnerel_ddi_model_realm_trip_TripRealmProxy)o;

    final BaseRealm realm = proxyState.getRealm$realm();
    final BaseRealm otherRealm = aTrip.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Proxies of the same row read at different versions compare unequal, for example two frozen
    // snapshots taken before and after a write.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aTrip.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The object key identifies the row within its table, so once realm and table agree, this
    // comparison decides equality.
    if (proxyState.getRow$realm().getObjectKey() != aTrip.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
