/*
 * Hosts FragmentFindMyCar in the shared container layout, with the up button enabled through
 * showHomeAsUp.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle

import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentFindMyCar

class ActivityFindMyCar : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_find_car
    protected override val showHomeAsUp: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_layout)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and replacing it would throw away the restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentFindMyCar())
                .commit()
        }

    }
}
