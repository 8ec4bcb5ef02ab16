/*
 * Shows the final installation screen with the toolbar hidden and a styled title, description and
 * button. A tap on the button emits PAIRED on Dwilen3Api's pairing event and finishes the host
 * activity, while back presses are swallowed. Click subscriptions live in disposables.
 */
package fr.velnerel.dwilen3.ui.feature.installation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.utils.configureTitle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_dwilen_install_finish_lib.*

internal class FragmentDwilenInstallFinish : Fragment() {

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dwilen_install_finish_lib, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarStyle()

        customUi()

        handleUiEvent()

        handleOnBackPressedCallback()
    }

    // clear() keeps the container usable, so a recreated view can subscribe again; dispose() in
    // onDestroy ends it for good.
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    // Requires the host to be ActivityDwilen3Installation; any other host throws
    // ClassCastException.
    private fun setToolbarStyle() {
        (requireActivity() as ActivityDwilen3Installation).supportActionBar?.hide()
    }

    private fun customUi() {
        view10.setBackgroundColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        textViewTitle.configureTitle(requireContext())
        textViewDescription.configure(requireContext())
        buttonDevice.configure(requireContext())
    }

    private fun handleUiEvent() {
        // throttleFirst keeps only the first tap in each 2500 ms window: taps at 0 ms and 1000 ms
        // send one event, and a tap at 3000 ms sends another.
        buttonDevice.clicks().throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Dwilen3Api.Ui.Events.eventPairing.accept(Dwilen3Api.Ui.PairingStatus.PAIRED)
                requireActivity().finish()
            }
            .addTo(disposables)
    }

    // Bound to this fragment's lifecycle and enabled from the start, the callback consumes back
    // presses while the fragment is started and only logs them.
    private fun handleOnBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Logger.d("Not possible")
                }
            })
    }
}
