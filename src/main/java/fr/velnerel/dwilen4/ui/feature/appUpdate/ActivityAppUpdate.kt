/*
 * Asks the user, through a dialog that cannot be cancelled, to update the app from its Play Store
 * listing. If the user taps update, the listing opens in the store app, or at its web address if
 * no store app is installed, under APP_UPDATE_REQUEST_CODE. When that activity returns,
 * onActivityResult finishes this one. If the user taps later, the dialog closes and the activity
 * finishes. Each finish marks the AppUpdateIssue held by IssueManager as resolved.
 */
package fr.velnerel.dwilen4.ui.feature.appUpdate

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.AppUpdateIssue
import fr.velnerel.dwilen4.core.log.Logger

/**
 * Classe pour l'ouverture du playstore si une mise à jour est disponible.
 */
class ActivityAppUpdate : AppCompatActivity() {

    companion object {
        /**
         * Tags the store request so that onActivityResult can tell its return apart from other
         * results.
         */
        val APP_UPDATE_REQUEST_CODE: Int = 1104
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dwilen_reactivation)
        Logger.d("ActivityAppUpdate onCreate")
        customUi()
        displayDialogUpdateApp()
    }

    override fun finish() {
        super.finish()
        // Reached from the later button and from any store result. first throws
        // NoSuchElementException if IssueManager holds no AppUpdateIssue.
        IssueManager.issues.first { it is AppUpdateIssue }.finishResolve()
    }

    fun customUi() {
        window.statusBarColor = Dwilen4Api.Style.getBackgroundColor(this)
    }

    private fun displayDialogUpdateApp() {
        MaterialAlertDialogBuilder(this).apply {
            // Back presses and taps outside cannot dismiss the dialog, so the user can leave it
            // only through one of its two buttons.
            setCancelable(false)
            setTitle(R.string.app_update_title_dw4)
            setMessage(R.string.app_update_desc_dw4)
            setPositiveButton(R.string.generic_update_dw4) { _, _ ->
                try {
                    startActivityForResult(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${getAppName()}")
                        ).apply {
                            // Limits the intent to the Play Store app. If that app is missing,
                            // starting it throws ActivityNotFoundException, caught below.
                            setPackage("com.android.vending")
                        }, APP_UPDATE_REQUEST_CODE
                    )
                } catch (e: ActivityNotFoundException) {
                    // Without the store app, the listing opens in whatever handles its web address.
                    startActivityForResult(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${getAppName()}")
                        ), APP_UPDATE_REQUEST_CODE
                    )
                }
            }
            setNegativeButton(getString(R.string.generic_later_dw4)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                finish()
            }
        }.create().show()
    }

    /**
     * Builds the listing id from the package name with every ".debug" removed, so "x.y.debug"
     * becomes "x.y". A debug build therefore opens the listing of the package without that suffix.
     */
    private fun getAppName(): String {
        var appName = application!!.packageName
        if (appName.contains(".debug")) {
            appName = appName.replace(".debug", "")
        }
        return appName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes whatever resultCode comes back, so returning from the store without updating
        // also resolves the issue. Other request codes are ignored.
        when (requestCode) {
            APP_UPDATE_REQUEST_CODE -> finish()
        }
    }
}
