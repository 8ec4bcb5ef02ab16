// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves here.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final int stackIndex;

    public Highlight(float x, int stackIndex) {
        this.x = x;
        this.stackIndex = stackIndex;
    }

    public float getX() { return x; }

    public int getStackIndex() { return stackIndex; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Highlight && ((Highlight) o).x == x && ((Highlight) o).stackIndex == stackIndex;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(x) * 31 + stackIndex;
    }
}
