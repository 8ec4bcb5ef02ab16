/*
 * Shows the daily-driving screen by placing FragmentConduiteQuotidienList in the shared container,
 * then installs the toolbar as action bar with a blue background, an upper-cased title and an up
 * button.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.fragment.FragmentConduiteQuotidienList
import java.util.Locale

class ActivityDailyDriving : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_conduite_quotidien

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_layout)

        displayDefaultFragment()
        customActionBar()
    }

    private fun displayDefaultFragment() {
        // Runs on every onCreate, including after recreation, so any fragment restored by the
        // fragment manager is replaced by a new list fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentConduiteQuotidienList())
            .commit()
    }

    private fun customActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(applicationContext.getColorCompat(R.color.ddi_navbar_blue))
        supportActionBar?.apply {
            // Locale.ROOT keeps the upper-casing independent of the device language.
            title = getString(R.string.my_driving_title).toUpperCase(Locale.ROOT)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }
}
