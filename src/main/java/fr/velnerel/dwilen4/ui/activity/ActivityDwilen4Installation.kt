/*
 * Runs a paged installation walkthrough, showing one FragmentDwilenInstallStep at a time in the
 * container frame layout and tracking the current page in index. Step fragments call back through
 * OnInstallNext to move forward or back. The starting page and dwilenId come from the launch
 * intent and are handed to each new fragment as arguments. Leaving from the first page either
 * finishes with a cancelled result when a device is already paired, or shows a cancel dialog whose
 * true events unpair, navigate up and send a cancel fail beacon.
 */
package fr.velnerel.dwilen4.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.velnerel.commondwilenlib.lib.beacon.FailContext
import fr.velnerel.commondwilenlib.lib.beacon.FailReason
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.dialog.DialogDwilenInstallCancel
import fr.velnerel.dwilen4.ui.events.dwilenInstallCancelEvents
import fr.velnerel.dwilen4.ui.fragment.FragmentDwilenInstallStep
import io.reactivex.rxkotlin.addTo

internal class ActivityDwilen4Installation : AbstractActivityFragment(), OnInstallNext {

    /**
     * Runs from 0 up to pages.size; the value pages.size means the walkthrough has moved past its
     * last page.
     */
    private var index: Int = 0
    private var dwilenId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleCancelEvent()

        supportActionBar?.title = ""

        // change status bar color to the dwilen background color
        val color = Dwilen4Api.Style.getBackgroundColor(this)
        window.statusBarColor = color
    }

    /**
     * Builds a new fragment on each call, so the id and page reach it only through these argument
     * keys.
     */
    private fun getFragment(page: Int = 0): FragmentDwilenInstallStep {
        return FragmentDwilenInstallStep().apply {
            arguments = Bundle().apply {
                putString("KEY_DWILEN_ID", dwilenId)
                putInt("KEY_PAGE", page)
            }
        }
    }

    private fun handleCancelEvent() {
        // If dwilenId is still null or blank when this runs, no cancel subscription is made for
        // this activity.
        if (!dwilenId.isNullOrBlank()) {
            dwilenInstallCancelEvents
                .filter { it }
                .subscribe({
                    Dwilen4Api.Device.unpairDevice(applicationContext)
                    navigateUp()
                    // Send Beacon Fail Cancel
                    Dwilen4Api.Beacon.generateFailBeacon(
                        applicationContext,
                        FailContext.WINDSCREEN_MANUAL,
                        FailReason.CANCEL,
                        null,
                        dwilenId
                    )
                }, {
                    // Errors on the stream are only logged.
                    Logger.e(it)
                })
                .addTo(disposables)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent, such as in onPreAddFragment, see
        // the new extras.
        setIntent(intent)
    }

    override fun configureView() {
        // change status bar color to the dwilen background color
        val color = Dwilen4Api.Style.getBackgroundColor(this)
        window.statusBarColor = color
    }

    override fun getLayoutId(): Int {
        return R.layout.container_toolbar_framelayout_dw4
    }

    override fun onPreAddFragment() {
        // Defaults to the first page when the extra is absent or there is no intent.
        index = intent?.getIntExtra("KEY_PAGE", 0) ?: 0
        dwilenId = intent?.getStringExtra("KEY_DWILEN_ID")
    }

    override fun getDefaultFragment(): Fragment {
        return getFragment(index)
    }

    override fun onNextPage() {
        index++

        if (index < pages.size) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_framelayout, getFragment(index))
                .commit()
        }
    }

    override fun onPrevious() {
        if (index > 0) {
            index--

            supportFragmentManager.beginTransaction()
                .replace(R.id.container_framelayout, getFragment(index))
                .commit()
        } else {
            // At page 0 there is no earlier step, so it is handled like leaving the walkthrough.
            onArrowPressed()
        }
    }

    override fun onBackPressed() {
        // Once index has passed the last page, back returns to that page: 5 becomes 4 through
        // onPrevious.
        if (index == pages.size) {
            onPrevious()
        } else {
            super.onBackPressed()
        }
    }

    override fun onArrowPressed() {
        // Nothing happens while index equals pages.size.
        if (index != pages.size) {
            if (DwilenDevice.paired != null) {
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
            } else {
                showCancelDialog()
            }
        }
    }

    private fun showCancelDialog() {
        DialogDwilenInstallCancel().show(supportFragmentManager, "installCancel")
    }

    override fun getShowHomeAsUp(): Boolean {
        return true
    }

    override fun setScreenAnalytics() {

    }

    companion object {
        fun getIntent(context: Context, dwilenId: String?): Intent {
            return Intent(context, ActivityDwilen4Installation::class.java).apply {
                putExtra("KEY_DWILEN_ID", dwilenId)
            }
        }

        /**
         * Its size marks the end of the walkthrough for the paging logic.
         */
        val pages: List<InstallPage> = listOf(
            InstallPage(R.raw.apparition, R.string.dwilen_3_installation_init_title_dw4, R.string.dwilen_3_installation_init_content_1_dw4),
            InstallPage(R.raw.apparition, R.string.dwilen_3_installation_init_title_dw4, R.string.dwilen_3_installation_init_content_2_dw4),
            InstallPage(R.raw.etape1, R.string.dwilen_3_installation_step_1_title_dw4, R.string.dwilen_3_installation_step_1_content_dw4),
            InstallPage(R.raw.etape2, R.string.dwilen_3_installation_step_2_title_dw4, R.string.dwilen_3_installation_step_2_content_dw4),
            InstallPage(R.raw.etape3, R.string.dwilen_3_installation_step_3_title_dw4, R.string.dwilen_3_installation_step_3_content_dw4)
        )
    }

    /**
     * anim is a raw resource and title and description are string resources; a description of 0
     * means none was given.
     */
    data class InstallPage(
        val anim: Int,
        val title: Int,
        val description: Int = 0
    )
}
