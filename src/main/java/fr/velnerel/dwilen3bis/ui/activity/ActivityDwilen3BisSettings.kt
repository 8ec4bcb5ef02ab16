/*
 * Hosts the settings screen: it sets its layout, installs a toolbar as the action bar with an up
 * arrow, hides that bar, and places a new settings fragment in the main container.
 */
package fr.velnerel.dwilen3bis.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.ui.fragment.FragmentDwilen3BisSettings

class ActivityDwilen3BisSettings : AppCompatActivity() {

    companion object {
        /**
         * Explicit intent for starting this screen from any context.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, ActivityDwilen3BisSettings::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dw3bis_settings_layout)

        customToolbar()
        // Runs on every onCreate, including recreation after a configuration change, so a fragment
        // restored into the container is replaced by a fresh one.
        displayDefaultFragment()
    }

    private fun customToolbar() {
        setSupportActionBar(findViewById(R.id.activity_settings_dw3bis_toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.hide()
    }

    private fun displayDefaultFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.activity_settings_dw3bis_main_container,
                FragmentDwilen3BisSettings()
            )
            .commit()
    }


}
