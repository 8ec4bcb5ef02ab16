/*
 * Maps a vehicle and its assigned devices into Realm and classifies the vehicle by device
 * generation. The instance checks look in devicesAssignments for a device whose tsp or
 * deviceGeneration matches a generation string, ignoring case. The companion queries find vehicles
 * by primary key, by the OBU prefix of a device label, or by hasData. Two of them pair a test that
 * no vehicle has data with a generation check on the first stored vehicle.
 */
package fr.velnerel.ddi.model.realm

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import timber.log.Timber

@RealmClass
open class VehicleInfo(
    vehicleId: String = "",
    brand: String? = null,
    model: String? = null,
    status: String? = "OK",
    hasData: Boolean = true,
    devicesAssignments: RealmList<DeviceInfo> = RealmList()
) : RealmModel {

    /**
     * Realm keys rows by this id, so fromId returns at most one vehicle.
     */
    @PrimaryKey
    var vehicleId: String = vehicleId
    var brand: String? = brand
    var model: String? = model
    var status: String? = status
    var hasData: Boolean = hasData
    var devicesAssignments: RealmList<DeviceInfo> = devicesAssignments

    init {
        if (brand == "DWILEN 2") {
            Timber.e("on a un dwilen S")
        }
    }

    /**
     * One matching device is enough, and an empty device list gives false.
     */
    fun isDwilen2(): Boolean {
        return devicesAssignments.any {
            it.tsp.equals("DWILEN2", ignoreCase = true) || it.deviceGeneration.equals("DWILEN 2", ignoreCase = true)
        }
    }

    fun isDwilen3(): Boolean {
        return devicesAssignments.any {
            it.tsp.equals("DWILEN3", ignoreCase = true) || it.deviceGeneration.equals("DWILEN 3", ignoreCase = true)
        }
    }

    fun isDwilenS(): Boolean {
        return devicesAssignments.any {
            it.tsp.equals("DWILEN5", ignoreCase = true) || it.deviceGeneration.equals("DWILEN S", ignoreCase = true)

        }
    }

    companion object {

        /**
         * Labels shorter than this are compared whole, because take stops at the end of the
         * string.
         */
        private const val SIZE_OBU = 8

        // The OBU id is the first SIZE_OBU characters of a device label
        fun queryForObuId(realm: Realm, psObuId: String): VehicleInfo? = realm.where(VehicleInfo::class.java)
            .findAll().firstOrNull { vehicleInfo ->
                vehicleInfo.devicesAssignments.any { info -> info.label.take(SIZE_OBU) == psObuId }
            }


        fun fromId(realm: Realm, id: String): VehicleInfo? = realm.where(VehicleInfo::class.java)
            .equalTo(VehicleInfo::vehicleId.name, id)
            .findFirst()

        /**
         * Returns the query without running it, so callers can add filters or sorting first.
         */
        fun queryAllWithData(realm: Realm): RealmQuery<VehicleInfo> = realm.where(VehicleInfo::class.java)
            .notEqualTo("hasData", false)

        // True when no vehicle has data and the first vehicle carries a DWILEN 2 device
        fun queryAllDisabledWithDwilen2(realm: Realm): Boolean {
            val results = realm.where(VehicleInfo::class.java).findAll()

            return results.any { it.hasData } == false
                    && results.firstOrNull()?.isDwilen2() == true
        }
        /**
         * For example, two stored vehicles without data, where the first holds a device with tsp
         * "dwilen3", give true; with no stored vehicles, firstOrNull is null and the result is
         * false.
         */
        fun queryAllDisabledWithDwilen3(realm: Realm): Boolean {
            val results = realm.where(VehicleInfo::class.java).findAll()

            return results.any { it.hasData } == false
                    && results.firstOrNull()?.isDwilen3() == true
        }

    }

}
