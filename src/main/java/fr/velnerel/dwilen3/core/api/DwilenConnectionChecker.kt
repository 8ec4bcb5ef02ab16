/*
 * Pairs a Bluetooth device by MAC address using RxJava Completables built around broadcast
 * receivers. pairProcess runs three steps in order: removeBondIfNeeded, then pairToDevice, then
 * assertValidConnection. pairToDevice calls createBond and waits on bondEventsObs, which completes
 * on BOND_BONDED and fails on BOND_NONE; assertValidConnection reads a characteristic through the
 * injected BluetoothRepository. pairingEventsObs answers a pairing request itself with a PIN, a
 * confirmation or a passkey, while pairingRequested only reports that a request arrived. Each
 * receiver is registered on subscribe and unregistered on disposal, so it is active only while
 * something is subscribed.
 */
package fr.velnerel.dwilen3.core.api

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.polidea.rxandroidble2.RxBleDevice
import fr.velnerel.dwilen3.core.Config
import fr.velnerel.dwilen3.core.ble.DwilenUUID
import fr.velnerel.dwilen3.core.device.DwilenDeviceJavaInterop
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.repository.BluetoothRepository
import fr.velnerel.dwilen3.core.utils.CompletableRetrier
import fr.velnerel.dwilen3.core.utils.RegexUtils
import fr.velnerel.dwilen3.core.utils.SingleRetrier
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.concurrent.TimeUnit

/**
 * Holds no mutable state. Each method builds new Completables or Observables and registers its own
 * receivers, so calls share only the BluetoothRepository resolved through
 * Dwilen3Api.lateInitKodein.
 */
object DwilenConnectionChecker {

    // Indexed by the value of the EXTRA_PAIRING_VARIANT extra.
    enum class DwilenPairingVariant {
        /**
         * Ordinal 0. An intent that lacks the variant extra also lands here, because getIntExtra
         * defaults to 0.
         */
        PIN,

        PASSKEY,

        PASSKEY_CONFIRMATION,

        /**
         * Ordinal 3. getOrNull turns any larger extra value into null, and no branch below handles
         * null.
         */
        CONSENT
    }

    /**
     * Raised when setPin fails and also when the bond state drops to BOND_NONE, so the type alone
     * does not tell a caller which case happened.
     */
    class PairingFailedAfterPinException : RuntimeException()

    // indicates the type of pairing request for EXTRA_PAIRING_VARIANT extra.
    private const val VARIANT_PAIRING_REQUEST = "android.bluetooth.device.extra.PAIRING_VARIANT"


    /**
     * Detects when a pairing request event occurs, and handles it as per a given pin code.
     * Note that the broadcast will be aborted!
     */
    internal fun pairingEventsObs(
        context: Context,
        rxBleDevice: RxBleDevice,
        pinCode: String
    ): Completable {
        return Completable.create { emitter ->
            val pairingReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    device?.let {

                        if (device.address == rxBleDevice.macAddress) {

                            if (BluetoothDevice.ACTION_PAIRING_REQUEST == intent.action) {
                                // Only a handled variant sets this. For a null variant the
                                // broadcast is not aborted and the Completable stays pending.
                                var complete = false
                                // The extra's integer is used as an ordinal. For example, 2 maps
                                // to PASSKEY_CONFIRMATION and 7 maps to null.
                                val variant =
                                    DwilenPairingVariant.values().getOrNull(intent.getIntExtra(
                                        VARIANT_PAIRING_REQUEST,
                                        0
                                    ))

                                Logger.d("received pairing variant ${variant?.name}")
                                Logger.d("setting pin $pinCode")

                                if (variant == DwilenPairingVariant.PIN) {
                                    // The PIN is sent as ASCII bytes, so "1234" becomes the four
                                    // bytes 0x31 0x32 0x33 0x34.
                                    if (rxBleDevice.bluetoothDevice.setPin(pinCode.toByteArray(Charsets.US_ASCII))) {
                                        complete = true
                                    } else {
                                        // Aborting keeps lower-priority receivers, including the
                                        // one in pairingRequested at priority -1000, from seeing
                                        // this request once the PIN has been rejected.
                                        abortBroadcast()
                                        emitter.tryOnError(PairingFailedAfterPinException())
                                    }
                                } else if (variant == DwilenPairingVariant.CONSENT || variant == DwilenPairingVariant.PASSKEY_CONFIRMATION) { // indicates that we should only confirm the pairing request
                                    Logger.d("setting pairing confirmation to true")
                                    DwilenDeviceJavaInterop.setPairingConfirmation(device, true)
                                    complete = true
                                } else if (variant == DwilenPairingVariant.PASSKEY) {
                                    // A fixed passkey of six zero digits, sent as ASCII bytes the
                                    // same way as the PIN.
                                    val passkey = "000000"
                                    DwilenDeviceJavaInterop.setPasskey(
                                        device,
                                        passkey.toByteArray(Charsets.US_ASCII)
                                    )
                                    complete = true
                                }

                                // Completes before aborting, so the subscriber learns of success
                                // even though no later receiver gets the broadcast.
                                if (complete) {
                                    emitter.onComplete()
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
            // RxJava disposes this resource on completion, on error and on unsubscribe, so the
            // receiver is always unregistered exactly once.
            emitter.setDisposable(Disposables.fromAction { context.unregisterReceiver(pairingReceiver) })

            val intentFilter = IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST)
            // 1000 is the highest priority an app may use, which puts this receiver ahead of
            // others and lets it abort before they run.
            intentFilter.priority = 1000
            context.registerReceiver(pairingReceiver, intentFilter)
        }
    }

    /**
     * Completes on the first pairing request for this device without answering it. At priority
     * -1000 it only sees requests that no higher receiver, such as pairingEventsObs, has aborted.
     */
    internal fun pairingRequested(context: Context, rxBleDevice: RxBleDevice): Completable {
        return Completable.create { emitter ->
            val pairingReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    device?.let {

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
            emitter.setDisposable(Disposables.fromAction { context.unregisterReceiver(pairingReceiver) })
            val intentFilter = IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST)
            intentFilter.priority = -1000
            context.registerReceiver(pairingReceiver, intentFilter)
        }
    }

    /**
     * Watches bond-state changes for the given address until the device is bonded. The Completable
     * completes on BOND_BONDED, fails on BOND_NONE and ignores BOND_BONDING.
     */
    fun bondEventsObs(context: Context, address: String): Completable {
        return Completable.create { emitter ->
            val bondAndPairingReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    device?.let {

                        if (device.address == address) {

                            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == intent.action) {

                                // BOND_NONE when the extra is missing
                                val bondResult = intent.getIntExtra(
                                    BluetoothDevice.EXTRA_BOND_STATE,
                                    BluetoothDevice.BOND_NONE
                                )

                                Logger.d("Received bond $bondResult")

                                // A state value outside the three handled ones does nothing.
                                when (bondResult) {
                                    BluetoothDevice.BOND_BONDED -> {
                                        Logger.d("Device ${device.name} bonded")
                                        emitter.onComplete()
                                    }

                                    BluetoothDevice.BOND_BONDING -> {
                                        Logger.d("Device ${device.name} bonding")
                                    }

                                    BluetoothDevice.BOND_NONE -> {
                                        Logger.d("device ${device.name} bond none")

                                        // tryOnError does nothing if the emitter has already
                                        // terminated or been disposed.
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

            // Same effect as setDisposable above: the receiver is removed on any terminal event or
            // on dispose.
            emitter.setCancellable { context.unregisterReceiver(bondAndPairingReceiver) }
            val intentFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            intentFilter.priority = 1000
            context.registerReceiver(bondAndPairingReceiver, intentFilter)
        }

    }

    /**
     * The device is looked up when this method is called, but defer makes its bond state be read
     * only at subscription. Bond removal happens only when Config.removeBond is set and the device
     * is currently bonded.
     */
    private fun removeBondIfNeeded(macAddress: String): Completable {
        Logger.d("Try to remove bond if needed")
        val rxBleDevice = Dwilen3Api.lateInitKodein.direct.instance<BluetoothRepository>().getRemoteDevice(macAddress)

        return Completable.defer {
            if (Config.removeBond && rxBleDevice.bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) {
                Logger.d("device is bonded, removing bond...")

                // The removeBond result is ignored. The 5-second delay gives the bond state time
                // to change before pairing starts.
                Completable.fromCallable { DwilenDeviceJavaInterop.removeBond(rxBleDevice.bluetoothDevice) }
                    .delay(5, TimeUnit.SECONDS)
            } else {
                Logger.d("device not bonded, complete")
                Completable.complete()
            }
        }
    }


    /**
     * An already-bonded device completes at once. Otherwise the bond watcher and the createBond
     * call are merged.
     */
    private fun pairToDevice(context: Context, macAddress: String): Completable {
        Logger.d("Try to pair to device ($macAddress)")
        val rxBleDevice = Dwilen3Api.lateInitKodein.direct.instance<BluetoothRepository>().getRemoteDevice(macAddress)

        return Completable.defer { if (rxBleDevice.bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) {

            Completable.fromCallable { Logger.d("Device $macAddress already bonded") }
        } else {
            Logger.d("Create bond for device $macAddress")

            // merge subscribes in list order, so the bond receiver is registered before createBond
            // can trigger state changes. The merge completes only when bondEventsObs sees
            // BOND_BONDED. delay holds back completion by 500 ms but passes errors on right away.
            Completable.merge(listOf(
                bondEventsObs(context, macAddress),
                Completable.fromCallable { check(rxBleDevice.bluetoothDevice.createBond()) { "createBond returned false" } }
            )).delay(500, TimeUnit.MILLISECONDS)
        } }
    }

    /**
     * Opens a connection through the repository and, for each connection emitted, reads the
     * hardware-version characteristic. It maps the text to the Boolean from
     * RegexUtils.findDwilen3.
     */
    fun assertTargetIsDwilen3Type(bluetoothDevice: BluetoothDevice): Observable<Boolean> {
        val bluetoothRepository = Dwilen3Api.lateInitKodein.direct.instance<BluetoothRepository>()

        val obs = bluetoothRepository.getRemoteDeviceConnectionObservable(bluetoothDevice.address)
            .flatMapSingle { conn ->
                conn.readCharacteristic(DwilenUUID.INFO.CHAR_HW_VERSION.uuid)
                    .doOnSubscribe {
                        Logger.d("start reading HwVersion")
                    }
            }.map { byteArray ->
                val rawStringRead = String(byteArray, Charsets.US_ASCII)
                // NUL characters are removed, so bytes spelling "AB" followed by two zero bytes
                // give "AB" before the regex check.
                val hwValue = rawStringRead.filter { it.toByte() != 0x00.toByte() }
                RegexUtils.findDwilen3(hwValue.toString())
            }

        return obs
    }

    // Reads the comkey characteristic to check that the connection to the device works.
    fun assertValidConnection(macAddress: String): Completable {
        Logger.d("Try to assert valid connection...")
        val bluetoothRepository = Dwilen3Api.lateInitKodein.direct.instance<BluetoothRepository>()

        // Each connection emission triggers one comkey read, composed with SingleRetrier(3).
        val dedicatedConnObs =
            bluetoothRepository.getRemoteDeviceConnectionObservable(macAddress)
                .flatMapSingle { conn ->
                    conn.readCharacteristic(DwilenUUID.INFO.CHAR_COMKEY_LSB.uuid)
                        .compose(SingleRetrier(3))
                        .doOnSubscribe {
                            Logger.d("start reading comkey")
                        }
                }

        return dedicatedConnObs
            .map { byteArray ->
                val rawStringRead = String(byteArray, Charsets.US_ASCII)
                val hwValue = rawStringRead.filter { it.toByte() != 0x00.toByte() }

                Logger.d("assertValidConnection for device $macAddress, hwValue is $hwValue, success -> complete")
                hwValue
            }.take(1)
            .ignoreElements()
    }


    /**
     * Runs the three steps in order: bond removal, bonding (composed with CompletableRetrier(2))
     * and the connection check (composed with CompletableRetrier(3)). A failure in any step ends
     * the chain.
     */
    fun pairProcess(context: Context, macAddress: String): Completable {
        return removeBondIfNeeded(macAddress)
            .andThen(pairToDevice(context, macAddress).compose(CompletableRetrier(2)))
            .andThen(assertValidConnection(macAddress).compose(CompletableRetrier(3)))
    }

    /**
     * Fire-and-forget and synchronous. A null or blank address, or a missing adapter, does
     * nothing. Exceptions, such as getRemoteDevice rejecting an invalid address, are logged and
     * swallowed.
     */
    fun removeBond(macAddress: String?) {
        if (macAddress.isNullOrBlank()) {
            return
        }

        try {
            val device =
                BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(macAddress)
            device?.let { bluetoothDevice ->
                DwilenDeviceJavaInterop.removeBond(bluetoothDevice)
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    /**
     * On one specific brand and model only createBond runs. Elsewhere createBond runs concurrently
     * with the connection check. Unlike pairToDevice, createBond's Boolean result is not checked
     * here.
     */
    internal fun pairToDeviceAfterBadPin(context: Context, macAddress: String): Completable {
        val rxBleDevice = Dwilen3Api.lateInitKodein.direct.instance<BluetoothRepository>().getRemoteDevice(macAddress)
        val completables = if (Build.BRAND.equals("HUAWEI") && Build.MODEL.equals("POT-LX1")) {
            // PSMART detected
            Logger.d("c'est un p smart")
            listOf(Completable.fromCallable { rxBleDevice.bluetoothDevice.createBond() })
        } else {
            Logger.d("c'est autre chose qu'un p smart")
            listOf(
                Completable.fromCallable { rxBleDevice.bluetoothDevice.createBond() },
                assertValidConnection(macAddress).compose(CompletableRetrier(3))
            )
        }
        // ambWith keeps whichever source terminates first. If a pairing request arrives before the
        // merged work finishes, the result completes and the bonding and connection check are
        // disposed.
        return Completable.merge(completables).delay(500, TimeUnit.MILLISECONDS)
            .ambWith(pairingRequested(context, rxBleDevice))
    }
}
