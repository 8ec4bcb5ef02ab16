/*
 * Caches Typeface objects loaded from app assets, keyed by asset path, so each path is read from
 * assets once until clearCache empties the cache.
 */
package fr.velnerel.androkit.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceLoader {

    private TypefaceLoader() {
    }

    private static final Hashtable<String, Typeface> CACHE = new Hashtable<String, Typeface>();

    public static Typeface get(final Context context, final String assetPath) {

        synchronized (CACHE) {
            // The check and the load share one lock, so two threads cannot both load the same
            // path. If createFromAsset throws, nothing is stored for that path.
            if (!CACHE.containsKey(assetPath)) {
                final Typeface t = Typeface.createFromAsset(context.getAssets(), assetPath);
                CACHE.put(assetPath, t);
            }
            return CACHE.get(assetPath);
        }
    }

    /**
     * Delete typeface cache
     */
    public static void clearCache() {
        synchronized (CACHE) {
            if (!CACHE.isEmpty()) {
                CACHE.clear();
            }
        }
    }

}
