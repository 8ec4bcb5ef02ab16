/*
 * Hosts FragmentChangeCar under a toolbar with an Up arrow and an uppercase title, and reports the
 * car choice screen tag on resume.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle

import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentChangeCar

import java.util.Locale

class ActivityChangeCar : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_car_choice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.container_linear)

        displayDefaultFragment()

        // The toolbar is set only after setContentView, because the base onCreate looked it up
        // before this layout existed; Locale.ROOT keeps the uppercase title independent of the
        // device locale's casing rules.
        customActionBar()
    }

    private fun displayDefaultFragment() {
        supportFragmentManager.beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentChangeCar()).commit()
    }

    private fun customActionBar() {

        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.apply {
            title = getString(R.string.car_choice_title).uppercase(Locale.ROOT)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }
}
