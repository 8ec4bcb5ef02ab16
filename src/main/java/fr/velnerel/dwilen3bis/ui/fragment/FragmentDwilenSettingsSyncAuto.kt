package fr.velnerel.dwilen3bis.ui.fragment

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.utils.setBoldFont

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * Explains the automatic synchronisation; its button closes the host activity.
 */
class FragmentDwilenSettingsSyncAuto : AbstractFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_dwilen3bis_settings_sync_auto

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Button>(R.id.buttonDwilenSettingsSyncAutoUnderstand)
            .clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.finish()
            }
            .addTo(disposables)
    }

    override fun configureView() {
        requireView().findViewById<TextView>(R.id.tv_autosync_title).setTextColor(Dwilen3BisApi.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<TextView>(R.id.tv_autosync_title).setBoldFont(requireContext())
    }
}
