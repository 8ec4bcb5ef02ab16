package fr.velnerel.androkit.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundCorner implements ImageProcessingInterface {

    public static String identifier = "RC";

    private float roundBorderVal;
    private boolean antiAlias;

    /**
     * @param roundBordeVal rounding of the border corner
     * @param antiAlias
     */
    public RoundCorner(float roundBordeVal, boolean antiAlias) {
        setParameters(roundBordeVal, antiAlias);
    }

    /**
     * @param roundBordeVal rounding of the border corner
     * @param antiAlias
     */
    public void setParameters(float roundBordeVal, boolean antiAlias) {
        this.roundBorderVal = roundBordeVal;
        this.antiAlias = antiAlias;
    }

    /**
     * Round the corners of the bitmap passed. The dimensions of the returned bitmap are the same as those of the Bitmap passed
     *
     * @param b bitmap for which the corners must be rounded
     * @return the bitmap with rounded corners
     * @throws IllegalArgumentException
     */
    public Bitmap roundCorner(Bitmap b) throws IllegalArgumentException {
        if (b == null || b.getWidth() == 0 || b.getHeight() == 0) {
            throw new IllegalArgumentException("The bitmap cannot be null, or width or height cannot be 0");
        }

        // Always a new bitmap of the same size, so processAndDeleteSource always recycles the
        // source.
        Bitmap output = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        // The shader fills the shape with source pixels aligned at 0,0. Outside the rounded
        // corners the output stays transparent.
        BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        RectF rect = new RectF(0, 0, b.getWidth(), b.getHeight());
        // A value of zero or less copies the bitmap with square corners.
        if (roundBorderVal > 0) {
            canvas.drawRoundRect(rect, roundBorderVal, roundBorderVal, paint);
        } else {
            canvas.drawRect(rect, paint);
        }


        return output;
    }

    /**
     * Process the bitmap
     *
     * @param src the bitmap to be processed
     * @return processed bitmap
     */
    public Bitmap process(Bitmap src) {
        return roundCorner(src);
    }

    /**
     * Process the bitmap and and delete the source
     *
     * @param src the bitmap to be processed
     * @return processed bitmap
     */
    public Bitmap processAndDeleteSource(Bitmap src) {
        Bitmap output = roundCorner(src);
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
        // The float appears in the text, e.g. RoundCorner(10f, true) gives "RC_10.0_true".
        return identifier + "_" + roundBorderVal + "_" + antiAlias;
    }

}
