/*
 * Keeps the paired device and its monitoring, configuration and time records from Realm in
 * behavior relays, so callers can read the latest detached copy at once or subscribe to a Flowable
 * of changes. The init block finds the device flagged paired or magic-paired. It attaches a Realm
 * change listener to that device and to each related record, and seeds each relay with a copy. A
 * listener on the whole device table then handles the table getting its first row or losing its
 * last. Every listener pushes a fresh copyFromRealm into its relay, and the connection status is
 * forwarded from DwilenEvents.
 */
package fr.velnerel.dwilen4.core.repository

import com.jakewharton.rxrelay2.BehaviorRelay
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.device.ConfigData
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.device.MonitoringData
import fr.velnerel.dwilen4.core.device.TimeData
import fr.velnerel.dwilen4.core.event.DwilenEvents
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.status.ConnectionStatus
import fr.velnerel.dwilen4.core.utils.Optional
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults
import io.realm.kotlin.addChangeListener
import io.realm.kotlin.isValid
import io.realm.kotlin.where

/**
 * Every Realm read goes through realmDataSource.readInRealmForNotificationsListeners, which runs
 * the block with a Realm as receiver and returns the block's result.
 */
class DwilenRepository(
        private val realmDataSource: RealmDataSource
) {

    /**
     * Each relay starts with Optional.empty(), or DISCONNECTED for the status, so it always holds
     * a value and a new subscriber gets the current one immediately.
     */
    private val dwilenDeviceRelay = BehaviorRelay.createDefault<Optional<DwilenDevice>>(Optional.empty())
    private val monitoringDataRelay = BehaviorRelay.createDefault<Optional<MonitoringData>>(Optional.empty())
    private val configDataRelay = BehaviorRelay.createDefault<Optional<ConfigData>>(Optional.empty())
    private val timeDataRelay = BehaviorRelay.createDefault<Optional<TimeData>>(Optional.empty())
    private val connectionStatusRelay = BehaviorRelay.createDefault<ConnectionStatus>(ConnectionStatus.DISCONNECTED)

    /**
     * Realm stops delivering changes once a listened-to object or result set is garbage collected,
     * so these fields keep the managed objects reachable. A null field also tells the device
     * listener that no listener is attached yet for that record.
     */
    private var dwilenDeviceRefForListeners: DwilenDevice? = null
    private var monitoringDataRefForListeners: MonitoringData? = null
    private var configDataRefForListeners: ConfigData? = null
    private var timeDataRefForListeners: TimeData? = null
    private var deviceReamResultsRefForListener: RealmResults<DwilenDevice>? = null

    private val disposables = CompositeDisposable()

    init {
        Logger.i("DwilenRepository => 🔵 Init")

        // Only the first device with paired or magicPaired set is loaded. Related records are
        // matched on their MAC field equal to the device id, and a missing record leaves its relay
        // empty.
        realmDataSource.readInRealmForNotificationsListeners {
            where<DwilenDevice>().equalTo("paired", true).or().equalTo("magicPaired", true).findFirst()?.let { device ->
                // Active element in db
                dwilenDeviceRefForListeners = device
                setListenersForDwilenDevice(device)
                // The relay gets an unmanaged copy, so readers never hold a live Realm object tied
                // to the Realm instance it came from.
                dwilenDeviceRelay.accept(Optional.of(this.copyFromRealm(device)))

                where<MonitoringData>().equalTo("macAddress", device.id).findFirst()?.let { monitoringData ->
                    // Dwilen module data in db
                    monitoringDataRefForListeners = monitoringData
                    setListenersForMonitoringData(monitoringData)
                    monitoringDataRelay.accept(Optional.of(this.copyFromRealm(monitoringData)))
                }
                where<ConfigData>().equalTo("macAddress", device.id).findFirst()?.let { configData ->
                    // Dwilen module data in db
                    configDataRefForListeners = configData
                    setListenersForConfigData(configData)
                    configDataRelay.accept(Optional.of(this.copyFromRealm(configData)))
                }
                where<TimeData>().equalTo("macAdress", device.id).findFirst()?.let { timeData ->
                    // Dwilen module data in db
                    timeDataRefForListeners = timeData
                    setListenersForTimeData(timeData)
                    timeDataRelay.accept(Optional.of(this.copyFromRealm(timeData)))
                }
            }

            // Check element from db for add or delete event
            val deviceRealmResults = where<DwilenDevice>().findAllAsync()
            setListenersForDwilenDeviceResults(deviceRealmResults)
            deviceReamResultsRefForListener = deviceRealmResults
        }

        // The subscription is kept in disposables, and each status from DwilenEvents replaces the
        // relay's value.
        DwilenEvents.connectionStatus.subscribe({
            connectionStatusRelay.accept(it)
        }).addTo(disposables)
    }

    /**
     * Reads the relay's last value without subscribing. It returns null while the Optional is
     * empty, for example before pairing or after the delete event.
     */
    val dwilen: DwilenDevice?
        get() = if (dwilenDeviceRelay.value != null && dwilenDeviceRelay.value!!.isPresent) {
            dwilenDeviceRelay.value!!.get()
        } else {
            null
        }

    val monitoringData: MonitoringData?
        get() = if (monitoringDataRelay.value != null && monitoringDataRelay.value!!.isPresent) {
            monitoringDataRelay.value!!.get()
        } else {
            null
        }

    val configData: ConfigData?
        get() = if (configDataRelay.value != null && configDataRelay.value!!.isPresent) {
            configDataRelay.value!!.get()
        } else {
            null
        }

    val timeData: TimeData?
        get() = if (timeDataRelay.value != null && timeDataRelay.value!!.isPresent) {
            timeDataRelay.value!!.get()
        } else {
            null
        }

    val connectionStatus: ConnectionStatus
        get() = connectionStatusRelay.value ?: ConnectionStatus.DISCONNECTED

    /**
     * False when no device is loaded, as well as when the flag itself is false.
     */
    val hasDwilenPaired: Boolean
        get() = dwilen?.paired ?: false

    val hasDwilenMagicPaired: Boolean
        get() = dwilen?.magicPaired ?: false

    /**
     * LATEST keeps only the newest value for a slow subscriber and drops the ones in between.
     */
    val connectionStatusObservable: Flowable<ConnectionStatus>
        get() = connectionStatusRelay.toFlowable(BackpressureStrategy.LATEST)

    val dwilenDeviceObservable: Flowable<Optional<DwilenDevice>>
        get() = dwilenDeviceRelay.toFlowable(BackpressureStrategy.LATEST)

    val monitoringDataObservable: Flowable<Optional<MonitoringData>>
        get() = monitoringDataRelay.toFlowable(BackpressureStrategy.LATEST)

    val configDataObservable: Flowable<Optional<ConfigData>>
        get() = configDataRelay.toFlowable(BackpressureStrategy.LATEST)

    val timeDataObservable: Flowable<Optional<TimeData>>
        get() = timeDataRelay.toFlowable(BackpressureStrategy.LATEST)


    // Listeners
    private fun setListenersForDwilenDeviceResults(deviceRealmResults: RealmResults<DwilenDevice>) {
        deviceRealmResults.addChangeListener { dwilenDeviceListenersResults, orderedCollectionChangeSet ->
            if (orderedCollectionChangeSet.insertions.isNotEmpty() && dwilenDeviceListenersResults.size == 1) {
                Logger.i("DwilenRepository => 💾 DwilenDevice create event")
                // The insertion indexes point into the new results, so index 0 is the inserted
                // row.
                val dwilenDevice = dwilenDeviceListenersResults[orderedCollectionChangeSet.insertions[0]]
                if (dwilenDevice != null) {
                    dwilenDeviceRefForListeners = dwilenDevice
                    setListenersForDwilenDevice(dwilenDevice)
                    // As at init: the object listener tells only of later changes, and the writes that
                    // followed the insertion may already be in (the pairing screen marks it paired at once).
                    dwilenDeviceRelay.accept(Optional.of(realmDataSource.readInRealmForNotificationsListeners { copyFromRealm(dwilenDevice) }))
                }
            } else if (orderedCollectionChangeSet.deletions.isNotEmpty() && dwilenDeviceListenersResults.size == 0) {
                // Delete event
                Logger.i("DwilenRepository => 💾 DwilenDevice delete event")
                // Clearing the refs lets the change listener of a later device attach fresh
                // monitoring and config listeners. Emptying the relays makes the getters return
                // null.
                dwilenDeviceRefForListeners = null
                monitoringDataRefForListeners = null
                configDataRefForListeners = null
                timeDataRefForListeners = null
                dwilenDeviceRelay.accept(Optional.empty())
                monitoringDataRelay.accept(Optional.empty())
                configDataRelay.accept(Optional.empty())
                timeDataRelay.accept(Optional.empty())
            }
        }
    }

    private fun setListenersForDwilenDevice(dwilen: DwilenDevice) {
        dwilen.addChangeListener(RealmObjectChangeListener { dwilenDevice, mChangeSet ->
            if (!dwilenDevice.isValid()) {
                return@RealmObjectChangeListener
            }
            realmDataSource.readInRealmForNotificationsListeners {
                dwilenDeviceRelay.accept(Optional.of(this.copyFromRealm(dwilenDevice)))
            }

            // Picks up links the device gains after it is loaded: the first change that shows a
            // non-null record attaches its listener. The relay then updates only on that record's
            // next change.
            if (monitoringDataRefForListeners == null) {
                dwilenDevice.monitoringData?.let {
                    monitoringDataRefForListeners = it
                    setListenersForMonitoringData(it)
                }
            }
            if (configDataRefForListeners == null) {
                dwilenDevice.configData?.let {
                    configDataRefForListeners = it
                    setListenersForConfigData(it)
                }
            }
        })
    }

    private fun setListenersForMonitoringData(monitoringData: MonitoringData) {
        // Skips a deleted record, otherwise publishes a detached copy read through the data
        // source.
        monitoringData.addChangeListener(RealmObjectChangeListener { monitoringDataResults, mChangeSet ->
            if (!monitoringDataResults.isValid()) {
                return@RealmObjectChangeListener
            }
            realmDataSource.readInRealmForNotificationsListeners {
                monitoringDataRelay.accept(Optional.of(this.copyFromRealm(monitoringDataResults)))
            }
        })
    }

    private fun setListenersForConfigData(configDataResults: ConfigData) {
        // Same flow as the monitoring listener, feeding configDataRelay.
        configDataResults.addChangeListener(RealmObjectChangeListener { configDataResult, mChangeSet ->
            if (!configDataResult.isValid()) {
                return@RealmObjectChangeListener
            }
            realmDataSource.readInRealmForNotificationsListeners {
                configDataRelay.accept(Optional.of(this.copyFromRealm(configDataResult)))
            }
        })
    }

    private fun setListenersForTimeData(timeDataResults: TimeData) {
        // Same flow again, feeding timeDataRelay. This listener is attached only from the init
        // block.
        timeDataResults.addChangeListener(RealmObjectChangeListener { timeDataResult, mChangeSet ->
            if (!timeDataResult.isValid()) {
                return@RealmObjectChangeListener
            }
            realmDataSource.readInRealmForNotificationsListeners {
                timeDataRelay.accept(Optional.of(this.copyFromRealm(timeDataResult)))
            }
        })
    }
}
