/*
 * Shows a dialog for picking a pause length as days plus hours, capped by a maximum hour count
 * that newInstance stores in the fragment arguments. onCreateDialog splits that cap into whole
 * days and leftover hours and sets up both pickers. A listener keeps the hours range in step with
 * the chosen day. Confirming sends the total hours to Events.dwilenDialogPauseEvents and closes
 * the dialog, while cancelling only closes it.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.shawnlin.numberpicker.NumberPicker
import fr.velnerel.ddi.R
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.ext.gone
import java.util.concurrent.TimeUnit

class DialogPause : AbstractDialog() {

    companion object {
        const val KEY_MAX_TIME = "KEY_MAX_TIME"

        /**
         * Default cap of one week expressed in hours, which is 168.
         */
        val STANDARD_MAX_TIME = TimeUnit.DAYS.toHours(7).toInt()

        fun newInstance(maxTime: Int = STANDARD_MAX_TIME): DialogPause {
            val pause = DialogPause()
            val bundle = Bundle()
            bundle.run {
                putInt(KEY_MAX_TIME, maxTime)
            }
            pause.arguments = bundle
            return pause
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_pause_picker)
        dialog.findViewById<NumberPicker>(R.id.numberPickerDays).wrapSelectorWheel = true
        dialog.findViewById<NumberPicker>(R.id.numberPickerHours).wrapSelectorWheel = true

        // Falls back to the one-week default when the arguments are missing or lack the key.
        val maxTime = arguments?.getInt(KEY_MAX_TIME, STANDARD_MAX_TIME) ?: STANDARD_MAX_TIME
        // For example, 30 hours gives maxDays 1 and maxHours 6, and the default 168 gives 7 and 0.
        val maxDays = TimeUnit.HOURS.toDays(maxTime.toLong()).toInt()
        val maxHours = maxTime - TimeUnit.DAYS.toHours(maxDays.toLong()).toInt()

        dialog.findViewById<NumberPicker>(R.id.numberPickerDays).run {
            minValue = 0
        }
        dialog.findViewById<NumberPicker>(R.id.numberPickerHours).run {
            minValue = 0
        }
        // With less than one day of allowance, the days picker and its label are hidden and only
        // hours remain.
        if (maxDays == 0) {
            dialog.findViewById<NumberPicker>(R.id.numberPickerDays).gone()
            dialog.findViewById<TextView>(R.id.textViewDay).gone()
        }
        // Hours are limited to the remainder only on the last allowed day, so days*24+hours stays
        // within maxTime; earlier days allow the full 0 to 23.
        dialog.findViewById<NumberPicker>(R.id.numberPickerDays).setOnValueChangedListener { _, _, newVal ->
            if (newVal == maxDays) {
                dialog.findViewById<NumberPicker>(R.id.numberPickerHours).maxValue = maxHours
            } else {
                dialog.findViewById<NumberPicker>(R.id.numberPickerHours).maxValue = 23
            }
        }
        dialog.findViewById<NumberPicker>(R.id.numberPickerDays).run {
            maxValue = maxDays
        }
        // The first hours range matches day 0: a full day when more days exist, otherwise the
        // whole allowance.
        if (maxDays > 0) {
            dialog.findViewById<NumberPicker>(R.id.numberPickerHours).run {
                maxValue = 23
            }
        } else {
            dialog.findViewById<NumberPicker>(R.id.numberPickerHours).run {
                maxValue = maxTime
            }
        }

        dialog.findViewById<NumberPicker>(R.id.numberPickerDays).run {
            value = 0
        }

        // Starting at one hour keeps the first selection nonzero.
        dialog.findViewById<NumberPicker>(R.id.numberPickerHours).run {
            value = 1
        }

        dialog.findViewById<TextView>(R.id.textViewCancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.textViewSuspend).setOnClickListener {
            val time = dialog.findViewById<NumberPicker>(R.id.numberPickerDays).value * 24 + dialog.findViewById<NumberPicker>(R.id.numberPickerHours).value
            // A zero total is ignored and the dialog stays open.
            if (time != 0) {
                Events.dwilenDialogPauseEvents.accept(time)
                dialog.dismiss()
            }
        }

        return dialog
    }
}
