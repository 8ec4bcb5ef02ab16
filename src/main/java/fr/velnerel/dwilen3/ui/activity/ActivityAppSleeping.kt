package fr.velnerel.dwilen3.ui.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Button

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.AutoSynchronisationIssue

/**
 * Asks the user to let the app run in the background (no sleeping app), from the app's settings.
 */
class ActivityAppSleeping : AbstractActivity() {

    override fun getLayoutId(): Int = R.layout.activity_app_sleeping_dw3

    override fun configureView() {
        findViewById<Button>(R.id.buttonAppSleepingSettings).setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }
        findViewById<Button>(R.id.buttonAppSleepingClose).setOnClickListener { finish() }
    }

    override fun finish() {
        super.finish()
        IssueManager.issues.first { it is AutoSynchronisationIssue }.finishResolve()
    }
}
