/*
 * Second step of the password reset: collects the SMS code and passes it, with the e-mail address
 * received as argument, to the new-password screen, which replaces this fragment in the activity's
 * container. The code is forwarded exactly as typed, with no check here, so an empty field is
 * passed on as an empty string.
 */
package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import fr.velnerel.ddi.R
import kotlinx.android.synthetic.main.fragment_forgotten_password_sms_code.*

@FragmentWithArgs
class FragmentForgottenPasswordSmsCode : AbstractFragment() {

    // lateinit and set only by FragmentArgs.inject in onCreate, so reading it before onCreate
    // throws.
    @Arg
    lateinit var mEmail: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FragmentArgs.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_forgotten_password_sms_code, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupButtonConfirmCode()
    }

    private fun setupButtonConfirmCode() {
        buttonConfirmSmsCode.setOnClickListener {
            val fragment = FragmentForgottenPasswordChangePassBuilder(mEmail, editTextSMSCode.text.toString()).build()
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.replace(fr.velnerel.idealtester.R.id.container_framelayout, fragment)
            transaction.commit()
        }
    }

}
