package fr.velnerel.dwilen2.core.lib.background.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
import fr.velnerel.commondwilenlib.lib.beacon.NameGenerator
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenBeacon
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.beacon.DwilenLogEntry
import fr.velnerel.dwilen2.core.lib.background.rest.model.BeaconDwilen2
import fr.velnerel.dwilen2.core.lib.util.HashUtils
import fr.velnerel.dwilen2.core.lib.util.Logger
import io.realm.Realm
import java.io.ByteArrayInputStream
import okio.source

/**
 * Daily job: with auto-log on, zips the logs for upload; then stores a DAILY beacon and schedules
 * the beacon upload. Without a paired device nothing is generated and the work fails.
 */
class DwilenBeaconMakerWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val TAG = "DwilenBeaconMakerJob"

        /**
         * Zips logs, beacon and database copies into the cache directory and records the zip as a
         * DwilenLogEntry of the paired device, for DwilenBeaconUploadWorker.
         */
        fun generateLogZip(context: Context, realm: Realm, reason: BeaconGenerationReason) {
            val device = DwilenDeviceR.getPaired() ?: return
            val beaconFile = Dwilen2Api.Beacon.generateBeacon(context, reason) ?: return
            val zip = Dwilen2Api.generateZipFile(context, beaconFile, true)
            realm.executeTransaction { r ->
                r.insertOrUpdate(DwilenLogEntry(device.macAddress, zip.name))
            }
        }

        /**
         * Stores the beacon JSON under obuId, named like the fail beacons. Blank JSON stores nothing.
         */
        fun addBeaconToRealm(realm: Realm, beacon: BeaconCommon, obuId: String) {
            val json = beacon.toJson()
            if (json.isBlank()) {
                return
            }
            val md5 = HashUtils.md5(ByteArrayInputStream(json.toByteArray(Charsets.US_ASCII)).source())
            val filename = NameGenerator.generateNameWithCurrentDate("Beacon", md5.take(5).lowercase(), "jsn")
            realm.executeTransaction { r ->
                r.insertOrUpdate(DwilenBeacon(obuId, filename, json, md5))
            }
        }
    }

    override fun doWork(): Result {
        Logger.d(TAG, "doWork")
        val device = DwilenDeviceR.getPaired() ?: return Result.failure()

        RealmHolder.removable.use { realm ->
            if (device.getAutoUploadLog()) {
                generateLogZip(applicationContext, realm, BeaconGenerationReason.DAILY)
            }
            val t = BeaconDwilen2.generateBeacon(applicationContext, device, BeaconGenerationReason.DAILY)
            addBeaconToRealm(realm, t.second, t.first)
        }
        Dwilen2Api.Task.scheduleBeaconUpload(applicationContext)
        return Result.success()
    }
}
