/*
 * Shows a screen that asks the user to charge the Dwilen and closes itself once the view model
 * reports a charging state that allows it. onCreate applies the style colours, shows the default
 * layout and wires the ignore button, then observes the view model's charging state before
 * starting its battery monitoring. Each charging-state update either closes the screen or switches
 * to the not-plugged layout. The display methods toggle the same three containers and the same
 * step icon, so exactly one container is visible after each. Closing the screen, by any path, also
 * ends the battery issue through finish.
 */
package fr.velnerel.dwilen4.ui.feature.chargeDwilen

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.MonitoringData
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenBatteryIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import fr.velnerel.dwilen4.ui.utils.gone
import fr.velnerel.dwilen4.ui.utils.show

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

internal class ActivityChargingDwilen : AppCompatActivity() {

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes while the activity's own views are rebuilt.
     */
    private val viewModel: ActivityChargingDwilenViewModel by viewModels()

    /**
     * Holds the ignore button's click subscription so it can be released in onDestroy.
     */
    private val disposable = CompositeDisposable()


    /** ## Activity Life Cycle ! ## */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charging_dwilen)

        Logger.d(message = "ActivityChargingDwilen onCreate")

        // Custom UI with Dwilen Api Style
        customUi()

        // Setup UI with default state
        displayDefaultUi()

        // Monitoring states LiveData chargingState and configure Ui in function of state value
        handleDwilenChargingLogic()

        // Monitoring the Battery State.
        viewModel.initBatteryDataObservable()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dispose the view model subscriptions
        viewModel.disposeDisposable()

        // Releases the click subscription, so the button stream no longer holds a reference to
        // this destroyed activity.
        disposable.dispose()
    }

    override fun finish() {
        super.finish()
        // Every close path runs this, whether from the ignore button or a charging-state update,
        // so it calls finishResolve on the first DwilenBatteryIssue found in IssueManager.issues.
        IssueManager.issues.first { it is DwilenBatteryIssue }
            .also {
                it.finishResolve() // finish issue if necessary
            }
    }

    /** ## Functions ! ## */

    /**
     * Method called when we need to apply style custom data like colors or not
     */
    fun customUi() {
        // The same background colour goes to the status bar and the root container, so the screen
        // looks like one surface.
        val backgroundColor = Dwilen4Api.Style.getBackgroundColor(this)
        window.statusBarColor = backgroundColor
        findViewById<ConstraintLayout>(R.id.charge_dwilen_container).setBackgroundColor(backgroundColor)

        val fontColor = Dwilen4Api.Style.getFontColor(this)
        // The font colour also tints the spinner and the button text, so both stay readable on
        // that background.
        findViewById<ProgressBar>(R.id.progressSyncTripsUndeterminate).indeterminateTintList =
            ColorStateList.valueOf(fontColor)
        findViewById<Button>(R.id.buttonChargeDwilenAbort).setTextColor(fontColor)
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(this)
        findViewById<TextView>(R.id.textView4).configure(this)
    }


    private fun handleDwilenChargingLogic() {
        // The observer is tied to this activity's lifecycle: it gets updates only while the
        // activity is started and is removed on destroy. It is attached before monitoring starts
        // in onCreate, and the latest state is still delivered when it becomes active.
        viewModel.getChargingState().observe(this@ActivityChargingDwilen) { newState ->
            when (newState) {

                is ChargingState.ChargingStateBatteryLevelNok -> {
                    // With a low battery, charging is enough to leave; otherwise the screen stays
                    // and asks for the USB cable to be plugged in.
                    if (newState.isInCharge) {
                        finish()
                        Logger.d("Dwilen is charging but his battery is low or very low")
                    } else {
                        displayDwilenNotPluggedStateUi()
                        Logger.d("Dwilen is not charging and his battery is low or very low, please plug usb")
                    }
                }

                is ChargingState.ChargingStateBatteryLevelOk -> {
                    // With a medium or high battery the screen closes whether or not the device is
                    // charging.
                    if (newState.isInCharge) {
                        finish()
                        Logger.d("Dwilen is charging and his battery is medium or high")
                    } else {
                        finish()
                        Logger.d("Dwilen is not charging but his battery is medium or high, finish activity")
                    }
                }
            }
        }
    }

    private fun displayDefaultUi() {
        // Exactly one of the three containers is shown: here the prepare container, with the other
        // two hidden.
        findViewById<ConstraintLayout>(R.id.prepare_charge_container).show()

        findViewById<ConstraintLayout>(R.id.dwilen_plugged_container).gone()
        findViewById<ConstraintLayout>(R.id.dwilen_battery_ready_container).gone()

        Glide.with(this)
            .load(R.drawable.ic_dwilen_battery_charging)
            .fitCenter()
            .into(findViewById<AppCompatImageView>(R.id.imageViewIconStep))

        findViewById<Button>(R.id.buttonChargeDwilenAbort).setText(R.string.generic_ignore_step_dw4)

        // Add listener on abort button to ignore this step and complete the activity
        findViewById<Button>(R.id.buttonChargeDwilenAbort)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { finish() }
            .addTo(disposable)
    }

    /**
     * Uses the same containers as the default layout but swaps in the low-battery icon. It does
     * not add a click listener, so calling it again does not stack subscriptions on the button.
     */
    private fun displayDwilenNotPluggedStateUi() {
        findViewById<ConstraintLayout>(R.id.prepare_charge_container).show()

        findViewById<ConstraintLayout>(R.id.dwilen_plugged_container).gone()
        findViewById<ConstraintLayout>(R.id.dwilen_battery_ready_container).gone()

        findViewById<Button>(R.id.buttonChargeDwilenAbort).setText(R.string.generic_ignore_step_dw4)

        Glide.with(this)
            .load(R.drawable.ic_dwilen_battery_low_resgen)
            .fitCenter()
            .into(findViewById<AppCompatImageView>(R.id.imageViewIconStep))
    }

    private fun displayDwilenBatteryNotOkUi() {
        findViewById<ConstraintLayout>(R.id.prepare_charge_container).gone()

        findViewById<ConstraintLayout>(R.id.dwilen_plugged_container).show()
        findViewById<ConstraintLayout>(R.id.dwilen_battery_ready_container).gone()
        findViewById<Button>(R.id.buttonChargeDwilenAbort).setText(R.string.generic_ignore_step_dw4)

        // Reads the current battery level as a snapshot. A null value, or any level other than
        // UNKNOWN, VERY_LOW or LOW, falls to the else branch and leaves the icon and text as they
        // were.
        when (viewModel.getDwilenBatteryLevelLiveData().value) {
            MonitoringData.BatteryLevel.UNKNOWN -> {
                Glide.with(this)
                    .load(R.drawable.ic_dwilen_battery_charging)
                    .fitCenter()
                    .into(findViewById<AppCompatImageView>(R.id.imageViewIconStep))

                // The level label is inserted into the charging sentence. For example, LOW gives
                // dwilen_setup_dwilen_is_charging_dw4 formatted with the LOW label.
                findViewById<TextView>(R.id.textViewBatteryNOK).text = getString(
                    R.string.dwilen_setup_dwilen_is_charging_dw4,
                    getString(R.string.dwilen_charge_batterylevel_UNKNOW_dw4)
                )
            }
            MonitoringData.BatteryLevel.VERY_LOW -> {
                // VERY_LOW and LOW share the low-battery icon and differ only in the label text.
                Glide.with(this)
                    .load(R.drawable.ic_dwilen_battery_low_resgen)
                    .fitCenter()
                    .into(findViewById<AppCompatImageView>(R.id.imageViewIconStep))

                findViewById<TextView>(R.id.textViewBatteryNOK).text = getString(
                    R.string.dwilen_setup_dwilen_is_charging_dw4,
                    getString(R.string.dwilen_charge_batterylevel_VERY_LOW_dw4)
                )
            }
            MonitoringData.BatteryLevel.LOW -> {
                Glide.with(this)
                    .load(R.drawable.ic_dwilen_battery_low_resgen)
                    .fitCenter()
                    .into(findViewById<AppCompatImageView>(R.id.imageViewIconStep))

                findViewById<TextView>(R.id.textViewBatteryNOK).text = getString(
                    R.string.dwilen_setup_dwilen_is_charging_dw4,
                    getString(R.string.dwilen_charge_batterylevel_LOW_dw4)
                )
            }
            else -> { /*EMPTY */
            }
        }
    }

    private fun displayDwilenBatteryOKStateUi() {
        findViewById<ConstraintLayout>(R.id.prepare_charge_container).gone()
        findViewById<ConstraintLayout>(R.id.dwilen_plugged_container).gone()

        findViewById<ConstraintLayout>(R.id.dwilen_battery_ready_container).show()
        // Once the battery is fine, the same button reads continue instead of ignore. Its click
        // still just calls finish.
        findViewById<Button>(R.id.buttonChargeDwilenAbort).setText(R.string.generic_continue_dw4)

        // Only MEDIUM and HIGH change the icon and text. For example, HIGH loads
        // ic_dwilen_battery_high and fills textViewBatteryOK with the HIGH label. Any other value,
        // including null, leaves them unchanged.
        when (viewModel.getDwilenBatteryLevelLiveData().value) {
            MonitoringData.BatteryLevel.MEDIUM -> {
                Glide.with(this)
                    .load(R.drawable.ic_dwilen_battery_medium)
                    .fitCenter()
                    .into(findViewById<AppCompatImageView>(R.id.imageViewIconStep))
                findViewById<TextView>(R.id.textViewBatteryOK).text = getString(
                    R.string.dwilen_setup_dwilen_charge_level_dw4,
                    getString(R.string.dwilen_charge_batterylevel_MEDIUM_dw4)
                )
            }
            MonitoringData.BatteryLevel.HIGH -> {
                Glide.with(this)
                    .load(R.drawable.ic_dwilen_battery_high)
                    .fitCenter()
                    .into(findViewById<AppCompatImageView>(R.id.imageViewIconStep))
                findViewById<TextView>(R.id.textViewBatteryOK).text = getString(
                    R.string.dwilen_setup_dwilen_charge_level_dw4,
                    getString(R.string.dwilen_charge_batterylevel_HIGH_dw4)
                )
            }
            else -> { /*EMPTY */
            }
        }
    }

}
