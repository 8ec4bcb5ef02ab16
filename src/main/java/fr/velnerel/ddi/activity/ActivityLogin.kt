/*
 * Login entry screen, started as the root of a fresh task, which clears the session each time it
 * is created. onCreate shows FragmentLogin with the launching intent's extras as its arguments. It
 * then starts an update check, logs out and wipes every Realm object. The update checker is
 * stopped in onStop. The two companion starters differ only in the KEY_SESSION_EXPIRED extra,
 * which reaches the fragment as an argument.
 */
package fr.velnerel.ddi.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.github.javiersantos.appupdater.AppUpdaterUtils

import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentLogin
import fr.velnerel.ddi.utils.UpdateHelper

import io.realm.Realm

class ActivityLogin : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_login
    /**
     * Kept so that onStop can stop the checker started in handleUiLogic; it is null until then.
     */
    private var appUpdater: AppUpdaterUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_no_toolbar)

        displayDefaultFragment()
        handleUiLogic()
    }

    /**
     * Display default fragment
     */
    private fun displayDefaultFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentLogin().apply { arguments = intent.extras })
            .commit()
    }

    /**
     * Handle when application start on this activity
     */
    private fun handleUiLogic() {

        // Handle if need to update this app
        appUpdater = UpdateHelper.generateAppUpdate(this, prefUtils)
        appUpdater?.start()

        // Logout and delete data
        prefUtils.logout()
        // executeTransaction runs deleteAll inside a write transaction, and use closes the Realm
        // instance afterwards. All stored objects are therefore removed every time this screen is
        // created.
        Realm.getDefaultInstance().use {
            it.executeTransaction {
                it.deleteAll()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        appUpdater?.stop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // Home cancels the screen: the caller gets RESULT_CANCELED with no data.
            setResult(Activity.RESULT_CANCELED, null)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    companion object {

        /**
         * Start activity new intent
         */
        fun startNewIntent(context: Context) {
            val intent = Intent(context, ActivityLogin::class.java)
            // CLEAR_TASK, which only works together with NEW_TASK, makes login the only activity
            // in its task. NEW_TASK also allows starting from a non-activity context such as the
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        /**
         * Start activity new intent with session expired flag
         */
        fun startSessionExpiredIntent(context: Context) {
            val intent = Intent(context, ActivityLogin::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(KEY_SESSION_EXPIRED, true)
            context.startActivity(intent)
        }


        const val KEY_SESSION_EXPIRED = "KEY_SESSION_EXPIRED"
    }
}
