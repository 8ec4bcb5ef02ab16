/*
 * Shows the last installation screen with the action bar hidden, and closes the hosting activity
 * when its button is tapped. The background, title, description and button are styled from the
 * shared API style, and the click subscription is stored in the fragment's disposables.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.activity.ActivityDwilen3Installation
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureTitle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

internal class FragmentDwilenInstallFinish : AbstractFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (requireActivity() as ActivityDwilen3Installation).supportActionBar?.hide()

        requireView().findViewById<Button>(R.id.buttonDevice)
            .clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity!!.finish()
            }
            .addTo(disposables)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dwilen_install_finish_dw3bis
    }

    override fun configureView() {
        requireView().findViewById<View>(R.id.view10)
            .setBackgroundColor(Dwilen3BisApi.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<TextView>(R.id.textViewTitle).configureTitle(requireContext())
        requireView().findViewById<TextView>(R.id.textViewDescription).configure(requireContext())

        requireView().findViewById<Button>(R.id.buttonDevice).configure(requireContext())
    }
}
