/*
 * Guides the user to turn off automatic permission removal for the app in system settings. The
 * screen is styled, shows an animated help image loaded with Glide, and has a throttled button
 * that opens the app's details page. Whatever result comes back, the hosting ActivityAuthorization
 * is asked to refresh and pick the next screen.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.authorization

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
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
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.ui.fragment.AbstractFragment
import fr.brasano.ddi.dwilens_lib.ui.utils.configure
import fr.brasano.ddi.dwilens_lib.ui.utils.configureTitle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class FragmentAutoRevokePermission : AbstractFragment() {

    companion object {
        /**
         * Same numeric value as the activity recognition request code. Here it only tags the
         * settings launch, since onActivityResult does not read it.
         */
        const val MY_PERMISSIONS_AUTHORIZATION_AUTO_RESET = 40954

        val newInstance: FragmentAutoRevokePermission
            get() = FragmentAutoRevokePermission()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_auto_revoke_permission_dws
    }

    override fun configureView() {
        // Background
        DwilenSManager.INSTANCE.styles?.let { style ->
            val background = requireView().findViewById<View>(R.id.fragmentPermissionAuthorizationAutoReset_View_Background)
            background.setBackgroundColor(style.getBackgroundColor(requireContext()))
        }

        // Text Views
        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(requireContext())
        // Title and body use the shared styling helpers. The background above is tinted only when
        // styles exist.
        requireView().findViewById<TextView>(R.id.textView4).configure(requireContext())

        // Button
        requireView().findViewById<Button>(R.id.buttonDwilenAuthorizationAutoResetPermission).configure(requireContext())

        // ImageView
        requireView().findViewById<AppCompatImageView>(R.id.imageViewDisableAutoRevokeGifStep).configure(requireContext())

        // Glide loads the help animation into the image view, fits it inside the bounds and rounds
        // its corners with a 25 pixel radius. requireView throws if this runs before the view
        // exists.
        Glide.with(this)
            .load(R.drawable.auto_revoke_permission_help_gif)
            .centerInside()
            .transform(CenterInside(), RoundedCorners(25))
            .into(requireView().findViewById<AppCompatImageView>(R.id.imageViewDisableAutoRevokeGifStep))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        Logger.d("FragmentAutoRevokePermission onActivityCreated")

        // This uses the same 2.5 s throttleFirst as the other permission screens, so a second tap
        // inside that window does not open settings again.
        requireView().findViewById<Button>(R.id.buttonDwilenAuthorizationAutoResetPermission).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { disableAutoRevoke() }
            .addTo(disposables)
    }

    private fun disableAutoRevoke() {
        Logger.d("Send user to settings for disable auto revoke permission")
        // The package URI points the details page at this app. requireActivity throws if the
        // fragment is detached.
        startActivityForResult(Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            .apply { data = Uri.parse("package:" + requireActivity().packageName) }, MY_PERMISSIONS_AUTHORIZATION_AUTO_RESET)
    }

    /**
     * Every result triggers a refresh, whatever its request code or result code. refreshScreen's
     * own checks then decide what comes next.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (requireActivity() as ActivityAuthorization).refreshScreen()
    }

}
