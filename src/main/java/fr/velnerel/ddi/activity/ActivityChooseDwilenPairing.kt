/*
 * Hosts FragmentChooseDwilenPairing under an upper-cased title, with the up button requested
 * through the overridden showHomeAsUp.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle
import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.pairing.FragmentChooseDwilenPairing

class ActivityChooseDwilenPairing : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_dwilen_choose

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_layout)

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and skipping the replace keeps it and its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentChooseDwilenPairing())
                .commit()
        }

        supportActionBar?.apply {
            title = getString(R.string.dwilen_choice_title).toUpperCase()
        }
    }

    override val showHomeAsUp = true
}
