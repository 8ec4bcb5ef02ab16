/*
 * Finds, downloads and tracks firmware, bootloader and ephemerid files for a device, keeping each
 * file in a cache folder and its state in a Realm record. checkUpdate fetches the environment
 * config for the app package and device, stores gateway and logging flags on the device, asks the
 * update server for the newest release and hands the answer to downloadFirmwareIfNeeded. That
 * method creates or reuses DwilenFirmware and DwilenBootloader records, downloads missing files
 * through downloadFile and moves records from TO_DOWNLOAD to TO_UPLOAD. downloadEphemeridIfNeeded
 * compares the server's Last-Modified date with the newest stored ephemerid and rewrites one fixed
 * file only when they differ, and clearUpdates drops a device's records together with their cached
 * files.
 */
package fr.velnerel.dwilen3bis.core.file

import android.content.Context
import android.content.pm.PackageInfo
import fr.velnerel.dwilen3bis.core.Config
import fr.velnerel.dwilen3bis.core.device.ConfigData
import fr.velnerel.dwilen3bis.core.device.DwilenBootloader
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.device.DwilenEphemerid
import fr.velnerel.dwilen3bis.core.device.DwilenFirmware
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.notification.Notifier
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.rest.ApiHelper
import fr.velnerel.dwilen3bis.core.rest.model.DwilenEnvConfig
import fr.velnerel.dwilen3bis.core.rest.model.DwilenUpdateInfo
import fr.velnerel.dwilen3bis.ui.events.SearchingUpdateEvent
import fr.velnerel.dwilen3bis.ui.events.eventSearchingUpdate
import fr.velnerel.dwilen3bis.ui.events.eventUpdateFound
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import io.realm.kotlin.deleteFromRealm
import io.realm.kotlin.isValid
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import okio.source
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own; the cached files and the Realm records are the only state that
 * carries from one call to the next.
 */
object FirmwareUtils {

    /**
     * Ties each kind of download to its cache folder and to the prefix used in its log lines, so
     * downloadFile can serve all kinds with one code path.
     */
    enum class FILE_TYPE(val prefixLog: String) {
        FIRMWARE("download new firmware") {
            override fun getDir(context: Context) = CacheUtils.getUpdateFirmwareFolder(context)
        },
        BOOTLOADER("download new bootloader") {
            override fun getDir(context: Context) = CacheUtils.getUpdateBootloaderFolder(context)
        },
        EPHEMERID("download new epehemerid file") {
            override fun getDir(context: Context) = CacheUtils.getEphemeridFolder(context)
        };

        abstract fun getDir(context: Context): File
    }

    /**
     * Returns a cached firmware file only when the name is non-blank, stays inside the firmware
     * folder and the file already exists; every other case gives null.
     */
    fun getFirmware(context: Context, fileName: String?): File? {
        return if (fileName.isNullOrBlank()) {
            return null
        } else {
            // A name such as "../x" fails the folder check and yields null, so it is treated like
            // a missing file.
            val file = resolveInFolder(CacheUtils.getUpdateFirmwareFolder(context), fileName)
            if (file != null && file.exists()) {
                file
            } else {
                null
            }
        }
    }

    /**
     * Keeps only the file whose name matches updateFile and deletes every other entry in the
     * firmware folder, so at most one firmware stays cached after a download.
     */
    fun removeOthersFirmware(context: Context, updateFile: File) {
        CacheUtils.getUpdateFirmwareFolder(context).listFiles { it ->
            it.name != updateFile.name
        }.forEach {
            it.delete()
        }
    }

    /**
     * Same rules as getFirmware, applied to the bootloader folder.
     */
    fun getBootloader(context: Context, fileName: String?): File? {
        return if (fileName.isNullOrBlank()) {
            return null
        } else {
            val file = resolveInFolder(CacheUtils.getUpdateBootloaderFolder(context), fileName)
            if (file != null && file.exists()) {
                file
            } else {
                null
            }
        }
    }

    /**
     * Guards against server- or database-supplied names that would escape the target folder;
     * returns the canonical file, or null when fileName is null or points outside dir.
     */
    private fun resolveInFolder(dir: File, fileName: String?): File? {
        val basePath = dir.canonicalPath
        val file = File(dir, fileName ?: return null).canonicalFile
        // The separator is appended so a sibling folder sharing the prefix is rejected: with dir
        // /c/fw, "a.bin" gives /c/fw/a.bin and passes, "../fw2/a" gives /c/fw2/a and fails, and
        // "." gives /c/fw itself and fails too.
        return if (file.path.startsWith(basePath + File.separator)) file else null
    }

    /**
     * Bootloader counterpart of removeOthersFirmware: everything but the file just stored is
     * deleted.
     */
    fun removeOthersBootloader(context: Context, updateFile: File) {
        CacheUtils.getUpdateBootloaderFolder(context).listFiles { it ->
            it.name != updateFile.name
        }.forEach {
            it.delete()
        }
    }

    /**
     * Completes without touching the network when FOTA is disabled or no device matches id;
     * otherwise it completes only when the chained environment and update requests complete, and
     * it signals onError when that chain fails.
     */
    fun checkUpdate(context: Context, id: String): Completable {
        return Completable.create { emitter ->
            if (!Config.allowFOTA) {
                eventSearchingUpdate.accept(SearchingUpdateEvent.ENDED_NO_UPDATE)
                Notifier.Process.searchingFirmwareEndedNoDownload(context)
                emitter.onComplete()
                return@create
            }
            // Written inside flatMap and read again in doOnNext; it stays null when the
            // environment has no usable URL, which stops both the update request and the download
            // step.
            var lConfig: DwilenEnvConfig? = null
            DwilenDevice.getFromId(id)?.let { device ->
                try {
                    Logger.d("on récupère l'environnement du dwilen")
                    // The environment request is keyed by the device's uniqueId rather than by id,
                    // which getEnvironnement passes to the selector.
                    getEnvironnement(context, device.uniqueId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                        Schedulers.newThread()
                    ).flatMap { t: DwilenEnvConfig? ->
                        RealmHolder.libraryRealm.use { _ ->
                            t?.takeIf { !it.url.isBlank() }?.let { config ->
                                lConfig = config
                                // Save device config
                                if (device.isValid()) {
                                    // Older devices may have no ConfigData yet, so one is created
                                    // before the flags are copied; the !! below relies on this.
                                    if (device.configData == null) {
                                        device.configData = ConfigData()
                                    }
                                    device.configData!!.gatewayIntegration =
                                        config.gateway_integration ?: false
                                    device.configData!!.serverAutoLog = config.shouldLog

                                    // The device is written back only while it is still a valid
                                    // Realm object, so a device deleted in the meantime is skipped
                                    // instead of being reinserted.
                                    RealmHolder.libraryRealm.use { saveRealm ->
                                        saveRealm.executeTransaction {
                                            it.insertOrUpdate(device)
                                        }
                                    }
                                }
                            }
                        } ?: Notifier.Process.searchingFirmwareError(context).also {
                            // Reached when the server gave no config or one with a blank URL; the
                            // search is reported as failed and lConfig stays null.
                            Logger.e("update.service empty")
                        }

                        // Asks the update server at the environment's URL, with the shared
                        // authorization key, for the newest release.
                        lConfig?.let {
                            ApiHelper.updateApi.checkUpdate(it.url, ApiHelper.updateAuthorizationKey)
                                .doOnError { throwable ->
                                    Logger.e(throwable)
                                }.subscribeOn(
                                    Schedulers.newThread()
                                )
                        }
                    }.doOnNext {
                        // The device is looked up again in the realm opened here, so the device
                        // and the realm handed to downloadFirmwareIfNeeded belong to the same
                        // instance that it writes through.
                        it?.also { updateInfo ->
                            RealmHolder.libraryRealm.use { realm ->
                                DwilenDevice.getFromId(realm, id)?.run {
                                    lConfig?.let { lConf ->
                                        downloadFirmwareIfNeeded(context, realm, updateInfo, this, lConf.env)
                                    }
                                }
                            }
                        } ?: Notifier.Process.searchingFirmwareError(context).also {
                            Logger.e("update.service UNAVAILABLE")
                        }
                    }.doOnError {
                        Logger.e("$it")
                    }.doOnComplete {
                        // The outer Completable finishes only after the whole chain completes,
                        // including the download work done in doOnNext.
                        emitter.onComplete()
                    }.subscribe(
                        {},
                        { e ->
                            Notifier.Process.searchingFirmwareError(context)
                            Logger.e(e, "update error while getting device info")
                            // Errors from any step of the chain reach the caller here, after the
                            // user has been notified.
                            emitter.onError(e)
                        },
                    )
                } catch (e: Exception) {
                    // Catches only exceptions thrown while building and subscribing the chain;
                    // errors raised later go through the subscribe error handler above.
                    Notifier.Process.searchingFirmwareError(context)
                    Logger.e(e, "update error while getting device info")
                }
            } ?: emitter.onComplete()
        }
    }

    /**
     * Uses the app's own package name to pick the server-side environment selector, then resolves
     * the config for id; the default empty id leaves that choice to the selector.
     */
    fun getEnvironnement(context: Context, id: String = ""): Observable<DwilenEnvConfig> {
        val pInfo: PackageInfo = context.packageManager.getPackageInfo(
            context.packageName, 0
        )
        return ApiHelper.updateApi.checkEnv(pInfo.packageName).map { envSelector ->
            envSelector.getConfig(id)
        }
    }

    /**
     * Runs on the caller's thread and blocks there during downloads, since downloadFile executes
     * its request synchronously. For example, a device on 1.2 receiving 1.3 with no record gets a
     * TO_DOWNLOAD record; after a successful download it becomes TO_UPLOAD and FOUND "1.3" is
     * emitted. A second call finds the same version already TO_UPLOAD, skips the download and
     * emits FOUND again.
     */
    fun downloadFirmwareIfNeeded(context: Context, realm: Realm, updateInfo: DwilenUpdateInfo, dwilen: DwilenDevice, env: String) {
        val ublx = updateInfo.bootloader
        var lastFirmwareUpdate: DwilenFirmware? = DwilenFirmware.findForDwilenId(realm, dwilen.id)
        // Config.forceFOTASameVersion lets the same version be fetched again; there is no such
        // override for the bootloader below.
        if (Config.forceFOTASameVersion || dwilen.isAppVersionDifferent(updateInfo.version)) {
            // Check if firmware need to be saved on Realm (skipping if we previously downloaded it, or if it's already in database)
            Logger.d(
                "update forced or version different (dwilen: ${dwilen.appVersion}, update: ${updateInfo.version}) bootloader:(dwilen: ${dwilen.bootloaderVersion}, update: ${ublx?.version})",
            )
            // A record that already holds this version is reused, so a download finished earlier,
            // or one still waiting for upload, is not restarted.
            if (lastFirmwareUpdate?.version != updateInfo.version) {
                lastFirmwareUpdate = DwilenFirmware(
                    dwilen.id,
                    updateInfo.version,
                    env,
                    updateInfo.filename,
                    DwilenFirmware.STATE.TO_DOWNLOAD.ordinal,
                    ublx?.version,
                    Date(),
                )
                // The managed copy returned by Realm replaces the local object, so later state
                // changes inside transactions are written to the database.
                realm.executeTransaction {
                    lastFirmwareUpdate = it.copyToRealmOrUpdate(lastFirmwareUpdate!!)
                }
                Logger.d("inserted firmware update for ${lastFirmwareUpdate?.id} with version ${lastFirmwareUpdate?.version})")
            }
            // Check if firmware need to be downloaded (skipping if we previously downloaded it, or if it's already in storage)
            if (lastFirmwareUpdate?.state == DwilenFirmware.STATE.TO_DOWNLOAD.ordinal) {
                // Clearing the device's last firmware update time while a new download is pending.
                realm.executeTransaction {
                    dwilen.timeData?.lastFirmwareUpdate = null
                }
                // Download firmware if needed
                val firmware = getFirmware(context, updateInfo.version)
                // If the download fails, the record stays TO_DOWNLOAD and the next check tries
                // again.
                if (firmware == null) {
                    downloadFile(context, updateInfo, FILE_TYPE.FIRMWARE)?.let { firmwareFileTmp ->
                        realm.executeTransaction {
                            lastFirmwareUpdate?.state = DwilenFirmware.STATE.TO_UPLOAD.ordinal
                        }
                        // Deleting older firmware only after the new file is stored keeps the
                        // previous file around when a download fails.
                        removeOthersFirmware(context, firmwareFileTmp)
                        Logger.i("firmware.update.stored=${firmwareFileTmp.absolutePath}")
                        Notifier.Process.downloadFirmware(context, updateInfo.version)
                    }
                } else {
                    // A matching file already in the cache needs no new download, so the record
                    // moves straight to TO_UPLOAD.
                    realm.executeTransaction {
                        lastFirmwareUpdate?.state = DwilenFirmware.STATE.TO_UPLOAD.ordinal
                    }
                }
            }
        } else {
            // Check if firmware need to be saved on Realm (skipping if we previously downloaded it, or if it's already in database)
            if (lastFirmwareUpdate == null) {
                // An up-to-date device with no record gets one marked ALREADY_UPTODATE; an
                // existing record is left as it is.
                lastFirmwareUpdate = DwilenFirmware(
                    dwilen.id,
                    updateInfo.version,
                    env,
                    updateInfo.filename,
                    DwilenFirmware.STATE.ALREADY_UPTODATE.ordinal,
                    ublx?.version,
                    Date(),
                )
                realm.executeTransaction {
                    it.insertOrUpdate(lastFirmwareUpdate!!)
                }
            }
        }

        // Bootloader handling runs only when the update info names a bootloader, and it follows
        // the same record, cache and download steps as the firmware.
        var lastBootloaderUpdate: DwilenBootloader? = DwilenBootloader.findForDwilenId(realm, dwilen.id)
        ublx?.also { ublxUpdate ->
            if (dwilen.isBootloaderVersionDifferent(ublxUpdate.version)) {
                // Reuses a record already holding this bootloader version instead of resetting its
                // state.
                if (lastBootloaderUpdate?.version != ublxUpdate.version) {
                    lastBootloaderUpdate = DwilenBootloader(
                        dwilen.id,
                        ublxUpdate.version,
                        ublxUpdate.filename,
                        DwilenBootloader.STATE.TO_DOWNLOAD.ordinal,
                    )
                    // Keeps the managed copy so the state changes below are persisted.
                    realm.executeTransaction {
                        lastBootloaderUpdate = it.copyToRealmOrUpdate(lastBootloaderUpdate!!)
                    }
                    Logger.d("inserted bootloader update for ${lastBootloaderUpdate!!.id} with version ${lastBootloaderUpdate!!.version})")
                }
                // Check if bootloader need to be download (skipping if we previously downloaded it, or if it's already in storage)
                if (lastBootloaderUpdate?.state == DwilenBootloader.STATE.TO_DOWNLOAD.ordinal) {
                    // Clearing the device's last bootloader update time while a new download is
                    // pending.
                    realm.executeTransaction {
                        dwilen.timeData?.lastBootloaderUpdate = null
                    }
                    // As for firmware, the cache lookup uses the version string as the file name.
                    val bootloader = getBootloader(context, ublxUpdate.version)
                    if (bootloader == null) {
                        downloadFile(context, ublxUpdate, FILE_TYPE.BOOTLOADER)?.also { bootloaderFile ->
                            realm.executeTransaction {
                                lastBootloaderUpdate!!.state = DwilenBootloader.STATE.TO_UPLOAD.ordinal
                            }
                            removeOthersBootloader(context, bootloaderFile)
                            Logger.i("firmware.update.stored=${bootloaderFile.absolutePath}")
                            Notifier.Process.downloadFirmware(context, updateInfo.version)
                        }
                    } else {
                        // A cached bootloader is marked ready for upload without downloading
                        // again.
                        realm.executeTransaction {
                            lastBootloaderUpdate!!.state = DwilenBootloader.STATE.TO_UPLOAD.ordinal
                        }
                    }
                }
            } else if (lastBootloaderUpdate == null) {
                // Records the current bootloader version as already up to date, once, when no
                // record exists.
                lastBootloaderUpdate = DwilenBootloader(
                    dwilen.id,
                    ublxUpdate.version,
                    ublxUpdate.filename,
                    DwilenBootloader.STATE.ALREADY_UPTODATE.ordinal,
                )
                realm.executeTransaction {
                    it.insertOrUpdate(lastBootloaderUpdate!!)
                }
            }
        }

        // An update is announced when either file is ready for upload; both states are compared
        // with DwilenBootloader.STATE.TO_UPLOAD.
        if (lastFirmwareUpdate?.state == DwilenBootloader.STATE.TO_UPLOAD.ordinal || lastBootloaderUpdate?.state == DwilenBootloader.STATE.TO_UPLOAD.ordinal) {
            eventSearchingUpdate.accept(SearchingUpdateEvent.FOUND)
            // The firmware version is preferred, then the bootloader version, then an empty
            // string.
            eventUpdateFound.accept(lastFirmwareUpdate?.version ?: lastBootloaderUpdate?.version ?: "")
            Notifier.Process.searchingFoundUpdate(
                context,
                lastFirmwareUpdate?.version ?: lastBootloaderUpdate?.version ?: "",
            )
        } else {
            eventSearchingUpdate.accept(SearchingUpdateEvent.ENDED_NO_UPDATE)
            Notifier.Process.searchingFirmwareEndedNoDownload(context)
        }
    }

    /**
     * Executes the request synchronously, so it must run off the main thread; it returns the
     * written file, or null on an HTTP failure, an invalid name, an empty body or an I/O error.
     */
    fun downloadFile(context: Context, updateInfo: DwilenUpdateInfo, type: FILE_TYPE): File? {
        val outDir = type.getDir(context)

        // The download URL comes from the update info, while the folder comes from the file type.
        val response = ApiHelper.updateApi.downloadUpdate(updateInfo.link).execute()

        if (response.isSuccessful && response.body() != null) {
            response.body()!!.byteStream().source().buffer().use { inputSource ->
                val outFile = resolveInFolder(outDir, updateInfo.filename) ?: run {
                    Logger.e("${type.prefixLog} error invalid file name")
                    return null
                } // output file
                // An existing file with the same name is overwritten, not appended to.
                if (outFile.exists()) {
                    Logger.w("update.file.exists [It will be overridden!]")
                }
                outFile.sink().buffer().use { sink ->
                    // Write fully `outFile`
                    try {
                        // writeAll returns the byte count copied; the sink is flushed before the
                        // length check so the file size on disk is up to date.
                        val downloadSize = sink.writeAll(inputSource)
                        sink.flush()
                        Logger.d("${type.prefixLog} done ${outFile.absolutePath}")
                        // Both a zero byte count and an empty file on disk count as failure, and
                        // the partial file is deleted.
                        if (downloadSize > 0 && outFile.length() > 0) {
                            return outFile
                        } else {
                            Logger.e("${type.prefixLog} error nothing wrote")
                            outFile.delete()
                        }
                    } catch (e: IOException) {
                        Logger.e("${type.prefixLog} error ${e.message}")
                        outFile.delete()
                    }
                }
            }
        } else {
            // The same message is logged for every file type, whatever the kind being downloaded.
            Logger.e("download new firmware error ${response.code()} ${response.message()}")
        }
        return null
    }

    /**
     * Completes without writing when the server's Last-Modified date equals the newest stored
     * ephemerid date, and fails with the HTTP code and message when the request fails.
     */
    fun downloadEphemeridIfNeeded(context: Context): Completable {
        return Completable.create { poEmitter ->
            // Files saved
            var loEphFileToCompare: DwilenEphemerid? = null
            var loDateFileToCompare: Date? = null
            // Reads every ephemerid record and keeps the one with the latest date; each record
            // must have a date, because the !! throws on a null one.
            RealmHolder.libraryRealm.use { libraryRealm ->
                libraryRealm.executeTransaction {
                    val ephemerids: RealmResults<DwilenEphemerid> = it.where(DwilenEphemerid::class.java).findAll()
                    loEphFileToCompare = ephemerids.maxByOrNull {
                        it.date!!.time
                    }
                    loDateFileToCompare = loEphFileToCompare?.date
                }
            }
            // Synchronous request, so the Completable must be subscribed on a background thread.
            val ephemeridResponse = ApiHelper.updateApi.downloadEphemerid(ApiHelper.updateAuthorizationKey).execute()
            var date: Date? = null
            if (ephemeridResponse.isSuccessful && ephemeridResponse.body() != null) {
                // Last-Modified uses the HTTP date format, so it is parsed with that pattern in
                // Locale.US, so that day and month names are read in English whatever the phone's
                // language.
                ephemeridResponse.headers()["last-modified"]?.let {
                    val df = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                    date = df.parse(it)
                }
                // Dates are compared to the millisecond; a missing header leaves date null, which
                // never matches, so the file is downloaded again.
                if (loDateFileToCompare != null &&
                    loDateFileToCompare!!.time == date?.time
                ) {
                    poEmitter.onComplete()
                    Logger.d("No need to save the ephemerid file ...")
                } else {
                    // The response body is consumed there, so it must not be read before this
                    // call.
                    handleEphemeridSaveOnPhone(context, ephemeridResponse, date, poEmitter)
                }
            } else {
                poEmitter.onError(Throwable("download new ephemerid file error ${ephemeridResponse.code()} ${ephemeridResponse.message()}"))
                Logger.e("download new ephemerid file error ${ephemeridResponse.code()} ${ephemeridResponse.message()}")
            }
        }
    }

    /**
     * Writes the body to the fixed file ephemerid_last, replacing any earlier one, and stores a
     * record with the same id marked TO_UPLOAD carrying date d; it completes or fails poEmitter
     * itself.
     */
    private fun handleEphemeridSaveOnPhone(
        context: Context,
        ephemeridResponse: Response<ResponseBody>,
        d: Date?,
        poEmitter: CompletableEmitter,
    ) {
        val outDir = FILE_TYPE.EPHEMERID.getDir(context)
        // The input source is closed by use, even on the error paths.
        ephemeridResponse.body()!!.byteStream().source().buffer().use { inputSource ->

            val outFile = File(outDir, "ephemerid_last") // output file
            // Only one ephemerid file is kept, so the previous one is always overwritten.
            if (outFile.exists()) {
                Logger.w("ephemerid_last.file.exists [It will be overridden!]")
            }
            outFile.sink().buffer().use { sink ->
                // Write fully `outFile`
                try {
                    // The byte count and the flushed file length together decide success, as in
                    // downloadFile.
                    val downloadSize = sink.writeAll(inputSource)
                    sink.flush()
                    Logger.d("${FILE_TYPE.EPHEMERID.prefixLog} done ${outFile.absolutePath}")

                    if (downloadSize > 0 && outFile.length() > 0) {
                        // Everything is fine
                        RealmHolder.libraryRealm.use {
                            it.executeTransaction {
                                // The record's date becomes the value compared against
                                // Last-Modified on the next call.
                                it.insertOrUpdate(
                                    DwilenEphemerid(
                                        id = "ephemerid_last",
                                        state = DwilenEphemerid.STATE.TO_UPLOAD.ordinal,
                                        date = d,
                                    ),
                                )
                            }
                        }
                        // Completion is signalled only after both the file and its record are
                        // saved.
                        poEmitter.onComplete()
                    } else {
                        outFile.delete()
                        Logger.e("${FILE_TYPE.EPHEMERID.prefixLog} error nothing wrote")
                        // An empty download is deleted and reported as an error, never stored as a
                        // record.
                        poEmitter.onError(Throwable("${FILE_TYPE.EPHEMERID.prefixLog} error nothing wrote"))
                    }
                } catch (e: IOException) {
                    outFile.delete()
                    Logger.e("${FILE_TYPE.EPHEMERID.prefixLog} error ${e.message}")
                    poEmitter.onError(Throwable("${FILE_TYPE.EPHEMERID.prefixLog} error ${e.message}"))
                }
            }
        }
    }

    /**
     * Deletes a device's firmware and bootloader records, and their cached files, inside one
     * transaction.
     */
    fun clearUpdates(context: Context, id: String) {
        RealmHolder.libraryRealm.use { libraryRealm ->
            libraryRealm.executeTransaction {
                // The cached file is found by the record's filename and only inside the firmware
                // folder, so a stored name pointing elsewhere deletes nothing on disk.
                DwilenFirmware.findForDwilenId(it, id)?.also { findForDwilen ->
                    getFirmware(context, findForDwilen.filename)?.let { firmwareFile ->
                        firmwareFile.delete()
                    }
                    // The record is deleted even when no cached file exists.
                    findForDwilen.deleteFromRealm()
                }
                // Same cleanup for the bootloader record and its cached file.
                DwilenBootloader.findForDwilenId(it, id)?.also { dwilenBootloader ->
                    getBootloader(context, dwilenBootloader.filename)?.also { bootloaderFile ->
                        bootloaderFile.delete()
                    }
                    dwilenBootloader.deleteFromRealm()
                }
            }
        }
    }
}
