/*
 * Drives Bluetooth bonding and first contact with a Dwilen device through RxJava streams built on
 * RxAndroidBle. The broadcast-receiver helpers turn pairing-request and bond-state broadcasts for
 * one MAC address into Completables. Each registers its receiver on subscribe and unregisters it
 * when the stream ends or is disposed. pairProcess chains the steps: removeBondIfNeeded, then
 * pairToDevice, which starts createBond while it watches bond and pairing events and answers the
 * pairing prompt with the supplied PIN, then assertValidConnection, which opens a GATT connection
 * and reads a characteristic. Other entry points read characteristics over a short-lived
 * connection or drop a bond directly, and pairProcessAfterBadPin bonds again without removing the
 * bond first.
 */
package fr.velnerel.dwilen3bis.core.api

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.Timeout
import fr.velnerel.dwilen3bis.core.Config
import fr.velnerel.dwilen3bis.core.ble.DwilenUUID
import fr.velnerel.dwilen3bis.core.ble.RxBleClientHolder
import fr.velnerel.dwilen3bis.core.device.DwilenDeviceJavaInterop
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.utils.CompletableRetrier
import fr.velnerel.dwilen3bis.core.utils.RegexUtils
import fr.velnerel.dwilen3bis.core.utils.SingleRetrier
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

/**
 * Holds only constants and nested types; every receiver and BLE connection is created inside a
 * returned stream, so calls share no mutable state.
 */
object DwilenConnectionChecker {
    private const val FIRMWARE_VERSION_SUPPORT_MAGIC_PAIR = 5

    /**
     * Intent extra key that pairingEventsObs reads to get the pairing variant as an int.
     */
    internal const val VARIANT_PAIRING_REQUEST = "android.bluetooth.device.extra.PAIRING_VARIANT"

    /**
     * Entry order matters: pairingEventsObs maps the variant int to an entry by index, so 0 gives
     * PIN, 1 PASSKEY, 2 PASSKEY_CONFIRMATION and 3 CONSENT. Reordering the entries changes which
     * branch runs.
     */
    internal enum class DwilenPairingVariant {
        PIN,
        PASSKEY,
        PASSKEY_CONFIRMATION,
        CONSENT
    }

    /**
     * Answers the pairing prompt for rxBleDevice without user input. It completes after a PIN or
     * passkey is set and fails with PairingFailedAfterPinException if setPin returns false. For
     * the confirmation and consent variants it confirms but neither completes nor aborts the
     * broadcast, so the stream stays pending.
     */
    internal fun pairingEventsObs(
        context: Context,
        rxBleDevice: RxBleDevice,
        pinCode: String
    ): Completable {
        return Completable.create { emitter ->
            val pairingReceiver = object : BroadcastReceiver() {
                override fun onReceive(_context: Context, intent: Intent) {
                    // Intents without a device extra are ignored; events for other addresses are
                    // only logged.
                    intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.let {
                        val device: BluetoothDevice =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)!!

                        if (device.address == rxBleDevice.macAddress) {
                            if (BluetoothDevice.ACTION_PAIRING_REQUEST == intent.action) {
                                var shouldAbort = false
                                // A missing extra defaults to 0 and is treated as PIN. A value
                                // outside 0..3 makes getOrNull return null, and onReceive returns
                                // without answering. Example: extra 2 selects
                                // PASSKEY_CONFIRMATION.
                                val variant = intent.getIntExtra(VARIANT_PAIRING_REQUEST, 0).let {
                                    DwilenPairingVariant.values().getOrNull(it)
                                } ?: return

                                Logger.d("received pairing variant ${variant.name}")

                                Logger.d("setting pin")

                                // The PIN is sent as ASCII bytes, so a pinCode of "1234" becomes
                                // the four bytes 0x31 0x32 0x33 0x34.
                                if (variant == DwilenPairingVariant.PIN) {
                                    if (!rxBleDevice.bluetoothDevice.setPin(
                                            pinCode.toByteArray(
                                                Charsets.US_ASCII
                                            )
                                        )
                                    ) {
                                        // The broadcast is aborted before the error is raised, so
                                        // lower-priority receivers, such as the one in
                                        // pairingRequested, never see this request.
                                        abortBroadcast()
                                        emitter.tryOnError(PairingFailedAfterPinException())
                                    } else {
                                        shouldAbort = true
                                    }
                                } else if (variant == DwilenPairingVariant.CONSENT || variant == DwilenPairingVariant.PASSKEY_CONFIRMATION) {
                                    Logger.d("setting pairing confirmation to true")
                                    DwilenDeviceJavaInterop.setPairingConfirmation(device, true)
                                } else if (variant == DwilenPairingVariant.PASSKEY) {
                                    val passkey = "000000"
                                    DwilenDeviceJavaInterop.setPasskey(device, passkey.toByteArray(Charsets.US_ASCII))
                                    shouldAbort = true
                                }

                                // Only the PIN success branch and the PASSKEY branch set
                                // shouldAbort, so only they complete the stream and stop the
                                // broadcast.
                                if (shouldAbort) {
                                    emitter.onComplete()

                                    // Stop the broadcast from reaching lower-priority receivers
                                    Logger.d("aborting broadcast")
                                    abortBroadcast()
                                }
                            }
                        } else {
                            Logger.e("wrong device bonding/pairing")
                        }
                    }
                }
            }

            // Completable.create disposes this resource on completion, on error or on downstream
            // disposal, so the receiver is unregistered in each of those cases.
            emitter.setDisposable(Disposables.fromAction {
                context.unregisterReceiver(pairingReceiver)
            })

            val intentFilter = IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST)
            // Priority 1000 puts this receiver ahead of lower-priority receivers of the ordered
            // pairing-request broadcast, which is what lets its abortBroadcast calls hide the
            // request from them.
            intentFilter.priority = 1000

            context.registerReceiver(
                pairingReceiver,
                intentFilter
            )
        }
    }

    /**
     * Completes as soon as a pairing request for rxBleDevice is broadcast, without answering it.
     * The receiver itself never raises an error.
     */
    internal fun pairingRequested(context: Context, rxBleDevice: RxBleDevice): Completable {
        return Completable.create { emitter ->
            val pairingReceiver = object : BroadcastReceiver() {
                override fun onReceive(_context: Context, intent: Intent) {
                    intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.let {
                        val device: BluetoothDevice =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)!!
                        if (device.address == rxBleDevice.macAddress) {
                            if (BluetoothDevice.ACTION_PAIRING_REQUEST == intent.action) {
                                Logger.d("on vient de recevoir une demande de'association")
                                emitter.onComplete()
                            }
                        } else {
                            Logger.e("wrong device bonding/pairing")
                        }
                    }
                }
            }

            emitter.setDisposable(Disposables.fromAction {
                context.unregisterReceiver(pairingReceiver)
            })

            val intentFilter = IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST)
            // Priority -1000 puts this receiver after default-priority ones. It only sees the
            // request when no higher-priority receiver, such as the one in pairingEventsObs, has
            // aborted the broadcast.
            intentFilter.priority = -1000

            context.registerReceiver(
                pairingReceiver,
                intentFilter
            )
        }
    }

    /**
     * Completes when the device at address reaches BOND_BONDED and fails with
     * PairingFailedAfterPinException when it falls to BOND_NONE; BOND_BONDING is only logged.
     * Example: BONDING then BONDED completes, and BONDING then NONE fails.
     */
    fun bondEventsObs(
        context: Context,
        address: String
    ): Completable {
        return Completable.create { emitter ->
            val bondAndPairingReceiver = object : BroadcastReceiver() {
                override fun onReceive(_context: Context, intent: Intent) {
                    intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.let {
                        val device: BluetoothDevice =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)!!

                        if (device.address == address) {
                            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == intent.action) {
                                // A missing bond-state extra defaults to BOND_NONE, so it is
                                // treated as a failed bond.
                                val bondState = intent.getIntExtra(
                                    BluetoothDevice.EXTRA_BOND_STATE,
                                    BluetoothDevice.BOND_NONE
                                )
                                Logger.d("Received bond $bondState")
                                when (bondState) {
                                    BluetoothDevice.BOND_BONDING -> {
                                        Logger.d("Device ${device.name} bonding")
                                    }
                                    BluetoothDevice.BOND_BONDED -> {
                                        Logger.d("Device ${device.name} bonded")
                                        emitter.onComplete()
                                    }
                                    BluetoothDevice.BOND_NONE -> {
                                        Logger.d("device ${device.name} bond none")
                                        emitter.tryOnError(PairingFailedAfterPinException())
                                    }
                                }
                            }
                        } else {
                            Logger.e("wrong device bonding/pairing")
                        }
                    }
                }
            }

            // Completable.create runs this cancellable on completion, on error or on disposal,
            // which unregisters the receiver in each case.
            emitter.setCancellable {
                context.unregisterReceiver(bondAndPairingReceiver)
            }

            val intentFilter =
                IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED).apply {
                    priority = 1000
                }
            context.registerReceiver(
                bondAndPairingReceiver,
                intentFilter
            )
        }
    }

    /**
     * The device handle is looked up when this method is called. Because of defer,
     * Config.removeBond and the bond state are read only at subscription.
     */
    private fun removeBondIfNeeded(macAddress: String): Completable {
        Logger.d("Try to remove bond if needed")

        val rxBleDevice = RxBleClientHolder.rxBleClient.getBleDevice(macAddress)
        return Completable.defer {
            if (Config.removeBond && rxBleDevice.bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) {
                Logger.d("device is bonded, removing bond...")
                // The boolean that removeBond returns is ignored. Completion always waits the full
                // 5 seconds after the call.
                Completable.fromCallable {
                    DwilenDeviceJavaInterop.removeBond(
                        rxBleDevice.bluetoothDevice
                    )
                }.delay(5, TimeUnit.SECONDS) // Wait to "remove bond".
            } else {
                Logger.d("device not bonded, complete")
                Completable.complete()
            }
        }
    }

    /**
     * An already bonded device completes at once. Otherwise merge subscribes both receivers before
     * createBond runs, so no broadcast that createBond triggers can arrive before they are
     * registered.
     */
    private fun pairToDevice(context: Context, macAddress: String, pinCode: String): Completable {
        Logger.d("Try to pair to device ($macAddress)")

        val rxBleDevice = RxBleClientHolder.rxBleClient.getBleDevice(macAddress)

        return Completable.defer { if (rxBleDevice.bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) {
            Completable.fromCallable {
                Logger.d("Device $macAddress already bonded")
            }
        } else {
            Logger.d("Create bond for device $macAddress")
            // The amb side decides the outcome. pairingEventsObs is followed by never(), so its
            // completion cannot end the race, and only its error can. bondEventsObs supplies the
            // real completion or the BOND_NONE error. merge then waits for that side and the
            // createBond call; a false from createBond fails with IllegalStateException.
            // Completion is delayed 500 ms.
            Completable.merge(
                listOf(
                    bondEventsObs(
                        context,
                        macAddress,
                    ).ambWith(pairingEventsObs(context, rxBleDevice, pinCode).andThen(Completable.never())),
                    Completable.fromCallable { check(rxBleDevice.bluetoothDevice.createBond()) { "createBond returned false" } }
                )
            ).delay(500, TimeUnit.MILLISECONDS)
        } }
    }

    /**
     * Raised by pairingEventsObs when setPin is rejected and by bondEventsObs when the bond state
     * returns to BOND_NONE.
     */
    class PairingFailedAfterPinException : RuntimeException()

    /**
     * Opens a connection, reads the hardware-version characteristic and emits whether
     * RegexUtils.findDwilen3 matches the decoded text. The connection is disposed right after the
     * first value is handled, and connection or read errors are forwarded with tryOnError.
     */
    fun assertTargetIsDwilen3Type(bluetoothDevice: BluetoothDevice): Observable<Boolean> {
        val rxBleDevice = RxBleClientHolder.rxBleClient.getBleDevice(bluetoothDevice.address)

        var disposable: Disposable? = null

        return Observable.create { emitter ->
            Logger.d("assertTargetIsDwilen3Type Observable.create PASSED")
            disposable = rxBleDevice.establishConnection(false, Timeout(10, TimeUnit.SECONDS))
                .flatMapSingle { connection ->
                    connection.readCharacteristic(DwilenUUID.INFO.CHAR_HW_VERSION.uuid)
                        .doOnSubscribe {
                            Logger.d("start reading HwVersion")
                        }
                }
                .map { byteArray ->
                    val string = String(byteArray, Charsets.US_ASCII).filter { it.code.toByte() != 0.toByte() }
                    // Matching runs after NUL characters are removed, so the bytes 0x41 0x00 0x00
                    // decode to "A" rather than "A" followed by two NULs.
                    emitter.onNext(RegexUtils.findDwilen3(string))
                }
                .subscribe({
                    // Disposing the connection subscription ends the BLE connection once the value
                    // has been emitted.
                    disposable?.dispose()
                }, {
                    Logger.d("assertTargetIsDwilen3Type() error cause $it")
                    emitter.tryOnError(it)
                })
            // Handing the same disposable to the emitter means downstream disposal also closes the
            // connection.
            emitter.setDisposable(disposable)
        }
    }

    /**
     * Assert that a connection to the Dwilen 3 device can be established
     * by reading its comkey characteristic.
     *
     * @return Completable, completed once the characteristic has been read.
     */
    fun assertValidConnection(macAddress: String): Completable {
        Logger.d("Try to assert valid connection...")

        val rxBleDevice = RxBleClientHolder.rxBleClient.getBleDevice(macAddress)

        var disposable: Disposable? = null

        return Completable.create { emitter ->
            disposable = rxBleDevice.establishConnection(false, Timeout(10, TimeUnit.SECONDS))
                .flatMapSingle { connection ->
                    connection.readCharacteristic(DwilenUUID.INFO.CHAR_COMKEY_LSB.uuid)
                        // retry if error
                        .compose(SingleRetrier(3))
                        .doOnSubscribe {
                            Logger.d("start reading comkey")
                        }
                }
                .map { byteArray ->
                    val hwValue = String(byteArray, Charsets.US_ASCII).filter { it.code.toByte() != 0.toByte() }
                    // Any readable value counts as success; its content is only logged. Completion
                    // is signalled from map, before the subscriber disposes the connection.
                    Logger.d("assertValidConnection for device $macAddress, hwValue is $hwValue, success -> complete")
                    emitter.onComplete()
                }
                .subscribe({
                    // The Completable has already terminated here, so this disposal only closes
                    // the BLE link.
                    disposable?.dispose()
                }, {
                    Logger.d("assertValidConnection() error cause $it")
                    // Errors left after SingleRetrier reach the emitter through onError, so the
                    // retry wrapper in pairProcess sees them.
                    emitter.onError(it)
                })
            emitter.setDisposable(disposable)
        }
    }

    /**
     * Pair to a Dwilen3 device
     *
     * - Remove bond if needed
     * - Pair to device
     * - Assert valid connection
     *
     * @param context
     * @param macAddress of the device we want to pair to.
     */
    fun pairProcess(context: Context, macAddress: String, pinCode: String): Completable {
        // andThen subscribes each step only after the previous one completes, and any error stops
        // the chain. removeBondIfNeeded and pairToDevice use defer, so any resubscription reads
        // the bond state again.
        return removeBondIfNeeded(macAddress)
            .andThen(
                // Retry to pair 2 times if it fails
                pairToDevice(context, macAddress, pinCode).compose(CompletableRetrier(2))
            ).andThen(
                // Retry to assert connection 3 times if it fails
                assertValidConnection(macAddress).compose(CompletableRetrier(3))
            )
    }

    /**
     * Get the firmware version
     *
     * @param macAddress of the device we want to read from.
     *
     * @return the firmware version as [Single<ByteArray>]
     */
    fun readFirmwareVersion(macAddress: String): Single<ByteArray> {
        // Read FirmWare version from the CHAR_VERSION
        return RxBleClientHolder.rxBleClient.getBleDevice(macAddress)
            .establishConnection(false, Timeout(10, TimeUnit.SECONDS))
            .flatMapSingle {
                // firstOrError takes the first read and then disposes the connection. The
                // successful value is emitted 500 ms after the read.
                it.readCharacteristic(DwilenUUID.CONFIG.CHAR_VERSION.uuid)
            }.firstOrError()
            .delay(500, TimeUnit.MILLISECONDS)
    }

    /**
     * Remove the bond with the device at [macAddress], if any.
     */
    fun removeBond(macAddress: String?) {
        // Null or blank addresses return without touching the adapter.
        if (macAddress.isNullOrBlank())
            return

        try {
            // getDefaultAdapter returns null when the device has no Bluetooth, and the call is
            // then skipped. getRemoteDevice throws IllegalArgumentException for a malformed
            // address, which is caught and logged.
            BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(macAddress)?.let {
                DwilenDeviceJavaInterop.removeBond(it)
            }
        } catch (exception: Exception) {
            Logger.e(exception)
        }
    }

    /**
     * Pair to Dwilen if bad pin has been entered.
     * Here the [removeBondIfNeeded] step is skipped.
     */
    fun pairProcessAfterBadPin(context: Context, macAddress: String): Completable {
        return pairToDeviceAfterBadPin(context, macAddress)
    }

    /**
     * On the Huawei P smart (POT-LX1), the [assertValidConnection] step is skipped.
     */
    private fun pairToDeviceAfterBadPin(
        context: Context,
        macAddress: String
    ): Completable {
        val rxBleDevice = RxBleClientHolder.rxBleClient.getBleDevice(macAddress)

        // On the Huawei POT-LX1 only createBond runs. On any other phone the connection check is
        // merged in and runs alongside bonding.
        val mergeList = if (Build.BRAND == "HUAWEI" && Build.MODEL == "POT-LX1") {
            Logger.d("c'est un p smart")
            // The return value of createBond is not checked here, so a false result still lets
            // this part complete, unlike in pairToDevice.
            listOf(Completable.fromCallable {
                rxBleDevice.bluetoothDevice.createBond()
            })
        } else {
            Logger.d("c'est autre chose qu'un p smart")
            listOf(
                Completable.fromCallable {
                    rxBleDevice.bluetoothDevice.createBond()
                },
                assertValidConnection(macAddress).compose(CompletableRetrier(3))
            )
        }

        // Whichever side terminates first wins. A pairing-request broadcast for the device
        // completes the whole stream and disposes the bonding and connection check. Otherwise the
        // merge finishes 500 ms after all of its parts complete, or fails on the first error.
        return Completable.merge(mergeList).delay(500, TimeUnit.MILLISECONDS)
            .ambWith(pairingRequested(context, rxBleDevice))
    }
}
