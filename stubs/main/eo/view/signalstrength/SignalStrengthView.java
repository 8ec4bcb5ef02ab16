// Stand-in for signal-strength-view (eo.view.signalstrength), which no registry serves here:
// four bars, as many filled as the level (0..100) reaches.
package eo.view.signalstrength;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SignalStrengthView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int signalLevel;

    public SignalStrengthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / 7f;
        for (int i = 0; i < 4; i++) {
            paint.setStyle(signalLevel > i * 25 ? Paint.Style.FILL : Paint.Style.STROKE);
            float left = i * 2 * barWidth;
            canvas.drawRect(left, getHeight() * (3 - i) / 4f, left + barWidth, getHeight(), paint);
        }
    }
}
