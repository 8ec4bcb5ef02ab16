/*
 * Compound view that inflates a battery bar and a cursor image, gives the bar a BatteryDrawable
 * background, and slides the cursor along it when progress is set. All three constructors repeat
 * the same two setup steps, so a layout change must be made in each of them.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.velnerel.ddi.R

class BatterySeekbar : ConstraintLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.battery_seekbar, this)
        findViewById<View>(R.id.batteryView).background = BatteryDrawable(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.battery_seekbar, this)
        findViewById<View>(R.id.batteryView).background = BatteryDrawable(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.battery_seekbar, this)
        findViewById<View>(R.id.batteryView).background = BatteryDrawable(context)
    }

    var progress: Int = 0
        set(value) {
            field = value
            updateCursorPosition()
        }

    private fun updateCursorPosition() {
        val params = findViewById<ImageView>(R.id.cursorView).layoutParams as LayoutParams
        // Progress is read as a percentage, so 50 gives bias 0.5 and centers the cursor; values 0
        // to 100 map to bias 0 to 1.
        params.horizontalBias = progress.toFloat() / 100
        // Reassigning layoutParams requests a new layout, which makes the changed bias take
        // effect.
        findViewById<ImageView>(R.id.cursorView).layoutParams = params
    }
}
