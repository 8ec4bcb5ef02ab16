/*
 * Lets the user request a password-reset SMS for an e-mail address, then opens the code-entry
 * screen. The field's text-change stream enables the button only while the text matches the e-mail
 * pattern. Each click runs the view model's reset request, locking the form and showing the
 * progress bar meanwhile. On completion the code screen, given the typed address, replaces this
 * fragment in the activity's container. Failures are shown or logged and then swallowed so later
 * clicks still work.
 */
package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.util.PatternsCompat
import androidx.lifecycle.ViewModelProviders
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.hideKeyboard
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.viewmodel.ViewModelResetPassword
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_forgotten_password_receive_sms.*
import retrofit2.HttpException
import timber.log.Timber

@FragmentWithArgs
class FragmentForgottenPasswordReceiveSms : AbstractFragment() {

    /**
     * Filled from the fragment arguments by FragmentArgs.inject; an empty string means there is no
     * address to prefill.
     */
    @Arg
    var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copies the arguments into the @Arg fields, so it must run before email is read in
        // setupEditTextMail.
        FragmentArgs.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_forgotten_password_receive_sms, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewModelResetPassword = ViewModelProviders.of(this).get(ViewModelResetPassword::class.java)

        setupEditTextMail()
        setupButtonSendSms(viewModelResetPassword)
    }

    private fun setupButtonSendSms(viewModelResetPassword: ViewModelResetPassword) {
        // flatMapCompletable starts one reset request per click; the button is disabled from
        // subscription until doFinally, so no second click can arrive while a request runs.
        buttonReceiveSMS.clicks().flatMapCompletable {
            viewModelResetPassword.initReset(editTextEmail.text.toString())
                .doOnSubscribe {
                    buttonReceiveSMS.isEnabled = false
                    editTextEmail.isEnabled = false
                    progressBar_password_forgotten_receive_sms.show()
                }
                .doFinally {
                    buttonReceiveSMS.isEnabled = true
                    editTextEmail.isEnabled = true
                    progressBar_password_forgotten_receive_sms.hide()
                }
                .doOnComplete {
                    Toast.makeText(requireContext(), R.string.sms_success, Toast.LENGTH_SHORT).show()
                    // Uses the text currently in the field, which differs from the email argument
                    // if the user edited it.
                    val fragment = FragmentForgottenPasswordSmsCodeBuilder(editTextEmail.text.toString()).build()
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace(fr.velnerel.idealtester.R.id.container_framelayout, fragment)
                    transaction.commit()
                    Timber.d("success init reset")
                }
                .doOnError {
                    if (it is HttpException) {
                        Toast.makeText(requireContext(), getString(R.string.sms_error) + ": ${it.message()}", Toast.LENGTH_SHORT).show()
                        val code = it.code()
                    } else {
                        Timber.e(it)
                    }
                }
                .onErrorComplete()
        }.subscribe({
            // On success
            activity?.hideKeyboard()
        }, {
            // Empty
        }).addTo(disposables)
    }

    private fun setupEditTextMail() {
        editTextEmail.textChanges()
            .map {
                PatternsCompat.EMAIL_ADDRESS.matcher(it).matches()
            }
            .subscribe {
                buttonReceiveSMS.isEnabled = it
            }
            .addTo(disposables)

        // Setting the text emits through textChanges, so a prefilled valid address enables the
        // button straight away.
        if (email.isNotEmpty()) {
            editTextEmail.setText(email)
        }
    }

}
