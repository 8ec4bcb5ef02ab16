/*
 * Keeps one stored row of interaction counters per screen, keyed by screen name, and updates those
 * rows when a screen is shown, accepted, postponed, or ends in success or failure. Seeding writes
 * five fixed rows only when the table is empty. Each update first reads a detached copy of the row
 * and builds a new model with the incremented counter and a fresh timestamp. It leaves every other
 * field null and hands the model to a merge that writes only its non-null fields onto the stored
 * row. Pairing events from the install wizard feed the ok and nok counters of the InstallWizard
 * row through an Rx subscription owned by the caller's CompositeDisposable.
 */
package fr.velnerel.dwilen4.core.model

import fr.velnerel.dwilen4.core.getTimeStampAsDate
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.log.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * One row per screen. A null counter or datetime means "not tracked or not yet set", which matters
 * because the merge below never copies nulls, so a stored field can only be overwritten with a
 * non-null value.
 */
@RealmClass
open class Dw4ScreenMonitoringModel(

    @PrimaryKey
    var screen: String = "",

    // Accept
    var acceptCount: Int? = null,
    var acceptDatetime: String? = null,

    // Later
    var laterCount: Int? = null,
    var laterDatetime: String? = null,

    // Display
    var displayCount: Int? = null,
    var lastDisplayDatetime: String? = null,

    // Ok
    var okCount: Int? = null,
    var okDatetime: String? = null,

    // Nok
    var nokCount: Int? = null,
    var nokDatetime: String? = null,

    ) : RealmModel {

    /**
     * The whole API lives here and works on rows fetched through the RealmDataSource obtained from
     * Kodein, so Dwilen4Api.lateInitKodein must be ready before any of these functions is called.
     */
    companion object {
        /**
         * Subscribes to pairing events first and then seeds the default rows; the disposables
         * passed in own the subscription, so disposing them stops the InstallWizard ok/nok
         * tracking.
         */
        fun startObservingMonitoringEvent(mDisposables: CompositeDisposable) {
            getInstallWizardEvent(mDisposables)
            setMonitoringDefaultValues()
        }

        internal fun setMonitoringDefaultValues() {
            // The check looks for any row at all, not for each screen, so once a single row exists
            // none of the five defaults is written again, even if others are missing.
            if (getMonitoringScreenModelValue() == null) {
                val realm: RealmDataSource = Dwilen4Api.lateInitKodein.direct.instance()
                realm.writeInRealm {
                    // The splash row starts with accept, later and display at 0. The InstallWizard
                    // row starts with display, ok and nok at 0. The other three rows start with
                    // display at 0 only. Every other field stays null.
                    val data = Dw4ScreenMonitoringModel(
                        screen = Dw4ScreenMonitoringClassName.SplashScreenDiagnostic.name,
                        // Accept
                        acceptCount = 0,
                        acceptDatetime = null,
                        // Later
                        laterCount = 0,
                        laterDatetime = null,
                        // Display
                        displayCount = 0,
                        lastDisplayDatetime = null,
                        // Ok
                        okCount = null,
                        okDatetime = null,
                        // Nok
                        nokCount = null,
                        nokDatetime = null
                    )

                    // copyToRealmOrUpdate upserts by the screen primary key, so rerunning the seed
                    // replaces a row with the same screen rather than failing on a duplicate.
                    copyToRealmOrUpdate(data)

                    val data2 = Dw4ScreenMonitoringModel(
                        screen = Dw4ScreenMonitoringClassName.InstallWizard.name,
                        // Accept
                        acceptCount = null,
                        acceptDatetime = null,
                        // Later
                        laterCount = null,
                        laterDatetime = null,
                        // Display
                        displayCount = 0,
                        lastDisplayDatetime = null,
                        // Ok
                        okCount = 0,
                        okDatetime = null,
                        // Nok
                        nokCount = 0,
                        nokDatetime = null
                    )

                    copyToRealmOrUpdate(data2)

                    val data3 = Dw4ScreenMonitoringModel(
                        screen = Dw4ScreenMonitoringClassName.Diagnostic.name,
                        // Accept
                        acceptCount = null,
                        acceptDatetime = null,
                        // Later
                        laterCount = null,
                        laterDatetime = null,
                        // Display
                        displayCount = 0,
                        lastDisplayDatetime = null,
                        // Ok
                        okCount = null,
                        okDatetime = null,
                        // Nok
                        nokCount = null,
                        nokDatetime = null
                    )

                    copyToRealmOrUpdate(data3)

                    val data4 = Dw4ScreenMonitoringModel(
                        screen = Dw4ScreenMonitoringClassName.Settings.name,
                        // Accept
                        acceptCount = null,
                        acceptDatetime = null,
                        // Later
                        laterCount = null,
                        laterDatetime = null,
                        // Display
                        displayCount = 0,
                        lastDisplayDatetime = null,
                        // Ok
                        okCount = null,
                        okDatetime = null,
                        // Nok
                        nokCount = null,
                        nokDatetime = null
                    )

                    copyToRealmOrUpdate(data4)

                    val data5 = Dw4ScreenMonitoringModel(
                        screen = Dw4ScreenMonitoringClassName.Support.name,
                        // Accept
                        acceptCount = null,
                        acceptDatetime = null,
                        // Later
                        laterCount = null,
                        laterDatetime = null,
                        // Display
                        displayCount = 0,
                        lastDisplayDatetime = null,
                        // Ok
                        okCount = null,
                        okDatetime = null,
                        // Nok
                        nokCount = null,
                        nokDatetime = null
                    )

                    copyToRealmOrUpdate(data5)
                }
            }
        }

        /**
         * Returns a detached copy of whichever row the query finds first, or null when the table
         * is empty; only its null-ness is used, by the seeding check.
         */
        private fun getMonitoringScreenModelValue(): Dw4ScreenMonitoringModel? {
            val realm: RealmDataSource = Dwilen4Api.lateInitKodein.direct.instance()
            return realm.writeInRealm {
                where(Dw4ScreenMonitoringModel::class.java).findFirst()?.let {
                    copyFromRealm(it)
                }
            }
        }

        /**
         * Returns a copy made with copyFromRealm, so callers can read the fields after the block
         * ends but changes to it are not stored; returns null when no row has this screen name.
         */
        fun getScreenMonitoringValue(name: String): Dw4ScreenMonitoringModel? {
            val realm: RealmDataSource = Dwilen4Api.lateInitKodein.direct.instance()
            return realm.writeInRealm {
                where(Dw4ScreenMonitoringModel::class.java).equalTo(Dw4ScreenMonitoringModel::screen.name, name)
                    .findFirst()?.let {
                        copyFromRealm(it)
                    }
            }
        }

        /**
         * Looks up the stored row for value.screen and merges into it; if no row exists the merge
         * receives null and nothing is stored, so screens that were never seeded gain no counts.
         */
        private fun saveValuesInRealmDb(value: Dw4ScreenMonitoringModel) {
            val realm: RealmDataSource = Dwilen4Api.lateInitKodein.direct.instance()
            realm.writeInRealm {
                val data = where(Dw4ScreenMonitoringModel::class.java).equalTo(Dw4ScreenMonitoringModel::screen.name, value.screen).findFirst()
                compareAndSetValueInDb(value, data)
            }
        }

        /**
         * For each field, assigns newValue's value onto exValue only when it is non-null and
         * differs from the stored one. Example: a model with displayCount 3 and every other field
         * null changes only displayCount (and lastDisplayDatetime if set), leaving accept, later,
         * ok and nok as stored.
         */
        private fun compareAndSetValueInDb(newValue: Dw4ScreenMonitoringModel, exValue: Dw4ScreenMonitoringModel?) {
            val realm: RealmDataSource = Dwilen4Api.lateInitKodein.direct.instance()
            realm.writeInRealm {
                // Accept
                if (newValue.acceptCount != exValue?.acceptCount && newValue.acceptCount != null) {
                    // exValue?.apply makes every assignment a no-op when the row was not found.
                    exValue?.apply {
                        acceptCount = newValue.acceptCount
                    }
                }
                if (newValue.acceptDatetime != exValue?.acceptDatetime && newValue.acceptDatetime != null) {
                    exValue?.apply {
                        acceptDatetime = newValue.acceptDatetime
                    }
                }

                // Later
                if (newValue.laterCount != exValue?.laterCount && newValue.laterCount != null) {
                    exValue?.apply {
                        laterCount = newValue.laterCount
                    }
                }
                if (newValue.laterDatetime != exValue?.laterDatetime && newValue.laterDatetime != null) {
                    exValue?.apply {
                        laterDatetime = newValue.laterDatetime
                    }
                }

                // Ok
                if (newValue.okCount != exValue?.okCount && newValue.okCount != null) {
                    exValue?.apply {
                        okCount = newValue.okCount
                    }
                }
                if (newValue.okDatetime != exValue?.okDatetime && newValue.okDatetime != null) {
                    exValue?.apply {
                        okDatetime = newValue.okDatetime
                    }
                }

                // Nok
                if (newValue.nokCount != exValue?.nokCount && newValue.nokCount != null) {
                    exValue?.apply {
                        nokCount = newValue.nokCount
                    }
                }
                if (newValue.nokDatetime != exValue?.nokDatetime && newValue.nokDatetime != null) {
                    exValue?.apply {
                        nokDatetime = newValue.nokDatetime
                    }
                }

                // Display
                if (newValue.displayCount != exValue?.displayCount && newValue.displayCount != null) {
                    exValue?.apply {
                        displayCount = newValue.displayCount
                    }
                }
                if (newValue.lastDisplayDatetime != exValue?.lastDisplayDatetime && newValue.lastDisplayDatetime != null) {
                    exValue?.apply {
                        lastDisplayDatetime = newValue.lastDisplayDatetime
                    }
                }
            }
        }

        /**
         * true counts an accept ("next"), false counts a later; both paths also bump the display
         * counter.
         */
        internal fun updateValueForNextOrLaterScreen(screenName: String, isNext: Boolean) {
            when {
                isNext -> {
                    updateAcceptValueForScreen(screenName)
                }
                !isNext -> {
                    updateLaterValueForScreen(screenName)
                }
            }
        }

        /**
         * true counts an ok, false counts a nok; both paths also bump the display counter.
         */
        internal fun updateValueForNokOrOkScreen(screenName: String, isOk: Boolean) {
            when {
                isOk -> {
                    updateOkValueForScreen(screenName)
                }
                !isOk -> {
                    updateNokValueForScreen(screenName)
                }
            }
        }

        internal fun updateDisplayValueForScreen(screenName: String) {
            val data = getScreenMonitoringValue(screenName)
            // A missing row or a null displayCount counts as 0, so the first display stores 1; a
            // stored 4 becomes 5.
            val actualDisplayCount = (data?.displayCount ?: 0) + 1

            // Only the display fields are non-null here, so the merge updates displayCount and
            // lastDisplayDatetime and keeps all other stored values.
            val value =
                Dw4ScreenMonitoringModel(
                    screen = screenName,
                    // Ok
                    okCount = null,
                    okDatetime = null,
                    // Ko
                    nokCount = null,
                    nokDatetime = null,
                    // Next
                    acceptCount = null,
                    acceptDatetime = null,
                    // Later
                    laterCount = null,
                    laterDatetime = null,

                    displayCount = actualDisplayCount,
                    lastDisplayDatetime = handleLastDisplayDateTime(actualDisplayCount, data),
                )

            saveValuesInRealmDb(value)
        }

        /**
         * Reads the row before the display update, but that update touches only display fields, so
         * the accept count computed here stays valid. Example: a stored acceptCount of 2 is saved
         * as 3 with the current timestamp.
         */
        private fun updateAcceptValueForScreen(screen: String) {
            val data = getScreenMonitoringValue(screen)
            val actualAcceptCount = (data?.acceptCount ?: 0) + 1
            val acceptDate = getTimeStampAsDate()

            val value =
                Dw4ScreenMonitoringModel(
                    screen = screen,
                    // Ok
                    okCount = null,
                    okDatetime = null,
                    // Ko
                    nokCount = null,
                    nokDatetime = null,
                    acceptCount = actualAcceptCount,
                    acceptDatetime = acceptDate,
                    // Later
                    laterCount = null,
                    laterDatetime = null,

                    displayCount = null,
                    lastDisplayDatetime = null,
                )

            // Runs the display update before saving the accept fields; each save merges only its
            // own non-null fields, so the two writes do not overwrite each other.
            updateDisplayValueForScreen(screen)
            saveValuesInRealmDb(value)
        }

        private fun updateLaterValueForScreen(screen: String) {
            val data = getScreenMonitoringValue(screen)
            // A null laterCount, as on rows seeded without it, starts the count at 1.
            val actualLaterCount = (data?.laterCount ?: 0) + 1
            val laterDate = getTimeStampAsDate()

            val value =
                Dw4ScreenMonitoringModel(
                    screen = screen,
                    // Ok
                    okCount = null,
                    okDatetime = null,
                    // Ko
                    nokCount = null,
                    nokDatetime = null,
                    // Accept
                    acceptCount = null,
                    acceptDatetime = null,
                    laterCount = actualLaterCount,
                    laterDatetime = laterDate,

                    displayCount = null,
                    lastDisplayDatetime = null,
                )

            // Same ordering as the accept path: the display bump is stored first, then the later
            // count and timestamp.
            updateDisplayValueForScreen(screen)
            saveValuesInRealmDb(value)
        }

        private fun updateOkValueForScreen(screen: String) {
            val data = getScreenMonitoringValue(screen)
            // A null okCount is treated as 0. Only the InstallWizard row is seeded with okCount 0;
            // the others start at null and reach 1 on the first ok.
            val actualOkCount = (data?.okCount ?: 0) + 1
            val okDate = getTimeStampAsDate()

            val value =
                Dw4ScreenMonitoringModel(
                    screen = screen,
                    // Accept
                    acceptCount = null,
                    acceptDatetime = null,
                    // Later
                    laterCount = null,
                    laterDatetime = null,
                    // Ko
                    nokCount = null,
                    nokDatetime = null,
                    // Ok
                    okCount = actualOkCount,
                    okDatetime = okDate,

                    displayCount = null,
                    lastDisplayDatetime = null,
                )

            // Every ok result also counts as a display of the screen.
            updateDisplayValueForScreen(screen)
            saveValuesInRealmDb(value)
        }

        private fun updateNokValueForScreen(screen: String) {
            val data = getScreenMonitoringValue(screen)
            // The stored nokCount plus one, with a null count giving 1; the timestamp is taken
            // now.
            val actualNokCount = (data?.nokCount ?: 0) + 1
            val nokDate = getTimeStampAsDate()

            val value =
                Dw4ScreenMonitoringModel(
                    screen = screen,
                    // Accept
                    acceptCount = null,
                    acceptDatetime = null,
                    // Later
                    laterCount = null,
                    laterDatetime = null,
                    // Nok
                    nokCount = actualNokCount,
                    nokDatetime = nokDate,
                    // Ok
                    okCount = null,
                    okDatetime = null,

                    displayCount = null,
                    lastDisplayDatetime = null,
                )

            // Every nok result also counts as a display of the screen.
            updateDisplayValueForScreen(screen)
            saveValuesInRealmDb(value)
        }

        /**
         * Gives the timestamp to store with a display. A missing row or a null lastDisplayDatetime
         * gets the current time. Otherwise the new count is compared with the stored one, e.g. 5 -
         * 4 = 1 also gets the current time. Null is returned only when the difference is below 1,
         * and the merge then keeps the stored timestamp.
         */
        private fun handleLastDisplayDateTime(actualDisplayCount: Int, data: Dw4ScreenMonitoringModel?): String? {
            return when {
                data?.lastDisplayDatetime == null -> {
                    getTimeStampAsDate()
                }
                actualDisplayCount - data?.displayCount!! >= 1 -> {
                    getTimeStampAsDate()
                }
                else -> {
                    null
                }
            }
        }

        /**
         * The stream is subscribed on a new thread and observed on the Android main thread, so
         * onInstallWizardEvent and the Realm writes it triggers run on the main thread.
         */
        private fun getInstallWizardEvent(mDisposables: CompositeDisposable) {
            Dwilen4Api.Ui.Events.eventPairing
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(::onInstallWizardEvent, ::onInstallWizardEventError)
                .addTo(mDisposables)
        }

        /**
         * PAIRED counts as an ok for the InstallWizard screen, while ERROR and CANCELLED both
         * count as a nok; any other status, or null, changes nothing.
         */
        private fun onInstallWizardEvent(status: Dwilen4Api.Ui.PairingStatus?) {
            when (status) {
                Dwilen4Api.Ui.PairingStatus.PAIRED -> {
                    updateValueForNokOrOkScreen(Dw4ScreenMonitoringClassName.InstallWizard.name, isOk = true)
                }
                Dwilen4Api.Ui.PairingStatus.ERROR -> {
                    updateValueForNokOrOkScreen(Dw4ScreenMonitoringClassName.InstallWizard.name, isOk = false)
                }
                Dwilen4Api.Ui.PairingStatus.CANCELLED -> {
                    updateValueForNokOrOkScreen(Dw4ScreenMonitoringClassName.InstallWizard.name, isOk = false)
                }
                else -> {
                }
            }
        }

        /**
         * In RxJava an error ends the subscription, so after this is logged no further pairing
         * events are counted until startObservingMonitoringEvent subscribes again.
         */
        private fun onInstallWizardEventError(e: Throwable) {
            Logger.e(e)
        }
    }
}
