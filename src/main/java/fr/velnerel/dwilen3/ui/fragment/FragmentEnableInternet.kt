package fr.velnerel.dwilen3.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.InternetIssue
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.show
import fr.velnerel.dwilen3.ui.utils.showOrGone
import fr.velnerel.dwilen3.ui.viewmodel.FragmentEnableInternetViewModel
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/**
 * Demande à activer le mobile data ou le wifi
 */
internal class FragmentEnableInternet : Fragment() {

    private val viewModel: FragmentEnableInternetViewModel by viewModels()
    private val disposables = CompositeDisposable()

    companion object {

        // These codes only tell apart which settings screen has returned. Both lead to the same
        // handling.
        const val MY_PERMISSIONS_REQUEST_WIFI = 1110
        const val MY_PERMISSIONS_REQUEST_MOBILE_DATA = 1111

        /**
         * Retourne une nouvelle instance de FragmentEnableInternet.
         * Conseillé pour instancier un fragment (pour les potentiels resets)
         *
         * @return La nouvelle instance
         */
        val newInstance: FragmentEnableInternet get() {
            return FragmentEnableInternet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_enable_internet_dw3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is initialised before its LiveData is observed. The styling and click
        // wiring below call requireView(), so they must run here, after the view exists.
        viewModel.init()

        customUi()
        displayDefaultUi()
        observeInternetConnection()
    }

    override fun onResume() {
        super.onResume()
        // In diagnostic mode the screen closes once the internet issue no longer reports false; a
        // null result from isOk() counts as fixed too. Outside diagnostic mode the activity
        // decides which screen to show next. first() throws if IssueManager holds no
        // InternetIssue.
        if ((requireActivity() as AuthorizationActivity).isInDiagnostic) {
            val issue =
                IssueManager.issues.first { it is InternetIssue }
            if (issue.isOk() != false) {
                // A fix l'erreur donc on passe à la suite
                requireActivity().finish()
            }
        } else {
            (requireActivity() as AuthorizationActivity).refreshScreen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The click subscriptions are released with the fragment, and the view model's own
        // subscriptions are released with them.
        disposables.dispose()
        viewModel.disposeVM()
    }

    fun customUi() {
        requireView().findViewById<ConstraintLayout>(R.id.internet_permission_fragment_container)
            .setBackgroundColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        val fontColor = Dwilen3Api.Style.getFontColor(requireContext())
        requireView().findViewById<ProgressBar>(R.id.internet_dwilen3_progress_indicator)
            .indeterminateTintList = ColorStateList.valueOf(fontColor)
        requireView().findViewById<Button>(R.id.buttonDwilenWifiInternetEnable)
            .setTextColor(fontColor)
        requireView().findViewById<Button>(R.id.buttonDwilenMobileInternetEnable)
            .setTextColor(fontColor)

        requireView().findViewById<TextView>(R.id.textViewChooseDeviceTitle).apply {
            configureTitle(requireContext())
        }
        requireView().findViewById<TextView>(R.id.textView4).apply {
            configure(requireContext())
        }
    }

    private fun displayDefaultUi() {
        Glide.with(this)
            .load(R.drawable.ic_internet_24px)
            .fitCenter()
            .into(requireView().findViewById<ImageView>(R.id.imageViewIconStep))

        // throttleFirst keeps only the first click in each 2.5 s window, so a double tap opens a
        // single settings screen.
        requireView().findViewById<Button>(R.id.buttonDwilenWifiInternetEnable)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val issue =
                    IssueManager.issues.first { it is InternetIssue }
                // Only an explicit false opens the Wi-Fi picker. True or null means the issue is
                // already resolved, so the activity closes instead.
                if (issue.isOk() == false) {
                    // Il manque la permission pour activer le wifi
                    startActivityForResult(
                        Intent(WifiManager.ACTION_PICK_WIFI_NETWORK),
                        MY_PERMISSIONS_REQUEST_WIFI
                    )
                } else {
                    // A fini de rédiger la permission wifi donc la maj de l'ecran fait sortir de l'activité
                    activity?.finish()
                }
            }
            .addTo(disposables)

        requireView().findViewById<Button>(R.id.buttonDwilenMobileInternetEnable)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val issue =
                    IssueManager.issues.first { it is InternetIssue }
                // As with the Wi-Fi button, only false opens the settings screen. Here the screen
                // is the data roaming settings.
                if (issue.isOk() == false) {
                    // Il manque la permission pour utiliser le mobile data
                    startActivityForResult(
                        Intent(Settings.ACTION_DATA_ROAMING_SETTINGS),
                        MY_PERMISSIONS_REQUEST_MOBILE_DATA
                    )
                } else {
                    // A fini de rédiger la permission mobile data donc la maj de l'ecran fait sortir de l'activité
                    activity?.finish()
                }
            }
            .addTo(disposables)


        // Skipping is offered only once a device is paired.
        requireView().findViewById<Button>(R.id.buttonInternetSkip)
        .showOrGone(DwilenDevice.hasDevicePaired())
        requireView().findViewById<Button>(R.id.buttonInternetSkip)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // On passe à la suite en ingorant les erreurs diagnostic internet
                requireActivity().finish()
            }
            .addTo(disposables)

    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode and data are ignored because these settings screens return no useful result.
        // The spinner stays visible until the connection LiveData reports true.
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_WIFI -> {
                // On a affiché l'ecran qui permet d'activer le Wifi
                requireView().findViewById<ProgressBar>(R.id.internet_dwilen3_progress_indicator)
                    .show()
            }
            MY_PERMISSIONS_REQUEST_MOBILE_DATA -> {
                // On a affiché l'ecran qui permet d'activer le données mobiles
                requireView().findViewById<ProgressBar>(R.id.internet_dwilen3_progress_indicator)
                    .show()
            }
        }
    }

    private fun observeInternetConnection() {
        // This observer is bound to the fragment view's lifecycle. Only a true
        // value acts on the screen; false or null leave it unchanged.
        viewModel.internetConnectionLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                requireView().findViewById<ProgressBar>(R.id.internet_dwilen3_progress_indicator)
                    .gone()

                // internet est activé On sort de l'écran d'autorisation
                requireActivity().finish()
            }
        }
    }
}
