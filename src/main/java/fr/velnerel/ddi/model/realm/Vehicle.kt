/*
 * Realm-persisted vehicle record that groups description, overall and weekly statistics and
 * monthly entries under one key. Getters derive the longest-duration distribution and, from it
 * plus the current hour, a background drawable. populateId copies description.vehicleId into this
 * record and its children, so description must be set first. Companion helpers query a given Realm
 * for a vehicle and its latest device label.
 */
package fr.velnerel.ddi.model.realm

import fr.velnerel.ddi.R
import fr.velnerel.ddi.model.DistributionEnum
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed
import fr.velnerel.ddi.model.realm.vehicle.Month
import fr.velnerel.ddi.model.realm.vehicle.VehicleDescription
import fr.velnerel.ddi.model.realm.vehicle.VehicleStatistics
import fr.velnerel.ddi.model.realm.vehicle.WeekStatistics

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Calendar

@RealmClass
open class Vehicle(
    id: String = "",
    description: VehicleDescription? = null,
    statistics: VehicleStatistics? = null,
    weekStatistics: WeekStatistics? = null,
    months: RealmList<Month> = RealmList(),
) : RealmModel {


    @PrimaryKey
    var id: String = id

    var description: VehicleDescription? = description

    var statistics: VehicleStatistics? = statistics

    var weekStatistics: WeekStatistics? = weekStatistics

    var months: RealmList<Month> = months

    /**
     * Picks the distribution pair with the largest duration, counting a null duration as 0.0, and
     * ties keep the earlier pair. For example, durations [null, 3.0, 3.0] yield the second pair.
     * The result is null when statistics or distributions are missing or empty.
     */
    val bestDistribution: Pair<DurationDistanceSpeed?, DistributionEnum>?
        get() {
            val distributions = statistics?.roadCycleDistribution?.distributions ?: return null
            val distribution: Pair<DurationDistanceSpeed?, DistributionEnum> = if (distributions.isEmpty()) {
                return null
            }
            else {
                distributions[0]
            }

            var durationBest: Double = distribution.first?.duration ?: 0.0

            var bestItem: Pair<DurationDistanceSpeed?, DistributionEnum> = distribution

            distributions.forEach {
                val dds = it.first
                val duration = dds?.duration ?: 0.0

                if (durationBest < duration) {
                    bestItem = it
                    durationBest = duration
                }
            }

            return bestItem
        }


    val backgroundImage: Int
        get() {
            // Jour (7:00 a 19:00)
            val hourValue: Int = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            // Hours 7 through 18 are day, and 19:00 already counts as night. Without a best
            // distribution, R.drawable.jour_route_resgen is returned.
            val night: Boolean = hourValue < 7 || hourValue >= 19
            return bestDistribution?.second?.getDrawableForTime(!night) ?: R.drawable.jour_route_resgen
        }

    val nameVehicule: String
        get() {
            return "${description?.brand} ${description?.model}"
        }



    /**
     * Each check opens the default Realm and closes it through use. It answers false when no
     * VehicleInfo matches this id.
     */
    fun isDwilen2() = Realm.getDefaultInstance().use { getVehicleInfo(it)?.isDwilen2() ?: false }

    fun isDwilen3() = Realm.getDefaultInstance().use { getVehicleInfo(it)?.isDwilen3() ?: false }

    fun isDwilenS() = Realm.getDefaultInstance().use { getVehicleInfo(it)?.isDwilenS() ?: false }

    fun getVehicleInfo(realm: Realm): VehicleInfo? {
        return VehicleInfo.fromId(realm, id)
    }

    /**
     * Without description.vehicleId, the id becomes empty. Month ids join the vehicle id and the
     * month, so vehicleId V1 and month 3 give V1_3.
     */
    fun populateId() {
        val populatedId = description?.vehicleId ?: ""

        id = populatedId
        statistics?.populateId(populatedId)
        weekStatistics?.id = populatedId
        months.forEach {
            it.id = "${populatedId}_${it.month}"
        }
    }

    companion object {
        private const val SIZE_OBU = 8

        fun findForId(realm: Realm, id: String?): Vehicle? {
            // This is true for a null id as well as a blank one, so neither reaches the query.
            if (id?.isBlank() != false) {
                return null
            }
            return realm.where(Vehicle::class.java).equalTo(Vehicle::id.name, id).findFirst()
        }

        /**
         * The first device seeds the result. A later one replaces it only when both to timestamps
         * are non-null and the later one is strictly greater. A device lacking to is therefore
         * never chosen unless it is the seed.
         */
        private fun getMostRecentDevice(plDevices: RealmList<DeviceInfo>): DeviceInfo? {
            var most: DeviceInfo? = null
            plDevices.forEach {
                if (most == null) { // Init first
                    most = it
                }

                val mostTimestamp = most?.to?.time
                val itTimestamp = it.to?.time

                if (itTimestamp != null && mostTimestamp != null && itTimestamp > mostTimestamp) {
                    most = it
                }
            }
            return most
        }

        /**
         * Returns an empty string when the id is blank or when no vehicle, info or device
         * assignment exists.
         */
        fun getLastActiveDwilenName(realm: Realm, id: String?): String {
            if (id?.isBlank() != false) {
                return ""
            }

            val plDevices = findForId(realm, id)?.getVehicleInfo(realm)?.devicesAssignments
            if (plDevices?.isEmpty() != false) {
                return ""
            }

            // The chosen label is cut to SIZE_OBU characters, so a 10-character label keeps its
            // first 8.
            return getMostRecentDevice(plDevices)?.label?.take(SIZE_OBU) ?: ""
        }
    }
}
