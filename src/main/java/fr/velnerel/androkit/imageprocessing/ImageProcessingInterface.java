package fr.velnerel.androkit.imageprocessing;

import android.graphics.Bitmap;

/**
 * Implementations recycle src in processAndDeleteSource only when the result is a different
 * bitmap.
 */
public interface ImageProcessingInterface {
    /**
     * Interface fields are implicitly final, so this is always null. Implementations declare their
     * own identifier, which hides it.
     */
    public static String identifier = null;

    /**
     * Process the bitmap
     *
     * @param src the bitmap to be processed
     * @return processed bitmap
     */
    public Bitmap process(Bitmap src);

    /**
     * Process the bitmap and and delete the source
     *
     * @param src the bitmap to be processed
     * @return processed bitmap
     */
    public Bitmap processAndDeleteSource(Bitmap src);

    /**
     * Get the process identification
     *
     * @return identification
     */
    public String getIdentification();
}
