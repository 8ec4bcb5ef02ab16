/*
 * Shows the result of checking whether the paired device is already set up, and switches the
 * screen between two layouts based on that result. configureView applies the style colors, fonts
 * and images. onCreate subscribes to the view model's isInstallObs stream and then stops the magic
 * pair worker. When the stream emits true, the detected layout with Next and Later buttons is
 * shown. When it emits false, pairAndFinish is called and the already-installed layout with a
 * single close button is shown. Every Rx subscription is added to disposables, the view model is
 * cleared in onDestroy, and the back button does nothing.
 */
package fr.velnerel.dwilen4.ui.activity

import android.content.Intent
import android.os.Bundle

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.utils.hide
import fr.velnerel.dwilen4.ui.utils.show
import fr.velnerel.dwilen4.ui.viewmodel.ActivityDwilenCheckInstallViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_dwilen_check_install.*

import org.kodein.di.direct
import org.kodein.di.instance

class ActivityDwilenCheckInstall : AbstractActivity() {

    /**
     * Resolved straight from the Kodein container when the activity is constructed, so the
     * container must already be initialised by then.
     */
    private val viewModel: ActivityDwilenCheckInstallViewModel = Dwilen4Api.lateInitKodein.direct.instance()

    override fun getLayoutId(): Int {
        return R.layout.activity_dwilen_check_install
    }

    override fun configureView() {

        val colorBac = Dwilen4Api.Style.getBackgroundColor(this)

        // Set the status bar with our color
        window.statusBarColor = colorBac

        fragmentDwilenInstal_View_Background.setBackgroundColor(colorBac)

        // Color
        val fontColor = Dwilen4Api.Style.getFontColor(this)
        textViewChooseDeviceTitle.setTextColor(fontColor)
        textViewDeviceName.setTextColor(fontColor)
        textView4.setTextColor(fontColor)
        buttonDwilenInstallNext.setTextColor(fontColor)
        buttonDwilenInstallLater.setTextColor(fontColor)

        // Font
        val font = Dwilen4Api.Style.getFont(this)
        textView4.typeface = font
        textViewDeviceName.typeface = font

        val fontBold = Dwilen4Api.Style.getBoldFont(this)
        textViewChooseDeviceTitle.typeface = fontBold

        // With no paired device the safe call yields null, so the view shows no name.
        textViewDeviceName.text = DwilenDevice.paired?.name

        // Dwilen thumbnail
        Glide.with(this)
            .load(R.drawable.dwilen)
            .centerInside()
            .into(imageViewDwilenThumbnail)

        // Dwilen OK
        Glide.with(this)
            .load(R.drawable.ic_bounding_check)
            .centerCrop()
            .into(imageViewDwilenOK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = ""

        checkIfSendTimeIsAlreadySet()

        // Runs right after the install check subscription is set up, so the emitted result is not
        // needed first.
        Dwilen4Api.lateInitKodein.direct.instance<PairingManager>().stopMagicPairWorkerIfNeeded()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
    }

    private fun checkIfSendTimeIsAlreadySet() {
        // Empty Optionals are dropped and the value is unwrapped. distinctUntilChanged stops a
        // repeated value from rebuilding the layout and adding another click subscription:
        // emissions empty, true, true, false run the true branch once, then the false branch once.
        viewModel.isInstallObs
            .filter { it.isPresent }
            .map { it.get() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribe({
                Logger.d("checkIfSendTimeIsAlreadySet() ? $it")
                // Each branch only replaces texts and adds click handlers, so the layout before
                // the first emission is whatever the XML defines.
                if (it == true) {
                    configureViewSendTimeIsNotSet()
                } else if (it == false) {
                    configureViewSendTimeIsAlreadySet()
                }
            }, {
                Logger.d("checkIfSendTimeIsAlreadySet() error cause $it")
            }).addTo(disposables)
    }

    private fun configureViewSendTimeIsAlreadySet() {
        // Called before the views are updated, so the pairing step starts as soon as the device is
        // known to be set up.
        Dwilen4Api.Device.pairAndFinish(this@ActivityDwilenCheckInstall)

        // Step / Menus
        fragmentDwilenInstal_step.text = getString(R.string.step_establish_connection_success_already_install)
        textViewChooseDeviceTitle.text = getString(R.string.magicpair_dwilen_installed_title)
        textView4.text = getString(R.string.magicpair_dwilen_already_setup_desc)
        buttonDwilenInstallLater.hide()
        buttonDwilenInstallNext.text = getString(R.string.generic_close_dw4)

        // button close
        buttonDwilenInstallNext.clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Opens the settings screen before closing this one; throttleFirst lets only the
                // first tap in each 2.5 second window reach here.
                Dwilen4Api.Ui.startSettingsScreen(this@ActivityDwilenCheckInstall)
                finish()
            }.addTo(disposables)
    }

    private fun configureViewSendTimeIsNotSet() {
        // Step / Menus
        fragmentDwilenInstal_step.text = getString(R.string.step_establish_connection_success_not_install)
        textViewChooseDeviceTitle.text = getString(R.string.magicpair_dwilen_detected_title)
        textView4.text = getString(R.string.magicpair_dwilen_detected_desc)

        buttonDwilenInstallNext.text = getString(R.string.generic_next_dw4)
        buttonDwilenInstallLater.text = getString(R.string.generic_later_dw4)

        // button next
        buttonDwilenInstallLater.show()

        // throttleFirst with 2500 ms acts on the first tap and ignores the rest until the window
        // ends: taps at 0 ms and 1000 ms open the installation screen once, while a tap at 3000 ms
        // would act again.
        buttonDwilenInstallNext.clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                startInstallationActivity()
                finish()
            }.addTo(disposables)

        // button later
        buttonDwilenInstallLater.clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            }.addTo(disposables)
    }

    /**
     * The extras tell the installation screen that it was opened from the magic pair flow and
     * which device to use. KEY_DWILEN_ID is null when no device is paired.
     */
    private fun startInstallationActivity() {
        val newIntent = Intent(this, ActivityDwilen4Installation::class.java)
        val bundle = Bundle()
        bundle.putBoolean("fromMagicPairProcess", true)
        bundle.putString("KEY_DWILEN_ID", DwilenDevice.paired?.id)
        newIntent.putExtras(bundle)
        startActivity(newIntent)
        finish()
    }

    // Disable back button
    override fun onBackPressed() { }
}
