package fr.velnerel.dwilen4.core.utils.logsUtils

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.format.Formatter
import com.github.florent37.application.provider.application
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.PreferencesUtils
import io.realm.Realm
import java.io.File
import org.kodein.di.direct
import org.kodein.di.instance

/**
 *  How to use the[AppStorageAnalyser]
 *       AppStorageAnalyser.analyseStorage()
 *
 *   @see AppStorageAnalyser.analyseStorage
 *
 * */
internal object AppStorageAnalyser {
    private val fileDetailList: MutableList<String> = ArrayList<String>()
    /**
     * This runs on first access to the object, so application must already be set.
     */
    private val sharedPref: PreferencesUtils = PreferencesUtils(application!!.applicationContext)

    /**
     * analyze the storage of current app
     *
     *   First call [browseFiles] on the app folder to list the files and get their total size, then
     *   [Build.VERSION.SDK_INT] >= [Build.VERSION_CODES.O] : call [getAppInfoMoreThanAndroidO]
     *   [Build.VERSION.SDK_INT] < [Build.VERSION_CODES.O] : call [getAppInfoLessThanAndroidO]
     *
     * After the data are obtained call [logStorageAnalyse] to log them
     * */
    fun analyseStorage() {
        var totalSizeInByte: Long? = null

        // On O and above the total is unused, but the walk still fills the detail list. A null
        // parent leaves the total null, which becomes 0 below O.
        application?.applicationContext?.filesDir?.parentFile?.let {
            totalSizeInByte = browseFiles(it)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getAppInfoMoreThanAndroidO()
        } else {
            getAppInfoLessThanAndroidO(totalSizeInByte)
        }
    }

    /**
     * get App info Api version above Build.VERSION_CODES.O
     * */
    private fun getAppInfoMoreThanAndroidO() {
        val context = application?.applicationContext!!
        val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        try {
            val applicationInfo: ApplicationInfo = context.packageManager.getApplicationInfo(application?.packageName!!, 0)
            val storageStats: StorageStats = storageStatsManager.queryStatsForUid(applicationInfo.storageUuid, applicationInfo.uid)
            val cache: Long = storageStats.cacheBytes
            // StorageStats.dataBytes already includes cacheBytes, so the cache is subtracted to
            // avoid counting it twice. For example, 10 MB of data with 2 MB of cache gives data =
            // 8 MB and total = app + 8 + 2.
            val data: Long = storageStats.dataBytes - cache
            val app: Long = storageStats.appBytes
            logStorageAnalyse(app, data, cache, data + app + cache)
        } catch (ex: Exception) {
            // Any failure here is only logged. No storage lines are printed, and the file lines
            // gathered so far stay in the list until a later run logs and clears them.
            Logger.d("Error cause $ex")
        }
    }

    /**
     * get App info Api version is below Build.VERSION_CODES.O
     *
     * @param totalSizeInByte size of all files in Bytes
     * */
    private fun getAppInfoLessThanAndroidO(totalSizeInByte: Long?) {
        val cache: Long = getCacheSize()
        val data: Long = totalSizeInByte ?: 0L
        val app: Long = getApkSize()
        logStorageAnalyse(app, data, cache, data + app + cache)
    }

    /**
     * browse files by going through the folders and sub-folders to obtain
     *      - total size of files in bytes
     *      - remplissage of fileDetailList
     * to get file detail during the next log call
     *
     * @param dir path  of the file
     * @return total size of files in Bytes
     * */
    private fun browseFiles(dir: File): Long {
        var size: Long = 0
        // listFiles returns null for unreadable paths and non-directories, which then add 0.
        val files: Array<File>? = dir.listFiles()
        if (files != null) {
            for (file in files) {
                // A directory adds its own entry length plus, through recursion, everything under
                // it.
                size += file.length()
                if (file.isDirectory) {
                    size += browseFiles(file)
                }
                // Empty files are left out of the detail list, but non-empty directories are
                // listed.
                if (file.length() != 0L) {
                    fileDetailList.add(setIconAlert(file.length()) + "${dir.absolutePath}/${file.name} uses ${bytesToHumanReadableValue(file.length())}")
                }
            }
        }
        return size
    }



    /**the conversion of Bytes values to readable values
     *
     * @param byteValue size of all files in Bytes
     * @return String, or null if [byteValue] is null
     * */
    fun bytesToHumanReadableValue(byteValue: Long?): String? {
        return byteValue?.let {
           Formatter.formatShortFileSize(application?.applicationContext, it)
        }
    }

    /**
     * @return Size of the APK on device Api level below Build.VERSION_CODES.O
     * */
    private fun getApkSize(): Long {
        val context = application?.applicationContext!!
        val applicationInfo: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
        // publicSourceDir points to the installed APK, so its length is the APK size.
        val file = File(applicationInfo.publicSourceDir)
        return file.length()
    }

    /**
     * @return  the size of the cache in Bytes Api level below Build.VERSION_CODES.O
     * */
    private fun getCacheSize(): Long {
        // The !! throws when the internal cache directory is null. A missing external cache adds 0.
        var size: Long = application?.applicationContext?.cacheDir!!.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        size += application?.applicationContext?.externalCacheDir?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
        return size
    }


    /**
     * @return a message indicating the size of the last check if already done .
     * */
    private fun getLastDataTotalSizeValue(): String {
        val getLastDataSize = sharedPref.getLastDataSize
        // A stored 0 counts as "never checked", so a real previous size of zero reads the same
        // way.
        return if (getLastDataSize == 0L) "no previous check has been made"
        else "previous check was ${bytesToHumanReadableValue(getLastDataSize)}"
    }

    /**
     * @return a message indicating the size of the last check if already done .
     * */
    private fun getLastCacheTotalSizeValue(): String {
        val getLastCacheSize = sharedPref.getLastCacheSize
        return if (getLastCacheSize == 0L) "no previous check has been made"
        else "previous check was ${bytesToHumanReadableValue(getLastCacheSize)}"

    }

    /**
     * @return a message indicating the size of the last check if already done .
     * */
    private fun getLastAppTotalSizeValue(): String {
        val getLastAppSize = sharedPref.getLastAppSize
        return if (getLastAppSize == 0L) "no previous check has been made"
        else "previous check was ${bytesToHumanReadableValue(getLastAppSize)}"
    }
    /**
     * @return the realm instance global count for the configuration of the injected [RealmDataSource]
     * */
    private fun getGlobalRealmInstanceCount(): Int {
       // lateInitKodein must be initialised and bind RealmDataSource before this is called.
       return Realm.getGlobalInstanceCount(Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().dwilen4configuration)
    }
    /**
     * @return the realm instance local count for the configuration of the injected [RealmDataSource]
     * */
    private fun getLocalRealmInstanceCount(): Int {
       return Realm.getLocalInstanceCount(Dwilen4Api.lateInitKodein.direct.instance<RealmDataSource>().dwilen4configuration)
    }


    /**
     *Function to finalize the log storageAnalyse and set the values saved in shared preferences
     * to facilitate the monitoring of changes in the size of files
     *
     * @param   getLastSize : size of all the APK in Bytes
     * @param   getLastDataSize  : size of all files in data folder of the app in Bytes
     * @param   getLastCacheSize :  size of all files in cache folder of the app in Bytes
     * @param   totalSize   : size of all files find in cache, data and apk in Bytes
     * */
    private fun logStorageAnalyse(
        getLastSize: Long,
        getLastDataSize: Long,
        getLastCacheSize: Long,
        totalSize: Long
    ) {
        fileDetailList.add("APK SIZE IS ${bytesToHumanReadableValue(getLastSize)}")
        fileDetailList.add("DATA SIZE IS ${bytesToHumanReadableValue(getLastDataSize)}, ${getLastDataTotalSizeValue()}")
        fileDetailList.add("CACHE SIZE IS ${bytesToHumanReadableValue(getLastCacheSize)}, ${getLastCacheTotalSizeValue()}")
        fileDetailList.add("TOTAL SIZE IS ${bytesToHumanReadableValue(totalSize)}, ${getLastAppTotalSizeValue()}")
        fileDetailList.add("GLOBAL REALM INSTANCE COUNT FOR ${RealmDataSource.DB_DWILEN4} IS ${getGlobalRealmInstanceCount()}")
        fileDetailList.add("LOCAL REALM INSTANCE COUNT FOR ${RealmDataSource.DB_DWILEN4} IS ${getLocalRealmInstanceCount()}")
        // The preferences are overwritten only after the messages above have read them, so each
        // log compares against the previous run. Moving these lines up would compare each value
        // with itself.
        sharedPref.getLastDataSize = getLastDataSize
        sharedPref.getLastCacheSize = getLastCacheSize
        // The stored "app" value is the total, so the TOTAL line compares against the previous
        // total.
        sharedPref.getLastAppSize = totalSize
        Logger.d("___________________________________________")
        Logger.d("Storage analyse : ${System.lineSeparator()}")
        for (i in fileDetailList) {
            Logger.d(i)
        }
        Logger.d("___________________________________________")
        // The list gathers file lines from browseFiles until this point. Clearing it keeps the
        // next run from repeating them.
        fileDetailList.clear()
    }

    /**
     * @param size set size of the current file
     * @return String With an associated emoji color depending on its size
     * */
    private fun setIconAlert(size: Long): String {
        // The bands are in decimal bytes: under 1,000,000, up to 5,000,000, and above 5,000,000.
        // Each band gets its own marker.
        return when {
            size < 1000000 -> {
                "\uD83D\uDFE2"
            }
            size in 1000000..5000000 -> {
                "\uD83D\uDFE0"
            }
            size > 5000000 -> {
                "\uD83D\uDD34"
            }
            else -> {
                ""
            }
        }
    }
}
