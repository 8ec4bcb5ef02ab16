package fr.velnerel.dwilen3.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Button

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.AppUpdateIssue

/**
 * Asks the user to update the app from the store.
 */
class ActivityAppUpdate : AbstractActivity() {

    override fun getLayoutId(): Int = R.layout.activity_app_update_dw3

    override fun configureView() {
        findViewById<Button>(R.id.buttonAppUpdateStore).setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                // Without a store app, the listing opens in whatever handles its web address.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
        findViewById<Button>(R.id.buttonAppUpdateClose).setOnClickListener { finish() }
    }

    override fun finish() {
        super.finish()
        IssueManager.issues.first { it is AppUpdateIssue }.finishResolve()
    }
}
