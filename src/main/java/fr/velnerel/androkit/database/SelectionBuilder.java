package fr.velnerel.androkit.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Helper for building selection clauses for {@link SQLiteDatabase}. Each
 * appended clause is combined using {@code AND}. This class is <em>not</em>
 * thread safe.
 */
public class SelectionBuilder {

    private static final String TAG = "SelectionBuilder";

    private String mTable = null;
    private Map<String, String> mProjectionMap = Maps.newHashMap();
    private StringBuilder mSelection = new StringBuilder();
    private ArrayList<String> mSelectionArgs = Lists.newArrayList();

    /**
     * Reset any internal state, allowing this builder to be recycled.
     */
    public SelectionBuilder reset() {
        // Column mappings from mapToTable() and map() are kept across reset; only the table,
        // clauses and arguments are cleared.
        mTable = null;
        mSelection.setLength(0);
        mSelectionArgs.clear();
        return this;
    }

    /**
     * Append the given {@code WHERE} expressions to the internal selection
     * state, using {@code AND} to join any existing selection and new clauses.
     */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        // Arguments without a selection are rejected because they would have no placeholders to
        // bind to. An empty selection without arguments changes nothing.
        if (TextUtils.isEmpty(selection)) {
            if ((selectionArgs != null) && (selectionArgs.length > 0)) {
                throw new IllegalArgumentException("Valid selection required when including arguments=");
            } else {
                // Shortcut when clause is empty
                return this;
            }
        }

        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }

        // Each clause is wrapped in parentheses so an OR inside one clause cannot bind across the
        // AND, e.g. where("a=? OR b=?") then where("c=?") gives "(a=? OR b=?) AND (c=?)".
        mSelection.append("(").append(selection).append(")");
        // Arguments are appended in call order, which must match the ? placeholders from left to
        // right.
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                mSelectionArgs.add(arg);
            }
        }

        return this;
    }

    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    private void assertTable() {
        if (mTable == null) {
            throw new IllegalStateException("Table not specified");
        }
    }

    public SelectionBuilder mapToTable(String column, String table) {
        // For example, mapToTable("_id", "items") maps "_id" to "items._id".
        mProjectionMap.put(column, table + "." + column);
        return this;
    }

    public SelectionBuilder map(String fromColumn, String toClause) {
        // For example, map("count", "COUNT(*)") gives "COUNT(*) AS count", so the result column
        // keeps the requested name.
        mProjectionMap.put(fromColumn, toClause + " AS " + fromColumn);
        return this;
    }

    /**
     * Return selection string for current internal state.
     *
     * @see #getSelectionArgs()
     */
    public String getSelection() {
        // Empty string when no clause was added.
        return mSelection.toString();
    }

    /**
     * Return selection arguments for current internal state.
     *
     * @see #getSelection()
     */
    public String[] getSelectionArgs() {
        return mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
    }

    /**
     * Rewrites the caller's array in place; columns without a mapping stay as they are.
     */
    private void mapColumns(String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            final String target = mProjectionMap.get(columns[i]);
            if (target != null) {
                columns[i] = target;
            }
        }
    }

    @Override
    public String toString() {
        return "SelectionBuilder[table=" + mTable + ", selection=" + getSelection() + ", selectionArgs=" + Arrays.toString(getSelectionArgs()) + "]";
    }

    /**
     * Execute query using our current {@code WHERE} state.
     */
    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return query(db, columns, null, null, orderBy, null);
    }

    /**
     * Execute query using our current {@code WHERE} state.
     */
    public Cursor query(SQLiteDatabase db, String[] columns, String groupBy, String having, String orderBy, String limit) {
        // Throws IllegalStateException unless table() was called first.
        assertTable();
        if (columns != null) {
            mapColumns(columns);
        }
        if (OKLog.DEBUG) {
            Log.d(TAG, "query(columns=" + Arrays.toString(columns) + ") " + this);
        }
        return db.query(mTable, columns, getSelection(), getSelectionArgs(), groupBy, having, orderBy, limit);
    }

    /**
     * Execute update using our current {@code WHERE} state.
     */
    public int update(SQLiteDatabase db, ContentValues values) {
        assertTable();
        if (OKLog.DEBUG) {
            Log.d(TAG, "update " + " " + this);
        }
        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }

    /**
     * Execute delete using our current {@code WHERE} state.
     */
    public int delete(SQLiteDatabase db) {
        assertTable();
        if (OKLog.DEBUG) {
            Log.d(TAG, "delete " + this);
        }
        return db.delete(mTable, getSelection(), getSelectionArgs());
    }

}
