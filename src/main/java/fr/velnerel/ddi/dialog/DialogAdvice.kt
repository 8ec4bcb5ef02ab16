/*
 * Shows a dismissible modal with an advice's title, body and optional date. newInstance stores the
 * values in fragment arguments, which Android keeps across recreation; onCreateDialog builds an
 * untitled AppCompatDialog with a transparent background from dialog_advice and fills its views
 * from those arguments; onStart then widens and centers the window through centerView.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import fr.velnerel.ddi.R

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Modal presenting an advice with its summary, content and date
 *
 */

class DialogAdvice : AbstractDialog() {

    companion object {
        const val KEY_SUMMARY = "KEY_SUMMARY"
        const val KEY_CONTENT = "KEY_CONTENT"
        const val KEY_DATE = "KEY_DATE"

        fun newInstance(summary: String?, description: String?, date: Long?): DialogAdvice {
            val modal = DialogAdvice()
            val args = Bundle()
            args.putString(KEY_SUMMARY, summary)
            args.putString(KEY_CONTENT, description)
            // A null date is stored as 0L, which onCreateDialog reads as no date to show.
            args.putLong(KEY_DATE, date ?: 0L)
            modal.arguments = args
            return modal
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_advice)

        val textViewContent = dialog.findViewById<TextView>(R.id.dialog_advice_textview_content)
        val textViewTitle = dialog.findViewById<TextView>(R.id.dialog_advice_textview_title)
        // These ids come from the fr.velnerel.idealtester R class. If dialog_advice lacks them, the
        // lookups return null and are skipped.
        val textViewClose = dialog.findViewById<TextView>(fr.velnerel.idealtester.R.id.textViewClose)
        val textViewDate = dialog.findViewById<TextView>(fr.velnerel.idealtester.R.id.textViewLastTrip)

        val title: String? = arguments?.getString(KEY_SUMMARY)
        val infos: String? = arguments?.getString(KEY_CONTENT)
        // getLong returns 0 for a missing key, so an absent date and a null passed to newInstance
        // both leave the date view untouched.
        val date: Long? = arguments?.getLong(KEY_DATE)

        textViewClose?.setOnClickListener {
            dismiss()
        }

        textViewTitle?.text = title
        textViewContent?.text = infos

        if (date != 0L && textViewDate != null) {
            // The pattern is the advices_date_format string in the default locale, and format
            // treats the Long as epoch milliseconds.
            textViewDate.text = SimpleDateFormat(
                context?.getString(R.string.advices_date_format),
                Locale.getDefault()
            ).format(date)
        }

        return dialog
    }

    /**
     * DialogFragment shows its dialog during onStart, so centerView applies its layout to the
     * window that is now live.
     */
    override fun onStart() {
        super.onStart()
        centerView()
    }
}
