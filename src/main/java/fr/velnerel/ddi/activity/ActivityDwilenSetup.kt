/*
 * Shows the setup steps for one dwilen type and launches that type's pairing screen. Callers build
 * the intent with getIntentForType, which stores an index into MetaWrapperImpl.types. onCreate
 * reads that index back and picks the matching entry. It then adapts the images, step texts and
 * button to the entry's type code. The same entry is captured by the button listener, so the
 * pairing screen started always matches the instructions shown. The activity finishes once pairing
 * is launched, so going back does not return here.
 */
package fr.velnerel.ddi.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf

import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.DWILEN2
import fr.velnerel.ddi.dwilen.DWILEN3
import fr.velnerel.ddi.dwilen.DWILEN3BIS
import fr.velnerel.ddi.dwilen.DWILEN4
import fr.velnerel.ddi.dwilen.DWILENS
import fr.velnerel.ddi.dwilen.Dwilen2Wrapper
import fr.velnerel.ddi.dwilen.Dwilen3BisWrapper
import fr.velnerel.ddi.dwilen.Dwilen4Wrapper
import fr.velnerel.ddi.dwilen.Dwilen3Wrapper
import fr.velnerel.ddi.ext.getTextBold
import fr.velnerel.ddi.ext.hide

class ActivityDwilenSetup : AbstractActivity() {

    override var screenName: Int = R.string.tag_screen_dwilen_intro
    protected override val showHomeAsUp: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dwilen_setup)

        // The title is the settings label, upper-cased with the default locale.
        supportActionBar?.title = getString(R.string.menu_settings).toUpperCase()

        // The permission step text comes from getTextBold, which is given a format resource and a
        // highlight resource.
        findViewById<TextView>(R.id.textViewPermission).text = applicationContext.getTextBold(
            R.string.dwilen_setup_scan_format,
            R.string.dwilen_setup_scan_highlight
        )

        findViewById<TextView>(R.id.textViewDevice).text = applicationContext.getTextBold(
            R.string.dwilen_setup_plug_format,
            R.string.dwilen_setup_plug_highlight
        )


        // The extra is an index into types, not a type code; getIntentForType converts the
        // code. A missing extra or intent falls back to index 0.
        val type = MetaWrapperImpl.types[intent?.getIntExtra("KEY_DWILEN_TYPE", 0) ?: 0]
        // 3: Dwilen 3, 4: Dwilen 3 bis, 5: multiple dwilens
        if (type.type == DWILEN3 || type.type == DWILEN3BIS) {
            // Dwilen 3 and 3 bis share one device image; every other type keeps the image set in
            // the layout.
            findViewById<ImageView>(R.id.imageView6).setImageResource(R.drawable.dwilen_3_white_resgen)
        } else if (type.type == DWILENS) {
            // For several dwilens at once, the device and permission rows and imageView4 are
            // hidden, and the step title is replaced. Only the pairing button and the phone
            // configuration text stay in use.
            findViewById<ImageView>(R.id.imageView6).hide()
            findViewById<TextView>(R.id.textViewDevice).hide()

            findViewById<ImageView>(R.id.imageViewPermission).hide()
            findViewById<TextView>(R.id.textViewPermission).hide()

            findViewById<ImageView>(R.id.imageView4).hide()
            findViewById<TextView>(R.id.textViewStepTitle).text = getString(R.string.dwilens_setup_title)
        }

        // The listener uses the type entry captured in onCreate; it does not read the intent
        // again.
        findViewById<Button>(R.id.buttonAskPermission).setOnClickListener {
            if (type.type != DWILENS) {
                // Each single type goes through its own wrapper object, with a null bundle. A type
                // code that matches none of the four branches starts nothing and leaves the
                // activity open.
                when (type.type) {
                    DWILEN3 -> {
                        Dwilen3Wrapper.startPairingActivity(this, null)
                        finish()
                    }
                    DWILEN2 -> {
                        Dwilen2Wrapper.startPairingActivity(this, null)
                        finish()
                    }
                    DWILEN3BIS -> {
                        Dwilen3BisWrapper.startPairingActivity(this, null)
                        finish()
                    }
                    DWILEN4 -> {
                        Dwilen4Wrapper.startPairingActivity(this, null)
                        finish()
                    }
                }
            } else {
                // Multiple dwilens go through the entry's own wrapper instance, with an empty
                // bundle instead of null.
                type.wrapper.startPairingActivity(
                    this@ActivityDwilenSetup,
                    bundleOf()
                )
                finish()
            }
        }


        // From API 23 (Android 6.0) the battery optimization image is shown and the phone step
        // uses the background wording. Older versions hide the image and use the plain
        // configuration wording. Both branches choose a dwilens-specific text when the type is
        // DWILENS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<ImageView>(R.id.imageViewOptimizingBattery).visibility = View.VISIBLE
            if (type.type == DWILENS) {
                findViewById<TextView>(R.id.textViewPhone).text = applicationContext.getTextBold(
                    R.string.dwilen_setup_config_background_dwilens_format,
                    R.string.dwilen_setup_config_highlight
                )
            } else {
                findViewById<TextView>(R.id.textViewPhone).text = applicationContext.getTextBold(
                    R.string.dwilen_setup_config_background_format,
                    R.string.dwilen_setup_config_highlight
                )
            }
        } else {
            findViewById<ImageView>(R.id.imageViewOptimizingBattery).visibility = View.GONE

            if (type.type == DWILENS) {
                findViewById<TextView>(R.id.textViewPhone).text = applicationContext.getTextBold(
                    R.string.dwilens_setup_config_format,
                    R.string.dwilen_setup_config_highlight
                )
            } else {
                findViewById<TextView>(R.id.textViewPhone).text = applicationContext.getTextBold(
                    R.string.dwilen_setup_config_format,
                    R.string.dwilen_setup_config_highlight
                )
            }

        }
    }

    companion object {

        /**
         * Get intent for start activity
         *
         * @param context  : [Context]
         * @param type : [Integer] dwilen type
         * @return [Intent] to start this activity
         */
        fun getIntentForType(context: Context, type: Int): Intent {
            // This is an explicit intent for this activity. For example, getIntentForType(ctx,
            // DWILEN4) carries the position of DWILEN4 within types, and onCreate uses that
            // position as its index.
            val intent = Intent(context, ActivityDwilenSetup::class.java)
            // The index is stored, not the raw type, so onCreate can index types directly.
            intent.putExtra("KEY_DWILEN_TYPE", MetaWrapperImpl.getIndexForType(type))
            return intent
        }

    }
}
