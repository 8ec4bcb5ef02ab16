/*
 * Uploads pending trip files, beacon files and stored log zips to the API one after another, then
 * reports success to the listener. Every upload resolves ApiHelper from the Kodein container and
 * sends the current dwilen comKey and provider token, with an empty string for either one that is
 * null. Each category pushes STARTED, FINISHED or ERROR to its own JobState subject, and
 * successful trip or log uploads stamp lastSync in PreferencesDataSource. A start timestamp in the
 * "dwilens" preferences, written by startJob and read by shouldExecute, makes runs within five
 * minutes of the last start skip.
 */
package fr.brasano.ddi.dwilens_lib.core.job

import android.content.Context

import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.api.ApiHelper
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.model.Beacon
import fr.brasano.ddi.dwilens_lib.core.model.StoredZip
import fr.brasano.ddi.dwilens_lib.core.model.Trip
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.ActionState

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import org.kodein.di.direct
import org.kodein.di.instance

internal class FilesUploadJob(val context: Context) : Job {

    /**
     * Set by startJob; the completion callback in startJob goes through the parameter, not this
     * field.
     */
    var listener: JobListener? = null

    companion object {
        const val jobId = "FilesUploadJob"
        /**
         * Preference key holding the epoch-millis start time of the last run.
         */
        const val lastExecutionDateKey = "${jobId}LastExecution"
    }

    override fun startJob(listener: JobListener) {
        Logger.d("🔵 Start $jobId")
        this.listener = listener
        // commit() writes synchronously before any upload, so the stored time marks when the run
        // began and is saved even if a later step throws.
        context.getSharedPreferences("dwilens", Context.MODE_PRIVATE)
            .edit()
            .putLong(lastExecutionDateKey, Date().time)
            .commit()

        // Trips, then beacons, then logs; a failure in one file is caught inside its method, so
        // later files and categories still run.
        uploadTrips()
        uploadBeacon()
        uploadLogs()

        // Reached once all three methods return, whatever their per-file results were; didFail is
        // not called here.
        listener.didSuccess(this)
    }

    /**
     * Nothing to cancel, since all uploads run synchronously inside startJob.
     */
    override fun stopJob() {}

    override fun shouldExecute(): Boolean {
        val lastExecution: Long =
            context.getSharedPreferences("dwilens", Context.MODE_PRIVATE)
                .getLong(lastExecutionDateKey, 0)
        var shouldExecute = true

        // Zero means no run was ever recorded, so the job runs.
        if (lastExecution != 0L) {
            val now = Date()
            // The window is 300000 ms, and the test is strict: last start 10:00:00 and now
            // 10:05:00 gives exactly 300000, so the run is still skipped.
            shouldExecute = (now.time - lastExecution) > (1000 * 60 * 5)
            if (!shouldExecute) {
                // Used only for the skip log; it formats in the device's default time zone.
                val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm")
                val formatedLastExecutionDate = formatter.format(Date(lastExecution))
                val formatedNextExecutionDate =
                    formatter.format(Date(lastExecution + (1000 * 60 * 5)))
                Logger.d("⛔ $jobId execution skipped, last execution: $formatedLastExecutionDate, next execution $formatedNextExecutionDate")
            }
        }
        return shouldExecute
    }

    internal fun uploadBeacon() {
        val api: ApiHelper = DwilenSManager.INSTANCE
            .lateInitKodein
            .direct
            .instance<ApiHelper>()

        // Only TO_UPLOAD beacons are sent, in the order the DAO returns them.
        Beacon.BeaconDao().allBeacons
            .filter { it.state == Beacon.State.TO_UPLOAD }
            .forEach { beacon ->
                val beaconFile = File(beacon.path)
                try {
                    JobState.beaconUploadState.onNext(ActionState.STARTED)
                    val response = api.upload(
                        DwilenSManager.INSTANCE.currentDwilen?.comKey ?: "",
                        file = beaconFile,
                        token = DwilenSManager.INSTANCE.provider?.token ?: ""
                    )
                    if (response != null) {
                        // Only 201 counts as success; any other code, including 200, leaves the
                        // beacon TO_UPLOAD so the next run sends it again.
                        if (response.code() == 201) {
                            // Unlike trips, the beacon file stays on disk; only its stored state
                            // changes.
                            beacon.state = Beacon.State.UPLOADED
                            Beacon.BeaconDao().update(beacon)
                            JobState.beaconUploadState.onNext(ActionState.FINISHED)
                            Logger.d("✅ Beacon ${beacon.path} uploaded")
                        } else {
                            JobState.beaconUploadState.onNext(ActionState.ERROR)
                            Logger.e("❌ Upload Beacon ${beacon.path} fail, response code: ${response.code()}")
                        }
                    } else {
                        JobState.beaconUploadState.onNext(ActionState.ERROR)
                        Logger.e("❌ Upload Beacon ${beacon.path} fail")
                    }
                } catch (throwable: Throwable) {
                    JobState.beaconUploadState.onNext(ActionState.ERROR)
                    Logger.e("❌ Upload Beacon ${beacon.path} fail, ${throwable.localizedMessage}")
                }
            }
    }

    internal fun uploadTrips() {
        // Sorted by startTimeStamp so the oldest trips upload first.
        val tripsToUpload: List<Trip> = Trip.TripDao()
            .getAllTrips()
            .filter { it.state == Trip.State.TO_UPLOAD }
            .sortedBy { it.startTimeStamp }

        if (tripsToUpload.isNotEmpty()) {
            Logger.d("uploadTrips() -> ${tripsToUpload.size} trips to upload ")
            tripsToUpload.forEach { trip ->
                val file = trip.file
                try {
                    JobState.filesUploadState.onNext(ActionState.STARTED)
                    // Resolved inside the try, so a failed lookup is reported as this trip's ERROR
                    // instead of stopping the job.
                    val api: ApiHelper = DwilenSManager.INSTANCE
                        .lateInitKodein
                        .direct
                        .instance<ApiHelper>()
                    val response = api.upload(
                        DwilenSManager.INSTANCE.currentDwilen?.comKey ?: "",
                        file = file,
                        token = DwilenSManager.INSTANCE.provider?.token ?: ""
                    )
                    if (response != null) {
                        if (response.code() == 201) {
                            trip.state = Trip.State.UPLOADED
                            // The UPLOADED state is saved before the file is deleted; the result
                            // of delete() is ignored.
                            Trip.TripDao().update(trip)
                            file.delete()
                            DwilenSManager.INSTANCE
                                .lateInitKodein
                                .direct
                                .instance<PreferencesDataSource>()
                                .lastSync = System.currentTimeMillis()
                            JobState.filesUploadState.onNext(ActionState.FINISHED)
                            Logger.d("✅ Trip ${trip.mId} uploaded")
                        } else {
                            JobState.filesUploadState.onNext(ActionState.ERROR)
                            Logger.e("❌ Upload Trip ${trip.mId} fail, response code: ${response.code()}")
                        }
                    } else {
                        JobState.filesUploadState.onNext(ActionState.ERROR)
                        Logger.e("❌ Upload Trip ${trip.mId} fail")
                    }
                } catch (throwable: Throwable) {
                    JobState.filesUploadState.onNext(ActionState.ERROR)
                    Logger.e("❌ Upload Trip ${trip.mId} fail, ${throwable.localizedMessage}")
                }
            }
        } else {
            // With nothing pending, lastSync is still refreshed and ENDED_NO_ACTION is emitted.
            Logger.d("uploadTrips() -> no trips to upload ")
            DwilenSManager.INSTANCE
                .lateInitKodein
                .direct
                .instance<PreferencesDataSource>()
                .lastSync = System.currentTimeMillis()
            JobState.filesUploadState.onNext(ActionState.ENDED_NO_ACTION)
        }
    }

    private fun uploadLogs() {
        // Zips are collected here and deleted only after the loop over getAll()'s result has
        // finished.
        val uploadedZips: MutableList<StoredZip> = mutableListOf<StoredZip>()
        // A null result from getAll() skips the loop, and no state is emitted for logs.
        StoredZip.StoredZipDao()
            .getAll()
            ?.forEach { zip ->
                try {
                    JobState.logsUploadState.onNext(ActionState.STARTED)
                    val zipFile = File(zip.path)
                    val response = DwilenSManager.INSTANCE
                        .lateInitKodein
                        .direct
                        .instance<ApiHelper>()
                        .upload(
                            DwilenSManager.INSTANCE.currentDwilen?.comKey ?: "",
                            file = zipFile,
                            token = DwilenSManager.INSTANCE.provider?.token ?: ""
                        )
                    if (response != null) {
                        // Any 2xx counts as success here, while trips and beacons require exactly
                        // 201.
                        if (response.isSuccessful) {
                            JobState.logsUploadState.onNext(ActionState.FINISHED)
                            DwilenSManager.INSTANCE
                                .lateInitKodein
                                .direct
                                .instance<PreferencesDataSource>()
                                .lastSync = System.currentTimeMillis()
                            Logger.d("✅ Log ${zip.path} uploaded")
                            uploadedZips.add(zip)
                        } else {
                            // A 409 still queues the zip for deletion, so it is not sent again,
                            // even though ERROR is emitted.
                            if (response.code() == 409) {
                                JobState.logsUploadState.onNext(ActionState.ERROR)
                                Logger.e("❌ Upload Log ${zip.path} fail response code 409")
                                uploadedZips.add(zip)
                            } else {
                                JobState.logsUploadState.onNext(ActionState.ERROR)
                                Logger.e("❌ Upload Log ${zip.path} fail ${response.errorBody()}")
                            }
                        }
                    } else {
                        JobState.logsUploadState.onNext(ActionState.ERROR)
                        Logger.e("❌ Upload Log ${zip.path} fail null response")
                    }
                } catch (exception: Exception) {
                    JobState.logsUploadState.onNext(ActionState.ERROR)
                    Logger.e("❌ Upload Log ${zip.path} fail ${exception.localizedMessage}")
                }
            }
        // Deletes the file when zip.file is non-null, then removes the stored record.
        uploadedZips.forEach { zip ->
            zip.file?.delete()
            StoredZip.StoredZipDao().delete(zip)
        }
    }
}
