/*
 * Lets the user change their password. setUpChecker turns the three fields' text changes into
 * flags that enable the change button only while every check passes, and a click sends the old and
 * new password to ViewModelChangePassword. During the request the progress bar shows and the
 * button is disabled. On success a toast appears and the screen closes a second later, while an
 * HTTP 400 marks the old password as wrong. Subscriptions go into the inherited disposables.
 */
package fr.velnerel.ddi.activity

import android.graphics.Rect
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding3.widget.textChanges
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.viewmodel.ViewModelChangePassword
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_change_password.*
import retrofit2.HttpException
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

class ActivityChangePassword : AbstractActivity() {

    override var screenName: Int = R.string.tag_screen_change_pass

    private lateinit var viewModel: ViewModelChangePassword

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        viewModel = ViewModelProvider(this).get(ViewModelChangePassword::class.java)

        customActionBar()
        handleUi()
    }

    private fun customActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            title = getString(R.string.change_password_title).toUpperCase(Locale.ROOT)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun handleUi() {
        buttonChange.setOnClickListener {
            onChangeClicked(viewModel)
        }

        setUpChecker()

        for (editText in listOf(editTextOldPassword, editTextNewPassword, editTextNewPasswordAgain)) {
            set50AlphaHint(editText)
        }

        editTextNewPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Brings the span from the top of the new-password field down to the bottom of the
                // change button into view, so the button stays visible below the field being typed
                // in; both new-password fields request this same span.
                scrollView.requestRectangleOnScreen(Rect(0, editTextNewPassword.top, 0, buttonChange.bottom))
            }
        }
        editTextNewPasswordAgain.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollView.requestRectangleOnScreen(Rect(0, editTextNewPassword.top, 0, buttonChange.bottom))
            }
        }
    }

    private fun set50AlphaHint(editText: EditText) {
        // Keeps the hint's current colour but sets its alpha component to 0x77, which is 119 of
        // 255.
        editText.setHintTextColor(ColorUtils.setAlphaComponent(editText.currentHintTextColor, 0x77))
    }

    private fun onChangeClicked(viewModelChangePassword: ViewModelChangePassword) {
        viewModelChangePassword.changePasswordAndRefreshIfNeeded(
            editTextOldPassword.text.toString(),
            editTextNewPassword.text.toString()
        )
            .doOnSubscribe {
                // The button stays disabled from subscription until doFinally runs, so repeated
                // clicks cannot start parallel requests.
                progress_bar_change_password_activity.show()
                buttonChange.isEnabled = false
            }
            .doFinally {
                progress_bar_change_password_activity.hide()
                buttonChange.isEnabled = true
            }
            .subscribe({
                // The activity is finished one second after the success toast is shown
                Toast.makeText(applicationContext, R.string.change_password_success, Toast.LENGTH_LONG).show()
                // Observable.timer emits on the computation scheduler, so observeOn moves finish()
                // back to the main thread; adding it to disposables drops the pending finish if
                // they are cleared first.
                Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        finish()
                    }, {
                        Timber.e(it)
                    })
                    .addTo(disposables)
            }, {
                // Only a 400 response is shown as an error on the old-password field; every other
                // failure gets the generic network toast.
                if (it is HttpException && it.code() == 400) {
                    editTextOldPassword.error = getString(R.string.change_password_error_wrong_old_password)
                } else {
                    Toast.makeText(applicationContext, R.string.generic_network_error, Toast.LENGTH_LONG).show()
                }
            })
            .addTo(disposables)
    }

    private fun setUpChecker() {
        val isOldPasswordNotBlankObservable = editTextOldPassword.textChanges()
            .map { !it.isBlank() }
            .doOnNext {
                // Editing the old password clears the error set after a 400 response.
                editTextOldPassword.error = null
            }

        val isFirstNewPasswordNotBlankObservable = editTextNewPassword.textChanges()
            .doOnNext {
                // The error shows only for 1 to 3 characters, so an empty field has none. The flag
                // below needs 4 or more characters that are not all blank. For example, "abc"
                // gives an error and false, and four spaces give no error but still false.
                if (it.length < 4 && it.isNotEmpty()) {
                    editTextNewPassword.error = getString(R.string.change_password_error_password_too_short)
                } else {
                    editTextNewPassword.error = null
                }
            }
            .map { !it.isBlank() && it.length >= 4 }

        val isSecondNewPasswordNotBlankObservable = editTextNewPasswordAgain.textChanges()
            .map { !it.isBlank() }

        val doNewPasswordsMatchObservable = Observable.combineLatest(
            editTextNewPassword.textChanges(),
            editTextNewPasswordAgain.textChanges(),
            BiFunction<CharSequence, CharSequence, Boolean> { pass1, pass2 ->
                pass1.toString() == pass2.toString() || pass2.isBlank()
            })
            .doOnNext {
                if (it) {
                    editTextNewPasswordAgain.error = null
                } else {
                    editTextNewPasswordAgain.error = getString(R.string.change_password_error_password_mismatch)
                }
            }

        // textChanges emits each field's current text on subscription, so a first combined value
        // arrives at once and, with empty fields, disables the button; each later edit recomputes
        // the AND of the four latest flags.
        Observable.combineLatest(
            listOf(
                isOldPasswordNotBlankObservable,
                isFirstNewPasswordNotBlankObservable,
                isSecondNewPasswordNotBlankObservable,
                doNewPasswordsMatchObservable
            ),
            { valuesOfObservables -> valuesOfObservables.all { item -> item as Boolean } })
            .subscribe({
                buttonChange.isEnabled = it
            }, {
                Timber.e(it)
            })
            .addTo(disposables)
    }
}
