/*
 * Shows a full-height bottom-sheet form where the user picks a subject from a dropdown, types a
 * message and sends it through the view model. onViewCreated styles the views from the UI data
 * source, installs the touch, text and click listeners, starts the subject fetch, and then
 * observes the subject list to fill the dropdown adapter. Every subject choice and message edit is
 * pushed into the view model, which keeps the draft. The send button asks the view model to create
 * the ticket. On success it shows a toast, clears the fields and the draft, and dismisses; on
 * failure it only shows the toast.
 */
package fr.brasano.support.ui.feature.email

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout

import fr.brasano.support.R
import fr.brasano.support.core.Support

import org.kodein.di.direct
import org.kodein.di.instance

class FragmentAssistanceEmail : BottomSheetDialogFragment() {
  /**
   * Resolved from the Support Kodein container when the fragment is constructed, not through a
   * ViewModelProvider, so its lifetime follows that binding rather than this fragment.
   */
  private val viewModel: FragmentAssistanceEmailViewModel = Support.lateInitKodein.direct.instance()

  /**
   * Reassigned on every emission of the subject list in setMenuEmailSubject; the item-click
   * handler reads it, so a list must have arrived before any dropdown item can be chosen.
   */
  lateinit var adapter: ArrayAdapter<String>


  companion object {
    fun getNewInstance(): FragmentAssistanceEmail {
      return FragmentAssistanceEmail()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return inflater.inflate(R.layout.fragment_assistance_email_layout, container, false)
  }

  /**
   * Observing after the fetch call still shows the result, because LiveData hands the latest value
   * to a new observer.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    /*Configure view ui color with default value from Ui datsource*/
    customViewAppearance()
    /*Let the message edittext scroll inside the bottom sheet*/
    customEditTextScrollingBehavior()
    /*Handle button action form sending and close the bottom sheet fragment*/
    handleUiAction()
    /*Fetch data from the remote api datasource*/
    viewModel.fetchSupportEmailSubjectFromZendesk()
    /*Set item in adapter, view and mutable value*/
    setMenuEmailSubject()
  }


  /*set bottom sheet view to full height*/
  override fun onStart() {
    super.onStart()
    // The parent of the fragment's root is the bottom sheet container; stretching it to
    // MATCH_PARENT makes the sheet fill the screen, which needs the view to be attached, hence
    // onStart.
    val view = requireView().parent as? ViewGroup
    view?.apply { layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return BottomSheetDialog(requireContext(), theme).apply {
      // Opening expanded with an unbounded peek height gives the sheet no collapsed stop between
      // full height and hidden.
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
      behavior.peekHeight = Int.MAX_VALUE
    }
  }


  override fun onDestroy() {
    super.onDestroy()
    // clear() disposes the pending subject fetch but, unlike dispose(), still accepts new
    // subscriptions on the same CompositeDisposable.
    viewModel.disposable.clear()
  }

  /**
   * Colours go through ContextCompat.getColor and fonts through ResourcesCompat.getFont, so the
   * data source must return color and font resource ids rather than raw values.
   */
  private fun customViewAppearance() {

    val primaryColor = Support.Ui.uiDataSource.primaryColor()

    requireView().findViewById<TextView>(R.id.support_email_title)
      .setTextColor(ContextCompat.getColor(requireContext(), primaryColor))

    requireView().findViewById<TextView>(R.id.container_subject_title)
      .setTextColor(ContextCompat.getColor(requireContext(), primaryColor))

    requireView().findViewById<TextView>(R.id.container_message_title)
      .setTextColor(ContextCompat.getColor(requireContext(), primaryColor))

    requireView().findViewById<MaterialCardView>(R.id.support_email_subject_container)
      .setStrokeColor(ContextCompat.getColor(requireContext(), primaryColor))

    requireView().findViewById<MaterialCardView>(R.id.support_email_message_container)
      .setStrokeColor(ContextCompat.getColor(requireContext(), primaryColor))

    requireView().findViewById<ConstraintLayout>(R.id.support_contact_email_main_container)
      .setBackgroundColor(ContextCompat.getColor(requireContext(), primaryColor))

    val buttonBackgroundColor = Support.Ui.uiDataSource.buttonBackgroundColor()

    requireView().findViewById<MaterialButton>(R.id.send_support_message_button)
      .setBackgroundColor(ContextCompat.getColor(requireContext(), buttonBackgroundColor))

    val font = Support.Ui.uiDataSource.textUiFonts().standard

    requireView().findViewById<TextView>(R.id.container_subject_title)
      .typeface = ResourcesCompat.getFont(requireContext(), font)

    requireView().findViewById<TextView>(R.id.container_message_title)
      .typeface = ResourcesCompat.getFont(requireContext(), font)

    val boldFont = Support.Ui.uiDataSource.textUiFonts().bold

    requireView().findViewById<TextView>(R.id.support_email_title)
      .typeface = ResourcesCompat.getFont(requireContext(), boldFont)


    requireView().findViewById<TextView>(R.id.share_log_desc)
      .typeface = ResourcesCompat.getFont(requireContext(), boldFont)

  }

  private fun customEditTextScrollingBehavior() {
    // Each touch first stops the parents from intercepting, so dragging inside the message field
    // scrolls its text instead of moving the sheet.
    requireView().findViewById<EditText>(R.id.support_message_edit_text).setOnTouchListener { v, event ->
      v.parent.requestDisallowInterceptTouchEvent(true)
      when (event.action and MotionEvent.ACTION_MASK) {
        MotionEvent.ACTION_SCROLL -> {
          v.parent.requestDisallowInterceptTouchEvent(false)
          true
        }
        // Shows the keyboard explicitly and then returns false, so the EditText still runs its own
        // handling for the event.
        MotionEvent.ACTION_BUTTON_PRESS -> {
          val imgr: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          imgr.showSoftInput(
            requireView().findViewById<EditText>(R.id.support_message_edit_text),
            InputMethodManager.SHOW_IMPLICIT)
          v.performClick()
          false
        }
        else -> false
      }
    }
  }

  private fun handleUiAction() {
    requireView().findViewById<ImageView>(R.id.close_button).setOnClickListener {
      dismiss()
    }

    requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
      .setOnItemClickListener { _, _, position, _ ->
        val value = adapter.getItem(position) ?: ""
        viewModel.setZendeskEmailContent(value, null)
      }

    requireView().findViewById<EditText>(R.id.support_message_edit_text).addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, count: Int) {
          // Sends the whole current text and passes null for the subject, so the stored subject is
          // kept.
          viewModel.setZendeskEmailContent(null, p0.toString())
        }

        override fun afterTextChanged(p0: Editable?) {
        }

      }
    )
    requireView().findViewById<MaterialButton>(R.id.send_support_message_button).setOnClickListener {
      viewModel.createZendeskTicket { isSuccess, message ->
        if (!isAdded) return@createZendeskTicket
        if (isSuccess) {
          showMessage(message)
          clearSupportEmail()
          dismiss()
        } else if (!isSuccess) {
          showMessage(message)
        }
      }
    }
  }

  private fun setMenuEmailSubject() {
    // Bound to viewLifecycleOwner so the observer is removed with the view; each new list builds a
    // fresh adapter using the list_item layout and its R.id.test5 text view.
    viewModel.getSupportEmailSubjectFromZendesk().observe(viewLifecycleOwner, {
      /*Set item to the menu dropdown*/
      adapter = ArrayAdapter(requireContext(), R.layout.list_item, R.id.test5, it)
      val autoCompleteTV = requireView()
        .findViewById<TextInputLayout>(R.id.contact_raison_menu).editText as? AutoCompleteTextView
      /*If view is binded successfully then apply adapter with item on view*/
      autoCompleteTV?.setAdapter(adapter)
    })
  }

  private fun showMessage(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
  }

  private fun clearSupportEmail() {
    // Clearing the message fires onTextChanged, which posts (old subject, ""). The clear call then
    // posts (null, null), and since pending postValue calls keep only the last value, the draft
    // ends up empty.
    requireView().findViewById<EditText>(R.id.support_message_edit_text).text.clear()
    requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView).text.clear()
    viewModel.clearZendeskEmailContent()
  }
}
