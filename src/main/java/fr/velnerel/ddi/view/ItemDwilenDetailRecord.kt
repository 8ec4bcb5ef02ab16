/*
 * Start/stop recording card: each method swaps the title, subtitle and icon, hides the progress
 * bar and rebinds the single button's click to the matching listener. stopRecording shows the idle
 * state, whose button starts recording; startRecording shows the active state, whose button stops
 * it. No state is kept here, so the caller must choose the method that matches the device.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.transition.TransitionManager
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import kotlinx.android.synthetic.main.item_dwilen_detail_record.view.*
import timber.log.Timber

class ItemDwilenDetailRecord : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.item_dwilen_detail_record, this)
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Read when the button is clicked, so they can be set at any time; a null listener makes the
     * click do nothing.
     */
    var onStartRecordingListener: (() -> Unit)? = null
    var onStopRecordingListener: (() -> Unit)? = null

    fun stopRecording() {
        // Both modes use the same dark gray background; only the texts and the icon tell them
        // apart.
        TransitionManager.beginDelayedTransition(this)
        setBackgroundColor(context.getColorCompat(R.color.ddi_dark_gray))
        textViewStartStopRecordTitle.setText(R.string.dwilens_start_recording_title)
        textViewRecordingStatus.setText(R.string.dwilens_start_recording_subtitle)
        buttonStartStop.setImageResource(R.drawable.dwilen_start_recording_resgen)

        progressBarDetailRecord.hide()
        buttonStartStop.show()
        buttonStartStop.setOnClickListener {
            Timber.d("on vient de cliquer sur le start du record")
            onStartRecordingListener?.invoke()
        }

    }

    fun startRecording() {
        TransitionManager.beginDelayedTransition(this)
        setBackgroundColor(context.getColorCompat(R.color.ddi_dark_gray))
        textViewStartStopRecordTitle.setText(R.string.dwilens_stop_recording_title)
        textViewRecordingStatus.setText(R.string.dwilens_stop_recording_subtitle)
        buttonStartStop.setImageResource(R.drawable.dwilen_stop_recording_resgen)

        progressBarDetailRecord.hide()
        buttonStartStop.show()
        // Replaces the start listener set by stopRecording, so one click triggers only one of the
        // two callbacks.
        buttonStartStop.setOnClickListener {
            onStopRecordingListener?.invoke()
        }
    }
}
