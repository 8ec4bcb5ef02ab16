/*
 * Manages one BLE GATT connection to a device with a fixed service, forwarding each outcome to the
 * optional BluetoothCallback listener. After a successful connect, service discovery is posted
 * BONDING_DELAY ms later, or started by the bonding receiver once bonding completes. Discovery
 * then subscribes to the notify characteristic by writing its descriptor, and confirmation of that
 * write reports onServiceDiscovered. send() writes one packet and keeps it with its
 * IListeningQueue until onCharacteristicWrite reports delivery, while incoming notifications go
 * straight to onReceive. Two broadcast receivers are registered at construction and released by
 * close(), the shared teardown that the failure paths call.
 */
package fr.velnerel.dwilen2.core.lib.background.background

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Parcelable
import fr.velnerel.dwilen2.core.lib.background.interfaces.BluetoothCallback
import fr.velnerel.dwilen2.core.lib.util.BLERelatedUtilities
import fr.velnerel.dwilen2.core.lib.util.ByteUtilities
import fr.velnerel.dwilen2.core.lib.util.Logger
import java.util.Arrays
import java.util.UUID

/**
 * mContext registers and unregisters the receivers. mCommunicationListener may be null, in which
 * case most events are dropped, and incoming packets only produce a logged NullPointerException.
 */
class DwilenCallback(
        private val mContext: Context,
        private val mCommunicationListener: BluetoothCallback?
) : BluetoothGattCallback() {
    /**
     * Created in init on the constructing thread's Looper. It holds the delayed discovery task so
     * that close() can cancel it.
     */
    private val mHandler: Handler

    /**
     * Becomes true only after onServicesDiscovered has queued the notification descriptor write.
     * close() clears it.
     */
    var isConnected = false
        private set

    /**
     * The packet of the write in flight, compared in onCharacteristicWrite with the value the
     * stack reports. It is null when no write is pending.
     */
    private var mPacketInProgress: ByteArray? = null
    private var mCallback: IListeningQueue? = null

    /**
     * These flags make unregisterReceivers idempotent, so a repeated close() does not unregister a
     * receiver twice.
     */
    private var mPairingReceiverRegistered: Boolean = false
    private var mBondingReceiverRegistered: Boolean = false

    /**
     * Assigned from the first onConnectionStateChange and never replaced. Both receivers compare
     * incoming device addresses against its device.
     */
    var bluetoothGatt: BluetoothGatt? = null
        private set

    /**
     * Both stay null until onServicesDiscovered finds them, and send() returns false while
     * mWriteCharacteristic is null.
     */
    private var mWriteCharacteristic: BluetoothGattCharacteristic? = null
    private var mNotifyCharacteristic: BluetoothGattCharacteristic? = null


    /**
     * Handles pairing requests for the connected device only, and ignores intents without a device
     * extra. When the listener returns true from onPairingRequest, abortBroadcast stops this
     * ordered broadcast from reaching further receivers.
     */
    private val mPairingRequestBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) != null) {
                val device = intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice

                if (this@DwilenCallback.bluetoothGatt != null && device.address == bluetoothGatt!!.device.address) {
                    // Defaults to 0 when the intent carries no variant.
                    val variant = intent.getIntExtra(VARIANT_PAIRING_REQUEST, 0)

                    Logger.d(TAG, "pairing.receiver." + BLERelatedUtilities.pairingVariantToString(variant))

                    if (mCommunicationListener != null && mCommunicationListener.onPairingRequest(variant)) {
                        abortBroadcast()
                    }
                } else {
                    Logger.w(TAG, "received a pairing request for an unknown device")
                }
            }
        }
    }

    /**
     * Forwards every bond change for the connected device to the listener. On BOND_BONDED it
     * starts service discovery itself, because the delayed discovery task skips devices that are
     * still bonding.
     */
    private val mBondingBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) != null) {
                val device = intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice
                // -1 marks a missing extra, which keeps it apart from the real BOND_* values.
                val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
                val previousState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1)

                Logger.d(TAG, "bonding.receiver." + BLERelatedUtilities.bondStateToString(state))

                if (device.address == bluetoothGatt?.device?.address) mCommunicationListener?.onBondingStateChange(state, previousState)

                Logger.d(TAG, "bluetoothgatt " + bluetoothGatt + " daddress " + device.address + " got " + bluetoothGatt?.device?.address)

                if (this@DwilenCallback.bluetoothGatt != null && device.address == bluetoothGatt!!.device.address) {
                    if (state == BluetoothDevice.BOND_BONDED) {
                        Logger.d(TAG, "device.bonded")
                        bluetoothGatt!!.discoverServices()
                    }
                } else {
                    Logger.w(TAG, "received a bond state for an unknown device")
                }
            }
        }
    }


    /**
     * One callback per send(). onDeliveryDone(true) means the write succeeded and the reported
     * value equals the packet that was sent.
     */
    interface IListeningQueue {
        fun onDeliveryDone(status: Boolean)
    }


    /**
     * The receivers are registered here, so every instance has to reach close() to release them.
     */
    init {
        Logger.d(TAG, "new")
        mHandler = Handler()
        registerReceivers()
    }

    /**
     * Only a descriptor write carrying ENABLE_NOTIFICATION_VALUE counts as the subscription
     * result; any other descriptor write is ignored.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        if (Arrays.equals(descriptor.value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) onEnableNotificationResponse(status)
    }

    /**
     * Success completes the sequence started in onServicesDiscovered. On failure the listener gets
     * the raw GATT status, and then the connection is torn down.
     */
    private fun onEnableNotificationResponse(status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (null != mCommunicationListener) {
                mCommunicationListener.onServiceDiscovered()
            }
        } else {
            if (mCommunicationListener != null) {
                mCommunicationListener.onError(status)
                bluetoothGatt!!.close()
            }
            close()
        }
    }

    /**
     * Returns false before discovery or for null data; otherwise it returns whether
     * writeCharacteristic queued the write. Only one packet is tracked, so a second send() before
     * onCharacteristicWrite replaces both mPacketInProgress and mCallback.
     */
    fun send(data: ByteArray?, callback: IListeningQueue): Boolean {
        if (mWriteCharacteristic == null || data == null) return false

        mPacketInProgress = data
        mCallback = callback

        mWriteCharacteristic!!.value = data
        Logger.v(TAG, ">" + ByteUtilities.byteArrayToHexString(data))

        return bluetoothGatt!!.writeCharacteristic(mWriteCharacteristic)
    }

    /**
     * Cancels pending delayed discovery, closes the GATT while ignoring exceptions, notifies
     * onDisconnect, drops the pending packet and unregisters the receivers. Each call notifies
     * onDisconnect again, and bluetoothGatt and the characteristics keep their values.
     */
    fun close() {
        Logger.d(TAG, "close")
        isConnected = false
        mHandler.removeCallbacksAndMessages(null)

        try {
            bluetoothGatt?.close()
        } catch (ignored: Exception) {
        }

        if (mCommunicationListener != null) {
            mCommunicationListener.onDisconnect()
        }

        mPacketInProgress = null
        unregisterReceivers()
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        // Only the first gatt object is stored. Later callbacks still drive the state machine
        // below.
        if (null == bluetoothGatt) {
            bluetoothGatt = gatt
        }

        Logger.d(TAG, "onConnectionStateChange status $status newState $newState")

        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                if (BluetoothGatt.GATT_SUCCESS == status) {
                    mCommunicationListener?.onConnect()

                    // Wait before discovering services; skipped while bonding is in progress
                    mHandler.postDelayed({
                        // While the bond state is BOND_BONDING the task does nothing, and the
                        // bonding receiver starts discovery on BOND_BONDED instead. With BOND_NONE
                        // or BOND_BONDED it discovers now, and on Lollipop and later it also
                        // requests high connection priority.
                        if (BluetoothDevice.BOND_BONDING != bluetoothGatt!!.device.bondState) {
                            if (!bluetoothGatt!!.discoverServices()) {
                                if (null != mCommunicationListener)
                                    mCommunicationListener.onError(BluetoothCallback.CONNECTION_CLOSED_DISCOVERING_ERROR)
                                close()
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                bluetoothGatt!!.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                            }
                        }
                    }, BONDING_DELAY.toLong())
                } else {
                    // A connected state reported with a non-success status is treated as a failed
                    // connect.
                    mCommunicationListener?.onError(BluetoothCallback.ERROR_CONNECTION_CLOSED)
                    close()
                }
            }

            // Every disconnect goes through close(), whatever its status, so the listener always
            // gets onDisconnect.
            BluetoothProfile.STATE_DISCONNECTED -> {
                Logger.d(TAG, "device disconnected status $status state $newState")

                close()
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // Only GATT_FAILURE stops here; any other status goes on to the service lookup.
        if (status == BluetoothGatt.GATT_FAILURE) {
            if (null != mCommunicationListener) mCommunicationListener.onError(BluetoothCallback.CONNECTION_CLOSED_DISCOVERING_ERROR)
            close()
            return
        }

        val service = gatt.getService(SERVICE_ID)
        if (null != service) {
            mNotifyCharacteristic = service.getCharacteristic(NOTIFY_ID)
            mWriteCharacteristic = service.getCharacteristic(WRITE_ID)
        }
        // A missing write characteristic reports an error but does not close. The flow continues
        // to enable notifications, and send() keeps returning false.
        if (null == service || null == mWriteCharacteristic || null == mNotifyCharacteristic) {
            if (null != mCommunicationListener) mCommunicationListener.onError(BluetoothCallback.CONNECTION_CLOSED_DISCOVERING_ERROR)
        }

        if (null == mNotifyCharacteristic) {
            if (null != mCommunicationListener) mCommunicationListener.onError(BluetoothCallback.CONNECTION_CLOSED_ERROR_ENABLING_NOTIFICATIONS)
            close()
            return
        }
        // This call only enables local delivery of notifications. The descriptor write below is
        // what asks the device to send them.
        if (!gatt.setCharacteristicNotification(mNotifyCharacteristic, true)) {
            if (null != mCommunicationListener) mCommunicationListener.onError(BluetoothCallback.CONNECTION_CLOSED_ERROR_ENABLING_NOTIFICATIONS)
            close()
            return
        }

        // DESCRIPTOR_CLIENT_ID is the descriptor that receives ENABLE_NOTIFICATION_VALUE.
        val descriptor = mNotifyCharacteristic!!.getDescriptor(DESCRIPTOR_CLIENT_ID)
        if (null == descriptor) {
            if (null != mCommunicationListener) mCommunicationListener.onError(BluetoothCallback.CONNECTION_CLOSED_ERROR_ENABLING_NOTIFICATIONS)
            close()
            return
        }

        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        // The result arrives later in onDescriptorWrite, which hands it to
        // onEnableNotificationResponse.
        if (!gatt.writeDescriptor(descriptor)) {
            if (null != mCommunicationListener) mCommunicationListener.onError(BluetoothCallback.CONNECTION_CLOSED_ERROR_ENABLING_NOTIFICATIONS)
            close()
            return
        }

        // Set once the descriptor write is queued, before the device confirms it.
        isConnected = true
    }

    /**
     * Forwards each notification value unchanged. A null listener raises a NullPointerException,
     * which is logged and swallowed.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        try {
            val packet = characteristic.value
            Logger.v(TAG, "<" + ByteUtilities.byteArrayToHexString(packet))
            mCommunicationListener!!.onReceive(packet)
        } catch (e: NullPointerException) {
            Logger.e(TAG, e)
        }

    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        try {
            // Delivery counts as successful only when the write reports GATT_SUCCESS and the
            // characteristic value seen in the write callback equals the packet passed to send(). The pending packet is cleared before
            // the callback runs, so the callback may call send() again. With no callback set, the
            // NullPointerException is swallowed.
            val status = status == BluetoothGatt.GATT_SUCCESS && Arrays.equals(mPacketInProgress, characteristic.value)
            mPacketInProgress = null
            mCallback!!.onDeliveryDone(status)
        } catch (ignored: NullPointerException) {
        }

    }

    private fun registerReceivers() {
        // High priority for the Bonding broadcast.
        val bondingFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        bondingFilter.priority = 1000
        // Registered before the pairing receiver. Unlike that one, an exception here propagates
        // out of the constructor.
        mContext.registerReceiver(mBondingBroadcastReceiver, bondingFilter)

        mBondingReceiverRegistered = true

        // Low priority for the pairing request broadcast.
        val pairingFilter = IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST)
        pairingFilter.priority = -1000
        try {
            // A registration failure is ignored, and the flag below is set either way.
            mContext.registerReceiver(mPairingRequestBroadcastReceiver, pairingFilter)
        } catch (ignored: Exception) {
        }

        mPairingReceiverRegistered = true
    }

    /**
     * Each receiver is unregistered at most once per registration, and exceptions from
     * unregisterReceiver are ignored.
     */
    private fun unregisterReceivers() {
        if (mBondingReceiverRegistered) {
            try {
                mContext.unregisterReceiver(mBondingBroadcastReceiver)
            } catch (ignored: Exception) {
            }

            Logger.d(TAG, "unregistered BONDING_RECEIVER")
            mBondingReceiverRegistered = false
        }

        if (mPairingReceiverRegistered) {
            try {
                mContext.unregisterReceiver(mPairingRequestBroadcastReceiver)
            } catch (ignored: Exception) {
            }

            Logger.d(TAG, "unregistered PAIRING_RECEIVER")
            mPairingReceiverRegistered = false
        }
    }

    companion object {

        private const val TAG = "dwilen.callback"

        /**
         * Milliseconds passed to postDelayed before service discovery starts.
         */
        private const val BONDING_DELAY = 600

        /**
         * Alias for the platform's pairing-variant extra key, read in the pairing receiver.
         */
        private const val VARIANT_PAIRING_REQUEST = BluetoothDevice.EXTRA_PAIRING_VARIANT

        /**
         * The service, notify and write UUIDs are all looked up in onServicesDiscovered.
         */
        private val SERVICE_ID = UUID.fromString("00001234-0000-1000-8000-00805f9b34fb")
        private val NOTIFY_ID = UUID.fromString("00001236-0000-1000-8000-00805f9b34fb")
        private val WRITE_ID = UUID.fromString("00001235-0000-1000-8000-00805f9b34fb")
        private val DESCRIPTOR_CLIENT_ID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
