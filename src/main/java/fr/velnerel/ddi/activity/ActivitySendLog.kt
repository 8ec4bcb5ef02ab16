/*
 * Lets the user write a description, optionally tick a checkbox, and send both through LogHelper,
 * which returns an Intent that is opened in a share chooser. Text changes decide when both the
 * send button and the menu item are enabled. send() takes a subject from the description, runs
 * LogHelper.sendLog on the io scheduler and shows a progress bar until the call ends. Any return
 * from the chooser closes the screen. Leaving with unsent text first shows a confirmation dialog,
 * and a positive answer comes back on an event stream that finishes the activity.
 */
package fr.velnerel.ddi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import com.jakewharton.rxbinding3.widget.textChangeEvents

import fr.velnerel.ddi.R
import fr.velnerel.ddi.dialog.DialogAreYouSureSendLog
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.ext.hideKeyboard
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.ext.plusAssign
import fr.velnerel.ddi.utils.logButton
import fr.velnerel.ddi.utils.LogHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_send_log.*

import timber.log.Timber

class ActivitySendLog : AbstractActivity() {

    override var screenName = R.string.tag_screen_send_log
    /**
     * Default origin used when the intent has no KEY_CAME extra; onCreate overwrites it, and it is
     * passed on to LogHelper.sendLog.
     */
    private var cameFrom = LogHelper.CAMEFROM.HELP

    companion object {
        const val REQUEST_SEND = 0xAB

        private const val KEY_CAME = "KEY_CAME"
        /**
         * The origin travels as its enum ordinal and customUi turns it back with
         * values()[ordinal], so both rely on the enum's declaration order.
         */
        fun getActivity(context: Context, cameFrom: LogHelper.CAMEFROM) = Intent(context, ActivitySendLog::class.java).apply {
            putExtra(KEY_CAME, cameFrom.ordinal)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_log)
        customActionBar()
        customUi()
    }

    private fun customActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            title = getString(R.string.dwilen_send_to_support).uppercase()
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun customUi() {
        editTextDesc.clearFocus()
        // Tapping anywhere on the row toggles the checkbox, not only the box itself.
        layoutCheckbox.setOnClickListener {
            checkbox.isChecked = !checkbox.isChecked
        }

        // Only a confirmed answer closes the screen
        disposables += Events.areYouSureUserCornerEvents.filter { it }.subscribe {
            finish()
        }
        // Each edit calls invalidateOptionsMenu, which reruns onPrepareOptionsMenu, so the menu
        // item and the button are both enabled only while the text is non-empty.
        disposables += editTextDesc.textChangeEvents().subscribe {
            invalidateOptionsMenu()
            buttonSend.isEnabled = it.text.isNotEmpty()
        }
        // A missing extra falls back to ordinal 0; an int outside the enum's range would throw
        // here.
        cameFrom = LogHelper.CAMEFROM.values()[intent.getIntExtra(KEY_CAME, 0)]
        buttonSend.setOnClickListener {
            send()
            // Disabled after one tap to avoid duplicate sends; the next text change enables it
            // again if text remains.
            it.isEnabled = false
        }
    }

    override fun onBackPressed() {
        // Empty or whitespace-only text leaves at once; otherwise the dialog decides, and a
        // confirmed answer reaches the areYouSure subscription in customUi.
        if (editTextDesc.text.isNullOrBlank()) {
            super.onBackPressed()
        } else {
            DialogAreYouSureSendLog().show(supportFragmentManager, "areYouSureSendLog")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_user_corner, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_send_comment)?.let {
            it.isEnabled = editTextDesc.text.isNotEmpty()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_send_comment) {
            send()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun send() {
        logButton(applicationContext, getString(R.string.tag_user_corner_send_item_id))
        val desc = editTextDesc.text.toString()
        // The subject is the first 80 characters of the description: a 200-character text gives an
        // 80-character subject, and a 30-character text is used whole.
        val sub = desc.take(80)
        val isDangerous = checkbox.isChecked
        // The work runs on io and results arrive on the main thread; doOnSubscribe and doFinally
        // bracket the progress bar for success, error and disposal alike.
        LogHelper.sendLog(applicationContext, sub, desc, isDangerous, cameFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progress_bar_activity_send_log.show() }
                .doFinally { progress_bar_activity_send_log.hide() }
                .subscribe({
                    // Starting the chooser can fail, so it is caught and reported with the same
                    // toast and log as a failed send instead of crashing.
                    try {
                        startActivityForResult(Intent.createChooser(it, getString(R.string.dwilen_send_to_support)), REQUEST_SEND)
                    } catch (e: Exception) {
                        Toast.makeText(applicationContext, getString(R.string.dwilen_logs_error_format, e.message), Toast.LENGTH_LONG).show()
                        Timber.e(e)
                    }
                }, {
                    Toast.makeText(applicationContext, getString(R.string.dwilen_logs_error_format, it.message), Toast.LENGTH_LONG).show()
                    Timber.e(it)
                })
                .addTo(disposables)
        // Runs as soon as the call is subscribed, without waiting for the result.
        hideKeyboard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code for REQUEST_SEND, including a cancelled chooser, closes the screen.
        if (requestCode == REQUEST_SEND) {
            finish()
        }
    }
}
