/*
 * Turns app events into local broadcasts: firmware search, download and upload, file download and
 * streaming, platform upload, score changes, low battery and device locking. Each method in
 * Process builds an Intent with the shared action ".NOTIFICATION_DWILEN3" and passes it to the
 * private broadcast helper. That helper sends it through LocalBroadcastManager, so it stays inside
 * this process. Every intent carries KEY_TYPE as the ordinal of a DwilenNotification.TYPE
 * constant, and the other extras depend on that type. Firmware upload progress also goes to
 * eventFirmwareUpgradeProgress, so observers of that event see it without a receiver.
 */
package fr.velnerel.dwilen3bis.core.notification

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.velnerel.dwilen3bis.core.api.DwilenNotification
import fr.velnerel.dwilen3bis.core.model.ScoreTrend
import fr.velnerel.dwilen3bis.ui.events.eventFirmwareUpgradeProgress

object Notifier {
    // ******************************************************************************
    // region Build and send notifications

    @JvmStatic
    private fun broadcast(context: Context?, intent: Intent) {
        // A null context drops the notification silently, with no intent sent and no exception,
        // because LocalBroadcastManager needs a context to find its instance.
        if (context == null) {
            return
        }

        // Limits the intent to this app's package; the local manager then matches it by action
        // against receivers registered with it in this process.
        intent.setPackage(context.packageName)
        // LocalBroadcastManager.sendBroadcast queues the intent and returns at once; receivers run
        // later on the main thread, in the order the intents were sent.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    // endregion
    // ******************************************************************************
    // region Callers

    object Process {
        fun searchingFirmware(context: Context) {
            // Carries only KEY_TYPE. Because the value is an ordinal, reordering the TYPE
            // constants changes what every receiver decodes.
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.SEARCHING_UPDATE_STARTED.ordinal)

            broadcast(context, intent)
        }

        /**
         * Adds the firmware name so the receiver can show which update was found.
         */
        fun searchingFoundUpdate(context: Context, firmwareName: String) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.SEARCHING_UPDATE_FOUND.ordinal)
            intent.putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)

            broadcast(context, intent)
        }

        fun searchingFirmwareEndedNoDownload(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.SEARCHING_UPDATE_ENDED_NO_UPDATE.ordinal)

            broadcast(context, intent)
        }

        fun searchingFirmwareError(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.SEARCHING_UPDATE_ERROR.ordinal)

            broadcast(context, intent)
        }

        /**
         * Same firmware-name extra as an update found, under a different type.
         */
        fun downloadFirmware(context: Context, firmwareName: String) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.PLATFORM_DOWNLOAD.ordinal)
            intent.putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)

            broadcast(context, intent)
        }

        fun uploadFirmwareFinished(context: Context, firmwareName: String) {
            // Remove progress
            eventFirmwareUpgradeProgress.accept(-1)

            // The cancel intent is queued before the finished intent on the same manager, so
            // receivers drop the progress notification before the finished one arrives.
            cancel(context, DwilenNotification.TYPE.FIRMWARE_UPLOAD)

            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.FIRMWARE_UPLOAD_FINISHED.ordinal)
            intent.putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)

            broadcast(context, intent)
        }

        fun uploadFirmwareProgress(context: Context, firmwareName: String, progress: Int) {
            // The same progress value, for example 42, goes to the event stream first and then
            // into the FIRMWARE_UPLOAD intent with the firmware name.
            eventFirmwareUpgradeProgress.accept(progress)

            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.FIRMWARE_UPLOAD.ordinal)
            intent.putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)
            intent.putExtra(DwilenNotification.KEY_PROGRESS, progress)

            broadcast(context, intent)
        }

        fun enablingDfuMode(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DFU_MODE_ENABLING.ordinal)

            broadcast(context, intent)
        }

        /**
         * A cancel reuses the ordinal of the type being cleared and adds KEY_CANCEL true. For
         * example, cancel(FIRMWARE_UPLOAD) sends FIRMWARE_UPLOAD's ordinal with the flag, so
         * receivers must test the flag before treating the intent as a show request.
         */
        fun cancel(context: Context, type: DwilenNotification.TYPE) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, type.ordinal)
            intent.putExtra(DwilenNotification.KEY_CANCEL, true)

            broadcast(context, intent)
        }

        /**
         * Clearing everything uses its own CANCEL_ALL type instead of the KEY_CANCEL flag.
         */
        fun cancelAll(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.CANCEL_ALL.ordinal)

            broadcast(context, intent)
        }

        // Download

        fun downloadFinished(context: Context, fileCount: Int) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            // The count goes under KEY_FILES, the same key downloadProgress uses for the total
            // number of files.
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DOWNLOAD_FINISHED.ordinal)
            intent.putExtra(DwilenNotification.KEY_FILES, fileCount)

            broadcast(context, intent)
        }

        fun scoreChanged(poContext: Context, trend: ScoreTrend, pdScoreValue: Double) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.SCORE_CHANGED.ordinal)
            // Both score extras use string literal keys rather than DwilenNotification constants,
            // so a receiver must read these exact literals. The trend is stored through whichever
            // putExtra overload matches ScoreTrend's type.
            intent.putExtra("KEY_SCORE_TREND", trend)
            intent.putExtra("KEY_SCORE_TREND_VALUE", pdScoreValue)

            broadcast(poContext, intent)
        }

        fun downloadProgress(context: Context, progress: Int, progressTotal: Int, currentIndex: Int, totalNumberOfFile: Int, idOfFile: String, remainingTime: Long) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DOWNLOAD.ordinal)
            intent.putExtra(DwilenNotification.KEY_PROGRESS, progress)
            intent.putExtra(DwilenNotification.KEY_PROGRESS_TOTAL, progressTotal)
            // KEY_FILE holds the index of the current file and KEY_FILES the total, for example 2
            // and 5 while the second of five files downloads.
            intent.putExtra(DwilenNotification.KEY_FILE, currentIndex)
            intent.putExtra(DwilenNotification.KEY_FILES, totalNumberOfFile)
            intent.putExtra(DwilenNotification.KEY_FILE_ID, idOfFile)
            // A remainingTime of -1 means unknown. The key is then left out, so receivers see a
            // missing extra rather than -1.
            if (remainingTime != -1L) {
                intent.putExtra(DwilenNotification.KEY_REMAINING_TIME, remainingTime)
            }

            broadcast(context, intent)
        }

        fun downloadCancelled(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DOWNLOAD_CANCELLED.ordinal)

            broadcast(context, intent)
        }

        fun streamingFile(context: Context, startMillis: Long, idOfFile: String, lastStreamChunkReceived: Long) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.STREAM.ordinal)
            intent.putExtra(DwilenNotification.KEY_TIMESTAMP_START_STREAM, startMillis)
            intent.putExtra(DwilenNotification.KEY_FILE_ID, idOfFile)
            // Uses a literal key, unlike the other stream extras.
            intent.putExtra("KEY_LAST_STREAM_DATE", lastStreamChunkReceived)

            broadcast(context, intent)
        }

        fun downloadSingleFileFinished(context: Context, idOfFile: String) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            // Reuses the DOWNLOAD type with progress fixed at 100 and only the file id. There are
            // no total, index or remaining-time extras, so receivers must handle their absence.
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DOWNLOAD.ordinal)
            intent.putExtra(DwilenNotification.KEY_PROGRESS, 100)
            intent.putExtra(DwilenNotification.KEY_FILE_ID, idOfFile)

            broadcast(context, intent)
        }

        // Upload

        fun uploadFinished(context: Context, fileCount: Int) {
            // Clears the download-finished notification first, so the upload-finished notification
            // replaces it rather than appearing beside it.
            cancel(context, DwilenNotification.TYPE.DOWNLOAD_FINISHED)

            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.PLATFORM_UPLOAD_FINISH.ordinal)
            intent.putExtra(DwilenNotification.KEY_FILES, fileCount)

            broadcast(context, intent)
        }

        fun uploadProgress(context: Context, progress: Int) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.PLATFORM_UPLOAD.ordinal)
            intent.putExtra(DwilenNotification.KEY_PROGRESS, progress)

            broadcast(context, intent)
        }

        fun cancelUpload(context: Context) {
            // Clears the platform upload progress through the generic cancel path. No other intent
            // follows.
            cancel(context, DwilenNotification.TYPE.PLATFORM_UPLOAD)
        }

        fun showLowBattery(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.LOW_BATTERY.ordinal)

            broadcast(context, intent)
        }

        fun streamingFileCancelled(context: Context, id: String) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            // Same STREAM type as streamingFile, marked with KEY_CANCEL and the file id, so a
            // receiver can cancel the stream for that id.
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.STREAM.ordinal)
            intent.putExtra(DwilenNotification.KEY_CANCEL, true)
            intent.putExtra(DwilenNotification.KEY_FILE_ID, id)

            broadcast(context, intent)
        }

        fun streamingFileFinished(context: Context, id: String, fileDate: Long) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            // Carries the file id and the file date under KEY_FILE_DATE, separate from the start
            // timestamp sent while streaming.
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.STREAM_FINISHED.ordinal)
            intent.putExtra(DwilenNotification.KEY_FILE_ID, id)
            intent.putExtra(DwilenNotification.KEY_FILE_DATE, fileDate)

            broadcast(context, intent)
        }

        fun deviceLocked(context: Context, deviceId: String) {
            val intent = Intent(".NOTIFICATION_DWILEN3")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DEVICE_LOCKED.ordinal)
            // The device id goes under a literal key, so receivers must read that exact string.
            intent.putExtra("KEY_DEVICE_ID", deviceId)

            broadcast(context, intent)
        }
    }
}
