package fr.velnerel.androkit.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Scale implements ImageProcessingInterface {

    public static final String identifier = "S";

    private int dstWidth;
    private int dstHeight;

    /**
     * @param dstWidth desired width.
     * @param dstHeight desired height.
     */
    public Scale(int dstWidth, int dstHeight) {
        setParameters(dstWidth, dstHeight);
    }

    /**
     * @param dstWidth desired width.
     * @param dstHeight desired height.
     */
    public void setParameters(int dstWidth, int dstHeight) {
        this.dstWidth = dstWidth;
        this.dstHeight = dstHeight;
    }

    /**
     *     Computes the scale to be applied, and the translation to be applied so that the source bitmap is
     *     center-cropped and fit into the destination dimensions
     *
     * @param b bitmap to be resized
     * @return resized bitmap
     * @throws IllegalArgumentException
     */
    public Bitmap cropCenterScale(Bitmap b) throws IllegalArgumentException {

        if (b == null || b.getWidth() == 0 || b.getHeight() == 0) {
            throw new IllegalArgumentException("The bitmap cannot be null, or width or height cannot be 0");
        }

        // A zero size returns the source itself, so processAndDeleteSource then leaves it
        // unrecycled.
        if (dstWidth == 0 || dstHeight == 0) {
            return b;
        }

        float scale;
        float dx = 0;
        float dy = 0;


        // Compares aspect ratios by cross-multiplying. A relatively wider source is fitted to the
        // height and cropped at the sides. For example, 200x100 into 100x100 gives scale 1.0 and
        // dx = (100 - 200) * 0.5 = -50.
        if ((b.getWidth() * dstHeight) > (dstWidth * b.getHeight())) {
            scale = (float) dstHeight / (float) b.getHeight();
            dx = (dstWidth - scale * b.getWidth()) * 0.5f;
        } else {
            scale = (float) dstWidth / (float) b.getWidth();
            dy = (dstHeight - scale * b.getHeight()) * 0.5f;
        }

        Matrix mat = new Matrix();
        mat.setScale(scale, scale);
        // Offsets are cut to whole pixels by adding 0.5 and truncating toward zero, e.g. dx -50
        // gives (int) -49.5 = -49.
        mat.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        Bitmap output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        canvas.drawBitmap(b, mat, new Paint());

        return output;
    }


    /**
     * Process the bitmap
     *
     * @param src the bitmap to be processed
     * @return processed bitmap
     */
    public Bitmap process(Bitmap src) {
        return cropCenterScale(src);
    }

    /**
     * Process the bitmap and and delete the source
     *
     * @param src the bitmap to be processed
     * @return processed bitmap
     */
    public Bitmap processAndDeleteSource(Bitmap src) {
        Bitmap output = cropCenterScale(src);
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
        // For example, Scale(100, 100) gives "S_100_100".
        return identifier + "_" + dstWidth + "_" + dstHeight;
    }

}
