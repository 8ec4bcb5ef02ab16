/*
 * Hosts FragmentChangePanel in the standard container layout with a toolbar, an Up arrow and an
 * uppercase title, and reports the panel choice screen tag on resume.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle

import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentChangePanel

import java.util.Locale

class ActivityChangePanel : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_panel_choice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_container_layout)

        displayDefaultFragment()

        // The action bar is configured after the layout is inflated, because the toolbar did not
        // exist during the base onCreate; Locale.ROOT keeps the title's casing the same on every
        // device locale.
        customActionBar()
    }

    private fun displayDefaultFragment() {
        supportFragmentManager.beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentChangePanel()).commit()
    }

    private fun customActionBar() {

        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.apply {
            title = getString(R.string.panel_choice_title).uppercase(Locale.ROOT)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }
}
