/*
 * Hosts FragmentDistribution under a blue toolbar whose title comes from the caller. getIntent
 * stores a distribution type and a title in the extras. The fragment receives every extra as its
 * arguments, so it can read the type, while the activity reads only the title for the action bar.
 */
package fr.velnerel.ddi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.fragment.FragmentDistribution
import java.util.Locale

class ActivityDistribution : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_environnement_conduite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_layout)
        displayDefaultFragment()
        customActionBar()
    }

    private fun displayDefaultFragment() {
        supportFragmentManager.beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentDistribution().apply {
                arguments = intent?.extras
            })
            .commit()
    }

    // init
    /* _________________________________________________________________________________________________ */

    private fun customActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The colour is set after setSupportActionBar and replaces whatever background the layout
        // gives the toolbar.
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(getColorCompat(applicationContext, R.color.ddi_navbar_blue))
        supportActionBar?.let {
            // A missing title extra leaves the action bar title null.
            it.title = intent.getStringExtra(EXTRA_TITLE)?.uppercase(Locale.ROOT)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }
    }

    companion object {

        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_TYPE_DISTRIBUTION = "extra_type_distri"

        /**
         * Returns null when context is null, so callers must check the result before starting the
         * activity.
         */
        fun getIntent(context: Context?, typeDistribution: Int, title: String): Intent? {
            return context?.let {
                Intent(context, ActivityDistribution::class.java).apply {
                    putExtra(EXTRA_TYPE_DISTRIBUTION, typeDistribution)
                    putExtra(EXTRA_TITLE, title)
                }
            }
        }
    }
}
