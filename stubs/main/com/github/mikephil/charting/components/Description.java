// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves here. The description is not drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
