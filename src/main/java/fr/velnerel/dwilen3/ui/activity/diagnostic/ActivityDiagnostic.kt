/*
 * Hosts the diagnostic screen: it themes the toolbar and background, then watches the view model's
 * UI state and switches between a progress spinner and a fragment in the container. The fragment
 * shows either the issue list or an all-OK view. A global flag marks the user as inside this
 * screen from onCreate until onDestroy. Each resume calls IssueManager.refresh().
 */
package fr.velnerel.dwilen3.ui.activity.diagnostic

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.model.Dw3ScreenMonitoringClassName
import fr.velnerel.dwilen3.core.model.Dw3ScreenMonitoringModel
import fr.velnerel.dwilen3.core.service.AppLifecycleService
import fr.velnerel.dwilen3.ui.feature.diagnostic.FragmentDiagnosticOK
import fr.velnerel.dwilen3.ui.feature.diagnostic.ViewDiagnostic
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.setIndeterminateTintCompat
import fr.velnerel.dwilen3.ui.utils.show
import kotlinx.android.synthetic.main.activity_diagnostic_dw3.*
import org.kodein.di.direct
import org.kodein.di.instance

internal class ActivityDiagnostic : AppCompatActivity() {

    /**
     * Resolved from Kodein when the activity is constructed, before onCreate. LiveData keeps the
     * latest state, so a state the view model posts before initObservables runs still reaches the
     * observer when observing starts.
     */
    private val viewModel: ActivityDiagnosticViewModel = Dwilen3Api.lateInitKodein.direct.instance()

    //region -------------------- Life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Dw3ScreenMonitoringModel.updateDisplayValueForScreen(Dw3ScreenMonitoringClassName.Diagnostic.name)

        // Set before the layout is built and cleared only in onDestroy, so it stays true while the
        // activity is paused or stopped.
        AppLifecycleService.isUserInDiagnosticActivity = true

        setContentView(R.layout.activity_diagnostic_dw3)

        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        supportActionBar?.title = getString(R.string.dwilen_settings_diagnostic_dw3)

        // Must follow setContentView because it touches the synthetic views; observing starts
        // afterwards so fragments land in an already styled container.
        configureView()

        initObservables()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        IssueManager.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here ends the view model's combined issue subscription before the flag is
        // cleared.
        viewModel.disposeObservables()
        AppLifecycleService.isUserInDiagnosticActivity = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up button only finishes this activity; it does not navigate to a parent
            // activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    //endregion

    //region -------------------- Configuration

    private fun configureView() {
        val colorBackground = Dwilen3Api.Style.getBackgroundColor(this)
        // The status bar, toolbar and root container all share one background color so the screen
        // reads as a single surface.
        window.statusBarColor = colorBackground

        toolbar.setBackgroundColor(colorBackground)
        toolbar.setTitleTextAppearance(this, R.style.dw3_Toolbar_TitleText)
        mainContainer.setBackgroundColor(colorBackground)

        val colorFont = Dwilen3Api.Style.getFontColor(this)
        toolbar.setTitleTextColor(colorFont)

        // The spinner uses the font color so that it contrasts with the background set above.
        progress_infinite.setIndeterminateTintCompat(colorFont)
    }

    //endregion

    //region -------------------- Logic

    private fun initObservables() {
        // Bound to the activity lifecycle, so states are delivered only while it is at least
        // started.
        viewModel.uiStateLiveData.observe(this) { uiState ->
            when (uiState) {
                is DiagnosticUiState.ShowDiagOk -> {
                    showDiagnosticOK()
                }
                is DiagnosticUiState.ShowList -> {
                    showDiagnosticList()
                }
                is DiagnosticUiState.ShowProgress -> {
                    showProgress()
                }
            }
        }
    }

    private fun showProgress() {
        progress_infinite.show()
        // Hiding the container keeps an earlier fragment from showing behind the spinner.
        container_framelayout.gone()
    }

    private fun showDiagnosticList() {
        progress_infinite.gone()
        container_framelayout.show()
        // The fragment gets the activity's intent extras as its arguments; if there is no intent,
        // its arguments are null.
        val fragment: ViewDiagnostic = ViewDiagnostic().apply { arguments = intent?.extras }
        // Each ShowList state builds a new fragment and replaces whatever the container held.
        supportFragmentManager.beginTransaction().replace(container_framelayout.id, fragment).commit()
    }

    private fun showDiagnosticOK() {
        container_framelayout.show()
        progress_infinite.gone()
        val fragment: FragmentDiagnosticOK = FragmentDiagnosticOK().apply { arguments = intent?.extras }
        supportFragmentManager.beginTransaction().replace(container_framelayout.id, fragment).commit()
    }

    //endregion
}
