/*
 * Shows a recent-connection step screen styled from Dwilen3Api.Style, and closes it when the user
 * presses the skip button or when the view model reports the connection as ok. onCreate sets
 * colours, default content, click handling and the LiveData observer in that order. Every exit
 * goes through finish, which also ends resolution of the DwilenRecentConnectionIssue held by
 * IssueManager.
 */
package fr.velnerel.dwilen3.ui.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenRecentConnectionIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.utils.show
import fr.velnerel.dwilen3.ui.viewmodel.ActivityRecentConnectionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class ActivityRecentConnection : AppCompatActivity() {


    private val viewModel: ActivityRecentConnectionViewModel by viewModels()

    /**
     * Holds the button click subscription and is disposed in onDestroy, so the throttled stream
     * stops calling finish on a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_connection_dw3)
        Logger.d("ActivityRecentConnection onCreate")

        customUi()
        displayDefaultUi()
        createUiEventsListeners()
        listenForRecentConnection()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        // A view model kept across a configuration change keeps its status subscription.
        if (!isChangingConfigurations) {
            viewModel.disposeDisposable()
        }
    }

    override fun finish() {
        super.finish()
        // first throws NoSuchElementException when no DwilenRecentConnectionIssue is registered,
        // so closing this screen requires that issue to be in IssueManager.issues.
        IssueManager.issues.first { it is DwilenRecentConnectionIssue }.apply {
            (this as? DwilenRecentConnectionIssue)?.finishResolve()
        }
    }

    /**
     * Sets only colours and fonts. displayDefaultUi, called after it, sets texts, image and
     * visibility.
     */
    fun customUi() {
        val color = Dwilen3Api.Style.getBackgroundColor(this)
        findViewById<ConstraintLayout>(R.id.sync_trips_container).setBackgroundColor(color)
        window.statusBarColor = color

        val titleColor = Dwilen3Api.Style.getFontColor(this)
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTextColor(titleColor)
        findViewById<TextView>(R.id.textView4).setTextColor(titleColor)
        findViewById<ProgressBar>(R.id.progressRecentConnectionUndeterminate).indeterminateTintList =
            ColorStateList.valueOf(titleColor)
        findViewById<Button>(R.id.buttonRecentConnection).setTextColor(titleColor)


        findViewById<TextView>(R.id.textView4).setTypeface(Dwilen3Api.Style.getFont(this))
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTypeface(Dwilen3Api.Style.getBoldFont(this))
    }

    private fun displayDefaultUi() {
        findViewById<TextView>(R.id.recent_connection_step).setText(R.string.step_recent_connexion)
        findViewById<ConstraintLayout>(R.id.prepare_connection_container).show()

        Glide.with(this).load(R.drawable.ic_dwilen_3_large).fitCenter()
            .into(findViewById<AppCompatImageView>(R.id.imageViewIconStep))

        findViewById<Button>(R.id.buttonRecentConnection).setText(R.string.generic_ignore_step_dw3)
    }

    private fun createUiEventsListeners() {
        findViewById<Button>(R.id.buttonRecentConnection)
            .clicks().throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                finish()
            }.addTo(disposables)
    }

    private fun listenForRecentConnection() {
        viewModel.isRecentConnectionOkLiveData().observe(this) {
            // Comparing with true ignores both false and null, so only a confirmed connection
            // closes the screen.
            if (it == true) {
                finish()
            }
        }
    }
}
