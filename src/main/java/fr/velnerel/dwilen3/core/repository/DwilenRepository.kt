/*
 * Mirrors the paired device record and its monitoring, configuration and time records from Realm
 * into BehaviorRelays, so callers can read a current snapshot or subscribe to a Flowable. On
 * construction it finds the paired device and its related records by the device id, attaches a
 * change listener to each live object, and pushes detached copies into the relays. An async query
 * over all devices then watches for a device being created or every device being removed. Each
 * listener callback re-copies its changed object through
 * realmDataSource.readInRealmForNotificationsListeners before emitting, while connection status
 * comes from DwilenEvents rather than Realm.
 */
package fr.velnerel.dwilen3.core.repository

import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.ConfigData
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.device.MonitoringData
import fr.velnerel.dwilen3.core.device.TimeData
import fr.velnerel.dwilen3.core.event.DwilenEvents
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.status.ConnectionStatus
import fr.velnerel.dwilen3.core.utils.Optional
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.realm.RealmResults
import io.realm.kotlin.addChangeListener
import io.realm.kotlin.isValid

/**
 * Classe that query Realm for application data and expose it to Observables (Flowable)
 */
class DwilenRepository(private val realmDataSource: RealmDataSource) {

    /**
     * Each data relay starts with an empty Optional, so a new subscriber immediately receives a
     * value meaning "no data yet" instead of waiting for the first Realm read.
     */
    private val dwilenDeviceRelay = BehaviorRelay.createDefault(Optional.empty<DwilenDevice>())
    private val monitoringDataRelay = BehaviorRelay.createDefault(Optional.empty<MonitoringData>())
    private val configDataRelay = BehaviorRelay.createDefault(Optional.empty<ConfigData>())
    private val timeDataRelay = BehaviorRelay.createDefault(Optional.empty<TimeData>())
    /**
     * Reports DISCONNECTED until DwilenEvents emits its first status.
     */
    private val connectionStatusRelay = BehaviorRelay.createDefault(ConnectionStatus.DISCONNECTED)

    /**
     * These hold live Realm objects, not copies, so their listeners stay attached.
     * monitoringDataRefForListeners and configDataRefForListeners also act as flags: null tells
     * setListenersForDwilenDevice that no listener is held yet for that record.
     */
    private var dwilenDeviceRefForListeners: DwilenDevice? = null
    private var monitoringDataRefForListeners: MonitoringData? = null
    private var configDataRefForListeners: ConfigData? = null
    private var timeDataRefForListeners: TimeData? = null
    private var deviceReamResultsRefForListener: RealmResults<DwilenDevice>? =
        null // Used for keep reference to Realm Result change listener for avoid deletion by Garbage Collector

    /**
     * Holds the connection status subscription made in init.
     */
    private val disposables = CompositeDisposable()

    init {
        Logger.i("DwilenRepository => 🔵 Init")
        realmDataSource.readInRealmForNotificationsListeners {
            // Only the first device with paired == true is mirrored. If there is none, all four
            // data relays keep their empty default.
            val dwilen = this.where(DwilenDevice::class.java).equalTo("paired", true).findFirst()
            dwilen?.let {
                dwilenDeviceRefForListeners = it
                setListenersForDwilenDevice(it)
                // copyFromRealm yields an unmanaged copy that is detached from the Realm instance,
                // so subscribers never touch live objects.
                dwilenDeviceRelay.accept(Optional.of(this.copyFromRealm(it)))

                // Related records are matched by their macAddress field against the device id. A
                // missing record leaves its relay empty.
                val monitoringData =
                    this.where(MonitoringData::class.java).equalTo("macAddress", it.id).findFirst()
                monitoringData?.let { monitoringData ->
                    monitoringDataRefForListeners = monitoringData
                    setListenersForMonitoringData(monitoringData)
                    monitoringDataRelay.accept(Optional.of(this.copyFromRealm(monitoringData)))
                }

                val configData =
                    this.where(ConfigData::class.java).equalTo("macAddress", it.id).findFirst()
                configData?.let { configData ->
                    configDataRefForListeners = configData
                    setListenersForConfigData(configData)
                    configDataRelay.accept(Optional.of(this.copyFromRealm(configData)))
                }

                val timeData =
                    this.where(TimeData::class.java).equalTo("macAdress", it.id).findFirst()
                timeData?.let { timeData ->
                    timeDataRefForListeners = timeData
                    setListenersForTimeData(timeData)
                    timeDataRelay.accept(Optional.of(this.copyFromRealm(timeData)))
                }
            }

            // Runs whether or not a paired device was found, so a device created later is still
            // picked up by setListenersForDwilenDeviceResults.
            val dwilenRealmResults = this.where(DwilenDevice::class.java).findAllAsync()
            setListenersForDwilenDeviceResults(dwilenRealmResults)
            deviceReamResultsRefForListener = dwilenRealmResults
        }

        // Forwards every status emitted by DwilenEvents into the relay, keeping the latest value
        // for getConnectionStatus.
        DwilenEvents.connectionStatus.subscribe { connectionStatus ->
            connectionStatusRelay.accept(connectionStatus)
        }.addTo(disposables)
    }

    /**
     * Get current Dwilen device
     */
    val dwilen: DwilenDevice? get() {
        // An empty Optional becomes null, so callers get null both before any device is loaded and
        // after the delete event.
        return dwilenDeviceRelay.value?.let {
            if (it.isPresent) it.get() else null
        }
    }

    /**
     * Get current Dwilen device monitoring data
     */
    fun getMonitoringData(): MonitoringData? {
        return monitoringDataRelay.value?.let {
            if (it.isPresent) it.get() else null
        }
    }

    /**
     * Get current Dwilen device configuration data
     */
    val configData: ConfigData? get() {
        return configDataRelay.value?.let {
            if (it.isPresent) it.get() else null
        }
    }

    /**
     * Get current Dwilen device time data
     */
    val timeData: TimeData? get() {
        return timeDataRelay.value?.let {
            if (it.isPresent) it.get() else null
        }
    }

    /**
     * Get application bluetooth connection status
     */
    fun getConnectionStatus(): ConnectionStatus {
        // The relay is created with a default, so the fallback only guards the nullable type of
        // value.
        return connectionStatusRelay.value ?: ConnectionStatus.DISCONNECTED
    }

    /**
     * Is the current Dwilen device paired
     */
    val hasDwilenPaired: Boolean
        get() = dwilen?.paired ?: false

    /** [Flowable] of bluetooth connection status */
    val connectionStatusObservable: Flowable<ConnectionStatus> get() {
        // With LATEST, a slow subscriber receives the most recent status and intermediate ones are
        // dropped; the other Flowables behave the same.
        return connectionStatusRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /** [Flowable] of Dwilen device data (nullable) */
    val dwilenDeviceObservable: Flowable<Optional<DwilenDevice>> get() {
        return dwilenDeviceRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /** [Flowable] of monitoring data (nullable) */
    val monitoringDataObservable: Flowable<Optional<MonitoringData>> get() {
        return monitoringDataRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /** [Flowable] of config data (nullable) */
    val configDataObservable: Flowable<Optional<ConfigData>> get() {
        return configDataRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /** [Flowable] of time data (nullable) */
    fun getTimeDataObservable(): Flowable<Optional<TimeData>> {
        return timeDataRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Reacts to only two cases: an insertion that leaves exactly one device, and deletions that
     * leave none. For example, inserting a second device (size 2) is ignored, and so is deleting
     * one of two devices (size 1).
     */
    private fun setListenersForDwilenDeviceResults(dwilenRealmResults: RealmResults<DwilenDevice>) {
        dwilenRealmResults.addChangeListener { results, changeSet ->
            if (changeSet.insertions.isNotEmpty() && results.size == 1) {
                Logger.i(
                    "DwilenRepository => 💾 DwilenDevice create event"
                )
                // Only a listener is attached here; the device relay gets its first value when
                // that listener fires on a later change.
                results[changeSet.insertions[0]]?.let { dwilen ->
                    dwilenDeviceRefForListeners = dwilen

                    // Listeners for dwilen device changes
                    setListenersForDwilenDevice(dwilen)
                }
            } else if (changeSet.deletions.isNotEmpty() && results.size == 0) {
                Logger.i("DwilenRepository => 💾 DwilenDevice delete event")

                // Dropping the live references lets a later device change re-attach monitoring and
                // config listeners through the null checks in setListenersForDwilenDevice.
                dwilenDeviceRefForListeners = null
                monitoringDataRefForListeners = null
                configDataRefForListeners = null
                timeDataRefForListeners = null

                // All four relays are emptied, so subscribers see the removal and the getters
                // return null.
                dwilenDeviceRelay.accept(Optional.empty())
                monitoringDataRelay.accept(Optional.empty())
                configDataRelay.accept(Optional.empty())
                timeDataRelay.accept(Optional.empty())
            }
        }
    }

    private fun setListenersForDwilenDevice(dwilen: DwilenDevice) {
        dwilen.addChangeListener<DwilenDevice> { t, _ ->
            if (!t.isValid()) {
                return@addChangeListener
            }
            // The unmanaged copy is made inside readInRealmForNotificationsListeners, whose
            // receiver supplies copyFromRealm, before it is pushed to subscribers.
            realmDataSource.readInRealmForNotificationsListeners {
                dwilenDeviceRelay.accept(Optional.of(this.copyFromRealm(t)))
            }

            // Attaches a listener to the monitoring record reached through the device link when
            // none is held, for example after a new device was inserted or after the delete event
            // cleared the reference.
            if (monitoringDataRefForListeners == null) {
                t.monitoringData?.let {
                    monitoringDataRefForListeners = it
                    setListenersForMonitoringData(it)
                }
            }

            // Same rule for the configuration record linked from the device.
            if (configDataRefForListeners == null) {
                t.configData?.let {
                    configDataRefForListeners = it
                    setListenersForConfigData(it)
                }
            }
        }
    }

    /**
     * Re-emits a fresh copy of the monitoring record on each change while it remains valid.
     */
    private fun setListenersForMonitoringData(monitoringData: MonitoringData) {
        monitoringData.addChangeListener<MonitoringData> { t, _ ->
            if (!t.isValid()) {
                return@addChangeListener
            }
            realmDataSource.readInRealmForNotificationsListeners {
                monitoringDataRelay.accept(Optional.of(this.copyFromRealm(t)))
            }
        }
    }

    /**
     * Re-emits a fresh copy of the configuration record on each change while it remains valid.
     */
    private fun setListenersForConfigData(configData: ConfigData) {
        configData.addChangeListener<ConfigData> { t, _ ->
            if (!t.isValid()) {
                return@addChangeListener
            }
            realmDataSource.readInRealmForNotificationsListeners {
                configDataRelay.accept(Optional.of(this.copyFromRealm(t)))
            }
        }
    }

    /**
     * Re-emits a fresh copy of the time record on each change while it remains valid; it is
     * attached only from init.
     */
    private fun setListenersForTimeData(timeData: TimeData) {
        timeData.addChangeListener<TimeData> { t, _ ->
            if (!t.isValid()) {
                return@addChangeListener
            }
            realmDataSource.readInRealmForNotificationsListeners {
                timeDataRelay.accept(Optional.of(this.copyFromRealm(t)))
            }
        }
    }


}
