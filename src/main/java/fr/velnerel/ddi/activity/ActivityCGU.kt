/*
 * Shows the CGU fragment in a layout without a toolbar and reports its own screen tag on each
 * resume.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle

import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentCGU

class ActivityCGU : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_cgu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_container_no_toolbar)

        // The fragment is replaced on every onCreate, so after recreation a fresh FragmentCGU
        // takes the restored one's place.
        displayDefaultFragment()
    }

    private fun displayDefaultFragment() {
        supportFragmentManager.beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentCGU()).commit()
    }
}
