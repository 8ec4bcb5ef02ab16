package fr.velnerel.dwilen3.ui.fragment

import android.widget.Button

import fr.velnerel.dwilen3.core.R

/**
 * Explains that the trips are synchronised automatically when the Dwilen is connected.
 */
class FragmentDwilenSettingsSyncAuto : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_dwilen_settings_sync_auto_dw3

    override fun configureView() {
        requireView().findViewById<Button>(R.id.buttonSyncAutoClose).setOnClickListener {
            activity?.finish()
        }
    }
}
