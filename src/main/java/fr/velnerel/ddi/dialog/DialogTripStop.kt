/*
 * Shows a popup whose body comes from a string resource with custom markup tags. The tags are
 * rewritten to HTML, using a theme color for highlighted parts, and the result is rendered with
 * Html.fromHtml. The close text dismisses the fragment, and onStart calls centerView.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat

class DialogTripStop : AbstractDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)

        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }

        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(R.layout.dialog_trip_stop)

        val mTextviewClose = dialog.findViewById<TextView>(R.id.textViewClose)
        mTextviewClose?.setOnClickListener { dismiss() }


        // The mask drops the alpha byte so the color fits a six-digit HTML value. For example,
        // 0xFF123456 becomes 0x123456 and is formatted as "#123456".
        val color = getColorCompat(context!!, R.color.ddi_light_blue) and 0x00FFFFFF
        val hexColor = String.format("#%06X", color)

        // The tag <h> turns into bold text in the theme color, and <g> into plain bold text.
        // Newlines become <br /> because HTML rendering would otherwise collapse them.
        val colorizedText = getString(R.string.my_account_suspend_dwilen_content)
            .replace("<h>", "<b><font color=\"$hexColor\">")
            .replace("</h>", "</font></b>")
            .replace("\n","<br />")
            .replace("<g>", "<b>")
            .replace("</g>", "</b>")
        val textToDisplay = Html.fromHtml(colorizedText)
        // The !! throws if the layout has no textViewContent.
        dialog.findViewById<TextView>(R.id.textViewContent)!!.text = textToDisplay

        return dialog
    }

    override fun onStart() {
        super.onStart()
        centerView()
    }
}
