/*
 * Shows a title and an HTML body in a borderless window with no title bar. The window closes on a
 * touch outside it or a tap on its close text, and onStart centers it. newInstance writes both
 * strings into the arguments bundle, and onCreateDialog reads them back, so re-created dialogs
 * keep their content.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import fr.velnerel.ddi.R

class DialogInfo : AbstractDialog() {

    private var mTextviewTitle: TextView? = null
    private var mTextviewContent: WebView? = null
    private var mTextviewClose: TextView? = null

    override fun onStart() {
        super.onStart()
        centerView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(R.layout.dialog_info)
        mTextviewContent = dialog.findViewById(R.id.dialog_info_textview_content)
        mTextviewTitle = dialog.findViewById(R.id.dialog_info_textView_title)
        mTextviewClose = dialog.findViewById(fr.velnerel.idealtester.R.id.textViewClose)

        // Either string may be null, because newInstance accepts nulls and a missing key also
        // reads back as null.
        val title: String? = arguments?.getString(KEY_SUMMARY)
        val content: String? = arguments?.getString(KEY_CONTENT)

        mTextviewClose?.setOnClickListener {
            dismiss()
        }
        // A null title leaves the title view empty instead of failing.
        mTextviewTitle?.text = title
        if (content != null) {
            mTextviewContent?.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null)
        }
        return dialog
    }

    companion object {

        const val KEY_SUMMARY = "KEY_SUMMARY"
        const val KEY_CONTENT = "KEY_CONTENT"

        /**
         * Both values go into arguments, not fields, so they survive the system re-creating the
         * fragment.
         */
        fun newInstance(summary: String?, description: String?): DialogInfo {
            val dialog = DialogInfo()
            val b = Bundle()
            b.putString(KEY_SUMMARY, summary)
            b.putString(KEY_CONTENT, description)
            dialog.arguments = b
            return dialog
        }
    }
}
