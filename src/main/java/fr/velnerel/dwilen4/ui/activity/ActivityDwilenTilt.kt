/*
 * Shows FragmentDwilenTilt in a plain AppCompatActivity without the shared base class, so it sets
 * its own content view and colors its own status bar. Closing the screen plays a slide animation
 * and marks the tilt issue held by IssueManager as resolved. getIntent builds the intent callers
 * use to open it.
 */
package fr.velnerel.dwilen4.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenTiltIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.fragment.FragmentDwilenTilt

class ActivityDwilenTilt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.container_no_toolbar)
        Logger.d("ActivityDwilenTilt onCreate")
        customUi()
        displayDefaultFragment()
    }

    fun customUi() {
        // Set the status bar with our color
        window.statusBarColor = Dwilen4Api.Style.getBackgroundColor(this)
    }

    private fun displayDefaultFragment() {
        // Runs on every onCreate, so after a recreation any restored fragment is replaced with a
        // new one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_framelayout, FragmentDwilenTilt())
            .commit()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the slide animation is used for this exit.
        overridePendingTransition(R.anim.activity_slide_out_to_in, R.anim.activity_slide_in_to_bot)

        // first requires a DwilenTiltIssue to be in the list; if there is none it throws
        // NoSuchElementException, and every finish call reaches this line.
        val issue = IssueManager.issues.first { it is DwilenTiltIssue }
        issue.finishResolve()
    }

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, ActivityDwilenTilt::class.java)
        }
    }

}
