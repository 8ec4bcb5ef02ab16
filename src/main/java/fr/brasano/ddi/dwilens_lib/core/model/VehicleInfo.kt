/*
 * Holds a vehicle's identity, status and assigned devices, and classifies it by device generation:
 * each isDwilen check is true when any assigned device matches by tsp or deviceGeneration,
 * ignoring case.
 */
package fr.brasano.ddi.dwilens_lib.core.model

import fr.brasano.ddi.dwilens_lib.core.log.Logger

open class VehicleInfo (
        var vehicleId : String = "",
        var brand : String? = null,
        var model : String? = null,
        var status:String? ="OK",
        var hasData:Boolean = true,
        var devicesAssignments:List<DeviceInfo> = listOf()
) {

    init{
        if("DWILEN 2" == brand)
            Logger.e("on a un dwilen S")

    }
   fun isDwilen2():Boolean{
       // A device whose tsp and deviceGeneration are both null never matches, and an empty
       // assignment list gives false.
       return devicesAssignments.any { it.tsp?.compareTo(other= "DWILEN2",ignoreCase = true) == 0 ||  it.deviceGeneration?.compareTo(other = "DWILEN 2",ignoreCase = true) == 0}
   }
    fun  isDwilen3():Boolean {
        return devicesAssignments.any { it.tsp?.compareTo(other = "DWILEN3", ignoreCase = true) == 0 || it.deviceGeneration?.compareTo(other = "DWILEN 3", ignoreCase = true) == 0 }
    }
    fun  isDwilenS():Boolean {
        return devicesAssignments.any { it.tsp?.compareTo(other = "DWILEN5", ignoreCase = true) == 0 || it.deviceGeneration?.compareTo(other = "DWILEN S", ignoreCase = true) == 0 }
    }
}
