/*
 * Shows a screen asking the user to turn on device location, with a button that opens the system
 * location settings. Taps are throttled, and the settings screen is started for a result under a
 * fixed request code. When that result comes back, the host activity is asked to refresh, which
 * lets it decide what to show next. configureView applies the optional shared styles and loads an
 * animated illustration.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.authorization

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.jakewharton.rxbinding3.view.clicks
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.ui.fragment.AbstractFragment
import fr.brasano.ddi.dwilens_lib.ui.utils.configure
import fr.brasano.ddi.dwilens_lib.ui.utils.configureTitle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class FragmentEnableLocation : AbstractFragment() {
    companion object {
        fun getNewInstance(): FragmentEnableLocation = FragmentEnableLocation()
        /**
         * Request code passed to startActivityForResult; onActivityResult ignores every other
         * code.
         */
        const val MY_PERMISSIONS_REQUEST_LOCATION = 45116
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // throttleFirst keeps the first tap and drops any more within 2.5 s, so a quick double tap
        // opens settings only once; the subscription joins disposables so it is released with the
        // fragment.
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).clicks().throttleFirst(
            2500L, TimeUnit.MILLISECONDS
        ).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), MY_PERMISSIONS_REQUEST_LOCATION)
        }.addTo(disposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode and data are not read, since the user leaves settings the same way whether or
        // not location was enabled; the host, cast to ActivityAuthorization, re-checks the state
        // in refreshScreen.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            (activity as ActivityAuthorization).refreshScreen()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_location_dws
    }

    override fun configureView() {
        // When styles is null the background colour from the layout is kept.
        DwilenSManager.INSTANCE.styles?.let {
            requireView()
                .findViewById<View>(R.id.fragmentEnableLocation_View_background)
                .setBackgroundColor(
                    it.getBackgroundColor(requireContext())
                )
        }
        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())
        requireView().findViewById<Button>(R.id.buttonDwilenLocationPermission).configure(requireContext())

        // CenterInside scales the image to fit inside the view, then RoundedCorners rounds its
        // corners with a radius of 25 pixels.
        Glide.with(this)
            .load(R.drawable.enable_location_gif)
            .centerInside()
            .transform(CenterInside(), RoundedCorners(25))
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewEnableLocationGifStep))
    }

    override fun setScreenAnalytics() {
        //NOP - No analytic on this screen
    }
}
