// Stands in for Realm Java (io.realm): its native core does not load on the JVM, so this keeps the data in memory.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Conditions on field names (or paths such as "device.id"), read by reflection. As in Realm, conditions are joined by
 * AND unless or() stands between them; AND binds tighter than OR; not() negates the next condition or group.
 */
public class RealmQuery<E> {
    private static final Object NOT = new Object(), OR = new Object(), AND = new Object(), BEGIN = new Object(), END = new Object();

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object> tokens = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> add(Object token) {
        tokens.add(token);
        return this;
    }

    private RealmQuery<E> test(String field, Predicate<Object> p) {
        RealmStore.field(clazz, field.split("\\.")[0]);
        return add((Predicate<Object>) o -> p.test(RealmStore.path(o, field)));
    }

    // ---- value comparisons: numbers by value whatever their type, dates by time, strings with or without case

    static boolean same(Object a, Object b, boolean caseSensitive) {
        if (a == null || b == null) return a == b;
        if (a instanceof String && b instanceof String)
            return caseSensitive ? a.equals(b) : ((String) a).equalsIgnoreCase((String) b);
        if (a instanceof Number || a instanceof Date) return compare(a, b) == 0;
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Date) a = ((Date) a).getTime();
        if (b instanceof Date) b = ((Date) b).getTime();
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Double || a instanceof Float) || (b instanceof Double || b instanceof Float))
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static String text(Object v, Case casing) {
        return v == null ? null : casing == Case.INSENSITIVE ? v.toString().toLowerCase(Locale.ROOT) : v.toString();
    }

    // ---- conditions

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return test(fieldName, v -> same(v, value, true));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return test(fieldName, v -> !same(v, value, true));
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        return test(fieldName, v -> {
            for (Object x : values) if (same(v, x, true)) return true;
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, Object value) {
        return test(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Object value) {
        return test(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> between(String fieldName, Object from, Object to) {
        return test(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return test(fieldName, v -> v != null && v.toString().startsWith(value));
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return test(fieldName, v -> v != null && v.toString().endsWith(value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return test(fieldName, v -> v != null && text(v, casing).contains(text(value, casing)));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return test(fieldName, v -> v != null);
    }

    public RealmQuery<E> not() {
        return add(NOT);
    }

    public RealmQuery<E> or() {
        return add(OR);
    }

    public RealmQuery<E> and() {
        return add(AND);
    }

    public RealmQuery<E> beginGroup() {
        return add(BEGIN);
    }

    public RealmQuery<E> endGroup() {
        return add(END);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(clazz, fieldName.split("\\.")[0]);
        Comparator<Object> c = (a, b) -> compare(RealmStore.path(a, fieldName), RealmStore.path(b, fieldName));
        if (sortOrder == Sort.DESCENDING) c = c.reversed();
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    // ---- evaluation: expression := and (OR and)*, and := term (AND? term)*, term := NOT term | BEGIN expression END | condition

    private boolean expression(Object o, int[] at) {
        boolean result = conjunction(o, at);
        while (at[0] < tokens.size() && tokens.get(at[0]) == OR) {
            at[0]++;
            result |= conjunction(o, at);
        }
        return result;
    }

    private boolean conjunction(Object o, int[] at) {
        boolean result = term(o, at);
        while (at[0] < tokens.size() && tokens.get(at[0]) != OR && tokens.get(at[0]) != END) {
            if (tokens.get(at[0]) == AND) at[0]++;
            result &= term(o, at);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private boolean term(Object o, int[] at) {
        if (at[0] >= tokens.size()) return true;
        Object t = tokens.get(at[0]++);
        if (t == NOT) return !term(o, at);
        if (t == BEGIN) {
            boolean result = expression(o, at);
            at[0]++;
            return result;
        }
        return ((Predicate<Object>) t).test(o);
    }

    /** The matching objects, in query order. */
    List<E> run() {
        List<E> found = new ArrayList<>();
        synchronized (realm.store) {
            for (Object o : realm.store.table(clazz))
                if (expression(o, new int[]{0})) found.add(clazz.cast(o));
        }
        if (order != null) found.sort(order);
        return found;
    }

    public long count() {
        return run().size();
    }

    /** The largest value of a numeric field among the matches, or null when nothing matches. */
    public Number max(String fieldName) {
        Object max = null;
        for (E o : run()) {
            Object v = RealmStore.path(o, fieldName);
            if (v != null && (max == null || compare(v, max) > 0)) max = v;
        }
        return (Number) max;
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, true);
    }

    /** The results load on this thread's next looper turn, then their listeners are told once. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(realm, this, Looper.myLooper() == null);
        if (!results.isLoaded()) new Handler(Looper.myLooper()).post(results::loaded);
        return results;
    }
}
