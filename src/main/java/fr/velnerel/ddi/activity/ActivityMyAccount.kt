/*
 * Shows the account settings screen with a toolbar and buttons for changing the password, pausing
 * and logging out. While the screen lives, it listens for the logoff event. When that event fires,
 * it removes the task of each paired type if any type is enabled, deletes the data of every known
 * type, then starts the login screen. The logout button's path depends on pairing: with at least
 * one paired it opens ActivityLogout, otherwise it shows DialogLogoff.
 */
package fr.velnerel.ddi.activity

import android.content.Intent
import android.os.Bundle
import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dialog.DialogLogoff
import fr.velnerel.ddi.dialog.DialogTripStop
import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.view.ItemSettingsButton
import io.reactivex.rxkotlin.addTo
import java.util.Locale

class ActivityMyAccount : AbstractActivity() {

    override var screenName = R.string.tag_screen_my_account

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)

        customActionBar()
        customUi()
    }

    private fun customActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            title = getString(R.string.settings_my_account).toUpperCase(Locale.ROOT)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun customUi() {

        // The subscription is added to the disposables container held by the base activity, so it
        // is grouped with this screen's other subscriptions.
        Events.eventLogoff.subscribe {
            //REMOVE ALL DWILEN
            if (DwilenHelper.isAnyDwilenEnabled(applicationContext)) {
                for (dwilenType in DwilenHelper.getPairedType()) {
                    dwilenType.wrapper.removeTask(applicationContext)
                }
            }

            // Data is deleted for every type in MetaWrapperImpl.types, not only paired ones, and
            // whether or not any was enabled.
            MetaWrapperImpl.types.forEach { dwilenType ->
                dwilenType.wrapper.deleteAllData()
            }

            ActivityLogin.startNewIntent(applicationContext)
        }.addTo(disposables)

        findViewById<ItemSettingsButton>(R.id.myAccountButtonChangePassword).setOnClickListener {
            startActivity(Intent(applicationContext, ActivityChangePassword::class.java))
        }


        // The pause button is shown only when the account allows it, but its click listener is
        // attached in both cases.
        if (MetaWrapperImpl.accountCanShowPause()) {
            findViewById<ItemSettingsButton>(R.id.myAccountButtonPause).show()
        }
        findViewById<ItemSettingsButton>(R.id.myAccountButtonPause).setOnClickListener {
            DialogTripStop().show(supportFragmentManager, "trip")
        }

        findViewById<ItemSettingsButton>(R.id.myAccountButtonLogout).setOnClickListener {
            // Pairing state decides the logout flow: a separate activity when something is paired,
            // a plain dialog otherwise.
            if (DwilenHelper.hasAtLeastOneDwilenPaired()) {
                startActivity(Intent(applicationContext, ActivityLogout::class.java))
            } else {
                DialogLogoff().show(supportFragmentManager, "logoff")
            }
        }
    }
}
