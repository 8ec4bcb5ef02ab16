/*
 * A screen for a device update step that shows one status layout per STATE value and lets the user
 * either finish pairing or cancel it. On creation it keeps the screen on and stores the device id
 * extra. It then subscribes to dwilenUpdateCancelEvents, moves the display straight to
 * SEARCH_SUCCESS, wires the Next button, and finally applies the shared style colours.
 * refreshDisplay is the only place that changes the icon, progress bars, texts and button, and it
 * records the current state that onBackPressed reads. A true cancel event stops the service,
 * unpairs and removes tasks before finishing; onDestroy disposes that subscription.
 */
package fr.velnerel.dwilen2.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.event.dwilenUpdateCancelEvents
import fr.velnerel.dwilen2.core.ext.gone
import fr.velnerel.dwilen2.core.ext.show
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.ui.dialog.DialogDwilenUpdateCancel
import fr.velnerel.dwilen2.ui.utils.clear
import fr.velnerel.dwilen2.ui.utils.configure
import fr.velnerel.dwilen2.ui.utils.configureTitle

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Each screen change goes through refreshDisplay, and the activity closes only through
 * onSuccessClick or the cancel-event subscription.
 */
class ActivityDwilen2Update : AppCompatActivity() {

    /**
     * Holds the KEY_DWILEN_ID extra written by getIntent; it becomes an empty string, not null,
     * when the intent or the extra is missing.
     */
    private var dwilenId: String? = null
    /**
     * Last state given to refreshDisplay, null until the first call; onBackPressed uses it to
     * choose between completing and asking to cancel.
     */
    private var state: STATE? = null
    /**
     * Owns the cancel-event subscription, so clearing it in onDestroy stops a late event from
     * unpairing or finishing a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each value selects one branch of refreshDisplay that sets the icon, which progress bar is
     * visible, the title and subtitle texts, and the button.
     */
    enum class STATE {
        SEARCH_LOADING,
        SEARCH_ERROR,
        SEARCH_SUCCESS,
        WAIT_FOR_DWILEN,
        FIRMWARE_LOADING,
        FIRMWARE_PROGRESS,
        FIRMWARE_ERROR,
        FIRMWARE_SUCCESS,
        WAIT_END_INITIALIZATION
    }

    /*****************************************************
     * LIFECYCLE
     ****************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before customActionBar and every findViewById call below, or
        // those lookups would find no views.
        setContentView(R.layout.activity_dwilen_update_dw2)
        customActionBar()
        // The flag belongs to this window, so it stops applying once the activity finishes.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        dwilenId = intent?.getStringExtra("KEY_DWILEN_ID") ?: ""

        // Listeners are set up before the first state is drawn.
        setListeners()

        startListenForUpdate()

        // Runs last, so the title, subtitle and button already hold the texts of the current state
        // when they are styled.
        configureView()
    }


    override fun onDestroy() {
        // clear() disposes every held subscription but leaves the container reusable, unlike
        // dispose().
        disposables.clear()
        super.onDestroy()
    }

    fun configureView(){
        // The same style colour is used for both background views and, below, for the status bar,
        // so they match.
        findViewById<View>(R.id.view5).setBackgroundColor(Dwilen2Api.Style.getBackgroundColor(this))
        findViewById<View>(R.id.ActivityDwilenUpdate_View_Background).setBackgroundColor(Dwilen2Api.Style.getBackgroundColor(this))
        findViewById<TextView>(R.id.textViewTitle).configureTitle(this)
        findViewById<TextView>(R.id.textViewSubtitle).configure(this)
        findViewById<Button>(R.id.buttonNext).configure(this)
        window.statusBarColor = Dwilen2Api.Style.getBackgroundColor(this)
    }

    private fun customActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // Up navigation starts disabled; each refreshDisplay branch then enables or disables it
        // for its state.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.title = ""
    }

    private fun setListeners() {
        // Only a true value cancels and closes the screen, and false is ignored. An error is
        // logged with this class name and, as usual in RxJava, ends the subscription, so later
        // cancel events are no longer seen.
        dwilenUpdateCancelEvents.subscribe({
            if (it) {
                cancelPairing()
                goHome()
            }
        }, {
            Logger.e(this::class.java.name, it)
        }).addTo(disposables)
    }

    /**
     * Runs in this order: stop and unschedule the service, unpair the current device with false,
     * then remove the scheduled tasks.
     */
    private fun cancelPairing() {
        Dwilen2Api.Service.stopAndUnschedule(this)
        Dwilen2Api.Device.unpair(this, false)
        Dwilen2Api.Task.removeTasks(this)
    }

    private fun goHome() {
        finish()
    }

    /**
     * Both states are applied synchronously in one call, so the loading layout is replaced before
     * it is drawn and the user sees the SEARCH_SUCCESS screen with its button wired by onSuccess.
     */
    private fun startListenForUpdate() {
        refreshDisplay(STATE.SEARCH_LOADING)

        refreshDisplay(STATE.SEARCH_SUCCESS)
        onSuccess()
    }

    /**
     * Passing null redraws the stored state; if the stored state is still null, the else branch
     * leaves the views unchanged.
     */
    private fun refreshDisplay(newState: STATE? = null) {
        if (newState != null) {
            state = newState
        }

        // For example, SEARCH_SUCCESS sets the check icon, hides both progress bars, shows the
        // up-to-date title, and shows the button labelled with the final-step settings text.
        when (state) {
            STATE.SEARCH_LOADING -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                // This branch sets the drawable without calling clear() first, unlike the error
                // and success branches.
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_bounding_updates))
                findViewById<ProgressBar>(R.id.progressUndeterminate).show()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_checking_update_title_dw2)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_checking_update_subtitle_dw2)
                findViewById<Button>(R.id.buttonNext).gone()
            }
            STATE.SEARCH_ERROR -> {
                // Unlike the other error and success states, SEARCH_ERROR enables the up arrow.
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_bounding_error))
                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_checking_update_error_title_dw2)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_checking_update_error_subtitle_dw2)
                findViewById<Button>(R.id.buttonNext).setText(R.string.settings_dwilen_pairing_update_error_try_again_dw2)
                findViewById<Button>(R.id.buttonNext).show()
            }
            STATE.SEARCH_SUCCESS -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_bounding_check))
                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_already_uptodate_title_dw2)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_update_success_subtitle_dw2)
                findViewById<Button>(R.id.buttonNext).setText(R.string.dwilen_3_installation_final_step_menu_settings_dw2)
                findViewById<Button>(R.id.buttonNext).show()
            }
            STATE.FIRMWARE_LOADING -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_bounding_updates))
                findViewById<ProgressBar>(R.id.progressUndeterminate).show()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_installing_title_dw2)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_update_installing_subtitle_dw2)
                // The delayed transition starts before the button is hidden, so the layout change
                // inside constraintLayout is animated.
                TransitionManager.beginDelayedTransition(findViewById(R.id.constraintLayout))
                findViewById<Button>(R.id.buttonNext).gone()
            }
            STATE.FIRMWARE_PROGRESS -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_bounding_updates))
                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                // Here the determinate progressForeground replaces the indeterminate bar that
                // FIRMWARE_LOADING shows.
                findViewById<ProgressBar>(R.id.progressForeground).show()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_installing_title_dw2)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_update_installing_subtitle_dw2)
                TransitionManager.beginDelayedTransition(findViewById(R.id.constraintLayout))
                findViewById<Button>(R.id.buttonNext).gone()
            }
            STATE.FIRMWARE_ERROR -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_bounding_error))
                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_installing_update_error_title_dw2)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_installing_update_error_subtitle_dw2)
                findViewById<Button>(R.id.buttonNext).setText(R.string.settings_dwilen_pairing_update_error_try_again_dw2)
                findViewById<Button>(R.id.buttonNext).show()
            }
            STATE.FIRMWARE_SUCCESS -> {
                // Debug trace written each time this layout is drawn.
                Logger.d(javaClass.name, "TEST on success display shown")
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).clear()
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_bounding_check))
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<ProgressBar>(R.id.progressUndeterminate).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_update_success_title_dw2)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_update_success_subtitle_dw2)
                findViewById<Button>(R.id.buttonNext).setText(R.string.dwilen_3_installation_final_step_menu_settings_dw2)
                findViewById<Button>(R.id.buttonNext).show()
            }

            STATE.WAIT_FOR_DWILEN -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_bounding_updates))
                findViewById<ProgressBar>(R.id.progressUndeterminate).show()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_wait_for_device_title_dw2)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_wait_for_device_subtitle_dw2)
                findViewById<Button>(R.id.buttonNext).gone()
            }

            STATE.WAIT_END_INITIALIZATION -> {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                findViewById<AppCompatImageView>(R.id.imageViewIconStep).setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_bounding_updates))
                findViewById<ProgressBar>(R.id.progressUndeterminate).show()
                findViewById<ProgressBar>(R.id.progressForeground).gone()
                findViewById<TextView>(R.id.textViewTitle).setText(R.string.settings_dwilen_pairing_wait_for_end_initialization_title_dw2)
                findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.settings_dwilen_pairing_wait_for_end_initialization_subtitle_dw2)
                findViewById<Button>(R.id.buttonNext).gone()
            }
            else -> {
            }
        }
    }

    /**
     * Marks the current paired device as bonded as soon as the success screen is reached, before
     * the user presses the button.
     */
    private fun onSuccess() {
        Dwilen2Api.Device.setCurrentPairedDeviceAsBonded(applicationContext)
        // The button click listener is set only here.
        findViewById<Button>(R.id.buttonNext).setOnClickListener {
            onSuccessClick()
        }
    }

    /**
     * Starts the background app service, publishes PAIRED on the pairing event relay, then closes
     * the screen; the back key also runs this path in SEARCH_SUCCESS.
     */
    private fun onSuccessClick() {
        Dwilen2Api.Service.startServiceAppInBackground(applicationContext)
        Dwilen2Api.Ui.Events.eventPairing.accept(Dwilen2Api.Ui.PairingStatus.PAIRED)
        finish()
    }

    private fun onCancel() {
        // The dialog is shown under the tag cancelUpdate; this method does not finish the activity
        // itself, which otherwise closes only when dwilenUpdateCancelEvents emits true.
        DialogDwilenUpdateCancel().show(supportFragmentManager, "cancelUpdate")
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen directly: it either
        // completes pairing or asks for confirmation.
        if (state == STATE.SEARCH_SUCCESS) {
            onSuccessClick()
        } else {
            onCancel()
        }
    }

    companion object {
        /**
         * The extra key must stay identical to the one read in onCreate, or dwilenId falls back to
         * an empty string.
         */
        fun getIntent(context: Context, deviceId: String): Intent {
            return Intent(context, ActivityDwilen2Update::class.java).putExtra("KEY_DWILEN_ID", deviceId)
        }
    }
}
