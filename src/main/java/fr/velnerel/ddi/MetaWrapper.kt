package fr.velnerel.ddi

import android.app.Activity
import android.content.Context

import fr.velnerel.ddi.dwilen.DwilenType
import fr.velnerel.ddi.dwilen.DwilenWrapper
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.utils.IPreferencesUtils

/**
 * This interface provides a list of DwilenWrapper corresponding to their type. If a type of Dwilen
 * can be used on the application, it can be used here.
 */
interface MetaWrapper {

    fun initApp(context: Context)
    fun mainDashboardOnDwilenEnabled(activity: Activity, prefUtils: IPreferencesUtils)

    fun onPairDwilenClicked(activity: Activity)
    fun onPairDwilen3Clicked(activity: Activity)
    fun onPairDwilen4Clicked(activity: Activity)
    fun initAccountUtils()
    fun accountCanShowPause(): Boolean
    fun canAddDwilenSBlock(context: Context): Boolean
    fun canAddDwilen2Block(context: Context): Boolean
    fun canAddDwilen3BisBlock(context: Context): Boolean
    fun canAddDwilen4Block(context: Context): Boolean
    fun canAddDwilen3Block(context: Context): Boolean
    fun getWrapperForVehicle(vehicle: Vehicle?): DwilenWrapper?

    fun setDwilenConfig()

    /**
     * The order of this list defines the indices that both getIndexForType overloads return.
     */
    val types: List<DwilenType>

    /**
     * Get the index of a type of Dwilen in the list of supported type of Dwilen.
     *
     * @return the index of [type] in types, or -1 if it is not supported by the currently
     * used configuration.
     */
    fun getIndexForType(type: DwilenType): Int = types.indexOf(type)

    /**
     * Get the index of a type of Dwilen in the list of supported type of Dwilen.
     * @param type An int corresponding to the a value of a type present in types.
     * @return the index in the list of supported type Dwilen, or -1 if it is not supported by the currently used configuration.
     */
    fun getIndexForType(type: Int): Int {
        // Matches on the int type field and returns the first matching position. types is
        // called again on every lookup.
        for ((pos, dwilenDTO) in types.withIndex()) {
            if (dwilenDTO.type == type) {
                return pos
            }
        }
        return -1
    }
}
