/*
 * Settings row wrapping a SwitchCompat, with a title and subtitle taken from the textTitle and
 * textSubtitle attributes. A tap anywhere on the row toggles the switch, but only while the switch
 * is enabled. The colour and subtitle setters reach into the inflated children.
 */
package fr.velnerel.dwilen3.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.ui.utils.setCustomSwitchColor

class ItemDwilenSettingsSwitch(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    // Kept from the inflation: the constructor then gives the switch a generated id
    val switch: SwitchCompat? by lazy { findViewById(R.id.switchSettings) }

    init {
        inflate(context, R.layout.item_dwilen_settings_switch, this)
        // When the switch is disabled or missing, the comparison with true fails and the tap is
        // ignored.
        setOnClickListener {
            if (switch?.isEnabled == true) {
                switch?.toggle()
            }
        }
        computeAttribute(attrs)
        // Each instance gets its own id, so several rows on one screen do not share the layout id
        // that Android uses to key saved view state, such as the checked flag.
        switch?.id = ViewCompat.generateViewId()
    }

    private fun computeAttribute(attrs: AttributeSet?) {
        attrs?.let {
            context.theme.obtainStyledAttributes(it, R.styleable.ItemDwilenSettingsSwitch, 0, 0).apply {
                try {
                    val titleAttr = getString(R.styleable.ItemDwilenSettingsSwitch_textTitle)
                    findViewById<TextView>(R.id.textViewSettingsSwitchTitle).text = titleAttr

                    val subtitleAttr = getString(R.styleable.ItemDwilenSettingsSwitch_textSubtitle)
                    findViewById<TextView>(R.id.textViewSettingsSwitchSubtitle).text = subtitleAttr
                } finally {
                    recycle()
                }
            }
        }
    }

    fun setSubtitle(@StringRes subtitleID: Int) {
        findViewById<TextView>(R.id.textViewSettingsSwitchSubtitle).text = context.getString(subtitleID)
    }

    override fun setBackgroundColor(color: Int) {
        // Applies the colour to the inflated container rather than to this outer layout.
        findViewById<LinearLayout>(R.id.itemDwilenSettingsSwitch_container).setBackgroundColor(color)
    }

    fun setSwitchColor(@ColorInt color: Int) {
        switch?.setCustomSwitchColor(color)
    }
}
