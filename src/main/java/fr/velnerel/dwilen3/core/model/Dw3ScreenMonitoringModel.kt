/*
 * Keeps per-screen usage counters in Realm, one row per screen name, each holding counts and
 * last-event datetimes for accept, later, display, ok and nok outcomes. Callers report an event
 * through the companion's update functions. Each one reads the current row as a detached copy,
 * builds a new model in which only the changed fields are non-null, and hands it to a merge that
 * writes those fields onto the stored row. A display is counted as part of every accept, later, ok
 * and nok update. The merge never inserts, so rows must already exist; they are seeded at
 * start-up, next to a pairing-event subscription that feeds the install wizard's ok and nok
 * counts.
 */
package fr.velnerel.dwilen3.core.model

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.log.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Realm object keyed by screen name. Counts and datetimes are nullable, and a null in an update
 * model means the stored value is left as it is. Datetimes hold Date.toString() text in the local
 * time zone, not a numeric timestamp.
 */
@RealmClass
open class Dw3ScreenMonitoringModel(
    @PrimaryKey
    var screen: String = "",
    var acceptCount: Int? = null,
    var acceptDatetime: String? = null,
    var laterCount: Int? = null,
    var laterDatetime: String? = null,
    var displayCount: Int? = null,
    var lastDisplayDatetime: String? = null,
    var okCount: Int? = null,
    var okDatetime: String? = null,
    var nokCount: Int? = null,
    var nokDatetime: String? = null,
) : RealmModel {

    /**
     * Each function fetches RealmDataSource from Dwilen3Api.lateInitKodein at call time, so that
     * container must be initialised before any of them runs.
     */
    companion object {
        /**
         * Starts observing the pairing event and initializes the default monitoring values
         */
        fun startObservingMonitoringEvent(mDisposables: CompositeDisposable) {
            // The subscription is registered before the defaults are seeded. Its disposable goes
            // into the caller's composite, so clearing or disposing that composite ends pairing
            // monitoring.
            getInstallWizardEvent(mDisposables)
            setMonitoringDefaultValues()
        }

        internal fun setMonitoringDefaultValues() {
            // Any existing row counts as already initialised. If even one row exists, none of the
            // five defaults is added, even for screens that have no row yet.
            val initData = getMonitoringScreenModelValue()
            if (initData == null) {
                // @formatter:off
                val realmDB: RealmDataSource = Dwilen3Api.lateInitKodein.direct.instance()
                // @formatter:on
                realmDB.writeInRealm {
                    // splash_screen_diagnostic
                    run {
                        // The splash screen starts its accept, later and display counts at 0 and
                        // leaves ok and nok null. copyToRealmOrUpdate replaces any row with the
                        // same screen key.
                        copyToRealmOrUpdate(
                            Dw3ScreenMonitoringModel(
                                Dw3ScreenMonitoringClassName.SplashScreenDiagnostic.name,
                                0,
                                null,
                                0,
                                null,
                                0,
                                null,
                                null,
                                null,
                                null,
                                null,
                            )
                        )
                    }
                    // install_wizard
                    run {
                        // The install wizard starts display, ok and nok at 0, which matches the
                        // pairing outcomes counted in getInstallWizardEvent.
                        copyToRealmOrUpdate(
                            Dw3ScreenMonitoringModel(
                                Dw3ScreenMonitoringClassName.InstallWizard.name,
                                null,
                                null,
                                null,
                                null,
                                0,
                                null,
                                0,
                                null,
                                0,
                                null,
                            )
                        )
                    }

                    // diagnostic
                    run {
                        // Diagnostic, settings and support rows start only displayCount at 0. All
                        // their other fields stay null until an update sets them.
                        copyToRealmOrUpdate(
                            Dw3ScreenMonitoringModel(
                                Dw3ScreenMonitoringClassName.Diagnostic.name,
                                null,
                                null,
                                null,
                                null,
                                0,
                                null,
                                null,
                                null,
                                null,
                                null,
                            )
                        )
                    }

                    // settings
                    run {
                        copyToRealmOrUpdate(
                            Dw3ScreenMonitoringModel(
                                Dw3ScreenMonitoringClassName.Settings.name,
                                null,
                                null,
                                null,
                                null,
                                0,
                                null,
                                null,
                                null,
                                null,
                                null,
                            )
                        )
                    }

                    // support
                    run {
                        copyToRealmOrUpdate(
                            Dw3ScreenMonitoringModel(
                                Dw3ScreenMonitoringClassName.Support.name,
                                null,
                                null,
                                null,
                                null,
                                0,
                                null,
                                null,
                                null,
                                null,
                                null,
                            )
                        )
                    }
                }
            }
        }

        /**
         * Returns the first row of any screen, or null when the table is empty. copyFromRealm
         * detaches the result so it stays usable after the block closes.
         */
        private fun getMonitoringScreenModelValue(): Dw3ScreenMonitoringModel? {
            // @formatter:off
            val realmDB: RealmDataSource = Dwilen3Api.lateInitKodein.direct.instance()
            // @formatter:on
            return realmDB.writeInRealm<Dw3ScreenMonitoringModel?> {
                val item = where(Dw3ScreenMonitoringModel::class.java).findFirst()
                if (item != null) copyFromRealm(item) else null
            }
        }

        /**
         * Looks the row up by its primary key and returns a detached copy, or null when the screen
         * has no row. Changing the returned object does not change the database.
         */
        fun getScreenMonitoringValue(name: String): Dw3ScreenMonitoringModel? {
            // @formatter:off
            val realmDB: RealmDataSource = Dwilen3Api.lateInitKodein.direct.instance()
            // @formatter:on
            return realmDB.writeInRealm<Dw3ScreenMonitoringModel?> {
                val item = where(Dw3ScreenMonitoringModel::class.java)
                    .equalTo("screen", name)
                    .findFirst()
                if (item != null) copyFromRealm(item) else null
            }
        }

        private fun saveValuesInRealmDb(value: Dw3ScreenMonitoringModel) {
            // @formatter:off
            val realmDB: RealmDataSource = Dwilen3Api.lateInitKodein.direct.instance()
            // @formatter:on
            realmDB.writeInRealm {
                // Fetches the managed row, so that assignments in the merge go straight into the
                // stored object within the transaction.
                val exObjectValue =
                    where(Dw3ScreenMonitoringModel::class.java)
                        .equalTo("screen", value.screen)
                        .findFirst()
                // When no row exists for value.screen, exValue is null and every assignment in the
                // merge is skipped, so the update is dropped rather than inserted.
                compareAndSetValueInDb(value, exObjectValue)
            }
        }


        /**=======================================*/
        /**========== private Methods ============*/
        /**=====================================*/
        private fun compareAndSetValueInDb(newValue: Dw3ScreenMonitoringModel, exValue: Dw3ScreenMonitoringModel?) {
            // @formatter:off
            val realmDB: RealmDataSource = Dwilen3Api.lateInitKodein.direct.instance()
            // @formatter:on
            realmDB.writeInRealm {
                // acceptCount
                run {
                    // Each field is copied only when the new value is non-null and differs from
                    // the stored one. For example, stored acceptCount 2 and new 3 writes 3, while
                    // a new null keeps 2. Because every write goes through exValue?., a missing
                    // row turns all ten steps into no-ops.
                    if (newValue.acceptCount != exValue?.acceptCount && newValue.acceptCount != null) {
                        exValue?.acceptCount = newValue.acceptCount
                    }
                }

                // acceptDateTime
                run {
                    if (newValue.acceptDatetime != exValue?.acceptDatetime && newValue.acceptDatetime != null) {
                        exValue?.acceptDatetime = newValue.acceptDatetime
                    }
                }
                // laterCount
                run {
                    if (newValue.laterCount != exValue?.laterCount && newValue.laterCount != null) {
                        exValue?.laterCount = newValue.laterCount
                    }
                }

                // laterDateTime
                run {
                    if (newValue.laterDatetime != exValue?.laterDatetime && newValue.laterDatetime != null) {
                        exValue?.laterDatetime = newValue.laterDatetime
                    }
                }

                // okCount
                run {
                    if (newValue.okCount != exValue?.okCount && newValue.okCount != null) {
                        exValue?.okCount = newValue.okCount
                    }
                }

                // okDateTime
                run {
                    if (newValue.okDatetime != exValue?.okDatetime && newValue.okDatetime != null) {
                        exValue?.okDatetime = newValue.okDatetime
                    }
                }

                // nokCount
                run {
                    if (newValue.nokCount != exValue?.nokCount && newValue.nokCount != null) {
                        exValue?.nokCount = newValue.nokCount
                    }
                }

                // nokDateTime
                run {
                    if (newValue.nokDatetime != exValue?.nokDatetime && newValue.nokDatetime != null) {
                        exValue?.nokDatetime = newValue.nokDatetime
                    }
                }

                // displayCount
                run {
                    // When handleLastDisplayDateTime returns null, the lastDisplayDatetime step
                    // below is skipped and the earlier display datetime stays in place.
                    if (newValue.displayCount != exValue?.displayCount && newValue.displayCount != null) {
                        exValue?.displayCount = newValue.displayCount
                    }
                }

                // lastDisplayDatetime
                run {
                    if (newValue.lastDisplayDatetime != exValue?.lastDisplayDatetime && newValue.lastDisplayDatetime != null) {
                        exValue?.lastDisplayDatetime = newValue.lastDisplayDatetime
                    }
                }
            }
        }

        /**
         * A true value counts an accept and a false value counts a later. Both paths also add one
         * display.
         */
        internal fun updateValueForNextOrLaterScreen(screenName: String, isNext: Boolean) {
            when (isNext) {
                true -> updateAcceptValueForScreen(screenName)
                false -> updateLaterValueForScreen(screenName)
            }
        }

        /**
         * A true value counts an ok and a false value counts a nok. Both paths also add one
         * display.
         */
        internal fun updateValueForNokOrOkScreen(screenName: String, isOk: Boolean) {
            when (isOk) {
                true -> updateOkValueForScreen(screenName)
                false -> updateNokValueForScreen(screenName)
            }
        }

        internal fun updateDisplayValueForScreen(screenName: String) {
            val oldDateForScreen = getScreenMonitoringValue(screenName)
            val oldCount = oldDateForScreen?.displayCount
            // A stored displayCount of 4 becomes 5. A missing row or a null count starts at 1.
            val oldDisplayCount = oldCount?.plus(1) ?: 1
            // Receives the stored row so it can compare the new count against the saved one.
            val displayDatetime = handleLastDisplayDateTime(oldDisplayCount, oldDateForScreen)
            val item = Dw3ScreenMonitoringModel(
                screenName,
                null,
                null,
                null,
                null,
                oldDisplayCount,
                displayDatetime,
                null,
                null,
                null,
                null,
            )
            // Only displayCount and lastDisplayDatetime are non-null here, so the merge leaves all
            // other fields untouched.
            saveValuesInRealmDb(item)
        }

        private fun updateAcceptValueForScreen(screenName: String) {
            // handle accept count
            val oldDateForScreen = getScreenMonitoringValue(screenName)
            val acceptCount = oldDateForScreen?.acceptCount
            // A null or missing acceptCount gives 1; a stored 2 gives 3.
            val newCount = acceptCount?.plus(1) ?: 1
            val date = Date()
            val item = Dw3ScreenMonitoringModel(
                screenName,
                newCount,
                date.toString(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
            )
            // The display update reads and saves the row on its own before the accept save. The
            // two saves set disjoint fields, so neither overwrites the other.
            updateDisplayValueForScreen(screenName)
            saveValuesInRealmDb(item)
        }

        private fun updateLaterValueForScreen(screenName: String) {
            val oldDateForScreen = getScreenMonitoringValue(screenName)
            // Despite its name, displayCount here holds the stored laterCount, which is
            // incremented the same way: null gives 1, 3 gives 4.
            val displayCount = oldDateForScreen?.laterCount
            val newCount = displayCount?.plus(1) ?: 1
            val date = Date()
            val item = Dw3ScreenMonitoringModel(
                screenName,
                null,
                null,
                newCount,
                date.toString(),
                null,
                null,
                null,
                null,
                null,
                null,
            )
            updateDisplayValueForScreen(screenName)
            saveValuesInRealmDb(item)
        }

        private fun updateOkValueForScreen(screenName: String) {
            val oldDateForScreen = getScreenMonitoringValue(screenName)
            // The stored okCount is incremented: null gives 1, otherwise the stored value plus
            // one.
            val internalValue = oldDateForScreen?.okCount
            val newCount = internalValue?.plus(1) ?: 1
            val date = Date()
            val item = Dw3ScreenMonitoringModel(
                screenName,
                null,
                null,
                null,
                null,
                null,
                null,
                newCount,
                date.toString(),
                null,
                null,
            )
            // As with accept and later, each ok event also adds a display before the ok fields are
            // saved.
            updateDisplayValueForScreen(screenName)
            saveValuesInRealmDb(item)
        }

        private fun updateNokValueForScreen(screenName: String) {
            val oldDateForScreen = getScreenMonitoringValue(screenName)
            // The stored nokCount is incremented: null gives 1, otherwise the stored value plus
            // one.
            val internalValue = oldDateForScreen?.nokCount
            val newCount = internalValue?.plus(1) ?: 1
            val date = Date()
            val item = Dw3ScreenMonitoringModel(
                screenName,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                newCount,
                date.toString(),
            )
            // Each nok event also adds a display before the nok fields are saved.
            updateDisplayValueForScreen(screenName)
            saveValuesInRealmDb(item)
        }

        /**
         * Returns the current time when there is no row or no stored display datetime. Otherwise
         * it returns the current time only when the new count exceeds the stored one. Example:
         * stored displayCount 3 and new count 4 gives 4-3=1, so the time is refreshed. A null
         * result means no change. The !! expects displayCount to be set whenever
         * lastDisplayDatetime is.
         */
        private fun handleLastDisplayDateTime(actualDisplayCount: Int, data: Dw3ScreenMonitoringModel?): String? =
            if (data?.lastDisplayDatetime == null) Date().toString()
            else {
                if (actualDisplayCount - data.displayCount!! >= 1) Date().toString() else null
            }

        private fun getInstallWizardEvent(mDisposables: CompositeDisposable) {
            // Subscription work starts on a new thread, but results are observed on the Android
            // main thread, so the Realm updates in the handler run there.
            Dwilen3Api.Ui.Events
                .eventPairing
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                    { status ->
                        when (status) {
                            // A successful pairing counts as an ok for the install wizard row,
                            // which also adds one display to it.
                            Dwilen3Api.Ui.PairingStatus.PAIRED -> updateValueForNokOrOkScreen(Dw3ScreenMonitoringClassName.InstallWizard.name, true)
                            // Errors and cancellations count as a nok. Any other status is
                            // ignored, and stream errors are only logged.
                            Dwilen3Api.Ui.PairingStatus.ERROR,
                            Dwilen3Api.Ui.PairingStatus.CANCELLED -> updateValueForNokOrOkScreen(Dw3ScreenMonitoringClassName.InstallWizard.name, false)
                            else -> Unit
                        }
                    },
                    { error ->
                        Logger.e(error)
                    },
                )
                .addTo(mDisposables)
        }
    }
}
