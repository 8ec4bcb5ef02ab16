package fr.velnerel.dwilen3.ui.activity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.ui.fragment.FragmentDwilen3Settings

/**
 * Settings screen of the paired Dwilen.
 */
class ActivityDwilen3Settings : AbstractActivityFragment() {

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, ActivityDwilen3Settings::class.java)
    }

    override fun getLayoutId(): Int = R.layout.container_no_toolbar

    override fun configureView() = Unit

    override fun getDefaultFragment(): Fragment = FragmentDwilen3Settings()
}
