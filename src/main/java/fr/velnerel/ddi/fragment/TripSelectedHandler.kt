/*
 * Given a trip index, selects that trip, then centers on it using the bottom sheet state, or
 * collapsed without one.
 */
package fr.velnerel.ddi.fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class TripSelectedHandler(private val fragment: FragmentDetailDailyTrip) :
    (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.selectTrip(index)
        fragment.centerOnRide(fragment.behavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED)
    }
}
