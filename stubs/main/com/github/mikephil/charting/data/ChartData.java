// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves here: one data set.
package com.github.mikephil.charting.data;

public abstract class ChartData<T extends DataSet<?>> {
    private final T dataSet;

    public ChartData(T dataSet) {
        this.dataSet = dataSet;
    }

    public T getDataSet() { return dataSet; }

    public void setValueTextSize(float size) {
    }
}
