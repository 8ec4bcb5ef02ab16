/*
 * Bottom sheet that offers incognito durations of 2, 4, 8 or 12 hours. Choosing a row stores its
 * hour count in hoursToAdd, sends it to the target fragment through returnResult, then dismisses
 * the sheet. The close button and cancelling send whatever hoursToAdd holds, which is null if
 * nothing was picked.
 */
package fr.velnerel.dwilen3bis.ui.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.velnerel.dwilen3bis.core.R

import java.io.Serializable

class BottomSheetDialogIncognito : AbstractBottomSheetDialogFragment() {

    override val preventCollapseState = false

    private var hoursToAdd: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.textViewBottomSheetTitle).text =
            getString(R.string.dwilen_incognito_choice_title)
        requireView().findViewById<AppCompatImageButton>(R.id.imageButtonBottomSheetCross)
            .setOnClickListener {
                returnResult()
                dismiss()
            }

        // mutableMapOf keeps insertion order, so keys and values line up by index: tapping row 2
        // reads value index 2, which is 8.
        val map = mutableMapOf(
            getString(R.string.dwilen_incognito_choice_2_hours) to 2,
            getString(R.string.dwilen_incognito_choice_4_hours) to 4,
            getString(R.string.dwilen_incognito_choice_8_hours) to 8,
            getString(R.string.dwilen_incognito_choice_12_hours) to 12
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerViewBottomSheet)
            .apply {
                layoutManager = LinearLayoutManager(context)

                adapter = AdapterBottomSheetIncognito(
                    data = map.keys.toList(),
                    onItemClicked = {
                        hoursToAdd = map.values.toList()[it]
                        returnResult()
                        dismiss()
                    }
                )
            }

    }

    override fun returnResult() {
        // With no target fragment, nothing is sent. Otherwise its onActivityResult gets RESULT_OK
        // and the hours, possibly null, under TIMER_PICKER_DATA_KEY.
        targetFragment?.let { fragment ->
            targetRequestCode.let { requestCode ->
                Intent().also { data ->
                    data.putExtra("TIMER_PICKER_DATA_KEY", hoursToAdd as Serializable?)
                    fragment.onActivityResult(requestCode, Activity.RESULT_OK, data)
                }
            }
        }
    }
}
