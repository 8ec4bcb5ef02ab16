/*
 * Turns app events about battery, firmware search and upload, file download, streaming, platform
 * upload and device lock into in-app broadcasts. Each Process function builds an Intent with the
 * action ".NOTIFICATION_DWILEN3", puts a DwilenNotification.TYPE ordinal under KEY_TYPE, adds
 * extras for that type, and hands it to the private broadcast helper. Receivers get the type only
 * as an int, so any receiver that maps it back to a TYPE depends on the enum's order. The firmware
 * upload functions also push values to eventFirmwareUpgradeProgress, and the finished calls send a
 * cancel for the matching progress type before their own broadcast.
 */
package fr.velnerel.dwilen3.core.notification

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fr.velnerel.dwilen3.core.api.DwilenNotification
import fr.velnerel.dwilen3.ui.events.eventFirmwareUpgradeProgress

object Notifier {

    @JvmStatic
    private fun broadcast(context: Context?, intent: Intent) {
        context?.let {
            intent.setPackage(it.packageName)
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    /**
     * Functions that are all fire-and-forget: each returns once its intents are sent, and none
     * keeps state between calls.
     */
    object Process {

        fun showLowBattery(context: Context) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.LOW_BATTERY.ordinal)
            }
        )

        fun enablingDfuMode(context: Context) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE,
                    DwilenNotification.TYPE.DFU_MODE_ENABLING.ordinal)
            }
        )

        fun searchingFirmware(context: Context) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE,
                    DwilenNotification.TYPE.SEARCHING_UPDATE_STARTED.ordinal)
            }
        )

        /**
         * Same type family as searchingFirmware, but this one also carries the firmware name so
         * the receiver can show which update was found.
         */
        fun searchingFoundUpdate(context: Context, firmwareName: String) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE,
                    DwilenNotification.TYPE.SEARCHING_UPDATE_FOUND.ordinal)
                putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)
            }
        )

        fun searchingFirmwareEndedNoDownload(context: Context) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE,
                    DwilenNotification.TYPE.SEARCHING_UPDATE_ENDED_NO_UPDATE.ordinal)
            }
        )

        fun searchingFirmwareError(context: Context) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE,
                    DwilenNotification.TYPE.SEARCHING_UPDATE_ERROR.ordinal)
            }
        )

        fun downloadFirmware(context: Context, firmwareName: String) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE,
                    DwilenNotification.TYPE.PLATFORM_DOWNLOAD.ordinal)
                putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)
            }
        )

        fun uploadFirmwareFinished(context: Context, firmwareName: String) {
            // Sends -1 to the progress stream instead of a percentage, so its subscribers can tell
            // completion apart from any progress value.
            eventFirmwareUpgradeProgress.accept(-1)
            // Runs before the finished broadcast, so receivers handle the cancel of the
            // FIRMWARE_UPLOAD progress entry before they see FIRMWARE_UPLOAD_FINISHED.
            cancel(context, DwilenNotification.TYPE.FIRMWARE_UPLOAD)
            broadcast(
                context, Intent(".NOTIFICATION_DWILEN3").apply {
                    putExtra(DwilenNotification.KEY_TYPE,
                        DwilenNotification.TYPE.FIRMWARE_UPLOAD_FINISHED.ordinal)
                    putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)
                }
            )
        }

        fun uploadFirmwareProgress(context: Context, firmwareName: String, progress: Int) {
            // The same progress value goes to the event stream and to KEY_PROGRESS in the intent
            // below, so both listeners see matching numbers.
            eventFirmwareUpgradeProgress.accept(progress)
            broadcast(
                context, Intent(".NOTIFICATION_DWILEN3").apply {
                    putExtra(DwilenNotification.KEY_TYPE,
                        DwilenNotification.TYPE.FIRMWARE_UPLOAD.ordinal)
                    putExtra(DwilenNotification.KEY_FIRMWARE_NAME, firmwareName)
                    putExtra(DwilenNotification.KEY_PROGRESS, progress)
                }
            )
        }

        /**
         * Reuses the target type's own ordinal and adds KEY_CANCEL true. A receiver must check
         * this flag to tell a cancel apart from an update of the same type.
         */
        fun cancel(context: Context, type: DwilenNotification.TYPE) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE, type.ordinal)
                putExtra(DwilenNotification.KEY_CANCEL, true)
            }
        )

        /**
         * Uses its own CANCEL_ALL type rather than the KEY_CANCEL flag, so it carries no target
         * type.
         */
        fun cancelAll(context: Context) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.CANCEL_ALL.ordinal)
            }
        )

        fun downloadFinished(context: Context, fileCount: Int) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE,
                    DwilenNotification.TYPE.DOWNLOAD_FINISHED.ordinal)
                putExtra(DwilenNotification.KEY_FILES, fileCount)
            }
        )

        /**
         * @param currentIndex Index of the downloaded file
         * @param totalNumberOfFile Total number of files to download
         * @param idOfFile ID of the downloaded file
         * @param remainingTime -1 <=> need to hide it
         */
        fun downloadProgress(
            context: Context,
            progress: Int,
            progressTotal: Int,
            currentIndex: Int,
            totalNumberOfFile: Int,
            idOfFile: String,
            remainingTime: Long,
        ) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DOWNLOAD.ordinal)
                putExtra(DwilenNotification.KEY_PROGRESS, progress)
                putExtra(DwilenNotification.KEY_PROGRESS_TOTAL, progressTotal)
                putExtra(DwilenNotification.KEY_FILE, currentIndex)
                putExtra(DwilenNotification.KEY_FILES, totalNumberOfFile)
                putExtra(DwilenNotification.KEY_FILE_ID, idOfFile)
                // Only the exact value -1 leaves the extra out, so a receiver finds
                // KEY_REMAINING_TIME missing. For example, 30000 is sent as is, while -1 is
                // dropped. Any other negative value is still sent.
                if (remainingTime != -1L) putExtra(DwilenNotification.KEY_REMAINING_TIME,
                    remainingTime)
            }
        )

        fun downloadCancelled(context: Context) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE,
                    DwilenNotification.TYPE.DOWNLOAD_CANCELLED.ordinal)
            }
        )

        fun streamingFile(context: Context, startMillis: Long, idOfFile: String, lastStreamChunkReceived: Long) =
            broadcast(
                context, Intent(".NOTIFICATION_DWILEN3").apply {
                    putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.STREAM.ordinal)
                    putExtra(DwilenNotification.KEY_TIMESTAMP_START_STREAM, startMillis)
                    putExtra(DwilenNotification.KEY_FILE_ID, idOfFile)
                    // The key is a literal string, not a DwilenNotification constant, so receivers
                    // must read exactly "KEY_LAST_STREAM_DATE".
                    putExtra("KEY_LAST_STREAM_DATE", lastStreamChunkReceived)
                }
            )

        fun downloadSingleFileFinished(
            context: Context,
            idOfFile: String,
        ) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                // Reuses the DOWNLOAD type with a fixed progress of 100 and only the file id.
                // KEY_PROGRESS_TOTAL, KEY_FILE and KEY_FILES are not set, so a receiver reading
                // them gets its own defaults.
                putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DOWNLOAD.ordinal)
                putExtra(DwilenNotification.KEY_PROGRESS, 100)
                putExtra(DwilenNotification.KEY_FILE_ID, idOfFile)
            }
        )

        fun uploadFinished(context: Context, fileCount: Int) {
            // The DOWNLOAD_FINISHED entry is cancelled before PLATFORM_UPLOAD_FINISH is sent, so a
            // receiver handles the two in that order.
            cancel(context, DwilenNotification.TYPE.DOWNLOAD_FINISHED)
            broadcast(
                context, Intent(".NOTIFICATION_DWILEN3").apply {
                    putExtra(DwilenNotification.KEY_TYPE,
                        DwilenNotification.TYPE.PLATFORM_UPLOAD_FINISH.ordinal)
                    putExtra(DwilenNotification.KEY_FILES, fileCount)
                }
            )
        }

        fun uploadProgress(context: Context, progress: Int) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.PLATFORM_UPLOAD.ordinal)
                putExtra(DwilenNotification.KEY_PROGRESS, progress)
            }
        )

        /**
         * Sends only a cancel for PLATFORM_UPLOAD, with no extra payload.
         */
        fun cancelUpload(context: Context) =
            cancel(context, DwilenNotification.TYPE.PLATFORM_UPLOAD)

        fun streamingFileCancelled(context: Context, id: String) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                // Unlike cancel(), this adds the file id, so a receiver can tell which STREAM
                // entry to drop when several files stream.
                putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.STREAM.ordinal)
                putExtra(DwilenNotification.KEY_CANCEL, true)
                putExtra(DwilenNotification.KEY_FILE_ID, id)
            }
        )

        /**
         * KEY_FILE_DATE is passed through unchanged as a Long, and the code does not check it.
         */
        fun streamingFileFinished(context: Context, id: String, fileDate: Long) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE,
                    DwilenNotification.TYPE.STREAM_FINISHED.ordinal)
                putExtra(DwilenNotification.KEY_FILE_ID, id)
                putExtra(DwilenNotification.KEY_FILE_DATE, fileDate)
            }
        )

        fun deviceLocked(context: Context, deviceId: String) = broadcast(
            context, Intent(".NOTIFICATION_DWILEN3").apply {
                putExtra(DwilenNotification.KEY_TYPE, DwilenNotification.TYPE.DEVICE_LOCKED.ordinal)
                // The key is a literal string, not a DwilenNotification constant, so receivers
                // must read exactly "KEY_DEVICE_ID".
                putExtra("KEY_DEVICE_ID", deviceId)
            }
        )
    }

}
