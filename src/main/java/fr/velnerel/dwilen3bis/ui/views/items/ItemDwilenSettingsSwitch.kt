/*
 * Inflates a settings row with a title, a subtitle and a switch, where a tap anywhere on the row
 * toggles the switch while it is enabled. The title and subtitle come from the custom textTitle
 * and textSubtitle attributes, and the subtitle can later be replaced from a string resource.
 * Callers reach the switch through switch to read or listen to its checked state.
 */
package fr.velnerel.dwilen3bis.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat

import fr.velnerel.dwilen3bis.core.R

class ItemDwilenSettingsSwitch constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * The switch found once: its id is replaced in init, so a later lookup by the layout id finds nothing.
     */
    private val switchView by lazy { findViewById<SwitchCompat>(R.id.switchSettings) }

    /**
     * switchView is declared above init, so its lazy delegate already exists when init reads
     * switch. Moving it below init would leave the delegate unset during construction.
     */
    init {
        View.inflate(context, R.layout.item_dwilen_settings_switch_dw3_bis, this)

        // set root listener
        setOnClickListener {
            // A disabled switch ignores row taps. toggle flips the checked state and notifies the
            // switch's change listener, just as a direct tap would.
            if (switch?.isEnabled == true) {
                switch?.toggle()
            }
        }

        computeAttribute(attrs)
        // This first read of switch forces the lookup by the layout id before the id changes, so
        // it must follow inflation. A fresh id keeps several of these rows in one hierarchy from
        // sharing one id.
        switch?.id = ViewCompat.generateViewId()
    }

    private fun computeAttribute(attrs: AttributeSet?) {
        if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemDwilenSettingsSwitch, 0, 0)
            try {
                // search by ID
                val labelText = styledAttributes.getString(R.styleable.ItemDwilenSettingsSwitch_textTitle)
                findViewById<TextView>(R.id.textViewSettingsSwitchTitle).text = labelText

                val subtitleText = styledAttributes.getString(R.styleable.ItemDwilenSettingsSwitch_textSubtitle)
                findViewById<TextView>(R.id.textViewSettingsSwitchSubtitle).text = subtitleText

            } finally {
                styledAttributes.recycle()
            }
        }
    }

    fun setSubtitle(@StringRes subtitleID: Int) {
        findViewById<TextView>(R.id.textViewSettingsSwitchSubtitle).text = context.getString(subtitleID)
    }

    val switch: SwitchCompat? get() {
        return switchView
    }
}
