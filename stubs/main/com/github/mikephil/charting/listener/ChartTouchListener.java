// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves here: it only remembers the last value tapped.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.highlight.Highlight;

public class ChartTouchListener {
    private Highlight lastHighlighted;

    public Highlight getLastHighlighted() { return lastHighlighted; }

    public void setLastHighlighted(Highlight high) { lastHighlighted = high; }
}
