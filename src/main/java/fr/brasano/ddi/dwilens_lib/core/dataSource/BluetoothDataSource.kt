/*
 * Keeps a live, duplicate-free list of connected Bluetooth devices and publishes a copy of it
 * after each change. Registration opens an A2DP profile proxy, whose asynchronous callback seeds
 * the list with devices that were already connected, and registers a receiver for ACL connect and
 * disconnect broadcasts that add and remove devices afterwards. Both sources feed
 * addBluetoothDevice and removeBluetoothDevice, which publish to a behavior relay only when the
 * list really changes. The mIsProfileProxyRequested flag and the stored proxy tie the asynchronous
 * proxy callback to the register and unregister calls, so a proxy that arrives after unregistering
 * is closed rather than kept.
 */
package fr.brasano.ddi.dwilens_lib.core.dataSource

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.tools.Optional
import fr.brasano.ddi.dwilens_lib.core.tools.filterEmptyOptional

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class BluetoothDataSource (
    private val context : Context
) {

    /**
     * Set only once the proxy callback fires; null before that and after unregistering.
     */
    private var mBluetoothProfile : BluetoothProfile? = null
    /**
     * Set before getProfileProxy because the proxy arrives later on a callback, which reads this
     * flag to know whether it is still wanted.
     */
    private var mIsProfileProxyRequested : Boolean = false
    private val mBluetoothConnectionEventRelay : BehaviorRelay<Optional<List<BluetoothDevice>>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Written from both the proxy callback and the broadcast receiver; the relay receives toList
     * copies, so subscribers never see later mutations of this list.
     */
    private val mConnectedDeviceList : MutableList<BluetoothDevice> = arrayListOf()

    internal fun getBluetoothConnectionObservable() : Flowable<List<BluetoothDevice>> {
        return mBluetoothConnectionEventRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    }

    internal fun getConnectedBluetoothDevice() : List<BluetoothDevice> {
        // Returns the last published list, or an empty list when nothing has been published yet
        // (the relay holds an empty Optional at first).
        return mBluetoothConnectionEventRelay.value?.orElse(arrayListOf()) ?: arrayListOf()
    }

    internal fun registerBluetoothServiceListener() {
        registerBluetoothProfileProxyListener()
        registerBluetoothTransitionReceivers()
    }

    internal fun unregisterBluetoothServiceListener() {
        unregisterBluetoothProfileProxyListener()
        unregisterBluetoothTransitionReceivers()
    }

    private fun registerBluetoothProfileProxyListener() {
        mIsProfileProxyRequested = true
        // The boolean only reports whether the request was accepted; the proxy itself is delivered
        // later through onServiceConnected.
        val isListenerOn = getBluetoothAdapter().getProfileProxy(context, getBluetoothProfileProxyListener(), BluetoothProfile.A2DP)
        when(isListenerOn) {
            true -> Logger.i("BluetoothDataSource => ✅ Lancement de l'écoute bluetooth")
            false -> Logger.e("BluetoothDataSource => ❌ Echec du lancement de l'écoute bluetooth")
        }
    }

    private fun unregisterBluetoothProfileProxyListener() {
        mIsProfileProxyRequested = false
        // When the proxy never connected there is nothing to close, and the case is only logged.
        if (null != mBluetoothProfile) {
            getBluetoothAdapter().closeProfileProxy(BluetoothProfile.A2DP, mBluetoothProfile)
            mBluetoothProfile = null
        } else {
            Logger.d("❌ Échec de la suppression de la surveillance audio Bluetooth")
        }
    }

    private fun getBluetoothProfileProxyListener() : BluetoothProfile.ServiceListener {
        return object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, bluetoothProfile: BluetoothProfile) {
                // Handles a proxy that connects after unregistering: it is closed at once instead
                // of being stored.
                if (!mIsProfileProxyRequested) {
                    getBluetoothAdapter().closeProfileProxy(BluetoothProfile.A2DP, bluetoothProfile)
                    return
                }
                mBluetoothProfile = bluetoothProfile
                // ACL broadcasts report only later changes, so the devices already connected over
                // A2DP are added here.
                bluetoothProfile.connectedDevices.forEach { bluetoothDevice ->
                    addBluetoothDevice(bluetoothDevice)
                }
            }

            override fun onServiceDisconnected(profile: Int) {
                Logger.d("Périphérique bluetooth déconnecté")
            }
        }
    }

    private fun registerBluetoothTransitionReceivers() {
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        context.registerReceiver(bluetoothDeviceTransitionsReceiver, filter)
    }

    private fun unregisterBluetoothTransitionReceivers() {
        try {
            context.unregisterReceiver(bluetoothDeviceTransitionsReceiver)
        } catch (e: Exception) {
            Logger.e(e,"BluetoothDataSource => ❌ Erreur lors de l'arrêt de la detection des périphériques bluetooth")
        }
    }

    private val bluetoothDeviceTransitionsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when(intent.action) {
                    // ACL events cover any Bluetooth device with a link, not only A2DP ones; an
                    // intent without EXTRA_DEVICE is ignored.
                    BluetoothDevice.ACTION_ACL_CONNECTED -> it.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.let { bluetoothDevice ->
                        addBluetoothDevice(bluetoothDevice)
                    }
                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> it.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.let { bluetoothDevice ->
                        removeBluetoothDevice(bluetoothDevice)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun addBluetoothDevice(bluetoothDevice: BluetoothDevice) {
        Logger.d("Nouveau périphérique bluetooth connecté -> " +
                "type : ${bluetoothDevice.bluetoothClass.deviceClass}, " +
                "id : ${bluetoothDevice.name}, " +
                "adresse : ${bluetoothDevice.address}")
        // BluetoothDevice equality compares addresses, so a device found in the proxy snapshot and
        // then reported again by an ACL broadcast is added and published once.
        if (!mConnectedDeviceList.contains(bluetoothDevice)) {
            mConnectedDeviceList.add(bluetoothDevice)
            mBluetoothConnectionEventRelay.accept(Optional.of(mConnectedDeviceList.toList()))
        }
    }

    private fun removeBluetoothDevice(mDisconnectedBluetoothDevice: BluetoothDevice) {
        Logger.d("Périphérique bluetooth déconnecté -> " +
                "type : ${mDisconnectedBluetoothDevice.bluetoothClass.deviceClass}, " +
                "id : ${mDisconnectedBluetoothDevice.name}, " +
                "adresse : ${mDisconnectedBluetoothDevice.address}")
        // A disconnect for a device not in the list publishes nothing.
        if (mConnectedDeviceList.contains(mDisconnectedBluetoothDevice)) {
            mConnectedDeviceList.remove(mDisconnectedBluetoothDevice)
            mBluetoothConnectionEventRelay.accept(Optional.of(mConnectedDeviceList.toList()))
        }
    }

    private fun getBluetoothAdapter() : BluetoothAdapter {
        return BluetoothAdapter.getDefaultAdapter()
    }

    private fun getBluetoothManager() : BluetoothManager {
        return context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }
}
