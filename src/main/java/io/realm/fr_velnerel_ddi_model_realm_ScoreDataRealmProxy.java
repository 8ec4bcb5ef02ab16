/*
 * Backs the ScoreData model with a row of a Realm table holding ten columns: a string primary key
 * dbId, four more required strings, a nullable integer score, a link to one PanelScore and three
 * link lists. ScoreDataColumnInfo resolves the column keys once per schema, and the accessors,
 * JSON importers, copiers and inserters all read rows through those keys. Managed instances are
 * built after the caller puts the Realm, row and column info into the thread-local object context,
 * which realm$injectObjectContext then reads. Nested objects go through the static methods of the
 * PanelScore, ScoreHistory and ScoreAdvice proxies, and recursively through this class for
 * children. One identity cache is passed through each call tree, so shared and cyclic references
 * are written once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import fr.velnerel.ddi.model.realm.PanelScore;
import fr.velnerel.ddi.model.realm.ScoreAdvice;
import fr.velnerel.ddi.model.realm.ScoreData;
import fr.velnerel.ddi.model.realm.ScoreHistory;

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
 * The proxy for the {@link ScoreData} model.
 */
public class fr_velnerel_ddi_model_realm_ScoreDataRealmProxy extends ScoreData
        implements RealmObjectProxy, fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface {

    /**
     * Holds the native column key of each persisted field, looked up by name in the "ScoreData"
     * object schema. Accessors address row cells with these keys rather than with names, so a key
     * that does not belong to the opened file would address the wrong cell. The 10 passed to the
     * base constructor equals the number of columns registered below, and a new field needs a key
     * here, a line in that constructor and a line in copy(rawSrc, rawDst).
     */
    static final class ScoreDataColumnInfo extends ColumnInfo {
        long dbIdColKey;
        long idColKey;
        long nameColKey;
        long categoryColKey;
        long scoreColKey;
        long trendColKey;
        long panelColKey;
        long historyColKey;
        long childrenColKey;
        long advicesColKey;

        /**
         * Each addColumnDetails call registers a field under its Java name and its column name,
         * which are the same string for every field here, and returns the key stored in the
         * matching field.
         */
        ScoreDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ScoreData");
            this.dbIdColKey =  addColumnDetails("dbId", "dbId", objectSchemaInfo);
            this.idColKey =  addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColKey =  addColumnDetails("name", "name", objectSchemaInfo);
            this.categoryColKey =  addColumnDetails("category", "category", objectSchemaInfo);
            this.scoreColKey =  addColumnDetails("score", "score", objectSchemaInfo);
            this.trendColKey =  addColumnDetails("trend", "trend", objectSchemaInfo);
            this.panelColKey =  addColumnDetails("panel", "panel", objectSchemaInfo);
            this.historyColKey =  addColumnDetails("history", "history", objectSchemaInfo);
            this.childrenColKey =  addColumnDetails("children", "children", objectSchemaInfo);
            this.advicesColKey =  addColumnDetails("advices", "advices", objectSchemaInfo);
        }

        /**
         * Builds a second column map from an existing one for copy(boolean). The base constructor
         * records the mutable flag and copy(src, this) then moves the ten keys across; they are
         * plain longs, so later changes to one map do not reach the other.
         */
        ScoreDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance rather than this one, so the caller can change the copy
            // without touching the column info other proxies already hold.
            return new ScoreDataColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either map belongs to another model. Every
            // key field has to be assigned here, or a refreshed column map would keep a stale key
            // for the field that was left out.
            final ScoreDataColumnInfo src = (ScoreDataColumnInfo) rawSrc;
            final ScoreDataColumnInfo dst = (ScoreDataColumnInfo) rawDst;
            dst.dbIdColKey = src.dbIdColKey;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.categoryColKey = src.categoryColKey;
            dst.scoreColKey = src.scoreColKey;
            dst.trendColKey = src.trendColKey;
            dst.panelColKey = src.panelColKey;
            dst.historyColKey = src.historyColKey;
            dst.childrenColKey = src.childrenColKey;
            dst.advicesColKey = src.advicesColKey;
        }
    }

    /**
     * Built once when the class is loaded, so every call to getExpectedObjectSchemaInfo returns
     * this same instance describing the ten expected columns.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only by realm$injectObjectContext; every accessor dereferences it, so a proxy must
     * have had its context injected before any getter or setter runs.
     */
    private ScoreDataColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm and row, and records whether construction is still in progress,
     * which selects the branch each setter takes.
     */
    private ProxyState<ScoreData> proxyState;
    /**
     * These three lists are filled on the first call to the matching realmGet$ method and then
     * reused, so repeated gets on one proxy return the same RealmList object over the row's native
     * list.
     */
    private RealmList<ScoreHistory> historyRealmList;
    private RealmList<ScoreData> childrenRealmList;
    private RealmList<ScoreAdvice> advicesRealmList;

    /**
     * The body dereferences proxyState, so the object context must already have been injected when
     * this runs; the factory paths in this class guarantee it by setting BaseRealm.objectContext
     * immediately before calling new. Marking construction finished switches every setter from its
     * under-construction branch to its checked branch.
     */
    fr_velnerel_ddi_model_realm_ScoreDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning when proxyState is already set makes injection run at most once, so a second
        // call cannot rebind this proxy to a different row or Realm.
        if (this.proxyState != null) {
            return;
        }

        // The context is stored per thread, so the set, construct and clear sequence used by the
        // callers in this class has to run entirely on one thread for the proxy to receive the
        // intended row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ScoreDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ScoreData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag and the excluded field names only matter while construction is
        // in progress: they decide whether the setters write values assigned during that phase.
        // The factory paths in this class pass false and an empty list; createObjectInternal
        // receives its own values from the JSON importer.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter calls checkIfValid on the Realm first, which throws when the Realm can no
     * longer be used from here, for example after it is closed, and then reads the row directly,
     * so the value always reflects the stored cell rather than a copy kept in this object.
     */
    @SuppressWarnings("cast")
    public String realmGet$dbId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dbIdColKey);
    }

    /**
     * While under construction the call does nothing, since the key was already supplied to
     * createObjectInternal or to the builder that created the row; once construction has finished
     * it always throws, even when value equals the stored key, because the row is never compared.
     */
    public void realmSet$dbId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // the primary key cannot be changed once the object exists
        proxyState.getRealm$realm().checkIfValid();
        // checkIfValid runs before the throw, so on a closed Realm the caller sees the validity
        // error instead of this RealmException.
        throw new RealmException("Primary key field 'dbId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * Two branches: during construction the value is written through the table with the default
     * flag set, and only when the context accepts defaults; afterwards the row's setter is used
     * after a validity check. The column is required, so null is rejected with
     * IllegalArgumentException in both branches.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefault false, as when newProxyInstance or a primary-key lookup wraps an
            // existing row, assignments made during construction are dropped so they cannot
            // overwrite the stored value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            // The final true marks this write as a default value rather than an explicit set by
            // the caller.
            row.getTable().setString(columnInfo.idColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.idColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Follows the same rules as realmSet$id: the column is required, null throws in both branches,
     * and writes made during construction honour the accept-default flag.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public String realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoryColKey);
    }

    /**
     * Same shape as realmSet$name: construction-time writes depend on acceptDefault, and null is
     * refused whether or not construction has finished.
     */
    public void realmSet$category(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'category' to null.");
            }
            row.getTable().setString(columnInfo.categoryColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'category' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.categoryColKey, value);
    }

    /**
     * The column is nullable, so the null test comes before the read and turns a stored null into
     * a Java null; a stored number is read as a long and narrowed to int, so a stored 42 comes
     * back as Integer 42.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$score() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.scoreColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.scoreColKey);
    }

    /**
     * Unlike the string setters, null is accepted here and clears the cell with setNull in both
     * branches; a non-null Integer is unboxed and widened to long for storage.
     */
    public void realmSet$score(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.scoreColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.scoreColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.scoreColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.scoreColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$trend() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.trendColKey);
    }

    /**
     * Same rules as the other required strings: null throws IllegalArgumentException, and during
     * construction the write only happens when the context accepts defaults.
     */
    public void realmSet$trend(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trend' to null.");
            }
            row.getTable().setString(columnInfo.trendColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'trend' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.trendColKey, value);
    }

    /**
     * Returns null when the link cell is empty; otherwise it takes the linked row's object key and
     * asks the Realm for a PanelScore on that row, with acceptDefault false and no excluded
     * fields, so wrapping the row cannot write to it.
     */
    @SuppressWarnings("cast")
    public PanelScore realmGet$panel() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.panelColKey)) {
            return null;
        }
        return (PanelScore) proxyState.getRealm$realm().get(PanelScore.class, proxyState.getRow$realm().getLink(columnInfo.panelColKey), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to a PanelScore, or clears the link on null. During construction an unmanaged
     * value is first stored with copyToRealmOrUpdate so that a row exists to point to; in both
     * branches checkValidObject checks the value against this Realm before its object key is
     * taken.
     */
    public void realmSet$panel(PanelScore value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A name in the exclude list means the caller sets this field itself afterwards, as
            // the JSON importer does, so the construction-time value is skipped instead of being
            // written and then replaced.
            if (proxyState.getExcludeFields$realm().contains("panel")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.panelColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // The object key of the target row is what gets stored; the PanelScore proxy itself is
            // not kept anywhere in this object.
            row.getTable().setLink(columnInfo.panelColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.panelColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.panelColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * The returned list is a live view over the row's link list rather than a copy: adds and
     * removals through it change the stored data, so they need a write transaction like any other
     * change to the Realm.
     */
    @SuppressWarnings("cast")
    public RealmList<ScoreHistory> realmGet$history() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (historyRealmList != null) {
            return historyRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.historyColKey);
            historyRealmList = new RealmList<ScoreHistory>(ScoreHistory.class, osList, proxyState.getRealm$realm());
            return historyRealmList;
        }
    }

    /**
     * Replaces the contents of the history list. The under-construction branch has no return at
     * its end, so after turning an unmanaged input into a list of managed items it falls through
     * to the same write code as a normal call. Null items are kept in place and then passed to
     * checkValidObject with the others.
     */
    public void realmSet$history(RealmList<ScoreHistory> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("history")) {
                return;
            }
            // Only an unmanaged input list is rebuilt; a managed list is used as it is. Example:
            // an input of three items, one already managed, becomes three managed items, two of
            // them newly stored with copyToRealmOrUpdate.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ScoreHistory> original = value;
                value = new RealmList<ScoreHistory>();
                for (ScoreHistory item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The native list is fetched from the row on each call instead of reusing
        // historyRealmList, so the write always targets the row's current list.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.historyColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
        // list is a filtered view of the same list.
        if (value != null && value.size() == osList.size()) {
            // Update individual elements
            int objects = value.size();
            // Example: stored [A, B, C] and input [C, A, B] have equal lengths, so slots 0 to 2
            // are overwritten in turn and the result is [C, A, B] without the list ever being
            // emptied.
            for (int i = 0; i < objects; i++) {
                ScoreHistory linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clear and update
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ScoreHistory linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same live view as realmGet$history, but the elements are rows of this same table, so a row
     * can list itself or one of its ancestors; the copy and insert paths below depend on their
     * caches to stop on such cycles.
     */
    @SuppressWarnings("cast")
    public RealmList<ScoreData> realmGet$children() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (childrenRealmList != null) {
            return childrenRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenColKey);
            childrenRealmList = new RealmList<ScoreData>(ScoreData.class, osList, proxyState.getRealm$realm());
            return childrenRealmList;
        }
    }

    /**
     * Same procedure as realmSet$history for ScoreData elements: unmanaged input is stored item by
     * item during construction, then the list is overwritten slot by slot when lengths match or
     * cleared and refilled otherwise.
     */
    public void realmSet$children(RealmList<ScoreData> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("children")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ScoreData> original = value;
                value = new RealmList<ScoreData>();
                for (ScoreData item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.childrenColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
        // list is a filtered view of the same list.
        if (value != null && value.size() == osList.size()) {
            // Update individual elements
            int objects = value.size();
            // Each element must pass checkValidObject before its object key is written into slot
            // i.
            for (int i = 0; i < objects; i++) {
                ScoreData linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clear and update
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ScoreData linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Live, cached view over the advices link list, created on first access like the other two
     * lists.
     */
    @SuppressWarnings("cast")
    public RealmList<ScoreAdvice> realmGet$advices() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (advicesRealmList != null) {
            return advicesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.advicesColKey);
            advicesRealmList = new RealmList<ScoreAdvice>(ScoreAdvice.class, osList, proxyState.getRealm$realm());
            return advicesRealmList;
        }
    }

    /**
     * Same procedure as the other list setters, applied to ScoreAdvice items: null clears the
     * list, equal lengths overwrite in place, other lengths clear and append.
     */
    public void realmSet$advices(RealmList<ScoreAdvice> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("advices")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ScoreAdvice> original = value;
                value = new RealmList<ScoreAdvice>();
                for (ScoreAdvice item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.advicesColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
        // list is a filtered view of the same list.
        if (value != null && value.size() == osList.size()) {
            // Update individual elements
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ScoreAdvice linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clear and update
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ScoreAdvice linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table this class expects: ten persisted properties and no computed ones, per
     * the last two builder arguments. The first boolean is true only for dbId, and the third is
     * true for every string column and false for score, matching the setters that reject null
     * strings and accept a null score. Each link property names its target class, and children
     * points back at ScoreData itself.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ScoreData", false, 10, 0);
        builder.addPersistedProperty("", "dbId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "category", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "score", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "trend", RealmFieldType.STRING, false, false, true);
        builder.addPersistedLinkProperty("", "panel", RealmFieldType.OBJECT, "PanelScore");
        builder.addPersistedLinkProperty("", "history", RealmFieldType.LIST, "ScoreHistory");
        builder.addPersistedLinkProperty("", "children", RealmFieldType.LIST, "ScoreData");
        builder.addPersistedLinkProperty("", "advices", RealmFieldType.LIST, "ScoreAdvice");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new ScoreDataColumnInfo from the given schema on each call, so the keys come from
     * the file actually opened rather than from the expected description.
     */
    public static ScoreDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ScoreDataColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ScoreData";
    }

    /**
     * Exposes the internal table name as a compile-time constant, the same string
     * getSimpleClassName returns and the schema builder uses.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ScoreData";
    }

    /**
     * Writes one JSON object into the Realm and returns the managed ScoreData. With update true
     * and a non-null dbId that matches a row, that row is wrapped and its fields overwritten;
     * otherwise a new row is created with the JSON's dbId, a key that has to be present even when
     * its value is null. Scalar keys missing from the JSON leave their columns as created or as
     * stored, and nested objects and array items are imported recursively with the same update
     * flag.
     */
    @SuppressWarnings("cast")
    public static ScoreData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link fields present in the JSON are excluded from construction-time values because the
        // code below sets them from the JSON; the capacity 4 equals the number of link fields.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("panel")) {
            excludeFields.add("panel");
        }
        if (json.has("history")) {
            excludeFields.add("history");
        }
        if (json.has("children")) {
            excludeFields.add("children");
        }
        if (json.has("advices")) {
            excludeFields.add("advices");
        }
        fr_velnerel_ddi_model_realm_ScoreDataRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(ScoreData.class);
            ScoreDataColumnInfo columnInfo = (ScoreDataColumnInfo) realm.getSchema().getColumnInfo(ScoreData.class);
            long pkColumnKey = columnInfo.dbIdColKey;
            long rowIndex = Table.NO_MATCH;
            // The isNull of org.json is also true when the key is absent, so a JSON without dbId
            // skips the lookup and ends at the exception below.
            if (!json.isNull("dbId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("dbId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The existing row is wrapped with acceptDefault false, so values assigned during
                // construction cannot overwrite stored data; the finally block clears the
                // thread-local context even when construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ScoreData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fr_velnerel_ddi_model_realm_ScoreDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("dbId")) {
                // A JSON null dbId creates the row with a null primary key; createObjectInternal
                // receives acceptDefault true and the excluded link names collected above.
                if (json.isNull("dbId")) {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_ScoreDataRealmProxy) realm.createObjectInternal(ScoreData.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fr_velnerel_ddi_model_realm_ScoreDataRealmProxy) realm.createObjectInternal(ScoreData.class, json.getString("dbId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dbId'.");
            }
        }

        if (json.has("id")) {
            // A JSON null for this required string reaches realmSet$id(null), which throws
            // IllegalArgumentException, so null cannot be used to clear id, name, category or
            // trend.
            if (json.isNull("id")) {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$category(null);
            } else {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$category((String) json.getString("category"));
            }
        }
        // score is the one scalar where a JSON null is accepted: it clears the nullable column,
        // while a number is read with getInt.
        if (json.has("score")) {
            if (json.isNull("score")) {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$score(null);
            } else {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$score((int) json.getInt("score"));
            }
        }
        if (json.has("trend")) {
            if (json.isNull("trend")) {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$trend(null);
            } else {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$trend((String) json.getString("trend"));
            }
        }
        // The nested PanelScore is imported first through its own proxy with the same update flag,
        // and the returned managed object is then linked.
        if (json.has("panel")) {
            if (json.isNull("panel")) {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$panel(null);
            } else {
                PanelScore panelObj = fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("panel"), update);
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$panel(panelObj);
            }
        }
        // The managed list is cleared before appending, so the JSON array replaces the stored
        // history instead of extending it, and an empty array leaves it empty; a JSON null clears
        // it through realmSet$history.
        if (json.has("history")) {
            if (json.isNull("history")) {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$history(null);
            } else {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmGet$history().clear();
                JSONArray array = json.getJSONArray("history");
                for (int i = 0; i < array.length(); i++) {
                    ScoreHistory item = fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmGet$history().add(item);
                }
            }
        }
        // children recurse into this same method, so nested arrays are imported depth first; a
        // child without a dbId key throws partway through the loop, after earlier siblings were
        // already appended.
        if (json.has("children")) {
            if (json.isNull("children")) {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$children(null);
            } else {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmGet$children().clear();
                JSONArray array = json.getJSONArray("children");
                for (int i = 0; i < array.length(); i++) {
                    ScoreData item = fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmGet$children().add(item);
                }
            }
        }
        // Same replace-not-extend handling for advices, with each element imported through the
        // ScoreAdvice proxy.
        if (json.has("advices")) {
            if (json.isNull("advices")) {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmSet$advices(null);
            } else {
                ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmGet$advices().clear();
                JSONArray array = json.getJSONArray("advices");
                for (int i = 0; i < array.length(); i++) {
                    ScoreAdvice item = fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj).realmGet$advices().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from reader into an unmanaged ScoreData, then stores it with
     * copyToRealmOrUpdate, so an existing row with the same dbId is updated rather than
     * duplicated. This object is written only after all of its keys are read, while nested
     * children are stored by the recursive call as soon as each is read.
     */
    @SuppressWarnings("cast")
    public static ScoreData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj stays unmanaged until the final copy, so the setters below only collect values; none
        // of them touches a row.
        final ScoreData obj = new ScoreData();
        fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) obj;
        reader.beginObject();
        boolean gotPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A dbId key counts as present even when its value is null, so gotPrimaryKey is set on
            // both branches.
            if (name.equals("dbId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dbId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dbId(null);
                }
                gotPrimaryKey = true;
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("category")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$category((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$category(null);
                }
            } else if (name.equals("score")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$score((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$score(null);
                }
            } else if (name.equals("trend")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trend((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trend(null);
                }
            } else if (name.equals("panel")) {
                // The nested object is consumed from the same reader, so after this call the
                // reader is positioned at the next name of this object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$panel(null);
                } else {
                    PanelScore panelObj = fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$panel(panelObj);
                }
            } else if (name.equals("history")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$history(null);
                } else {
                    // A fresh list replaces any earlier value, so a history key that appears twice
                    // keeps only the items of its last array.
                    objProxy.realmSet$history(new RealmList<ScoreHistory>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ScoreHistory item = fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$history().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("children")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$children(null);
                } else {
                    objProxy.realmSet$children(new RealmList<ScoreData>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ScoreData item = fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$children().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("advices")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$advices(null);
                } else {
                    objProxy.realmSet$advices(new RealmList<ScoreAdvice>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ScoreAdvice item = fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$advices().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested structures
                // included, so extra JSON fields do not fail the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the object has been read to its end, so a missing dbId is
        // reported after nested children were already stored.
        if (!gotPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'dbId'.");
        }
        // copyToRealmOrUpdate returns the managed counterpart, which is what callers receive; obj
        // itself remains unmanaged.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by placing the Realm, row and column info in the
     * thread-local context for the constructor and clearing it afterwards; acceptDefault is false,
     * so construction writes nothing to the row.
     */
    static fr_velnerel_ddi_model_realm_ScoreDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ScoreData.class), false, Collections.<String>emptyList());
        io.realm.fr_velnerel_ddi_model_realm_ScoreDataRealmProxy obj = new io.realm.fr_velnerel_ddi_model_realm_ScoreDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for storing an object graph. A live proxy from another thread is rejected, and
     * one already in this Realm file is returned as it is. Otherwise the identity cache is
     * checked, then, when update is true, dbId is looked up: a match sends the object to update,
     * which overwrites that row, and no match falls back to copy, which creates a row.
     */
    public static ScoreData copyOrUpdate(Realm realm, ScoreDataColumnInfo columnInfo, ScoreData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these checks and are handled like unmanaged ones, since a frozen
        // object can be read from any thread.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Matching on the file path rather than on the Realm instance means two instances
            // opened on the same file count as the same target.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for this call tree; a hit means
        // the object was already handled, for example as an earlier child in the same graph.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ScoreData) cachedRealmObject;
        }

        ScoreData realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ScoreData.class);
            long pkColumnKey = columnInfo.dbIdColKey;
            String value = ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) object).realmGet$dbId();
            // findFirstString searches the primary key column and returns the matching row's
            // object key or Table.NO_MATCH.
            long objKey = table.findFirstString(pkColumnKey, value);
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fr_velnerel_ddi_model_realm_ScoreDataRealmProxy();
                    // Caching before update runs lets a reference back to this source inside its
                    // own graph resolve to the existing row instead of recursing into it again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy still receives the caller's update flag, so with update true and no match the top
        // row is created while nested objects are still matched by their keys. Example: update
        // true, top dbId absent, one child whose dbId exists: the top row is created and the
        // child's row updated.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject: scalar fields go through OsObjectBuilder, then the link
     * and lists are filled on the new proxy. A cache hit returns the earlier copy, so a source
     * reachable twice in the graph is stored once.
     */
    public static ScoreData copy(Realm realm, ScoreDataColumnInfo columnInfo, ScoreData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ScoreData) cachedRealmObject;
        }

        fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) newObject;

        Table table = realm.getTable(ScoreData.class);
        // The import flags from the caller go to the builder, which applies them when the row is
        // created.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.dbIdColKey, realmObjectSource.realmGet$dbId());
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.categoryColKey, realmObjectSource.realmGet$category());
        builder.addInteger(columnInfo.scoreColKey, realmObjectSource.realmGet$score());
        builder.addString(columnInfo.trendColKey, realmObjectSource.realmGet$trend());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This is needed for cyclic references to work.
        io.realm.fr_velnerel_ddi_model_realm_ScoreDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        PanelScore panelObj = realmObjectSource.realmGet$panel();
        // realmObjectCopy has finished construction, so this and the later set go through the
        // checked branch of realmSet$panel.
        if (panelObj == null) {
            realmObjectCopy.realmSet$panel(null);
        } else {
            // A PanelScore already copied in this call is reused; otherwise PanelScore's
            // copyOrUpdate is called with the same update flag and the same cache.
            PanelScore cachePanel = (PanelScore) cache.get(panelObj);
            if (cachePanel != null) {
                realmObjectCopy.realmSet$panel(cachePanel);
            } else {
                realmObjectCopy.realmSet$panel(fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.PanelScoreColumnInfo) realm.getSchema().getColumnInfo(PanelScore.class), panelObj, update, cache, flags));
            }
        }

        RealmList<ScoreHistory> historyList = realmObjectSource.realmGet$history();
        // A null source list leaves the new row's list as created; a non-null one is cleared and
        // refilled in order, each item taken from the cache or stored through its own proxy.
        if (historyList != null) {
            RealmList<ScoreHistory> historyRealmList = realmObjectCopy.realmGet$history();
            historyRealmList.clear();
            for (int i = 0; i < historyList.size(); i++) {
                ScoreHistory historyItem = historyList.get(i);
                ScoreHistory cachehistory = (ScoreHistory) cache.get(historyItem);
                if (cachehistory != null) {
                    historyRealmList.add(cachehistory);
                } else {
                    historyRealmList.add(fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.ScoreHistoryColumnInfo) realm.getSchema().getColumnInfo(ScoreHistory.class), historyItem, update, cache, flags));
                }
            }
        }

        RealmList<ScoreData> childrenList = realmObjectSource.realmGet$children();
        if (childrenList != null) {
            RealmList<ScoreData> childrenRealmList = realmObjectCopy.realmGet$children();
            childrenRealmList.clear();
            for (int i = 0; i < childrenList.size(); i++) {
                ScoreData childrenItem = childrenList.get(i);
                // Example: a source S whose children hold S itself finds S in the cache at this
                // point, mapped to realmObjectCopy, so the new row lists itself instead of
                // copyOrUpdate being called again.
                ScoreData cachechildren = (ScoreData) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenRealmList.add(cachechildren);
                } else {
                    childrenRealmList.add(fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.copyOrUpdate(realm, (ScoreDataColumnInfo) realm.getSchema().getColumnInfo(ScoreData.class), childrenItem, update, cache, flags));
                }
            }
        }

        RealmList<ScoreAdvice> advicesList = realmObjectSource.realmGet$advices();
        if (advicesList != null) {
            RealmList<ScoreAdvice> advicesRealmList = realmObjectCopy.realmGet$advices();
            advicesRealmList.clear();
            for (int i = 0; i < advicesList.size(); i++) {
                ScoreAdvice advicesItem = advicesList.get(i);
                ScoreAdvice cacheadvices = (ScoreAdvice) cache.get(advicesItem);
                if (cacheadvices != null) {
                    advicesRealmList.add(cacheadvices);
                } else {
                    advicesRealmList.add(fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.ScoreAdviceColumnInfo) realm.getSchema().getColumnInfo(ScoreAdvice.class), advicesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row without building proxies and returns its object key. An existing
     * dbId throws; a null dbId skips the lookup and asks createRowWithPrimaryKey for a null key
     * directly; null strings and a null score are not written. The panel and list items are
     * inserted recursively with insert, sharing the cache so repeated references point at one row.
     */
    public static long insert(Realm realm, ScoreData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // An object already managed in this file is not written again; its existing key is
            // returned.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ScoreData.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataColumnInfo columnInfo = (ScoreDataColumnInfo) realm.getSchema().getColumnInfo(ScoreData.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) object).realmGet$dbId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Throws when a row with this dbId exists; insertOrUpdate takes the other path here
            // and reuses the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recording the key before links are written lets a child list that contains this object
        // point at this row instead of inserting it again.
        cache.put(object, rowIndex);
        fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) object;
        String realmGet$id = objProxy.realmGet$id();
        // The final false marks these native writes as explicit values rather than defaults.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColKey, rowIndex, realmGet$id, false);
        }
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$category = objProxy.realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
        }
        Integer realmGet$score = objProxy.realmGet$score();
        if (realmGet$score != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.scoreColKey, rowIndex, realmGet$score, false);
        }
        String realmGet$trend = objProxy.realmGet$trend();
        if (realmGet$trend != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trendColKey, rowIndex, realmGet$trend, false);
        }

        PanelScore panelObj = objProxy.realmGet$panel();
        if (panelObj != null) {
            Long cachepanel = cache.get(panelObj);
            if (cachepanel == null) {
                cachepanel = fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.insert(realm, panelObj, cache);
            }
            // The panel's key comes from the cache or from inserting it first, so the link always
            // targets a row that already exists.
            Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
        }

        RealmList<ScoreHistory> historyList = objProxy.realmGet$history();
        if (historyList != null) {
            // Items are only appended, because the row was created just above, so its lists have
            // nothing to reconcile.
            OsList historyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.historyColKey);
            for (ScoreHistory historyItem : historyList) {
                Long cacheItemIndexhistory = cache.get(historyItem);
                if (cacheItemIndexhistory == null) {
                    cacheItemIndexhistory = fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insert(realm, historyItem, cache);
                }
                historyOsList.addRow(cacheItemIndexhistory);
            }
        }

        RealmList<ScoreData> childrenList = objProxy.realmGet$children();
        if (childrenList != null) {
            OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
            for (ScoreData childrenItem : childrenList) {
                Long cacheItemIndexchildren = cache.get(childrenItem);
                if (cacheItemIndexchildren == null) {
                    cacheItemIndexchildren = insert(realm, childrenItem, cache);
                }
                childrenOsList.addRow(cacheItemIndexchildren);
            }
        }

        RealmList<ScoreAdvice> advicesList = objProxy.realmGet$advices();
        if (advicesList != null) {
            OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
            for (ScoreAdvice advicesItem : advicesList) {
                Long cacheItemIndexadvices = cache.get(advicesItem);
                if (cacheItemIndexadvices == null) {
                    cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insert(realm, advicesItem, cache);
                }
                advicesOsList.addRow(cacheItemIndexadvices);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert for this table: the table, native pointer and column keys are resolved
     * once, then each object goes through the same steps as the single insert. Objects already in
     * the cache are skipped, so one that appeared as a nested item of an earlier element is not
     * inserted twice.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ScoreData.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataColumnInfo columnInfo = (ScoreDataColumnInfo) realm.getSchema().getColumnInfo(ScoreData.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        ScoreData object = null;
        while (objects.hasNext()) {
            object = (ScoreData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this file is only recorded with its key so later
                        // links can point at it; its row is left unchanged.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) object).realmGet$dbId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A different object carrying a dbId that is already stored, including one
                    // inserted earlier in this batch, throws here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) object;
                String realmGet$id = objProxy.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idColKey, rowIndex, realmGet$id, false);
                }
                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$category = objProxy.realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
                }
                Integer realmGet$score = objProxy.realmGet$score();
                if (realmGet$score != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.scoreColKey, rowIndex, realmGet$score, false);
                }
                String realmGet$trend = objProxy.realmGet$trend();
                if (realmGet$trend != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trendColKey, rowIndex, realmGet$trend, false);
                }

                PanelScore panelObj = objProxy.realmGet$panel();
                if (panelObj != null) {
                    Long cachepanel = cache.get(panelObj);
                    if (cachepanel == null) {
                        cachepanel = fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.insert(realm, panelObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
                }

                RealmList<ScoreHistory> historyList = objProxy.realmGet$history();
                if (historyList != null) {
                    OsList historyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.historyColKey);
                    for (ScoreHistory historyItem : historyList) {
                        Long cacheItemIndexhistory = cache.get(historyItem);
                        if (cacheItemIndexhistory == null) {
                            cacheItemIndexhistory = fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insert(realm, historyItem, cache);
                        }
                        historyOsList.addRow(cacheItemIndexhistory);
                    }
                }

                RealmList<ScoreData> childrenList = objProxy.realmGet$children();
                if (childrenList != null) {
                    OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
                    for (ScoreData childrenItem : childrenList) {
                        Long cacheItemIndexchildren = cache.get(childrenItem);
                        if (cacheItemIndexchildren == null) {
                            cacheItemIndexchildren = insert(realm, childrenItem, cache);
                        }
                        childrenOsList.addRow(cacheItemIndexchildren);
                    }
                }

                RealmList<ScoreAdvice> advicesList = objProxy.realmGet$advices();
                if (advicesList != null) {
                    OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
                    for (ScoreAdvice advicesItem : advicesList) {
                        Long cacheItemIndexadvices = cache.get(advicesItem);
                        if (cacheItemIndexadvices == null) {
                            cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insert(realm, advicesItem, cache);
                        }
                        advicesOsList.addRow(cacheItemIndexadvices);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but an existing row with the same dbId is reused and every column is rewritten:
     * null strings and a null score are written as nulls, a null panel clears the link, and each
     * list is overwritten in place when lengths match or rebuilt otherwise. Nested objects are
     * stored with their own insertOrUpdate, and the row's key is returned.
     */
    public static long insertOrUpdate(Realm realm, ScoreData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ScoreData.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataColumnInfo columnInfo = (ScoreDataColumnInfo) realm.getSchema().getColumnInfo(ScoreData.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        String primaryKeyValue = ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) object).realmGet$dbId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) object;
        String realmGet$id = objProxy.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColKey, rowIndex, realmGet$id, false);
        } else {
            // Both branches write, so no value left in a reused row survives a null in the source
            // object.
            Table.nativeSetNull(tableNativePtr, columnInfo.idColKey, rowIndex, false);
        }
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$category = objProxy.realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryColKey, rowIndex, false);
        }
        Integer realmGet$score = objProxy.realmGet$score();
        if (realmGet$score != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.scoreColKey, rowIndex, realmGet$score, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scoreColKey, rowIndex, false);
        }
        String realmGet$trend = objProxy.realmGet$trend();
        if (realmGet$trend != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trendColKey, rowIndex, realmGet$trend, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trendColKey, rowIndex, false);
        }

        PanelScore panelObj = objProxy.realmGet$panel();
        if (panelObj != null) {
            Long cachepanel = cache.get(panelObj);
            if (cachepanel == null) {
                cachepanel = fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.insertOrUpdate(realm, panelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
        } else {
            // Only the link from this row is cleared; the PanelScore row it pointed to is not
            // deleted.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.panelColKey, rowIndex);
        }

        // The stored list is opened before sizes are compared. Example: stored two entries and
        // input two overwrite slots 0 and 1; input three clears and appends three; input null
        // clears and leaves the list empty.
        OsList historyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.historyColKey);
        RealmList<ScoreHistory> historyList = objProxy.realmGet$history();
        if (historyList != null && historyList.size() == historyOsList.size()) {
            int objectCount = historyList.size();
            for (int i = 0; i < objectCount; i++) {
                ScoreHistory historyItem = historyList.get(i);
                Long cacheItemIndexhistory = cache.get(historyItem);
                if (cacheItemIndexhistory == null) {
                    cacheItemIndexhistory =fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insertOrUpdate(realm, historyItem, cache);
                }
                historyOsList.setRow(i, cacheItemIndexhistory);
            }
        } else {
            historyOsList.removeAll();
            if (historyList != null) {
                for (ScoreHistory historyItem : historyList) {
                    Long cacheItemIndexhistory = cache.get(historyItem);
                    if (cacheItemIndexhistory == null) {
                        cacheItemIndexhistory = fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insertOrUpdate(realm, historyItem, cache);
                    }
                    historyOsList.addRow(cacheItemIndexhistory);
                }
            }
        }

        OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
        RealmList<ScoreData> childrenList = objProxy.realmGet$children();
        if (childrenList != null && childrenList.size() == childrenOsList.size()) {
            int objectCount = childrenList.size();
            for (int i = 0; i < objectCount; i++) {
                ScoreData childrenItem = childrenList.get(i);
                Long cacheItemIndexchildren = cache.get(childrenItem);
                if (cacheItemIndexchildren == null) {
                    // The recursive call returns the child's key; a child already managed in this
                    // file comes back with its existing key and is not rewritten.
                    cacheItemIndexchildren =insertOrUpdate(realm, childrenItem, cache);
                }
                childrenOsList.setRow(i, cacheItemIndexchildren);
            }
        } else {
            childrenOsList.removeAll();
            if (childrenList != null) {
                for (ScoreData childrenItem : childrenList) {
                    Long cacheItemIndexchildren = cache.get(childrenItem);
                    if (cacheItemIndexchildren == null) {
                        cacheItemIndexchildren = insertOrUpdate(realm, childrenItem, cache);
                    }
                    childrenOsList.addRow(cacheItemIndexchildren);
                }
            }
        }

        OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
        RealmList<ScoreAdvice> advicesList = objProxy.realmGet$advices();
        if (advicesList != null && advicesList.size() == advicesOsList.size()) {
            int objectCount = advicesList.size();
            for (int i = 0; i < objectCount; i++) {
                ScoreAdvice advicesItem = advicesList.get(i);
                Long cacheItemIndexadvices = cache.get(advicesItem);
                if (cacheItemIndexadvices == null) {
                    cacheItemIndexadvices =fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insertOrUpdate(realm, advicesItem, cache);
                }
                advicesOsList.setRow(i, cacheItemIndexadvices);
            }
        } else {
            advicesOsList.removeAll();
            if (advicesList != null) {
                for (ScoreAdvice advicesItem : advicesList) {
                    Long cacheItemIndexadvices = cache.get(advicesItem);
                    if (cacheItemIndexadvices == null) {
                        cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insertOrUpdate(realm, advicesItem, cache);
                    }
                    advicesOsList.addRow(cacheItemIndexadvices);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate that resolves table lookups once for all objects. Objects
     * already in the cache are skipped, and a later, different object whose dbId matches a row
     * written earlier in the batch overwrites that row instead of throwing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ScoreData.class);
        long tableNativePtr = table.getNativePtr();
        ScoreDataColumnInfo columnInfo = (ScoreDataColumnInfo) realm.getSchema().getColumnInfo(ScoreData.class);
        long pkColumnKey = columnInfo.dbIdColKey;
        ScoreData object = null;
        while (objects.hasNext()) {
            object = (ScoreData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) object).realmGet$dbId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                // As in the single-object version, the key is cached before links are written so
                // self-references inside this object's graph resolve to this row.
                cache.put(object, rowIndex);
                fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface objProxy = (fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) object;
                String realmGet$id = objProxy.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idColKey, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idColKey, rowIndex, false);
                }
                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$category = objProxy.realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryColKey, rowIndex, false);
                }
                Integer realmGet$score = objProxy.realmGet$score();
                if (realmGet$score != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.scoreColKey, rowIndex, realmGet$score, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.scoreColKey, rowIndex, false);
                }
                String realmGet$trend = objProxy.realmGet$trend();
                if (realmGet$trend != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trendColKey, rowIndex, realmGet$trend, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trendColKey, rowIndex, false);
                }

                PanelScore panelObj = objProxy.realmGet$panel();
                if (panelObj != null) {
                    Long cachepanel = cache.get(panelObj);
                    if (cachepanel == null) {
                        cachepanel = fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.insertOrUpdate(realm, panelObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.panelColKey, rowIndex, cachepanel, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.panelColKey, rowIndex);
                }

                OsList historyOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.historyColKey);
                RealmList<ScoreHistory> historyList = objProxy.realmGet$history();
                if (historyList != null && historyList.size() == historyOsList.size()) {
                    int objectCount = historyList.size();
                    for (int i = 0; i < objectCount; i++) {
                        ScoreHistory historyItem = historyList.get(i);
                        Long cacheItemIndexhistory = cache.get(historyItem);
                        if (cacheItemIndexhistory == null) {
                            cacheItemIndexhistory = fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insertOrUpdate(realm, historyItem, cache);
                        }
                        historyOsList.setRow(i, cacheItemIndexhistory);
                    }
                } else {
                    historyOsList.removeAll();
                    if (historyList != null) {
                        for (ScoreHistory historyItem : historyList) {
                            Long cacheItemIndexhistory = cache.get(historyItem);
                            if (cacheItemIndexhistory == null) {
                                cacheItemIndexhistory = fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.insertOrUpdate(realm, historyItem, cache);
                            }
                            historyOsList.addRow(cacheItemIndexhistory);
                        }
                    }
                }

                OsList childrenOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.childrenColKey);
                RealmList<ScoreData> childrenList = objProxy.realmGet$children();
                if (childrenList != null && childrenList.size() == childrenOsList.size()) {
                    int objectCount = childrenList.size();
                    for (int i = 0; i < objectCount; i++) {
                        ScoreData childrenItem = childrenList.get(i);
                        Long cacheItemIndexchildren = cache.get(childrenItem);
                        if (cacheItemIndexchildren == null) {
                            cacheItemIndexchildren = insertOrUpdate(realm, childrenItem, cache);
                        }
                        childrenOsList.setRow(i, cacheItemIndexchildren);
                    }
                } else {
                    childrenOsList.removeAll();
                    if (childrenList != null) {
                        for (ScoreData childrenItem : childrenList) {
                            Long cacheItemIndexchildren = cache.get(childrenItem);
                            if (cacheItemIndexchildren == null) {
                                cacheItemIndexchildren = insertOrUpdate(realm, childrenItem, cache);
                            }
                            childrenOsList.addRow(cacheItemIndexchildren);
                        }
                    }
                }

                OsList advicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.advicesColKey);
                RealmList<ScoreAdvice> advicesList = objProxy.realmGet$advices();
                if (advicesList != null && advicesList.size() == advicesOsList.size()) {
                    int objectCount = advicesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        ScoreAdvice advicesItem = advicesList.get(i);
                        Long cacheItemIndexadvices = cache.get(advicesItem);
                        if (cacheItemIndexadvices == null) {
                            cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insertOrUpdate(realm, advicesItem, cache);
                        }
                        advicesOsList.setRow(i, cacheItemIndexadvices);
                    }
                } else {
                    advicesOsList.removeAll();
                    if (advicesList != null) {
                        for (ScoreAdvice advicesItem : advicesList) {
                            Long cacheItemIndexadvices = cache.get(advicesItem);
                            if (cacheItemIndexadvices == null) {
                                cacheItemIndexadvices = fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.insertOrUpdate(realm, advicesItem, cache);
                            }
                            advicesOsList.addRow(cacheItemIndexadvices);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed ScoreData, following links down to maxDepth, and
     * returns null past that depth or for a null input. The cache keeps, per source, the copy and
     * the smallest depth at which it was reached, so a shared object maps to one copy and cycles
     * end.
     */
    public static ScoreData createDetachedCopy(ScoreData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ScoreData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ScoreData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ScoreData) cachedObject.object;
            }
            // Example: with maxDepth 2, an object first reached at depth 2 got null lists; reached
            // again at depth 1, minDepth drops to 1 and the same instance is refilled with lists
            // copied to depth 2.
            unmanagedObject = (ScoreData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface unmanagedCopy = (fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) unmanagedObject;
        fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface realmSource = (fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Scalars are copied at every depth, including currentDepth equal to maxDepth; only links
        // and lists are limited by depth.
        unmanagedCopy.realmSet$dbId(realmSource.realmGet$dbId());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$category(realmSource.realmGet$category());
        unmanagedCopy.realmSet$score(realmSource.realmGet$score());
        unmanagedCopy.realmSet$trend(realmSource.realmGet$trend());

        // Deep copy of panel
        unmanagedCopy.realmSet$panel(fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.createDetachedCopy(realmSource.realmGet$panel(), currentDepth + 1, maxDepth, cache));

        // Deep copy of history
        if (currentDepth == maxDepth) {
            // At the depth limit lists become null rather than empty, so a caller can tell a list
            // that was cut off from one that is really empty. Example: maxDepth 0 yields the
            // scalars with all three lists null.
            unmanagedCopy.realmSet$history(null);
        } else {
            RealmList<ScoreHistory> managedhistoryList = realmSource.realmGet$history();
            RealmList<ScoreHistory> unmanagedhistoryList = new RealmList<ScoreHistory>();
            unmanagedCopy.realmSet$history(unmanagedhistoryList);
            // Items are copied one level deeper, so with maxDepth 1 each history item is copied at
            // depth 1 and any lists inside it are cut off there.
            int nextDepth = currentDepth + 1;
            int size = managedhistoryList.size();
            for (int i = 0; i < size; i++) {
                ScoreHistory item = fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.createDetachedCopy(managedhistoryList.get(i), nextDepth, maxDepth, cache);
                unmanagedhistoryList.add(item);
            }
        }

        // Deep copy of children
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$children(null);
        } else {
            RealmList<ScoreData> managedchildrenList = realmSource.realmGet$children();
            RealmList<ScoreData> unmanagedchildrenList = new RealmList<ScoreData>();
            unmanagedCopy.realmSet$children(unmanagedchildrenList);
            // Children use this same method, so a child reached at depth 1 with maxDepth 1 keeps
            // its scalars but gets null lists of its own.
            int nextDepth = currentDepth + 1;
            int size = managedchildrenList.size();
            for (int i = 0; i < size; i++) {
                ScoreData item = fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.createDetachedCopy(managedchildrenList.get(i), nextDepth, maxDepth, cache);
                unmanagedchildrenList.add(item);
            }
        }

        // Deep copy of advices
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$advices(null);
        } else {
            RealmList<ScoreAdvice> managedadvicesList = realmSource.realmGet$advices();
            RealmList<ScoreAdvice> unmanagedadvicesList = new RealmList<ScoreAdvice>();
            unmanagedCopy.realmSet$advices(unmanagedadvicesList);
            int nextDepth = currentDepth + 1;
            int size = managedadvicesList.size();
            for (int i = 0; i < size; i++) {
                ScoreAdvice item = fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.createDetachedCopy(managedadvicesList.get(i), nextDepth, maxDepth, cache);
                unmanagedadvicesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the managed row realmObject with every field of newObject in one builder pass,
     * primary key included, and returns realmObject. Nested objects are always resolved with
     * copyOrUpdate and update true, whatever flag the original caller used. A null source list is
     * stored as an empty list, so a list the source leaves null is cleared.
     */
    static ScoreData update(Realm realm, ScoreDataColumnInfo columnInfo, ScoreData realmObject, ScoreData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface realmObjectTarget = (fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) realmObject;
        fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface realmObjectSource = (fr_velnerel_ddi_model_realm_ScoreDataRealmProxyInterface) newObject;
        Table table = realm.getTable(ScoreData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.dbIdColKey, realmObjectSource.realmGet$dbId());
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.categoryColKey, realmObjectSource.realmGet$category());
        builder.addInteger(columnInfo.scoreColKey, realmObjectSource.realmGet$score());
        builder.addString(columnInfo.trendColKey, realmObjectSource.realmGet$trend());

        PanelScore panelObj = realmObjectSource.realmGet$panel();
        if (panelObj == null) {
            // A null panel is written as an explicit null, which removes any link the row had.
            builder.addNull(columnInfo.panelColKey);
        } else {
            PanelScore cachePanel = (PanelScore) cache.get(panelObj);
            if (cachePanel != null) {
                builder.addObject(columnInfo.panelColKey, cachePanel);
            } else {
                builder.addObject(columnInfo.panelColKey, fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_PanelScoreRealmProxy.PanelScoreColumnInfo) realm.getSchema().getColumnInfo(PanelScore.class), panelObj, true, cache, flags));
            }
        }

        RealmList<ScoreHistory> historyList = realmObjectSource.realmGet$history();
        if (historyList != null) {
            RealmList<ScoreHistory> historyManagedCopy = new RealmList<ScoreHistory>();
            for (int i = 0; i < historyList.size(); i++) {
                ScoreHistory historyItem = historyList.get(i);
                ScoreHistory cachehistory = (ScoreHistory) cache.get(historyItem);
                if (cachehistory != null) {
                    historyManagedCopy.add(cachehistory);
                } else {
                    historyManagedCopy.add(fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreHistoryRealmProxy.ScoreHistoryColumnInfo) realm.getSchema().getColumnInfo(ScoreHistory.class), historyItem, true, cache, flags));
                }
            }
            // The list is collected in full before addObjectList, so the stored list is replaced
            // as a whole when the builder writes the row.
            builder.addObjectList(columnInfo.historyColKey, historyManagedCopy);
        } else {
            builder.addObjectList(columnInfo.historyColKey, new RealmList<ScoreHistory>());
        }

        RealmList<ScoreData> childrenList = realmObjectSource.realmGet$children();
        if (childrenList != null) {
            RealmList<ScoreData> childrenManagedCopy = new RealmList<ScoreData>();
            for (int i = 0; i < childrenList.size(); i++) {
                ScoreData childrenItem = childrenList.get(i);
                ScoreData cachechildren = (ScoreData) cache.get(childrenItem);
                if (cachechildren != null) {
                    childrenManagedCopy.add(cachechildren);
                } else {
                    childrenManagedCopy.add(fr_velnerel_ddi_model_realm_ScoreDataRealmProxy.copyOrUpdate(realm, (ScoreDataColumnInfo) realm.getSchema().getColumnInfo(ScoreData.class), childrenItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.childrenColKey, childrenManagedCopy);
        } else {
            builder.addObjectList(columnInfo.childrenColKey, new RealmList<ScoreData>());
        }

        RealmList<ScoreAdvice> advicesList = realmObjectSource.realmGet$advices();
        if (advicesList != null) {
            RealmList<ScoreAdvice> advicesManagedCopy = new RealmList<ScoreAdvice>();
            for (int i = 0; i < advicesList.size(); i++) {
                ScoreAdvice advicesItem = advicesList.get(i);
                ScoreAdvice cacheadvices = (ScoreAdvice) cache.get(advicesItem);
                if (cacheadvices != null) {
                    advicesManagedCopy.add(cacheadvices);
                } else {
                    advicesManagedCopy.add(fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.copyOrUpdate(realm, (fr_velnerel_ddi_model_realm_ScoreAdviceRealmProxy.ScoreAdviceColumnInfo) realm.getSchema().getColumnInfo(ScoreAdvice.class), advicesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.advicesColKey, advicesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.advicesColKey, new RealmList<ScoreAdvice>());
        }

        // The collected values reach this row only at this call; nested objects were already
        // stored by the copyOrUpdate calls above.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Renders scalars with their values, the panel as its type name or null, and each list as its
     * size, for example {history:RealmList<ScoreHistory>[2]}. An object that is no longer valid,
     * such as one whose row was deleted, prints Invalid object instead of throwing from the
     * getters.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ScoreData = proxy[");
        stringBuilder.append("{dbId:");
        stringBuilder.append(realmGet$dbId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{score:");
        stringBuilder.append(realmGet$score() != null ? realmGet$score() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trend:");
        stringBuilder.append(realmGet$trend());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{panel:");
        stringBuilder.append(realmGet$panel() != null ? "PanelScore" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{history:");
        stringBuilder.append("RealmList<ScoreHistory>[").append(realmGet$history().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{children:");
        stringBuilder.append("RealmList<ScoreData>[").append(realmGet$children().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{advices:");
        stringBuilder.append("RealmList<ScoreAdvice>[").append(realmGet$advices().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets the static helpers reach another proxy's Realm and row, as in the thread and path
     * checks of copyOrUpdate and insert.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the file path, table name and object key with the usual 31 multiplier, starting
     * from 17. The key is folded into 32 bits by xoring its halves: key 5 stays 5, while key
     * 4294967297 gives 4294967296, which casts to int 0. The version is not included, so proxies
     * that equals treats as equal always get the same hash.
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
     * Two proxies are equal only when both are of this exact class and point at the same object
     * key in the same table of the same file, with the same frozen state and the same Realm
     * version. A frozen snapshot and a live proxy of one row therefore differ, as do snapshots
     * taken at different versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison excludes plain ScoreData instances, so an unmanaged object never
        // equals a managed one through this method.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.fr_velnerel_ddi_model_realm_ScoreDataRealmProxy aScoreData = (io.realm.fr_velnerel_ddi_model_realm_ScoreDataRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aScoreData.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing versions separates objects read at different points in time even when both
        // point at the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aScoreData.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aScoreData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
