/*
 * Uploads stored beacons and log zips, and deletes from Realm the ones the server accepted. doWork
 * first sends the paired device's beacons under its uniqueId with the gateway-integration flag,
 * then its zips. After that it sends every StoredBeacon still in the Realm, each under its own id.
 * Each upload helper returns whether a retry is wanted, and any true becomes Result.retry.
 * Deletion happens in one transaction after each loop, so items that were not accepted stay stored
 * for the next run.
 */
package fr.velnerel.dwilen3bis.core.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen3bis.core.beacon.StoredBeacon
import fr.velnerel.dwilen3bis.core.beacon.StoredZip
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.rest.ApiHelper
import io.realm.Realm
import io.realm.kotlin.deleteFromRealm
import io.realm.kotlin.isValid
import java.net.SocketTimeoutException

/**
 * Job de début d'envoi des beacons et des logs
 */
class DwilenBeaconUploadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val TAG = "DW3DwilenBeaconUploadJob"
    }

    override fun doWork(): Result {
        Logger.d("doWork")
        var shouldRetry = false
        RealmHolder.libraryRealm.use { realm ->
            DwilenDevice.getPaired(realm)?.let {
                Logger.d("on a un dwilen d'appairé et on va regarder si on a des beacons et des logs à remonter.")
                Logger.d("nombre de beacons stockées : ${it.storedBeacons.size}")

                // With no beacons, this part asks for no retry.
                val shouldRetryBeacons = if (it.storedBeacons.isNotEmpty()) {
                    uploadBeacon(realm, it.storedBeacons, it.uniqueId, it.configData?.gatewayIntegration == true)
                } else {
                    false
                }

                val shouldRetryZipUpload = uploadLogEntry(realm, it)
                shouldRetry = shouldRetryBeacons || shouldRetryZipUpload
            }

            // Upload des beacons restantes en base
            val storedAnonymousBeacons = realm.where(StoredBeacon::class.java).findAll()
            val nbAnonymousBeacons = storedAnonymousBeacons.size
            val shouldRetryAnonymousZipUpload = uploadBeacon(realm, storedAnonymousBeacons)
            // uploadBeacon returns true for an empty list, so the size check keeps an empty table
            // from forcing a retry.
            if (nbAnonymousBeacons != 0 && shouldRetryAnonymousZipUpload) {
                shouldRetry = true
            }
        }
        Logger.d("worker will be rescheduled ? $shouldRetry")

        return if (shouldRetry) {
            Result.retry()
        } else {
            Result.success()
        }
    }

    private fun uploadBeacon(realm: Realm, beacons: List<StoredBeacon>, id: String? = null, integration: Boolean = false): Boolean {
        // The flag turns false as soon as one beacon gets success or 409. For example, with three
        // beacons where one succeeds and two fail, the result is false and no retry happens.
        var shouldRetry = true

        val removeList: ArrayList<StoredBeacon> = arrayListOf()

        loop@ for (beacon in beacons) {
            Logger.d("id == $id et beacon.id == ${beacon.id}")
            try {
                if (id == null) {
                    Logger.e("avant d'uploader la beacon, l'id passé en paramètre est null")
                }
                if (beacon.id == null) {
                    Logger.e("avant d'uploader la beacon, l'id stocké dans la beacon est null")
                }
                // The id passed in wins, and the beacon's stored id is used only when that id is
                // null.
                val response = ApiHelper.uploadBeacon(id ?: beacon.id, integration, beacon.fileName, beacon.beacon, beacon.md5)
                response?.let {
                    if (it.isSuccessful) {
                        Logger.d("beacon upload SUCCESS")
                        removeList.add(beacon)
                    } else if (it.code() == 409) {
                        Logger.e("beacon already uploaded ")
                        removeList.add(beacon)
                    } else {
                        Logger.w("beacon upload FAILED")
                        // This leaves only the let block, which skips the flag reset, and the loop
                        // moves on to the next beacon.
                        return@let
                    }
                    shouldRetry = false
                } ?: Logger.d("beacon upload response null")
            } catch (e: Exception) {
                Logger.e(e)
                // A timeout stops the loop, leaving the remaining beacons untried this run. Any
                // other exception moves on to the next beacon.
                if (e is SocketTimeoutException) break@loop
            }
        }
        if (removeList.isNotEmpty()) {
            realm.executeTransaction { t ->
                val beaconsToDelete = removeList.filter { b -> b.isValid() }
                beaconsToDelete.forEach { b -> b.deleteFromRealm() }
            }
        }

        return shouldRetry
    }

    private fun uploadLogEntry(realm: Realm, dwilenDevice: DwilenDevice): Boolean {
        // Unlike beacons, an empty zip list starts at false. A non-empty list starts at true and
        // is cleared by one accepted upload.
        var shouldRetry = dwilenDevice.storedZips.isNotEmpty()

        val removeList: ArrayList<StoredZip> = arrayListOf()

        // Upload des logs enregistrés
        for (zip in dwilenDevice.storedZips) {
            try {
                val file = zip.getFile(applicationContext)
                if (file != null) {
                    val response = ApiHelper.upload(dwilenDevice, file)
                    response?.let {
                        if (it.isSuccessful) {
                            Logger.d("logEntry upload SUCCESS")
                            removeList.add(zip)
                        } else if (it.code() == 409) {
                            Logger.e("logEntry already uploaded ")
                            removeList.add(zip)
                        } else {
                            Logger.w("logEntry upload FAILED")
                            return@let
                        }
                        shouldRetry = false
                    } ?: Logger.d("logEntry upload response null")
                } else {
                    // A zip whose file is missing is removed without uploading, and it does not
                    // clear the flag. A lone missing zip is deleted but still asks for a retry.
                    removeList.add(zip)
                    Logger.d("logEntry file null ${zip.fileName}")
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        if (removeList.isNotEmpty()) {
            realm.executeTransaction { t ->
                removeList.filter { z -> z.isValid() }.forEach { toRemove ->
                    toRemove.getFile(applicationContext)?.delete()
                    toRemove.deleteFromRealm()
                }
            }
            // The Logger is reset only when at least one zip was removed.
            Logger.reset(applicationContext)
        }
        return shouldRetry
    }
}
