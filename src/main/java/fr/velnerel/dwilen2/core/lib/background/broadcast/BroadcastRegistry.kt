/*
 * Announces background work (firmware search, firmware upgrade, file download and upload, and
 * cancellation) to the rest of the app. Each Process method builds an Intent with action
 * NOTIFICATION and stores a TYPE ordinal under KEY_TYPE, plus any file, name or progress extras.
 * It then hands the Intent to broadcast, which delivers it in-process through
 * LocalBroadcastManager. The firmware search and upgrade methods first push an event onto an event
 * relay, so those states reach both event-bus subscribers and broadcast receivers. Service only
 * builds service-status intents and leaves sending them to the caller.
 */
package fr.velnerel.dwilen2.core.lib.background.broadcast

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fr.velnerel.dwilen2.core.api.DwilenNotification.KEY_CANCEL
import fr.velnerel.dwilen2.core.api.DwilenNotification.KEY_FILE
import fr.velnerel.dwilen2.core.api.DwilenNotification.KEY_FILES
import fr.velnerel.dwilen2.core.api.DwilenNotification.KEY_FIRMWARE_NAME
import fr.velnerel.dwilen2.core.api.DwilenNotification.KEY_PROGRESS
import fr.velnerel.dwilen2.core.api.DwilenNotification.KEY_TYPE
import fr.velnerel.dwilen2.core.api.DwilenNotification.TYPE
import fr.velnerel.dwilen2.core.event.SearchingUpdateEvent
import fr.velnerel.dwilen2.core.event.eventFirmwareUpgradeProgress
import fr.velnerel.dwilen2.core.event.eventSearchingUpdate
import fr.velnerel.dwilen2.core.lib.background.DwilenServiceStatus
import java.util.ArrayList

object BroadcastRegistry {
    /**
     * Every method here sends on the same NOTIFICATION action, so receivers tell the messages
     * apart only by the KEY_TYPE value.
     */
    object Process {
        const val NOTIFICATION = "NOTIFICATION"

        internal fun searchingFirmware(context: Context) {

            //event bus
            eventSearchingUpdate.accept(SearchingUpdateEvent.Searching)

            //local broadcast
            val intent = Intent(NOTIFICATION)
            // The enum is sent as its ordinal Int, so a receiver must map it back by position;
            // reordering or inserting TYPE entries changes what every sent value means.
            intent.putExtra(KEY_TYPE, TYPE.SEARCHING_UPDATE_STARTED.ordinal)
            BroadcastRegistry.broadcast(context, intent)
        }

        /**
         * The firmware name travels twice: inside the Found event on the relay and under
         * KEY_FIRMWARE_NAME for broadcast receivers.
         */
        internal fun searchingFoundUpdate(context: Context, firmwareName: String) {
            //event bus
            eventSearchingUpdate.accept(SearchingUpdateEvent.Found(firmwareName))

            //local broadcast
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.SEARCHING_UPDATE_FOUND.ordinal)
            intent.putExtra(KEY_FIRMWARE_NAME, firmwareName)
            BroadcastRegistry.broadcast(context, intent)
        }

        internal fun searchingFirmwareEndedNoDownload(context: Context) {
            //event bus
            eventSearchingUpdate.accept(SearchingUpdateEvent.EndedNoUpdate)

            //local broadcast
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.SEARCHING_UPDATE_ENDED_NOT_FOUND.ordinal)
            BroadcastRegistry.broadcast(context, intent)
        }

        internal fun searchingFirmwareError(context: Context) {
            //event bus
            eventSearchingUpdate.accept(SearchingUpdateEvent.Error)

            //local broadcast
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.SEARCHING_UPDATE_ERROR.ordinal)
            BroadcastRegistry.broadcast(context, intent)
        }

        internal fun downloadFirmware(context: Context, firmwareName: String) {
            //event bus
            eventSearchingUpdate.accept(SearchingUpdateEvent.InDownload(firmwareName))

            //local broadcast
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.PLATFORM_DOWNLOAD.ordinal)
            intent.putExtra(KEY_FIRMWARE_NAME, firmwareName)
            BroadcastRegistry.broadcast(context, intent)
        }

        /**
         * Finishing reuses the progress stream by emitting -1 on it, so a subscriber that sees
         * values such as 10, 55, 100 and then -1 must read -1 as the end, not as a percentage.
         */
        internal fun uploadFirmwareFinished(context: Context, firmwareName: String) {
            //event bus
            eventFirmwareUpgradeProgress.accept(-1)

            //local broadcast
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.FIRMWARE_UPLOAD_FINISHED.ordinal)
            intent.putExtra(KEY_FIRMWARE_NAME, firmwareName)
            BroadcastRegistry.broadcast(context, intent)
        }

        /**
         * The same progress Int goes to the event relay and into KEY_PROGRESS with no range check,
         * so it is passed on exactly as given.
         */
        internal fun uploadFirmwareProgress(context: Context, firmwareName: String, progress: Int) {
            //event bus
            eventFirmwareUpgradeProgress.accept(progress)

            //local broadcast
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.FIRMWARE_UPLOAD.ordinal)
            intent.putExtra(KEY_FIRMWARE_NAME, firmwareName)
            intent.putExtra(KEY_PROGRESS, progress)
            BroadcastRegistry.broadcast(context, intent)
        }

        /**
         * The download and platform-upload methods from here on send only the local broadcast and
         * push nothing onto an event relay.
         */
        internal fun downloadFinished(context: Context, files: ArrayList<String>) {
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.DOWNLOAD_FINISHED.ordinal)
            // putStringArrayListExtra takes an ArrayList, which is why files is typed as
            // java.util.ArrayList rather than List.
            intent.putStringArrayListExtra(KEY_FILES, files)
            BroadcastRegistry.broadcast(context, intent)
        }

        internal fun downloadProgress(context: Context, fileID: String, progress: Int) {
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.DOWNLOAD.ordinal)
            intent.putExtra(KEY_FILE, fileID)
            intent.putExtra(KEY_PROGRESS, progress)
            BroadcastRegistry.broadcast(context, intent)
        }

        internal fun downloadCancelled(context: Context) {
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.DOWNLOAD_CANCELLED.ordinal)
            BroadcastRegistry.broadcast(context, intent)
        }

        internal fun uploadFinished(context: Context, files: ArrayList<String>) {
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.PLATFORM_UPLOAD_FINISH.ordinal)
            intent.putStringArrayListExtra(KEY_FILES, files)
            broadcast(context, intent)
        }

        internal fun uploadProgress(context: Context, fileID: String, progress: Int) {
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.PLATFORM_UPLOAD.ordinal)
            intent.putExtra(KEY_FILE, fileID)
            intent.putExtra(KEY_PROGRESS, progress)
            broadcast(context, intent)
        }

        /**
         * Keeps the caller's TYPE under KEY_TYPE and adds KEY_CANCEL set to true, so a receiver
         * tells a cancelled operation from a normal notice of the same type only by that flag.
         */
        internal fun cancel(context: Context, type: TYPE) {
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, type.ordinal)
            intent.putExtra(KEY_CANCEL, true)
            broadcast(context, intent)
        }

        /**
         * Unlike cancel, this uses its own CANCEL_ALL type and sets no KEY_CANCEL flag.
         */
        internal fun cancelAll(context: Context) {
            val intent = Intent(NOTIFICATION)
            intent.putExtra(KEY_TYPE, TYPE.CANCEL_ALL.ordinal)
            broadcast(context, intent)
        }
    }

    object Service {
        const val EXTRA_EVENT = "fr.velnerel.dwilen.core.lib.background.broadcast.EXTRA_SERVICE_EVENT"
        const val ACTION = "ACTION_SERVICE"

        /**
         * Returns an ACTION_SERVICE intent with the status ordinal under EXTRA_EVENT. It sends
         * nothing, so the caller must broadcast it, and receivers decode the status by position,
         * as with KEY_TYPE.
         */
        @JvmStatic
        internal fun event(status: DwilenServiceStatus): Intent {
            val intent = Intent(ACTION)
            intent.putExtra(EXTRA_EVENT, status.ordinal)
            return intent
        }
    }

    @JvmStatic
    internal fun broadcast(context: Context?, intent: Intent) {
        // A null context drops the intent silently, and the caller gets no sign that nothing was
        // delivered.
        if (context == null) {
            return
        }
        // LocalBroadcastManager delivers only to receivers registered with it inside this app's
        // process.
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        intent.action = intent.action
        intent.setPackage(context.packageName) // restrict the broadcast to this package
        localBroadcastManager.sendBroadcast(intent)
    }
}
