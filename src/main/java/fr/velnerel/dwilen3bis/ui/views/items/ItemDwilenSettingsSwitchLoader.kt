/*
 * Inflates a settings row with a title, a subtitle and a switch that can be swapped for a progress
 * bar while work runs. Row taps toggle the switch only when it is enabled and no progress is
 * showing. showProgress sets that flag and swaps the two views in the same call. The switch is
 * found once and given a fresh id in init, and callers reach it through switch.
 */
package fr.velnerel.dwilen3bis.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.ui.utils.hide
import fr.velnerel.dwilen3bis.ui.utils.show

class ItemDwilenSettingsSwitchLoader constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Only showProgress sets this. While it is true, row taps are ignored even if the switch is
     * enabled.
     */
    private var isInProgress = false

    /**
     * The switch found once: its id is replaced in init, so a later lookup by the layout id finds nothing.
     */
    private val switchView by lazy { findViewById<SwitchCompat>(R.id.switchLoader) }

    init {
        View.inflate(context, R.layout.item_dwilen_settings_switch_loader_dw3_bis, this)

        // set root listener
        setOnClickListener {
            if (switch?.isEnabled == true && !isInProgress) {
                switch?.toggle()
            }
        }

        computeAttribute(attrs)
        // This first read triggers the lookup by the layout id before the id is replaced, so it
        // must stay after inflation.
        switch?.id = ViewCompat.generateViewId()
    }

    private fun computeAttribute(attrs: AttributeSet?) {
        if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemDwilenSettingsSwitchLoader, 0, 0)
            try {
                // search by ID
                val labelText = styledAttributes.getString(R.styleable.ItemDwilenSettingsSwitchLoader_textTitle)
                findViewById<TextView>(R.id.textViewSettingsSwitchLoaderTitle).text = labelText

                val subtitleText = styledAttributes.getString(R.styleable.ItemDwilenSettingsSwitchLoader_textSubtitle)
                findViewById<TextView>(R.id.textViewSettingsSwitchLoaderSubtitle).text = subtitleText

            } finally {
                styledAttributes.recycle()
            }
        }
    }

    /**
     * true sets the flag, shows the bar and hides the switch, and false reverses all three. Call
     * it with false once the work ends, or row taps stay blocked.
     */
    fun showProgress(showProgress: Boolean) {
        if (showProgress) {
            isInProgress = true
            findViewById<ProgressBar>(R.id.progressBarDwilenSwitchLoader).show()
            switch?.hide()
        } else {
            isInProgress = false
            findViewById<ProgressBar>(R.id.progressBarDwilenSwitchLoader).hide()
            switch?.show()
        }
    }

    val switch: SwitchCompat? get() {
        return switchView
    }
}
