/*
 * Boots the app process: it sets up a lazily built Kodein container, then runs a fixed startup
 * sequence in onCreate. That sequence initialises Realm, stores the Context globally, takes a
 * partial wake lock, sets the Rx main-thread scheduler, plants loggers, and adjusts preferences
 * and WorkManager work according to the build version stored by the previous launch. It then
 * schedules the advice refresh worker unless the "mock" flag is set, and records the current build
 * version and a one-time identifier. Finally it forces English resources for non-French locales
 * and wires the support library to this class's token lookup and its UI, phone and email data
 * sources. Subclasses can reshape the Realm configuration and the log trees through the two open
 * hooks.
 */
package fr.velnerel.ddi

import android.app.job.JobScheduler
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import fr.brasano.support.core.Support
import fr.brasano.support.core.callbacks.InformationsCallback
import fr.brasano.support.core.dataSource.email.SupportEmailDataSource
import fr.brasano.support.core.dataSource.phone.SupportPhoneDataSource
import fr.brasano.support.core.dataSource.ui.SupportUIDataSource
import fr.brasano.support.core.dataSource.ui.UIFontWithSize
import fr.brasano.support.core.model.DataDump
import fr.velnerel.ddi.injection.Modules
import fr.velnerel.ddi.job.RefreshCustomAdviceWorker
import fr.velnerel.ddi.log.AppFileLogger
import fr.velnerel.ddi.log.CrashReportingTree
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.utils.AppContext
import fr.velnerel.ddi.utils.FlavorHelper
import fr.velnerel.ddi.utils.FontUtils
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.JWTTokenChecker
import fr.velnerel.ddi.utils.LogHelper
import fr.velnerel.ddi.utils.PreferencesMigrationUtils
import fr.velnerel.ddi.utils.PrettyTimeHolder
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import timber.log.Timber

abstract class DDIApplication : MultiDexApplication(), DIAware {

    companion object {
        /**
         * Holds the version code of the last launch; onCreate reads it before overwriting it, so
         * upgrades can be detected. It reads as 0 when absent.
         */
        const val KEY_BUILD_VERSION = "KEY_BUILD_VERSION"
        /**
         * Holds the identifier generated once per install.
         */
        const val KEY_COMKEY_UUID = "KEY_COMKEY_UUID"
    }

    /**
     * The container is built on first access. Its Context binding returns the application context,
     * and the delegated properties below only read the container inside onCreate, after
     * super.onCreate.
     */
    override val di = DI.lazy {
        bind<Context>() with singleton { applicationContext }
        import(Modules.configModule)
        import(Modules.preferenceModule)
        import(Modules.restModule)
        import(Modules.serviceModule)
        import(Modules.viewModelModule)
    }


    override fun onCreate() {
        super.onCreate()

        // Init realm at app startup
        Realm.init(this)

        // Used to get any Context in the app
        AppContext.setContext(this)

        // Hold a partial wake lock for the lifetime of the process
        val tag = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Build.MANUFACTURER == "Huawei") "LocationManagerService" else "fr.velnerel:LOCK"
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)
        wakeLock.acquire()

        // The second argument true makes the main-thread scheduler post asynchronous messages, so
        // they are not held behind synchronization barriers. This handler only takes effect if it
        // is set before AndroidSchedulers.mainThread() is first used.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler {
            AndroidSchedulers.from(
                Looper.getMainLooper(),
                true
            )
        }

        // This is a delegated property, so the container resolves it only when it is read at the
        // scheduling check below.
        val mock: Boolean by instance(tag = "mock")

        plantTimber()

        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val buildPreviousVersion = prefs.getInt(KEY_BUILD_VERSION, 0)

        // Realm.init above must already have run before a RealmConfiguration is built. Subclasses
        // reshape this builder through initRealm.
        val configBuilder = RealmConfiguration.Builder().allowWritesOnUiThread(true)
        Realm.setDefaultConfiguration(initRealm(configBuilder).build())

        // Only the first matching branch runs. A previous version of 0 (fresh install) or 100 only
        // migrates preferences. A previous version of 150 cancels all work. A previous version of
        // 200 or 234 cancels only the unique "JobRefreshCustomAdvice" work, and 235 or above does
        // nothing.
        when {
            buildPreviousVersion < 143 -> PreferencesMigrationUtils.migrateToDefaultPreference(applicationContext)
            buildPreviousVersion <= 171 -> WorkManager.getInstance().cancelAllWork()
            buildPreviousVersion <= 234 -> WorkManager.getInstance().cancelUniqueWork("JobRefreshCustomAdvice")
        }

        if (!mock) RefreshCustomAdviceWorker.scheduleJob()

        // This write comes after the version checks, so the next launch compares against this
        // build.
        prefs.edit().putInt(KEY_BUILD_VERSION, BuildConfig.VERSION_CODE).apply()

        // Generate random uuid for com key, only one time
        prefs.getString(KEY_COMKEY_UUID, null) ?: run {
            prefs.edit().putString(KEY_COMKEY_UUID, UUID.randomUUID().toString().replace("-", "")).apply()
        }

        FontUtils.adjustFontScale(applicationContext)

        val locale = Locale.getDefault()
        // Any default language other than French, for example German, switches both the JVM
        // default locale and the app resources to English. A French device keeps its settings.
        if (locale.language != Locale.FRENCH.language) {
            val localeEN = Locale.ENGLISH
            Locale.setDefault(localeEN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                updateResourcesLocale(this, localeEN)
            } else {
                updateResourcesLocaleLegacy(this, localeEN)
            }
        }

        // This observer is resolved under the tag "foregroundListener" and attached to the process
        // lifecycle. It therefore receives whole-app foreground and background events rather than
        // per-activity ones.
        val foregroundListener: LifecycleObserver by instance(tag = "foregroundListener")

        ProcessLifecycleOwner.get().lifecycle.addObserver(
            foregroundListener
        )

        // Initialize the PrettyTime instance off the main thread
        AsyncTask.execute {
            // Reading the property is enough to create the shared instance, which keeps its
            // construction cost off the main thread.
            PrettyTimeHolder.prettyTime
        }

        Support.init(object : InformationsCallback {
            override fun getToken(): String {
                // Support receives an empty string when no valid token can be obtained. Because
                // getToken may block on a network refresh, it runs on whichever thread the support
                // library calls from.
                return this@DDIApplication.getToken() ?: ""
            }

            override fun getDataDump(): List<DataDump> {
                return LogHelper.getDataDump(applicationContext)
            }
        }, applicationContext)
        customSupportUi()
        customSupportPhoneNumber()
        customSupportEmail()

        MetaWrapperImpl.setDwilenConfig()
        MetaWrapperImpl.initApp(applicationContext)
    }

    /**
     * Colors and fonts are resource ids. The same font fills all three text slots, and no
     * main-screen background image is supplied.
     */
    private fun customSupportUi() {
        Support.Ui.setUiDataSource(object : SupportUIDataSource {

            override fun primaryColor() = R.color.colorPrimary

            override fun secondaryColor() = R.color.colorPrimary

            override fun primaryDarkColor() = R.color.colorPrimaryDark

            override fun textColor() = R.color.blue_grey_dark

            override fun toolbarTextColor() = R.color.ddi_white

            override fun buttonBackgroundColor() = R.color.ddi_white

            override fun textUiFonts() = UIFontWithSize(
                R.font.circularstd_book,
                R.font.circularstd_book,
                R.font.circularstd_book
            )

            override fun getMainScreenBackgroundImage() = null
        })
    }

    private fun customSupportPhoneNumber() {
        Support.Ui.setSupportPhoneDataSource(object : SupportPhoneDataSource {
            override fun getSupportPhoneNumber() = "0 800 000 000"
        })
    }

    private fun customSupportEmail() {
        Support.Ui.setSupportMailDataSource(object : SupportEmailDataSource {
            // Builds for which isIdealTester is true get the tester address; all other builds get
            // the help desk address.
            override fun getSupportEmailAddress() = if(FlavorHelper.isIdealTester()) {
                "support@tester-desk.example"
            } else {
                "support@helpdesk.example"
            }
        })
    }

    /**
     * Returns the stored token when it is present and unexpired. Otherwise it runs refreshToken
     * synchronously through blockingGet and reads the preference again, relying on the refresh to
     * store the new token. Example: an expired stored token triggers one refresh; if that refresh
     * stores nothing, the same expired token fails the final check and null is returned.
     */
    private fun getToken(): String? {
        val apiHelper: ApiHelper by di.instance()
        val prefUtils: IPreferencesUtils by di.instance()
        val jwtTokenChecker: JWTTokenChecker by di.instance()

        var token: String? = prefUtils.token
        if (token.isNullOrBlank() || jwtTokenChecker.isTokenExpired(token)) {
            val response = apiHelper.refreshToken().blockingGet()
            // The refresh response is logged at error level, whatever its content.
            Timber.e(response)

            token = prefUtils.token
        }

        val isValidToken = !token.isNullOrBlank() && !jwtTokenChecker.isTokenExpired(token)
        return if (isValidToken) token else null
    }

    /**
     * Used on API 24 and above. setLocale changes the current configuration, and
     * updateConfiguration pushes it to the resources with the unchanged display metrics.
     */
    @Suppress("DEPRECATION")
    private fun updateResourcesLocale(
        context: Context,
        locale: Locale
    ) {
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    /**
     * Used below API 24. It assigns the deprecated locale field directly before pushing the
     * configuration.
     */
    @Suppress("DEPRECATION")
    private fun updateResourcesLocaleLegacy(
        context: Context,
        locale: Locale
    ) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(
            configuration,
            resources.displayMetrics
        )
    }

    /**
     * The default Realm setup uses schema version 2, compacts the file at launch, and deletes the
     * whole database instead of migrating when the schema differs. Overrides receive a builder
     * that already allows UI-thread writes.
     */
    protected open fun initRealm(builder: RealmConfiguration.Builder): RealmConfiguration.Builder {
        return builder
            .schemaVersion(2)
            .compactOnLaunch()
            .deleteRealmIfMigrationNeeded()
            .allowWritesOnUiThread(true)
    }

    /**
     * Plants two trees, a file logger and a crash-reporting tree, so every Timber call after this
     * point reaches both.
     */
    protected open fun plantTimber() {
        Timber.plant(
            AppFileLogger(
                applicationContext
            )
        )
        Timber.plant(CrashReportingTree())
    }

    /**
     * Every minute, starting immediately, this logs the JobScheduler pending-job count, the number
     * of unfinished work items for each of seven WorkManager tags, and their sum.
     * Observable.interval emits on RxJava's computation scheduler by default, so the blocking
     * get() calls run there.
     */
    private fun displayScheduledTasksCount() {
        Observable.interval(0, 1, TimeUnit.MINUTES)
            .subscribe {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val jobScheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
                    val pendingJobs = jobScheduler.allPendingJobs
                    val nbAllRunningJob = pendingJobs.size
                    Timber.d("bg jobscheduler $nbAllRunningJob")
                    val instance = WorkManager.getInstance()
                    val nbRefreshAdvice = instance.getWorkInfosByTag("JobRefreshCustomAdvice")
                        .get()
                        .filter { !it.state.isFinished }
                        .size
                    val nbDwilen2BMaker = instance.getWorkInfosByTag("DwilenBeaconMakerJob")
                        .get()
                        .filter { !it.state.isFinished }
                        .size
                    val nbDwilen2BUpload = instance.getWorkInfosByTag("DwilenBeaconUploadJob")
                        .get()
                        .filter { !it.state.isFinished }
                        .size
                    val nbDwilen2DL = instance.getWorkInfosByTag("DwilenPlatformDownload")
                        .get()
                        .filter { !it.state.isFinished }
                        .size
                    val nbDwilen2DLUnique =
                        instance.getWorkInfosByTag("DwilenPlatformDownloadUnique")
                            .get()
                            .filter { !it.state.isFinished }
                            .size
                    val nbDwilen2UP = instance.getWorkInfosByTag("DwilenPlatformUpload")
                        .get()
                        .filter { !it.state.isFinished }
                        .size
                    val nbDwilen2StartService = instance.getWorkInfosByTag("DwilenStartServiceJob")
                        .get()
                        .filter { !it.state.isFinished }
                        .size

                    Timber.d("bg nbRefreshAdvice $nbRefreshAdvice")
                    Timber.d("bg nbDwilen2BMaker $nbDwilen2BMaker")
                    Timber.d("bg nbDwilen2BUpload $nbDwilen2BUpload")
                    Timber.d("bg nbDwilen2DL $nbDwilen2DL")
                    Timber.d("bg nbDwilen2DLUnique $nbDwilen2DLUnique")
                    Timber.d("bg nbDwilen2UP $nbDwilen2UP")
                    Timber.d("bg nbDwilen2StartService $nbDwilen2StartService")

                    // Example: one refresh item and two beacon upload items give a total of 3. The
                    // JobScheduler count is logged separately and is not part of this sum.
                    val nbProceduralJobs =
                        nbRefreshAdvice + nbDwilen2BMaker + nbDwilen2BUpload + nbDwilen2DL + nbDwilen2DLUnique + nbDwilen2UP + nbDwilen2StartService

                    Timber.d("bg total $nbProceduralJobs")
                }
            }
    }
}
