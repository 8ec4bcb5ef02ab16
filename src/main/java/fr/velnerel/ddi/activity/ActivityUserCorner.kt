/*
 * Lets the user type or dictate a comment and post it to the server. The record button launches
 * speech recognition, and the first result fills the text field. Every text change refreshes the
 * options menu, so the send item is enabled only while the field holds text. Sending shows a
 * progress bar, then closes the screen with a thank-you toast or shows an error toast. Back with
 * non-blank text asks for confirmation, and a true answer published on Events finishes the
 * activity.
 */
package fr.velnerel.ddi.activity

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.widget.textChangeEvents
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dialog.DialogAreYouSureUserCorner
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.hideKeyboard
import fr.velnerel.ddi.ext.plusAssign
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.model.PostComment
import fr.velnerel.ddi.utils.logButton
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.kodein.di.instance
import java.util.Locale
import java.util.concurrent.TimeUnit

class ActivityUserCorner : AbstractActivity() {

    private val apiHelper by instance<ApiHelper>()

    override var screenName: Int = R.string.tag_screen_user_corner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_corner)
        customActionBar()
        customUi()
    }

    private fun customActionBar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = getString(R.string.user_corner_screen_name).toUpperCase(Locale.ROOT)

            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun customUi() {
        // The recognizer uses the free-form language model; its answer comes back in
        // onActivityResult under REQUEST_STT.
        findViewById<TextView>(R.id.buttonRecord).setOnClickListener {
            logButton(applicationContext, getString(R.string.tag_user_corner_record_item_id))
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(
                    RecognizerIntent.EXTRA_PROMPT,
                    getString(R.string.user_corner_say_message)
                )
            }.also { intent ->
                startActivityForResult(intent, REQUEST_STT)
            }
        }

        findViewById<EditText>(R.id.editTextUserCorner).clearFocus()

        // The confirmation dialog reports through this shared stream. Only true answers close the
        // screen, and the subscription is released with the other disposables.
        disposables += Events.areYouSureUserCornerEvents.filter { it }.subscribe {
            finish()
        }

        val editText: EditText = findViewById(R.id.editTextUserCorner)
        // Invalidating the menu makes onPrepareOptionsMenu run again, so the send item's enabled
        // state follows the current text.
        disposables += editText.textChangeEvents()
            .subscribe {
                invalidateOptionsMenu()
            }
    }

    override fun onBackPressed() {
        // Empty or whitespace-only text leaves at once; any other text must be confirmed in the
        // dialog first.
        if (!findViewById<EditText>(R.id.editTextUserCorner).text.isNullOrBlank()) {
            DialogAreYouSureUserCorner().show(
                supportFragmentManager,
                "areYouSureUserCorner"
            )
        } else super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_user_corner, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // This check is isNotEmpty, not the blank check used on back, so text made only of spaces
        // still enables sending.
        menu?.findItem(R.id.menu_send_comment)?.let { item ->
            item.isEnabled = findViewById<EditText>(R.id.editTextUserCorner).text.isNotEmpty()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_send_comment) {
            send()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun send() {
        logButton(applicationContext, getString(R.string.tag_user_corner_send_item_id))
        // The merged Completable completes only when both the post and the one-second timer have
        // completed, so the progress bar stays up for at least a second. An error from the post
        // ends it at once. Results are observed on the main thread because the callbacks show
        // toasts and finish the activity.
        disposables += apiHelper.checkLogged(
            apiHelper.apiLogged.postComment(PostComment(findViewById<EditText>(R.id.editTextUserCorner).text.toString()))
        )
            .mergeWith(Completable.timer(1, TimeUnit.SECONDS))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { findViewById<ProgressBar>(R.id.progress_bar_user_corner).show() }
            .doFinally { findViewById<ProgressBar>(R.id.progress_bar_user_corner).hide() }
            .subscribe({
                showToast(R.string.user_corner_sent_thank_you, Toast.LENGTH_LONG)
                finish()
            }, {
                showToast(R.string.generic_error)
            })

        // This runs right after subscribing and does not wait for the request to finish.
        hideKeyboard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_STT) {
            if (resultCode == RESULT_OK && data != null) {
                findViewById<EditText>(R.id.editTextUserCorner).apply {
                    // The first recognition candidate replaces the whole field rather than being
                    // appended to it.
                    setText((data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>?)?.get(0))
                }
            }
        } else if (requestCode == REQUEST_SEND && resultCode == RESULT_OK) finish()
    }

    /**
     * These request codes tell the two kinds of activity result apart in onActivityResult.
     */
    companion object {
        const val REQUEST_STT = 170
        const val REQUEST_SEND = 171
    }
}
