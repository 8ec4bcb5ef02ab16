/*
 * Screen for the recent-connection step. It styles its views from Dwilen4Api.Style and shows the
 * step content. It closes when the skip button is tapped or when the view model reports the
 * recent-connection issue as OK. Closing through finish also ends the issue's resolution in
 * IssueManager. Click subscriptions live in disposables and are dropped in onDestroy, while the
 * view model's subscription is dropped only when the activity is not being recreated.
 */
package fr.velnerel.dwilen4.ui.feature.recentConnection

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
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenRecentConnectionIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.utils.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class ActivityRecentConnection : AppCompatActivity() {

    private val viewModel: ActivityRecentConnectionViewModel by viewModels()
    private val disposables = CompositeDisposable()

    //region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_connection)
        Logger.d("ActivityRecentConnection onCreate")

        // Every step below looks views up by id, so these calls must follow setContentView.
        customUi()
        displayDefaultUi()
        createUiEventsListeners()
        listenForRecentConnection()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also disposes the view model's subscription to the issue status, unless the view model is retained.
        disposables.dispose()
        // isChangingConfigurations is true during a rotation, when the recreated activity gets the
        // same view model back and still needs its subscription.
        if (!isChangingConfigurations) {
            viewModel.disposeDisposable()
        }
    }

    override fun finish() {
        super.finish()
        // Runs on both close paths, the button and the OK status; first throws
        // NoSuchElementException if IssueManager holds no DwilenRecentConnectionIssue.
        IssueManager.issues.first { it is DwilenRecentConnectionIssue }.finishResolve()
    }
    //endregion

    //region SETUP UI
    fun customUi() {
        Dwilen4Api.Style.run {
            // COLORS
            val backgroundColor = getBackgroundColor(this@ActivityRecentConnection)
            findViewById<ConstraintLayout>(R.id.sync_trips_container).setBackgroundColor(backgroundColor)
            window.statusBarColor = backgroundColor

            val fontColor = getFontColor(this@ActivityRecentConnection)
            findViewById<TextView>(R.id.textViewChooseDeviceTitle).setTextColor(fontColor)
            findViewById<TextView>(R.id.textView4).setTextColor(fontColor)
            // The progress bar is indeterminate, so only its indeterminate tint carries the font
            // color.
            findViewById<ProgressBar>(R.id.progressRecentConnectionUndeterminate).indeterminateTintList =
                ColorStateList.valueOf(fontColor)
            findViewById<Button>(R.id.buttonRecentConnection).setTextColor(fontColor)

            // FONTS
            findViewById<TextView>(R.id.textView4).typeface = getFont(this@ActivityRecentConnection)
            findViewById<TextView>(R.id.textViewChooseDeviceTitle).typeface = getBoldFont(this@ActivityRecentConnection)
        }
    }

    private fun displayDefaultUi() {
        findViewById<TextView>(R.id.recent_connection_step).setText(R.string.step_recent_connexion)
        findViewById<ConstraintLayout>(R.id.prepare_connection_container).show()
         // fitCenter scales the drawable to fit the image view while keeping its aspect ratio.
         Glide
            .with(this)
            .load(R.drawable.ic_dwilen_4_large)
            .fitCenter()
            .into(findViewById<AppCompatImageView>(R.id.imageViewIconStep))
        findViewById<Button>(R.id.buttonRecentConnection).setText(R.string.generic_ignore_step_dw4)
    }
    //endregion

    //region UI CLICKS
    private fun createUiEventsListeners() {
        // throttleFirst lets through only the first tap in each 2.5 s window: taps at 0 ms and
        // 1200 ms call finish once, and a tap at 2600 ms passes again.
        findViewById<Button>(R.id.buttonRecentConnection).clicks()
            .throttleFirst(2500L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            }.addTo(disposables)
    }
    //endregion

    //region LISTENERS
    private fun listenForRecentConnection() {
        viewModel.isRecentConnectionOkLiveData.observe(this) {
            // The LiveData may hold false or no value yet, and only true closes the screen;
            // observe(this) stops delivery once the activity is destroyed.
            if (it == true) {
                finish()
            }
        }
    }
    //endregion
}
