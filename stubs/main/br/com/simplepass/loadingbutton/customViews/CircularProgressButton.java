// Stand-in for loading-button-android (br.com.simplepass.loadingbutton), which no registry serves here:
// a plain button that is disabled while "loading".
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {
    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        setEnabled(false);
    }

    public void revertAnimation() {
        setEnabled(true);
    }

    public void setSpinningBarColor(int color) {
    }
}
