/*
 * Shows the SMS step of the forgotten-password flow for the email passed in KEY_EMAIL_CHANGE_PASS.
 * The step is placed in the shared container, under a toolbar with an upper-cased title and an up
 * button.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentForgottenPasswordReceiveSmsBuilder

import java.util.Locale

class ActivityForgottenPassword : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_forgotten_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_layout)

        displayDefaultFragment()
        customActionBar()
    }

    /**
     * Display default fragment
     */
    private fun displayDefaultFragment() {
        // If the email extra is missing, or the builder returns null, no fragment is added and the
        // container stays empty.
        intent.getStringExtra(KEY_EMAIL_CHANGE_PASS)?.let {
            val fragmentReceiveSms =
                FragmentForgottenPasswordReceiveSmsBuilder(it).build()


            fragmentReceiveSms?.let {
                supportFragmentManager.beginTransaction()
                    .replace(fr.velnerel.idealtester.R.id.container_framelayout, fragmentReceiveSms)
                    .commit()
            }

        }

    }

    /**
     * Custom action bar for app
     */
    private fun customActionBar() {
        // The layout's toolbar must be installed as the action bar first; only after this call
        // does supportActionBar refer to it.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            title = getString(R.string.login_button_forgotten_password).uppercase(Locale.ROOT)

            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    companion object {
        /**
         * Intent extra key read by displayDefaultFragment; the caller puts the account email under
         * this key.
         */
        const val KEY_EMAIL_CHANGE_PASS = "KEY_EMAIL_CHANGE_PASS"

    }


}
