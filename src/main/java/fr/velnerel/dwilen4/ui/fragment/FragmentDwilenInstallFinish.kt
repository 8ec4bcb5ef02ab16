/*
 * Shows the final, styled step of the installation flow. Tapping its button starts the firmware
 * update check and the ephemeride check through repositories resolved from Dwilen4Api's Kodein
 * container. It then opens the settings screen, reports RESULT_OK with an empty intent and
 * finishes the installation activity. Button clicks are throttled to one per 2500 ms and held in a
 * CompositeDisposable that is cleared in onDestroy.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.repository.EphemerideRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.ui.activity.ActivityDwilen4Installation
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import org.kodein.di.direct
import org.kodein.di.instance

internal class FragmentDwilenInstallFinish : Fragment(), OnBackPressedListener {

    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dwilen4_install_finish_lib, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Styling and click handling both use requireView(), which is available at this point
        // because the view was created in onCreateView.
        customUi()
        handleUiEvent()
    }

    private fun handleUiEvent() {
        requireView().findViewById<Button>(R.id.button_dw4_install_finish_step)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // firmware
                Dwilen4Api.lateInitKodein.direct.instance<FirmwareRepository>().startCheckUpdate()

                // ephe
                Dwilen4Api.lateInitKodein.direct.instance<EphemerideRepository>().checkEphemeride()

                // The settings screen is started before finish, while the activity is still valid
                // to launch from.
                Dwilen4Api.Ui.startSettingsScreen(requireActivity())

                val intent = Intent()
                // The caller of the installation activity receives RESULT_OK with an intent that
                // carries no extras.
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
            .addTo(disposables)
    }

    /**
     * Casts the host to ActivityDwilen4Installation to hide its action bar, so any other host
     * activity throws ClassCastException here.
     */
    private fun customUi(){

        (requireActivity() as ActivityDwilen4Installation).supportActionBar?.hide()
        requireView().findViewById<ConstraintLayout>(R.id.install_finish_main_container).setBackgroundColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))

        // The title, description and button take the font colour first; configureTitle and
        // configure are then applied on top of it.
        requireView().findViewById<TextView>(R.id.textViewTitle).setTextColor(Dwilen4Api.Style.getFontColor(requireContext()))
        requireView().findViewById<TextView>(R.id.textViewDescription).setTextColor(Dwilen4Api.Style.getFontColor(requireContext()))
        requireView().findViewById<Button>(R.id.button_dw4_install_finish_step).setTextColor(Dwilen4Api.Style.getFontColor(requireContext()))

        requireView().findViewById<TextView>(R.id.textViewTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDescription).configure(requireContext())
        requireView().findViewById<Button>(R.id.button_dw4_install_finish_step).configure(requireContext())
    }

    /**
     * Returns true for every back press, and the fragment does no back handling of its own.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        // clear disposes the click subscription and still leaves the composite usable.
        disposables.clear()
    }

}
