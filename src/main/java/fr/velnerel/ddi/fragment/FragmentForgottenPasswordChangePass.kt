/*
 * Final step of the forgotten-password flow: the user picks a new password using the TOTP code and
 * email received as fragment arguments. Each tap on the reset button checks the two password
 * fields locally, and only a valid pair reaches ViewModelResetPassword.finishReset. While that
 * call runs, the fields are disabled and a progress bar is shown. On success the email and new
 * password are returned to the calling activity, which is then finished. Failures show a toast or
 * a log entry, and the click stream stays subscribed.
 */
package fr.velnerel.ddi.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.ddi.R
import fr.velnerel.ddi.viewmodel.ViewModelResetPassword
import fr.velnerel.dwilen4.ui.utils.hide
import fr.velnerel.dwilen4.ui.utils.show
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_forgotten_password_change_pass.*
import retrofit2.HttpException
import timber.log.Timber
import java.util.concurrent.TimeUnit

@FragmentWithArgs
class FragmentForgottenPasswordChangePass : AbstractFragment() {

    @Arg
    lateinit var mTotp: String

    @Arg
    lateinit var mEmail: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills mTotp and mEmail from the arguments bundle; this must run before onActivityCreated
        // reads them, or the lateinit fields throw.
        FragmentArgs.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgotten_password_change_pass, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model survives configuration changes for as long as
        // this fragment does.
        val viewModelResetPassword = ViewModelProviders.of(this).get(ViewModelResetPassword::class.java)
        // Pre-fills the code field with the TOTP received as an argument.
        editTextSMSCodeReceived.setText(mTotp)
        setupButtonReset(viewModelResetPassword)
    }

    private fun setupButtonReset(viewModelResetPassword: ViewModelResetPassword) {
        buttonReset
                .clicks()
                .flatMapCompletable {
                    // Passwords shorter than 4 characters are rejected before the mismatch check,
                    // e.g. "abc" gives the too-short toast even if the confirmation matches.
                    val completable = if (editTextPassword.text.length < 4) {

                        Toast.makeText(requireContext(), R.string.change_password_error_password_too_short, Toast.LENGTH_SHORT).show()
                        Completable.error(IllegalArgumentException())

                    }
                        // Le mot de passe ne match pas
                    else if (editTextPassword.text.toString() != editTextPasswordConfirm.text.toString()) {

                        Toast.makeText(requireContext(), R.string.change_password_error_password_mismatch, Toast.LENGTH_SHORT).show()
                        Completable.error(IllegalArgumentException())

                    } else {
                        // The email and TOTP from the arguments are sent together with the new
                        // password; the confirmation field is only used for the local check.
                        viewModelResetPassword.finishReset(mEmail, mTotp, editTextPassword.text.toString())
                                .doOnSubscribe {
                                    editTextPassword.isEnabled = false
                                    editTextPasswordConfirm.isEnabled = false
                                    progress_bar_password_forgotten_pass.show()
                                }
                                .doFinally {
                                    editTextPassword.isEnabled = true
                                    editTextPasswordConfirm.isEnabled = true
                                    progress_bar_password_forgotten_pass.hide()
                                }
                                .doOnComplete {
                                    Timber.d("success finish reset")
                                    Toast.makeText(requireContext(), R.string.forgotten_password_reset_success, Toast.LENGTH_SHORT).show()
                                    activity?.let {
                                        val intent = Intent()
                                        // The caller receives the email and new password under
                                        // these keys with RESULT_OK.
                                        intent.putExtra("KEY_EMAIL", mEmail)
                                        intent.putExtra("KEY_PASSWORD", editTextPassword.text.toString())
                                        it.setResult(Activity.RESULT_OK, intent)
                                    }
                                    activity?.finish()
                                }
                                .doOnError {
                                    // HTTP failures show the server message to the user; any other
                                    // error is only logged.
                                    when (it) {
                                        is HttpException ->
                                            Toast.makeText(requireContext(),
                                                    "${getString(R.string.forgotten_password_reset_error)}: ${it.message()}", Toast.LENGTH_SHORT).show()
                                        else -> Timber.e(it)
                                    }
                                }
                    }
                    // Errors are swallowed so the click stream keeps running
                    completable.onErrorComplete()
                }
                .andThen(Completable
                        .timer(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            Toast.makeText(requireContext(), R.string.forgotten_password_reset_success, Toast.LENGTH_SHORT).show()
                        })
                .subscribe({}, {}).addTo(disposables)
    }
}
