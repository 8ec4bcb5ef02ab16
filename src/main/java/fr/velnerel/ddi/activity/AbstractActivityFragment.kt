/*
 * Gives single-fragment activities a fragment reference and an overridable container view id.
 */
package fr.velnerel.ddi.activity

import androidx.fragment.app.Fragment

import fr.velnerel.idealtester.R

abstract class AbstractActivityFragment : AbstractActivity() {

    protected var fragment: Fragment? = null
    protected open val containerId: Int = R.id.container_framelayout
}
