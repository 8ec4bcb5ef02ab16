/*
 * Turns process events from the device and the transfer code into in-app notification messages.
 * Each method in Process builds a new Intent with the action ".NOTIFICATION_DWILEN4", stores the
 * DwilenNotification.TYPE ordinal under KEY_TYPE, adds the extras for that type, and passes it to
 * the private broadcast helper. Receivers decode the type by index, so reordering the TYPE enum
 * changes what every message means. A cancel is sent as the same type with KEY_CANCEL set to true.
 * Some methods cancel an earlier notification before posting the next one, and the firmware upload
 * methods also push values to eventFirmwareUpgradeProgress.
 */
package fr.velnerel.dwilen4.core.notification

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.velnerel.dwilen4.core.api.DwilenNotification
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.events.eventFirmwareUpgradeProgress

object Notifier {

    /**
     * Holds no state, so each call stands alone and callers can send these messages in any order.
     */
    object Process {

        fun deviceLocked(context: Context, deviceId: String) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DEVICE_LOCKED.ordinal)
            // This key is a literal string and not a DwilenNotification constant, so the receiver
            // must read exactly "KEY_DEVICE_ID".
            intent.putExtra("KEY_DEVICE_ID", deviceId)
            broadcast(context, intent)
        }

        fun showLowBattery(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.LOW_BATTERY.ordinal)
            broadcast(context, intent)
        }

        fun enablingDfuMode(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DFU_MODE_ENABLING.ordinal)
            broadcast(context, intent)
        }

        /**
         * Firmware over the air
         */
        fun searchingFirmware(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.SEARCHING_UPDATE_STARTED.ordinal)
            broadcast(context, intent)
        }

        /**
         * KEY_FIRMWARE_NAME is shared with downloadFirmware and the firmware upload messages, so a
         * receiver can read the name the same way for each of them.
         */
        fun searchingFoundUpdate(context: Context, firmwareName: String) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.SEARCHING_UPDATE_FOUND.ordinal)
            intent.putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)
            broadcast(context, intent)
        }

        fun searchingFirmwareEndedNoDownload(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.SEARCHING_UPDATE_ENDED_NO_UPDATE.ordinal)
            broadcast(context, intent)
        }

        fun searchingFirmwareError(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.SEARCHING_UPDATE_ERROR.ordinal)
            broadcast(context, intent)
        }

        fun downloadFirmware(context: Context, firmwareName: String) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.PLATFORM_DOWNLOAD.ordinal)
            intent.putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)
            broadcast(context, intent)
        }

        /** DFU upload */
        fun uploadFirmwareFinished(context: Context, firmwareName: String) {
            // Pushes -1 to the progress stream, a value set apart from the progress values that
            // uploadFirmwareProgress forwards, so observers of the stream can tell that the upload
            // has ended.
            eventFirmwareUpgradeProgress.accept(-1)
            // On cancel la notif de progression de l'upload du firmware, car il s'est terminé
            cancel(context, DwilenNotification.TYPE.FIRMWARE_UPLOAD)
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.FIRMWARE_UPLOAD_FINISHED.ordinal)
            intent.putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)
            broadcast(context, intent)

        }

        fun uploadFirmwareProgress(context: Context, firmwareName: String, progress: Int) {
            // The same progress value goes both to the in-app event stream and into the broadcast
            // below.
            eventFirmwareUpgradeProgress.accept(progress)
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.FIRMWARE_UPLOAD.ordinal)
            intent.putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)
            intent.putExtra(DwilenNotification.KEY_PROGRESS, progress)
            broadcast(context, intent)
        }

        /* FIRMWARE OVER THE AIR END*/
        /** Cancel */
        fun cancel(context: Context, type: DwilenNotification.TYPE) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, type.ordinal)
            intent.putExtra(DwilenNotification.KEY_CANCEL, true)
            broadcast(context, intent)
        }

        /**
         * CANCEL_ALL is its own type and carries no KEY_CANCEL flag, unlike the messages sent by
         * cancel.
         */
        fun cancelAll(context: Context) {
            Logger.d("Cancel all process")
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.CANCEL_ALL.ordinal)
            broadcast(context, intent)
        }

        /** Download */
        fun downloadFinished(context: Context, fileCount: Int) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DOWNLOAD_FINISHED.ordinal)
            // KEY_FILES carries the file count here, and downloadProgress and uploadFinished use
            // the same key.
            intent.putExtra(DwilenNotification.KEY_FILES, fileCount)
            broadcast(context, intent)
        }

        /**
         * @param progress  Progression du téléchargement du fichier
         * @param progressTotal  Progression de l'ensemble du téléchargement des fichiers
         * @param currentIndex   Index du fichier en cours de téléchargement
         * @param totalNumberOfFile  Nombre de fichier total
         * @param idOfFile Identifiant du fichier en cours de téléchargement
         * @param remainingTime Temps restant avant la fin du téléchargement des fichiers, non transmis si -1
         */
        fun downloadProgress(
            context: Context,
            progress: Int,
            progressTotal: Int,
            currentIndex: Int,
            totalNumberOfFile: Int,
            idOfFile: String,
            remainingTime: Long
        ) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DOWNLOAD.ordinal)
            intent.putExtra(DwilenNotification.KEY_PROGRESS, progress)
            intent.putExtra(DwilenNotification.KEY_PROGRESS_TOTAL, progressTotal)
            // KEY_FILE holds the index of the current file and KEY_FILES holds the total. For
            // example, currentIndex 2 and totalNumberOfFile 5 are sent as KEY_FILE=2 and
            // KEY_FILES=5.
            intent.putExtra(DwilenNotification.KEY_FILE, currentIndex)
            intent.putExtra(DwilenNotification.KEY_FILES, totalNumberOfFile)
            intent.putExtra(DwilenNotification.KEY_FILE_ID, idOfFile)
            // -1 means the remaining time is unknown, and in that case the extra is left out. A
            // receiver should therefore check whether the key is present rather than trust a
            // default: 30000 is sent as is, while -1 sends nothing.
            if (remainingTime != -1L) {
                intent.putExtra(DwilenNotification.KEY_REMAINING_TIME, remainingTime)

            }
            broadcast(context, intent)
        }

        fun downloadCancelled(context: Context) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DOWNLOAD_CANCELLED.ordinal)
            broadcast(context, intent)
        }

        /** Upload  */
        fun streamingFile(context: Context, startMillis: Long, idOfFile: String, lastStreamChunkReceived: Long) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.STREAM.ordinal)
            intent.putExtra(DwilenNotification.KEY_TIMESTAMP_START_STREAM, startMillis)
            intent.putExtra(DwilenNotification.KEY_FILE_ID, idOfFile)
            // The last-chunk time uses a literal key, unlike the other extras, which use
            // DwilenNotification constants.
            intent.putExtra("KEY_LAST_STREAM_DATE", lastStreamChunkReceived)
            broadcast(context, intent)
        }

        fun downloadSingleFileFinished(context: Context, idOfFile: String) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            // Reuses the DOWNLOAD type with progress fixed at 100 and only a file id.
            // KEY_PROGRESS_TOTAL, KEY_FILE and KEY_FILES are absent, so receivers must handle a
            // DOWNLOAD message without them.
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DOWNLOAD.ordinal)
            intent.putExtra(DwilenNotification.KEY_PROGRESS, 100)
            intent.putExtra(DwilenNotification.KEY_FILE_ID, idOfFile)
            broadcast(context, intent)
        }

        fun uploadFinished(context: Context, fileCount: Int) {
            // On cancel la notif de fin de download, car l'upload est terminé
            cancel(context, DwilenNotification.TYPE.DOWNLOAD_FINISHED)
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.PLATFORM_UPLOAD_FINISH.ordinal)
            intent.putExtra(DwilenNotification.KEY_FILES, fileCount)
            broadcast(context, intent)
        }

        fun uploadProgress(context: Context, progress: Int) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.PLATFORM_UPLOAD.ordinal)
            intent.putExtra(DwilenNotification.KEY_PROGRESS, progress)
            broadcast(context, intent)
        }

        fun cancelUpload(context: Context) {
            // Cancels only PLATFORM_UPLOAD. A PLATFORM_UPLOAD_FINISH notification that is already
            // posted stays in place.
            cancel(context, DwilenNotification.TYPE.PLATFORM_UPLOAD)
        }

        fun streamingFileCancelled(context: Context, id: String) {
            // Unlike cancel, this message adds the file id, so the receiver can remove the
            // notification for one stream by its id rather than every STREAM notification.
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.STREAM.ordinal)
            intent.putExtra(DwilenNotification.KEY_CANCEL, true)
            intent.putExtra(DwilenNotification.KEY_FILE_ID, id)
            broadcast(context, intent)
        }

        fun streamingFileFinished(context: Context, id: String, fileDate: Long) {
            val intent = Intent(".NOTIFICATION_DWILEN4")
            intent.putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.STREAM_FINISHED.ordinal)
            intent.putExtra(DwilenNotification.KEY_FILE_ID, id)
            intent.putExtra(DwilenNotification.KEY_FILE_DATE, fileDate)
            broadcast(context, intent)
        }

    }

    /**
     * Every Process method ends here. When the context is null, nothing is sent and no error is
     * raised, so the message is simply lost.
     */
    @JvmStatic
    private fun broadcast(context: Context?, intent: Intent) {
        context?.apply {
            // Limits the intent to this app's own package before it is handed to
            // LocalBroadcastManager.
            intent.setPackage(packageName)

            // LocalBroadcastManager delivers only to receivers registered with it inside this
            // process, so only this app's own registered receivers get these messages.
            LocalBroadcastManager
                .getInstance(this)
                .sendBroadcast(intent)
        }
    }
}
