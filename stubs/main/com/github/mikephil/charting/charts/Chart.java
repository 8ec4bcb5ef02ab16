// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves here: draws its data plainly (or the no-data
// text), and a tap selects the value under it (tapping it again, or nothing, clears the selection).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final ChartTouchListener touchListener = new ChartTouchListener();
    private final float[] extraOffsets = new float[4];
    private Description description = new Description();
    private T data;
    private String noDataText = "No chart data available.";
    private boolean highlightPerTapEnabled = true;
    private OnChartValueSelectedListener selectionListener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public Description getDescription() { return description; }

    public void setDescription(Description desc) { description = desc; }

    public Legend getLegend() { return legend; }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public ChartTouchListener getOnTouchListener() { return touchListener; }

    public void highlightValues(Highlight[] highs) {
        touchListener.setLastHighlighted(highs == null || highs.length == 0 ? null : highs[0]);
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    public boolean isHighlightPerTapEnabled() { return highlightPerTapEnabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextTypeface(Typeface tf) { noDataPaint.setTypeface(tf); }

    public void setNoDataTextColor(int color) { noDataPaint.setColor(color); }

    /** The area to draw in: the view less its extra offsets. */
    protected RectF contentRect() {
        return new RectF(extraOffsets[0], extraOffsets[1], getWidth() - extraOffsets[2], getHeight() - extraOffsets[3]);
    }

    /** The value at a point of the view, or null. */
    protected abstract Highlight highlightAt(float x, float y);

    protected abstract Entry entryFor(Highlight high);

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSet().getValues().isEmpty()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
        } else {
            drawData(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || !highlightPerTapEnabled || data == null) return false;
        Highlight high = highlightAt(event.getX(), event.getY());
        if (high == null || high.equals(touchListener.getLastHighlighted())) high = null;
        touchListener.setLastHighlighted(high);
        invalidate();
        if (selectionListener != null) {
            if (high == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(entryFor(high), high);
        }
        return true;
    }
}
