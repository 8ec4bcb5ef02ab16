package fr.velnerel.androkit.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws the border shape, then the source scaled inside it, onto a new ARGB_8888 bitmap.
 */
public class AddBorder implements ImageProcessingInterface {

    public static final String identifier = "AB";

    private int dstWidth = 0;
    private int dstHeight = 0;
    private int roundBorderVal;
    private boolean antiAlias;
    private Paint borderPaint = null;

    /**
     * Adda a border to the bitmap. Desired dimension can be supplied through dstWidth and dstHeight. If those are 0, then the bitmap dimensions will be used
     *
     * @param dstWidth      desired width. Could be 0
     * @param dstHeight     desired height. Could be 0
     * @param roundBordeVal rounding of the border corner
     * @param borderPaint   a Paint object to set the border properties
     * @param antiAlias     anti-aliasing
     */
    public AddBorder(int dstWidth, int dstHeight, int roundBordeVal, Paint borderPaint, boolean antiAlias) {
        setParameters(dstWidth, dstHeight, roundBordeVal, borderPaint, antiAlias);
    }

    /**
     * Adda a border to the bitmap. Desired dimension can be supplied through dstWidth and dstHeight. If those are 0, then the bitmap dimensions will be used
     *
     * @param dstWidth      desired width. Could be 0
     * @param dstHeight     desired height. Could be 0
     * @param roundBordeVal rounding of the border corner
     * @param antiAlias     anti-aliasing
     */
    public AddBorder(int dstWidth, int dstHeight, int roundBordeVal, boolean antiAlias) {
        setParameters(dstWidth, dstHeight, roundBordeVal, null, antiAlias);
    }

    /**
     * Adda a border to the bitmap. Desired dimension are set to zero
     *
     * @param roundBordeVal rounding of the border corner
     * @param antiAlias
     */
    public AddBorder(int roundBordeVal, boolean antiAlias) {
        setParameters(0, 0, roundBordeVal, null, antiAlias);
    }

    /**
     * @param dstWidth      desired width. Could be 0
     * @param dstHeight     desired height. Could be 0
     * @param roundBordeVal rounding of the border corner
     * @param borderPaint   a Paint object to set the border properties
     * @param antiAlias
     */
    public void setParameters(int dstWidth, int dstHeight, int roundBordeVal, Paint borderPaint, boolean antiAlias) {
        // Sizes are taken only when both are nonzero. Otherwise both are set to 0, and the
        // bitmap's own size is used.
        if (dstWidth != 0 && dstHeight != 0) {
            this.dstWidth = dstWidth;
            this.dstHeight = dstHeight;
        } else {
            this.dstWidth = 0;
            this.dstHeight = 0;
        }
        this.roundBorderVal = roundBordeVal;
        this.borderPaint = borderPaint;
        this.antiAlias = antiAlias;
    }

    /**
     * Add a border to the bitmap using the parameters supplied by setParameters(). If dstWidth and dstHeight are 0, then the bitmap dimensions will be used
     *
     * @param b bitmap to which the border will be added
     * @return the bitmap with the border
     * @throws IllegalArgumentException
     */
    public Bitmap addBorder(Bitmap b) throws IllegalArgumentException {
        if (b == null || b.getWidth() == 0 || b.getHeight() == 0) {
            throw new IllegalArgumentException("The bitmap cannot be null, or width or height cannot be 0");
        }

        // Default border is a black 2 px stroke. It is kept in the field, so later calls reuse it.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(Color.BLACK);
            borderPaint.setStrokeWidth(2f);
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        // Applied to a caller-supplied Paint as well, so that Paint is modified.
        borderPaint.setAntiAlias(antiAlias);

        // Set only when the Paint has no transfer mode yet; this also writes into a caller's
        // Paint.
        if (borderPaint.getXfermode() == null) {
            borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }


        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap output;

        if (dstWidth == 0 || dstHeight == 0) {
            output = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);


        // The rectangle ends at size - 1, e.g. a 100x80 output gives 0,0 to 99,79.
        RectF rectBack = new RectF(0, 0, output.getWidth() - 1, output.getHeight() - 1);
        // A value of zero or less draws square corners.
        if (roundBorderVal > 0) {
            canvas.drawRoundRect(rectBack, roundBorderVal, roundBorderVal, borderPaint);
        } else {
            canvas.drawRect(rectBack, borderPaint);
        }


        // The cast binds before the division, so the inset is the truncated stroke width / 2. For
        // example, stroke 2 on 100x80 gives Rect(1,1,99,79), and stroke 3 also gives an inset of
        // 1.
        canvas.drawBitmap(b, null,
                new Rect((int) borderPaint.getStrokeWidth() / 2, (int) borderPaint.getStrokeWidth() / 2,
                        (output.getWidth() - (int) borderPaint.getStrokeWidth() / 2),
                        (output.getHeight() - (int) borderPaint.getStrokeWidth() / 2)),
                paint);

        return output;
    }

    @Override
    public Bitmap processAndDeleteSource(Bitmap src) {
        Bitmap output = addBorder(src);
        // addBorder always returns a new bitmap, so the source is always recycled here.
        if (output != src) {
            src.recycle();
        }
        return output;
    }

    @Override
    public Bitmap process(Bitmap src) {
        return addBorder(src);
    }

    @Override
    public String getIdentification() {
        // For example, AddBorder(5, true) gives "AB_0_0_5_true".
        return identifier + "_" + dstWidth + "_" + dstHeight + "_" + roundBorderVal + "_" + antiAlias;
    }

}
