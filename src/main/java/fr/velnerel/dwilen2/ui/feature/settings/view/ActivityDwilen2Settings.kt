/*
 * Hosts the settings screen: loads the toolbar container layout, puts a FragmentDwilen2Settings
 * with the launch intent's extras into its frame, then installs the toolbar as action bar and
 * hides it.
 */
package fr.velnerel.dwilen2.ui.feature.settings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import fr.velnerel.dwilen2.core.ext.hide
import fr.velnerel.dwilen2.core.lib.R

class ActivityDwilen2Settings : AppCompatActivity() {

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, ActivityDwilen2Settings::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.container_toolbar)

        displayDefaultFragment()
        customActionBar()
        // supportActionBar is only set by setSupportActionBar, so this must run after
        // customActionBar().
        supportActionBar?.hide()
    }

    private fun displayDefaultFragment() {
        supportFragmentManager.beginTransaction().replace(R.id.container_framelayout, FragmentDwilen2Settings().apply {
            // The launching intent's extras, which may be null, become the fragment's arguments.
            arguments = intent?.extras
        }).commit()
    }

    private fun customActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).hide()
    }
}
