/*
 * Shows the phone-ready screen with two choices. configureView applies the style colors, fonts and
 * image, then wires both buttons, with each tap stream throttled to one action per 2.5 seconds.
 * Next gets the PairingManager from the Kodein container, starts pairing with this activity and
 * closes the screen. Later goes through handleLogicAndFinish, which only closes the screen. The
 * title and Later text use the style background color as their text color, and the Next button
 * background comes from the style's button color string.
 */
package fr.velnerel.dwilen4.ui.activity

import android.graphics.Color

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_finish_phone_config.*

import org.kodein.di.direct
import org.kodein.di.instance

class ActivityFinishPhoneConfig : AbstractActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_finish_phone_config
    }

    override fun configureView() {
        // Set the status bar with our color

        val colorBac = Dwilen4Api.Style.getBackgroundColor(this)
        window.statusBarColor = colorBac

        // Color
        textViewChooseDeviceTitle.setTextColor(colorBac)
        dwilen4_phone_ready_button_later.setTextColor(colorBac)
        // Color.parseColor throws IllegalArgumentException when the style string is not in a
        // format it accepts, such as "#RRGGBB".
        dwilen4_phone_ready_button_next.setBackgroundColor(Color.parseColor(Dwilen4Api.Style.getButtonColorStr(this)))

        // Font
        val font = Dwilen4Api.Style.getFont(this)
        textView4.typeface = font

        val fontBold = Dwilen4Api.Style.getBoldFont(this)
        textViewChooseDeviceTitle.typeface = fontBold

        //Images
        Glide.with(this)
            .load(R.drawable.phoneconfigready)
            .fitCenter()
            .into(dwilen4_phone_ready_imageview)

        dwilen4_phone_ready_button_next.clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Pairing is started before finish, while the activity it is given is still open.
                Dwilen4Api.lateInitKodein.direct.instance<PairingManager>().startPairing(this)
                finish()
            }).addTo(disposables)

        dwilen4_phone_ready_button_later.clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleLogicAndFinish()
            }).addTo(disposables)
    }

    /**
     * Holds no logic beyond closing, so Later leaves pairing untouched.
     */
    private fun handleLogicAndFinish() {
        finish()
    }
}
