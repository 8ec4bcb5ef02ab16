/*
 * Looks for a newer firmware for the paired device and, if one is needed, downloads it into the
 * app's update cache, both as a WorkManager job and through companion functions other code can
 * call directly. `checkUpdate` fetches the device's environment config, copies two flags onto the
 * stored device, then fetches the update info and passes it to `downloadFirmwareIfNeeded`. That
 * function keeps a `DwilenFirmware` row in the important Realm whose state moves from TO_DOWNLOAD
 * to TO_UPLOAD once a firmware file exists, and it reports progress through `BroadcastRegistry`.
 * All network calls are synchronous, so they must run off the main thread, as `doWork` does.
 */
package fr.velnerel.dwilen2.core.lib.background.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.datasource.ApplicationInfoDataSource
import fr.velnerel.dwilen2.core.datasource.WebApiDataSourceWrapper
import fr.velnerel.dwilen2.core.event.SearchingUpdateEvent
import fr.velnerel.dwilen2.core.event.eventSearchingUpdate
import fr.velnerel.dwilen2.core.lib.Config
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.broadcast.BroadcastRegistry
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenFirmware
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceConstants
import fr.velnerel.dwilen2.core.lib.background.preferences.PreferenceManager
import fr.velnerel.dwilen2.core.lib.background.rest.model.DwilenEnvConfig
import fr.velnerel.dwilen2.core.lib.background.rest.model.DwilenUpdateInfo
import fr.velnerel.dwilen2.core.lib.util.CacheUtilities
import fr.velnerel.dwilen2.core.lib.util.FirmwareUtils
import fr.velnerel.dwilen2.core.lib.util.Logger
import java.io.File
import java.io.IOException
import java.net.SocketException
import okio.buffer
import okio.sink
import okio.source
import org.kodein.di.direct
import org.kodein.di.instance

class DwilenPlatformDownloadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {

        const val TAG = "DwilenPlatformDownload"
        /**
         * Built from TAG, so its value is TAG followed by "unique".
         */
        const val TAG_ONE_TIME = TAG + "unique"

        /**
         * Search for new firmware to download.
         *
         * @param context
         * @param force true to download the firmware even if the device firmware version is unknown.
         */
        fun checkUpdate(context: Context, force: Boolean = false) {
            // Listeners learn that a search has started before any network call is made; outcomes
            // are reported later through the BroadcastRegistry calls.
            eventSearchingUpdate.accept(SearchingUpdateEvent.Searching)

            // Declared as a var because it is assigned inside a lambda; it stays null when the
            // detail request fails or returns no body.
            var update: DwilenUpdateInfo? = null
            // Récupérer le fichier d'update, savoir si l'environnement existe
            DwilenDeviceR.getPaired()?.let { dwilen ->
                getEnvironnement(dwilen.uniqueId)?.let { te ->
                    Logger.d(TAG, "found environnement $te")

                    // The server's flags are mirrored onto the stored device, with a null
                    // gateway_integration stored as false; each differing flag triggers its own
                    // save.
                    if (dwilen.gatewayIntegration != te.gateway_integration) {
                        dwilen.gatewayIntegration = te.gateway_integration ?: false
                        dwilen.save()
                    }

                    if (dwilen.serverAutoUploadLog != te.shouldLog) {
                        dwilen.serverAutoUploadLog = te.shouldLog
                        dwilen.save()
                    }
                    // With a blank url no detail request is made and nothing is broadcast.
                    if (te.url.isNotBlank()) {
                        val response = Dwilen2Api.lateInitKodein.direct.instance<WebApiDataSourceWrapper>().webApiDataSource().getEnvironnementDetail(te.url)
                        response.body()?.takeIf { response.isSuccessful }?.let {
                            update = it
                        }

                        if (update != null) {
                            // A blank fw_version means the installed version is unknown, so the
                            // download is skipped unless force is set; doWork always passes false.
                            if (dwilen.fw_version.isNotBlank() || force) {
                                downloadFirmwareIfNeeded(
                                    context = context,
                                    updateInfo = update!!,
                                    dwilen = dwilen,
                                    env = te.env
                                )
                            }
                        } else {
                            // The error broadcast is sent only when the detail request produced no
                            // usable body.
                            BroadcastRegistry.Process.searchingFirmwareError(context)
                            Logger.e(TAG, "update.service UNAVAILABLE")
                        }
                    }
                }
            }
        }

        /**
         * Requests every environment for this app's package name and picks the config for the
         * device id; returns null on an unsuccessful response or a missing body, while network
         * exceptions reach the caller.
         */
        fun getEnvironnement(id: String): DwilenEnvConfig? {
            val packageName = Dwilen2Api.lateInitKodein.direct.instance<ApplicationInfoDataSource>().getPackageName()
            val api = Dwilen2Api.lateInitKodein.direct.instance<WebApiDataSourceWrapper>().webApiDataSource()
            return api.getEnvironnements(packageName).let {
                if (it.isSuccessful && it.body() != null) {
                    it.body()!!.getConfig(id)
                } else {
                    null
                }
            }
        }

        /**
         * True only when a paired device has a non-blank firmware version; the log prints null
         * when nothing is paired.
         */
        fun canCheckFirmware(): Boolean {
            val dwilen = DwilenDeviceR.getPaired()
            val canCheck: Boolean = dwilen != null && dwilen.fw_version.isNotBlank()
            Logger.d(TAG, "current device version " + dwilen?.fw_version)
            return canCheck
        }

        fun downloadFirmwareIfNeeded(context: Context, updateInfo: DwilenUpdateInfo, dwilen: DwilenDeviceR, env: String) {
            // `use` closes the Realm on every path, including thrown exceptions.
            RealmHolder.important.use {
                if (Config.allowFOTA) {
                    // For example, a device on 1.2.0 with update 1.3.0 goes on to download, while
                    // equal versions record ALREADY_UPTODATE unless
                    // forceFlashFirmwareIfSameVersion is set.
                    if (Config.forceFlashFirmwareIfSameVersion || dwilen.fw_version != updateInfo.version) {
                        Logger.d(TAG, "update forced or version different dw ${dwilen.fw_version} up ${updateInfo.version}")
                        var upgrade = DwilenFirmware.findForDwilenId(it, dwilen.hexAddress)
                        // A stored row for the same version keeps its state, so a row already at
                        // TO_UPLOAD skips the download and goes straight to the found-update
                        // broadcast.
                        if (null == upgrade || upgrade.version != updateInfo.version) {
                            upgrade = DwilenFirmware(dwilenID = dwilen.hexAddress, version = updateInfo.version, env = env, state = DwilenFirmware.STATE.TO_DOWNLOAD)
                            it.executeTransaction { bgRealm ->
                                bgRealm.insertOrUpdate(upgrade)
                            }
                            Logger.d(TAG, "inserted upgrade for ${upgrade.dwilenID} with version ${upgrade.version}")
                            // the stored row, so the state changes below reach the database
                            upgrade = DwilenFirmware.findForDwilenId(it, dwilen.hexAddress) ?: upgrade
                        }
                        // The state is stored as an enum ordinal, so it is compared against
                        // `ordinal`.
                        if (upgrade.state == DwilenFirmware.STATE.TO_DOWNLOAD.ordinal) {
                            // A cached file for this version means no download is needed; the row
                            // is simply moved to TO_UPLOAD.
                            val fw = FirmwareUtils.getFirmware(context, updateInfo.version)
                            if (null == fw) {
                                // If the download fails, the row stays at TO_DOWNLOAD and no
                                // broadcast is sent, so the next run tries again.
                                val f = downloadUpdate(context, updateInfo)
                                if (null != f) {
                                    it.executeTransaction { bgRealm ->
                                        upgrade?.state = DwilenFirmware.STATE.TO_UPLOAD.ordinal
                                    }
                                    // Deletes every other cached firmware, keeping only the new
                                    // file.
                                    FirmwareUtils.removeOthersFirmware(context, f)
                                    // Stores the download time in epoch milliseconds.
                                    PreferenceManager[context, PreferenceConstants.KEY_LAST_DOWNLOAD] = System.currentTimeMillis()
                                    //Allow platform upload
                                    PreferenceManager[context, PreferenceConstants.KEY_LAST_UPLOAD] = 0L
                                    Logger.i(TAG, "firmware." + "update.stored" + "=" + f.absolutePath)

                                    BroadcastRegistry.Process.downloadFirmware(context, updateInfo.version)
                                }
                            } else {
                                it.executeTransaction { bgRealm ->
                                    upgrade?.state = DwilenFirmware.STATE.TO_UPLOAD.ordinal
                                }
                            }
                        }
                        // This is reached after a fresh transition and on any later run that finds
                        // the row still at TO_UPLOAD, so the broadcast repeats until the state
                        // changes.
                        if (upgrade?.state == DwilenFirmware.STATE.TO_UPLOAD.ordinal) {
                            BroadcastRegistry.Process.searchingFoundUpdate(context, upgrade!!.version)
                        }
                    } else {
                        Logger.d(TAG, "dwilen already uptodate")
                        // Records the server version with the ALREADY_UPTODATE state for this
                        // device.
                        it.executeTransaction { bgRealm ->
                            val f = DwilenFirmware(dwilenID = dwilen.hexAddress, version = updateInfo.version, env = env, state = DwilenFirmware.STATE.ALREADY_UPTODATE)
                            bgRealm.insertOrUpdate(f)
                        }
                        BroadcastRegistry.Process.searchingFirmwareEndedNoDownload(context)
                    }
                } else {
                    BroadcastRegistry.Process.searchingFirmwareEndedNoDownload(context)
                }
            }
        }

        /**
         * Download new update with the name "firmware_[version].bin"
         *
         * @param context Application context
         * @param updateInfo update information, see [checkUpdate]
         * @return File or null if error occurred
         */
        fun downloadUpdate(context: Context, updateInfo: DwilenUpdateInfo): File? {
            // The directory may be null; isInsideDir handles that.
            val dir = CacheUtilities.getDir(context, CacheUtilities.Folders.UPDATES)

            val firmwareResponse = Dwilen2Api.lateInitKodein.direct.instance<WebApiDataSourceWrapper>().webApiDataSource().getFirmwareFile(updateInfo.link)
            if (firmwareResponse?.isSuccessful == true && firmwareResponse.body() != null) {
                val stream = firmwareResponse.body()!!.byteStream()
                // The source is closed by `use`, and the lambda's value (the file or null) becomes
                // the function's result.
                return stream.source().buffer().use { source ->
                    val file = File(dir, "firmware_" + updateInfo.version + ".bin")
                    // The version string comes from the server and becomes part of the file name.
                    // For example, "1.3.0" gives firmware_1.3.0.bin inside dir, while "../x"
                    // resolves to a parent other than dir and returns null.
                    if (!isInsideDir(dir, file)) {
                        Logger.e(TAG, "download new firmware error invalid version " + updateInfo.version)
                        return@use null
                    }
                    if (file.exists()) {
                        Logger.w(TAG, "update.file." + "exists" + " [It will be overridden!]")
                    }
                    // `sink(false)` truncates the file, which is why an existing file is
                    // overwritten.
                    file.sink(false).buffer().use { sink ->
                        try {
                            val writen = sink.writeAll(source)
                            sink.flush()
                            Logger.d(TAG, "download new firmware done " + file.absolutePath)
                            // A download that writes zero bytes counts as a failure, and the empty
                            // file is removed.
                            if (writen <= 0 || file.length() <= 0) {
                                Logger.e(TAG, "download new firmware error nothing wrote")
                                file.delete()
                                null
                            } else {
                                file
                            }
                        } catch (e: IOException) {
                            // A partial file is deleted after a write error; exceptions other than
                            // IOException propagate to the caller.
                            Logger.e(TAG, "download new firmware error " + e.message)
                            file.delete()
                            null
                        }
                    }
                }
            }
            // Reached only when the response is null, unsuccessful or has no body; code and
            // message log as null when there is no response.
            Logger.e(TAG, "download new firmware error " + firmwareResponse?.code() + " " + firmwareResponse?.message())
            return null
        }

        private fun isInsideDir(dir: File?, file: File): Boolean {
            // A null dir falls back to the canonical form of the working directory.
            val base = (dir ?: File("")).canonicalFile
            return file.canonicalFile.parentFile == base
        }
    }

    /**
     * Without a paired device nothing is checked and the job reports success.
     */
    override fun doWork(): Result {
        Logger.d(TAG, "doWork")
        var result = Result.success()
        if (DwilenDeviceR.hasPaired()) {
            try {
                val context = applicationContext
                checkUpdate(context)
                Logger.d(TAG, "platform download job finished")
                result = Result.success()
            } catch (e: Exception) {
                Logger.e(TAG, e)
                // A SocketException asks WorkManager to retry, while any other exception ends the
                // job as failed.
                if (e is SocketException) {
                    result = Result.retry()
                } else {
                    result = Result.failure()
                }
            }
        }

        // Logs only the class name of the Result, such as Success, Retry or Failure.
        Logger.d(TAG, "download finished, return value : " + result.javaClass.simpleName)
        return result
    }
}
