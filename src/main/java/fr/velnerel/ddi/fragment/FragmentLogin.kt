/*
 * Drives the login screen: it checks the two text fields, hashes them with SHA-256 and posts them
 * with a target string through the API helper, then either returns a result to a calling activity
 * or restarts the app from the splash screen. onViewCreated wires the keyboard Done action and
 * flavor-specific visuals. onActivityCreated wires the buttons, the expired-session banner and the
 * forgotten-password path, which for two flavors opens an activity whose result refills the
 * fields. Subscriptions go into the base class's disposables container. Any failure of the request
 * or of its success handling calls prefUtils.logout() and restores the connect button through
 * showError.
 */
package fr.velnerel.ddi.fragment

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.globalLayouts

import fr.brasano.support.core.Support
import fr.velnerel.androkit.utils.NetworkUtils
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityCGU
import fr.velnerel.ddi.activity.ActivityForgottenPassword
import fr.velnerel.ddi.activity.ActivitySplash
import fr.velnerel.ddi.dwilen.DwilenHelper
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.model.PostLogin
import fr.velnerel.ddi.utils.AuthUtils
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.HashUtils
import fr.velnerel.ddi.utils.ShortcutHelper
import fr.velnerel.ddi.utils.TargetHelper
import fr.velnerel.ddi.utils.UrlChangerInterface
import fr.velnerel.ddi.utils.logEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.realm.Realm

import java.net.HttpURLConnection

import kotlinx.android.synthetic.main.fragment_login.*

import org.kodein.di.instance
import org.kodein.di.instanceOrNull

import retrofit2.HttpException

import timber.log.Timber

class FragmentLogin : AbstractFragment() {

    companion object {
        const val PASSWORD_ANONYMOUS = "12345"
        /**
         * Request code used to start ActivityForgottenPassword and matched again in
         * onActivityResult.
         */
        const val REQUEST_CREATE = 3549
    }

    private val urlChanger: UrlChangerInterface? by instanceOrNull()
    private val apiHelper: ApiHelper by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The terms screen is started without waiting for a result, so the login screen stays
        // underneath; it is only started for the Ddi flavor while the terms are not accepted.
        if (!prefUtils.isCGUAccepted && FlavorHelper.isDdi()) {
            startActivity(Intent(context, ActivityCGU::class.java))
        }
        if (FlavorHelper.isIdealTester()) {
            // getIdentifier looks the drawable up by name at runtime and returns 0 when the
            // package has no such resource.
            val idImage = resources.getIdentifier("full_logo_it", "drawable", requireContext().packageName)
            imageView2.setImageResource(idImage)
        }
        prefUtils.showIntro = true
        editTextPassword.imeOptions = EditorInfo.IME_ACTION_DONE

        // Login only runs while the connect button is visible, and login() hides it, so a request
        // already in flight is not sent twice. Returning true consumes every editor action, not
        // only Done.
        editTextPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && buttonConnect.visibility == View.VISIBLE) {

                // The keyboard is closed through the window token of whichever view has focus;
                // with no focused view this step is skipped.
                val view2 = requireActivity().currentFocus
                if (view2 != null) {
                    (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(view2.windowToken, 0)
                }

                // Call login
                login()
            }
            true
        }

        if (FlavorHelper.isBDC() || FlavorHelper.isMDPA()) {
            (imageView2.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.08f
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Remove shortcuts
        ShortcutHelper.removeShortcuts(requireContext())

        // Missing arguments or a missing key count as false, so the banner is hidden by default.
        if (arguments?.getBoolean("KEY_SESSION_EXPIRED") == true) {
            textViewSessionExpired.show()
        } else {
            textViewSessionExpired.gone()
        }

        /**
         * Code servant à redimensionner l'ui quand le clavier apparait.
         */
        view?.globalLayouts()?.subscribe {
            // On every layout pass the inner layout's minimum height is pinned to the root view's
            // current height. The subscription is added to disposables so it ends with them.
            constraintLayout.setMinHeight(requireView().height)
        }?.addTo(disposables)

        buttonConnect.setOnClickListener {
            login()
        }

        val target = TargetHelper.getTarget(requireContext())
        if (FlavorHelper.isMDPA() || FlavorHelper.isBDC()) {
            textViewForgottenPassword.setOnClickListener {
                // The typed email is passed along, and the activity is started for a result so
                // onActivityResult can fill in the returned credentials.
                startActivityForResult(Intent(context, ActivityForgottenPassword::class.java).apply {
                    putExtra("KEY_EMAIL_CHANGE_PASS", editTextLogin.text.toString())
                }, REQUEST_CREATE)
            }
        } else {
            // For other flavors, a null or blank URL hides both the forgotten-password link and
            // the register button. The constraints are cloned from the current layout, one
            // connection re-anchors the contact-support link to the register button's end, and the
            // set is applied back.
            if (target.forgottenPasswordUrl.isNullOrBlank()) {
                textViewForgottenPassword.gone()

                // Override des contraintes
                val constraintSet = ConstraintSet()
                constraintSet.clone(constraintLayoutBottom)
                constraintSet.connect(R.id.textViewContactSupport, ConstraintSet.START, R.id.buttonRegister, ConstraintSet.END)
                constraintSet.applyTo(constraintLayoutBottom)

                buttonRegister.gone()
            }

            textViewForgottenPassword.setOnClickListener {
                context?.let {
                    // The listener stays set even when the link is hidden, so the URL is checked
                    // again and opened with ACTION_VIEW only when it is not blank.
                    target.forgottenPasswordUrl?.takeIf { it.isNotBlank() }?.let {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                }
            }
        }

        textViewContactSupport.setOnClickListener {
            Support.Ui.startHelpActivity(requireContext())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request refills the fields; a missing extra leaves that field
        // empty.
        if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK) {
            val email = data?.getStringExtra("KEY_EMAIL")
            val pass = data?.getStringExtra("KEY_PASSWORD")
            editTextLogin.setText(email)
            editTextPassword.setText(pass)
        }
    }

    private fun login() {

        // Controle des informations
        if (editTextLogin.text.isNullOrBlank() || editTextPassword.text.isNullOrBlank()) {
            val snackbar = Snackbar.make(buttonConnect, R.string.login_error, Snackbar.LENGTH_LONG).setAction("OK", null)
            val snackView = snackbar.view

            // The message may span up to five lines instead of being cut to one.
            val textView = snackView.findViewById(R.id.snackbar_text) as TextView
            textView.isSingleLine = false
            textView.maxLines = 5

            snackbar.show()
            return
        }

        // Controle du réseau
        if (!NetworkUtils.isConnectedOrConnecting(context)) {
            Snackbar.make(buttonConnect, R.string.generic_network_error, Snackbar.LENGTH_LONG).setAction("OK", null).show()
            return
        }

        // Hiding the button also blocks the keyboard Done action until showError shows it again.
        progressBarLogin.show()
        buttonConnect.hide()
        val loginEncrypt: String? = HashUtils.sha256(editTextLogin.text.toString().toUpperCase())
        val pwdEncrypt: String? = HashUtils.sha256(editTextPassword.text.toString())

        // A null hash is sent as an empty string.
        callLogin(loginEncrypt.orEmpty(), pwdEncrypt.orEmpty())
    }

    private fun callLogin(loginEncrypt: String, pwdEncrypt: String) {
        val target: String = AuthUtils.getTarget(requireContext())
        val login = PostLogin(loginEncrypt, pwdEncrypt, target)
        // This is compared with prefUtils.appId after a successful call. A different value,
        // together with any enabled Dwilen device, unpairs every paired type.
        val appIdBeforeLogin = prefUtils.appId

        disposables.add(apiHelper.login(login)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        // Unpair notwatch if is new user and is paired
                        if (appIdBeforeLogin != prefUtils.appId && DwilenHelper.isAnyDwilenEnabled(requireContext())) {
                            DwilenHelper.getPairedType().forEach {
                                it.wrapper.unpairAndRemoveTask(requireContext())
                            }
                        }

                        // Realm control
                        Realm.getDefaultInstance().use {
                            logEvent(requireContext(), "login")

                            // Save login (SHA256)
                            prefUtils.showWarning = false
                            // The stored login is the SHA-256 hash, not the typed text.
                            prefUtils.login = loginEncrypt
                            // If login was started for a result
                            if (activity?.callingActivity != null) {
                                activity?.setResult(RESULT_OK, null)
                                activity?.finish()
                            }
                            // Otherwise restart from the splash screen
                            else {
                                activity?.finish()
                                startActivity(ActivitySplash.getRefreshIntent(requireContext()).apply {
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                })
                            }
                        }

                    } catch (e: Exception) {
                        // An exception in the success handling undoes the session and shows the
                        // generic API error.
                        Timber.e(e)
                        prefUtils.logout()
                        showError(R.string.login_error_api)
                    }
                }, {
                    prefUtils.logout()
                    Timber.e(it)
                    // 401 and 403 show the same message as empty fields. Any other HTTP code, such
                    // as 500, shows the API error. A non-HTTP error shows the network message.
                    if (it is HttpException) {
                        showError(when (it.code()) {
                            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> {
                                R.string.login_error
                            }
                            else -> {
                                R.string.login_error_api
                            }
                        })
                    } else {
                        showError(R.string.generic_network_error)
                    }
                }))
    }

    private fun showError(text: Int) {
        // The snackbar stays until the OK action is tapped; the empty action only dismisses it.
        // Every error path ends here, which hides the progress bar and brings back the connect
        // button so the user can retry.
        val snack = Snackbar.make(buttonConnect, text, Snackbar.LENGTH_INDEFINITE)
                .setAction("OK") {}

        val textView: TextView = snack.view.findViewById(R.id.snackbar_text)
        textView.maxLines = 5
        snack.show()

        progressBarLogin.hide()
        buttonConnect.show()
    }
}
