/*
 * Runs one app-wide Bluetooth LE scan and reports to a single listener the devices whose name,
 * lowercased, starts with "dwilen-". start() stores the listener, empties the map keyed by device
 * address and registers the legacy LeScanCallback. The callback reports the first sighting of an
 * address as found and every later sighting as an update, reusing the same DwilenDeviceR wrapper.
 * stop() unregisters the callback. Through isRunning, a second start() or a stop() while idle
 * returns false.
 */
package fr.velnerel.dwilen2.core.lib.background.background

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen2.core.lib.util.Logger

class DwilenScanner private constructor() {

    private val mAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    private var mContext: Context? = null

    private var mListener: OnScanListener? = null

    /**
     * Keyed by device address and emptied on each start(), so a new scan reports every matching
     * device as found again.
     */
    private val resultList = HashMap<String, DwilenDeviceR>()

    private val mCallback = BluetoothAdapter.LeScanCallback { device: BluetoothDevice?, rssi, scanRecord ->
        Logger.d(TAG, "Scan callback return -> ${device!!.name} $rssi")
        device ?: return@LeScanCallback
        device.name ?: return@LeScanCallback
        // The name is lowercased before the test, so "Dwilen-A1" and "DWILEN-A1" both match;
        // non-matching devices are dropped without a report.
        if (device.name.lowercase().startsWith(DWILEN_DEVICE_PREFIX)) {
            if (resultList.containsKey(device.address)) {
                mListener!!.onDeviceUpdated(resultList[device.address]!!, rssi, scanRecord)
            } else {
                val dwilenDeviceR = DwilenDeviceR(device)
                Logger.d(TAG, "found dwilen2device: ${device.address}:${device.name}")
                resultList[device.address] = dwilenDeviceR
                mListener!!.onDeviceFound(dwilenDeviceR, rssi, scanRecord)
            }
        }
    }
    var isRunning = false
        private set

    fun start(context: Context, scanListener: OnScanListener): Boolean {
        if (isRunning) return false
        mListener = scanListener
        mContext = context
        resultList.clear()
        isRunning = true
        return mAdapter.startLeScan(mCallback)
    }

    fun stop(): Boolean {
        if (!isRunning) return false
        mAdapter.stopLeScan(mCallback)
        isRunning = false
        return true
    }

    //region listener
    interface OnScanListener {
        fun onDeviceFound(device: DwilenDeviceR, rssi: Int, record: ByteArray)
        fun onDeviceUpdated(device: DwilenDeviceR, rssi: Int, record: ByteArray)
    }
    //endregion listener

    companion object {
        private const val TAG = "dwilen.scanner"
        private const val DWILEN_DEVICE_PREFIX = "dwilen-"
        /**
         * Created on first get(); with the constructor private, get() is the only way to obtain an
         * instance.
         */
        private val sScanner: DwilenScanner by lazy { DwilenScanner() }

        fun get(): DwilenScanner {
            return sScanner
        }
    }
}
