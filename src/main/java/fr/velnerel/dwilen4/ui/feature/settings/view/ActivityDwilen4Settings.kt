package fr.velnerel.dwilen4.ui.feature.settings.view

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.ui.activity.AbstractActivityFragment

/**
 * Hosts the device settings screen [FragmentDwilen4Settings].
 */
class ActivityDwilen4Settings : AbstractActivityFragment() {

    override fun getLayoutId(): Int = R.layout.container_no_toolbar

    override fun getDefaultFragment(): Fragment = FragmentDwilen4Settings()

    override fun configureView() {
        // The fragment draws its own toolbar
    }

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, ActivityDwilen4Settings::class.java)
    }
}
