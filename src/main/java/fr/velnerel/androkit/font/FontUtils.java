package fr.velnerel.androkit.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Helper class to handle Font (applyFont, applyColor)
 */
public class FontUtils {

    /**
     * Private Constructor
     */
    private FontUtils() {
    }

    /**
     * Apply a new font type to all TextView into a view
     *
     * @param c        your context
     * @param view     the layout in which you want to apply font
     * @param fontName the name of your font in assets
     */
    public static void applyFontInAllTextView(Context c, View view, String fontName) {
        // Does nothing when the context or view is null, the font name is empty, or no typeface is
        // returned.
        if (c != null && view != null && !TextUtils.isEmpty(fontName)) {

            // Goes through the shared cache, so recursing into every child does not reload the
            // asset.
            final Typeface typeface = TypefaceLoader.get(c, fontName);
            if (typeface != null) {
                // Only leaf TextViews get the font, including subclasses such as Button.
                if (view instanceof ViewGroup) {
                    // Loop through all of the children.
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        applyFontInAllTextView(c, ((ViewGroup) view).getChildAt(i), fontName);
                    }
                } else if (view instanceof TextView) {
                    // Set the font if it is a TextView.
                    ((TextView) view).setTypeface(typeface);
                }
            }
        }
    }

    /**
     * Apply a new color on all TextView into your view
     *
     * @param c     your context
     * @param view  the layout in which you want to apply color
     * @param color the color to apply (a color value such as Color.RED, ...)
     */
    public static void applyColorInAllTextView(Context c, View view, int color) {
        // Only null checks apply here; any int color value is set as is.
        if (c != null && view != null) {
            if (view instanceof ViewGroup) {
                // Loop through all of the children.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    applyColorInAllTextView(c, ((ViewGroup) view).getChildAt(i), color);
                }
            } else if (view instanceof TextView) {
                // Set the color if it is a TextView.
                ((TextView) view).setTextColor(color);
            }
        }
    }

}
