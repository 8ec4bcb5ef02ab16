/*
 * Shows a custom dialog where the user picks a pause length in days and hours, capped by a limit
 * read from DwilenSManager's provider, and reports the chosen end time to the DialogListener.
 * onCreateDialog builds the dialog, sizes both NumberPickers from that limit and wires the
 * buttons. The days picker's change listener narrows the hours range when the last allowed day is
 * selected. Suspend reports the current time plus the chosen hours in milliseconds, while Cancel,
 * a touch outside or back report 0.
 */
package fr.brasano.ddi.dwilens_lib.ui.dialog.custom_pause

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.shawnlin.numberpicker.NumberPicker
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.DialogListener
import fr.brasano.ddi.dwilens_lib.ui.utils.DateUtils
import fr.brasano.ddi.dwilens_lib.ui.utils.gone
import java.util.concurrent.TimeUnit

class DialogPause(val actions: DialogListener? = null): AppCompatDialogFragment() {

    /**
     * Upper bound in hours for the pause: 7 days give 168.
     */
    private val STANDARD_MAX_TIME = TimeUnit.DAYS.toHours(7).toInt()//7 DAYS

    /**
     * A copy the system rebuilds after a rotation or a process restore has no listener left to
     * answer, so it closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (actions == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_pause_picker)

        dialog.findViewById<NumberPicker>(R.id.numberPickerDays)!!.wrapSelectorWheel = true
        dialog.findViewById<NumberPicker>(R.id.numberPickerHours)!!.wrapSelectorWheel = true

        // Extract the incognitoPreference if it exists and cap it at 7 days, then :
        // If incognitoPreference is not available :
        //   Put 6 hours for one specific flavor and 1 week for other flavors,
        // Else :
        //   Use the incognitoPreference value
        val defaultMaxTime = DwilenSManager.INSTANCE.provider?.incognitoPreference?.takeIf { it > 0 }?.coerceAtMost(STANDARD_MAX_TIME)
            ?: if (DwilenSManager.INSTANCE.provider?.appFlavor!!.contains("matmut")) 6 else STANDARD_MAX_TIME

        // Splits the limit into whole days and leftover hours, e.g. 100 hours give maxDays 4 and
        // maxHoursOfMaxDay 4, the default 168 gives 7 and 0, and 6 gives 0 and 6.
        val maxDays = TimeUnit.HOURS.toDays(defaultMaxTime.toLong()).toInt()
        val maxHoursOfMaxDay = defaultMaxTime - TimeUnit.DAYS.toHours(maxDays.toLong()).toInt()

        dialog.findViewById<NumberPicker>(R.id.numberPickerDays)!!.minValue = 0
        dialog.findViewById<NumberPicker>(R.id.numberPickerHours)!!.minValue = 0

        // With less than a day of limit, the days column and its label are hidden and the hours
        // picker alone carries the whole range.
        if (maxDays == 0) {
            dialog.findViewById<NumberPicker>(R.id.numberPickerDays)!!.gone()
            dialog.findViewById<TextView>(R.id.textViewDay)!!.gone()
        }

        // Registered before the values are set. On the last allowed day the hours stop at the
        // leftover, so with a limit of 168 the seventh day allows only 0 hours; every other day
        // allows 0 to 23.
        dialog.findViewById<NumberPicker>(R.id.numberPickerDays)!!.setOnValueChangedListener { _, _, newVal ->
            if (newVal == maxDays) {
                dialog.findViewById<NumberPicker>(R.id.numberPickerHours)!!.maxValue = maxHoursOfMaxDay
            } else {
                dialog.findViewById<NumberPicker>(R.id.numberPickerHours)!!.maxValue = 23
            }
        }

        dialog.findViewById<NumberPicker>(R.id.numberPickerDays)!!.maxValue = maxDays

        if (maxDays > 0) {
            dialog.findViewById<NumberPicker>(R.id.numberPickerHours)!!.maxValue = 23
        } else {
            // e.g. a limit of 6 gives hours 0 to 6.
            dialog.findViewById<NumberPicker>(R.id.numberPickerHours)!!.maxValue = defaultMaxTime
        }

        // Starts at 0 days and 1 hour, a nonzero total, so Suspend works without touching the
        // pickers.
        dialog.findViewById<NumberPicker>(R.id.numberPickerDays)!!.value = 0
        dialog.findViewById<NumberPicker>(R.id.numberPickerHours)!!.value = 1

        dialog.findViewById<TextView>(R.id.textViewCancel)!!.setOnClickListener {
            dialog.dismiss()
            // The Cancel button reports 0 instead of an end time.
            actions?.onPauseDurationSelectedListener(0)
        }

        dialog.findViewById<TextView>(R.id.textViewSuspend)!!.setOnClickListener {
            // Total hours, e.g. 2 days and 3 hours give 51.
            val total = dialog.findViewById<NumberPicker>(R.id.numberPickerDays)!!.value * 24 +
                dialog.findViewById<NumberPicker>(R.id.numberPickerHours)!!.value
            if (total == 0) {
                // Better not allow suspending for 0 hour
            } else {
                // Passes an absolute end time in epoch milliseconds rather than a duration; with a
                // total of 0 nothing is reported and the dialog stays open.
                actions?.onPauseDurationSelectedListener(System.currentTimeMillis() + DateUtils.hoursToMs(total))
                dialog.dismiss()
            }
        }

        return dialog
    }

    /**
     * Cancelling by touching outside or pressing back also reports 0, like the Cancel button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        actions?.onPauseDurationSelectedListener(0)
    }
}
