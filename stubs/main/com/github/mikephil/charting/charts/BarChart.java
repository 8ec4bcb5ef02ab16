// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves here: stacked bars from zero up to the highest
// bar, each labelled below by the x axis' formatter. Highlight x is the entry's x, stackIndex its segment.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import java.util.List;

public class BarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private boolean dragEnabled = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public XAxis getXAxis() { return xAxis; }

    public boolean isDragEnabled() { return dragEnabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setGridBackgroundColor(int color) {
    }

    public void setFitBars(boolean enabled) {
    }

    /** The bars' area: the content less a line of labels at the bottom. */
    private RectF barsRect() {
        RectF content = contentRect();
        content.bottom -= paint.getFontSpacing();
        return content;
    }

    private float maxY() {
        float max = 0f;
        for (BarEntry e : getData().getDataSet().getValues()) max = Math.max(max, e.getY());
        return max == 0f ? 1f : max;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF rect = barsRect();
        List<BarEntry> entries = getData().getDataSet().getValues();
        float slot = rect.width() / entries.size();
        float scale = rect.height() / maxY();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            float center = rect.left + slot * (i + 0.5f);
            float half = slot * getData().getBarWidth() / 2f;
            float bottom = rect.bottom;
            float[] vals = entries.get(i).getYVals();
            for (int j = 0; j < vals.length; j++) {
                paint.setColor(getData().getDataSet().getColor(j));
                canvas.drawRect(center - half, bottom - vals[j] * scale, center + half, bottom, paint);
                bottom -= vals[j] * scale;
            }
            if (xAxis.getValueFormatter() != null) {
                paint.setColor(xAxis.getTextColor());
                paint.setTypeface(xAxis.getTypeface());
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entries.get(i).getX(), xAxis),
                        center, rect.bottom + paint.getFontSpacing(), paint);
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        RectF rect = barsRect();
        List<BarEntry> entries = getData().getDataSet().getValues();
        int i = (int) ((x - rect.left) / (rect.width() / entries.size()));
        if (x < rect.left || i >= entries.size()) return null;
        float value = (rect.bottom - y) / rect.height() * maxY();
        float[] vals = entries.get(i).getYVals();
        int stack = 0;
        float top = vals[0];
        while (stack < vals.length - 1 && value > top) top += vals[++stack];
        return new Highlight(entries.get(i).getX(), stack);
    }

    @Override
    protected Entry entryFor(Highlight high) {
        for (BarEntry e : getData().getDataSet().getValues()) {
            if (e.getX() == high.getX()) return e;
        }
        return null;
    }
}
