package fr.velnerel.dwilen3.ui.views.items

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.ui.utils.hide
import fr.velnerel.dwilen3.ui.utils.setCustomSwitchColor
import fr.velnerel.dwilen3.ui.utils.setIndeterminateTintCompat
import fr.velnerel.dwilen3.ui.utils.show

/**
 * The TypedArray obtained in computeAttribute is always recycled in its finally block.
 */
@SuppressLint("Recycle")
class ItemDwilenSettingsSwitchLoader : LinearLayout {

    private var isInProgress =
        false           //Used to ignore taps on the switch while the loader is in progress

    /*
     * Constructor for code or XML creation
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        inflate(context, R.layout.item_dwilen_settings_switch_loader, this)
        // Tapping anywhere on the row toggles the switch. Taps are ignored while the switch is
        // disabled or while the loader is shown.
        setOnClickListener {
            if (switch?.isEnabled == true) { //prevent to toggle switch if switch is disabled && loader if already in progress
                if (!isInProgress) {
                    switch?.toggle()
                }
            }
        }
        computeAttribute(attrs)
        switch?.id = ViewCompat.generateViewId()
    }

    /**
     * Gère les attributs du composant en les appliquant sur les "vrais" composants
     * @param attrs AttributeSet?
     */
    private fun computeAttribute(attrs: AttributeSet?) {
        // Views built from code pass no attributes, so title and subtitle keep the layout's
        // defaults.
        attrs?.let {
            val attributeArray: TypedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.ItemDwilenSettingsSwitchLoader, 0, 0)
            try {
                // An unset attribute gives null here, which leaves the text view empty.
                attributeArray.getString(R.styleable.ItemDwilenSettingsSwitchLoader_textTitle).let { text ->
                    findViewById<TextView>(R.id.textViewSettingsSwitchLoaderTitle).text = text
                }
                attributeArray.getString(R.styleable.ItemDwilenSettingsSwitchLoader_textSubtitle).let { text ->
                    findViewById<TextView>(R.id.textViewSettingsSwitchLoaderSubtitle).text = text
                }
            }
            finally {
                attributeArray.recycle()
            }
        }
    }

    /**
     * Changer la couleur de fond
     * @param backgroundColor Int
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        // Colours the inflated inner container, not this outer layout.
        findViewById<LinearLayout>(R.id.itemDwilenSettingsSwitchLoader_container).setBackgroundColor(backgroundColor)
    }

    fun setSwitchColor(color: Int) {
        switch?.setCustomSwitchColor(color)
    }

    fun setProgressBarIndeterminateColor(@ColorInt color: Int) {
        findViewById<ProgressBar>(R.id.progressBarDwilenSwitchLoader).setIndeterminateTintCompat(color)
    }

    /**
     * Lance la progress bar loader
     */
    fun showProgress(isLoading: Boolean) {
        // isInProgress follows the loader's visibility, so the row click cannot toggle a hidden
        // switch mid-load.
        if (isLoading) {
            isInProgress = true
            findViewById<ProgressBar>(R.id.progressBarDwilenSwitchLoader).show()
            this.switch?.hide()
        }
        else {
            isInProgress = false
            findViewById<ProgressBar>(R.id.progressBarDwilenSwitchLoader).hide()
            this.switch?.show()
        }
    }

    /**
     * Kept from the inflation: the constructor then gives the switch a generated id.
     */
    val switch: SwitchCompat? by lazy { findViewById(R.id.switchLoader) }
}
