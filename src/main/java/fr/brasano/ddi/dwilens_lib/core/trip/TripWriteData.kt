/*
 * Records a trip into the file of a Trip object and recovers trips that were never closed.
 * startTrip records the start time, marks the trip NOT_FINISHED, hands it to the DAO, opens its
 * file and writes a header frame and then a start frame. writeDataFrame appends each
 * GPS/accelerometer frame and adds to a distance computed from successive locations. stopTrip
 * writes a stop frame with duration and distance, then a CRC, stores last-trip values in
 * preferences, and marks the trip TO_UPLOAD. The next start frame reads those preferences back.
 * The companion closes NOT_FINISHED trips by rebuilding duration and distance from the raw frames.
 */
package fr.brasano.ddi.dwilens_lib.core.trip

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.BatteryManager
import android.os.Build
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.model.LastPosition
import fr.brasano.ddi.dwilens_lib.core.model.LastTripInfo
import fr.brasano.ddi.dwilens_lib.core.model.Trip
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames.HeaderFrame
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames.StartFrame
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames.StopFrame
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.DwilenInfo
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.DwilenState
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.Int16
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt32
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt64
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt8
import fr.brasano.ddi.dwilens_lib.ui.utils.DateUtils
import org.kodein.di.direct
import org.kodein.di.instance
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Classe qui s'occupe d'écrire les données dans le fichier trip
 */
class TripWriteData(private val context: Context) {

    /**
     * Trip whose file receives every frame; its mId and startTimeStamp are read again when the
     * start and stop frames are built.
     */
    val trip = Trip()

    /**
     * Reference point for the odometer and the position saved by stopTrip; stays null until the
     * first data frame arrives.
     */
    private var lastLocationWrited: Location? = null

    /**
     * Set only by stopTrip, just before writeStopFrame, which dereferences it with !!.
     */
    private var endTimestamp: Long? = null

    /**
     * Distance in meters; each step from distanceTo is truncated to Long before being added.
     */
    private var odometerCount: Long = 0

    /**
     * Fonction appelée pour démarrer l'enregistrement du trip
     */
    fun startTrip() {

        // Timestamp and state are set before the trip is handed to the DAO and before any frame is
        // written.
        trip.startTimeStamp = Date().time
        trip.state = Trip.State.NOT_FINISHED
        Trip.TripDao().addTrip(trip)
        // The file is initialised before the header and start frames are written into it.
        trip.initFile()

        // Header first, then start frame: the recovery code skips exactly TRIP_HEAD_FRAME_SIZE +
        // TRIP_START_FRAME_SIZE bytes to reach the data frames.
        writeHeaderFrame()
        writeStartFrame()
        Logger.d("🚗 ✅ Enregistrement du trajet ${trip.mId}")

    }

    /**
     * Fonction appelé pour stopper l'enregistrement du trip
     */
    fun stopTrip() {

        // One timestamp feeds both the stop frame duration and the preferences, so the two agree.
        val endTimestamp = Date().time
        this.endTimestamp = endTimestamp
        // writeStopFrame reads this.endTimestamp, so the field must be assigned first.
        writeStopFrame()

        DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
            .setLastStopTripTimeStamp(endTimestamp)
        // Duration stored in whole seconds, truncated: 90,500 ms gives 90 s.
        DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
            .setLastTripDuration(TimeUnit.MILLISECONDS.toSeconds(endTimestamp - trip.startTimeStamp))
        DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
            .setLastTripOdometer(odometerCount)

        // Saved only if at least one data frame was written; otherwise the previously stored
        // position is kept.
        lastLocationWrited?.let { lastLocation ->
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
                .setLastPosition(lastLocation)
        }
        // The state changes to TO_UPLOAD only after the stop frame and CRC have been written.
        trip.state = Trip.State.TO_UPLOAD
        Trip.TripDao().update(trip)

        Logger.d("Arret enregistrement")

    }

    //Write functions

    /**
     * Fonction qui écrit la trame d'entête dans le fichier trajet
     */
    private fun writeHeaderFrame() {

        val headerFrame = HeaderFrame(
            HeaderFrame.TripVersion.ADDED_QUALITY_GPS_VERSION,
            HeaderFrame.TripType.STANDARD
        )

        trip.writeFrame(headerFrame)
    }

    private fun writeStartFrame() {

        // With a null receiver, registerReceiver returns the current sticky battery intent without
        // registering anything; if it is null, status falls back to -1 and the device counts as
        // not charging.
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = context.registerReceiver(null, ifilter)
        val status: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // A full battery is treated like charging, giving USB_CONNECTED.
        val isCharging: Boolean = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        // Passed to the start frame as accHz.
        val idFrameLengthFromSpec = UInt8(5)
        val transmissionStatus: DwilenState.State =
            if (isCharging) DwilenState.State.USB_CONNECTED else DwilenState.State.USB_NOT_CONNECTED
        val deviceMake = Build.MODEL.lowercase(Locale.getDefault())
        val firmwareVersion = "1.9.2" + '.' + "2"
        val trip_id = UInt32(trip.mId.toLong())
        // Counted after startTrip has handed the current trip to the DAO.
        val sessionCounter = UInt32(Trip.TripDao().getAllTrips().size.toLong())
        // This zero and sectorCount go through toUByte().toByte() and are passed as temperatureC
        // and tripMinorVerdsion, both 0.
        val timeStampOffset = 0
        val sectorCount = 0
        val RTC = UInt64(System.currentTimeMillis())
        // Percentage from getBatteryPercentage, narrowed to Short for Int16.
        val batteryLevel = getBatteryPercentage(context).toShort()

        val dwilenInfo =
            DwilenInfo(RTC, battery = Int16(batteryLevel))

        val startFrame = StartFrame(
            firmwareVersion,
            trip_id,
            sessionCounter,
            accHz = idFrameLengthFromSpec,
            dwilenState = transmissionStatus,
            temperatureC = timeStampOffset.toUByte().toByte(),
            dwilenInfo = dwilenInfo,
            tripMinorVerdsion = sectorCount.toUByte().toByte(),
            modelSmarthponeStr = deviceMake
        )

        //Dernier trajet connu
        val lastPosition = DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
            .lastPosition()

        // lastTripInfo is filled only when preferences hold a last position, which stopTrip stores
        // when the previous trip had at least one data frame.
        lastPosition?.let { lastPos ->

            val headStartTimestamp = DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
                .lastStopTripTimeStamp()
            // The value stored by stopTrip as the stop timestamp is passed here as
            // lastTripStartTS.
            val lastTripStartTS = UInt64(headStartTimestamp)
            val zero = 0
            val tripDuration = DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
                .lastTripDuration()

            val tripDurationS = UInt32(tripDuration)
            val odometerM: UInt32 = UInt32(
                DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>()
                    .lastTripOdometer()
            )

            // Degrees scaled by 10^7 and truncated, e.g. 48.8566 becomes 488566000; recovery reads
            // frames back with the inverse 10^-7 factor.
            val lastTripPosition = LastPosition(
                UInt32((lastPos.latitude * 10.0.pow(7.0)).toLong()),
                UInt32((lastPos.longitude * 10.0.pow(7.0)).toLong())
            )

            startFrame.lastTripInfo =
                LastTripInfo(
                    lastTripStartTS,
                    zero.toUByte().toByte(),
                    tripDurationS,
                    odometerM,
                    lastTripPosition
                )
        }

        // Written right after the header frame, completing the fixed-size prefix of the file.
        trip.writeFrame(startFrame)

    }

    /**
     * Fonction qui écrit dans le fichier toutes les trames GPS / Accelerometre reçues
     *
     * @param dataFrame : DataFrames GPS / Accéléromètre à écrire
     */

    //Function to write all data frames (GPS + Accelerometer)
    fun writeDataFrame(dataFrame: TripRecorderDataProvider.TripDataFrame) {

        // No distance for the first frame, since there is no reference point yet.
        lastLocationWrited?.let { lastLocation ->

            val currentLocation = dataFrame.location

            // Both coordinates must change: a move where only the longitude differs adds nothing.
            if (currentLocation.latitude != lastLocation.latitude && currentLocation.longitude != lastLocation.longitude)
                // A previous point with a 0.0 latitude or longitude is never used as the start of
                // a distance step.
                if (lastLocation.latitude != 0.0 && lastLocation.longitude != 0.0) {
                    odometerCount += currentLocation.distanceTo(lastLocation).toLong()
                }
        }

        // The reference is replaced on every call, even when no distance was added.
        lastLocationWrited = dataFrame.location
        trip.writeFrame(dataFrame)

    }

    /**
     * Fonction qui écrit la trame de stop trajet dans le fichier trajet
     */
    private fun writeStopFrame() {
        // Carries the current battery reading, the duration in seconds and the odometer in meters.
        val stopFrame = StopFrame()
        val dwilenInfo = DwilenInfo(
            UInt64(System.currentTimeMillis()),
            battery = Int16(getBatteryPercentage(context).toShort())
        )

        stopFrame.dwilenInfo = dwilenInfo

        // Throws if endTimestamp is null, so this must only be reached through stopTrip.
        val tripTime = (endTimestamp!! - trip.startTimeStamp)

        val tripDurationS = UInt32(TimeUnit.MILLISECONDS.toSeconds(tripTime))
        stopFrame.tripDurationS = tripDurationS
        stopFrame.odometerM = UInt32(odometerCount)
        trip.writeFrame(stopFrame)
        // The CRC is the last thing written, after the stop frame.
        trip.writeCRCToFile()
    }

    //Statics functions

    companion object {

        private const val MODE_READ_AND_WRITE = "rw"

        private const val SIZE_FRAMES_ACCELERO_WRITE = 5
        private const val SIZE_FRAMES_ACCELERO_WRITE_STEP = SIZE_FRAMES_ACCELERO_WRITE * 3
        private const val SIZE_FRAMES_GPS_WRITE_STEP = 3

        /**
         * Fonction qui permet de récupérer le pourcentage de la bateerie
         *
         * @param context : Afin de récupérer le pourcentage
         *
         * @return : Pourcentage batterie int
         */
        private fun getBatteryPercentage(context: Context): Int {

            // Same sticky-intent read as in writeStartFrame; no receiver stays registered.
            val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            val batteryStatus = context.registerReceiver(null, iFilter)

            val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1

            // Float division then truncation: level 45 with scale 200 gives 22.5, returned as 22.
            return ((level / scale.toFloat()) * 100.0f).toInt()

        }

        /**
         * Fonction qui permet de récupérer les trajets non terminé de la base de données
         */
        internal fun closeUnfinishedTrip() {

            // Every trip is loaded and filtered in memory by state.
            val unfinishedTrips = Trip.TripDao().getAllTrips().filter { it.state == Trip.State.NOT_FINISHED }

            Logger.d(".. ${unfinishedTrips.size} trajets à récupérer")

            for (unfinishedTrip in unfinishedTrips) {
                // Each trip is handled on its own; handleUnfinishedTrip catches Exception, so one
                // failure does not stop the loop.
                handleUnfinishedTrip(unfinishedTrip)
            }
        }

        /**
         * Fonction qui permet d'écrire la trame de stop dans un trajet inachevé
         *
         * @param unfinishedTrip : Trajet non fini à clore
         */
        private fun handleUnfinishedTrip(unfinishedTrip: Trip) {

            //Test if this is not the current trip started
            if (DwilenSManager.INSTANCE.isRecording) {

                // A trip being recorded is also NOT_FINISHED, so it is skipped when its id matches
                // the current trip.
                val mCurrentActivityTrip = DwilenSManager.INSTANCE.mCurrenTrip

                if (mCurrentActivityTrip?.mId == unfinishedTrip.mId) {

                    Logger.d("Le trajet T${DwilenSManager.INSTANCE.mCurrenTrip} est actuellement en cours, récupération annulé.")
                    return
                }
            }

            try {

                Logger.d("Récupération du trajet T${unfinishedTrip.mId}")

                val unFinishedTripFile = unfinishedTrip.file
                // The whole file is read into memory; a missing file raises FileNotFoundException,
                // handled in the catch block.
                val bytes = unFinishedTripFile.readBytes()
                val fileSize = bytes.size

                // Bytes remaining after the header and start frames, i.e. the data frames.
                val sizeDataFrames =
                    fileSize - (Trip.TRIP_HEAD_FRAME_SIZE + Trip.TRIP_START_FRAME_SIZE) //remove start / header

                // Integer division; any partial frame is rejected by the check below.
                val countOfDwilensFrames = sizeDataFrames / Trip.TRIP_FRAME_SIZE //frame gps or accelero

                Logger.d("T${unfinishedTrip.mId} -> taille du fichier en byte : ${fileSize}, taille total des data frames $sizeDataFrames")

                //Test if the data frames size is a multiple of the frame size, if not -> delete.
                if (sizeDataFrames % Trip.TRIP_FRAME_SIZE != 0) {
                    Logger.d("❌ Récupération du trajet impossible, la taille des trames du fichier n'est pas valide, suppresssion du fichier..")
                    // A size that is not a whole number of frames deletes the file and marks the
                    // trip CORRUPTED, so it is not selected again.
                    unFinishedTripFile.delete()
                    unfinishedTrip.state = Trip.State.CORRUPTED
                    Trip.TripDao().update(unfinishedTrip)
                    return
                }

                Logger.d("✅ Récupération du trajet possible, la taille des trames du fichier est correcte")

                //On construit une stop frame qu'on va insérer dans le trajet
                val currentTimeStamp = System.currentTimeMillis()
                // No Context is passed to the companion, so it is taken from Kodein.
                val batteryLevel = getBatteryPercentage(
                    DwilenSManager.INSTANCE.lateInitKodein.direct.instance<Context>()
                ).toShort()
                val RTC: UInt64 = UInt64(currentTimeStamp)
                val dwilenState = DwilenInfo(RTC, battery = Int16(batteryLevel))

                // The real end time is unknown; each frame counts as one second, e.g. 120 frames
                // give endRTC = start + 120,000 ms and a duration of 120 s.
                val tripStartRTC = unfinishedTrip.startTimeStamp

                //On ajoute une seconde par trame pour définir la fin du trajet
                val endRTC = unfinishedTrip.startTimeStamp + TimeUnit.SECONDS.toMillis(countOfDwilensFrames.toLong())
                val tripDuration = TimeUnit.MILLISECONDS.toSeconds((endRTC - tripStartRTC))

                Logger.d(
                    "Début du trajet T${unfinishedTrip.mId} le : ${DateUtils.getFullDate(tripStartRTC)}, fin le : ${
                        DateUtils.getFullDate(
                            endRTC
                        )
                    }, durée : ${tripDuration} sec"
                )

                // Same byte range as sizeDataFrames, so countDwilenFrames equals
                // countOfDwilensFrames once the size check has passed.
                val dwilenFrames = bytes.sliceArray(Trip.TRIP_HEAD_FRAME_SIZE + Trip.TRIP_START_FRAME_SIZE until fileSize)
                val countDwilenFrames = dwilenFrames.size / Trip.TRIP_FRAME_SIZE
                var tripDistance = 0L
                var lastLocation: Location? = null

                for (i in 0 until countDwilenFrames) {
                    val index = i * Trip.TRIP_FRAME_SIZE

                    // Copy of one fixed-size frame starting at i * TRIP_FRAME_SIZE.
                    val frame = dwilenFrames.sliceArray(index until index + Trip.TRIP_FRAME_SIZE)

                    val startPositionLat = 26
                    val endPositionLat = 29
                    // Bytes 26 to 29 inclusive form a signed little-endian Int scaled by 10^-7,
                    // e.g. raw 488566000 gives 48.8566.
                    val latitude = (ByteBuffer.wrap(frame.sliceArray(startPositionLat..endPositionLat)).order(ByteOrder.LITTLE_ENDIAN).getInt() * 10.0.pow(-7.0))

                    val startPositionLong = 30
                    val endPositionLong = 33
                    // Bytes 30 to 33 hold the longitude with the same encoding.
                    val longitude =  (ByteBuffer.wrap(frame.sliceArray(startPositionLong..endPositionLong)).order(ByteOrder.LITTLE_ENDIAN).getInt() * 10.0.pow(-7.0))

                    // Location is used only as a carrier for distanceTo.
                    val currentLocation = Location("")
                    currentLocation.latitude = latitude
                    currentLocation.longitude = longitude

                    // The first frame only seeds the reference point.
                    if (lastLocation == null){
                        lastLocation = currentLocation
                        continue
                    }

                    // Distance is added only when both latitude and longitude changed and the
                    // previous point has no 0.0 coordinate. The reference point is replaced on
                    // every frame, even when no distance was added.
                    if (currentLocation.latitude != lastLocation?.latitude && currentLocation.longitude != lastLocation?.longitude)
                        if (lastLocation?.latitude != 0.0 && lastLocation?.longitude != 0.0) {
                            tripDistance += currentLocation.distanceTo(lastLocation).toLong()
                        }
                    lastLocation = currentLocation
                }

                Logger.d("Distance du trajet T${unfinishedTrip.mId} : $tripDistance m")

                // Mirrors writeStopFrame, but with the rebuilt duration and distance.
                val stopFrame = StopFrame()

                stopFrame.dwilenInfo = dwilenState
                stopFrame.tripDurationS = UInt32(tripDuration)
                stopFrame.odometerM = UInt32(tripDistance)

                // initFile is called before writing, as in startTrip, and the stop frame and CRC
                // are then written to the trip.
                unfinishedTrip.initFile()

                unfinishedTrip.writeFrame(stopFrame)
                unfinishedTrip.writeCRCToFile()

                Logger.d("Ecriture de la trame de stop pour le trajet T${unfinishedTrip.mId}")

                // The state is changed only after the stop frame and CRC are written.
                unfinishedTrip.state = Trip.State.TO_UPLOAD
                Trip.TripDao().update(unfinishedTrip)

                // A sync is requested once the trip is marked TO_UPLOAD.
                DwilenSManager.INSTANCE.forceSync()

                Logger.d("Lancement de l'upload pour le trajet T${unfinishedTrip.mId}")
            } catch (e: Exception) {
                Logger.d("handleUnfinishedTrip -> Error cause $e")

                // Only a missing file marks the trip OLD; other exceptions are just logged.
                if (e is FileNotFoundException) {
                    Logger.d("Mark T${unfinishedTrip.mId} as OLD")
                    unfinishedTrip.state = Trip.State.OLD
                    Trip.TripDao().update(unfinishedTrip)
                }
            }
        }
    }
}
