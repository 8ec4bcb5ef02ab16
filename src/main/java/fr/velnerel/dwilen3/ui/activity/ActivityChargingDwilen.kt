/*
 * Shows a charging step for the device and closes itself once the battery state allows it.
 * onCreate applies the style colours and fonts, shows the default "prepare charge" layout with an
 * abort button, then observes the view model's chargingState LiveData and asks the view model to
 * start producing battery data. Each state either finishes the activity or swaps in the
 * low-battery image. Every finish also resolves the registered DwilenBatteryIssue. The button's
 * click subscription lives in a CompositeDisposable that is released in onDestroy, together with
 * the view model's own disposable.
 */
package fr.velnerel.dwilen3.ui.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenBatteryIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.show
import fr.velnerel.dwilen3.ui.viewmodel.ActivityChargingDwilenViewModel
import fr.velnerel.dwilen3.ui.viewmodel.ChargingState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

class ActivityChargingDwilen : AppCompatActivity() {
    /**
     * Activity-scoped view model from the viewModels delegate, created lazily on first access and
     * kept across configuration changes.
     */
    private val viewModel by viewModels<ActivityChargingDwilenViewModel>()
    /**
     * Holds the abort button click subscription and is disposed in onDestroy.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charging_dwilen)
        Logger.d("ActivityChargingDwilen onCreate")
        customUi()

        // The default layout and the button subscription are set up before the observer, so a
        // low-battery state only has to swap the image and button text.
        displayDefaultUi()

        handleDwilenChargingLogic()

        viewModel.initBatteryDataObservable()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.disposeDisposable()
        disposable.dispose()
    }

    override fun finish() {
        super.finish()
        // first throws NoSuchElementException when IssueManager.issues holds no
        // DwilenBatteryIssue, so one must be registered whenever finish runs. This covers both the
        // abort button and every finishing state.
        IssueManager.issues.first { it is DwilenBatteryIssue }.finishResolve()
    }

    fun customUi() {
        // Custom color
        val colorBackground = Dwilen3Api.Style.getBackgroundColor(this)
        this.window.statusBarColor = colorBackground
        findViewById<ConstraintLayout>(R.id.charge_dwilen_container).setBackgroundColor(colorBackground)

        val colorFont = Dwilen3Api.Style.getFontColor(this)
        findViewById<ProgressBar>(R.id.progressSyncTripsUndeterminate).indeterminateTintList = ColorStateList.valueOf(colorFont)
        findViewById<Button>(R.id.buttonChargeDwilenAbort).setTextColor(colorFont)

        // Custom font
        val textViewChooseDeviceTitle: TextView = findViewById(R.id.textViewChooseDeviceTitle)
        textViewChooseDeviceTitle.configureTitle(this)

        val textViewChooseDeviceInstruction: TextView = findViewById(R.id.textView4)
        textViewChooseDeviceInstruction.configure(this)
    }

    private fun handleDwilenChargingLogic() {
        // observe(this) ties the observer to this activity's lifecycle: values are delivered only
        // while it is started, and the observer is removed on destroy.
        viewModel.chargingState.observe(this) { chargingStateObservable ->

            when (chargingStateObservable) {
                is ChargingState.ChargingStateBatteryLevelOk -> {
                    if (chargingStateObservable.isInCharge) {
                        finish()
                        Logger.d("Dwilen is charging and his battery is medium or high")
                    } else {
                        finish()
                        Logger.d("Dwilen is not charging but his battery is medium or high, finish activity")
                    }
                }
                is ChargingState.ChargingStateBatteryLevelNok -> {
                    if (chargingStateObservable.isInCharge) {
                        finish()
                        Logger.d("Dwilen is charging but his battery is low or very low")
                    } else {
                        displayDwilenNotPluggedStateUi()
                        Logger.d("Dwilen is not charging and his battery is low or very low, please plug usb")
                    }
                }
            }
        }
    }

    /**
     * Initial state: only prepare_charge_container is visible, the charging icon is shown, and the
     * button reads as "ignore step" and closes the screen.
     */
    private fun displayDefaultUi() {
        findViewById<ConstraintLayout>(R.id.prepare_charge_container).show()
        findViewById<ConstraintLayout>(R.id.dwilen_plugged_container).gone()
        findViewById<ConstraintLayout>(R.id.dwilen_battery_ready_container).gone()


        Glide.with(this)
            .load(R.drawable.ic_dwilen_battery_charging)
            .fitCenter()
            .into(findViewById<ImageView>(R.id.imageViewIconStep))

        findViewById<Button>(R.id.buttonChargeDwilenAbort).setText(R.string.generic_ignore_step_dw3)
        // throttleFirst passes the first tap and drops further taps for 2500 ms. A tap at 0 ms
        // finishes the activity, and a second tap at 1000 ms is ignored.
        findViewById<Button>(R.id.buttonChargeDwilenAbort).clicks().throttleFirst(2500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
            finish()
        }.addTo(disposable)
    }

    /**
     * Uses the same container visibility as the default layout but swaps in the low-battery image.
     * The click subscription from displayDefaultUi stays active, so the button still finishes the
     * screen.
     */
    private fun displayDwilenNotPluggedStateUi() {
        findViewById<ConstraintLayout>(R.id.prepare_charge_container).show()
        findViewById<ConstraintLayout>(R.id.dwilen_plugged_container).gone()
        findViewById<ConstraintLayout>(R.id.dwilen_battery_ready_container).gone()

        findViewById<Button>(R.id.buttonChargeDwilenAbort).setText(R.string.generic_ignore_step_dw3)

        Glide.with(this)
            .load(R.drawable.ic_dwilen_battery_low_resgen)
            .fitCenter()
            .into(findViewById<ImageView>(R.id.imageViewIconStep))
    }

    /**
     * Shows dwilen_plugged_container and picks the image and text from the current value of
     * dwilenBatteryLevelLiveData. Only LOW and UNKNOWN are handled; any other value, or null,
     * leaves the image and text as they were.
     */
    private fun displayDwilenBatteryNotOkUi() {
        findViewById<ConstraintLayout>(R.id.prepare_charge_container).gone()
        findViewById<ConstraintLayout>(R.id.dwilen_plugged_container).show()
        findViewById<ConstraintLayout>(R.id.dwilen_battery_ready_container).gone()

        findViewById<Button>(R.id.buttonChargeDwilenAbort).setText(R.string.generic_ignore_step_dw3)

        when (viewModel.dwilenBatteryLevelLiveData.value) {
            MonitoringData.BatteryLevel.LOW -> {
                Glide.with(this)
                    .load(R.drawable.ic_dwilen_battery_low_resgen)
                    .fitCenter()
                    .into(findViewById<ImageView>(R.id.imageViewIconStep))

                // The battery level label is passed as the format argument of the "is charging"
                // string.
                findViewById<TextView>(R.id.textViewBatteryNOK).text = getString(
                    R.string.dwilen_setup_dwilen_is_charging_dw3,
                    getString(R.string.dwilen_charge_batterylevel_LOW_dw3)
                )
            }
            MonitoringData.BatteryLevel.UNKNOWN -> {
                Glide.with(this)
                    .load(R.drawable.ic_dwilen_battery_charging)
                    .fitCenter()
                    .into(findViewById<ImageView>(R.id.imageViewIconStep))

                findViewById<TextView>(R.id.textViewBatteryNOK).text = getString(
                    R.string.dwilen_setup_dwilen_is_charging_dw3,
                    getString(R.string.dwilen_charge_batterylevel_UNKNOW_dw3)
                )
            }
            else -> {}
        }
    }


    /**
     * Shows dwilen_battery_ready_container and sets the button text to "continue". Only MEDIUM and
     * HIGH change the image and text; other values leave them untouched.
     */
    private fun displayDwilenBatteryOKStateUi() {
        findViewById<ConstraintLayout>(R.id.prepare_charge_container).gone()
        findViewById<ConstraintLayout>(R.id.dwilen_plugged_container).gone()
        findViewById<ConstraintLayout>(R.id.dwilen_battery_ready_container).show()

        findViewById<Button>(R.id.buttonChargeDwilenAbort).setText(R.string.generic_continue_dw3)

        when (viewModel.dwilenBatteryLevelLiveData.value) {
            MonitoringData.BatteryLevel.MEDIUM -> {
                Glide.with(this)
                    .load(R.drawable.ic_dwilen_battery_medium)
                    .fitCenter()
                    .into(findViewById<ImageView>(R.id.imageViewIconStep))

                findViewById<TextView>(R.id.textViewBatteryOK).text = getString(
                    R.string.dwilen_setup_dwilen_charge_level_dw3,
                    getString(R.string.dwilen_charge_batterylevel_MEDIUM_dw3)
                )
            }
            MonitoringData.BatteryLevel.HIGH -> {
                Glide.with(this)
                    .load(R.drawable.ic_dwilen_battery_high)
                    .fitCenter()
                    .into(findViewById<ImageView>(R.id.imageViewIconStep))

                findViewById<TextView>(R.id.textViewBatteryOK).text = getString(
                    R.string.dwilen_setup_dwilen_charge_level_dw3,
                    getString(R.string.dwilen_charge_batterylevel_HIGH_dw3)
                )
            }
            else -> {}
        }
    }
}
