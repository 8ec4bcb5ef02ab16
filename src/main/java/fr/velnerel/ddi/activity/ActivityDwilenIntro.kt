/*
 * Intro screen for pairing a Dwilen. It fills the welcome title with the app name and swaps the
 * logo for the IdealTester flavor. The Next button sends the user to a chooser when more than one
 * type can be paired, or straight to the setup intent of the single type's wrapper otherwise. The
 * Later button acts like back.
 */
package fr.velnerel.ddi.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.utils.FlavorHelper
import timber.log.Timber

class ActivityDwilenIntro : AbstractActivity() {

    override var screenName: Int = R.string.tag_screen_dwilen_intro

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dwilen_intro)

        supportActionBar?.title = getString(R.string.menu_settings).toUpperCase()

        findViewById<TextView>(R.id.textViewWelcomeTitle).text =
            getString(R.string.settings_dwilen_welcome_title_format, getString(R.string.app_name))
        if (FlavorHelper.isIdealTester()) {
            findViewById<ImageView>(R.id.imageViewLogo)
                .setImageResource(resources.getIdentifier("full_logo_it", "drawable", packageName))
        }
        try {
            findViewById<Button>(R.id.buttonNext).setOnClickListener {
                // Pairable types are read when the button is tapped, not when the screen is
                // created, so the branch follows the state at tap time.
                val typesThatCanBePaired = DwilenHelper.getTypesThatCanBePaired()
                if (typesThatCanBePaired.size > 1) {
                    startActivity(Intent(applicationContext, ActivityChooseDwilenPairing::class.java))
                    // Both branches finish this screen, so going back from the next screen does
                    // not return to the intro.
                    finish()
                } else {
                    val wrapper = typesThatCanBePaired[0].wrapper
                    startActivity(wrapper.getSetupIntent(applicationContext))
                    finish()
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }

        findViewById<Button>(R.id.buttonLater).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Always true, which asks the base activity to show the up arrow.
     */
    override val showHomeAsUp: Boolean
        get() = true
}
