/*
 * Hosts the diagnostic results, switching between a spinner and a fragment container as the view
 * model's state changes. onCreate records the screen display, sets a flag on AppLifecycleService,
 * installs the toolbar, styles the views and subscribes to uiStateLiveData. onResume calls
 * IssueManager.refresh, and onDestroy disposes the view model's subscriptions and clears the flag.
 * ShowProgress reveals the spinner. ShowList and ShowDiagOk hide the spinner and put
 * ViewDiagnostic or FragmentDiagnosticOK in the container, passing each this activity's intent
 * extras.
 */
package fr.velnerel.dwilen4.ui.activity.diagnostic

import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.model.Dw4ScreenMonitoringClassName
import fr.velnerel.dwilen4.core.model.Dw4ScreenMonitoringModel
import fr.velnerel.dwilen4.core.service.AppLifecycleService
import fr.velnerel.dwilen4.ui.feature.diagnostic.FragmentDiagnosticOK
import fr.velnerel.dwilen4.ui.feature.diagnostic.ViewDiagnostic
import fr.velnerel.dwilen4.ui.utils.gone
import fr.velnerel.dwilen4.ui.utils.setIndeterminateTintCompat
import fr.velnerel.dwilen4.ui.utils.show

import org.kodein.di.direct
import org.kodein.di.instance

class ActivityDiagnostic : AppCompatActivity() {

    /**
     * Fetched from the Kodein container when the activity is constructed. The view model
     * subscribes in its own init, so its stream is already running by the time onCreate runs.
     */
    private val viewModel: ActivityDiagnosticViewModel = Dwilen4Api.lateInitKodein.direct.instance<ActivityDiagnosticViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Dw4ScreenMonitoringModel.updateDisplayValueForScreen(Dw4ScreenMonitoringClassName.Diagnostic.name)

        // The flag is set before any view work and cleared in onDestroy, so it stays true for the
        // whole time this activity exists.
        AppLifecycleService.isUserInDiagnosticActivity = true
        setContentView(R.layout.activity_diagnostic)
        setSupportActionBar(findViewById(R.id.toolbar_dw4))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        supportActionBar?.title = getString(R.string.dwilen_settings_diagnostic)

        // Styling comes before initObservables, so the spinner is already tinted if the first
        // state shown is ShowProgress.
        configureView()
        initObservables()
    }

    override fun onResume() {
        super.onResume()

        IssueManager.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A disposed CompositeDisposable rejects later additions, so this view model instance
        // cannot resubscribe once the activity is destroyed.
        viewModel.disposeObservables()
        AppLifecycleService.isUserInDiagnosticActivity = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow just finishes the activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun configureView() {
        //Style
        Dwilen4Api.Style.let { style ->
            val backgroundColor = style.getBackgroundColor(this)
            window.statusBarColor = backgroundColor

            findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_dw4).apply {
                setBackgroundColor(backgroundColor)
            }

            findViewById<ConstraintLayout>(R.id.mainContainer).apply {
                setBackgroundColor(backgroundColor)
            }


            val fontColor = style.getFontColor(this)
            findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_dw4).setTitleTextColor(fontColor)

            findViewById<ProgressBar>(R.id.progress_infinite).setIndeterminateTintCompat(fontColor)
        }
    }

    private fun initObservables() {
        // With the activity as lifecycle owner, states are delivered only while it is at least
        // started, and the observer is removed on destroy.
        viewModel.uiStateLiveData.observe(this) {
            when (it) {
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
        findViewById<ProgressBar>(R.id.progress_infinite).show()
        findViewById<FrameLayout>(R.id.container_framelayout).gone()
    }

    private fun showDiagnosticList() {
        findViewById<ProgressBar>(R.id.progress_infinite).gone()
        findViewById<FrameLayout>(R.id.container_framelayout).show()

        // replace discards whatever fragment is in the container, so switching between ShowList
        // and ShowDiagOk swaps the two fragments instead of stacking them.
        supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.container_framelayout).id, ViewDiagnostic().apply {
            arguments = this@ActivityDiagnostic.intent?.extras
        }).commit()
    }

    private fun showDiagnosticOK() {
        findViewById<FrameLayout>(R.id.container_framelayout).show()

        findViewById<ProgressBar>(R.id.progress_infinite).gone()

        supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.container_framelayout).id, FragmentDiagnosticOK().apply {
            arguments = this@ActivityDiagnostic.intent?.extras
        }).commit()
    }
}
