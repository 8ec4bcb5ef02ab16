/*
 * Builds beacon records and log zips for the paired device and stores them in the library Realm.
 * doWork opens the library Realm and looks up the paired device. If there is one, it first adds a
 * log zip, but only when the device config has autoLog on. It then turns a BeaconDwilen3 wrapper
 * into JSON through BeaconCommon and wraps that JSON in a StoredBeacon named from its MD5 hash. It
 * appends the beacon to the device's storedBeacons and asks the API to schedule the beacon upload.
 */
package fr.velnerel.dwilen3bis.core.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.commondwilenlib.lib.beacon.BeaconCommon
import fr.velnerel.commondwilenlib.lib.beacon.NameGenerator
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.core.beacon.BeaconDwilen3
import fr.velnerel.dwilen3bis.core.beacon.StoredBeacon
import fr.velnerel.dwilen3bis.core.beacon.StoredZip
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.utils.HashUtils
import io.realm.RealmObject
import io.realm.kotlin.isManaged
import okio.source
import java.io.ByteArrayInputStream
import java.util.Date

class DwilenBeaconMakerWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val BEACON = "beacon"
        const val TAG = "DW3DwilenBeaconMakerJob"

        private const val JSON_EXT = "jsn"

        /**
         * Nombre de caractère à conserver du hash pour le nom de la beacon
         */
        private const val NB_CHAR_KEEP_BEACON_HASH = 5

        /**
         * Genere un StoredBeacon a partir du chaine de caractere beacon
         */
        fun generateStoredBeacon(json: String, poDevice: DwilenDevice): StoredBeacon? {
            if (json.isNotBlank()) {
                // The hash is taken over the US-ASCII bytes of the JSON. The full hash is stored
                // with the beacon, and only its first five characters, lowercased, go into the
                // file name.
                val hash = HashUtils.md5(ByteArrayInputStream(json.toByteArray(Charsets.US_ASCII)).source())

                val beaconName = NameGenerator.generateNameWithCurrentDate(
                    BEACON,
                    hash.take(NB_CHAR_KEEP_BEACON_HASH).lowercase(),
                    JSON_EXT
                )

                // The creation time is the current clock, and the device's comKey is copied into
                // the record.
                return StoredBeacon(beaconName, json, hash, Date(), poDevice.comKey)
            }
            // Blank or empty JSON gives null, so addStoredBeacon then adds nothing.
            return null
        }

        fun generateZip(context: Context, device: DwilenDevice, reason: BeaconGenerationReason = BeaconGenerationReason.DAILY) {
            // A null configData or autoLog set to false skips zip creation entirely.
            if (device.configData?.autoLog == true) {
                val zip = StoredZip(Dwilen3BisApi.Beacon.generateLogZip(context, true, reason).name)
                // Only the generated zip's name is kept in Realm. The device must be a managed
                // object here, because its Realm is taken from it.
                RealmObject.getRealm(device).executeTransaction {
                    device.storedZips.add(zip)
                }
            }
        }

        /**
         * Ajoute un StoredBeacon au device
         */
        fun addStoredBeacon(json: String, device: DwilenDevice) {
            if (json.isNotBlank()) {
                generateStoredBeacon(json, device)?.let { storedBeacon ->
                    if (device.isManaged()) {
                        val realmInstance = RealmObject.getRealm(device)
                        if (realmInstance.isInTransaction) {
                            device.storedBeacons.add(storedBeacon)
                        } else {
                            realmInstance.executeTransaction {
                                device.storedBeacons.add(storedBeacon)
                            }
                        }
                    } else {
                        // An unmanaged device is looked up again by id in the library Realm. If no
                        // device has that id, the beacon is dropped without any error.
                        val id = device.id
                        RealmHolder.libraryRealm.use { realm ->
                            if (realm.isInTransaction) {
                                val dev = DwilenDevice.getFromId(realm, id)
                                dev?.storedBeacons?.add(storedBeacon)
                            } else {
                                realm.executeTransaction { t ->
                                    val dev = DwilenDevice.getFromId(t, id)
                                    dev?.storedBeacons?.add(storedBeacon)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun doWork(): Result {
        Logger.d("doWork")

        RealmHolder.libraryRealm.use {
            DwilenDevice.getPaired(it)?.let { device ->
                generateZip(applicationContext, device)
                // The zip is created before the beacon, and the upload is scheduled only after
                // both are stored.
                generateBeacon(device)
                Dwilen3BisApi.Tasks.scheduleBeaconUpload(applicationContext)
            }
        }

        // Success is returned even when no device is paired and nothing was generated.
        return Result.success()
    }

    private fun generateBeacon(device: DwilenDevice) {
        val beaconWrapper = BeaconDwilen3(applicationContext, device)
        val beaconJson = BeaconCommon.create(beaconWrapper, applicationContext).toJson()
        addStoredBeacon(beaconJson, device)
    }
}
