/*
 * Hosts the installation flow. On every onCreate, including recreation, it sets a toolbar
 * container layout and puts a new FragmentDwilenInstallStep into container_framelayout, replacing
 * any fragment already there.
 */
package fr.velnerel.dwilen3.ui.feature.installation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import fr.velnerel.dwilen3.core.R

internal class ActivityDwilen3Installation : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.container_toolbar_dw3)

        displayDefaultFragment()
    }

    private fun displayDefaultFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container_framelayout,
                FragmentDwilenInstallStep()
            )
            .commit()
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun getIntent(context: Context, value: String?): Intent {
            return Intent(context, ActivityDwilen3Installation::class.java)
        }
    }
}
