package fr.velnerel.androkit.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class Reflection implements ImageProcessingInterface {

    public static String identifier = "R";

    /**
     * Creates a reflection under the supplied bitmap
     *
     * @param originalImage bitmap
     * @return bitmap with reflection under
     * @throws IllegalArgumentException
     */
    public Bitmap createReflectedImages(Bitmap originalImage) throws IllegalArgumentException {
        if (originalImage == null || originalImage.getWidth() == 0 || originalImage.getHeight() == 0) {
            throw new IllegalArgumentException("The bitmap cannot be null, or width or height cannot be 0");
        }

        Bitmap outputImage = originalImage;
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();

        // Bitmaps under 2 px in either dimension are returned unchanged.
        if (width < 2 || height < 2) {
            return originalImage;
        }

        // This will not scale but will flip on the Y axis
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);

        // For example, height 101 gives 50, so the output is 151 px tall.
        int rglImgHeight = height / 2;

        // Create a Bitmap with the flip matrix applied to it.
        // We only want the bottom half of the image.
        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, rglImgHeight, width, rglImgHeight, matrix, false);
        outputImage = Bitmap.createBitmap((width), (height + rglImgHeight), Bitmap.Config.ARGB_8888);

        // Create a new Canvas with the bitmap that's big enough for
        // the image plus gap plus reflection
        Canvas canvas = new Canvas(outputImage);
        canvas.drawBitmap(originalImage, 0, 0, null);
        Paint defaultPaint = new Paint();
        // One-pixel separator row drawn with a default Paint, which is opaque black.
        canvas.drawRect(0, height, width, height + 1, defaultPaint);

        // Draw in the reflection
        canvas.drawBitmap(reflectionImage, 0, height + 1, null);

        // Create a shader that is a linear gradient that covers the reflection
        Paint paint = new Paint();
        // The alpha runs from 0x70 at the top of the reflection down to 0. With DST_IN, the
        // reflection keeps only that much of its alpha and fades out.
        LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0, outputImage.getHeight() + 1, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);

        // Set the paint to use this shader (linear gradient)
        paint.setShader(shader);
        // Set the Transfer mode to be porter duff and destination in

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Draw a rectangle using the paint with our linear gradient

        canvas.drawRect(0, height, width, outputImage.getHeight() + 1, paint);

        // Only the temporary flipped bitmap is recycled; originalImage is left to the caller.
        reflectionImage.recycle();


        return outputImage;
    }

    /**
     * Process the bitmap
     *
     * @param src the bitmap to be processed
     * @return processed bitmap
     */
    public Bitmap process(Bitmap src) {
        return createReflectedImages(src);
    }

    /**
     * Process the bitmap and and delete the source
     *
     * @param src the bitmap to be processed
     * @return processed bitmap
     */
    public Bitmap processAndDeleteSource(Bitmap src) {
        Bitmap output = createReflectedImages(src);
        if (output != src) {
            src.recycle();
        }
        return output;
    }

    /**
     * Get the process identification
     *
     * @return identification
     */
    public String getIdentification() {
        // identifier is not final, so its current value is used.
        return "" + identifier;
    }

}
