/*
 * Trip is a Realm-persisted record of one vehicle trip: its ISO 8601 begin string, the epoch
 * timestamp, display string and calendar day derived from it, its GPS points, and optional
 * per-category distribution objects. A trip gets its time fields either from update, which parses
 * begin, or from fromTimestamp, which takes milliseconds directly. populateId then gives each
 * attached distribution an id built from the trip's id. findById looks a trip up by vehicle and
 * id.
 */
package fr.velnerel.ddi.model.realm.trip

import fr.velnerel.ddi.model.realm.statistics.CurveDistribution
import fr.velnerel.ddi.model.realm.statistics.DayNightDistribution
import fr.velnerel.ddi.model.realm.statistics.ReliefDistribution
import fr.velnerel.ddi.model.realm.statistics.RoadCycleDistribution
import fr.velnerel.ddi.model.realm.statistics.WeatherDistribution

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.internal.android.ISO8601Utils

import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@RealmClass
open class Trip(
    @PrimaryKey var id: String = "",
    var begin: String = "",
    var mileage: Double? = null,
    var duration: Double = 0.0,
    var timestamp: Long = 0L,
    var beginFormatted: String = "",
    var dayDate: Date = Date(),
    var points: RealmList<TripPoint> = RealmList(),
    var valid: Boolean = true,
    var vehiculeId: String = "",
    @Ignore var state: STATE? = null,
    var waitingTime: Double = 0.0,
    var roadCycleDistribution: RoadCycleDistribution? = null,
    var dayNightDistribution: DayNightDistribution? = null,
    var weatherDistribution: WeatherDistribution? = null,
    var reliefDistribution: ReliefDistribution? = null,
    var curveDistribution: CurveDistribution? = null,
    var streamingDuration: Long = 0L,
    var lastStreamReception: Long = 0L,
    var withMe: Boolean = true
) : RealmModel {

    /**
     * Transient processing status; the state field holding it is marked Ignore, so Realm does not
     * persist it.
     */
    enum class STATE {
        DOWNLOAD, UPLOAD, PROCESSING, STREAMING
    }

    /**
     * Derives timestamp, beginFormatted and dayDate from begin; begin must already be set, and a
     * malformed value throws ParseException.
     */
    @Throws(ParseException::class)
    fun update(vehicleId: String, beginHourSdf: SimpleDateFormat) {
        vehiculeId = vehicleId
        val date = ISO8601Utils.parse(begin, ParsePosition(0))
        timestamp = date.time
        beginFormatted = beginHourSdf.format(date.time)
        // Truncates to local midnight in the default time zone, so a begin of 14:35:20.500 local
        // time yields a dayDate of 00:00:00.000 on the same local day.
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        dayDate = cal.time
    }

    /**
     * Each non-null distribution gets the given id plus a fixed suffix, e.g. "t1" gives
     * "t1_curveDistribution"; null ones are skipped.
     */
    fun populateId(id: String) {
        roadCycleDistribution?.populateId("${id}_roadCycleDistribution")
        dayNightDistribution?.populateId("${id}_dayNightDistribution")
        weatherDistribution?.populateId("${id}_weatherDistribution")
        reliefDistribution?.populateId("${id}_reliefDistribution")
        curveDistribution?.populateId("${id}_curveDistribution")
    }
    
    override fun toString(): String {
        return "id = $id , begin: $begin , mileage: $mileage" +
                " ,duration: $duration,timestamp: $timestamp,beginFormatted: $beginFormatted,dayDate: $dayDate,points: $points" +
                " dsdqsd valid: $valid,vehiculeId: $vehiculeId,state : $state,waitingTime: $waitingTime,roadCycleDistribution: $roadCycleDistribution,dayNightDistribution: $dayNightDistribution,weatherDistribution: $weatherDistribution," +
                "reliefDistribution: $reliefDistribution" + "curveDistribution: $curveDistribution,streamingDuration: $streamingDuration"
    }

    companion object {
        /**
         * Requires both vehiculeId and id to match, returning the first hit or null when none
         * exists.
         */
        fun findById(realm: Realm, vehicleId: String?, id: String): Trip? {
            return realm.where(Trip::class.java).equalTo("vehiculeId", vehicleId).equalTo("id", id).findFirst()
        }

        /**
         * On récupere le début de la journée pour le timestamp recu en param, et on creer le Trip final
         */
        fun fromTimestamp(timeStampInMs: Long, dateFormat: SimpleDateFormat, state: STATE?, idOfFile: String = "", streamingDuration: Long = 0L): Trip {
            // Same local-midnight truncation as update, so dayDate groups trips by calendar day.
            val cal = Calendar.getInstance()
            cal.time = Date(timeStampInMs)
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0

            // Only id, the time fields, state and streamingDuration are set; begin, points and the
            // distributions keep their defaults.
            return Trip(
                id = idOfFile,
                timestamp = timeStampInMs,
                beginFormatted = dateFormat.format(timeStampInMs),
                dayDate = cal.time,
                state = state,
                streamingDuration = streamingDuration
            )
        }
    }
}
